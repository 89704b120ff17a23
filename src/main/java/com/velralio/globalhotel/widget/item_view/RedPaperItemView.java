/*
 * Renders one red-packet card from the RedPaperItem's ActivityCode. When the card is checked and
 * the code offers at least two promotion types, a two-option chooser appears below it. bindData
 * fills the text fields, gives promotionType a default, then calls combinationBtnLayout. That
 * method builds or reuses one option view inside each of btn_layout_1 and btn_layout_2 through
 * getRedBtnLayout and wires their clicks. Choosing an option writes its promotionType back into
 * the RedPaperItem and redraws without animation, so the chosen type lives on the item rather than
 * the view. Card clicks only go to the item's checkListener; this view never changes isChecked
 * itself.
 */
package com.velralio.globalhotel.widget.item_view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.android.globalhotel.handy.annotation.InjectViewUtils;
import com.velralio.android.globalhotel.handy.annotation.injectview.BindView;
import com.velralio.globalhotel.entity.IHotelProduct;
import com.velralio.globalhotel.entity.item.RedPaperItem;
import com.velralio.globalhotel.entity.response.ActivityCode;
import com.velralio.globalhotel.utils.Utils;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;

public class RedPaperItemView extends BaseItemView<RedPaperItem> {

    /**
     * Outer container of the two-option chooser; visible only while combinationBtnLayout's three
     * conditions all hold.
     */
    @BindView(R.id.btn_layout)
    RelativeLayout btn_layout;
    @BindView(R.id.btn_layout_inner)
    LinearLayout btn_layout_inner;
    @BindView(R.id.content_layout)
    LinearLayout content_layout;
    @BindView(R.id.price) TextView price;
    @BindView(R.id.small_price) TextView small_price;
    @BindView(R.id.price_desc) TextView price_desc;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.desc) TextView desc;
    @BindView(R.id.data_limit) TextView data_limit;
    @BindView(R.id.check_select)
    ImageView check_select;
    @BindView(R.id.btn_layout_1)
    RelativeLayout btn_layout_1;
    @BindView(R.id.btn_layout_2)
    RelativeLayout btn_layout_2;
    /**
     * Hidden whenever the chooser is hidden. When the chooser shows, this appears after the
     * slide-in ends, or at once if there is no animation.
     */
    @BindView(R.id.shade)
    View shade;

    public RedPaperItemView(Context context) {
        super(context);
    }

    @Override
    protected int getResLayout() {
        return R.layout.item_red_paper_red_item;
    }

    @Override
    protected void initView() {
        // Fills every @BindView field from the inflated layout; bindData depends on these fields
        // being set.
        InjectViewUtils.inject(this, this);
    }

    @Override
    public void bindData(final RedPaperItem redPaperItem) {
        final ActivityCode activityCode = redPaperItem.activityCode;

        // Zero means no type has been chosen, so it defaults to the first entry's type. It stays 0
        // when there are fewer than two types. The value is stored on the item, so a later bind
        // keeps the user's choice instead of resetting it.
        if(redPaperItem.promotionType == 0)
            redPaperItem.promotionType = computePromotionType(activityCode);
        // discount and discountScale are shown in two separate views. For example, discount "12"
        // and discountScale "5" show "12" in price and ".5" in small_price.
        price.setText(activityCode.discount == null ? "" : activityCode.discount);
        if (!TextUtils.isEmpty(activityCode.discount)) {
            if (activityCode.discount.length() > 3) {
                small_price.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.sp2px(mContext, 13.0F));
            } else {
                small_price.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.sp2px(mContext, 13.0F));
            }
        }
        // small_price is hidden when there is no scale, so no lone dot appears.
        if (TextUtils.isEmpty(activityCode.discountScale)) {
            small_price.setVisibility(View.GONE);
        } else {
            small_price.setText("." + activityCode.discountScale);
            small_price.setVisibility(View.VISIBLE);
        }
        price_desc.setText(activityCode.useLimitDesc == null ? "" : activityCode.useLimitDesc);
        title.setText(activityCode.title == null ? "" : activityCode.title);
        desc.setText(activityCode.limitDesc == null ? "" : activityCode.limitDesc);
        data_limit.setText(activityCode.bookingAndCheckInDesc == null ? "" : activityCode.bookingAndCheckInDesc);
        check_select.setSelected(redPaperItem.isChecked);
        // Called with animation here; option clicks call it again without animation.
        combinationBtnLayout(redPaperItem, true);
        // Set again on each bind so that the click reaches the listener of the item currently
        // bound.
        content_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(redPaperItem.checkListener != null) {
                    redPaperItem.checkListener.onClick(v);
                }
            }
        });
    }

    /**
     * The chooser shows only when the item is checked, promotionType is above zero and typeList
     * has at least two entries. Only the first two entries are used. In every other case the
     * chooser and the shade are hidden.
     */
    private void combinationBtnLayout(final RedPaperItem redPaperItem, boolean isAnim) {
        ActivityCode activityCode = redPaperItem.activityCode;
        if(redPaperItem.isChecked && redPaperItem.promotionType > 0 && activityCode.typeList.size() >= 2) {
            btn_layout.setVisibility(View.VISIBLE);
            // Hidden first so that, on the animated path, it appears only once the slide-in has
            // finished.
            shade.setVisibility(View.GONE);
            final IHotelProduct.RedCodeType redCodeType = activityCode.typeList.get(0);
            // Reuses the existing child, so repeated binds and option clicks update one view
            // instead of stacking new ones.
            if(btn_layout_1.getChildCount() > 0) {
                // This option is shown as selected when the item's current type equals this
                // entry's type.
                getRedBtnLayout(btn_layout_1.getChildAt(0), redCodeType, redPaperItem.promotionType == redCodeType.promotionType);
            } else {
                View btnView = getRedBtnLayout(null, redCodeType, redPaperItem.promotionType == redCodeType.promotionType);
                btn_layout_1.addView(btnView);
            }
            btn_layout_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the option that is already selected does nothing. Otherwise the
                    // item's type is updated and both options are redrawn. isAnim is false so the
                    // chooser does not slide in again.
                    if(redPaperItem.promotionType != redCodeType.promotionType) {
                        redPaperItem.promotionType = redCodeType.promotionType;
                        combinationBtnLayout(redPaperItem, false);
                    }
                }
            });

            // The second option follows the same rules as the first, using entry 1 of typeList.
            final IHotelProduct.RedCodeType redCodeType2 = activityCode.typeList.get(1);
            if(btn_layout_2.getChildCount() > 0) {
                getRedBtnLayout(btn_layout_2.getChildAt(0), redCodeType2, redPaperItem.promotionType == redCodeType2.promotionType);
            } else {
                View btnView = getRedBtnLayout(null, redCodeType2, redPaperItem.promotionType == redCodeType2.promotionType);
                btn_layout_2.addView(btnView);
            }
            btn_layout_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(redPaperItem.promotionType != redCodeType2.promotionType) {
                        redPaperItem.promotionType = redCodeType2.promotionType;
                        combinationBtnLayout(redPaperItem, false);
                    }
                }
            });
            // Only the bindData path animates. The shade waits for onAnimationEnd so that it
            // appears after the chooser has slid into place.
            if(isAnim) {
                Animation slideDownInWithFade = AnimationUtils.loadAnimation(getContext(),
                        R.anim.gh_red_paper_slide_down_in);
                slideDownInWithFade.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        shade.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                btn_layout_inner.startAnimation(slideDownInWithFade);
            } else {
                // Without animation, the shade shows as soon as the options have been redrawn.
                shade.setVisibility(View.VISIBLE);
            }

        } else {
            btn_layout.setVisibility(View.GONE);
            shade.setVisibility(View.GONE);
        }
    }

    /**
     * Returns 0 when the code is null, typeList is null, or typeList has fewer than two entries;
     * this matches the chooser's own condition. Otherwise it returns the first entry's type. For
     * example, entries with types 3 and 5 give 3.
     */
    private int computePromotionType(ActivityCode activityCode) {
        int promotionType = 0;
        if(activityCode == null || activityCode.typeList == null || activityCode.typeList.size() < 2) {
            return promotionType;
        }
        return activityCode.typeList.get(0).promotionType;
    }

    /**
     * When layout is null a new option view is inflated; otherwise the given view is updated in
     * place. Either way the view is returned for the caller to attach. Null description texts are
     * shown as empty strings.
     */
    private View getRedBtnLayout(View layout ,IHotelProduct.RedCodeType redCodeType, boolean isChecked) {
        if(layout == null) {
            // Inflated with no parent; the caller attaches it with addView.
            layout = LayoutInflater.from(mContext).inflate(R.layout.item_red_paper_red_item_btn_item, null);
        }
        LinearLayout type_layout = ((LinearLayout)layout.findViewById(R.id.type_layout));
        ImageView type_icon = ((ImageView)layout.findViewById(R.id.type_icon));
        TextView type_name = ((TextView)layout.findViewById(R.id.type_name));
        TextView type_desc = ((TextView)layout.findViewById(R.id.type_desc));
        // The selected state shows the icon and uses the highlight background and text colours.
        if(isChecked) {
            type_layout.setBackgroundColor(Color.parseColor("#FFFFF4E2"));
            type_icon.setVisibility(View.VISIBLE);
            type_name.setText(redCodeType.promotionTypeDesc == null ? "" : redCodeType.promotionTypeDesc);
            type_name.setTextColor(Color.parseColor("#FFC15300"));
            type_desc.setText(redCodeType.explainStr == null ? "" : redCodeType.explainStr);
            type_desc.setTextColor(Color.parseColor("#FFC15300"));
        } else {
            type_layout.setBackgroundColor(Color.parseColor("#00FFF4E2"));
            // INVISIBLE rather than GONE keeps the icon's space, so the text does not shift when
            // the selection changes.
            type_icon.setVisibility(View.INVISIBLE);
            type_name.setText(redCodeType.promotionTypeDesc == null ? "" : redCodeType.promotionTypeDesc);
            type_name.setTextColor(Color.parseColor("#FF333333"));
            type_desc.setText(redCodeType.explainStr == null ? "" : redCodeType.explainStr);
            type_desc.setTextColor(Color.parseColor("#FF888888"));
        }
        return layout;
    }
}

/*
 * Renders one selectable gift row: a large discount price with an optional decimal part, a title,
 * an HTML description and a check mark. When the row is checked and offers at least two promotion
 * types, combinationBtnLayout shows a two-button picker under it. Each picker button writes its
 * type back into the item and redraws the picker. The item's promotionType is shared state:
 * bindData fills it through computePromotionType only while it is 0, and picker clicks overwrite
 * it, so a rebind keeps the user's choice.
 */
package com.velralio.globalhotel.widget.item_view;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextPaint;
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
import com.velralio.globalhotel.entity.item.HappyGiftItem;
import com.velralio.globalhotel.entity.response.FixAndBiddingObject;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;

/**
 * 红包礼物条目View
 */
public class HappyGiftItemView extends BaseItemView<HappyGiftItem> {
    @BindView(R.id.content_layout)
    LinearLayout content_layout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.desc)
    TextView desc;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.small_price)
    TextView small_price;
    @BindView(R.id.check_select)
    ImageView check_select;

    /**
     * Outer container of the type picker, collapsed whenever the picker conditions fail.
     */
    @BindView(R.id.btn_layout)
    RelativeLayout btn_layout;
    @BindView(R.id.btn_layout_1)
    RelativeLayout btn_layout_1;
    @BindView(R.id.btn_layout_2)
    RelativeLayout btn_layout_2;
    /**
     * Inner block that plays the slide-down animation when the picker first appears.
     */
    @BindView(R.id.btn_layout_inner)
    LinearLayout btn_layout_inner;

    @BindView(R.id.shade)
    View shade;

    public HappyGiftItemView(Context context) {
        super(context);
    }

    @Override
    protected int getResLayout() {
        return R.layout.item_happy_gift_item;
    }

    @Override
    protected void initView() {
        InjectViewUtils.inject(this, this);
    }

    @Override
    public void bindData(final HappyGiftItem happyGiftItem) {
        final FixAndBiddingObject fixAndBiddingObject = happyGiftItem.fixAndBiddingObject;
        // Only a zero type is recomputed, so a type already chosen in the picker survives
        // rebinding.
        if (happyGiftItem.promotionType == 0) {
            // 计算promotionType
            happyGiftItem.promotionType = computePromotionType(fixAndBiddingObject);
        }
        // adjustTvTextSize only ever shrinks from the current size, so without this reset a short
        // price would keep the smaller size left by a longer price bound earlier.
        price.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.happy_gift_item_price_text_size));  // 必须复位

        String priceStr = fixAndBiddingObject.discount == null ? "" : fixAndBiddingObject.discount;
        // The fit width is the price dimension minus 20 px, and adjustTvTextSize removes padding
        // and another 10 px. For example, a 200 px dimension with no padding leaves 170 px for the
        // text.
        adjustTvTextSize(price, (int) mContext.getResources().getDimension(R.dimen.happy_gift_item_price_width) - 20, priceStr);
        price.setText(priceStr);
        title.setText(fixAndBiddingObject.title == null ? "" : fixAndBiddingObject.title);

        // The decimal part uses 13sp when the discount has more than three characters and 20sp
        // otherwise, so "1200" gives 13sp and "50" gives 20sp. An empty discount leaves the size
        // unchanged.
        if (!TextUtils.isEmpty(fixAndBiddingObject.discount)) {
            int length = fixAndBiddingObject.discount.length();
            if (length > 3) {
                small_price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
            } else {
                small_price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
            }
        }
        if (TextUtils.isEmpty(fixAndBiddingObject.discountScale)) {
            small_price.setVisibility(View.GONE);
        } else {
            small_price.setText("." + fixAndBiddingObject.discountScale);
            small_price.setVisibility(View.VISIBLE);
        }

        // Entries are joined with <br/> only between them, so ["a", "b", "c"] becomes
        // "a<br/>b<br/>c" with no trailing break.
        StringBuilder sb = new StringBuilder();
        if (fixAndBiddingObject.descList != null && fixAndBiddingObject.descList.size() > 0) {
            for (int i = 0; i < fixAndBiddingObject.descList.size(); i++) {
                String descStr = fixAndBiddingObject.descList.get(i);
                if (i < fixAndBiddingObject.descList.size() - 1) {
                    descStr += "<br/>";
                }
                sb.append(descStr);
            }
        }
        desc.setText(TextUtils.isEmpty(sb.toString()) ? "" : Html.fromHtml(sb.toString()));
        check_select.setSelected(happyGiftItem.isChecked);

        combinationBtnLayout(happyGiftItem, true);

        // The row does not toggle isChecked itself; the item's checkListener handles the click,
        // and a null listener is skipped.
        content_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (happyGiftItem.checkListener != null) {
                    happyGiftItem.checkListener.onClick(v);
                }
            }
        });
    }

    /**
     * 红包下拉选择的布局组合
     *
     * @param happyGiftItem
     * @param needAnim
     */
    private void combinationBtnLayout(final HappyGiftItem happyGiftItem, boolean needAnim) {
        // Only the first two typeList entries become buttons. Each slot reuses its existing child
        // when it has one, so repeated calls restyle the buttons instead of stacking new ones.
        // needAnim decides whether the inner block slides in or the shade appears at once.
        final FixAndBiddingObject fixAndBiddingObject = happyGiftItem.fixAndBiddingObject;
        if (happyGiftItem.isChecked && happyGiftItem.promotionType > 0 && fixAndBiddingObject.typeList.size() >= 2) {
            btn_layout.setVisibility(View.VISIBLE);

            /**
             * 先隐藏遮罩层，稍后再显示
             */
            shade.setVisibility(View.GONE);

            final IHotelProduct.RedCodeType redCodeType = fixAndBiddingObject.typeList.get(0);
            if (btn_layout_1.getChildCount() > 0) {
                getRedBtnLayout(btn_layout_1.getChildAt(0), redCodeType, happyGiftItem.promotionType == redCodeType.promotionType);
            } else {
                View redBtnView = getRedBtnLayout(null, redCodeType, happyGiftItem.promotionType == redCodeType.promotionType);
                btn_layout_1.addView(redBtnView);
            }
            // A click on the type already selected does nothing. Any other click switches the
            // item's type and restyles both buttons without animation.
            btn_layout_1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (happyGiftItem.promotionType != redCodeType.promotionType) {
                        happyGiftItem.promotionType = redCodeType.promotionType;
                        combinationBtnLayout(happyGiftItem, false);
                    }
                }
            });

            final IHotelProduct.RedCodeType redCodeType2 = fixAndBiddingObject.typeList.get(1);
            if (btn_layout_2.getChildCount() > 0) {
                getRedBtnLayout(btn_layout_2.getChildAt(0), redCodeType2, happyGiftItem.promotionType == redCodeType2.promotionType);
            } else {
                View redBtnView2 = getRedBtnLayout(null, redCodeType2, happyGiftItem.promotionType == redCodeType2.promotionType);
                btn_layout_2.addView(redBtnView2);
            }
            btn_layout_2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (happyGiftItem.promotionType != redCodeType2.promotionType) {
                        happyGiftItem.promotionType = redCodeType2.promotionType;
                        combinationBtnLayout(happyGiftItem, false);
                    }
                }
            });

            // With animation the shade appears only in onAnimationEnd; after a picker click it is
            // shown immediately.
            if (needAnim) {
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.gh_red_paper_slide_down_in);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // 动画结束后遮盖层才显示出来
                        shade.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                btn_layout_inner.startAnimation(animation);
            } else {
                shade.setVisibility(View.VISIBLE);
            }
        } else {
            // Any failed condition, such as an unchecked row, collapses the picker and its shade.
            btn_layout.setVisibility(View.GONE);
            shade.setVisibility(View.GONE);
        }
    }

    /**
     * 计算promotiontype
     *
     * @param fixAndBiddingObject
     * @return
     */
    private int computePromotionType(FixAndBiddingObject fixAndBiddingObject) {
        // The result is 0 when the object or its typeList is null, or when no rule matches. A
        // single entry decides alone, whatever its value. Otherwise, an object type of 0 takes the
        // first entry's type if that type is 1 or 2. Failing that, the object's own type is kept
        // only if some entry has the same value and it is 1 or 2. For example, types [2, 1] with
        // object type 1 give 1, and types [3, 1] with object type 0 give 0.
        int promotionType = 0;
        if (fixAndBiddingObject != null && fixAndBiddingObject.typeList != null) {
            if (fixAndBiddingObject.typeList.size() == 1) {
                promotionType = fixAndBiddingObject.typeList.get(0).promotionType;
            } else if (!fixAndBiddingObject.typeList.isEmpty() && fixAndBiddingObject.promotionType == 0 && (fixAndBiddingObject.typeList.get(0).promotionType == 1 || fixAndBiddingObject.typeList.get(0).promotionType == 2)) {
                promotionType = fixAndBiddingObject.typeList.get(0).promotionType;
            } else {
                for (IHotelProduct.RedCodeType redCodeType : fixAndBiddingObject.typeList) {
                    if (redCodeType.promotionType == fixAndBiddingObject.promotionType && (redCodeType.promotionType == 1 || redCodeType.promotionType == 2)) {
                        promotionType = fixAndBiddingObject.promotionType;
                        break;
                    }
                }
            }
        }
        return promotionType;
    }

    /**
     * Inflates a new button when convertView is null and otherwise restyles the given view in
     * place. isCheck picks the highlighted or the plain colours. Null texts show as empty.
     */
    private View getRedBtnLayout(View convertView, IHotelProduct.RedCodeType redCodeType, boolean isCheck) {
        View btnLayoutView;
        if (convertView == null) {
            btnLayoutView = LayoutInflater.from(mContext).inflate(R.layout.item_red_paper_red_item_btn_item, null);
        } else {
            btnLayoutView = convertView;
        }

        LinearLayout type_layout = (LinearLayout) btnLayoutView.findViewById(R.id.type_layout);
        ImageView type_icon = (ImageView) btnLayoutView.findViewById(R.id.type_icon);
        TextView type_name = (TextView) btnLayoutView.findViewById(R.id.type_name);
        TextView type_desc = (TextView) btnLayoutView.findViewById(R.id.type_desc);

        if (isCheck) {
            type_layout.setBackgroundColor(Color.parseColor("#FFFFF4E2"));
            type_icon.setVisibility(View.VISIBLE);
            type_name.setText(redCodeType.promotionTypeDesc == null ? "" : redCodeType.promotionTypeDesc);
            type_name.setTextColor(Color.parseColor("#FFC15300"));
            type_desc.setText(redCodeType.explainStr == null ? "" : redCodeType.explainStr);
            type_desc.setTextColor(Color.parseColor("#FFC15300"));
        } else {
            // The plain background has a zero alpha channel, so it is fully transparent.
            type_layout.setBackgroundColor(Color.parseColor("#00FFF4E2"));
            // INVISIBLE rather than GONE keeps the icon's space, so the text does not shift when
            // the selection changes.
            type_icon.setVisibility(View.INVISIBLE);
            type_name.setText(redCodeType.promotionTypeDesc == null ? "" : redCodeType.promotionTypeDesc);
            type_name.setTextColor(Color.parseColor("#FF333333"));
            type_desc.setText(redCodeType.explainStr == null ? "" : redCodeType.explainStr);
            type_desc.setTextColor(Color.parseColor("#FF888888"));
        }

        return btnLayoutView;
    }

    /**
     * 调整textview字体大小，使文字不超出可用宽度
     *
     * @param tv
     * @param maxWidth （建议使用当前控件的实际宽度）
     * @param text
     */
    private void adjustTvTextSize(TextView tv, int maxWidth, String text) {
        // Starting from the current size, the size drops one pixel at a time until the text fits,
        // and the result is then applied in pixels. Nothing changes if the width is not positive,
        // or if no size above 0 fits. For example, text measuring 180 px with 150 px free stops at
        // the first size measuring 150 px or less.
        maxWidth = maxWidth - tv.getPaddingLeft() - tv.getPaddingRight() - 10;
        int avaiWidth = maxWidth;
        if (avaiWidth > 0) {
            // Trial sizes go to a copy of the paint, so the visible TextView changes only once.
            TextPaint tp = new TextPaint(tv.getPaint());
            float trySize = tp.getTextSize();
            while (tp.measureText(text) > avaiWidth) {
                trySize--;
                if (trySize <= 0) {
                    return;
                }
                tp.setTextSize(trySize);
            }
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
        }
    }
}

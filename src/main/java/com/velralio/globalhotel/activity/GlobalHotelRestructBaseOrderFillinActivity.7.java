package com.velralio.globalhotel.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.globalhotel.R;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.globalhotel.activity.fragment.GiftNoUrlDialogFragment;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.entity.IHotelProduct;
import com.velralio.globalhotel.entity.response.ActivityCode;
import com.velralio.globalhotel.entity.response.CheckProductPriceResp;
import com.velralio.globalhotel.entity.response.FixAndBiddingObject;
import com.velralio.globalhotel.entity.response.GiftCard;
import com.velralio.globalhotel.entity.response.IHotelProductResp;
import com.velralio.globalhotel.utils.DataCollectUtils;
import com.velralio.globalhotel.utils.GlobalHotelRestructUtil;
import com.velralio.globalhotel.utils.HotelTagTextUtils;
import com.velralio.globalhotel.utils.StringUtils;
import com.velralio.globalhotel.utils.Utils;
import com.velralio.globalhotel.utils.permissions.PermissionsHelper;
import com.velralio.globalhotel.widget.ObservableScrollView;
import com.velralio.globalhotel.widget.Switch;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class GlobalHotelRestructBaseOrderFillinActivity extends BaseNetActivity<IResponse<?>> implements
        GlobalHotelRestructUtil.IValueSelectorListener, ObservableScrollView.ScrollViewListener {

    protected FrameLayout all_layout;

    protected EditText mEtPhone;

    protected CheckProductPriceResp mCheckProductPriceResp;

    protected LinearLayout mHappyGiftContent;

    protected LinearLayout mFCodeContent;

    // 优惠券类型
    protected TextView mFCodeDesc;

    protected LinearLayout mFCodeLayout;
    // 快乐送类型
    protected LinearLayout mHappyGiftLayout;

    // 优惠标签
    protected LinearLayout promotionLables, mHappyGiftPromotionLables;

    protected TextView mTvFcodeHint, mTvHappyGiftHint, mTvFcodeActivityAmout, mTvHappyGiftActivityAmout,
            mTvHappyGiftActivityAmoutDesc;
    /**
     * Starts as an empty response, so the resp checks pass and both sections stay hidden until
     * data is set.
     */
    private IHotelProductResp resp = new IHotelProductResp();

    // 选中的优惠券
    protected ActivityCode mIhotelCouponCodeChecked = new ActivityCode();

    protected IHotelProduct.RedCodeType mRedCodeType = new IHotelProduct.RedCodeType();

    // 选中的快乐送
    protected ArrayList<FixAndBiddingObject> mIhotelHappyGiftListChecked = new ArrayList<FixAndBiddingObject>();

    protected LinearLayout mLlHotelPromotionContent;

    /**
     * GiftCard.isSelected and gift_switch are updated in place by showGiftCards and the switch
     * listeners.
     */
    protected List<GiftCard> mGiftCards;

    /**
     * Rebuilds the gift rows from mGiftCards on every call, so the container is cleared first to
     * keep rows from stacking. A null or empty list hides the section. The section is shown only
     * if at least one card got a row.
     */
    protected void showGiftCards() {
        if (mGiftCards != null && mGiftCards.size() > 0) {
            boolean needShow = false;
            mLlHotelPromotionContent.removeAllViews();
            for (final GiftCard giftCard : mGiftCards) {
                // A card with gift_switch 0 gets no row and is always marked selected, so the user
                // cannot turn it off.
                if (giftCard.gift_switch == 0) {
                    giftCard.isSelected = true;
                } else {
                    needShow = true;
                    LinearLayout giftCardItem = (LinearLayout) LayoutInflater.from(this).inflate(
                            R.layout.item_order_fillin_gift_layout, null);
                    TextView giftTitle = (TextView) giftCardItem.findViewById(R.id.gift_title);
                    View giftLine = giftCardItem.findViewById(R.id.gift_line);
                    if (giftCard != null && !StringUtils.isEmpty(giftCard.gift_theme)) {
                        giftTitle.setText(giftCard.gift_theme);
                        giftTitle.setVisibility(View.VISIBLE);
                    } else {
                        giftTitle.setVisibility(View.GONE);
                    }
                    giftCardItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            if (giftCard != null) {
                                String url = "";
                                if (giftCard != null && giftCard.gift_detail_Info != null) {
                                    url = giftCard.gift_detail_Info.APP;
                                }
                                String desc = giftCard.gift_note;
                                String text = giftCard.gift_theme;
                                // A gift with an APP detail link opens it in the web view. Without
                                // one, the theme and note are shown in a dialog instead.
                                if (!TextUtils.isEmpty(url)) {
                                    Intent i = new Intent(GlobalHotelRestructBaseOrderFillinActivity.this,
                                            WebViewActivity.class);
                                    i.putExtra("url", GlobalHotelListActivity.getUriString(url));
                                    i.putExtra("title", "活动说明");
                                    startActivity(i);
                                } else {
                                    GiftNoUrlDialogFragment.GiftNoUrlEntity giftNoUrlEntity = new GiftNoUrlDialogFragment.GiftNoUrlEntity();
                                    giftNoUrlEntity.title = text;
                                    giftNoUrlEntity.desc = desc;
                                    GiftNoUrlDialogFragment.openDailogFragment(GlobalHotelRestructBaseOrderFillinActivity.this,
                                            giftNoUrlEntity);
                                }
                            }
                        }
                    });
                    // The listener is attached before the initial setChecked below, so the
                    // starting state goes through the same handler as a user toggle.
                    Switch checkBox = (Switch) giftCardItem.findViewById(R.id.gift_switch);
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                            giftCard.isSelected = arg1;
                            // Writes the choice back as 1 or 2, so a later rebuild restores the
                            // switch the user left.
                            giftCard.gift_switch = arg1 ? 1 : 2;
                            updateEmailNecessary();
                        }
                    });

                    // Only 1 and 2 set the switch. Any other non-zero value leaves the layout's
                    // default state and keeps whatever isSelected the card already had.
                    if (giftCard.gift_switch == 1) {
                        giftCard.isSelected = true;
                        checkBox.setChecked(true);
                    } else if (giftCard.gift_switch == 2) {
                        giftCard.isSelected = false;
                        checkBox.setChecked(false);
                    }
                    updateEmailNecessary();
                    mLlHotelPromotionContent.addView(giftCardItem);

                }
            }
            if (needShow) {
                mLlHotelPromotionContent.setVisibility(View.VISIBLE);
            } else {
                mLlHotelPromotionContent.setVisibility(View.GONE);
            }

        } else {
            mLlHotelPromotionContent.setVisibility(View.GONE);

        }
    }

    /**
     * Each benefit section is hidden when the product offers nothing of that kind. Otherwise it is
     * shown and filled.
     */
    private void showFcodeAndRedSwitch() {
        if (!isShowFcode()) {
            mFCodeContent.setVisibility(View.GONE);

        } else {
            mFCodeContent.setVisibility(View.VISIBLE);
            showFcode();
        }

        if (!isShowHappyGift()) {
            mHappyGiftContent.setVisibility(View.GONE);
        } else {
            mHappyGiftContent.setVisibility(View.VISIBLE);
            showHappyGift();
        }
    }

    /**
     * Either the bonus list or the F-code list is enough to show the coupon section. Because &&
     * binds tighter than ||, each half checks resp on its own.
     */
    private boolean isShowFcode() {
        return resp != null && resp.activityBonus != null && resp.activityBonus.size() > 0
                || (resp != null && resp.activityFCodes != null && resp.activityFCodes.size() > 0);
    }

    /**
     * A full-screen focusable popup lets the user pick the contact phone from recent customers or
     * from the address book. A tap on the dimmed area or on cancel closes it.
     */
    private void showTelephoneSelectDialog() {

        final View popView = View.inflate(GlobalHotelRestructBaseOrderFillinActivity.this,
                R.layout.hotel_tel_popupwindows, null);
        Animation fadein = AnimationUtils.loadAnimation(GlobalHotelRestructBaseOrderFillinActivity.this, R.anim.gh_fadein);
        popView.startAnimation(fadein);
        final LinearLayout ll_popup = (LinearLayout) popView.findViewById(R.id.ll_popup);
        ll_popup.startAnimation(AnimationUtils.loadAnimation(GlobalHotelRestructBaseOrderFillinActivity.this,
                R.anim.gh_slide_down_in));

        Button bt0 = (Button) popView.findViewById(R.id.item_popupwindows_relation);
        Button bt1 = (Button) popView.findViewById(R.id.item_popupwindows_contact);
        Button bt4 = (Button) popView.findViewById(R.id.item_popupwindows_cancel);
        final PopupWindow popUpWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 0x99 alpha makes the black backdrop 153/255 opaque, about 60%.
        popUpWindow.setBackgroundDrawable(new ColorDrawable(0x99000000));
        // The popup is shown only while the activity is alive, because a window cannot be attached
        // to a finishing activity.
        if (isAlive())
            popUpWindow.showAtLocation(all_layout, Gravity.BOTTOM, 0, 0);
        popUpWindow.setAnimationStyle(R.style.popoutwindow_animation);
        bt0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalHotelRestructUtil.hideSoftKeyboard(GlobalHotelRestructBaseOrderFillinActivity.this);
                Intent intent = new Intent();
                intent.setClass(GlobalHotelRestructBaseOrderFillinActivity.this, GlobalHotelCustomerPickActivity.class);
                intent.putExtra("customerType", 4);
                // The current phone text goes to the picker, and its result comes back under
                // request code 8.
                intent.putExtra("currentData", mEtPhone.getText().toString());
                startActivityForResult(intent, 8);
                DataCollectUtils.recordClickEvent("ihotelOrderFillingPage", "order_filling_recent");
                popView.startAnimation(AnimationUtils.loadAnimation(GlobalHotelRestructBaseOrderFillinActivity.this,
                        R.anim.gh_fadein));
                ll_popup.startAnimation(AnimationUtils.loadAnimation(GlobalHotelRestructBaseOrderFillinActivity.this,
                        R.anim.gh_slide_down_in));
                popUpWindow.dismiss();
            }
        });
        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address book is opened only after READ_CONTACTS is granted. The popup is
                // dismissed only on that path, so a denial leaves it open.
                class ContactPermisson extends PermissionsHelper.SimplePermissionsProvider {

                    public ContactPermisson(Context mContext) {
                        super(mContext);
                    }

                    @Override
                    public String[] getPermissons() {
                        return new String[]{Manifest.permission.READ_CONTACTS};
                    }

                    @Override
                    public String getRationale() {
                        return GlobalHotelRestructBaseOrderFillinActivity.this.getString(R.string.permisson_contact);
                    }

                    @Override
                    public void grantPermisssons() {
                        // Picks a single phone entry from contacts. The result arrives under
                        // request code 1, separate from the permission request code 4 below.
                        Intent intent = new Intent(
                                "android.intent.action.PICK",
                                Uri.parse("content://contacts"));
                        intent.setType("vnd.android.cursor.dir/phone_v2");
                        GlobalHotelRestructBaseOrderFillinActivity.this.startActivityForResult(intent, 1);
                        DataCollectUtils.recordClickEvent("ihotelOrderFillingPage", "order_filling_contacts");
                        popView.startAnimation(AnimationUtils.loadAnimation(GlobalHotelRestructBaseOrderFillinActivity.this,
                                R.anim.gh_fadein));
                        ll_popup.startAnimation(AnimationUtils.loadAnimation(GlobalHotelRestructBaseOrderFillinActivity.this,
                                R.anim.gh_slide_down_in));
                        popUpWindow.dismiss();
                    }

                    @Override
                    public int getRequestCode() {
                        return 4;
                    }

                    @Override
                    public String getDeniedPermissonInfo(List<String> deniedPermissons) {
                        return GlobalHotelRestructBaseOrderFillinActivity.this.getString(R.string.permisson_contact);
                    }
                }
                permissionsHelper.aplyForPermisson(new ContactPermisson(GlobalHotelRestructBaseOrderFillinActivity.this));
            }
        });
        View.OnClickListener closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popView.startAnimation(AnimationUtils.loadAnimation(GlobalHotelRestructBaseOrderFillinActivity.this,
                        R.anim.gh_fadein));
                ll_popup.startAnimation(AnimationUtils.loadAnimation(GlobalHotelRestructBaseOrderFillinActivity.this,
                        R.anim.gh_slide_down_out));
                popUpWindow.dismiss();
            }
        };
        popView.setOnClickListener(closeListener);
        bt4.setOnClickListener(closeListener);
    }

    private void showFcode() {
        mFCodeLayout.setVisibility(View.VISIBLE);
        mFCodeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GlobalHotelRedPaperSelectActivity.startActivity(GlobalHotelRestructBaseOrderFillinActivity.this,
                        5, (ArrayList) resp.activityBonus,
                        mIhotelCouponCodeChecked, mRedCodeType, resp.redCodeExplainDesc);
                DataCollectUtils.recordClickEvent("ihotelOrderFillingPage", "order_filling_discount");
            }

        });
        // The preset discount hint is shown only while no coupon is applied to a priced order.
        // Once a coupon code and a price detail exist, the hint is hidden.
        if (mCheckProductPriceResp != null && mCheckProductPriceResp.priceDetail != null
                && mIhotelCouponCodeChecked != null && mIhotelCouponCodeChecked.couponCode != null) {
            mTvFcodeHint.setVisibility(View.GONE);
        } else {
            if (resp.activityDiscountAmount != null) {
                mTvFcodeHint.setVisibility(View.VISIBLE);
                mTvFcodeHint.setText(resp.activityDiscountAmount);
            } else {
                mTvFcodeHint.setVisibility(View.GONE);
            }
        }

        // compareTo is used rather than equals because BigDecimal.equals counts scale, so 0.00
        // would not equal 0. A zero or missing amount clears the text.
        if (mCheckProductPriceResp != null && mCheckProductPriceResp.activityAmount != null&& mCheckProductPriceResp.activityAmount.compareTo(new BigDecimal(0)) != 0) {

			// Promotion type 1 is shown without a minus sign. This matches the happy gift totals,
			// where type 1 counts as cashback.
			if (mRedCodeType != null && mRedCodeType.promotionType == 1) {
				mTvFcodeActivityAmout.setText("￥" + mCheckProductPriceResp.activityAmount.toString());
			} else {
				mTvFcodeActivityAmout.setText("-￥" + mCheckProductPriceResp.activityAmount.toString());
			}
        } else {
            mTvFcodeActivityAmout.setText("");
        }

        // Labels appear only for an applied coupon with a non-zero promotion type. The red amount
        // tag is optional, but the type tag is always added, even when its text is empty.
        if (mCheckProductPriceResp != null && mCheckProductPriceResp.priceDetail != null
                && mIhotelCouponCodeChecked != null && mIhotelCouponCodeChecked.couponCode != null && mRedCodeType !=null && mRedCodeType.promotionType != 0) {
            promotionLables.setVisibility(View.VISIBLE);
            promotionLables.removeAllViews();
            if (!TextUtils.isEmpty(mIhotelCouponCodeChecked.discountAmountDesc)) {
                View tagView = HotelTagTextUtils.createTagTextView(this,
                        mIhotelCouponCodeChecked.discountAmountDesc, "#F31414", 0, 0,
                        Utils.dip2px(this, 4), 0, 0, 13);
                promotionLables.addView(tagView);
            }
            String tagViewDesc = mRedCodeType.promotionTypeDesc;
            View tagView = HotelTagTextUtils.createTagTextView(this, tagViewDesc, "#FF6a00", 0,
                    0, Utils.dip2px(this, 4), 0, 0, 13);
            promotionLables.addView(tagView);
        } else {
            promotionLables.setVisibility(View.GONE);
        }

        if (mCheckProductPriceResp != null && !TextUtils.isEmpty(mCheckProductPriceResp.redCodeExplainDesc)) {
            mFCodeDesc.setVisibility(View.VISIBLE);
            mFCodeDesc.setText(mCheckProductPriceResp.redCodeExplainDesc);
        } else {
            mFCodeDesc.setVisibility(View.GONE);
        }

    }

    private boolean isShowHappyGift() {
        return resp != null && resp.fixandbiddingActivities != null && resp.fixandbiddingActivities.size() > 0;
    }

    /**
     * Happy gift totals are computed from the checked gifts only when the price check itself
     * returned happy gift activities. A selection alone shows no amount.
     */
    private void showHappyGift() {
        mHappyGiftLayout.setVisibility(View.VISIBLE);
        mHappyGiftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalHotelHappyGiftSelectActivity.startActivity(GlobalHotelRestructBaseOrderFillinActivity.this,
                        10, (ArrayList) resp.fixandbiddingActivities,
                        mIhotelHappyGiftListChecked);
            }
        });
        if (mCheckProductPriceResp != null && mCheckProductPriceResp.priceDetail != null
                && mIhotelHappyGiftListChecked != null && mIhotelHappyGiftListChecked.size() > 0) {
            mTvHappyGiftHint.setVisibility(View.GONE);
        } else {
            mTvHappyGiftHint.setVisibility(View.VISIBLE);
        }
        // totals stay zero unless the price check returned happy gift activities
        double fanAmout = 0;
        double allAmout = 0;
        if (mCheckProductPriceResp == null || mCheckProductPriceResp.fixandbiddingActivities == null
                || mCheckProductPriceResp.fixandbiddingActivities.size() == 0) {
            mTvHappyGiftActivityAmout.setText("");
            mTvHappyGiftActivityAmoutDesc.setVisibility(View.GONE);
            mTvHappyGiftActivityAmoutDesc.setText("");
        } else {
            if (mIhotelHappyGiftListChecked != null && mIhotelHappyGiftListChecked.size() > 0) {
                for (FixAndBiddingObject object : mIhotelHappyGiftListChecked) {
                    // allAmout sums every checked discount. fanAmout sums only the cashback part:
                    // type 1 directly, or a gift whose single sub-type is 1. Gifts that are not
                    // type 1 must carry a non-null typeList.
                    allAmout += object.discountAmount;
                    if (object.promotionType == 1) {
                        fanAmout += object.discountAmount;
                    } else {
                        if (object.typeList.size() == 1 && object.typeList.get(0).promotionType == 1) {
                            fanAmout += object.discountAmount;
                        }
                    }
                }
                // Example: checked gifts of 30 (type 1) and 20 (type 2) give all 50 and fan 30,
                // shown as "￥50.00" with "(含返现30.00)". Only the 20 gives "-￥20.00", and only the
                // 30 gives "￥30.00".
                if (allAmout == 0) {
                    mTvHappyGiftActivityAmout.setText("");
                    mTvHappyGiftActivityAmoutDesc.setVisibility(View.GONE);
                    mTvHappyGiftActivityAmoutDesc.setText("");
                } else if (fanAmout == 0) {
                    // 只有减的，全是立减
                    mTvHappyGiftActivityAmout.setText("-￥"
                            + new BigDecimal(allAmout).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                    mTvHappyGiftActivityAmoutDesc.setVisibility(View.GONE);
                    mTvHappyGiftActivityAmoutDesc.setText("");
                } else if (fanAmout == allAmout) {
                    // 全是返现；
                    mTvHappyGiftActivityAmout.setText("￥"
                            + new BigDecimal(allAmout).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                    mTvHappyGiftActivityAmoutDesc.setVisibility(View.GONE);
                    mTvHappyGiftActivityAmoutDesc.setText("");
                } else {
                    // 返现+减的；
                    mTvHappyGiftActivityAmout.setText("￥"
                            + new BigDecimal(allAmout).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                    mTvHappyGiftActivityAmoutDesc.setVisibility(View.VISIBLE);
                    mTvHappyGiftActivityAmoutDesc.setText("(含返现"
                            + new BigDecimal(fanAmout).setScale(2, BigDecimal.ROUND_HALF_UP).toString() + ")");
                }
            } else {
                mTvHappyGiftActivityAmout.setText("");
                mTvHappyGiftActivityAmoutDesc.setVisibility(View.GONE);
                mTvHappyGiftActivityAmoutDesc.setText("");
            }
        }

        // Uses the same condition that hides the hint above, so the labels and the hint never show
        // together.
        if (mCheckProductPriceResp != null && mCheckProductPriceResp.priceDetail != null
                && mIhotelHappyGiftListChecked != null && mIhotelHappyGiftListChecked.size() > 0) {
            mHappyGiftPromotionLables.setVisibility(View.VISIBLE);
            mHappyGiftPromotionLables.removeAllViews();
            if (allAmout == 0) {
                // 不显示
                mHappyGiftPromotionLables.setVisibility(View.GONE);
            } else if (fanAmout == 0) {
                // 只有减的，全是立减
                // 取快乐送类型
                String title = "立减";
                try {
                    // The tag text comes from the first checked gift's type-2 entry, falling back
                    // to "立减". If that gift has no typeList, the exception is caught and the
                    // fallback is kept.
                    FixAndBiddingObject objectjian = mIhotelHappyGiftListChecked.get(0);
                    for (IHotelProduct.RedCodeType redCodeType : objectjian.typeList) {
                        if (redCodeType.promotionType == 2) {
                            title = redCodeType.promotionTypeDesc;
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                View tagView = HotelTagTextUtils.createTagTextView(this, title, "#FF6a00", 0, 0,
                        Utils.dip2px(this, 4), 0, 0, 13);
                mHappyGiftPromotionLables.addView(tagView);
            } else if (fanAmout == allAmout) {
                // 全是返现
                String title = "返现";
                try {
                    // Same lookup as the reduction case, taking the first type-1 entry and falling
                    // back to "返现".
                    FixAndBiddingObject objectfan = mIhotelHappyGiftListChecked.get(0);
                    for (IHotelProduct.RedCodeType redCodeType : objectfan.typeList) {
                        if (redCodeType.promotionType == 1) {
                            title = redCodeType.promotionTypeDesc;
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                View tagView = HotelTagTextUtils.createTagTextView(this, title, "#FF6a00", 0, 0,
                        Utils.dip2px(this, 4), 0, 0, 13);
                mHappyGiftPromotionLables.addView(tagView);
            } else {
                // 返现+减的；
                // 先显示已优惠；
                String iedaoDesc = "已优惠";
                View tagView3 = HotelTagTextUtils.createTagTextView(this, iedaoDesc, "#FF6a00", 0, 0,
                        Utils.dip2px(this, 4), 0, 0, 13);
                mHappyGiftPromotionLables.addView(tagView3);
            }

        } else {
            mHappyGiftPromotionLables.setVisibility(View.GONE);
        }

    }


}

package com.velralio.globalhotel.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velralio.android.globalhotel.R;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.base.GlobalHotelApi;
import com.velralio.globalhotel.entity.IHotelProduct;
import com.velralio.globalhotel.entity.request.CheckProductPriceReq;
import com.velralio.globalhotel.entity.response.ActivityCode;
import com.velralio.globalhotel.entity.response.CheckProductPriceResp;
import com.velralio.globalhotel.entity.response.FixAndBiddingObject;
import com.velralio.globalhotel.entity.response.IHotelCancelTypeInfo;
import com.velralio.globalhotel.entity.response.IHotelProductResp;
import com.velralio.globalhotel.entity.response.TravelInsuranceResp;
import com.velralio.globalhotel.entity.response.TravelInsuranceUser;
import com.velralio.globalhotel.utils.DataCollectUtils;
import com.velralio.globalhotel.utils.GlobalHotelRestructUtil;
import com.velralio.globalhotel.widget.ObservableScrollView;
import com.velralio.globalhotel.widget.Switch;
import com.velralio.myelong.usermanager.User;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.util.ArrayList;
import java.util.List;

/**
 * Base screen for filling in a global hotel order. Each price-affecting choice goes through
 * checkProductPrice and is committed to fields only when the response arrives.
 */
public class GlobalHotelRestructBaseOrderFillinActivity extends BaseNetActivity<IResponse<?>> implements
        GlobalHotelRestructUtil.IValueSelectorListener, ObservableScrollView.ScrollViewListener {

    /**
     * Used as a request tag. The switch state in mTravelInsuranceSwitchOn is committed, and the
     * animation shown, only when isSwichChecked is true.
     */
    class TravelInsuranceSwitchEntity {
        public boolean isSwichChecked;
        public boolean mTravelInsuranceSwitchOn;
    }

    protected ImageView cancel_insurance_protecting_tag;



    protected boolean isCheckCancelInsurance;
    protected LinearLayout mLlCancelPolicy;
    protected LinearLayout mLlCancelPolicyItem;
    protected TravelInsuranceResp mTravelInsuranceResp;


    private String mQueryResult;
    protected TextView mReadedCancelInsuranceTv;

    protected TextView mTvTotalPriceTitle;

    protected CheckProductPriceResp mCheckProductPriceResp;

    private IHotelCancelTypeInfo mCancelTypeInfo;

    /**
     * 房间总个数
     */
    protected int mRoomNum = 0;

    protected IHotelProduct mHotelProduct;
    /**
     * Starts as an empty response, so reads such as resp.transPriceDetailStr do not hit null
     * before product data is loaded.
     */
    private IHotelProductResp resp = new IHotelProductResp();

    protected ActivityCode mIhotelCouponCodeChecked = new ActivityCode();
    protected IHotelProduct.RedCodeType mRedCodeType = new IHotelProduct.RedCodeType();
    protected ArrayList<FixAndBiddingObject> mIhotelHappyGiftListChecked = new ArrayList<FixAndBiddingObject>();
    private ImageView booking_icon;

    /**
     * The tag's type picks queryType and which single selection it overrides; a null tag sends
     * "all" with the current selections. The override lives only in this request, and the matching
     * fields change in checkProductPriceSucess after a good response.
     */
    private void checkProductPrice(Object tag, List<TravelInsuranceUser> travelInsuranceUserList) {
        String queryType = "all";
        ActivityCode tmpActivityCode = mIhotelCouponCodeChecked;
        int cancelInsurance = isCheckCancelInsurance ? 1 : 0;
        IHotelProduct.RedCodeType tmpmRedCodeType = mRedCodeType;
        // Local copy, so a switch tag can change what is sent without changing the field before
        // the server confirms.
        boolean mTravelInsuranceSwitchOn = this.mTravelInsuranceSwitchOn;
        List<FixAndBiddingObject> fixandbiddingActivities = mIhotelHappyGiftListChecked;
        if (tag instanceof Integer) {
            queryType = "cancelInsurance";
            cancelInsurance = (Integer) tag;
        } else if (tag instanceof TravelInsuranceSwitchEntity) {
            queryType = "travelInsuranceUser";
            mTravelInsuranceSwitchOn = ((TravelInsuranceSwitchEntity) tag).mTravelInsuranceSwitchOn;
        } else if (tag instanceof com.velralio.globalhotel.activity.GlobalHotelRedPaperSelectActivity.RedPaperSelectRenEntity) {
            queryType = "redCheck";
            com.velralio.globalhotel.activity.GlobalHotelRedPaperSelectActivity.RedPaperSelectRenEntity entity = (com.velralio.globalhotel.activity.GlobalHotelRedPaperSelectActivity.RedPaperSelectRenEntity) tag;
            tmpmRedCodeType = entity.redCodeType;
            tmpActivityCode = entity.activityCode;
        } else if (tag instanceof com.velralio.globalhotel.activity.GlobalHotelHappyGiftSelectActivity.HappyGiftSelectRenEntity) {
            queryType = "happygift";
            com.velralio.globalhotel.activity.GlobalHotelHappyGiftSelectActivity.HappyGiftSelectRenEntity entity = (com.velralio.globalhotel.activity.GlobalHotelHappyGiftSelectActivity.HappyGiftSelectRenEntity) tag;
            fixandbiddingActivities = entity.happyGiftList;
        }
        CheckProductPriceReq request = new CheckProductPriceReq();
        if (tag != null) {
            request.setTag(tag);
        }
        request.CardNo = String.valueOf(User.getInstance().getCardNo());
        request.activityId = tmpActivityCode.activityId;
        request.codeType = tmpActivityCode.getCodeType();
        request.promotionType = tmpmRedCodeType.promotionType;
        request.CouponCode = tmpActivityCode.getCouponCode();
        request.checkType = cancelInsurance;
        request.otherStr = this.resp.transPriceDetailStr;
        request.queryType = queryType;
        // Echoes the queryResult of the last successful response back to the server.
        request.queryResult = this.mQueryResult;
        // With the switch on and no list passed, mTravelInsuranceResp must already be non-null.
        if (mTravelInsuranceSwitchOn) {
            if (null != travelInsuranceUserList) {
                request.travelInsuranceUserList = travelInsuranceUserList;
            } else {
                request.travelInsuranceUserList = mTravelInsuranceResp.travelInsuranceUserList;
            }
        }

        request.fixandbiddingActivities = fixandbiddingActivities;
        // Sends the first night's average rate. A null link or an empty nightlyPrices list is
        // caught, and the field is left unset while the request still goes out.
        try {
            request.firstRoomPriceOri = resp.hotelProduct.elongOrignPrice.nightlyPrices.get(0).averageRate;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            request.firstRoomPriceSale = resp.hotelProduct.elongSalePrice.nightlyPrices.get(0).averageRate;
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestHttp(request, GlobalHotelApi.checkProductPrice, StringResponse.class, true);
    }

    /**
     * If the response is an error, cannot be parsed, or lacks priceDetail, no state changes, but
     * the product info is still refreshed.
     */
    private void checkProductPriceSucess(String result, Object tag) {
        boolean isError = checkResponseIsError(result, false, true);
        if (isError) {
            refreshProductInfo(mRoomNum, false);

        } else {
            CheckProductPriceResp mCheckProductPriceResp = JSON.parseObject(result, CheckProductPriceResp.class);
            if (mCheckProductPriceResp != null && mCheckProductPriceResp.priceDetail != null) {
                this.mCheckProductPriceResp = mCheckProductPriceResp;
                // A response without travelInsuranceResp keeps the earlier one.
                if (mCheckProductPriceResp.travelInsuranceResp != null) {
                    this.mTravelInsuranceResp = mCheckProductPriceResp.travelInsuranceResp;
                }
                this.mQueryResult = mCheckProductPriceResp.queryResult;
                if (tag != null) {
                    if (tag instanceof Integer) {
                        int cancelInsurance = (Integer) tag;
                        // Any value other than 1 unchecks the insurance.
                        isCheckCancelInsurance = cancelInsurance == 1;
                    } else if (tag instanceof TravelInsuranceSwitchEntity) {
                        TravelInsuranceSwitchEntity switchEntity = (TravelInsuranceSwitchEntity) tag;
                        if (switchEntity.isSwichChecked) {
                            mTravelInsuranceSwitchOn = switchEntity.mTravelInsuranceSwitchOn;
                        }
                    } else if (tag instanceof com.velralio.globalhotel.activity.GlobalHotelRedPaperSelectActivity.RedPaperSelectRenEntity) {
                        com.velralio.globalhotel.activity.GlobalHotelRedPaperSelectActivity.RedPaperSelectRenEntity entity = (com.velralio.globalhotel.activity.GlobalHotelRedPaperSelectActivity.RedPaperSelectRenEntity) tag;
                        mRedCodeType = entity.redCodeType;
                        mIhotelCouponCodeChecked = entity.activityCode;

                    } else if (tag instanceof com.velralio.globalhotel.activity.GlobalHotelHappyGiftSelectActivity.HappyGiftSelectRenEntity) {
                    }
                }
                // The happy-gift selection is always replaced by the server's list, whatever the
                // tag. That is why the happy-gift tag needs no branch here. A fresh list is used,
                // so the tag's list is never held.
                mIhotelHappyGiftListChecked = new ArrayList<FixAndBiddingObject>();
                if (this.mCheckProductPriceResp.fixandbiddingActivities != null) {
                    mIhotelHappyGiftListChecked.addAll(mCheckProductPriceResp.fixandbiddingActivities);
                }
                mCancelTypeInfo = mCheckProductPriceResp.cancelTypeInfo;

                // Animations run after the refresh, since the cancel-insurance stamp only plays
                // when it is already visible.
                refreshProductInfo(mRoomNum, false);
                if (tag != null) {
                    if (tag instanceof Integer) {
                        showCancelInsuranceAnimation();
                    } else if (tag instanceof TravelInsuranceSwitchEntity) {
                        TravelInsuranceSwitchEntity switchEntity = (TravelInsuranceSwitchEntity) tag;
                        if (switchEntity.isSwichChecked) {
                            showTravelInsuranceAnimation();
                        }
                    } else if (tag instanceof com.velralio.globalhotel.activity.GlobalHotelRedPaperSelectActivity.RedPaperSelectRenEntity) {
                    }
                }
            } else {
                refreshProductInfo(mRoomNum, false);
            }
        }
    }


    View mAgodaAdvLayout;
    TextView mAgodaAdvTitle;
    Switch mAgodaAdvSwitch;

    /**
     * The switch tag marks that the row has been set up. Once it is set, later calls keep the
     * user's choice. A hidden row leaves the tag unset, so a later call can still set it up.
     */
    protected void setAgodaAdv() {
        if (null != mHotelProduct && mAgodaAdvSwitch.getTag() == null) {
            if (mHotelProduct.bookingInfoList != null && mHotelProduct.bookingInfoList.size() > 0
                    && mHotelProduct.bookingInfoList.get(0) != null) {
                IHotelProduct.BookingInfo bookInfo = mHotelProduct.bookingInfoList.get(0);
                setAgodaAdvVisible(true, bookInfo.typeName, bookInfo.checked);
            } else {
                setAgodaAdvVisible(false, null, false);
            }
        }
    }

    /**
     * The "init" tag is set only when the row is shown.
     */
    protected void setAgodaAdvVisible(boolean isVisible, String des, boolean isCheck) {
        mAgodaAdvLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mAgodaAdvTitle.setText(des == null ? "" : des);
        mAgodaAdvSwitch.setChecked(isCheck);
        if (isVisible) {
            updateEmailNecessary();
            mAgodaAdvSwitch.setTag("init");
        }
    }

    /**
     * Writes the choice back only after the row has been set up. A hidden row writes false.
     */
    protected void setHotelProductAgodaAdvChecked() {
        if (mHotelProduct != null && mAgodaAdvSwitch.getTag() != null && mHotelProduct.bookingInfoList != null
                && mHotelProduct.bookingInfoList.size() > 0 && mHotelProduct.bookingInfoList.get(0) != null) {
            mHotelProduct.bookingInfoList.get(0).checked = isAgodaAdvChecked();
        }
    }

    /**
     * A hidden row always counts as unchecked, whatever the switch holds.
     */
    protected boolean isAgodaAdvChecked() {
        boolean flag = false;
        if (mAgodaAdvLayout.getVisibility() == View.VISIBLE) {
            return mAgodaAdvSwitch.isChecked();
        } else {
            return flag;
        }
    }

    protected LinearLayout mInsuranceLayout;
    protected View travel_insurance_layout;
    protected TextView mCancelInsuranceTv;
    protected Switch mCancelInusranceSwitch;
    protected TextView mCancelInsurancePriceTV;
    protected TextView mCancelInsuranceSubTitleTV;
    protected View mInsuranceGap;
    protected View mCancelInsuranceContentLayout;
    protected View mCancelInsuranceDetailIcon;

    /**
     * Number of travel insurance users, starting at one.
     */
    private int mCurrentInsuranceNumber = 1;
    private boolean mTravelInsuranceSwitchOn = false;

    /**
     * With initInsuranceNumber, extra users are trimmed down to maxSize. For example, with 5 users
     * and maxSize 3, indexes 4 and 3 are removed and the count becomes 3. Trimming reads
     * mTravelInsuranceResp, so it must be non-null then.
     */
    private void showTravelInsurance(boolean initInsuranceNumber) {
        if (null != resp && null != resp.travelInsurance && resp.travelInsurance.status == 1) {
            if (initInsuranceNumber) {
                if (mCurrentInsuranceNumber > resp.travelInsurance.maxSize) {
                    for (int i = mCurrentInsuranceNumber - 1; i > resp.travelInsurance.maxSize - 1
                            && i < mTravelInsuranceResp.travelInsuranceUserList.size(); i--) {
                        mTravelInsuranceResp.travelInsuranceUserList.remove(i);
                    }
                    mCurrentInsuranceNumber = resp.travelInsurance.maxSize;
                }
            }
            travel_insurance_layout.setVisibility(View.VISIBLE);
            updateTravelInsurnaceView();

        } else {
            travel_insurance_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示预付取消险
     */
    private void showCancelInsurance() {
        // 支持预付取消险
        double mCancelInsurePrice = 0;

        // The server-checked cancelAmount takes precedence over the product's insureFee. With
        // neither, the price stays 0 and the row is hidden.
        if (mCheckProductPriceResp != null && mCheckProductPriceResp.cancelAmount != null) {
            mCancelInsurePrice = mCheckProductPriceResp.cancelAmount.doubleValue();
        } else {
            if (mHotelProduct != null && mHotelProduct.cancelInsure != null) {
                mCancelInsurePrice = GlobalHotelRestructUtil.doubleFormatReturnDouble(mHotelProduct.cancelInsure.insureFee);
            }
        }
        // The gap shows if either insurance row shows. Cancel insurance shows only for payType 1
        // with a positive price.
        if ((mCancelInsurePrice > 0 && mHotelProduct.payType == 1)
                || (null != resp && null != resp.travelInsurance && resp.travelInsurance.status == 1)) {
            mInsuranceGap.setVisibility(View.VISIBLE);
        } else {
            mInsuranceGap.setVisibility(View.GONE);
        }
        if (mCancelInsurePrice > 0 && mHotelProduct.payType == 1) {
            mInsuranceLayout.setVisibility(View.VISIBLE);
            if (isCheckCancelInsurance) {
                mCancelInsurancePriceTV.setVisibility(View.VISIBLE);
                mCancelInsurancePriceTV.setText("¥" + mCancelInsurePrice);
            } else {
                mCancelInsurancePriceTV.setVisibility(View.GONE);
            }

            mCancelInsuranceDetailIcon.setVisibility(TextUtils.isEmpty(resp.cancelInsureText) ? View.GONE
                    : View.VISIBLE);
            // The listener is removed before setChecked, so setting the switch in code does not
            // fire a new price check. It is attached again below.
            mCancelInusranceSwitch.setOnCheckedChangeListener(null);
            mCancelInusranceSwitch.setChecked(isCheckCancelInsurance);
            updateEmailNecessary();
            mCancelInsuranceContentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCancelInsuranceDetailIcon.getVisibility() == View.VISIBLE) {
                        Intent intentActivity = new Intent();
                        intentActivity.putExtra("title", "取消险说明");
                        intentActivity.putExtra("url", resp.cancelInsureText);
                        intentActivity.setClass(GlobalHotelRestructBaseOrderFillinActivity.this,
                                GlobalHotelWebViewActivity.class);
                        startActivity(intentActivity);
                    }
                }
            });
            if (isCheckCancelInsurance) {
                this.cancel_insurance_protecting_tag.setVisibility(View.VISIBLE);
                mTvTotalPriceTitle.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(mHotelProduct.cancelInsure.cancelInsureDescNew)) {
                    mCancelInsuranceTv.setText(mHotelProduct.cancelInsure.cancelInsureDescNew);
                    mCancelInsuranceTv.setTextColor(Color.parseColor("#ff9900"));
                    mCancelInsuranceTv.setVisibility(View.VISIBLE);
                } else {
                    mCancelInsuranceTv.setVisibility(View.GONE);
                }
                String readedInsureItemDesc = mHotelProduct.cancelInsure.readedInsureItemDesc;

                // Once a price check response exists, its cancelInsure text wins. If that text is
                // null, the line is hidden rather than falling back to the product text.
                if (mCheckProductPriceResp != null) {
                    if (mCheckProductPriceResp.cancelInsure != null) {
                        readedInsureItemDesc = mCheckProductPriceResp.cancelInsure.insureDesc;
                    } else {
                        readedInsureItemDesc = null;
                    }
                }

                if (!TextUtils.isEmpty(readedInsureItemDesc)) {
                    mReadedCancelInsuranceTv.setText(readedInsureItemDesc);
                    mReadedCancelInsuranceTv.setVisibility(View.VISIBLE);
                } else {
                    mReadedCancelInsuranceTv.setVisibility(View.GONE);
                }
                mCancelInsuranceSubTitleTV.setVisibility(View.GONE);
            } else {

                this.cancel_insurance_protecting_tag.setVisibility(View.GONE);
                mReadedCancelInsuranceTv.setVisibility(View.GONE);
                mTvTotalPriceTitle.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mHotelProduct.cancelInsure.cancelInsureDesc)) {
                    mCancelInsuranceTv.setText(mHotelProduct.cancelInsure.cancelInsureDesc);
                    mCancelInsuranceTv.setTextColor(Color.parseColor("#888888"));
                    mCancelInsuranceTv.setVisibility(View.VISIBLE);
                } else {
                    mCancelInsuranceTv.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(mHotelProduct.cancelInsure.cancelInsureTitle)) {
                    // The first "100%" in the title is replaced, and the replacement is drawn at
                    // 16dp bold. For example, "up to 100% back" with "90%" gives "up to 90% back"
                    // with "90%" enlarged. If the replacement is not found, the text shows
                    // unstyled.
                    String newString = mHotelProduct.cancelInsure.cancelInsureTitle.replace("100%",
                            mHotelProduct.cancelInsure.cancelInsureTitleReplaceStr);
                    SpannableString spanString = new SpannableString(newString);
                    int index = newString.indexOf(mHotelProduct.cancelInsure.cancelInsureTitleReplaceStr);
                    if (index >= 0) {
                        spanString
                                .setSpan(
                                        new AbsoluteSizeSpan(16, true),
                                        index,
                                        index
                                                + mHotelProduct.cancelInsure.cancelInsureTitleReplaceStr
                                                        .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), index, index
                                + mHotelProduct.cancelInsure.cancelInsureTitleReplaceStr.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    mCancelInsuranceSubTitleTV.setText(spanString);
                }
                mCancelInsuranceSubTitleTV.setVisibility(View.VISIBLE);

            }
            mCancelInusranceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    DataCollectUtils.recordClickEvent("ihotelOrderFillingPage",
                            "order_filling_insuranceccl");
                    // Sends an Integer tag, which selects the "cancelInsurance" query.
                    // isCheckCancelInsurance changes only when that request succeeds.
                    checkProductPrice(isChecked ? 1 : 0, null);
                }
            });

        } else {
            mInsuranceLayout.setVisibility(View.GONE);
            mTvTotalPriceTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Plays only while the stamp is visible, which happens only when cancel insurance is checked.
     */
    protected void showCancelInsuranceAnimation() {
        if (this.cancel_insurance_protecting_tag.getVisibility() == View.VISIBLE)
            showStampAnimation(this.cancel_insurance_protecting_tag, false);
    }

    /**
     * 显示退改政策
     */
    protected void showCancelPolicy() {

        // mHotelProduct and its providerInfo must be non-null here.
        if (!TextUtils.isEmpty(mHotelProduct.providerInfo.logo)) {
            booking_icon.setVisibility(View.VISIBLE);
            // 初始化一个单例的图片装载对象
            ImageLoader _imageLoader = ImageLoader.getInstance();
            // 设置一些图片装载时的属性
            DisplayImageOptions _headerDisplayImageOptions = new DisplayImageOptions.Builder().cacheInMemory(
                    true).build();
            _imageLoader.displayImage(mHotelProduct.providerInfo.logo, booking_icon,
                    _headerDisplayImageOptions);
        } else {
            booking_icon.setVisibility(View.GONE);
        }

        // The booking notice comes first, with a prefix, and the special check-in text follows.
        // Empty texts add no row.
        List<String> items = new ArrayList<String>();
        if (!TextUtils.isEmpty(mHotelProduct.bookingDesc)) {
            items.add("重要提示：\n" + mHotelProduct.bookingDesc);
        }
        if (!TextUtils.isEmpty(resp.specialCheckInInstr)) {
            items.add(resp.specialCheckInInstr);
        }
        if (null != mLlCancelPolicy) {
            mLlCancelPolicy.removeAllViews();
        }
        for (String item : items) {
            View tv = LayoutInflater.from(this).inflate(
                    R.layout.global_hotel_restruct_details_room_detail_msg_item, null);
            ((TextView) tv.findViewById(R.id.tv_cancel_rule_room_detail)).setText(item);
            // Each row uses the layout params of the template item row.
            mLlCancelPolicy.addView(tv, mLlCancelPolicyItem.getLayoutParams());
        }
    }




}

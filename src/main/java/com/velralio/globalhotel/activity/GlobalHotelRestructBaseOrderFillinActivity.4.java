package com.velralio.globalhotel.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.velralio.android.globalhotel.R;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.base.GlobalHotelApi;
import com.velralio.globalhotel.entity.AreaCodeEntity;
import com.velralio.globalhotel.entity.GlobalHotelDetailToOrderEntity;
import com.velralio.globalhotel.entity.GlobalHotelInvoiceInfo;
import com.velralio.globalhotel.entity.GlobalHotelOrder;
import com.velralio.globalhotel.entity.GlobalHotelProductID4Req;
import com.velralio.globalhotel.entity.GlobalHotelTraveler;
import com.velralio.globalhotel.entity.IHotelDetailBase;
import com.velralio.globalhotel.entity.IHotelProduct;
import com.velralio.globalhotel.entity.IHotelRoomPerson;
import com.velralio.globalhotel.entity.request.GlobalHotelCreateOrderReq;
import com.velralio.globalhotel.entity.request.GlobalHotelProductRequest;
import com.velralio.globalhotel.entity.response.ActivityCode;
import com.velralio.globalhotel.entity.response.CheckProductPriceResp;
import com.velralio.globalhotel.entity.response.IHotelCancelTypeInfo;
import com.velralio.globalhotel.entity.response.IHotelDetailV2Result;
import com.velralio.globalhotel.entity.response.IHotelProductResp;
import com.velralio.globalhotel.entity.response.IHotelSpecailNeedSelect;
import com.velralio.globalhotel.utils.GlobalHotelChannelId;
import com.velralio.globalhotel.utils.GlobalHotelRestructUtil;
import com.velralio.globalhotel.utils.HotelOrderCreateRequest;
import com.velralio.globalhotel.utils.StringUtils;
import com.velralio.globalhotel.widget.ObservableScrollView;
import com.velralio.myelong.usermanager.User;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Base screen for filling in a global hotel order. It checks the travelers, phone, email and
 * invoice, then builds and sends the create-order request from the product, room and price data
 * held in its fields.
 */
public class GlobalHotelRestructBaseOrderFillinActivity extends BaseNetActivity<IResponse<?>> implements GlobalHotelRestructUtil.IValueSelectorListener, ObservableScrollView.ScrollViewListener {
    protected ActivityCode mIhotelCouponCodeChecked = new ActivityCode();
    protected IHotelProduct.RedCodeType mRedCodeType = new IHotelProduct.RedCodeType();

    protected CheckProductPriceResp mCheckProductPriceResp;

    protected String mchannelId;

    protected String minnerFrom;
    protected int mSourceProviderId;//供应商

    protected int mlocationId;

    protected IHotelDetailBase mHotelDetailBase;
    protected IHotelRoomPerson mHotelRoomPerson;
    protected IHotelProduct mHotelProduct;
    public GlobalHotelDetailToOrderEntity detailToOrderEntity;

    protected List<AreaCodeEntity> mAreaCodeEntities;
    protected String mPhone;
    protected String mEmail;
    protected EditText mEtEmail;
    protected List<String> mAllEmails;

    protected List<IHotelSpecailNeedSelect> mSpecialNeedList;//特殊性
    protected String specialNeedsContent;//如果有其他要求，就是这个值

    private IHotelCancelTypeInfo mCancelTypeInfo;

    protected TextView mTvRoomName;
    protected TextView mTvCheckInDate;
    protected TextView mTvCheckOutDate;
    protected TextView mTvNightSum;
    protected TextView mTvRoomDesc;
    protected TextView mTvPersonNumberTips;
    /**
     * 是否需要邮箱，默认需要
     */
    protected boolean mIsNeedEmail = true;

    protected boolean isCheckCancelInsurance;

    protected View room_person_number_tips_layout;

    protected TextView mTvCancelTitle;
    protected TextView mTvCancelTips;
    protected LinearLayout mCancelTipsLayout;
    protected int mRoomNum = 0;
    protected Calendar mCheckInDate = null;
    protected Calendar mCheckOutDate = null;
    protected EditText mEtEleInvoiceTitle;//电子发票抬头
    protected View mCancelArrow;

    /**
     * Starts at 1, which verify() treats as no invoice.
     */
    int invoice_electric = 1;

    private IHotelProductResp resp = new IHotelProductResp();

    protected GlobalHotelInvoiceInfo mHotelInvoiceInfo;

    protected ArrayList<GlobalHotelTraveler> mTravelerList;

    protected IHotelDetailV2Result.IHotelBedType mSelectBedType;

    //提交数据
    protected void createOrder(String phone, String email, GlobalHotelInvoiceInfo invoiceInfo) {
        if (mHotelProduct == null) {
            return;
        }
        GlobalHotelCreateOrderReq createOrderReq = new GlobalHotelCreateOrderReq();

        //1.cardNo
        if (User.getInstance().isLogin()) {
            // The member card number is sent only for a logged-in user. Guests send null.
            createOrderReq.cardNo = String.valueOf(User.getInstance().getCardNo());
        } else {
            createOrderReq.cardNo = null;
        }
        //2.GlobalHotelProductRequest
        createOrderReq.ihotelProductRequest = createGlobalHotelProductRequestForCreateOrder(mRoomNum);
        //3.ContactPerson
        GlobalHotelCreateOrderReq.ContactPerson mContactPerson = new GlobalHotelCreateOrderReq.ContactPerson();
        mContactPerson.email = email;
        mContactPerson.mobileTelephone = phone;
        createOrderReq.contactPerson = mContactPerson;
        //4.保险
        if (isCheckCancelInsurance) {
            GlobalHotelCreateOrderReq.InsureInfo mInsureInfo = new GlobalHotelCreateOrderReq.InsureInfo();
            // A price-check response, when present, supplies the insurance fee as cancelAmount.
            // Otherwise the fee comes from the product. The company and product ids always come
            // from mHotelProduct.cancelInsure.
            if (mCheckProductPriceResp != null) {
                mInsureInfo.insureFee = mCheckProductPriceResp.cancelAmount.doubleValue();
            } else {
                mInsureInfo.insureFee = mHotelProduct.cancelInsure.insureFee;
            }
            mInsureInfo.insureCompanyId = mHotelProduct.cancelInsure.insuranceCompanyMyId;
            mInsureInfo.insureProductId = mHotelProduct.cancelInsure.productMyId;
            createOrderReq.insureInfo = mInsureInfo;
        }

        //5.入住人
        GlobalHotelCreateOrderReq.InterHotelOrder mInterHotelOrder = new GlobalHotelCreateOrderReq.InterHotelOrder();
        mInterHotelOrder.alltravelers = new ArrayList<GlobalHotelCreateOrderReq.TravelerItem>();
        for (int i = 0; i < mRoomNum; i++) {
            //6.每个房间的入住人
            GlobalHotelCreateOrderReq.TravelerItem travelerItem = new GlobalHotelCreateOrderReq.TravelerItem();
            travelerItem.travelers = new ArrayList<GlobalHotelCreateOrderReq.Traveler>();
            // Travelers are dealt to rooms in turn: room i gets list indices i, i+mRoomNum,
            // i+2*mRoomNum and so on. With 2 rooms and 5 travelers, room 0 gets 0, 2 and 4, and
            // room 1 gets 1 and 3. When mRoomNum is 0, the outer loop never runs and alltravelers
            // stays empty.
            for (int j = 0; (mRoomNum * j + i) < mTravelerList.size(); j++) {
                GlobalHotelTraveler globalHotelTravelerItem = mTravelerList.get(mRoomNum * j + i);
                GlobalHotelCreateOrderReq.Traveler traveler = new GlobalHotelCreateOrderReq.Traveler();
                traveler.firstname = globalHotelTravelerItem.firstname;
                traveler.surname = globalHotelTravelerItem.surname;
                // A bed type picked by the user wins. Otherwise the product's first bed type is
                // used. If the product has no bed types, bedTypeId and bedTypeName keep their
                // defaults.
                if (mSelectBedType != null) {
                    traveler.bedTypeId = mSelectBedType.id;
                    traveler.bedTypeName = mSelectBedType.name;
                } else {
                    if (mHotelProduct.bedTypes.size() > 0) {
                        traveler.bedTypeId = mHotelProduct.bedTypes.get(0).id;
                        traveler.bedTypeName = mHotelProduct.bedTypes.get(0).name;
                    }
                }
                travelerItem.travelers.add(traveler);
            }
            mInterHotelOrder.alltravelers.add(travelerItem);
        }
        createOrderReq.interHotelOrder = mInterHotelOrder;


        createOrderReq.checkProductPriceResp = mCheckProductPriceResp;

        createOrderReq.bookingInfoList = mHotelProduct.bookingInfoList;
        createOrderReq.optionList = mHotelProduct.optionList;


        GlobalHotelCreateOrderReq.OtherInfo mOtherInfo = new GlobalHotelCreateOrderReq.OtherInfo();
        // Only the invoice title is sent. A null invoiceInfo leaves the invoice unset.
        if (invoiceInfo != null) {
            mOtherInfo.invoice = invoiceInfo.title;
        }
        List<String> hotelPreferences = null;
        List<String> hotelPreferencesEn = null;
        // The Chinese and English preference lists are filled in the same order, so index k in
        // each refers to the same need. With no special needs, both stay null and the otherInfo
        // fields are left unset.
        if (mSpecialNeedList != null) {
            hotelPreferences = new ArrayList<String>();
            hotelPreferencesEn = new ArrayList<String>();
            for (IHotelSpecailNeedSelect specailNeed : mSpecialNeedList) {
                hotelPreferences.add(specailNeed.cn);
                hotelPreferencesEn.add(specailNeed.en);
            }
        }
        //特殊要求里面添加上床型
        if (mSelectBedType != null) {
            hotelPreferences.add(mSelectBedType.name);
        }
        if (hotelPreferences != null) {
            mOtherInfo.hotelPreferences = hotelPreferences;
        }
        if (hotelPreferencesEn != null) {
            mOtherInfo.hotelPreferencesEn = hotelPreferencesEn;
        }
        // An empty free-text request is left unset rather than sent as an empty string.
        if (!TextUtils.isEmpty(specialNeedsContent)) {
            mOtherInfo.specialNeedsContent = specialNeedsContent;
        }
        mOtherInfo.OtherString = mHotelProduct.createOrderOther;
        createOrderReq.otherInfo = mOtherInfo;
        createOrderReq.hotelActivitys = getHotelActivitys();
        // Cash back is always sent as 0 from this screen.
        createOrderReq.isCashBack = 0;
        createOrderReq.promotionType = mRedCodeType.promotionType;

        createOrderReq.transPriceDetailStr = resp.transPriceDetailStr;

        // A non-empty global channel id takes precedence over this screen's mchannelId.
        if (!TextUtils.isEmpty(GlobalHotelChannelId.getChannelId())) {
            HotelOrderCreateRequest.requestHttp(createOrderReq, GlobalHotelApi.createOrderV3, StringResponse.class, true, responseCallback, runningList,
                    GlobalHotelChannelId.getChannelId(), minnerFrom);
        } else {
            HotelOrderCreateRequest.requestHttp(createOrderReq, GlobalHotelApi.createOrderV3, StringResponse.class, true, responseCallback, runningList, mchannelId,
                    minnerFrom);
        }
    }

    /**
     * 创建GlobalHotelProductRequest
     */
    protected GlobalHotelProductRequest createGlobalHotelProductRequestForCreateOrder(int roomNum) {
        GlobalHotelProductID4Req pRequestID4Req = new GlobalHotelProductID4Req();
        // Login state is sent as an integer flag: 1 for logged in, 0 for a guest.
        if (User.getInstance().isLogin()) {
            pRequestID4Req.isLogin = 1;
        } else {
            pRequestID4Req.isLogin = 0;
        }
        pRequestID4Req.providerId = mHotelProduct.providerInfo.providerId;
        pRequestID4Req.productSign = mHotelProduct.productSign;
        pRequestID4Req.elongPid = mHotelProduct.elongPid;

        pRequestID4Req.roomId = mHotelProduct.roomId;
        pRequestID4Req.productId = mHotelProduct.productId;

        pRequestID4Req.sourceProviderId = mSourceProviderId;

        GlobalHotelProductRequest pRequest = new GlobalHotelProductRequest();
        pRequest.hotelId = mHotelDetailBase.hotelId;
        pRequest.checkInDate = mCheckInDate;
        pRequest.checkOutDate = mCheckOutDate;

        pRequest.regionInfo = mHotelDetailBase.regionInfo;
        pRequest.locationId = mlocationId;
        pRequest.otaFilter = 0;

        // Guests are sent customer level 0.
        int cutomerLevel = 0;
        if (User.getInstance().isLogin()) {
            cutomerLevel = User.getInstance().getUserLever();
        }
        pRequest.cutomerLevel = cutomerLevel;

        List<IHotelRoomPerson> roomInfos = new ArrayList<IHotelRoomPerson>();
        // Each room gets its own clone of mHotelRoomPerson, so the room list has one entry per
        // room. A roomNum of 0 gives an empty list.
        for (int i = 0; i < roomNum; i++) {
            roomInfos.add((IHotelRoomPerson) mHotelRoomPerson.clone());
        }
        pRequest.roomInfos = roomInfos;
        pRequest.version = 0;
        // Unlike the order's cardNo, this is filled whether or not the user is logged in.
        pRequest.cardNo = String.valueOf(User.getInstance().getCardNo());

        pRequest.productIDInfo = pRequestID4Req;
        return pRequest;
    }

    /**
     * 汇总优惠券活动和礼包活动
     */
    protected List<GlobalHotelOrder.IhotelActivity> getHotelActivitys() {
        // The coupon activity, if any, comes first and gift activities are appended after it. With
        // neither, an empty list is returned, never null.
        List<GlobalHotelOrder.IhotelActivity> hotelActivitys = new ArrayList<GlobalHotelOrder.IhotelActivity>();
        // A coupon counts only when its code is non-empty. Its amount is read from the price-check
        // response.
        if (mIhotelCouponCodeChecked != null && StringUtils.isNotEmpty(mIhotelCouponCodeChecked.couponCode)) {
            GlobalHotelOrder.IhotelActivity ihotelActivity = new GlobalHotelOrder.IhotelActivity();
            ihotelActivity.activityAmount = mCheckProductPriceResp.activityAmount.doubleValue();
            ihotelActivity.activityCode = mIhotelCouponCodeChecked.getCouponCode();
            ihotelActivity.activityExtend = "";
            ihotelActivity.activityId = String.valueOf(mIhotelCouponCodeChecked.activityId);
            hotelActivitys.add(ihotelActivity);
        }
        List<GlobalHotelOrder.IhotelActivity> giftList = getHotelGifts();
        if (giftList != null && giftList.size() > 0) {
            hotelActivitys.addAll(giftList);
        }
        return hotelActivitys;
    }

    /**
     * Returns the index of the first entry whose code matches, ignoring case. An empty code or no
     * match gives 0, which is the same as a match on the first entry.
     */
    protected int getAreaCodeIndx(String acCode) {
        int indx = 0;
        if (!TextUtils.isEmpty(acCode)) {
            for (int i = 0; i < mAreaCodeEntities.size(); i++) {
                AreaCodeEntity areaCodeEntity = mAreaCodeEntities.get(i);
                if (acCode.equalsIgnoreCase(areaCodeEntity.getAcCode())) {
                    indx = i;
                    break;
                }
            }
        }
        return indx;
    }

    /**
     * The email picker and its divider show only when there is at least one saved email.
     */
    protected void setSelectEmailIcon() {
        if (mAllEmails == null || mAllEmails.size() == 0) {
            this.findViewById(R.id.global_hotel_order_pick_email).setVisibility(View.GONE);
            this.findViewById(R.id.global_hotel_order_pick_email_divider).setVisibility(View.GONE);
        } else {
            this.findViewById(R.id.global_hotel_order_pick_email).setVisibility(View.VISIBLE);
            this.findViewById(R.id.global_hotel_order_pick_email_divider).setVisibility(View.VISIBLE);
        }
    }

    protected void hideSelectInvoiceIcon() {
        this.findViewById(R.id.global_hotel_order_pick_invoice).setVisibility(View.GONE);
        this.findViewById(R.id.global_hotel_order_pick_invoice_divider).setVisibility(View.GONE);
    }

    protected void hideSelectTravelerIcon() {
        this.findViewById(R.id.iv_select_traveler).setVisibility(View.GONE);
        this.findViewById(R.id.view_select_divider).setVisibility(View.GONE);
    }

    /**
     * Stops at the first traveler with an empty field or an invalid name and returns false. The
     * message numbers travelers from 1. An empty list returns true.
     */
    private boolean checkNameValid(ArrayList<GlobalHotelTraveler> itemList, boolean isToast) {
        boolean result = false;
        for (int i = 0, size = itemList.size(); i < size; i++) {
            GlobalHotelTraveler traveler = itemList.get(i);
            String firstName = traveler.firstname;
            if (TextUtils.isEmpty(firstName)) {
                if (isToast) {
                    showAlartMsg("请填写第" + (i + 1) + "位入住人的姓");
                }
                return result;
            }
            String lastName = traveler.surname;
            if (TextUtils.isEmpty(lastName)) {
                if (isToast) {
                    showAlartMsg("请填写第" + (i + 1) + "位入住人的名");
                }
                return result;
            }
            if (!treateValidName(lastName) || !treateValidName(firstName)) {
                if (isToast) {
                    showAlartMsg(getString(R.string.glboal_hotel_restruct_customer_name_iserror));
                }
                return result;
            }
        }
        result = true;
        return result;
    }

    /**
     * 校验入住人、手机、邮箱和发票，通过后提交订单
     */
    protected void verify() {
        // Checks run in this order, and the first failure shows its own message and stops. A null
        // product returns with no message.
        if (mHotelProduct == null || !checkNameValid(mTravelerList, true)) {
            return;
        }
        if (findRepeatTraveler(mTravelerList)) {
            showAlartMsg("入住人姓名不能重复");
            return;
        }
        if (!validPhone() || !validateTravelInsuranceResp()) {
            return;
        }
        // The email is re-read and trimmed from the field here, so the checks below and the order
        // use its current text.
        mEmail = mEtEmail.getText().toString().trim();
        // Cancel insurance, gifts and the Agoda option each need an email even when mIsNeedEmail
        // is false. The format check below runs only when mIsNeedEmail is true.
        if (isCheckCancelInsurance && TextUtils.isEmpty(mEmail)) {
            showAlartMsg(getString(R.string.cancel_insurance_email_hint));
            return;
        }
        List<GlobalHotelOrder.IhotelActivity> giftList = getHotelGifts();
        if (giftList != null && giftList.size() > 0 && TextUtils.isEmpty(mEmail)) {
            showAlartMsg(getString(R.string.gift_email_hint));
            return;
        }
        if (isAgodaAdvChecked() && TextUtils.isEmpty(mEmail)) {
            showAlartMsg(getString(R.string.agoda_email_hint));
            return;
        }
        if (mIsNeedEmail) {
            if (StringUtils.isEmpty(mEmail)) {
                showAlartMsg(getString(R.string.global_hotel_restruct_order_email_is_null));
                return;
            }
            if (!StringUtils.isEmail(mEmail)) {
                showAlartMsg(getString(R.string.global_hotel_restruct_order_email_is_error));
                return;
            }
        }
        //发票
        if (invoice_electric == 1) {
            mHotelInvoiceInfo = null;
        } else if (invoice_electric == 2) {
            String eleInvoiceTitle = mEtEleInvoiceTitle.getText().toString().trim();
            if (TextUtils.isEmpty(eleInvoiceTitle)) {
                showAlartMsg(getString(R.string.fapiao_hint));
                return;
            }
            mHotelInvoiceInfo = new GlobalHotelInvoiceInfo();
            mHotelInvoiceInfo.title = eleInvoiceTitle;
        }
        createOrder(mPhone, mEmail, mHotelInvoiceInfo);
    }


    protected void initHotelRoom() {
        // The header reads as the Chinese name followed by the English name in parentheses.
        if (detailToOrderEntity.globalHotelOrder.ihotelInfo != null) {
            setHeader(detailToOrderEntity.globalHotelOrder.ihotelInfo.hotelNameCn + "(" + detailToOrderEntity.globalHotelOrder.ihotelInfo.hotelNameEn + ")");
        }
        //房间类型标题
        mTvRoomName.setText(mHotelProduct.roomName);

        if (mCancelTypeInfo != null) {
            mCancelTipsLayout.setVisibility(View.VISIBLE);
            mTvCancelTitle.setText(mCancelTypeInfo.title);
            mTvCancelTips.setTextColor(Color.parseColor("#888888"));
            mTvCancelTips.setText(Html.fromHtml(mCancelTypeInfo.titleDesc));
            mCancelArrow.setVisibility(View.VISIBLE);
            // setCompoundDrawables draws with the drawable's bounds, so the bounds must be set to
            // the intrinsic minimum size first or the icon does not show.
            Drawable cannotcancel = getResources().getDrawable(R.drawable.cannotcancel);
            cannotcancel.setBounds(0, 0, cannotcancel.getMinimumWidth(), cannotcancel.getMinimumHeight());

            Drawable insurance_checkup = getResources().getDrawable(R.drawable.insurance_checkup);
            insurance_checkup.setBounds(0, 0, insurance_checkup.getMinimumWidth(), insurance_checkup.getMinimumHeight());
            // Types 0 and 1 are shown in red with the can't-cancel icon. Type 0 also hides the
            // arrow but keeps its space. Types 2 and 3 are shown in green with the insurance icon.
            // Any other value keeps the default color, no icon, and a visible arrow.
            switch (mCancelTypeInfo.cancelType) {
                case 0:
                    mCancelArrow.setVisibility(View.INVISIBLE);
                    mTvCancelTitle.setTextColor(getResources().getColor(R.color.red_cancel));
                    mTvCancelTitle.setCompoundDrawables(cannotcancel, null, null, null);
                    break;
                case 1:
                    mTvCancelTitle.setTextColor(getResources().getColor(R.color.red_cancel));
                    mTvCancelTitle.setCompoundDrawables(cannotcancel, null, null, null);
                    break;
                case 2:
                    mTvCancelTitle.setTextColor(getResources().getColor(R.color.green_cancel));
                    mTvCancelTitle.setCompoundDrawables(insurance_checkup, null, null, null);
                    break;
                case 3:
                    mTvCancelTitle.setTextColor(getResources().getColor(R.color.green_cancel));
                    mTvCancelTitle.setCompoundDrawables(insurance_checkup, null, null, null);
                    break;
            }
        } else {
            mCancelTipsLayout.setVisibility(View.GONE);
        }


        if (mHotelProduct.orderDesc != null && mHotelProduct.orderDesc.dateInfo != null) {
            mTvCheckInDate.setText(String.format(getString(R.string.checkin_time), mHotelProduct.orderDesc.dateInfo.inDate));
            mTvCheckOutDate.setText(String.format(getString(R.string.checkout_time), mHotelProduct.orderDesc.dateInfo.outDate));
            // Appending "" makes this the String overload. TextView.setText(int) would treat the
            // day count as a string resource id.
            mTvNightSum.setText(mHotelProduct.orderDesc.dateInfo.days + "");
        }

        // The person description and the customer limit text are joined with no separator. When
        // both are empty, the whole tips row is hidden.
        StringBuilder builder = new StringBuilder();
        if (mHotelProduct.orderDesc != null && !TextUtils.isEmpty(mHotelProduct.orderDesc.personDesc)) {
            builder.append(mHotelProduct.orderDesc.personDesc);
        }
        if (!TextUtils.isEmpty(resp.customerLimitDesc)) {
            builder.append(resp.customerLimitDesc);
        }

        if (!TextUtils.isEmpty(builder.toString())) {
            room_person_number_tips_layout.setVisibility(View.VISIBLE);
            mTvPersonNumberTips.setText(builder.toString());
        } else {
            room_person_number_tips_layout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(resp.checkInPersonStr)) {
            mTvRoomDesc.setVisibility(View.VISIBLE);
            mTvRoomDesc.setText(resp.checkInPersonStr);
        } else {
            mTvRoomDesc.setVisibility(View.GONE);
        }

    }

}

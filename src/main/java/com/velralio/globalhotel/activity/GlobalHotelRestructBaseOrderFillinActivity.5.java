package com.velralio.globalhotel.activity;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.globalhotel.R;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.globalhotel.activity.fragment.OrderFillinPageBaseFragment;
import com.velralio.globalhotel.activity.fragment.OrderFillinPayDetailFragment;
import com.velralio.globalhotel.adapter.RoomNameAdapter;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.base.GlobalHotelApi;
import com.velralio.globalhotel.entity.AreaCodeEntity;
import com.velralio.globalhotel.entity.GlobalHotelOrder;
import com.velralio.globalhotel.entity.GlobalHotelTraveler;
import com.velralio.globalhotel.entity.IHotelProduct;
import com.velralio.globalhotel.entity.request.GetAreaCodeReq;
import com.velralio.globalhotel.entity.response.ActivityCode;
import com.velralio.globalhotel.entity.response.CheckProductPriceResp;
import com.velralio.globalhotel.entity.response.Customer;
import com.velralio.globalhotel.entity.response.FixAndBiddingObject;
import com.velralio.globalhotel.entity.response.GiftCard;
import com.velralio.globalhotel.entity.response.IHotelDetailPriceDetail;
import com.velralio.globalhotel.entity.response.IHotelDetailV2Result;
import com.velralio.globalhotel.entity.response.IHotelProductResp;
import com.velralio.globalhotel.entity.response.IHotelSpecailNeedSelect;
import com.velralio.globalhotel.entity.response.TravelInsuranceResp;
import com.velralio.globalhotel.entity.response.TravelInsuranceUser;
import com.velralio.globalhotel.otto.event.LoginEvent;
import com.velralio.globalhotel.utils.GlobalHotelRestructUtil;
import com.velralio.globalhotel.utils.PayDetailUtils;
import com.velralio.globalhotel.utils.StringUtils;
import com.velralio.globalhotel.widget.ObservableScrollView;
import com.velralio.globalhotel.widget.loadview.mvc.imp.MVCNormalHelper;
import com.velralio.myelong.usermanager.User;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shared base for the hotel order fill-in pages. It dispatches network results by their
 * GlobalHotelApi key and routes each sub-page result by its request code.
 */
public class GlobalHotelRestructBaseOrderFillinActivity extends
        BaseNetActivity<IResponse<?>> implements GlobalHotelRestructUtil.IValueSelectorListener,
        ObservableScrollView.ScrollViewListener {

    /**
     * Wraps a response so it can be handed to mvcHelper.completeRefresh.
     */
    class MvcIData {
        IResponse<?> t;
    }

    MVCNormalHelper mvcHelper;

    protected List<IHotelSpecailNeedSelect> mSpecialNeedList;

    protected List<List<Boolean>> mSpecialNeedCheckedList;
    protected IHotelDetailV2Result.IHotelBedType mSelectBedType;

    protected TextView mTvPriceDetailIcon;
    protected ArrayList<GlobalHotelTraveler> mTravelerList;

    //旅游险
    protected TravelInsuranceResp mTravelInsuranceResp;

    /* 预定房间数 */
    protected int mRoomNum = 0;

    protected TextView mTvAreaCode; // 电话地区编码
    protected TextView mTvAreaNumber; // 电话区号

    protected List<GiftCard> mGiftCards;
    protected String mAreaCode = "";
    protected List<AreaCodeEntity> mAreaCodeEntities;
    protected boolean mFromClickAreaCode;
    /**
     * Eleven digits starting with 1, for example 13012345678. It is replaced by the loaded area
     * code's rule.
     */
    protected String mPhoneValidatorConditions = "^(1[0-9])\\d{9}";

    private Bitmap mBitmap;
    /* 预定人姓名适配器 */
    protected RoomNameAdapter mRoomNameAdapter;
    /* 电话区域选择对话框的当前位置 */
    protected int mAreaCodePos;
    protected EditText mEtEleInvoiceTitle;
    protected EditText mEtPhone;
    protected EditText mEtEmail;


    protected CheckProductPriceResp mCheckProductPriceResp;

    /**
     * Carries the insurance switch state into checkProductPrice.
     */
    class TravelInsuranceSwitchEntity {
        public boolean isSwichChecked;
        public boolean mTravelInsuranceSwitchOn;
    }

    /**
     * 查询全国区号字典
     */
    protected void getAreaCodeReq(boolean showDialog) {
        GetAreaCodeReq getAreaCodeReq = new GetAreaCodeReq();
        getAreaCodeReq.language = 1;
        requestHttp(getAreaCodeReq, GlobalHotelApi.getAreaCode, StringResponse.class, showDialog);
    }

    /**
     * 获取礼品列表
     */
    protected List<GlobalHotelOrder.IhotelActivity> getHotelGifts() {
        // Only cards marked selected become order activities. The result is never null and may be
        // empty.
        List<GlobalHotelOrder.IhotelActivity> hotelActivitys = new ArrayList<GlobalHotelOrder.IhotelActivity>();
        if (mGiftCards != null && mGiftCards.size() > 0) {
            for (GiftCard giftCard : mGiftCards) {
                if (giftCard.isSelected) {
                    GlobalHotelOrder.IhotelActivity giftCardActivity = new GlobalHotelOrder.IhotelActivity();
                    giftCardActivity.activityId = giftCard.activity_id;
                    giftCardActivity.activityCode = giftCard.gift_code;
                    hotelActivitys.add(giftCardActivity);
                }
            }
        }
        return hotelActivitys;
    }


    /**
     * 将电话区号拆分成地区code以及 地区名称
     */
    public String[] splitAreaCode(String areaCodeText) {
        String[] results = null;
        if (!StringUtils.isEmpty(areaCodeText)) {
            results = areaCodeText.split("\\u0028");
            if (results.length > 1) {
                results[1] = "(" + results[1];
            }
        }
        return results;
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> t) {

        super.onTaskPost(request, t);
        JSONObject result;
        // A body that is not valid JSON is only logged. Nothing below runs for it, including the
        // per-API handling.
        try {
            result = (JSONObject) JSONObject.parse(((StringResponse) t).getContent());
        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        }
        GlobalHotelApi req = (GlobalHotelApi) request.getRequestOption().getHusky();
        switch (req) {
            case createOrderV3:
                processCreateOrderResult(result.toJSONString());
                break;
            case getAreaCode:
                if (!checkResponseIsError(result, false, true)) {
                    String areaCodeResult = result.getString("data");
                    mAreaCodeEntities = JSON.parseArray(areaCodeResult,
                            AreaCodeEntity.class);
                    // The list was requested by a tap on the area code, so show the picker now.
                    // Clear the flag so later loads take the silent branch.
                    if (mFromClickAreaCode) {
                        showSelectAreaCode();
                        mFromClickAreaCode = false;
                    } else {
                        if (mAreaCodeEntities != null && mAreaCodeEntities.size() > 0) {

                            // This branch is the silent load. It adopts the entry matching the
                            // current code, taking both its phone regex and its canonical code
                            // from that entry.
                            mAreaCodePos = getAreaCodeIndx(mAreaCode);

                            AreaCodeEntity areaCodeEntity = mAreaCodeEntities.get(mAreaCodePos);
                            mPhoneValidatorConditions = areaCodeEntity.getRegRule();
                            mAreaCode = areaCodeEntity.getAcCode();

                            mTvAreaCode.setText(splitAreaCode(mAreaCodeEntities.get(mAreaCodePos).getAcDsc())[0]);
                            mTvAreaNumber.setText(splitAreaCode(mAreaCodeEntities.get(mAreaCodePos).getAcDsc())[1]);
                        }
                    }
                }
                break;
            case hotelProduct:
                parseProduct(request, t);
                break;
            case hotelProductChanged:
                stopLoadingProgressDialog();

                MvcIData mvcIData = new MvcIData();
                mvcIData.t = t;
                mvcHelper.completeRefresh(mvcIData, null);
                break;
            case checkProductPrice:
                this.checkProductPriceSucess(t.toString(), request.getRequestOption().getTag());
                break;
        }
    }

    private void parseProduct(ElongRequest request, IResponse<?> t) {
        checkResponseIsError(t.toString(), false, false);
        resp = JSON.parseObject(t.toString(), IHotelProductResp.class);

        if (resp.isIsError()) {

            showErrorRoomDialog(resp.getErrorMessage());
        } else {
            // Product state is reset even when the response then carries no product.
            resetProductData();
            // 解析hotelProduct
            IHotelProduct hotelProductInfo = resp.hotelProduct;
            if (hotelProductInfo == null) {

                showNoRoomDialog();
            } else {

                doWithSaleLoginDialog();
                // The new product is stored before the red-packet setup and refresh below run.
                mHotelProduct = hotelProductInfo;

                // The tag carries the room count that was sent with this request. Here it wins
                // over mRoomNum, whereas parseProductChanged uses mRoomNum.
                int roomNum = (int) request.getRequestOption().getTag();
                setProductRedAndnsureIInfo();
                refreshProductInfo(roomNum,true);

                doWithPriceChangeTip();
            }
        }
    }

    /**
     * 酒店推出预订页面时取得的 房型发生变化
     */
    private void parseProductChanged(IResponse<?> t) {
        checkResponseIsError(t.toString(), false, false);
        resp = JSON.parseObject(t.toString(), IHotelProductResp.class);

        if (resp.isIsError()) {

            showErrorRoomDialog(resp.getErrorMessage());
        } else {
            resetProductData();
            // Unlike parseProduct, a changed product also re-initialises travel insurance before
            // refreshing.
            initTravelInsurance();

            // 解析hotelProduct
            IHotelProduct hotelProductInfoChanged = resp.hotelProduct;
            if (hotelProductInfoChanged == null) {

                showNoRoomDialog();
            } else {

                doWithSaleLoginDialog();
                mHotelProduct = hotelProductInfoChanged;
                setProductRedAndnsureIInfo();
                refreshProductInfo(mRoomNum,true);

                doWithPriceChangeTip();
            }
        }
    }

    @Override
    public void onTaskError(ElongRequest request, NetFrameworkError ex) {
        super.onTaskError(request, ex);
        GlobalHotelApi req = (GlobalHotelApi) request.getRequestOption().getHusky();
        switch (req) {
            // On failure the loader is still completed, with null data, so the refresh does not
            // stay pending.
            case hotelProductChanged:
                dismissLoadingProgressDialog();
                mvcHelper.completeRefresh(null, null);
                break;
        }
    }

    @Override
    public void onTaskCancel(ElongRequest request) {
        super.onTaskCancel(request);
        GlobalHotelApi req = (GlobalHotelApi) request.getRequestOption().getHusky();
        switch (req) {
            // A cancelled request ends the refresh the same way as an error.
            case hotelProductChanged:
                dismissLoadingProgressDialog();
                mvcHelper.completeRefresh(null, null);
                break;
        }
    }

    @Override
    public void onTaskTimeoutMessage(ElongRequest request) {
        super.onTaskTimeoutMessage(request);
        GlobalHotelApi req = (GlobalHotelApi) request.getRequestOption().getHusky();
        switch (req) {
            // A timeout also completes the refresh with null data.
            case hotelProductChanged:
                stopLoadingProgressDialog();
                mvcHelper.completeRefresh(null, null);
                break;
        }
    }

    /**
     * Returns true when either total is null, or when the totals differ by strictly more than 1.
     * For example, 100.50 against 99.50 differs by exactly 1.00 and is not a change, but 100
     * against 98.90 differs by 1.10 and is.
     */
    boolean isPriceChange(BigDecimal priceTotal1, BigDecimal priceTotal2) {
        boolean flag = false;
        if (priceTotal1 != null && priceTotal2 != null) {

            BigDecimal result = priceTotal1.subtract(priceTotal2);

            if (result.abs().compareTo(new BigDecimal(1)) > 0) {
                flag = true;
            }
        } else {
            flag = true;
        }

        return flag;
    }

    /**
     * Null first price gives false; a non-null first price against a null second gives true.
     * Otherwise only a strictly positive difference counts, so equal prices give false.
     */
    boolean isPrice1GreaterPrice2(BigDecimal priceTotal1, BigDecimal priceTotal2) {
        boolean flag = false;
        if (priceTotal1 != null) {
            if (priceTotal2 == null) {
                flag = true;
            } else {
                BigDecimal result = priceTotal1.subtract(priceTotal2);

                if (result.compareTo(new BigDecimal(0)) > 0) {
                    flag = true;
                }
            }

        } else {
            flag = false;
        }

        return flag;
    }

    /**
     * 姓和名是否合法
     */
    protected boolean treateValidName(String Name) {
        // Accepts only one or more ASCII letters. Empty text, spaces, hyphens and non-Latin
        // letters all fail.
        String check = "^[a-zA-Z]+$";
        Pattern regex = Pattern.compile(check);
        Matcher matcher = regex.matcher(Name);
        boolean isMatched = matcher.matches();
        return isMatched;
    }

    private IHotelProductResp resp = new IHotelProductResp();

    //保存原来选中的优惠券码
    protected ActivityCode mIhotelCouponCodeChecked = new ActivityCode();
    protected IHotelProduct.RedCodeType mRedCodeType = new IHotelProduct.RedCodeType();

    //保存原来选中的礼品列表
    protected ArrayList<FixAndBiddingObject> mIhotelHappyGiftListChecked = new ArrayList<FixAndBiddingObject>();

    protected IHotelProduct mHotelProduct;

    /**
     * 特殊服务
     */
    protected String specialNeedsContent;

    /**
     * 显示价格明细
     */
    private void onPriceDetailClickNew() {
        IHotelDetailPriceDetail mPriceDetail = null;
        // A re-priced detail from checkProductPrice takes precedence over the product response.
        if (mPriceDetail == null && mCheckProductPriceResp != null) {
            mPriceDetail = mCheckProductPriceResp.priceDetail;
        }
        // The product response's detail is used only when it carries a total.
        if (mPriceDetail == null && resp != null && resp.priceDetail != null
                && resp.priceDetail.totalMoney != null) {
            mPriceDetail = resp.priceDetail;
        }
        if (mPriceDetail != null) {
            // This writes onto the detail object itself, so the limit text stays on it.
            if (!StringUtils.isEmpty(resp.customerLimitDesc)) {
                mPriceDetail.customerLimitDesc = resp.customerLimitDesc;
            }
            // The button toggles: an open panel is closed, otherwise a new fragment is built and
            // shown.
            if (payDetailFragment != null && payDetailFragment.isAdded()) {
                payDetailFragment.finish();
            } else {
                fillin_pay_detail_layout.setVisibility(View.VISIBLE);
                payDetailFragment = new PayDetailUtils.PriceDetailBuilder(this, mPriceDetail).setContainerViewId(R.id.fillin_pay_detail_layout)
                        .setCloseListener(new OrderFillinPageBaseFragment.IFragmentCloseListener() {
                            @Override
                            public void onPageClose() {
                                // The close and show callbacks keep the icon in step with the
                                // panel's visibility.
                                fillin_pay_detail_layout.setVisibility(View.GONE);
                                Drawable pay_down_drawable = getResources().getDrawable(R.drawable.icon_show_charge);
                                pay_down_drawable.setBounds(0, 0, pay_down_drawable.getMinimumWidth(), pay_down_drawable.getMinimumHeight());
                                mTvPriceDetailIcon.setCompoundDrawables(null, pay_down_drawable, null, null);
                            }

                            @Override
                            public void onPageShow() {
                                fillin_pay_detail_layout.setVisibility(View.VISIBLE);
                                Drawable pay_up_drawable = getResources().getDrawable(R.drawable.icon_hidden_charge);
                                pay_up_drawable.setBounds(0, 0, pay_up_drawable.getMinimumWidth(), pay_up_drawable.getMinimumHeight());
                                mTvPriceDetailIcon.setCompoundDrawables(null, pay_up_drawable, null, null);
                            }
                        }).show();
            }
        }
    }

    View fillin_pay_detail_layout;
    OrderFillinPayDetailFragment payDetailFragment;

    public void getDrawingCache(final View v) {
        ViewTreeObserver vto = v.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first so it fires only once. Returning true lets
                // that frame draw, and the cache is taken once layout is done.
                v.getViewTreeObserver().removeOnPreDrawListener(this);
                v.buildDrawingCache();
                mBitmap = v.getDrawingCache();

                return true;
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The activity finishes for any result of this request. A result of 0 (RESULT_CANCELED)
        // leads to the order page and RESULT_OK leads to the success page.
        if (requestCode == 0) {
            if (resultCode == 0) {
                gotoHotelOrderPage();
            } else if (resultCode == Activity.RESULT_OK) {
                gotoSuccessPage();
            }
            finish();
        } else if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                setPhoneFromContact(data);
            }
        }
        // 特殊需求
        else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                mSpecialNeedCheckedList = (List<List<Boolean>>) data
                        .getSerializableExtra("specialNeedCheckedList");
                mSpecialNeedList = getCheckedSpecialNeedList(mSpecialNeedCheckedList);

                specialNeedsContent = data.getStringExtra("specialNeedsContent");
                mSelectBedType = (IHotelDetailV2Result.IHotelBedType) data.getSerializableExtra("selectBedType");

                setSpecialNeedText();
            }
        }
        // 房间预定人
        else if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {

                ArrayList<Customer> list = (ArrayList<Customer>) data.getSerializableExtra("selected_customer");

                // An empty or missing selection keeps the current travelers. This return also
                // skips super.onActivityResult.
                if (list == null || list.isEmpty()) {
                    return;
                }
                // The traveler list is replaced wholesale, mapping firstName to firstname and
                // lastName to surname.
                mTravelerList.clear();
                Iterator<Customer> iter = list.iterator();

                while (iter.hasNext()) {
                    Customer temp = (Customer) iter.next();
                    GlobalHotelTraveler mCurrentTraveler = new GlobalHotelTraveler();
                    mCurrentTraveler.firstname = temp.firstName;
                    mCurrentTraveler.surname = temp.lastName;

                    mTravelerList.add(mCurrentTraveler);
                }

                mRoomNameAdapter.notifyDataSetChanged();

            }
        }

        // 邮箱
        else if (requestCode == 4) {

            if (resultCode == Activity.RESULT_OK && data != null) {
                Customer c = (Customer) data
                        .getSerializableExtra("customer");
                mEtEmail.setText(c.email);
            }
        } else if (requestCode == 8) {

            if (resultCode == Activity.RESULT_OK && data != null) {
                Customer customer = (Customer) data
                        .getSerializableExtra("customer");

                // The phone field keeps its old text if the contact has no number, but it still
                // takes focus.
                if (customer.telNumStr != null) {
                    mEtPhone.setText(customer.telNumStr.trim());
                }
                mEtPhone.setFocusable(true);
                mEtPhone.setFocusableInTouchMode(true);
                mEtPhone.requestFocus();
            }
        } else if (requestCode == 7) {

            if (resultCode == Activity.RESULT_OK && data != null) {
                Customer customer = (Customer) data
                        .getSerializableExtra("customer");
                mEtEleInvoiceTitle.setText(customer.invoiceTitle);
            }
        }
        // 选择红包
        else if (requestCode == 5) {
            if (resultCode == Activity.RESULT_OK && data != null){

                GlobalHotelRedPaperSelectActivity.RedPaperSelectRenEntity mResult = GlobalHotelRedPaperSelectActivity.getResult(data);
                // Re-pricing is requested only when the selection differs from the one already
                // applied.
                if (!isSameRedPaperSelected(mResult)){
                    checkProductPrice(mResult, null);
                }
            }
        }
        // 选择礼品
        else if (requestCode == 10) {
            if (resultCode == Activity.RESULT_OK && data != null) {

                GlobalHotelHappyGiftSelectActivity.HappyGiftSelectRenEntity mResult = GlobalHotelHappyGiftSelectActivity.getResult(data);
                if (!isSameHappyGiftSelected(mResult)){
                    checkProductPrice(mResult, null);
                }
            }
        }
        // 旅游险选中联系人
        else if (requestCode == 9) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // 旅游保险，选择不同的用户，进行校验。
                TravelInsuranceUser bean = (TravelInsuranceUser) data.getSerializableExtra(TravelInsuranceUser.class.getName());
                int position = data.getIntExtra("position", 0);
                // The list is copied before the picked user is set at position, default 0, so the
                // response's own list is not modified before re-pricing.
                List<TravelInsuranceUser> travelInsuranceUserList = new ArrayList<TravelInsuranceUser>();
                travelInsuranceUserList.clear();
                travelInsuranceUserList.addAll(mTravelInsuranceResp.travelInsuranceUserList);
                travelInsuranceUserList.set(position, bean);

                TravelInsuranceSwitchEntity entity = new TravelInsuranceSwitchEntity();
                // Choosing an insured person implies insurance is switched on for the price check.
                entity.mTravelInsuranceSwitchOn = true;
                this.checkProductPrice(entity, travelInsuranceUserList);
            }
        }
        // 从未登录变为登录
        else if (requestCode == 11) {
            // Still not logged in, whatever the result: the sale-login prompt is shown again.
            if (!User.getInstance().isLogin()) {
                doWithSaleLoginDialog();
            } else if (resultCode == Activity.RESULT_OK) {
                // After login, the login event is posted. The logged-in fill-in page is opened
                // with the same detail entity and this page is closed.
                new GlobalHotelRestructUnLoginOrderFillinActivity.LoginUpdateRegisterImp().postCommentReplyMessage(new LoginEvent());

                Intent intent = new Intent(this, GlobalHotelRestructOrderFillinActivity.class);
                intent.putExtra("globalHotelDetailToOrderEntity", getIntent().getSerializableExtra("globalHotelDetailToOrderEntity"));
                startActivity(intent);
                finish();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 判断是否是同一个红包
     */
    private boolean isSameRedPaperSelected(GlobalHotelRedPaperSelectActivity.RedPaperSelectRenEntity mResult) {

        ActivityCode mActivityCode = mResult.activityCode;
        IHotelProduct.RedCodeType redCodeType = mResult.redCodeType;

        // Counts as the same only when the coupon code and the promotion type both match. Any null
        // counts as different, which triggers a re-price.
        return mIhotelCouponCodeChecked != null
                && mActivityCode != null
                && mIhotelCouponCodeChecked.couponCode != null
                && mIhotelCouponCodeChecked.couponCode.equals(mActivityCode.couponCode)
                && mRedCodeType != null
                && redCodeType != null
                && mRedCodeType.promotionType == redCodeType.promotionType;
    }

    private boolean isSameHappyGiftSelected(GlobalHotelHappyGiftSelectActivity.HappyGiftSelectRenEntity mResult) {

        ArrayList<FixAndBiddingObject> happyGiftList = mResult.happyGiftList;
        // The comparison is position by position, so the same gifts in a different order count as
        // different. Two empty lists count as the same, and a null list does not.
        if (happyGiftList != null && mIhotelHappyGiftListChecked.size() == happyGiftList.size()){

            for (int i = 0; i < happyGiftList.size(); i++){
                if (happyGiftList.get(i).activityId != mIhotelHappyGiftListChecked.get(i).activityId
                        || happyGiftList.get(i).promotionType != mIhotelHappyGiftListChecked.get(i).promotionType){
                    return false;
                }
            }

            return true;

        }else {
            return false;
        }
    }

    /**
     * Does nothing here. Requested for request code 0 with RESULT_OK.
     */
    protected void gotoSuccessPage() {

    }

    /**
     * Does nothing here. Requested for request code 0 with result 0.
     */
    protected void gotoHotelOrderPage() {
    }
}

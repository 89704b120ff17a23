package com.velralio.globalhotel.activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.velralio.android.globalhotel.R;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.globalhotel.activity.fragment.OrderFillinFirstLoadingFragmentDialog;
import com.velralio.globalhotel.activity.fragment.OrderFillinPayDetailFragment;
import com.velralio.globalhotel.adapter.AreaCodeListAdapter;
import com.velralio.globalhotel.adapter.RoomNameAdapter;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.base.GlobalHotelApi;
import com.velralio.globalhotel.dialogutil.BaseInfoDialog;
import com.velralio.globalhotel.entity.AreaCodeEntity;
import com.velralio.globalhotel.entity.GlobalHotelDetailToOrderEntity;
import com.velralio.globalhotel.entity.GlobalHotelInvoiceInfo;
import com.velralio.globalhotel.entity.GlobalHotelTraveler;
import com.velralio.globalhotel.entity.IHotelDetailBase;
import com.velralio.globalhotel.entity.IHotelProduct;
import com.velralio.globalhotel.entity.IHotelRoomPerson;
import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.entity.response.ActivityCode;
import com.velralio.globalhotel.entity.response.CheckProductPriceResp;
import com.velralio.globalhotel.entity.response.FixAndBiddingObject;
import com.velralio.globalhotel.entity.response.GiftCard;
import com.velralio.globalhotel.entity.response.GlobalHotelCreateOrderResp;
import com.velralio.globalhotel.entity.response.IHotelCancelTypeInfo;
import com.velralio.globalhotel.entity.response.IHotelDetailV2Result;
import com.velralio.globalhotel.entity.response.IHotelProductResp;
import com.velralio.globalhotel.entity.response.IHotelSpecailNeedSelect;
import com.velralio.globalhotel.entity.response.TravelInsuranceResp;
import com.velralio.globalhotel.service.GlobalHotelRestructOrderFillinService;
import com.velralio.globalhotel.ui.MaxHeightTouchGridView;
import com.velralio.globalhotel.utils.GlobalHotelRestructUtil;
import com.velralio.globalhotel.utils.GlobalMVTTools;
import com.velralio.globalhotel.widget.AndroidLWavesTextView;
import com.velralio.globalhotel.widget.LinearListView;
import com.velralio.globalhotel.widget.MaxHeightListView;
import com.velralio.globalhotel.widget.ObservableScrollView;
import com.velralio.globalhotel.widget.Switch;
import com.velralio.globalhotel.widget.downtoast.DownToastView;
import com.velralio.globalhotel.widget.loadview.mvc.IDataAdapter;
import com.velralio.globalhotel.widget.loadview.mvc.IDataSource;
import com.velralio.globalhotel.widget.loadview.mvc.imp.MVCNormalHelper;
import com.velralio.globalhotel.widget.loadview.mvc.imp.NormalLoadViewFactory;
import com.velralio.globalhotel.widget.pop.PriceChangeBottomPopView;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 订单填写
 *
 */

public class GlobalHotelRestructBaseOrderFillinActivity extends
        BaseNetActivity<IResponse<?>> implements ObservableScrollView.ScrollViewListener,
        GlobalHotelRestructUtil.IValueSelectorListener {


    /**
     * Wraps one response so it can pass through the generic load-view data source and adapter.
     */
    class MvcIData {
        IResponse<?> t;
    }

    public GlobalHotelDetailToOrderEntity detailToOrderEntity;

    public GlobalHotelCreateOrderResp hotelCreateOrderResp;

    // 主布局
    protected FrameLayout all_layout;

    protected TextView mTvTotalPriceLocal;

    /**
     * An email is required unless a subclass or response turns this off.
     */
    protected boolean mIsNeedEmail = true;
    protected DownToastView downToastMsg;

    // 退改的提示信息
    protected TextView mTvCancelTips;

    // 退改的布局
    protected LinearLayout mLlCancelPolicy;

    protected LinearLayout mLlCancelPolicyItem;

    // 退改的标题
    protected TextView mTvCancelTitle;

    // 房间详细信息
    protected LinearLayout mRoomDetailLayout;

    protected LinearLayout mCancelTipsLayout;

    protected ImageView mRoomArrow;

    // 房间名
    protected TextView mTvRoomName;

    protected TextView mTvTotalPriceTitle;

    // 晚数
    protected TextView mTvNightSum;

    // 入住日期
    protected TextView mTvCheckInDate;

    // 离店日期
    protected TextView mTvCheckOutDate;

    // 礼品券
    protected TextView mTvHappyGiftHint;

    protected LinearLayout mLlRoomContainer;

    protected TextView mTvHappyGiftActivityAmout;

    protected LinearLayout mFCodeLayout;

    protected TextView mFCodeDesc;

    protected LinearLayout mHappyGiftContent;

    protected LinearLayout mFCodeContent;

    // 保险布局
    protected LinearLayout mInsuranceLayout;

    /**
     * Permission results come back through a separate callback from activity results. This 4
     * therefore does not collide with ACTIVITY_SELECT_EMAIL.
     */
    public static final int REQUEST_READ_CONTACT_PERMISSION = 4;

    /**
     * 9 is not used by the activity request codes below. Any new code must avoid every value
     * already taken there.
     */
    public static final int ACTIVITY_USER_EDIT = 9;

    protected LinearLayout mHappyGiftLayout;

    protected AndroidLWavesTextView mGoToNext;

    /**
     * 礼品券
     */
    protected List<GiftCard> mGiftCards;

    /**
     * 选择的特殊需求项目
     */
    protected List<List<Boolean>> mSpecialNeedCheckedList;

    /**
     * 特殊需求项目
     */
    protected List<IHotelSpecailNeedSelect> mSpecialNeedList;

    /**
     * 特殊需求内容
     */
    protected String specialNeedsContent;

    protected View global_hotel_order_specail_need_layout;

    // F码
    protected TextView mTvFcodeActivityAmout;

    protected int mSourceProviderId;

    protected String mLastFirstName;

    protected String mLastSurName;

    protected String mLastPhone;

    protected String mLastEmail;

    protected int mDays;

    // 入住日期
    protected Calendar mCheckInDate = null;

    // 离店日期
    protected Calendar mCheckOutDate = null;

    // 房间数
    protected int mRoomNum = 0;

    // 选择的房间
    protected int mRoomNumPos = 0;

    protected MaxHeightTouchGridView mRoomNumberGv;

    protected int mlocationId;

    protected String mchannelId;

    protected String minnerFrom;

    protected TextView mTvRoomDesc;

    protected TextView mProductDescTextView;

    protected IHotelDetailV2Result.IHotelBedType mSelectBedType;

    // 返现部分
    protected TextView global_hotel_order_cash_back_price;

    protected TextView mTvRoomSum;

    // 确认入住人姓名填写的描述规则
    protected TextView mTvRoomPersonFillInDesc;

    // 确认入住人下面的错误提示
    protected TextView mTvRoomPersonFillInTips;

    // 确认入住人下面的错误提示整体布局
    protected View room_person_number_tips_layout;

    protected TextView mTvPersonNumberTips;

    /********* 填写联系人信息 *********/
    protected EditText mEtPhone;

    protected String mElongPid;
    protected String mOrderId;

    protected String mGorderId;

    /**
     * 选择房间的适配器
     */
    protected ArrayAdapter mSelectRoomNumAdapter;

    protected TextView mCustomerLimit;

    protected LinearLayout mHappyGiftPromotionLables;

    protected LinearLayout mLlHotelPromotionContent;

    /********* 填写联系人信息 *********/

    protected ImageView mIvOrderPhoneClear;

    protected TextView mTvHappyGiftActivityAmoutDesc;

    /**
     * These start as empty objects rather than null, so reading the chosen coupon or gifts before
     * any selection needs no null check.
     */
    protected IHotelProduct.RedCodeType mRedCodeType = new IHotelProduct.RedCodeType();

    protected ActivityCode mIhotelCouponCodeChecked = new ActivityCode();

    protected ArrayList<FixAndBiddingObject> mIhotelHappyGiftListChecked = new ArrayList<FixAndBiddingObject>();

    /**
     * 区号选择
     */
    protected int mAreaCodePos;

    protected String mAreaCode = "";

    protected TextView mTvAreaCode;

    protected boolean mFromClickAreaCode;

    protected EditText mEtEmail;

    protected int mSelectedEmailPosition = 0;

    protected boolean mIsGetEmails = false;

    protected LinearLayout promotionLables;

    protected EditText mEtEleInvoiceTitle;

    /**
     * Ids passed through IValueSelectorListener to tell which picker returned a value: room count,
     * area code or email.
     */
    public static final int VALUE_SELECTOR_SETROOMNUM = 0x0;
    public static final int VALUE_SELECTOR_SETAREACODE = 0x1;
    public static final int VALUE_SELECTOR_EMAIL = 0x2;

    protected RoomNameAdapter mRoomNameAdapter;

    protected TextView mTvAreaNumber;
    private Bitmap mBitmap;

    private ImageView booking_icon;

    protected ImageView mIvOrderEmailClear;

    protected TextView mTvFcodeHint;

    protected TextView mTvLogin;

    protected TextView mTvPriceDetailIcon;

    protected ImageView iv_select_traveler;

    protected View view_select_divider;

    protected ImageView mMinusImageView, mPlusImageView;

    // 房间数
    protected TextView mNumberTextView;

    protected PriceChangeBottomPopView popView;

    protected ImageView mIvEleInvoiceTitleClear;

    private String mQueryResult;
    private boolean isFirstRequestProduct = true;

    private IHotelProductResp resp = new IHotelProductResp();

    protected LinearListView mMaxHeightListView;

    protected View activity_gap;

    protected IHotelDetailBase mHotelDetailBase;
    protected IHotelRoomPerson mHotelRoomPerson;
    protected IHotelProduct mHotelProduct;
    protected CheckProductPriceResp mCheckProductPriceResp;

    public GlobalHotelRestructOrderFillinService mOrderFillinService = new GlobalHotelRestructOrderFillinService();

    /**
     * Actions taken from the create-order result dialog. Unlike the load-view refresh, refreshPage
     * re-requests through hotelProduct with the current room count. For example, with mRoomNum = 3
     * it prices three rooms.
     */
    GlobalHotelRestructOrderFillinService.ICreateOrderResultOnClickCallBack mICreateOrderResultOnClickCallBack = new GlobalHotelRestructOrderFillinService.ICreateOrderResultOnClickCallBack() {

        @Override
        public void backPage() {
            back();
        }

        @Override
        public void refreshPage() {
            hotelProductRequest(mRoomNum, GlobalHotelApi.hotelProduct, true);
        }
    };

    OrderFillinFirstLoadingFragmentDialog dialogFragment;

    /**
     * Request codes for activities started for a result. Each must be unique, because the result
     * handler can only tell them apart by value. 6 and 11 both open login but for different
     * follow-ups.
     */
    protected static final int ACTIVITY_PAYMENT = 0;
    protected static final int ACTIVITY_PICK_CONTACT = 1;
    protected static final int ACTIVITY_SPECAIL_NEED = 2;
    protected static final int ACTIVITY_SELECT_TRAVELER = 3;
    protected static final int ACTIVITY_SELECT_EMAIL = 4;
    protected static final int ACTIVITY_SELECT_COUPON = 5;
    protected static final int ACTIVITY_SELECT_INVOICE = 7;
    protected static final int ACTIVITY_SELECT_TELEPHONE = 8;
    protected static final int ACTIVITY_SELECT_HAPPY_GIFT = 10;
    protected static final int ACTIVITY_LOGIN_FOR_ORDER = 6;
    protected static final int ACTIVITY_LOGIN_FOR_SALES = 11;
    protected TextView mTvSpecialNeed;

    /**
     * Invoice kinds: none, personal or company.
     */
    static final int INVOICE_TYPE_NONE = 0;
    static final int INVOICE_TYPE_PERSON = 1;
    static final int INVOICE_TYPE_UNIT = 2;

    protected LinearLayout invoice_electric_wrapper;
    protected LinearLayout invoice_electric_edit_wrapper;
    protected View invoice_wrapper;
    protected TextView invoice_title;

    /**
     * Input length caps for email, phone and invoice title.
     */
    protected static final int maxEmailLength = 59;
    protected static final int maxPhoneLength = 19;

    protected static final int maxInvoiceTitleLength = 79;

    protected GlobalHotelInvoiceInfo mHotelInvoiceInfo;

    View fillin_pay_detail_layout;
    OrderFillinPayDetailFragment payDetailFragment;

    protected ObservableScrollView fillin_scrollview;

    ImageView iv_anim_tag;
    RelativeLayout fillin_scrollview_inner_layout_anim_layout;
    RelativeLayout fillin_scrollview_inner_layout;
    LinearLayout fillin_scrollview_inner_layout_list_item;

    // 保险
    protected View travel_insurance_layout;
    protected Switch mTravelInsuranceProductSwitch;
    protected MaxHeightListView mTravelInusranceListView;

    // 保险边框
    protected ImageView travel_insurance_protecting_tag;

    // 保险描述
    protected TextView readed_travel_insurance_content;

    private ArrayList<BaseItem> mBaseItems = new ArrayList<BaseItem>();

    /**
     * mAllTravelers holds one traveler list per room. The outer index follows the room order.
     */
    protected ArrayList<GlobalHotelTraveler> mTravelerList;
    protected ArrayList<ArrayList<GlobalHotelTraveler>> mAllTravelers;

    int invoice_electric = 1;

    protected boolean isCheckCancelInsurance;

    protected TextView tv_person;
    protected TextView tv_unit;

    View mAgodaAdvLayout;
    Switch mAgodaAdvSwitch;
    TextView mAgodaAdvTitle;

    protected List<String> mAllEmails;
    private IHotelCancelTypeInfo mCancelTypeInfo;

    protected Switch mCancelInusranceSwitch;

    protected TextView mCancelInsuranceTv;
    protected TextView mReadedCancelInsuranceTv;
    protected TextView mCancelInsurancePriceTV;
    protected TextView mCancelInsuranceSubTitleTV;
    protected LinearLayout mLlCancelInsurancePrice;
    protected View mCancelInsuranceDetailIcon;
    protected View mCancelArrow;
    protected View mInsuranceGap;

    protected View mLlCancelInsuranceSwitch;
    protected View mCancelInsuranceContentLayout;
    protected View mViewCancelInsuranceDivider;
    protected View mTravelInsuranceDetail, mTravelInsuranceDetailIcon;
    protected TextView mTravelInsuranceSubTitleTV, mTravelInsuranceTotalPrice, mTravelInsuranceTotalPricePre, mTravelInsuranceMaxNumber, mTravelInsuranceNumberTips;
    protected TravelInsuranceResp mTravelInsuranceResp;
    protected View mTravelInsuranceContentLayout;
    /**
     * Insurance starts switched off, with a count of one insured person.
     */
    private int mCurrentInsuranceNumber = 1;
    private boolean mTravelInsuranceSwitchOn = false;

    protected AreaCodeListAdapter mAreaCodeListAdapter;

    protected List<AreaCodeEntity> mAreaCodeEntities;

    protected String mPhone;
    protected String mEmail;

    protected View email_hint;

    /**
     * Matches eleven digits starting with 1, for example "13812345678". The second digit may be
     * any digit.
     */
    protected String mPhoneValidatorConditions = "^(1[0-9])\\d{9}";

    protected ImageView cancel_insurance_protecting_tag;

    protected TextView global_hotel_invoice_tips;

    BaseInfoDialog mInfoDialog;

    /**
     * Receives the product response for the load view. getData returns null, so the helper cannot
     * read data back from here.
     */
    IDataAdapter loadViewAdapter = new IDataAdapter<MvcIData>() {
        IResponse<?> response;

        @Override
        public void notifyDataChanged(MvcIData newData, boolean isRefresh) {
            // The response is kept so that isEmpty turns false after the first delivery. Until
            // then the load view treats the page as empty.
            response = newData.t;
            parseProductChanged(response);
            // The bottom bar is made visible only once a response has been parsed.
            findViewById(R.id.global_hotel_order_bottom_layout).setVisibility(View.VISIBLE);
        }

        @Override
        public MvcIData getData() {
            return null;
        }

        @Override
        public boolean isEmpty() {
            return response == null;
        }
    };

    /**
     * Feeds the load view. Each refresh always re-prices for one room, whatever mRoomNum holds,
     * and reports through hotelProductChanged rather than hotelProduct. The url argument is
     * ignored.
     */
    IDataSource loadViewDataSource = new IDataSource<MvcIData>() {

        @Override
        public void refresh(String url) {
            // The form is reset to one room first, so it matches the one-room request sent two
            // lines below.
            refreshProductInfo(1, true);
            mvcHelper.startRefreshStatus();
            hotelProductRequest(1, GlobalHotelApi.hotelProductChanged, false);
            // The page-show event is recorded only when detail data came in. A null entity skips
            // the event but not the request.
            if (detailToOrderEntity != null) {
                GlobalMVTTools.recordShowEventHasCity(GlobalHotelRestructBaseOrderFillinActivity.this, "ihotelOrderFillingPage", detailToOrderEntity.regionId);
            }
            showLoadingProgressDialog();
        }

        // The product info is a single page, so there is never more to load and nothing is
        // appended.
        @Override
        public boolean hasMore() {
            return false;
        }

        @Override
        public void loadMore() {

        }

        @Override
        public boolean hideNoMore() {
            return false;
        }
    };

    MVCNormalHelper mvcHelper;

    NormalLoadViewFactory loadViewFactory;
}

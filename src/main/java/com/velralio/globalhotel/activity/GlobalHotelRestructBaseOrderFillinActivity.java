/*
 * Runs the order fill-in screen for an international hotel booking, from the first product load to
 * handing off to payment. onCreate reads a GlobalHotelDetailToOrderEntity from the intent, and
 * initViewMvcData starts a load-view refresh whose product reply is parsed and drawn by
 * refreshProductInfo. Network replies reach onTaskPost and are routed by their GlobalHotelApi key,
 * and sub-page results reach onActivityResult by request code. Coupon, happy gift and both
 * insurance choices are only proposed through checkProductPrice; checkProductPriceSucess commits
 * them to fields when the reply succeeds. The Next button runs verify, then createOrder, and
 * processCreateOrderResult opens payment, guarantee or the success hook according to payType.
 */
package com.velralio.globalhotel.activity;
import android.Manifest;
import android.Manifest.permission;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velralio.activity.others.LoginActivity;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.globalhotel.R;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.globalhotel.activity.fragment.CancelPolicyDialogFragment;
import com.velralio.globalhotel.activity.fragment.GiftNoUrlDialogFragment;
import com.velralio.globalhotel.activity.fragment.GlobalHotelSonRoomDetailFragment;
import com.velralio.globalhotel.activity.fragment.OrderFillinFirstLoadingFragmentDialog;
import com.velralio.globalhotel.activity.fragment.OrderFillinPageBaseFragment;
import com.velralio.globalhotel.activity.fragment.OrderFillinPayDetailFragment;
import com.velralio.globalhotel.activity.fragment.RoomPersonDialogFragment;
import com.velralio.globalhotel.adapter.AreaCodeListAdapter;
import com.velralio.globalhotel.adapter.RoomNameAdapter;
import com.velralio.globalhotel.adapter.TravelInsuranceUserAdapter;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.base.GlobalHotelApi;
import com.velralio.globalhotel.dialogutil.BaseInfoDialog;
import com.velralio.globalhotel.dialogutil.DialogUtils;
import com.velralio.globalhotel.dialogutil.GlobalHotelOrderQuitConfirmDialog;
import com.velralio.globalhotel.entity.AreaCodeEntity;
import com.velralio.globalhotel.entity.GlobalHotelCustomer;
import com.velralio.globalhotel.entity.GlobalHotelDetailToOrderEntity;
import com.velralio.globalhotel.entity.GlobalHotelInvoiceInfo;
import com.velralio.globalhotel.entity.GlobalHotelOrder;
import com.velralio.globalhotel.entity.GlobalHotelProductID4Req;
import com.velralio.globalhotel.entity.GlobalHotelTraveler;
import com.velralio.globalhotel.entity.IHotelDetailBase;
import com.velralio.globalhotel.entity.IHotelProduct;
import com.velralio.globalhotel.entity.IHotelRoomPerson;
import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.entity.request.CheckProductPriceReq;
import com.velralio.globalhotel.entity.request.GetAreaCodeReq;
import com.velralio.globalhotel.entity.request.GlobalHotelCreateOrderReq;
import com.velralio.globalhotel.entity.request.GlobalHotelProductRequest;
import com.velralio.globalhotel.entity.response.ActivityCode;
import com.velralio.globalhotel.entity.response.CheckProductPriceResp;
import com.velralio.globalhotel.entity.response.Customer;
import com.velralio.globalhotel.entity.response.CustomerResponse;
import com.velralio.globalhotel.entity.response.FixAndBiddingObject;
import com.velralio.globalhotel.entity.response.GiftCard;
import com.velralio.globalhotel.entity.response.GlobalHotelCreateOrderResp;
import com.velralio.globalhotel.entity.response.IHotelCancelTypeInfo;
import com.velralio.globalhotel.entity.response.IHotelDetailPriceDetail;
import com.velralio.globalhotel.entity.response.IHotelDetailV2Result;
import com.velralio.globalhotel.entity.response.IHotelProductResp;
import com.velralio.globalhotel.entity.response.IHotelSpecailNeedSelect;
import com.velralio.globalhotel.entity.response.TravelInsuranceResp;
import com.velralio.globalhotel.entity.response.TravelInsuranceUser;
import com.velralio.globalhotel.otto.event.LoginEvent;
import com.velralio.globalhotel.service.GlobalHotelOrderDetailLogicService;
import com.velralio.globalhotel.service.GlobalHotelRestructOrderFillinService;
import com.velralio.globalhotel.ui.MaxHeightTouchGridView;
import com.velralio.globalhotel.utils.DataCollectUtils;
import com.velralio.globalhotel.utils.EditTextUtils;
import com.velralio.globalhotel.utils.ElongValidator;
import com.velralio.globalhotel.utils.GlobalHotelChannelId;
import com.velralio.globalhotel.utils.GlobalHotelRestructUtil;
import com.velralio.globalhotel.utils.GlobalMVTTools;
import com.velralio.globalhotel.utils.HotelOrderCreateRequest;
import com.velralio.globalhotel.utils.HotelTagTextUtils;
import com.velralio.globalhotel.utils.PayDetailUtils;
import com.velralio.globalhotel.utils.StringUtils;
import com.velralio.globalhotel.utils.Utils;
import com.velralio.globalhotel.utils.permissions.PermissionsHelper;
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
import com.velralio.myelong.usermanager.User;
import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 订单填写
 *
 * Shared base for the order fill-in screen. It binds the views of activity_order_fillin, wires the
 * contact and invoice inputs, and gets scroll callbacks from fillin_scrollview.
 *
 * Base screen for filling in a global hotel order. It checks the travelers, phone, email and
 * invoice, then builds and sends the create-order request from the product, room and price data
 * held in its fields.
 *
 * Shared base for the hotel order fill-in pages. It dispatches network results by their
 * GlobalHotelApi key and routes each sub-page result by its request code.
 *
 * Base screen for filling in a global hotel order. Each price-affecting choice goes through
 * checkProductPrice and is committed to fields only when the response arrives.
 *
 * Base screen for filling in a hotel order: room count picker, electronic invoice choice, travel
 * insurance block and price display. Scrolling the form hides the soft keyboard.
 */

public class GlobalHotelRestructBaseOrderFillinActivity extends
        BaseNetActivity<IResponse<?>> implements ObservableScrollView.ScrollViewListener,
        GlobalHotelRestructUtil.IValueSelectorListener {


    /**
     * Carries one network reply from onTaskPost into mvcHelper.completeRefresh, which passes it on
     * to loadViewAdapter.notifyDataChanged for parsing.
     */
    class MvcIData {
        IResponse<?> t;
    }

    /**
     * Read from the intent extra in onCreate, which reads its globalHotelOrder and product
     * directly, so the screen needs that extra. It also feeds the room detail dialog and the
     * lowest-price flag in every product request.
     */
    public GlobalHotelDetailToOrderEntity detailToOrderEntity;

    /**
     * Parsed from the create-order reply in processCreateOrderResult; its error fields, order ids
     * and price-change tip decide whether the screen moves on to payment.
     */
    public GlobalHotelCreateOrderResp hotelCreateOrderResp;

    // 主布局
    protected FrameLayout all_layout;

    /**
     * Shows the currency text plus the formatted total in showProductPrice; it is hidden when
     * neither the price check nor the product reply has a usable price detail.
     */
    protected TextView mTvTotalPriceLocal;

    /**
     * Starts true and is recomputed by updateEmailNecessary. verify checks the email's presence
     * and format only while this is true, and the quit dialog rule reads it too.
     */
    protected boolean mIsNeedEmail = true;
    /**
     * Target of showAlartMsg and showInfoMsg; setMaxPersonNumber also hands it to each new
     * RoomNameAdapter.
     */
    protected DownToastView downToastMsg;

    // 退改的提示信息
    protected TextView mTvCancelTips;

    // 退改的布局
    protected LinearLayout mLlCancelPolicy;

    /**
     * Only its layout params are read, as the template for each policy row that showCancelPolicy
     * inflates into mLlCancelPolicy.
     */
    protected LinearLayout mLlCancelPolicyItem;

    // 退改的标题
    protected TextView mTvCancelTitle;

    // 房间详细信息
    protected LinearLayout mRoomDetailLayout;

    /**
     * Row made visible by initHotelRoom when a cancel policy exists; tapping it opens
     * CancelPolicyDialogFragment with mCancelTypeInfo.
     */
    protected LinearLayout mCancelTipsLayout;

    /**
     * Points up while the room-count grid is expanded and down while it is collapsed;
     * onRoomNumChanged resets it to down.
     */
    protected ImageView mRoomArrow;

    // 房间名
    protected TextView mTvRoomName;

    /**
     * Visible only while the cancel insurance row is shown and isCheckCancelInsurance is true;
     * showCancelInsurance hides it in every other case.
     */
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

    /**
     * Holds the summed happy-gift amount from showHappyGift: a leading minus means every checked
     * gift is a direct discount, no minus means at least some cashback.
     */
    protected TextView mTvHappyGiftActivityAmout;

    /**
     * Coupon row. initWidgetEvent first routes it to this activity's onClick, and showFcode later
     * replaces that with a listener that opens the coupon picker.
     */
    protected LinearLayout mFCodeLayout;

    /**
     * Shows the coupon explanation text from the last accepted price check and hides when that
     * text is empty or no check is stored.
     */
    protected TextView mFCodeDesc;

    /**
     * Whole happy-gift section; refreshProductInfo also reads its visibility to decide whether
     * activity_gap shows.
     */
    protected LinearLayout mHappyGiftContent;

    /**
     * Whole coupon section, shown by showFcodeAndRedSwitch when the reply has bonuses or F-codes;
     * its visibility also feeds activity_gap.
     */
    protected LinearLayout mFCodeContent;

    // 保险布局
    protected LinearLayout mInsuranceLayout;

    /**
     * Same value, 4, that both contact permission providers return from getRequestCode.
     */
    public static final int REQUEST_READ_CONTACT_PERMISSION = 4;

    /**
     * Request code whose result swaps one travel-insurance user at a given position and re-prices
     * the list.
     */
    public static final int ACTIVITY_USER_EDIT = 9;

    /**
     * Clickable happy-gift row; showHappyGift binds it to open the happy-gift picker with the
     * currently checked list.
     */
    protected LinearLayout mHappyGiftLayout;

    /**
     * Bottom action button: showProductPrice labels it by payType, and onClick sends it to verify
     * once a product exists.
     */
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

    /**
     * Special-need row, hidden by setSpecialNeedText when the product lists no special needs;
     * tapping it opens the special-need page.
     */
    protected View global_hotel_order_specail_need_layout;

    // F码
    protected TextView mTvFcodeActivityAmout;

    /**
     * Copied from the intent product in onCreate and kept across product reloads; sent as
     * sourceProviderId in both product and create-order requests.
     */
    protected int mSourceProviderId;

    protected String mLastFirstName;

    protected String mLastSurName;

    protected String mLastPhone;

    protected String mLastEmail;

    /**
     * Night count from the intent, passed on to the pay-page entity after a successful order.
     */
    protected int mDays;

    // 入住日期
    protected Calendar mCheckInDate = null;

    // 离店日期
    protected Calendar mCheckOutDate = null;

    // 房间数
    protected int mRoomNum = 0;

    // 选择的房间
    protected int mRoomNumPos = 0;

    /**
     * Grid of room-count choices 1 to roomCount4Select, rebuilt collapsed in onRoomNumChanged and
     * toggled by the room-sum row.
     */
    protected MaxHeightTouchGridView mRoomNumberGv;

    protected int mlocationId;

    /**
     * Channel id from the intent; createOrder sends it only when GlobalHotelChannelId holds no
     * channel id of its own.
     */
    protected String mchannelId;

    /**
     * Passed unchanged to every create-order call, next to the channel id.
     */
    protected String minnerFrom;

    /**
     * Shows resp.checkInPersonStr and is hidden whenever that string is empty.
     */
    protected TextView mTvRoomDesc;

    /**
     * Travel insurance description: the descNew text in orange while the switch is on, the plain
     * desc in grey while off.
     */
    protected TextView mProductDescTextView;

    /**
     * Bed type returned by the special-need page. When null, createOrder gives each traveler the
     * product's first bed type instead, and no bed name is added to the preferences.
     */
    protected IHotelDetailV2Result.IHotelBedType mSelectBedType;

    // 返现部分
    protected TextView global_hotel_order_cash_back_price;

    /**
     * Room-count label, rewritten with the new count in onRoomNumChanged.
     */
    protected TextView mTvRoomSum;

    // 确认入住人姓名填写的描述规则
    protected TextView mTvRoomPersonFillInDesc;

    // 确认入住人下面的错误提示
    protected TextView mTvRoomPersonFillInTips;

    // 确认入住人下面的错误提示整体布局
    protected View room_person_number_tips_layout;

    /**
     * Shows orderDesc.personDesc followed by resp.customerLimitDesc, as joined in initHotelRoom.
     */
    protected TextView mTvPersonNumberTips;

    /********* 填写联系人信息 *********/
    protected EditText mEtPhone;

    /**
     * Taken from the intent product once in onCreate; hotelProductRequest keeps sending this
     * stored value, while the create-order request reads the current product's own elongPid.
     */
    protected String mElongPid;
    /**
     * Set from a successful create-order reply and handed to saveSubmitOrderInfo together with
     * mGorderId.
     */
    protected String mOrderId;

    protected String mGorderId;

    /**
     * 选择房间的适配器
     */
    protected ArrayAdapter mSelectRoomNumAdapter;

    protected TextView mCustomerLimit;

    /**
     * Tag strip under the happy-gift row; showHappyGift fills it with a single tag describing the
     * discount mix.
     */
    protected LinearLayout mHappyGiftPromotionLables;

    /**
     * Container for gift-card rows built by showGiftCards; its visibility also feeds activity_gap.
     */
    protected LinearLayout mLlHotelPromotionContent;

    /********* 填写联系人信息 *********/

    protected ImageView mIvOrderPhoneClear;

    /**
     * Shows the cashback share, as '(含返现X)', only when the checked gifts mix cashback and direct
     * discounts.
     */
    protected TextView mTvHappyGiftActivityAmoutDesc;

    /**
     * Promotion type of the applied coupon. resetProductData picks it from the product's first red
     * code type, or from the embedded price check, and a coupon pick replaces it once its price
     * check succeeds.
     */
    protected IHotelProduct.RedCodeType mRedCodeType = new IHotelProduct.RedCodeType();

    /**
     * Applied coupon. resetProductData replaces it with an empty code whose codeType is -1; an
     * accepted coupon pick or an embedded price check's curActivityCode replaces it later.
     */
    protected ActivityCode mIhotelCouponCodeChecked = new ActivityCode();

    /**
     * Happy gifts applied by the last accepted price check; isSameHappyGiftSelected compares a
     * picker result against it position by position.
     */
    protected ArrayList<FixAndBiddingObject> mIhotelHappyGiftListChecked = new ArrayList<FixAndBiddingObject>();

    /**
     * 区号选择
     */
    protected int mAreaCodePos;

    /**
     * Dial code of the chosen region. validPhone puts it in front of the phone before the regex
     * check, and while it is empty getAreaCodeIndx falls back to index 0.
     */
    protected String mAreaCode = "";

    /**
     * Shows the country part of the split area description, while mTvAreaNumber shows the
     * bracketed code.
     */
    protected TextView mTvAreaCode;

    /**
     * Set when the area-code row is tapped before the list has loaded, so the getAreaCode reply
     * opens the picker instead of only preselecting.
     */
    protected boolean mFromClickAreaCode;

    protected EditText mEtEmail;

    /**
     * Index of the email last chosen from the email selector in onValueSelected.
     */
    protected int mSelectedEmailPosition = 0;

    protected boolean mIsGetEmails = false;

    /**
     * Coupon tag strip filled by showFcode for the applied coupon's discount text and type.
     */
    protected LinearLayout promotionLables;

    /**
     * Invoice title entry; verify requires it to be non-blank when the unit option
     * (invoice_electric 2) is chosen.
     */
    protected EditText mEtEleInvoiceTitle;

    /**
     * Selector ids for GlobalHotelRestructUtil lists; onValueSelected switches on the literals 1
     * and 2, which equal the area-code and email ids here.
     */
    public static final int VALUE_SELECTOR_SETROOMNUM = 0x0;
    public static final int VALUE_SELECTOR_SETAREACODE = 0x1;
    public static final int VALUE_SELECTOR_EMAIL = 0x2;

    /**
     * Recreated by setMaxPersonNumber on every room-count change; onActivityResult notifies it
     * after the traveler list is replaced.
     */
    protected RoomNameAdapter mRoomNameAdapter;

    /**
     * Shows the bracketed dial code, the second part returned by splitAreaCode.
     */
    protected TextView mTvAreaNumber;
    /**
     * Bitmap taken by the one-shot pre-draw listener in getDrawingCache.
     */
    private Bitmap mBitmap;

    /**
     * Provider logo in the policy block; showCancelPolicy hides it when the product has no logo
     * URL.
     */
    private ImageView booking_icon;

    protected ImageView mIvOrderEmailClear;

    /**
     * Shows resp.activityDiscountAmount as a hint until a coupon is applied and priced.
     */
    protected TextView mTvFcodeHint;

    protected TextView mTvLogin;

    /**
     * Its top drawable switches between the show and hide icons as the price detail overlay closes
     * and opens.
     */
    protected TextView mTvPriceDetailIcon;

    /**
     * Opens the traveler picker, unless two entries already carry the same full name.
     */
    protected ImageView iv_select_traveler;

    protected View view_select_divider;

    /**
     * Change the travel insurance count; updateTravelInsurnaceView enables them by comparing
     * mCurrentInsuranceNumber with resp.travelInsurance.maxSize.
     */
    protected ImageView mMinusImageView, mPlusImageView;

    // 房间数
    protected TextView mNumberTextView;

    /**
     * Bottom pop for price-change text; processCreateOrderResult hides it first thing when a
     * create-order reply arrives.
     */
    protected PriceChangeBottomPopView popView;

    protected ImageView mIvEleInvoiceTitleClear;

    /**
     * Value returned by the last accepted price check, echoed back in the queryResult field of the
     * next price-check request.
     */
    private String mQueryResult;
    /**
     * Makes only the first hotelProductRequest carry oriPrice, the intent product's original
     * total.
     */
    private boolean isFirstRequestProduct = true;

    /**
     * Latest product reply. It starts as an empty object, so early reads such as resp.isNeedEmail
     * in updateEmailNecessary have something to read before the first load; parseProduct and
     * parseProductChanged replace it.
     */
    private IHotelProductResp resp = new IHotelProductResp();

    /**
     * Traveler name list, bound to a new mRoomNameAdapter by setMaxPersonNumber.
     */
    protected LinearListView mMaxHeightListView;

    /**
     * Spacer shown only when the coupon, gift-card or happy-gift section is visible, as decided at
     * the end of refreshProductInfo.
     */
    protected View activity_gap;

    /**
     * Hotel part of the intent entity; supplies hotelId and regionInfo to product and create-order
     * requests.
     */
    protected IHotelDetailBase mHotelDetailBase;
    /**
     * Occupancy from the intent; each request clones it once per room, and onRoomNumChanged reads
     * its adultNum.
     */
    protected IHotelRoomPerson mHotelRoomPerson;
    /**
     * Current product; starts as the intent product and is replaced by each successful product
     * reply.
     */
    protected IHotelProduct mHotelProduct;
    /**
     * Latest accepted price check. When set, its price detail, fees and amounts take precedence
     * over those in resp.
     */
    protected CheckProductPriceResp mCheckProductPriceResp;

    /**
     * Handles create-order error codes and builds and opens the pay or guarantee page.
     */
    public GlobalHotelRestructOrderFillinService mOrderFillinService = new GlobalHotelRestructOrderFillinService();

    /**
     * Lets the service's error dialogs either leave the page or reload the product for the current
     * room count.
     */
    GlobalHotelRestructOrderFillinService.ICreateOrderResultOnClickCallBack mICreateOrderResultOnClickCallBack = new GlobalHotelRestructOrderFillinService.ICreateOrderResultOnClickCallBack() {

        @Override
        public void backPage() {
            back();
        }

        @Override
        public void refreshPage() {
            // Reloads under the hotelProduct key with a dialog, so parseProduct re-renders with
            // mRoomNum as the target count.
            hotelProductRequest(mRoomNum, GlobalHotelApi.hotelProduct, true);
        }
    };

    /**
     * First-load dialog shown by loadViewDataSource.refresh; a success or a timeout only stops its
     * progress, while an error or a cancel dismisses it.
     */
    OrderFillinFirstLoadingFragmentDialog dialogFragment;

    /**
     * Request codes for startActivityForResult, matched in onActivityResult. ACTIVITY_SELECT_EMAIL
     * shares the value 4 with REQUEST_READ_CONTACT_PERMISSION.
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
     * Names the values 0, 1 and 2; invoice_electric and showInvoice use the same numbers as
     * literals.
     */
    static final int INVOICE_TYPE_NONE = 0;
    static final int INVOICE_TYPE_PERSON = 1;
    static final int INVOICE_TYPE_UNIT = 2;

    /**
     * Electronic invoice choice, shown only for payType 1; for other pay types showInvoice shows
     * invoice_wrapper instead.
     */
    protected LinearLayout invoice_electric_wrapper;
    protected LinearLayout invoice_electric_edit_wrapper;
    protected View invoice_wrapper;
    protected TextView invoice_title;

    /**
     * These limits of 59, 19 and 79 equal the literals used by the text watchers and by
     * validPhone.
     */
    protected static final int maxEmailLength = 59;
    protected static final int maxPhoneLength = 19;

    protected static final int maxInvoiceTitleLength = 79;

    /**
     * Built by verify from the title when the unit option is chosen and set to null for the person
     * option; passed to createOrder.
     */
    protected GlobalHotelInvoiceInfo mHotelInvoiceInfo;

    /**
     * Host layout for the price detail fragment, shown while the fragment is open.
     */
    View fillin_pay_detail_layout;
    /**
     * Price detail overlay; while it is added, the price detail tap and the back key both close it
     * instead of doing anything else.
     */
    OrderFillinPayDetailFragment payDetailFragment;

    /**
     * Reports scrolls to onScrollChanged, which hides the keyboard.
     */
    protected ObservableScrollView fillin_scrollview;

    /**
     * Stamp animation views, looked up again by resetAnimationLayout before and after each
     * animation.
     */
    ImageView iv_anim_tag;
    RelativeLayout fillin_scrollview_inner_layout_anim_layout;
    RelativeLayout fillin_scrollview_inner_layout;
    LinearLayout fillin_scrollview_inner_layout_list_item;

    // 保险
    protected View travel_insurance_layout;
    /**
     * Travel insurance switch. Its listener only proposes a state to checkProductPrice; the
     * committed state lives in mTravelInsuranceSwitchOn.
     */
    protected Switch mTravelInsuranceProductSwitch;
    protected MaxHeightListView mTravelInusranceListView;

    // 保险边框
    protected ImageView travel_insurance_protecting_tag;

    // 保险描述
    protected TextView readed_travel_insurance_content;

    private ArrayList<BaseItem> mBaseItems = new ArrayList<BaseItem>();

    /**
     * One entry per room, resized by setMaxPersonNumber. createOrder gives entry k to room k
     * modulo mRoomNum.
     */
    protected ArrayList<GlobalHotelTraveler> mTravelerList;
    protected ArrayList<ArrayList<GlobalHotelTraveler>> mAllTravelers;

    /**
     * Electronic invoice choice: 1 is person, the default, and sends no invoice; 2 is unit and
     * needs a title; 0 leaves both options unselected.
     */
    int invoice_electric = 1;

    /**
     * Committed cancel-insurance state: set from resp.cancelButtonOn on load, cleared by
     * resetProductData, and set from the Integer tag after an accepted price check, never directly
     * by the switch.
     */
    protected boolean isCheckCancelInsurance;

    /**
     * Invoice option labels; showInvoice draws the selected or unselected check box on their left.
     */
    protected TextView tv_person;
    protected TextView tv_unit;

    /**
     * Booking-info opt-in row driven by the product's first bookingInfoList entry; its switch
     * state is written back into that entry.
     */
    View mAgodaAdvLayout;
    Switch mAgodaAdvSwitch;
    TextView mAgodaAdvTitle;

    /**
     * Email suggestions for the selector handled in onValueSelected case 2; setSelectEmailIcon
     * hides the pick button when the list is null or empty.
     */
    protected List<String> mAllEmails;
    /**
     * Cancel policy drawn by initHotelRoom and shown in the policy dialog; taken from resp on load
     * and replaced by every accepted price check.
     */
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
    /**
     * Travel insurance users and total. initTravelInsurance resets it to one empty user with a
     * total of 0, and accepted price checks replace it when they return insurance data.
     */
    protected TravelInsuranceResp mTravelInsuranceResp;
    protected View mTravelInsuranceContentLayout;
    /**
     * Count shown next to the plus and minus buttons; it moves with each add or remove, and
     * showTravelInsurance(true) caps it at maxSize.
     */
    private int mCurrentInsuranceNumber = 1;
    /**
     * Committed switch state, set only after a price check tagged from the switch succeeds, and
     * cleared when a different room count is picked.
     */
    private boolean mTravelInsuranceSwitchOn = false;

    protected AreaCodeListAdapter mAreaCodeListAdapter;

    /**
     * Area code list parsed from the getAreaCode reply; null until that reply arrives.
     */
    protected List<AreaCodeEntity> mAreaCodeEntities;

    /**
     * Trimmed phone and email captured by validPhone and verify and passed to createOrder.
     */
    protected String mPhone;
    protected String mEmail;

    /**
     * Optional-email hint, visible only while mIsNeedEmail is false.
     */
    protected View email_hint;

    /**
     * Regex that validPhone applies, replaced by the chosen area code's rule. The default
     * describes a 1, one more digit, then nine digits.
     */
    protected String mPhoneValidatorConditions = "^(1[0-9])\\d{9}";

    protected ImageView cancel_insurance_protecting_tag;

    protected TextView global_hotel_invoice_tips;

    /**
     * Last info dialog shown; its button listener dismisses it or leaves the page through this
     * field.
     */
    BaseInfoDialog mInfoDialog;

    /**
     * Receives finished refreshes from mvcHelper: it parses the reply and reveals the bottom bar.
     * isEmpty reports empty until a reply has been stored.
     */
    IDataAdapter loadViewAdapter = new IDataAdapter<MvcIData>() {
        IResponse<?> response;

        @Override
        public void notifyDataChanged(MvcIData newData, boolean isRefresh) {
            response = newData.t;
            // Parsing here runs resetProductData and the full render for the first real product
            // reply.
            parseProductChanged(response);
            // The bottom bar stays hidden from initViewMvcData until the first product reply
            // arrives.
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
     * refresh draws the intent product for one room at once, then requests a fresh product under
     * the hotelProductChanged key; onTaskPost passes that reply back through
     * mvcHelper.completeRefresh.
     */
    IDataSource loadViewDataSource = new IDataSource<MvcIData>() {

        @Override
        public void refresh(String url) {
            // Draws the data carried in from the detail page before the network reply, with the
            // room count set to 1; resp is still empty at this point.
            refreshProductInfo(1, true);
            mvcHelper.startRefreshStatus();
            // No framework dialog is asked for here; the custom loading dialog below covers the
            // wait.
            hotelProductRequest(1, GlobalHotelApi.hotelProductChanged, false);
            if (detailToOrderEntity != null) {
                GlobalMVTTools.recordShowEventHasCity(GlobalHotelRestructBaseOrderFillinActivity.this, "ihotelOrderFillingPage", detailToOrderEntity.regionId);
            }
            // Shows the non-cancelable first-load dialog that onTaskPost, onTaskError,
            // onTaskCancel and onTaskTimeoutMessage later stop or dismiss.
            showLoadingProgressDialog();
        }

        @Override
        public boolean hasMore() {
            // A single page with no paging, so there is never more to load.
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

	/**
	 * Binds every view of activity_order_fillin, wires the booking-info switch and the length
	 * limits and clear icons of the phone, email and invoice-title fields, and registers the click
	 * handlers through initWidgetEvent.
	 */
	@Override
	protected void initContentView() {
		// Pans instead of resizing so the keyboard does not reflow the long form; the invoice
		// title watcher switches to resize once its limit is hit.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		GlobalHotelRestructBaseOrderFillinActivity.this
				.setContentView(R.layout.activity_order_fillin);
		mCancelInsuranceSubTitleTV = (TextView) findViewById(R.id.cancel_insurance_sub_title);
		mCancelInsurancePriceTV = (TextView) findViewById(R.id.cancel_insurance_price);
		all_layout = (FrameLayout) findViewById(R.id.all_layout);
		email_hint = findViewById(R.id.email_hint);
		mTravelInsuranceDetailIcon = findViewById(R.id.detail_icon);
		mTravelInsuranceContentLayout = findViewById(R.id.content_layout);
		mTravelInsuranceProductSwitch = (Switch) findViewById(R.id.product_switch);
		mTravelInsuranceDetail = findViewById(R.id.insurance_detail);
		mNumberTextView = (TextView) findViewById(R.id.number);
		mTravelInsuranceNumberTips = (TextView) findViewById(R.id.number_tips);
		mTravelInsuranceMaxNumber = (TextView) findViewById(R.id.insurance_max_number);
		mTravelInsuranceTotalPricePre = (TextView) findViewById(R.id.total_price_pre);
		mTravelInsuranceTotalPrice = (TextView) findViewById(R.id.total_price);
		mMinusImageView = (ImageView) findViewById(R.id.minus);
		mPlusImageView = (ImageView) findViewById(R.id.plus);
		fillin_scrollview = (ObservableScrollView) findViewById(R.id.fillin_scrollview);
		fillin_scrollview.setScrollViewListener(this);
		travel_insurance_protecting_tag = (ImageView) findViewById(R.id.travel_insurance_protecting_tag);
		cancel_insurance_protecting_tag = (ImageView) findViewById(R.id.cancel_insurance_protecting_tag);
		mTravelInusranceListView = (MaxHeightListView) findViewById(R.id.insuranceListView);
		mTravelInsuranceSubTitleTV = (TextView) findViewById(R.id.product_sub_title);
		mProductDescTextView = (TextView) findViewById(R.id.product_content);
		readed_travel_insurance_content = (TextView) findViewById(R.id.readed_travel_insurance_content);
		mTravelerList = new ArrayList<GlobalHotelTraveler>(1);
		downToastMsg = (DownToastView) findViewById(R.id.downtoast);
		mRoomArrow = (ImageView) findViewById(R.id.room_arrow);
		mRoomNumberGv = (MaxHeightTouchGridView) findViewById(R.id.room_number_gv);
		mTvLogin = (TextView) findViewById(R.id.common_head_right_login);
		mCancelTipsLayout = (LinearLayout) findViewById(R.id.cancel_layout);
		mTvCancelTitle = (TextView) findViewById(R.id.cancel_title);
		mTvCancelTips = (TextView) findViewById(R.id.cancel_tv);
		mCancelArrow = findViewById(R.id.cancel_arrow);
		mTvRoomName = (TextView) findViewById(R.id.global_hotel_order_room_name);
		// The room name is made bold through its paint's fake-bold flag rather than a bold
		// typeface.
		TextPaint tp = mTvRoomName.getPaint();
		tp.setFakeBoldText(true);
		mTvCheckInDate = (TextView) findViewById(R.id.global_order_checkin_tv);
		mTvPersonNumberTips = (TextView) findViewById(R.id.room_person_number_tips);
		room_person_number_tips_layout = findViewById(R.id.room_person_number_tips_layout);
		mTvCheckOutDate = (TextView) findViewById(R.id.global_order_checkout_tv);
		mTvNightSum = (TextView) findViewById(R.id.global_hotel_nightsnum_tv);
		mTvRoomSum = (TextView) findViewById(R.id.global_hotel_order_room_sum);
		mTvRoomDesc = (TextView) findViewById(R.id.global_hotel_order_room_desc);
		mTvAreaCode = (TextView) findViewById(R.id.global_hotel_order_area_code);
		mTvAreaNumber = (TextView) findViewById(R.id.area_number);
		mEtPhone = (EditText) findViewById(R.id.global_hotel_order_phone);
		mEtEmail = (EditText) findViewById(R.id.global_hotel_order_email);
		mTvRoomPersonFillInTips = (TextView) findViewById(R.id.room_person_fill_in_tips);
		mTvRoomPersonFillInDesc = (TextView) findViewById(R.id.room_person_fill_in_desc);
		view_select_divider = findViewById(R.id.view_select_divider);
		iv_select_traveler = (ImageView) findViewById(R.id.iv_select_traveler);
		mEtEleInvoiceTitle = (EditText) findViewById(R.id.global_hotel_order_ele_invoice_title);
		mTvTotalPriceLocal = (TextView) findViewById(R.id.global_hotel_order_total_price_local);
		mTvTotalPriceTitle = (TextView) findViewById(R.id.totalPriceTitle);
		global_hotel_order_cash_back_price = (TextView) findViewById(R.id.global_hotel_order_cash_back_price);
		mTvPriceDetailIcon = (TextView) findViewById(R.id.global_hotel_order_price_detail_icon);
		mLlCancelPolicy = (LinearLayout) findViewById(R.id.global_hotel_order_cancel_policy);
		booking_icon = (ImageView) findViewById(R.id.booking_icon);
		mLlCancelPolicyItem = (LinearLayout) findViewById(R.id.global_hotel_order_cancel_policy_item);
		mInsuranceLayout = (LinearLayout) findViewById(R.id.global_hotel_order_insurance_content);
		mCancelInsuranceTv = (TextView) findViewById(R.id.cancel_insurance_content);
		mReadedCancelInsuranceTv = (TextView) findViewById(R.id.readed_cancel_insurance_content);
		mCancelInsuranceDetailIcon = findViewById(R.id.cancel_insurance_detail_icon);
		mCancelInsuranceContentLayout = findViewById(R.id.cancel_insurance_content_layout);
		mCancelInusranceSwitch = (Switch) findViewById(R.id.cancel_insurance_switch);
		travel_insurance_layout = findViewById(R.id.travel_insurance_layout);
		mMaxHeightListView = (LinearListView) findViewById(R.id.room_list);
		mInsuranceGap = findViewById(R.id.insurance_gap);
		activity_gap = findViewById(R.id.activity_gap);
		global_hotel_order_specail_need_layout = findViewById(R.id.global_hotel_order_specail_need_layout);
		mTvSpecialNeed = (TextView) findViewById(R.id.global_hotel_order_special_need);
		mIvEleInvoiceTitleClear = (ImageView) findViewById(R.id.global_hotel_order_invoice_clear);
		mFCodeContent = (LinearLayout) findViewById(R.id.global_hotel_order_fcode_content);
		mFCodeLayout = (LinearLayout) findViewById(R.id.global_hotel_order_fcode_layout);
		mFCodeDesc = (TextView) findViewById(R.id.global_hotel_order_fcode_desc);
		mTvFcodeHint = (TextView) findViewById(R.id.global_hotel_order_fcode_hint);
		promotionLables = (LinearLayout) findViewById(R.id.promotionLables);
		mTvFcodeActivityAmout = (TextView) findViewById(R.id.global_hotel_order_fcode_activityamount);
		// 快乐送
		mHappyGiftContent = (LinearLayout) findViewById(R.id.global_hotel_order_happy_gift_content);
		mHappyGiftLayout = (LinearLayout) findViewById(R.id.global_hotel_order_happy_gift_layout);
		mTvHappyGiftHint = (TextView) findViewById(R.id.global_hotel_order_happy_gift_hint);
		mHappyGiftPromotionLables = (LinearLayout) findViewById(R.id.happy_gift_promotionLables);
		mTvHappyGiftActivityAmout = (TextView) findViewById(R.id.global_hotel_order_happy_gift_activityamount);
		mTvHappyGiftActivityAmoutDesc = (TextView) findViewById(R.id.global_hotel_order_happy_gift_activityamount_desc);

		invoice_wrapper = findViewById(R.id.invoice_wrapper);
		invoice_title = (TextView) findViewById(R.id.invoice_title);
		global_hotel_invoice_tips = (TextView) findViewById(R.id.global_hotel_invoice_tips);
		invoice_electric_wrapper = (LinearLayout) findViewById(R.id.invoice_electric_wrapper);
		invoice_electric_edit_wrapper = (LinearLayout) findViewById(R.id.invoice_electric_edit_wrapper);
		tv_person = (TextView) findViewById(R.id.tv_person);
		tv_unit = (TextView) findViewById(R.id.tv_unit);
		mLlHotelPromotionContent = (LinearLayout) findViewById(R.id.global_hotel_order_promotion_content);
		mIvOrderEmailClear = (ImageView) findViewById(R.id.global_hotel_order_email_clear);
		mIvOrderPhoneClear = (ImageView) findViewById(R.id.global_hotel_order_phone_clear);
		mRoomDetailLayout = (LinearLayout) findViewById(R.id.global_hotel_room_detail_layout);

		mAgodaAdvLayout = findViewById(R.id.agoda_adv_layout);
		mAgodaAdvTitle = (TextView) findViewById(R.id.agoda_adv_title);
		mAgodaAdvSwitch = (Switch) findViewById(R.id.global_hotel_order_agoda_adv_switch);
		// Each toggle writes the switch state back into the product's first booking info and
		// recomputes whether email is required.
		mAgodaAdvSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				setHotelProductAgodaAdvChecked();
				updateEmailNecessary();
			}

		});
		popView = (PriceChangeBottomPopView) findViewById(R.id.bottom_point_pop_view);

		mGoToNext = (AndroidLWavesTextView) findViewById(R.id.next);

		initWidgetEvent();

		mEtEmail.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String str = s.toString();
				Log.e("tag", str + start + before + count);
			}
	
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				String str = s.toString();
				Log.e("tag", str + start + after + count);
			}
	
			@Override
			public void afterTextChanged(Editable s) {
				// Shows the clear icon while there is text; beyond 59 characters it warns and
				// hands the field to EditTextUtils with the limit 59.
				if (s != null && s.length() > 0) {
					mIvOrderEmailClear.setVisibility(View.VISIBLE);
					if (s.length() > 59) {
						showAlartMsg("已达到最大字数限制!");
						EditTextUtils.treatEditTextInputLength(mEtEmail, 59);
					}
				} else {
					mIvOrderEmailClear.setVisibility(View.GONE);
				}
			}
		});

		// The clear icon shows only while the field both has focus and holds text.
		mEtEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (mEtEmail.getText().length() > 0) {
						mIvOrderEmailClear.setVisibility(View.VISIBLE);
					} else {
						mIvOrderEmailClear.setVisibility(View.GONE);
					}
				} else {
					mIvOrderEmailClear.setVisibility(View.GONE);
				}
			}
		});

		mEtPhone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Same rule as the email field with a limit of 19, which validPhone also enforces
				// before submitting.
				if (s != null && s.length() > 0) {
					mIvOrderPhoneClear.setVisibility(View.VISIBLE);
					if (s.length() > 19) {
						showAlartMsg("已达到最大字数限制!");
						EditTextUtils.treatEditTextInputLength(mEtPhone, 19);
					}
				} else {
					mIvOrderPhoneClear.setVisibility(View.GONE);
				}
			}
		});

		// Same focus rule as the email field: the clear icon needs focus and text.
		mEtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (mEtPhone.getText().length() > 0) {
						mIvOrderPhoneClear.setVisibility(View.VISIBLE);
					} else {
						mIvOrderPhoneClear.setVisibility(View.GONE);
					}
				} else {
					mIvOrderPhoneClear.setVisibility(View.GONE);
				}
			}
		});

		mEtEleInvoiceTitle.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Beyond 79 characters the window is switched to resize mode before the warning
				// and the trim to 79.
				if (s != null && s.length() > 0) {
					mIvEleInvoiceTitleClear.setVisibility(View.VISIBLE);
					if (s.length() > 79) {
						GlobalHotelRestructBaseOrderFillinActivity.this
								.getWindow()
								.setSoftInputMode(
										android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
						showAlartMsg("已达到最大字数限制!");
						EditTextUtils.treatEditTextInputLength(
								mEtEleInvoiceTitle, 79);
					}
					// Keeps the field focusable by touch and selected after any non-empty edit.
					mEtEleInvoiceTitle.setFocusableInTouchMode(true);
					mEtEleInvoiceTitle.setSelected(true);
				} else {
					// Unlike the phone and email clear icons, this one becomes INVISIBLE, so it
					// keeps its space in the layout.
					mIvEleInvoiceTitleClear.setVisibility(View.INVISIBLE);
				}
			}
		});

		mEtEleInvoiceTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (mEtEleInvoiceTitle.getText().length() > 0) {
						mIvEleInvoiceTitleClear.setVisibility(View.VISIBLE);
					} else {
						mIvEleInvoiceTitleClear.setVisibility(View.INVISIBLE);
					}
				} else {
					mIvEleInvoiceTitleClear.setVisibility(View.INVISIBLE);
				}
			}
		});

		// Registers a one-shot pre-draw listener that stores a snapshot of order_fillin_layout in
		// mBitmap.
		GlobalHotelRestructBaseOrderFillinActivity.this
				.getDrawingCache(GlobalHotelRestructBaseOrderFillinActivity.this
						.findViewById(R.id.order_fillin_layout));// 更新快照缓存
		// Host for the price detail fragment, toggled by onPriceDetailClickNew and its close
		// listener.
		fillin_pay_detail_layout = findViewById(R.id.fillin_pay_detail_layout);
	}

	/**
	 * Email is required when the product reply asks for it, or when any gift card is selected, the
	 * visible booking-info switch is on, or cancel insurance is committed. Example: isNeedEmail 0
	 * plus one selected gift makes email required and hides the optional hint.
	 */
	protected void updateEmailNecessary() {
		boolean emailNece = resp.isNeedEmail == 0 ? false : true; // 以IHotelProductResp中这个属性为准
		List<GlobalHotelOrder.IhotelActivity> giftList = getHotelGifts();
		if (giftList != null && giftList.size() > 0|| isAgodaAdvChecked() || isCheckCancelInsurance){
			// 选择了礼品、Agoda 推广或取消保险时必须有邮箱
			emailNece = true;
		}
		if (emailNece) {
			mIsNeedEmail = true;
			email_hint.setVisibility(View.INVISIBLE);
		} else {
			mIsNeedEmail = false;
			// mIsNeedEmail is false in this branch, so the hint always becomes VISIBLE.
			email_hint.setVisibility(mIsNeedEmail ? View.INVISIBLE : View.VISIBLE);
		}
	}

	/**
	 * Routes taps on these views to this activity's onClick; showFcode and showHappyGift later
	 * rebind their own rows.
	 */
	private void initWidgetEvent() {
		mTvRoomPersonFillInTips.setOnClickListener(this);
		iv_select_traveler.setOnClickListener(this);
		findViewById(R.id.global_hotel_order_room_sum_layout).setOnClickListener(this);
		findViewById(R.id.global_hotel_order_area_code_layout).setOnClickListener(this);
		mIvEleInvoiceTitleClear.setOnClickListener(this);
		mIvOrderEmailClear.setOnClickListener(this);
		mIvOrderPhoneClear.setOnClickListener(this);
		findViewById(R.id.global_hotel_order_price_detail_icon).setOnClickListener(this);
		findViewById(R.id.global_hotel_order_price_detail).setOnClickListener(this);
		findViewById(R.id.global_hotel_order_cash_back_price).setOnClickListener(this);
		mGoToNext.setOnClickListener(this);
		findViewById(R.id.global_hotel_order_pick_contact).setOnClickListener(this);
		findViewById(R.id.global_hotel_order_pick_email).setOnClickListener(this);
		findViewById(R.id.global_hotel_order_pick_invoice).setOnClickListener(this);
		findViewById(R.id.global_hotel_order_specail_need_layout).setOnClickListener(this);
		mFCodeLayout.setOnClickListener(this);
		mCancelTipsLayout.setOnClickListener(this);
		mRoomDetailLayout.setOnClickListener(this);
	}

	/**
	 * Reads the entity from the intent, seeds travel insurance with one empty user, copies dates,
	 * ids and product, preloads area codes quietly, then starts the first load. The intent must
	 * carry the entity with globalHotelOrder and its product, which are read directly.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHeader(getString(R.string.global_hotel_restruct_title_order_fillin));
		detailToOrderEntity = (GlobalHotelDetailToOrderEntity) getIntent().getSerializableExtra("globalHotelDetailToOrderEntity");
		// 初始化旅游保险
		initTravelInsurance();
		// 获取信息
		mHotelDetailBase = detailToOrderEntity.globalHotelOrder.ihotelInfo;
		mHotelRoomPerson = detailToOrderEntity.hotelRoomPerson;
		mCheckInDate = detailToOrderEntity.checkInDate;
		mCheckOutDate = detailToOrderEntity.checkOutDate;
		mDays = detailToOrderEntity.checkInNightCount;
		mlocationId = detailToOrderEntity.locationId;
		mchannelId = detailToOrderEntity.channelId;
		minnerFrom = detailToOrderEntity.innerFrom;
		// Kept from the intent product; later product replies do not change this field.
		mSourceProviderId = detailToOrderEntity.globalHotelOrder.product.sourceProviderId;

		// Loads without a dialog; the reply preselects the entry matching mAreaCode, which is
		// empty here, so index 0 is chosen.
		getAreaCodeReq(false); // 提前加载区号信息

		mHotelProduct = detailToOrderEntity.globalHotelOrder.product;

		// Product id kept for hotelProductRequest, which sends it instead of the refreshed
		// product's id.
		if (mHotelProduct != null) {
			mElongPid = mHotelProduct.elongPid;
		}

		// 初始化页面控件基本数据
		initViewMvcData();
	}

	/**
	 * Callback from GlobalHotelRestructUtil lists: case 1 is the area-code list, case 2 the email
	 * list. values[0] is the chosen index, with 0 used when it cannot be converted.
	 */
	@Override
	public void onValueSelected(int id, Object... values) {
		switch (id) {
		case 1: {
			final int index = GlobalHotelRestructUtil.convertToInt(values[0], 0);
			final AreaCodeEntity codeEntity = mAreaCodeEntities.get(index);
			// The rule and the code are applied even when the same row is picked again; only the
			// labels and focus depend on a new index.
			mPhoneValidatorConditions = codeEntity.getRegRule();
			mAreaCode = codeEntity.getAcCode();
			if (mAreaCodePos != index) {
				mAreaCodePos = index;
				// splitAreaCode gives the country and the bracketed code: 'Japan(+81)' becomes
				// 'Japan' and '(+81)'.
				mTvAreaCode.setText(splitAreaCode(mAreaCodeEntities.get(mAreaCodePos).getAcDsc())[0]);// 国家
				mTvAreaNumber.setText(splitAreaCode(mAreaCodeEntities.get(mAreaCodePos).getAcDsc())[1]);// 区号
				
				//选择区号后 选中手机号输入框 
				mEtPhone.setFocusable(true);
				// Moves focus to the phone field so typing can continue right after an area code
				// is chosen.
				mEtPhone.setFocusableInTouchMode(true);
				mEtPhone.requestFocus();
			}
			break;
		}
		case 2:{
			int emailIndex = GlobalHotelRestructUtil.convertToInt(values[0], 0);
			// Indexes outside the loaded email list are ignored, leaving the field as it was.
			if(mAllEmails != null && mAllEmails.size() > emailIndex){
				mEtEmail.setText(mAllEmails.get(emailIndex));
				mSelectedEmailPosition = emailIndex;
			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * 设置房间数被选中情况
	 */
	public void updateRoomNumberSelected() {
		// The restyling is posted so it runs after the grid has laid out its children; the
		// selected cell gets the pressed background and its own text color, all others the plain
		// look.
		mRoomNumberGv.setSelection(mRoomNumPos);
		mRoomNumberGv.post(new Runnable() {
			@Override
			public void run() {
				// Child positions are compared with mRoomNumPos directly, so the grid is expected
				// to show all its cells at once.
				for (int i = 0; i < mRoomNumberGv.getChildCount(); i++) {
					View currentView = mRoomNumberGv.getChildAt(i);
					TextView numberTv = (TextView) currentView
							.findViewById(R.id.room_item_text);
					if (i != mRoomNumPos) {
						currentView
								.setBackgroundResource(R.drawable.room_number_bottom);
						numberTv.setTextColor(Color.parseColor("#555555"));
					} else {
						currentView
								.setBackgroundResource(R.drawable.room_number_bottom_pressed);
						numberTv.setTextColor(Color.parseColor("#4499ff"));
					}
				}
			}
		});
	}

	/**
	 * Requests READ_CONTACTS through PermissionsHelper; once granted, it opens the phone-number
	 * picker, whose result comes back as ACTIVITY_PICK_CONTACT and is read by setPhoneFromContact.
	 */
	private void getContact() {
		class ContactPermisson extends PermissionsHelper.SimplePermissionsProvider {
			public ContactPermisson(Context mContext) {
				super(mContext);
			}

			@Override
			public String[] getPermissons() {
				return new String[] { permission.READ_CONTACTS };
			}

			@Override
			public String getRationale() {
				return GlobalHotelRestructBaseOrderFillinActivity.this.getString(R.string.permisson_contact);
			}

			@Override
			public void grantPermisssons() {
				// Picks from phone-number entries, so the returned data points at one number
				// rather than a whole contact.
				Intent intent = new Intent(Intent.ACTION_PICK,
						Uri.parse("content://contacts"));
				intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
				GlobalHotelRestructBaseOrderFillinActivity.this.startActivityForResult(intent, ACTIVITY_PICK_CONTACT);
				DataCollectUtils.recordClickEvent("ihotelOrderFillingPage","order_filling_contacts");
			}

			@Override
			public int getRequestCode() {
				// Permission request code 4, equal to REQUEST_READ_CONTACT_PERMISSION.
				return 4;
			}

			@Override
			public String getDeniedPermissonInfo(List<String> deniedPermisson) {
				return GlobalHotelRestructBaseOrderFillinActivity.this.getString(R.string.permisson_contact);
			}
		}

		// The provider holds both the permission list and the action to run once it is granted.
		permissionsHelper.aplyForPermisson(new ContactPermisson(this));
	}

	/**
	 * Marks only the entry matching mAreaCode as checked, creates the adapter on first use, and
	 * opens the single-choice list with id 1, so the pick returns to onValueSelected case 1.
	 * mAreaCodeEntities must be loaded first.
	 */
	protected void showSelectAreaCode() {
		mAreaCodePos = getAreaCodeIndx(mAreaCode);
		// 显示选中区号
		for (int i = 0; i < mAreaCodeEntities.size(); i++) {
			if (i == mAreaCodePos) {
				mAreaCodeEntities.get(i).isChecked = true;
			} else {
				mAreaCodeEntities.get(i).isChecked = false;
			}
		}
		// The adapter is built once; later calls only update the entries' isChecked flags.
		if (mAreaCodeListAdapter == null) {
			mAreaCodeListAdapter = new AreaCodeListAdapter();
			mAreaCodeListAdapter.setData(mAreaCodeEntities);
		}
		GlobalHotelRestructUtil.popupValueSingleCheckListAutoSelect(this, 1,
				getString(R.string.global_hotel_restruct_select_area_code),
				mAreaCodeListAdapter, mAreaCodePos,this);
	}

	/**
	 * The header back button goes to backProcess; every other id first reaches the base class
	 * handler and then the branches below.
	 */
	@Override
	public void onClick(View v) {

		int id = v.getId();
		if (id == R.id.common_head_back)
		{
			backProcess();
		}
		else
			super.onClick(v);

		if (id == R.id.global_hotel_room_detail_layout) {
			// 房间说明
			Bundle bundle = new Bundle();
			bundle.putSerializable(GlobalHotelDetailToOrderEntity.class.getName(),
					detailToOrderEntity);
			// The room detail opens as a dialog fragment without prices.
			bundle.putBoolean("isShowPrice", false);
			GlobalHotelSonRoomDetailFragment mGlobalHotelRoomDetailFragment = (GlobalHotelSonRoomDetailFragment) Fragment
					.instantiate(this,
							GlobalHotelSonRoomDetailFragment.class.getName(),
							bundle);
			mGlobalHotelRoomDetailFragment.show(getFragmentManager(),
					"roomDetail");
			DataCollectUtils.recordClickEvent("ihotelOrderFillingPage","order_filling_detail");
		} else if (id == R.id.global_hotel_order_room_sum_layout) {
			// 房间数目选择
			if (mRoomNumberGv.getVisibility() == View.VISIBLE) {
				mRoomNumberGv.setVisibility(View.GONE);
				mRoomArrow.setImageResource(R.drawable.room_person_arrow_down);
			} else {
				mRoomArrow.setImageResource(R.drawable.room_person_arrow_up);
				mRoomNumberGv.setVisibility(View.VISIBLE);
				updateRoomNumberSelected();
				DataCollectUtils.recordClickEvent("ihotelOrderFillingPage","order_filling_roomnum");
			}
		} else if (id == R.id.global_hotel_order_area_code_layout) {
			// 区号选择
			GlobalHotelRestructUtil.hideSoftKeyboard(this);
			// If the area list has not arrived yet, it is requested with a dialog and the reply
			// opens the picker through mFromClickAreaCode.
			if (mAreaCodeEntities == null || mAreaCodeEntities.size() == 0) {
				mFromClickAreaCode = true;
				getAreaCodeReq(true);
			} else
				showSelectAreaCode();
			DataCollectUtils.recordClickEvent("ihotelOrderFillingPage","order_filling_country");
		} else if (id == R.id.global_hotel_order_pick_contact) {
			// 手机通信录导入
			GlobalHotelRestructUtil.hideSoftKeyboard(this);
			// Logged-in users choose between recent phone numbers and the phone book; others go
			// straight to the phone book.
			if(User.getInstance().isLogin()){
				showTelephoneSelectDialog();
			}else{
				getContact();
			}
		} else if (id == R.id.global_hotel_order_price_detail_icon
				|| id == R.id.global_hotel_order_price_detail
				|| id == R.id.global_hotel_order_cash_back_price) {
			// 费用详情
			onPriceDetailClickNew();
			DataCollectUtils.recordClickEvent("ihotelOrderFillingPage","order_filling_espensedtl");
		} else if (id == R.id.next) {
			// Next does nothing until a product is loaded.
			if (mHotelProduct != null) {
				// 下一步
				verify();
				DataCollectUtils.recordClickEvent("ihotelOrderFillingPage","order_filling_pay");
			}
		} else if (id == R.id.global_hotel_order_specail_need_layout) {
			// 特别要求
			if (mHotelProduct != null) {
				// Builds the checked matrix once, one all-false Boolean list per special need
				// sized to its selects; results from the special-need page replace it later.
				if (mSpecialNeedCheckedList == null) {
					mSpecialNeedCheckedList = new ArrayList<List<Boolean>>();
					for (IHotelDetailV2Result.IHotelSpecialNeed hotelSpecialNeed : mHotelProduct.specialNeeds) {
						List<IHotelSpecailNeedSelect> selects = hotelSpecialNeed.selects;
						List<Boolean> list = new ArrayList<Boolean>();
						if (selects != null && selects.size() > 0) {
							for (IHotelSpecailNeedSelect select : selects) {
								list.add(false);
							}
						}
						mSpecialNeedCheckedList.add(list);
					}
				}

				// Current choices travel to the special-need page, which returns the whole updated
				// state under the same keys.
				Intent intent = new Intent(this,
						GlobalHotelRestructSpecialNeedActivity.class);
				intent.putExtra("specialNeed",
						(Serializable) mHotelProduct.specialNeeds);
				intent.putExtra("specialNeedCheckedList",
						(Serializable) mSpecialNeedCheckedList);
				intent.putExtra("specialNeedsContent", specialNeedsContent);
				// Bed types are offered only when there are two or more; the check list marks the
				// type whose id and name both equal mSelectBedType.
				if (mHotelProduct.bedTypes.size() > 1) {
					intent.putExtra("bedTypes",
							(Serializable) mHotelProduct.bedTypes);
					List<Boolean> bedTypeCheckList = new ArrayList<Boolean>();
					for (int i = 0; i < mHotelProduct.bedTypes.size(); i++) {
						if (mSelectBedType != null
								&& mHotelProduct.bedTypes.get(i) != null
								&& mSelectBedType.id
										.equals(mHotelProduct.bedTypes.get(i).id)
								&& mSelectBedType.name
										.equals(mHotelProduct.bedTypes.get(i).name)) {
							bedTypeCheckList.add(true);
						} else {
							bedTypeCheckList.add(false);
						}
					}
					intent.putExtra("bedTypeCheckList",
							(Serializable) bedTypeCheckList);
				}
				// The result returns as ACTIVITY_SPECAIL_NEED and refreshes the summary text.
				startActivityForResult(intent, ACTIVITY_SPECAIL_NEED);
				DataCollectUtils.recordClickEvent("ihotelOrderFillingPage","order_filling_specilneeds");
			}

		} else if (id == R.id.global_hotel_order_invoice_clear) {
			// 点击清空电子发抬头的内容
			mEtEleInvoiceTitle.setText("");

		} else if (id == R.id.global_hotel_order_email_clear) {
			// Clearing fires the text watcher, which hides the clear icon again.
			mEtEmail.setText("");
		} else if (id == R.id.global_hotel_order_phone_clear) {
			mEtPhone.setText("");
		} else if (id == R.id.cancel_layout) {//取消保障对话框
			// Opens the policy dialog with whatever mCancelTypeInfo holds, which can be null
			// before a product reply.
			CancelPolicyDialogFragment.openDailogFragment(this, mCancelTypeInfo);
		}else if(id == R.id.room_person_fill_in_tips){//入住人数填单提示
			RoomPersonDialogFragment.openDailogFragment(this);
		}else if(id==R.id.iv_select_traveler){
			// Duplicate full names block the picker; it gets the current list and its size as the
			// maximum number of travelers.
			if(findRepeatTraveler(mTravelerList)){
				showAlartMsg("入住人姓名不能重复");
			}else {
				// 选择入住人页面
				Intent intent = new Intent(this, GlobalHotelRestructSelectTravelerActivity.class);
				intent.putExtra("allTravelers", mTravelerList);
				intent.putExtra("maxPerson", mTravelerList.size());
				intent.putExtra("customerNumLimistDesc", resp.customerNumLimistDesc);
				startActivityForResult(intent, ACTIVITY_SELECT_TRAVELER);
				DataCollectUtils.recordClickEvent("ihotelOrderFillingPage","order_filling_guest");
			}
		}
	}

    //提交数据
    protected void createOrder(String phone, String email, GlobalHotelInvoiceInfo invoiceInfo) {
        // Builds GlobalHotelCreateOrderReq from the verified contact data and current state and
        // posts it as createOrderV3; the reply comes back to processCreateOrderResult through
        // onTaskPost. Does nothing without a product.
        if (mHotelProduct == null) {
            return;
        }
        GlobalHotelCreateOrderReq createOrderReq = new GlobalHotelCreateOrderReq();

        //1.cardNo
        if (User.getInstance().isLogin()) {
            // The card number is sent only for a logged-in user, otherwise null.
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
            // The fee comes from the latest price check when one is stored, otherwise from the
            // product's own cancelInsure fee.
            GlobalHotelCreateOrderReq.InsureInfo mInsureInfo = new GlobalHotelCreateOrderReq.InsureInfo();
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
        // Travelers are dealt round-robin over rooms: room i gets entries i, i+mRoomNum,
        // i+2*mRoomNum and so on. With 2 rooms and 4 names, room 0 gets entries 0 and 2, room 1
        // gets entries 1 and 3.
        for (int i = 0; i < mRoomNum; i++) {
            //6.每个房间的入住人
            GlobalHotelCreateOrderReq.TravelerItem travelerItem = new GlobalHotelCreateOrderReq.TravelerItem();
            travelerItem.travelers = new ArrayList<GlobalHotelCreateOrderReq.Traveler>();
            for (int j = 0; (mRoomNum * j + i) < mTravelerList.size(); j++) {
                GlobalHotelTraveler globalHotelTravelerItem = mTravelerList.get(mRoomNum * j + i);
                GlobalHotelCreateOrderReq.Traveler traveler = new GlobalHotelCreateOrderReq.Traveler();
                traveler.firstname = globalHotelTravelerItem.firstname;
                traveler.surname = globalHotelTravelerItem.surname;
                // Every traveler carries the chosen bed type, or the product's first bed type when
                // none was chosen; with no bed types at all those fields stay unset.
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

        // Booking info goes out with the checked flag written back by
        // setHotelProductAgodaAdvChecked.
        createOrderReq.bookingInfoList = mHotelProduct.bookingInfoList;
        createOrderReq.optionList = mHotelProduct.optionList;


        // Free-form extras: invoice title, special needs in two languages, free text and the
        // product's createOrderOther string.
        GlobalHotelCreateOrderReq.OtherInfo mOtherInfo = new GlobalHotelCreateOrderReq.OtherInfo();
        if (invoiceInfo != null) {
            mOtherInfo.invoice = invoiceInfo.title;
        }
        List<String> hotelPreferences = null;
        List<String> hotelPreferencesEn = null;
        // The Chinese and English texts of each chosen special need go into two parallel lists in
        // the same order.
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
            // The chosen bed type's name is added to the Chinese list only.
            hotelPreferences.add(mSelectBedType.name);
        }
        if (hotelPreferences != null) {
            mOtherInfo.hotelPreferences = hotelPreferences;
        }
        if (hotelPreferencesEn != null) {
            mOtherInfo.hotelPreferencesEn = hotelPreferencesEn;
        }
        // Free text is sent only when non-empty.
        if (!TextUtils.isEmpty(specialNeedsContent)) {
            mOtherInfo.specialNeedsContent = specialNeedsContent;
        }
        mOtherInfo.OtherString = mHotelProduct.createOrderOther;
        createOrderReq.otherInfo = mOtherInfo;
        createOrderReq.hotelActivitys = getHotelActivitys();
        // The cashback flag is always sent as 0, and the promotion type is the applied coupon's
        // type.
        createOrderReq.isCashBack = 0;
        createOrderReq.promotionType = mRedCodeType.promotionType;

        // Echoes the price detail string from the product reply, the same value checkProductPrice
        // sends as otherStr.
        createOrderReq.transPriceDetailStr = resp.transPriceDetailStr;

        // A channel id stored in GlobalHotelChannelId wins over the intent one;
        // processCreateOrderResult clears it after a successful order.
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
        // Same product identity as hotelProductRequest, but uses the current product's elongPid
        // and sets no tag, oriPrice, redCodeId or lowestPrice.
        GlobalHotelProductID4Req pRequestID4Req = new GlobalHotelProductID4Req();
        if (User.getInstance().isLogin()) {
            pRequestID4Req.isLogin = 1;
        } else {
            pRequestID4Req.isLogin = 0;
        }
        // Product identity fields are read from mHotelProduct, so a reload for a new room count
        // changes what is ordered.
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

        // Customer level is 0 when logged out, otherwise the user's level.
        int cutomerLevel = 0;
        if (User.getInstance().isLogin()) {
            cutomerLevel = User.getInstance().getUserLever();
        }
        pRequest.cutomerLevel = cutomerLevel;

        // One cloned occupancy per room: roomNum 3 sends three equal entries.
        List<IHotelRoomPerson> roomInfos = new ArrayList<IHotelRoomPerson>();
        for (int i = 0; i < roomNum; i++) {
            roomInfos.add((IHotelRoomPerson) mHotelRoomPerson.clone());
        }
        pRequest.roomInfos = roomInfos;
        pRequest.version = 0;
        // The card number is sent here whatever the login state, unlike cardNo in the create-order
        // request.
        pRequest.cardNo = String.valueOf(User.getInstance().getCardNo());

        pRequest.productIDInfo = pRequestID4Req;
        return pRequest;
    }

    /**
     * 汇总优惠券活动和礼包活动
     */
    protected List<GlobalHotelOrder.IhotelActivity> getHotelActivitys() {
        // The applied coupon comes first, with its amount from the last price check, followed by
        // every selected gift card. A coupon counts as applied when its couponCode is non-empty.
        List<GlobalHotelOrder.IhotelActivity> hotelActivitys = new ArrayList<GlobalHotelOrder.IhotelActivity>();
        if (mIhotelCouponCodeChecked != null && StringUtils.isNotEmpty(mIhotelCouponCodeChecked.couponCode)) {
            GlobalHotelOrder.IhotelActivity ihotelActivity = new GlobalHotelOrder.IhotelActivity();
            // The coupon amount is the one the server returned in the last price check.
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
     * Case-insensitive search of the loaded list by code; returns 0 when the code is empty or not
     * found, so the first entry is the default. The list must be loaded when acCode is non-empty.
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
     * The pick button and its divider show only when at least one stored email exists.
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

    /**
     * Removes the invoice pick button with its divider.
     */
    protected void hideSelectInvoiceIcon() {
        this.findViewById(R.id.global_hotel_order_pick_invoice).setVisibility(View.GONE);
        this.findViewById(R.id.global_hotel_order_pick_invoice_divider).setVisibility(View.GONE);
    }

    /**
     * Removes the traveler pick button with its divider.
     */
    protected void hideSelectTravelerIcon() {
        this.findViewById(R.id.iv_select_traveler).setVisibility(View.GONE);
        this.findViewById(R.id.view_select_divider).setVisibility(View.GONE);
    }

    /**
     * Checks travelers in order and stops at the first fault: missing firstname, missing surname,
     * or either part not made only of ASCII letters. With isToast false it stays silent, as
     * isShowQuitConfirmDialog needs. Example: a second entry with empty firstname shows
     * '请填写第2位入住人的姓'.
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
            // Both parts go through treateValidName, so spaces, hyphens and accents fail the
            // check.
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
        // Checks run in order and stop at the first failure: names, duplicates, phone (which also
        // stores mPhone), travel insurance users, email rules, then invoice. createOrder runs only
        // when all of them pass.
        if (mHotelProduct == null || !checkNameValid(mTravelerList, true)) {
            return;
        }
        // Duplicates are full-name matches, as defined in findRepeatTraveler.
        if (findRepeatTraveler(mTravelerList)) {
            showAlartMsg("入住人姓名不能重复");
            return;
        }
        // validPhone shows its own message; validateTravelInsuranceResp does too, and only checks
        // while the insurance switch is on.
        if (!validPhone() || !validateTravelInsuranceResp()) {
            return;
        }
        // The trimmed email is read once here for every later check and for the request.
        mEmail = mEtEmail.getText().toString().trim();
        // Cancel insurance, selected gifts and the booking-info option each need a non-empty
        // email, each with its own message, before the general required-email check.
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
        // A required email must also pass StringUtils.isEmail; an optional one is sent as typed,
        // even if malformed.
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
            // Choice 1 sends no invoice, choice 2 needs a title, and any other value leaves
            // mHotelInvoiceInfo as it was.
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
        // Sends the phone and email captured above together with the invoice decided here.
        createOrder(mPhone, mEmail, mHotelInvoiceInfo);
    }


    /**
     * Draws header, room name, cancel-policy row, dates, person tips and check-in text from
     * mHotelProduct, mCancelTypeInfo and resp. mHotelProduct must be set.
     */
    protected void initHotelRoom() {
        if (detailToOrderEntity.globalHotelOrder.ihotelInfo != null) {
            setHeader(detailToOrderEntity.globalHotelOrder.ihotelInfo.hotelNameCn + "(" + detailToOrderEntity.globalHotelOrder.ihotelInfo.hotelNameEn + ")");
        }
        //房间类型标题
        mTvRoomName.setText(mHotelProduct.roomName);

        // cancelType 0 and 1 use the red style with the cannot-cancel icon, 0 also hiding the
        // arrow; 2 and 3 use green with the checkup icon; other values keep the previous title
        // style.
        if (mCancelTypeInfo != null) {
            mCancelTipsLayout.setVisibility(View.VISIBLE);
            mTvCancelTitle.setText(mCancelTypeInfo.title);
            mTvCancelTips.setTextColor(Color.parseColor("#888888"));
            mTvCancelTips.setText(Html.fromHtml(mCancelTypeInfo.titleDesc));
            mCancelArrow.setVisibility(View.VISIBLE);
            Drawable cannotcancel = getResources().getDrawable(R.drawable.cannotcancel);
            // setBounds is needed because setCompoundDrawables, unlike the intrinsic-bounds
            // variant, draws with the drawable's own bounds.
            cannotcancel.setBounds(0, 0, cannotcancel.getMinimumWidth(), cannotcancel.getMinimumHeight());

            Drawable insurance_checkup = getResources().getDrawable(R.drawable.insurance_checkup);
            insurance_checkup.setBounds(0, 0, insurance_checkup.getMinimumWidth(), insurance_checkup.getMinimumHeight());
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


        // Dates and night count come from the product's order description, not from the intent
        // calendars.
        if (mHotelProduct.orderDesc != null && mHotelProduct.orderDesc.dateInfo != null) {
            mTvCheckInDate.setText(String.format(getString(R.string.checkin_time), mHotelProduct.orderDesc.dateInfo.inDate));
            mTvCheckOutDate.setText(String.format(getString(R.string.checkout_time), mHotelProduct.orderDesc.dateInfo.outDate));
            mTvNightSum.setText(mHotelProduct.orderDesc.dateInfo.days + "");
        }

        // The person description and the customer limit text are joined with no separator; the
        // tips row hides when both are empty.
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

        // The check-in person text comes from the reply and hides when empty.
        if (!TextUtils.isEmpty(resp.checkInPersonStr)) {
            mTvRoomDesc.setVisibility(View.VISIBLE);
            mTvRoomDesc.setText(resp.checkInPersonStr);
        } else {
            mTvRoomDesc.setVisibility(View.GONE);
        }

    }

    /**
     * Tag for travel insurance price checks. isSwichChecked marks calls from the switch itself,
     * and only then does an accepted check commit mTravelInsuranceSwitchOn and play the stamp;
     * mTravelInsuranceSwitchOn is the state being priced.
     */
    class TravelInsuranceSwitchEntity {
        public boolean isSwichChecked;
        public boolean mTravelInsuranceSwitchOn;
    }

    /**
     * 查询全国区号字典
     */
    protected void getAreaCodeReq(boolean showDialog) {
        // Sends GetAreaCodeReq with language set to 1; the reply is handled in onTaskPost under
        // getAreaCode.
        GetAreaCodeReq getAreaCodeReq = new GetAreaCodeReq();
        getAreaCodeReq.language = 1;
        requestHttp(getAreaCodeReq, GlobalHotelApi.getAreaCode, StringResponse.class, showDialog);
    }

    /**
     * 获取礼品列表
     */
    protected List<GlobalHotelOrder.IhotelActivity> getHotelGifts() {
        // Turns each selected gift card into an activity with only id and code, no amount. Always
        // returns a list, empty when nothing is selected.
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
        // Splits on '(' and puts it back in front of the second part: 'Japan(+81)' becomes
        // ['Japan', '(+81)']. Returns null for empty input and a single-element array when there
        // is no '('.
        String[] results = null;
        if (!StringUtils.isEmpty(areaCodeText)) {
            results = areaCodeText.split("\\u0028");
            if (results.length > 1) {
                results[1] = "(" + results[1];
            }
        }
        return results;
    }

    /**
     * Parses the reply as JSON and stops on a parse error, then dispatches by GlobalHotelApi key:
     * createOrderV3, getAreaCode, hotelProduct, hotelProductChanged (through mvcHelper) and
     * checkProductPrice with the request's tag.
     */
    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> t) {

        super.onTaskPost(request, t);
        JSONObject result;
        try {
            result = (JSONObject) JSONObject.parse(((StringResponse) t).getContent());
        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        }
        // The husky stored on the request is the GlobalHotelApi key passed to requestHttp.
        GlobalHotelApi req = (GlobalHotelApi) request.getRequestOption().getHusky();
        switch (req) {
            case createOrderV3:
                processCreateOrderResult(result.toJSONString());
                break;
            case getAreaCode:
                // When the area list arrives after a tap it opens the picker; otherwise it
                // preselects the entry matching mAreaCode, index 0 if none, and applies its rule
                // and labels.
                if (!checkResponseIsError(result, false, true)) {
                    String areaCodeResult = result.getString("data");
                    mAreaCodeEntities = JSON.parseArray(areaCodeResult,
                            AreaCodeEntity.class);
                    if (mFromClickAreaCode) {
                        showSelectAreaCode();
                        mFromClickAreaCode = false;
                    } else {
                        if (mAreaCodeEntities != null && mAreaCodeEntities.size() > 0) {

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

                // Wrapping the reply lets mvcHelper call loadViewAdapter.notifyDataChanged, which
                // parses it with parseProductChanged.
                MvcIData mvcIData = new MvcIData();
                mvcIData.t = t;
                mvcHelper.completeRefresh(mvcIData, null);
                break;
            case checkProductPrice:
                this.checkProductPriceSucess(t.toString(), request.getRequestOption().getTag());
                break;
        }
    }

    /**
     * Handles a reload for a room count. On success it resets coupon, insurance and gift state,
     * adopts the new product, applies any embedded price check, and re-renders for the count in
     * the request tag. An error opens a dialog that leaves; a missing product opens the sold-out
     * dialog.
     */
    private void parseProduct(ElongRequest request, IResponse<?> t) {
        checkResponseIsError(t.toString(), false, false);
        // The whole reply replaces resp, so every view that reads resp reflects this reply after
        // the re-render.
        resp = JSON.parseObject(t.toString(), IHotelProductResp.class);

        if (resp.isIsError()) {

            showErrorRoomDialog(resp.getErrorMessage());
        } else {
            // Runs before the new product is adopted, so no coupon or price check from the old
            // product survives.
            resetProductData();
            // 解析hotelProduct
            IHotelProduct hotelProductInfo = resp.hotelProduct;
            if (hotelProductInfo == null) {

                showNoRoomDialog();
            } else {

                // A login tip in the reply offers the login dialog before the new product is
                // drawn.
                doWithSaleLoginDialog();
                mHotelProduct = hotelProductInfo;

                // The tag holds the room count set by hotelProductRequest, for example 3 after
                // picking the third cell.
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
        // Same flow as parseProduct for the first load, but it also resets travel insurance to one
        // empty user and re-renders with mRoomNum, which the earlier refresh set to 1.
        checkResponseIsError(t.toString(), false, false);
        resp = JSON.parseObject(t.toString(), IHotelProductResp.class);

        if (resp.isIsError()) {

            showErrorRoomDialog(resp.getErrorMessage());
        } else {
            resetProductData();
            // Replaces any insurance data set earlier, so the list starts again at one empty user.
            initTravelInsurance();

            // 解析hotelProduct
            IHotelProduct hotelProductInfoChanged = resp.hotelProduct;
            if (hotelProductInfoChanged == null) {

                showNoRoomDialog();
            } else {

                doWithSaleLoginDialog();
                mHotelProduct = hotelProductInfoChanged;
                setProductRedAndnsureIInfo();
                // initInsuranceNumber true trims the insurance count to the reply's maxSize.
                refreshProductInfo(mRoomNum,true);

                doWithPriceChangeTip();
            }
        }
    }

    /**
     * Only the first-load request needs cleanup: the loading dialog is dismissed and mvcHelper is
     * told the refresh ended without data.
     */
    @Override
    public void onTaskError(ElongRequest request, NetFrameworkError ex) {
        super.onTaskError(request, ex);
        GlobalHotelApi req = (GlobalHotelApi) request.getRequestOption().getHusky();
        switch (req) {
            case hotelProductChanged:
                dismissLoadingProgressDialog();
                mvcHelper.completeRefresh(null, null);
                break;
        }
    }

    @Override
    public void onTaskCancel(ElongRequest request) {
        // Cancel is handled like an error for the first-load request.
        super.onTaskCancel(request);
        GlobalHotelApi req = (GlobalHotelApi) request.getRequestOption().getHusky();
        switch (req) {
            case hotelProductChanged:
                dismissLoadingProgressDialog();
                mvcHelper.completeRefresh(null, null);
                break;
        }
    }

    @Override
    public void onTaskTimeoutMessage(ElongRequest request) {
        // Unlike an error or a cancel, a timeout only stops the dialog's progress instead of
        // dismissing it.
        super.onTaskTimeoutMessage(request);
        GlobalHotelApi req = (GlobalHotelApi) request.getRequestOption().getHusky();
        switch (req) {
            case hotelProductChanged:
                stopLoadingProgressDialog();
                mvcHelper.completeRefresh(null, null);
                break;
        }
    }

    /**
     * True when either total is missing or they differ by more than 1 in absolute value: 100
     * against 101 gives false, 100 against 101.5 gives true.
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
     * True when the first exists and the second is missing or strictly smaller; a missing first
     * always gives false. Example: 10 against 9.99 gives true, 10 against 10 gives false.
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
        // Whole-string match on ASCII letters only: 'Zhang' passes, while 'Van Dyk' or 'Li-Na'
        // fail. checkNameValid calls it only after ruling out empty names.
        String check = "^[a-zA-Z]+$";
        Pattern regex = Pattern.compile(check);
        Matcher matcher = regex.matcher(Name);
        boolean isMatched = matcher.matches();
        return isMatched;
    }

    /**
     * 显示价格明细
     */
    private void onPriceDetailClickNew() {
        // Uses the same order as getCurPriceDetail: the price-check detail first, then the product
        // detail if it has a total. A tap closes an open overlay, otherwise it builds a new one in
        // fillin_pay_detail_layout whose listener flips the icon.
        IHotelDetailPriceDetail mPriceDetail = null;
        if (mPriceDetail == null && mCheckProductPriceResp != null) {
            mPriceDetail = mCheckProductPriceResp.priceDetail;
        }
        if (mPriceDetail == null && resp != null && resp.priceDetail != null
                && resp.priceDetail.totalMoney != null) {
            mPriceDetail = resp.priceDetail;
        }
        if (mPriceDetail != null) {
            // Copies the customer limit text into the chosen detail object so the overlay can show
            // it.
            if (!StringUtils.isEmpty(resp.customerLimitDesc)) {
                mPriceDetail.customerLimitDesc = resp.customerLimitDesc;
            }
            // An added fragment means the overlay is open, so this tap closes it.
            if (payDetailFragment != null && payDetailFragment.isAdded()) {
                payDetailFragment.finish();
            } else {
                fillin_pay_detail_layout.setVisibility(View.VISIBLE);
                // The close listener hides the host layout again and restores the show icon when
                // the page closes.
                payDetailFragment = new PayDetailUtils.PriceDetailBuilder(this, mPriceDetail).setContainerViewId(R.id.fillin_pay_detail_layout)
                        .setCloseListener(new OrderFillinPageBaseFragment.IFragmentCloseListener() {
                            @Override
                            public void onPageClose() {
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

    /**
     * Waits for the next pre-draw pass so the view has been measured, removes itself so it runs
     * once, then caches the view's bitmap in mBitmap; returning true lets that frame draw.
     */
    public void getDrawingCache(final View v) {
        ViewTreeObserver vto = v.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing the listener first keeps the snapshot from being taken again on every
                // later frame.
                v.getViewTreeObserver().removeOnPreDrawListener(this);
                v.buildDrawingCache();
                mBitmap = v.getDrawingCache();

                return true;
            }
        });
    }


    /**
     * Dispatches by request code; every branch ends in super.onActivityResult except the early
     * return on an empty traveler selection.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Payment: cancel calls the order page hook, OK calls the success hook, and the screen
        // finishes for any result code.
        if (requestCode == ACTIVITY_PAYMENT) {
            if (resultCode == Activity.RESULT_CANCELED) {
                gotoHotelOrderPage();
            } else if (resultCode == Activity.RESULT_OK) {
                gotoSuccessPage();
            }
            finish();
        } else if (requestCode == ACTIVITY_PICK_CONTACT) {
            if (resultCode == Activity.RESULT_OK) {
                // Only an OK result carries a picked number to read.
                setPhoneFromContact(data);
            }
        }
        // 特殊需求
        else if (requestCode == ACTIVITY_SPECAIL_NEED) {
            if (resultCode == Activity.RESULT_OK) {
                // The special-need result replaces the checked matrix, the derived list, the free
                // text and the bed type, then rewrites the summary.
                mSpecialNeedCheckedList = (List<List<Boolean>>) data
                        .getSerializableExtra("specialNeedCheckedList");
                mSpecialNeedList = getCheckedSpecialNeedList(mSpecialNeedCheckedList);

                specialNeedsContent = data.getStringExtra("specialNeedsContent");
                mSelectBedType = (IHotelDetailV2Result.IHotelBedType) data.getSerializableExtra("selectBedType");

                setSpecialNeedText();
            }
        }
        // 房间预定人
        else if (requestCode == ACTIVITY_SELECT_TRAVELER) {
            if (resultCode == Activity.RESULT_OK) {

                ArrayList<Customer> list = (ArrayList<Customer>) data.getSerializableExtra("selected_customer");

                // An empty selection keeps the current travelers and returns at once.
                if (list == null || list.isEmpty()) {
                    return;
                }
                // Selected customers replace the list in the order received, mapping firstName and
                // lastName onto the traveler fields.
                mTravelerList.clear();
                Iterator<Customer> iter = list.iterator();

                while (iter.hasNext()) {
                    Customer temp = iter.next();
                    GlobalHotelTraveler mCurrentTraveler = new GlobalHotelTraveler();
                    mCurrentTraveler.firstname = temp.firstName;
                    mCurrentTraveler.surname = temp.lastName;

                    mTravelerList.add(mCurrentTraveler);
                }

                // The adapter is only notified; its size limits stay as setMaxPersonNumber set
                // them.
                mRoomNameAdapter.notifyDataSetChanged();

            }
        }

        // 邮箱
        else if (requestCode == ACTIVITY_SELECT_EMAIL) {

            // Email, phone and invoice picks all read a Customer from the 'customer' extra.
            if (resultCode == Activity.RESULT_OK && data != null) {
                Customer c = (Customer) data
                        .getSerializableExtra("customer");
                mEtEmail.setText(c.email);
            }
        } else if (requestCode == ACTIVITY_SELECT_TELEPHONE) {

            if (resultCode == Activity.RESULT_OK && data != null) {
                Customer customer = (Customer) data
                        .getSerializableExtra("customer");

                // A missing number leaves the field as it was, but focus still moves to it.
                if (customer.telNumStr != null) {
                    mEtPhone.setText(customer.telNumStr.trim());
                }
                mEtPhone.setFocusable(true);
                mEtPhone.setFocusableInTouchMode(true);
                mEtPhone.requestFocus();
            }
        } else if (requestCode == ACTIVITY_SELECT_INVOICE) {

            if (resultCode == Activity.RESULT_OK && data != null) {
                Customer customer = (Customer) data
                        .getSerializableExtra("customer");
                mEtEleInvoiceTitle.setText(customer.invoiceTitle);
            }
        }
        // 选择红包
        else if (requestCode == ACTIVITY_SELECT_COUPON) {
            if (resultCode == Activity.RESULT_OK && data != null){

                GlobalHotelRedPaperSelectActivity.RedPaperSelectRenEntity mResult = GlobalHotelRedPaperSelectActivity.getResult(data);
                // Re-prices only when the coupon or its promotion type changed; the new coupon is
                // committed in checkProductPriceSucess.
                if (!isSameRedPaperSelected(mResult)){
                    checkProductPrice(mResult, null);
                }
            }
        }
        // 选择礼品
        else if (requestCode == ACTIVITY_SELECT_HAPPY_GIFT) {
            if (resultCode == Activity.RESULT_OK && data != null) {

                GlobalHotelHappyGiftSelectActivity.HappyGiftSelectRenEntity mResult = GlobalHotelHappyGiftSelectActivity.getResult(data);
                // Re-prices only when the gift list differs by size or by id and type at some
                // position.
                if (!isSameHappyGiftSelected(mResult)){
                    checkProductPrice(mResult, null);
                }
            }
        }
        // 旅游险选中联系人
        else if (requestCode == ACTIVITY_USER_EDIT) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // 旅游保险，选择不同的用户，进行校验。
                TravelInsuranceUser bean = (TravelInsuranceUser) data.getSerializableExtra(TravelInsuranceUser.class.getName());
                int position = data.getIntExtra("position", 0);
                List<TravelInsuranceUser> travelInsuranceUserList = new ArrayList<TravelInsuranceUser>();
                travelInsuranceUserList.clear();
                travelInsuranceUserList.addAll(mTravelInsuranceResp.travelInsuranceUserList);
                travelInsuranceUserList.set(position, bean);

                TravelInsuranceSwitchEntity entity = new TravelInsuranceSwitchEntity();
                entity.mTravelInsuranceSwitchOn = true;
                this.checkProductPrice(entity, travelInsuranceUserList);
            }
        }
        // 从未登录变为登录
        else if (requestCode == ACTIVITY_LOGIN_FOR_SALES) {
            // If the login screen came back without a login, the sale login dialog is offered
            // again; after a successful login the logged-in fill-in screen opens with the same
            // entity and this one closes.
            if (!User.getInstance().isLogin()) {
                doWithSaleLoginDialog();
            } else if (resultCode == Activity.RESULT_OK) {
                // Posts a LoginEvent through the unlogged fill-in class before switching screens.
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

        // The same coupon means an equal couponCode and an equal promotionType; a null on either
        // side counts as different, so the price is checked again.
        ActivityCode mActivityCode = mResult.activityCode;
        IHotelProduct.RedCodeType redCodeType = mResult.redCodeType;

        return mIhotelCouponCodeChecked != null
                && mActivityCode != null
                && mIhotelCouponCodeChecked.couponCode != null
                && mIhotelCouponCodeChecked.couponCode.equals(mActivityCode.couponCode)
                && mRedCodeType != null
                && redCodeType != null
                && mRedCodeType.promotionType == redCodeType.promotionType;
    }

    /**
     * The same selection means equal size and, position by position, equal activityId and
     * promotionType. Order matters: [A, B] against [B, A] counts as changed.
     */
    private boolean isSameHappyGiftSelected(GlobalHotelHappyGiftSelectActivity.HappyGiftSelectRenEntity mResult) {

        ArrayList<FixAndBiddingObject> happyGiftList = mResult.happyGiftList;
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
     * Empty in this class; called after a payment OK result and for payType 3 orders.
     */
    protected void gotoSuccessPage() {

    }

    /**
     * Empty in this class; called when payment is cancelled.
     */
    protected void gotoHotelOrderPage() {
    }

	/**
	 * Builds a product query for roomCount rooms, each with a clone of the intent occupancy, and
	 * tags it with roomCount so parseProduct knows the target count.
	 */
	protected void hotelProductRequest(int roomCount, IHusky husky, boolean isShowDialog) {
		GlobalHotelProductID4Req productid = new GlobalHotelProductID4Req();
		if (User.getInstance().isLogin()) {
			productid.isLogin = 1;
		} else {
			productid.isLogin = 0;
		}
		productid.providerId = mHotelProduct.providerInfo.providerId;
		productid.productSign = mHotelProduct.productSign;
		// Sends the elongPid stored in onCreate rather than the current product's.
		productid.elongPid = mElongPid;
		productid.roomId = mHotelProduct.roomId;
		productid.productId = mHotelProduct.productId;
		productid.sourceProviderId = mSourceProviderId;
		GlobalHotelProductRequest productRequest = new GlobalHotelProductRequest();
		productRequest.hotelId = mHotelDetailBase.hotelId;
		productRequest.checkInDate = mCheckInDate;
		productRequest.checkOutDate = mCheckOutDate;
		productRequest.regionInfo = mHotelDetailBase.regionInfo;
		productRequest.locationId = mlocationId;
		productRequest.otaFilter = 0;
		int cutomerLevel = 0;
		if (User.getInstance().isLogin()) {
			cutomerLevel = User.getInstance().getUserLever();
		}
		productRequest.cutomerLevel = cutomerLevel;
		List<IHotelRoomPerson> roomPersonsList = new ArrayList<IHotelRoomPerson>();
		for (int i = 0; i < roomCount; i++) {
			roomPersonsList.add((IHotelRoomPerson) mHotelRoomPerson.clone());
		}
		productRequest.roomInfos = roomPersonsList;
		productRequest.version = 0;
		productRequest.productIDInfo = productid;
		productRequest.cardNo = String.valueOf(User.getInstance().getCardNo());
		// Flag 1 or 0 copied from the entity's isLowestPriceInclodeTax.
		productRequest.lowestPrice = (detailToOrderEntity.isLowestPriceInclodeTax ? 1 : 0);
		// The tag comes back on the reply, where parseProduct reads it as the new room count.
		productRequest.setTag(roomCount);
		// Only the first request sends the intent product's original total; the flag is cleared
		// right after.
		if (isFirstRequestProduct) {
			productRequest.oriPrice = mHotelProduct.elongOrignPrice.priceTotal;
			isFirstRequestProduct = false;
		}
		// The applied coupon's promotion id goes along so the reply can price with it.
		if (mIhotelCouponCodeChecked != null) {
			productRequest.redCodeId = mIhotelCouponCodeChecked.promotionId;
		}
		requestHttp(productRequest, husky, StringResponse.class, isShowDialog);
	}

	/**
	 * Empty in this class; called once a create-order reply passes both error checks.
	 */
	protected void saveSubmitOrderUserInfo() {
	}

	/**
	 * Empty in this class; receives the new order id and gorder id.
	 */
	protected void saveSubmitOrderInfo(String orderid, String gorderid) {
	}

	/**
	 * Back is always consumed and goes through backProcess; other keys go to the base class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isDeal;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backProcess();
			isDeal = true;
		} else {
			isDeal = super.onKeyDown(keyCode, event);
		}
		return isDeal;
	}

	/**
	 * First closes an open price detail overlay. Otherwise it shows the quit dialog from
	 * resp.backTips when isShowQuitConfirmDialog allows, else finishes. The negative button
	 * leaves, and the positive one stays and records the tip type.
	 */
	void backProcess() {
		if (payDetailFragment != null && payDetailFragment.isAdded()) {
			payDetailFragment.finish();
			return;
		}
		// The dialog text and type come from resp.backTips, which must be non-null here;
		// isShowQuitConfirmDialog returns false otherwise.
		if (isShowQuitConfirmDialog()) {
			final GlobalHotelOrderQuitConfirmDialog dialog = new GlobalHotelOrderQuitConfirmDialog(this);
			dialog.setData(resp.backTips.tipsType, resp.backTips.tipsTitle, resp.backTips.tipsDesc);
			dialog.setOnClickNegativeListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							dialog.dismiss();
							finish();
						}
					}).setOnClickPositiveListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
							// Records which stay event fits tip types 0 to 4; other types record
							// nothing.
							switch (resp.backTips.tipsType) {
							case 0:
								DataCollectUtils.recordClickEvent("ihotelOrderFillingPage", "order_filling_dontgo_stay");
								break;
							case 1:
								DataCollectUtils.recordClickEvent("ihotelOrderFillingPage", "order_filling_lowprice_stay");
								break;
							case 2:
								DataCollectUtils.recordClickEvent("ihotelOrderFillingPage", "order_filling_hotroom_stay");
								break;
							case 3:
								DataCollectUtils.recordClickEvent("ihotelOrderFillingPage", "order_filling_reduceprice_stay");
								break;
							case 4:
								DataCollectUtils.recordClickEvent("ihotelOrderFillingPage", "order_filling_lastroom_stay");
								break;
							}
						}
					}).show();
			// Records the show event for tip types 0 to 4; other types record nothing.
			switch (resp.backTips.tipsType) {
			case 0:
				DataCollectUtils.recordShowEvent("order_filling_dontgo");
				break;
			case 1:
				DataCollectUtils.recordShowEvent("order_filling_lowprice");
				break;
			case 2:
				DataCollectUtils.recordShowEvent("order_filling_hotroom");
				break;
			case 3:
				DataCollectUtils.recordShowEvent("order_filling_reduceprice");
				break;
			case 4:
				DataCollectUtils.recordShowEvent("order_filling_lastroom");
				break;
			}
		} else {
			finish();
		}
	}

	/**
	 * No backTips means no dialog. Tip type 0 shows only once the form looks complete: a traveler
	 * exists, all names are valid, the phone is non-empty, and the email is well formed when
	 * required. Other tip types always show.
	 */
	private boolean isShowQuitConfirmDialog() {
		if (resp == null || resp.backTips == null) {
			return false;
		}
		boolean isShow = true;
		if (resp.backTips.tipsType == 0) {
			// 信息未填写完整时不显示离开提示
			if (!(mTravelerList != null && mTravelerList.size() > 0 && checkNameValid(mTravelerList, false)
					&& !TextUtils.isEmpty(mEtPhone.getText().toString()) && resp != null
					&& ((mIsNeedEmail && StringUtils.isEmail(mEtEmail.getText().toString().trim())) || !mIsNeedEmail))) {
				isShow = false;
			}
		}
		return isShow;
	}

	/**
	 * The service handles known error codes first, then the generic error check runs. On success
	 * it stores the ids, clears the stored channel id and branches on payType: 1 opens payment, 2
	 * opens guarantee, both returning as ACTIVITY_PAYMENT, and 3 calls the success hook.
	 */
	protected void processCreateOrderResult(String result) {
		// 关闭弹出框
		popView.hidden();
		// 根据返回的结果反序列化
		hotelCreateOrderResp = JSON.parseObject(result, GlobalHotelCreateOrderResp.class);
		// 1.处理订单创建相关错误码和提示文案
		if (mOrderFillinService.processCreateOrderResult(this, hotelCreateOrderResp.ErrorCode,
				hotelCreateOrderResp.ErrorMessage, hotelCreateOrderResp.priceChangeTip,
				mICreateOrderResultOnClickCallBack)) {
			return;
		}
		// 2.进行错误应答异常检查
		if (checkResponseIsError(result, true, false)) {
			return;
		}
		// 订单提交成功，保存本地数据
		saveSubmitOrderUserInfo();

		// Ids are stored before the save hook so subclasses receive them.
		mOrderId = hotelCreateOrderResp.orderId;
		mGorderId = hotelCreateOrderResp.gorderId;
		saveSubmitOrderInfo(mOrderId, mGorderId);
		// Cleared so later orders fall back to the intent channel id.
		GlobalHotelChannelId.setChannelId(null);
		// Payment and guarantee get the same entity built from the room count, dates, nights,
		// reply and price check; other payType values do nothing further.
		if (mHotelProduct.payType == 1) {
			GlobalHotelOrderDetailLogicService.PayPageEntity mPayPageEntity = mOrderFillinService.createPayPageEntity(
					this, mRoomNum, mCheckInDate, mCheckOutDate, mDays, resp, mCheckProductPriceResp,
					hotelCreateOrderResp, mHotelDetailBase, false, true);
			mOrderFillinService.onPayBtnClick(this, mPayPageEntity, ACTIVITY_PAYMENT);
		} else if (mHotelProduct.payType == 2) {
			GlobalHotelOrderDetailLogicService.PayPageEntity mPayPageEntity = mOrderFillinService.createPayPageEntity(
					this, mRoomNum, mCheckInDate, mCheckOutDate, mDays, resp, mCheckProductPriceResp,
					hotelCreateOrderResp, mHotelDetailBase, false, true);
			mOrderFillinService.onGuaranteeBtnClick(this, mPayPageEntity, ACTIVITY_PAYMENT);
		} else if (mHotelProduct.payType == 3) {
			gotoSuccessPage();
		}
	}

	/**
	 * Reads the picked number; an empty result is taken as missing contact permission and shows a
	 * notice instead.
	 */
	protected void setPhoneFromContact(Intent data) {
		// 获得存储手机号的字符串
		String phoneNumber = GlobalHotelRestructUtil.getContactNumber(this, data);
		// The notice's single button only dismisses it; the phone field keeps its old text.
		if (TextUtils.isEmpty(phoneNumber)) {
			mInfoDialog = DialogUtils.showInfoDialog(this, "未开启通讯录权限", "请在设置中开启", "知道了", null, null,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mInfoDialog.dismiss();
						}
					}, null);
			mInfoDialog.show();
		} else {
			String temp = phoneNumber;
			// The prefix is removed first, then spaces and hyphens. "+8613812345678" becomes
			// "13812345678", and "138 1234 5678" becomes "13812345678".
			if (temp.startsWith("+86")) {
				temp = temp.substring(3);
			}
			temp = temp.replace(" ", "").replace("-", "");
			mEtPhone.setText(temp.trim());
		}
		// 让edittext获得焦点
		mEtPhone.setFocusable(true);
		mEtPhone.setFocusableInTouchMode(true);
		mEtPhone.requestFocus();
	}

	/**
	 * Pairs where any name part is empty are skipped, and the comparison is case-sensitive, so 'LI
	 * WEI' and 'Li Wei' do not count as repeats.
	 */
	protected boolean findRepeatTraveler(ArrayList<GlobalHotelTraveler> traveler) {
		// 这个方法用来检查double name的需求，double name的情况下 名字和姓可以都不一样,但是名字相同姓不相同或者名字不相同姓相同都不是重复的情况，只有全部一样才是重复的情况
		if (traveler != null) {
			for (int i = 0; i < traveler.size(); i++) {
				for (int j = i + 1; j < traveler.size(); j++) {
					if (!StringUtils.isEmpty(traveler.get(i).firstname) && !StringUtils.isEmpty(traveler.get(i).surname)
							&& !StringUtils.isEmpty(traveler.get(j).firstname) && !StringUtils.isEmpty(traveler.get(j).surname)) {
						if (traveler.get(i).firstname.equals(traveler.get(j).firstname)
								&& traveler.get(i).surname.equals(traveler.get(j).surname)) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Stores the trimmed phone in mPhone, then rejects it when empty, longer than 19, or failing
	 * the area rule. The rule is matched against mAreaCode followed by the phone: code 'X' and
	 * phone '123' give 'X123'.
	 */
	protected boolean validPhone() {
		boolean isValid = false;
		// 做非空校验
		mPhone = mEtPhone.getText().toString().trim();
		// Each failure shows its own message and leaves isValid false; only the final branch sets
		// it true.
		if (TextUtils.isEmpty(mPhone)) {
			showAlartMsg(getString(R.string.global_hotel_restruct_order_phone_is_null));
		} else if (mPhone.length() > 19) {
			// 检查最大长度限制
			showAlartMsg("已达到最大字数限制!");
		} else if (!ElongValidator.checkStringWithRegex(this.mAreaCode + mPhone, mPhoneValidatorConditions)) {
			// 手机号格式校验
			showAlartMsg(getString(R.string.global_hotel_restruct_order_phone_is_error));
		} else {
			isValid = true;
		}
		return isValid;
	}

	/**
	 * Walks the matrix alongside mHotelProduct.specialNeeds: a true cell [i][j] adds select j of
	 * need i. The matrix must have the same shape as the product's needs, as built in onClick.
	 */
	protected List<IHotelSpecailNeedSelect> getCheckedSpecialNeedList(List<List<Boolean>> isDialogSelectedData) {
		List<IHotelDetailV2Result.IHotelSpecialNeed> hotelSpecialNeeds = mHotelProduct.specialNeeds;
		List<IHotelSpecailNeedSelect> checkedSpecialNeedList = new ArrayList<IHotelSpecailNeedSelect>();
		for (int i = 0; i < isDialogSelectedData.size(); i++) {
			IHotelDetailV2Result.IHotelSpecialNeed hotelSpecialNeed = hotelSpecialNeeds.get(i);
			List<Boolean> specialNeedRaw = isDialogSelectedData.get(i);
			for (int j = 0; j < specialNeedRaw.size(); j++) {
				Boolean isChecked = specialNeedRaw.get(j);
				// A need without selects adds nothing, even when its cell is true.
				if (isChecked && hotelSpecialNeed != null && hotelSpecialNeed.selects != null
						&& hotelSpecialNeed.selects.size() > 0) {
					IHotelSpecailNeedSelect hotelSpecailNeedSelect = hotelSpecialNeed.selects.get(j);
					checkedSpecialNeedList.add(hotelSpecailNeedSelect);
				}
			}
		}

		return checkedSpecialNeedList;
	}

	/**
	 * Hides the row when there are no special needs. With no choices, bed type or free text it
	 * shows resp.specialNeedsInfoStr in a light color; otherwise it joins choices, bed type and
	 * text with '/', so needs A and B, bed 'King' and note 'x' give 'A/B/King/x'.
	 */
	protected void setSpecialNeedText() {
		if (mHotelProduct == null || mHotelProduct.specialNeeds == null || mHotelProduct.specialNeeds.size() == 0) {
			global_hotel_order_specail_need_layout.setVisibility(View.GONE);
			return;
		}
		global_hotel_order_specail_need_layout.setVisibility(View.VISIBLE);
		// 用户未选择任何特殊需求时显示默认说明
		if ((mSpecialNeedList == null || mSpecialNeedList.size() == 0) && mSelectBedType == null
				&& TextUtils.isEmpty(specialNeedsContent)) {
			mTvSpecialNeed.setText(resp.specialNeedsInfoStr);
			mTvSpecialNeed.setTextColor(getResources().getColor(R.color.light_dark));
		} else {
			// 拼接用户选择的特殊需求
			StringBuffer sb = new StringBuffer();
			// Each need text goes through treatDelayCheckinCn, so times show with the delayed
			// check-in wording.
			for (int i = 0; mSpecialNeedList != null && i < mSpecialNeedList.size(); i++) {
				IHotelSpecailNeedSelect hotelSpecailNeedSelect = mSpecialNeedList.get(i);
				if (i == mSpecialNeedList.size() - 1) {
					sb.append(treatDelayCheckinCn(hotelSpecailNeedSelect.cn));
				} else {
					sb.append(treatDelayCheckinCn(hotelSpecailNeedSelect.cn)).append("/");
				}
			}
			// The bed type follows the needs, with a '/' only when something came before it.
			if (mSelectBedType != null) {
				if (TextUtils.isEmpty(sb.toString())) {
					sb.append(mSelectBedType.name);
				} else {
					sb.append("/" + mSelectBedType.name);
				}
			}
			if (!TextUtils.isEmpty(specialNeedsContent)) {
				if (TextUtils.isEmpty(sb.toString())) {
					sb.append(specialNeedsContent);
				} else {
					sb.append("/" + specialNeedsContent);
				}
			}
			mTvSpecialNeed.setText(sb.toString());
			mTvSpecialNeed.setTextColor(getResources().getColor(R.color.common_light_black));
		}

	}

	/**
	 * 含整点时间的需求显示为延迟入住
	 * 
	 * @return 返回格式类似为：延迟入住(12:00)
	 */
	protected String treatDelayCheckinCn(String cn) {
		// A plain substring test: '14:00' is wrapped, while '14:30' is left as it is.
		String temp = cn;
		if (temp.contains(":00")) {
			temp = "延迟入住" + "(" + temp + ")";
		}
		return temp;
	}

	/**
	 * Empty messages fall back to a default text; the button sets RESULT_OK and leaves through
	 * back().
	 */
	protected void showErrorRoomDialog(String errorMsg) {
		mInfoDialog = DialogUtils.showInfoDialog(this, "提示", TextUtils.isEmpty(errorMsg) ? "系统异常" : errorMsg, "确定",
				null, null, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						setResult(Activity.RESULT_OK, intent);
						back();
					}
				}, null);
		mInfoDialog.show();
	}

	/**
	 * Shown when a reply has no product; the button sets RESULT_OK and leaves so the caller can
	 * offer other rooms.
	 */
	protected void showNoRoomDialog() {
		mInfoDialog = DialogUtils.showInfoDialog(this, "房量不足", "您来晚了，这间房已经被别人抢走了！", "看看其他房间", null, null,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						setResult(Activity.RESULT_OK, intent);
						back();
					}
				}, null);
		mInfoDialog.show();
	}

	/**
	 * Keeps the first copy of each non-empty email in input order and returns null for null input.
	 * Example: a, '', b, a gives [a, b]; the match is exact, so case variants stay apart.
	 */
	protected List<String> distinctEmail(List<GlobalHotelCustomer> currentEmails) {
		List<String> resultEmails = null;
		if (currentEmails != null) {
			resultEmails = new ArrayList<String>();
			for (GlobalHotelCustomer glc : currentEmails) {
				String email = glc.getEmail();
				if (!TextUtils.isEmpty(email) && !inEmails(resultEmails, email)) {
					resultEmails.add(email);
				}
			}
		}
		return resultEmails;
	}

	/**
	 * Linear exact-match search, called while distinctEmail builds its list.
	 */
	protected boolean inEmails(List<String> resultEmails, String email) {
		for (String e : resultEmails) {
			if (e.equals(email)) {
				return true;
			}
		}
		return false;
	}

    /**
     * Rebuilds the gift rows from mGiftCards. gift_switch 0 means always selected with no row; 1
     * is a row switched on and 2 a row switched off. The section shows only when at least one row
     * was built.
     */
    protected void showGiftCards() {
        if (mGiftCards != null && mGiftCards.size() > 0) {
            boolean needShow = false;
            mLlHotelPromotionContent.removeAllViews();
            for (final GiftCard giftCard : mGiftCards) {
                // Cards with gift_switch 0 are selected silently, so getHotelGifts sends them and
                // updateEmailNecessary requires an email.
                if (giftCard.gift_switch == 0) {
                    giftCard.isSelected = true;
                } else {
                    needShow = true;
                    LinearLayout giftCardItem = (LinearLayout) LayoutInflater.from(this).inflate(
                            R.layout.item_order_fillin_gift_layout, null);
                    TextView giftTitle = (TextView) giftCardItem.findViewById(R.id.gift_title);
                    View giftLine = giftCardItem.findViewById(R.id.gift_line);
                    // A row without a theme keeps its title hidden.
                    if (giftCard != null && !StringUtils.isEmpty(giftCard.gift_theme)) {
                        giftTitle.setText(giftCard.gift_theme);
                        giftTitle.setVisibility(View.VISIBLE);
                    } else {
                        giftTitle.setVisibility(View.GONE);
                    }
                    // Tapping the row opens the gift's app URL in a web view, or a plain dialog
                    // with theme and note when there is no URL.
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
                    // Toggling writes both isSelected and gift_switch back to the card, so a later
                    // rebuild keeps the user's choice.
                    Switch checkBox = (Switch) giftCardItem.findViewById(R.id.gift_switch);
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                            giftCard.isSelected = arg1;
                            giftCard.gift_switch = arg1 ? 1 : 2;
                            updateEmailNecessary();
                        }
                    });

                    // Sets the initial switch state from gift_switch; other values leave
                    // isSelected untouched.
                    if (giftCard.gift_switch == 1) {
                        giftCard.isSelected = true;
                        checkBox.setChecked(true);
                    } else if (giftCard.gift_switch == 2) {
                        giftCard.isSelected = false;
                        checkBox.setChecked(false);
                    }
                    // Recomputed for each row, as each selected gift makes an email required.
                    updateEmailNecessary();
                    mLlHotelPromotionContent.addView(giftCardItem);

                }
            }
            // needShow is true only if a switchable row was added.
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
     * Shows the coupon section when the reply has bonuses or F-codes and the happy-gift section
     * when it has happy-gift activities, drawing each one that shows.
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
     * Either non-empty bonus list or non-empty F-code list is enough.
     */
    private boolean isShowFcode() {
        return resp != null && resp.activityBonus != null && resp.activityBonus.size() > 0
                || (resp != null && resp.activityFCodes != null && resp.activityFCodes.size() > 0);
    }

    /**
     * Full-screen pop: the recent-contacts button opens GlobalHotelCustomerPickActivity for
     * ACTIVITY_SELECT_TELEPHONE, the phone-book button goes through the contact permission, and
     * the backdrop or cancel closes it.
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
        // The final true makes the window focusable, so the back key can close it.
        final PopupWindow popUpWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popUpWindow.setBackgroundDrawable(new ColorDrawable(0x99000000));
        popUpWindow.setAnimationStyle(R.style.popoutwindow_animation);
        // The pop is shown only while the activity is alive; the listeners below are attached
        // either way.
        if (isAlive())
            popUpWindow.showAtLocation(all_layout, Gravity.BOTTOM, 0, 0);
        // Dismisses the pop after starting the picker, passing the current phone text along.
        bt0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalHotelRestructUtil.hideSoftKeyboard(GlobalHotelRestructBaseOrderFillinActivity.this);
                Intent intent = new Intent();
                intent.setClass(GlobalHotelRestructBaseOrderFillinActivity.this, GlobalHotelCustomerPickActivity.class);
                intent.putExtra("customerType", CustomerResponse.CUSTOMER_TYPE_PHONE);
                intent.putExtra("currentData", mEtPhone.getText().toString());
                startActivityForResult(intent, ACTIVITY_SELECT_TELEPHONE);
                DataCollectUtils.recordClickEvent("ihotelOrderFillingPage", "order_filling_recent");
                popView.startAnimation(AnimationUtils.loadAnimation(GlobalHotelRestructBaseOrderFillinActivity.this,
                        R.anim.gh_fadein));
                ll_popup.startAnimation(AnimationUtils.loadAnimation(GlobalHotelRestructBaseOrderFillinActivity.this,
                        R.anim.gh_slide_down_in));
                popUpWindow.dismiss();
            }
        });
        // Uses the same permission flow as getContact, closing the pop only once permission is
        // granted.
        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                        Intent intent = new Intent(
                                "android.intent.action.PICK",
                                Uri.parse("content://contacts"));
                        intent.setType("vnd.android.cursor.dir/phone_v2");
                        GlobalHotelRestructBaseOrderFillinActivity.this.startActivityForResult(intent, ACTIVITY_PICK_CONTACT);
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
        // Shared close handler for the backdrop and the cancel button.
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

    /**
     * Draws the coupon row: opens the picker on tap, shows the discount hint until a coupon is
     * priced, shows the amount and the coupon and type tags from the last check, and the
     * explanation text.
     */
    private void showFcode() {
        mFCodeLayout.setVisibility(View.VISIBLE);
        mFCodeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GlobalHotelRedPaperSelectActivity.startActivity(GlobalHotelRestructBaseOrderFillinActivity.this,
                        ACTIVITY_SELECT_COUPON, (ArrayList) resp.activityBonus,
                        mIhotelCouponCodeChecked, mRedCodeType, resp.redCodeExplainDesc);
                DataCollectUtils.recordClickEvent("ihotelOrderFillingPage", "order_filling_discount");
            }

        });
        // The hint hides once a coupon is applied and a price check with detail is stored.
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

        // promotionType 1 shows the amount with no minus sign and other types with '-￥'; a zero or
        // missing amount clears the text. Example: 20 with type 2 shows '-￥20'.
        if (mCheckProductPriceResp != null && mCheckProductPriceResp.activityAmount != null&& mCheckProductPriceResp.activityAmount.compareTo(new BigDecimal(0)) != 0) {

			if (mRedCodeType != null && mRedCodeType.promotionType == 1) {
				mTvFcodeActivityAmout.setText("￥" + mCheckProductPriceResp.activityAmount.toString());
			} else {
				mTvFcodeActivityAmout.setText("-￥" + mCheckProductPriceResp.activityAmount.toString());
			}
        } else {
            mTvFcodeActivityAmout.setText("");
        }

        // Tags need an applied coupon, a priced check and a promotion type other than 0.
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

        // The explanation comes only from the price check, not from resp.
        if (mCheckProductPriceResp != null && !TextUtils.isEmpty(mCheckProductPriceResp.redCodeExplainDesc)) {
            mFCodeDesc.setVisibility(View.VISIBLE);
            mFCodeDesc.setText(mCheckProductPriceResp.redCodeExplainDesc);
        } else {
            mFCodeDesc.setVisibility(View.GONE);
        }

    }

    /**
     * Shown only when the reply lists at least one happy-gift activity.
     */
    private boolean isShowHappyGift() {
        return resp != null && resp.fixandbiddingActivities != null && resp.fixandbiddingActivities.size() > 0;
    }

    /**
     * Draws the happy-gift row: binds the picker, shows the hint until gifts are priced, and sums
     * the checked gifts into the amount text and one tag.
     */
    private void showHappyGift() {
        mHappyGiftLayout.setVisibility(View.VISIBLE);
        mHappyGiftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalHotelHappyGiftSelectActivity.startActivity(GlobalHotelRestructBaseOrderFillinActivity.this,
                        ACTIVITY_SELECT_HAPPY_GIFT, (ArrayList) resp.fixandbiddingActivities,
                        mIhotelHappyGiftListChecked);
            }
        });
        // The hint hides once gifts are applied and a price check with detail is stored.
        if (mCheckProductPriceResp != null && mCheckProductPriceResp.priceDetail != null
                && mIhotelHappyGiftListChecked != null && mIhotelHappyGiftListChecked.size() > 0) {
            mTvHappyGiftHint.setVisibility(View.GONE);
        } else {
            mTvHappyGiftHint.setVisibility(View.VISIBLE);
        }
        // totals stay zero unless the price check returned happy gift activities
        double fanAmout = 0;
        double allAmout = 0;
        // Amounts are shown only when the price check itself returned happy-gift activities.
        if (mCheckProductPriceResp == null || mCheckProductPriceResp.fixandbiddingActivities == null
                || mCheckProductPriceResp.fixandbiddingActivities.size() == 0) {
            mTvHappyGiftActivityAmout.setText("");
            mTvHappyGiftActivityAmoutDesc.setVisibility(View.GONE);
            mTvHappyGiftActivityAmoutDesc.setText("");
        } else {
            if (mIhotelHappyGiftListChecked != null && mIhotelHappyGiftListChecked.size() > 0) {
                for (FixAndBiddingObject object : mIhotelHappyGiftListChecked) {
                    // allAmout sums every checked discount. fanAmout sums only the cashback part:
                    // type 1 directly, or a gift whose single sub-type is 1. Gifts without a
                    // typeList count only toward allAmout.
                    allAmout += object.discountAmount;
                    if (object.promotionType == 1) {
                        fanAmout += object.discountAmount;
                    } else {
                        if (object.typeList != null && object.typeList.size() == 1 && object.typeList.get(0).promotionType == 1) {
                            fanAmout += object.discountAmount;
                        }
                    }
                }
                // Example: checked gifts of 30 with type 1 and 20 with type 2 give allAmout 50 and
                // fanAmout 30, so the row reads '￥50.00' with '(含返现30.00)'; a single type-2 gift
                // of 20 reads '-￥20.00'.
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

        if (mCheckProductPriceResp != null && mCheckProductPriceResp.priceDetail != null
                && mIhotelHappyGiftListChecked != null && mIhotelHappyGiftListChecked.size() > 0) {
            mHappyGiftPromotionLables.setVisibility(View.VISIBLE);
            mHappyGiftPromotionLables.removeAllViews();
            // The tag mirrors the amount case: none for zero, the first gift's type-2 description
            // (default '立减') for discounts only, its type-1 description (default '返现') for
            // cashback only, '已优惠' for a mix.
            if (allAmout == 0) {
                // 不显示
                mHappyGiftPromotionLables.setVisibility(View.GONE);
            } else if (fanAmout == 0) {
                // 只有减的，全是立减
                // 取快乐送类型
                String title = "立减";
                // A first gift without typeList ends in the catch, keeping the default title.
                try {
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
                // A mix gets the fixed '已优惠' tag, since no single type describes it.
                View tagView3 = HotelTagTextUtils.createTagTextView(this, iedaoDesc, "#FF6a00", 0, 0,
                        Utils.dip2px(this, 4), 0, 0, 13);
                mHappyGiftPromotionLables.addView(tagView3);
            }

        } else {
            mHappyGiftPromotionLables.setVisibility(View.GONE);
        }

    }

    /**
     * Sends a price check for a proposed change without touching committed state. The tag decides
     * queryType and which value overrides the committed one: Integer for cancel insurance (1 on, 0
     * off), TravelInsuranceSwitchEntity, a coupon result or a happy-gift result; any other tag
     * sends 'all'.
     */
    private void checkProductPrice(Object tag, List<TravelInsuranceUser> travelInsuranceUserList) {
        String queryType = "all";
        ActivityCode tmpActivityCode = mIhotelCouponCodeChecked;
        int cancelInsurance = isCheckCancelInsurance ? 1 : 0;
        IHotelProduct.RedCodeType tmpmRedCodeType = mRedCodeType;
        boolean mTravelInsuranceSwitchOn = this.mTravelInsuranceSwitchOn;
        List<FixAndBiddingObject> fixandbiddingActivities = mIhotelHappyGiftListChecked;
        // Starts from committed values, so only the tagged dimension changes in the request.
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
        // The tag rides on the request so checkProductPriceSucess can commit the same change.
        CheckProductPriceReq request = new CheckProductPriceReq();
        if (tag != null) {
            request.setTag(tag);
        }
        request.CardNo = String.valueOf(User.getInstance().getCardNo());
        // Coupon fields come from the proposed coupon for a coupon tag, otherwise from the applied
        // one.
        request.activityId = tmpActivityCode.activityId;
        request.codeType = tmpActivityCode.getCodeType();
        request.promotionType = tmpmRedCodeType.promotionType;
        request.CouponCode = tmpActivityCode.getCouponCode();
        request.checkType = cancelInsurance;
        request.otherStr = this.resp.transPriceDetailStr;
        request.queryType = queryType;
        request.queryResult = this.mQueryResult;
        // Insurance users are sent only when the state being priced is on; a passed list overrides
        // the stored one.
        if (mTravelInsuranceSwitchOn) {
            if (null != travelInsuranceUserList) {
                request.travelInsuranceUserList = travelInsuranceUserList;
            } else {
                request.travelInsuranceUserList = mTravelInsuranceResp.travelInsuranceUserList;
            }
        }

        request.fixandbiddingActivities = fixandbiddingActivities;
        // The first night's original and sale average rates are optional; missing data leaves them
        // unset.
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
     * On an error, or a reply without priceDetail, the page re-renders from unchanged state, which
     * also puts back any switch the user had flipped. On success the reply is stored, the tag's
     * change committed, the gift list and policy replaced, and the page re-rendered before any
     * stamp.
     */
    private void checkProductPriceSucess(String result, Object tag) {
        boolean isError = checkResponseIsError(result, false, true);
        // Errors are checked quietly here; the re-render restores the switches to their committed
        // states.
        if (isError) {
            refreshProductInfo(mRoomNum, false);

        } else {
            CheckProductPriceResp mCheckProductPriceResp = JSON.parseObject(result, CheckProductPriceResp.class);
            // A reply without priceDetail is not stored, so mCheckProductPriceResp keeps the
            // previous accepted check.
            if (mCheckProductPriceResp != null && mCheckProductPriceResp.priceDetail != null) {
                this.mCheckProductPriceResp = mCheckProductPriceResp;
                if (mCheckProductPriceResp.travelInsuranceResp != null) {
                    this.mTravelInsuranceResp = mCheckProductPriceResp.travelInsuranceResp;
                }
                this.mQueryResult = mCheckProductPriceResp.queryResult;
                // The tag type matches the one checkProductPrice chose; a happy-gift tag needs no
                // field update here because the list is taken from the reply below.
                if (tag != null) {
                    if (tag instanceof Integer) {
                        int cancelInsurance = (Integer) tag;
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
                // Happy gifts always follow the reply, whatever the tag, and an absent list clears
                // them.
                mIhotelHappyGiftListChecked = new ArrayList<FixAndBiddingObject>();
                if (this.mCheckProductPriceResp.fixandbiddingActivities != null) {
                    mIhotelHappyGiftListChecked.addAll(mCheckProductPriceResp.fixandbiddingActivities);
                }
                // The policy may change with insurance, so it is taken from each accepted check.
                mCancelTypeInfo = mCheckProductPriceResp.cancelTypeInfo;

                // The re-render comes before the animation so the stamp views already have their
                // new visibility.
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

    /**
     * Runs until the switch is first set up: the 'init' tag set by setAgodaAdvVisible(true, …)
     * stops later refreshes from overwriting the user's choice. The row shows when the product has
     * a first booking info, with its type name and checked state.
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
     * Hiding the row leaves the switch untagged, so a later product with booking info can still
     * set it up.
     */
    protected void setAgodaAdvVisible(boolean isVisible, String des, boolean isCheck) {
        mAgodaAdvLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mAgodaAdvTitle.setText(des == null ? "" : des);
        mAgodaAdvSwitch.setChecked(isCheck);
        if (isVisible) {
            updateEmailNecessary();
            // Tagging marks the switch as set up, enabling the write-back in
            // setHotelProductAgodaAdvChecked.
            mAgodaAdvSwitch.setTag("init");
        }
    }

    /**
     * Writes the switch state back only after setup, so createOrder sends bookingInfoList with the
     * user's choice.
     */
    protected void setHotelProductAgodaAdvChecked() {
        if (mHotelProduct != null && mAgodaAdvSwitch.getTag() != null && mHotelProduct.bookingInfoList != null
                && mHotelProduct.bookingInfoList.size() > 0 && mHotelProduct.bookingInfoList.get(0) != null) {
            mHotelProduct.bookingInfoList.get(0).checked = isAgodaAdvChecked();
        }
    }

    /**
     * A hidden row counts as unchecked, whatever state the switch holds.
     */
    protected boolean isAgodaAdvChecked() {
        boolean flag = false;
        if (mAgodaAdvLayout.getVisibility() == View.VISIBLE) {
            return mAgodaAdvSwitch.isChecked();
        } else {
            return flag;
        }
    }

    /**
     * Shows the section only when resp.travelInsurance has status 1. With initInsuranceNumber, a
     * count above maxSize is trimmed: count 5 with maxSize 3 removes users at indices 4 and 3 and
     * sets the count to 3.
     */
    private void showTravelInsurance(boolean initInsuranceNumber) {
        if (null != resp && null != resp.travelInsurance && resp.travelInsurance.status == 1) {
            if (initInsuranceNumber) {
                // The loop also stops at the list's size, so a list shorter than the count loses
                // fewer users.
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

        // The price comes from the latest check, otherwise from the product's fee; the row needs a
        // positive price and payType 1.
        if (mCheckProductPriceResp != null && mCheckProductPriceResp.cancelAmount != null) {
            mCancelInsurePrice = mCheckProductPriceResp.cancelAmount.doubleValue();
        } else {
            if (mHotelProduct != null && mHotelProduct.cancelInsure != null) {
                mCancelInsurePrice = GlobalHotelRestructUtil.doubleFormatReturnDouble(mHotelProduct.cancelInsure.insureFee);
            }
        }
        // The gap shows when either insurance section will be visible.
        if ((mCancelInsurePrice > 0 && mHotelProduct.payType == 1)
                || (null != resp && null != resp.travelInsurance && resp.travelInsurance.status == 1)) {
            mInsuranceGap.setVisibility(View.VISIBLE);
        } else {
            mInsuranceGap.setVisibility(View.GONE);
        }
        // Cancel insurance is offered only for prepaid products with a positive fee.
        if (mCancelInsurePrice > 0 && mHotelProduct.payType == 1) {
            mInsuranceLayout.setVisibility(View.VISIBLE);
            if (isCheckCancelInsurance) {
                mCancelInsurancePriceTV.setVisibility(View.VISIBLE);
                mCancelInsurancePriceTV.setText("¥" + mCancelInsurePrice);
            } else {
                mCancelInsurancePriceTV.setVisibility(View.GONE);
            }

            // The detail icon and its link appear only when resp has cancelInsureText.
            mCancelInsuranceDetailIcon.setVisibility(TextUtils.isEmpty(resp.cancelInsureText) ? View.GONE
                    : View.VISIBLE);
            // The listener is removed before setChecked so restoring the committed state does not
            // start a new price check; it is attached again at the end.
            mCancelInusranceSwitch.setOnCheckedChangeListener(null);
            mCancelInusranceSwitch.setChecked(isCheckCancelInsurance);
            updateEmailNecessary();
            // A tap opens the insurance text only while the detail icon is visible.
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
            // The checked state shows the stamp, the new description in orange and the
            // covered-items line, and hides the subtitle.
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
                // Once a price check is stored, only its insurance description counts; a check
                // without cancelInsure hides the line even if the product has one.
                String readedInsureItemDesc = mHotelProduct.cancelInsure.readedInsureItemDesc;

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
                    // The literal '100%' in the title is replaced by cancelInsureTitleReplaceStr,
                    // and that text is enlarged to 16 dp and bolded when found.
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
                    // The switch only proposes 1 or 0; isCheckCancelInsurance changes after the
                    // check succeeds.
                    checkProductPrice(isChecked ? 1 : 0, null);
                }
            });

        } else {
            mInsuranceLayout.setVisibility(View.GONE);
            mTvTotalPriceTitle.setVisibility(View.GONE);
        }
    }

    /**
     * The stamp plays only when the protecting tag is visible, that is when insurance is on.
     */
    protected void showCancelInsuranceAnimation() {
        if (this.cancel_insurance_protecting_tag.getVisibility() == View.VISIBLE)
            showStampAnimation(this.cancel_insurance_protecting_tag, false);
    }

    /**
     * 显示退改政策
     */
    protected void showCancelPolicy() {

        // Shows the provider logo through ImageLoader with memory caching, then rebuilds the
        // notice rows.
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

        // Rows are the booking description with a prefix, then the special check-in instructions;
        // empty texts add no row.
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
            // Each row reuses the template row's layout params.
            mLlCancelPolicy.addView(tv, mLlCancelPolicyItem.getLayoutParams());
        }
    }


	/**
	 * Labels the button for payType 1, 2 and 3; other types keep the previous label. Then shows
	 * the total and the cashback text.
	 */
	private void showProductPrice() {
		if (mHotelProduct != null && mHotelProduct.payType == 1) {
			mGoToNext.setText("去支付");
		} else if (mHotelProduct != null && mHotelProduct.payType == 2) {
			mGoToNext.setText("去担保");
		} else if (mHotelProduct != null && mHotelProduct.payType == 3) {
			mGoToNext.setText("提交订单");
		}
		/**
		 *  三层降级展示，每一次请求CheckProductPrice将存储当前节点
		 * 
		 *  1、如果当前节点空，则从第一层CheckProductPrice获取
		 *  2、如果第1层节点空，则从第一层hotelProduct获取
		 *  3、如果都无可用节点，则隐藏总价View
		 */

		IHotelDetailPriceDetail priceDetail = null ;

		// The price check's detail wins; the product detail counts only when its total exists.
		if(priceDetail == null && mCheckProductPriceResp != null ){
			priceDetail = mCheckProductPriceResp.priceDetail;
		}
		if( priceDetail == null && resp != null && resp.priceDetail != null && resp.priceDetail.totalMoney != null ){
			priceDetail = resp.priceDetail;
		}

		// Shows the rmbtype text, a space and the total from getTotalPrice, formatted to two
		// decimals.
		if( priceDetail != null ){
			mTvTotalPriceLocal.setText( priceDetail.totalMoney.rmbtype + " " + getTotalPrice() );
			mTvTotalPriceLocal.setVisibility( View.VISIBLE );
		}else{
			mTvTotalPriceLocal.setVisibility( View.GONE );
		}

		// 是否显示返现文案
		if( getCurPriceDetail() != null && !TextUtils.isEmpty( getCurPriceDetail().activityDescStr ) ){
			global_hotel_order_cash_back_price.setVisibility( View.VISIBLE );
			global_hotel_order_cash_back_price.setText( getCurPriceDetail().activityDescStr );
		}else{
			global_hotel_order_cash_back_price.setVisibility( View.GONE );
		}
	}

	/**
	 * Commits the new count, resizes the traveler entries and rebuilds the grid with labels 1 to
	 * roomCount4Select, collapsed. Picking another cell requests the product for pos+1 rooms and
	 * turns travel insurance off locally; the count itself changes only when that reply is parsed.
	 */
	protected void onRoomNumChanged( int originalRoomNum, int roomNum ){
		mRoomNum = roomNum;
		// The position is the count minus one: 3 rooms gives position 2.
		mRoomNumPos = mRoomNum - 1;
		mTvRoomSum.setText(String.format(getString(R.string.global_hotel_restruct_order_fillin_room_num), roomNum));
		mTvRoomPersonFillInDesc.setText(String.format(getString(R.string.global_hotel_restruct_order_fillin_room_person_num), roomNum));
		setMaxPersonNumber(mRoomNum,mHotelRoomPerson.adultNum);

		// The grid size comes from the product's roomCount4Select, so a new product can offer a
		// different range.
		final String[] allRoomNums = new String[mHotelProduct.roomCount4Select];
		for (int i = 0; i < allRoomNums.length; i++) {
			allRoomNums[i] = "" + (i + 1);
		}

		mSelectRoomNumAdapter = new ArrayAdapter<String>(this, R.layout.room_number_item, R.id.room_item_text, allRoomNums);
		mRoomNumberGv.setAdapter(mSelectRoomNumAdapter);
		// The grid is collapsed on each rebuild, including after a successful reload.
		mRoomNumberGv.setVisibility(View.GONE);
		mRoomArrow.setImageResource(R.drawable.room_person_arrow_down);
		mRoomNumberGv.setSelection(mRoomNumPos);
		mRoomNumberGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int pos, long id) {
				// Tapping the current count just collapses the grid; no request is sent.
				if (pos == mRoomNumPos) {
					mRoomNumberGv.setVisibility(View.GONE);
					mRoomArrow.setImageResource(R.drawable.room_person_arrow_down);
				} else {
					// The switch value is cleared before the reply arrives, and the new product is
					// priced without travel insurance.
					hotelProductRequest(pos + 1,GlobalHotelApi.hotelProduct, true);
					mTravelInsuranceSwitchOn = false;
				}
			}
		});
	}
	
	/**
	 * Non-prepaid products show the plain invoice note; prepaid ones show the person and unit
	 * choice, with the title field only for unit. Tapping an option sets invoice_electric and
	 * redraws, binding the listeners again each time.
	 */
	private void showInvoice() {
		if( mHotelProduct != null && mHotelProduct.payType != 1 ) {
			invoice_wrapper.setVisibility(View.VISIBLE);
			invoice_electric_wrapper.setVisibility(View.GONE);
			return;
		}
		// From here on the product is prepaid or not loaded.
		invoice_wrapper.setVisibility(View.GONE);
		invoice_electric_wrapper.setVisibility(View.VISIBLE);
		//是不是要改成状态机更合理
		Drawable notSelectedDrawable = this.getResources().getDrawable(R.drawable.check_box_not_selected);
		notSelectedDrawable.setBounds(0, 0, notSelectedDrawable.getMinimumWidth(), notSelectedDrawable.getMinimumHeight());
		Drawable selectedDrawable = this.getResources().getDrawable(R.drawable.check_box_selected);
		selectedDrawable.setBounds(0, 0, selectedDrawable.getMinimumWidth(), selectedDrawable.getMinimumHeight());
		// Values other than 0, 1 and 2 leave the check boxes and title field as they were.
		switch (invoice_electric){
		case 0:
			invoice_electric_edit_wrapper.setVisibility(View.GONE);
			tv_person.setCompoundDrawables(notSelectedDrawable, null, null, null);
			tv_unit.setCompoundDrawables(notSelectedDrawable, null, null, null);
			break;
		case 1:
			tv_person.setCompoundDrawables(selectedDrawable, null, null, null);
			tv_unit.setCompoundDrawables(notSelectedDrawable, null, null, null);
			invoice_electric_edit_wrapper.setVisibility(View.GONE);
			break;
		case 2:
			tv_person.setCompoundDrawables(notSelectedDrawable, null, null, null);
			tv_unit.setCompoundDrawables(selectedDrawable, null, null, null);
			invoice_electric_edit_wrapper.setVisibility(View.VISIBLE);
			break;
		}
		// Each tap sets its option and calls showInvoice again to redraw.
		tv_person.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(invoice_electric != 1){
					invoice_electric = 1;
				}
				showInvoice();
			}
		});
		tv_unit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(invoice_electric != 2){
					invoice_electric = 2;
				}
				showInvoice();
			}
		});
	}

	/**
	 * Hides the keyboard from the focused view on each scroll step of the form.
	 */
	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
		// Only the fill-in scroll view hides the keyboard.
		if(scrollView == fillin_scrollview){
			// HIDE_NOT_ALWAYS leaves a keyboard that was shown with a forced request.
			InputMethodManager imm = (InputMethodManager)this.getSystemService(this.INPUT_METHOD_SERVICE);
			if(imm.isActive() && getCurrentFocus()!=null){
				((InputMethodManager)this.getSystemService(this.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	/**
	 * Redraws the travel insurance block from mTravelInsuranceSwitchOn, resp.travelInsurance and
	 * mTravelInsuranceResp: texts and stamp, maximum, total, detail link, button states and user
	 * list. It attaches every listener again on each call and needs resp.travelInsurance.
	 */
	private void updateTravelInsurnaceView() {

		// A missing insurance state is replaced by one empty user before drawing.
		if (mTravelInsuranceResp == null) {
			initTravelInsurance();
		}
		// setChecked runs before the new listener is attached below, while any listener attached
		// on an earlier call is still in place.
		mTravelInsuranceProductSwitch.setChecked(mTravelInsuranceSwitchOn);
		if (mTravelInsuranceSwitchOn) {
			travel_insurance_protecting_tag.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(resp.travelInsurance.readedInsureItemDesc)){
				readed_travel_insurance_content.setText(resp.travelInsurance.readedInsureItemDesc);
				readed_travel_insurance_content.setVisibility(View.VISIBLE);
			}else {
				readed_travel_insurance_content.setVisibility(View.GONE);
			}

			mProductDescTextView.setText(resp.travelInsurance.descNew);
			mProductDescTextView.setTextColor(Color.parseColor("#ff9900"));
			mTravelInsuranceDetail.setVisibility(View.VISIBLE);
			mTravelInsuranceSubTitleTV.setVisibility(View.GONE);
		} else {
			readed_travel_insurance_content.setVisibility(View.GONE);
			travel_insurance_protecting_tag.setVisibility(View.GONE);
			mProductDescTextView.setTextColor(Color.parseColor("#888888"));
			mProductDescTextView.setText(resp.travelInsurance.desc);
			mTravelInsuranceDetail.setVisibility(View.GONE);
			mTravelInsuranceSubTitleTV.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(resp.travelInsurance.titleDesc)){
				// '30万' in titleDesc is replaced by titleDescReplaceStr, and the replacement is
				// enlarged and bolded when found.
				String newString = resp.travelInsurance.titleDesc.replace("30万",resp.travelInsurance.titleDescReplaceStr);
				SpannableString spanString = new SpannableString(newString);
				int index =newString.indexOf(resp.travelInsurance.titleDescReplaceStr);
				if(index >=0)
				{
					spanString.setSpan(new AbsoluteSizeSpan(16, true), index,index + resp.travelInsurance.titleDescReplaceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					spanString.setSpan(new StyleSpan(Typeface.BOLD), index,index + resp.travelInsurance.titleDescReplaceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				mTravelInsuranceSubTitleTV.setText(spanString);
			}
		}
		// The maximum comes from the product reply.
		mTravelInsuranceMaxNumber.setText("最多" + resp.travelInsurance.maxSize + "份");
		// A zero total with a priceDesc shows that text without the prefix; otherwise the total
		// shows as a plain number, or as empty text when null.
		if (mTravelInsuranceResp.insuranceTotal != null &&  resp.travelInsurance.priceDesc != null && mTravelInsuranceResp.insuranceTotal.compareTo(BigDecimal.ZERO) == 0) {
			mTravelInsuranceTotalPricePre.setVisibility(View.GONE);
			mTravelInsuranceTotalPrice.setText(resp.travelInsurance.priceDesc);
		} else {
			mTravelInsuranceTotalPricePre.setVisibility(View.VISIBLE);
			mTravelInsuranceTotalPrice.setText(mTravelInsuranceResp.insuranceTotal != null ? mTravelInsuranceResp.insuranceTotal.toString() : "");
		}

		// The detail icon and link show only when the insurance has a URL.
		mTravelInsuranceDetailIcon.setVisibility(TextUtils.isEmpty(resp.travelInsurance.url)?View.GONE:View.VISIBLE);
		mTravelInsuranceContentLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mTravelInsuranceDetailIcon.getVisibility() == View.VISIBLE) {
					Intent intentActivity = new Intent();
					intentActivity.putExtra("title", "境外旅行险说明");
					intentActivity.putExtra("url", resp.travelInsurance.url);
					intentActivity.setClass(GlobalHotelRestructBaseOrderFillinActivity.this, GlobalHotelWebViewActivity.class);
					startActivity(intentActivity);
				}
			}
		});

		// The switch only proposes on or off through a price check; the committed flag changes
		// when that check succeeds.
		mTravelInsuranceProductSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					switchTravelInsuranceUseOn();
				} else {
					switchTravelInsuranceUseOff();
				}
			}
		});

		// The count label comes from mCurrentInsuranceNumber, not from the list size.
		mNumberTextView.setText(mCurrentInsuranceNumber + "份");
		mTravelInsuranceNumberTips.setVisibility(View.VISIBLE);
		// Count 1 of 3 enables plus only; 3 of 3 enables minus only; with maxSize 1 both are
		// disabled.
		if (mCurrentInsuranceNumber == 1) {
			mMinusImageView.setEnabled(false);
			mPlusImageView.setEnabled(mCurrentInsuranceNumber < resp.travelInsurance.maxSize);
		} else if (mCurrentInsuranceNumber >= resp.travelInsurance.maxSize) {
			mPlusImageView.setEnabled(false);
			mMinusImageView.setEnabled(true);
		} else {
			mMinusImageView.setEnabled(true);
			mPlusImageView.setEnabled(true);
		}

		// A new adapter is made on every redraw for the current user list.
		TravelInsuranceUserAdapter adapter = new TravelInsuranceUserAdapter(this);
		adapter.setItems(mTravelInsuranceResp.travelInsuranceUserList);

		mTravelInusranceListView.setAdapter(adapter);

		mMinusImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Removes the last user; a user that already has a price starts a new price check,
				// while an unpriced one just redraws.
				if (mMinusImageView.isEnabled() && mTravelInsuranceResp.travelInsuranceUserList != null) {
					int currentPos = mTravelInsuranceResp.travelInsuranceUserList.size() - 1;
					if (currentPos >= 0) {

						if (mTravelInsuranceResp.travelInsuranceUserList.get(currentPos).price != null) {
							deleteTravelInsuranceUser(currentPos, true);
						} else {
							deleteTravelInsuranceUser(currentPos, false);
						}
					}
				}
			}
		});

		// Adding does not re-price; a new user is priced only once edited.
		mPlusImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mPlusImageView.isEnabled()) {
					addTravelInsuranceUser();
				}

			}
		});

	}

	/**
	 * The stamp plays only while the travel protecting tag is visible.
	 */
	void showTravelInsuranceAnimation() {
		if (travel_insurance_protecting_tag.getVisibility() == View.VISIBLE) {
			showStampAnimation(travel_insurance_protecting_tag, false);
		}
	}

	/**
	 * Resets insurance state to a zero total and a list holding one empty user.
	 */
	void initTravelInsurance() {

		mTravelInsuranceResp = new TravelInsuranceResp();
		mTravelInsuranceResp.insuranceTotal = new BigDecimal(0);
		if (mTravelInsuranceResp.travelInsuranceUserList == null) {
			mTravelInsuranceResp.travelInsuranceUserList = new ArrayList<TravelInsuranceUser>();
			TravelInsuranceUser travelInsuranceUser = new TravelInsuranceUser();
			mTravelInsuranceResp.travelInsuranceUserList.add(travelInsuranceUser);
		}

	}

	/**
	 * check true re-prices with the switch on after removing the user; false only redraws.
	 */
	public void deleteTravelInsuranceUser(int position, boolean check) {

		mTravelInsuranceResp.travelInsuranceUserList.remove(position);
		mCurrentInsuranceNumber--;

		if (check) {
			TravelInsuranceSwitchEntity entity = new TravelInsuranceSwitchEntity();
			entity.mTravelInsuranceSwitchOn = true;
			checkProductPrice(entity, null);

		} else {
			updateTravelInsurnaceView();
		}
	}

	/**
	 * New users start empty and unpriced; no price check is sent for them here.
	 */
	public void addTravelInsuranceUser() {
		mTravelInsuranceResp.travelInsuranceUserList.add(new TravelInsuranceUser());
		mCurrentInsuranceNumber++;
		updateTravelInsurnaceView();

	}

	/**
	 * Proposes turning insurance on; the committed flag and the stamp follow only if the check
	 * succeeds.
	 */
	public void switchTravelInsuranceUseOn() {
		// 境外旅行险开关， 打点
		DataCollectUtils.recordClickEvent("ihotelOrderFillingPage", "order_filling_oversea");
		
		TravelInsuranceSwitchEntity entity = new TravelInsuranceSwitchEntity();
		entity.mTravelInsuranceSwitchOn = true;
		entity.isSwichChecked = true;
		checkProductPrice(entity, null);

	}

	/**
	 * Proposes turning insurance off; a failed check re-renders and turns the switch back on.
	 */
	public void switchTravelInsuranceUseOff() {
		// 境外旅行险开关关闭时打点
		DataCollectUtils.recordClickEvent("ihotelOrderFillingPage", "order_filling_oversea_close");
		
		TravelInsuranceSwitchEntity entity = new TravelInsuranceSwitchEntity();
		entity.mTravelInsuranceSwitchOn = false;
		entity.isSwichChecked = true;
		checkProductPrice(entity, null);

	}

	/**
	 * Runs before a new product is adopted: takes gift cards from resp, clears cancel insurance,
	 * coupon, price check and the happy-gift list, and picks the promotion type from the product
	 * or the embedded price check.
	 */
	protected void resetProductData() {
		// Gift cards come from the new reply, dropping the old cards' selections.
		mGiftCards = resp.giftCards;
		isCheckCancelInsurance = false;
		mIhotelCouponCodeChecked = new ActivityCode();
		mIhotelCouponCodeChecked.setCodeType(-1);
		// 清空返现相关信息
		mCheckProductPriceResp = null;
		// The product's first red code type is the default promotion type.
		if (resp != null && resp.hotelProduct != null && resp.hotelProduct.redCodetypeList != null && resp.hotelProduct.redCodetypeList.size() > 0) {
			mRedCodeType = resp.hotelProduct.redCodetypeList.get(0);
		} else {
			mRedCodeType = new IHotelProduct.RedCodeType();
		}
		// The embedded price check's first type wins over the product default when present.
		if( resp.checkProductPriceResp != null && resp.checkProductPriceResp.curActivityCode != null && resp.checkProductPriceResp.curActivityCode.typeList != null && resp.checkProductPriceResp.curActivityCode.typeList.size() > 0 ){
			mRedCodeType = resp.checkProductPriceResp.curActivityCode.typeList.get(0);
		}
		// Cleared in place, so setProductRedAndnsureIInfo can fill the same list.
		mIhotelHappyGiftListChecked.clear();

	}
    
    /**
     * Applies defaults carried in the product reply: cancel insurance on when cancelButtonOn is 1,
     * the embedded price check with its insurance, coupon and happy gifts, and the cancel policy.
     * Runs after resetProductData, so gifts are added to an empty list.
     */
    protected void setProductRedAndnsureIInfo() {
        isCheckCancelInsurance = resp.cancelButtonOn == 1;
        if (resp.checkProductPriceResp != null) {
            mCheckProductPriceResp = resp.checkProductPriceResp;
            if (mCheckProductPriceResp.travelInsuranceResp != null) {
                mTravelInsuranceResp = mCheckProductPriceResp.travelInsuranceResp;
            }
            if (mCheckProductPriceResp.curActivityCode != null) {
                mIhotelCouponCodeChecked = mCheckProductPriceResp.curActivityCode;
            }
            // Gifts are added to the list that resetProductData just cleared.
            if (mCheckProductPriceResp.fixandbiddingActivities != null) {
                mIhotelHappyGiftListChecked.addAll(mCheckProductPriceResp.fixandbiddingActivities);
            }
        }
        mCancelTypeInfo = resp.cancelTypeInfo;
    }

    /**
     * One render pass for the whole form. Order matters: onRoomNumChanged resizes travelers, and
     * updateEmailNecessary and the activity gap read the visibility that earlier steps set.
     */
    private void refreshProductInfo(int roomNum, boolean initInsuranceNumber) {
        initHotelRoom();
        showInvoice();
        showGiftCards();
        showCancelInsurance();// 退保险开关
        onRoomNumChanged(mRoomNum, roomNum);
        showFcodeAndRedSwitch();
        showCancelPolicy();
        showProductPrice();
        setAgodaAdv();
        setHotelProductAgodaAdvChecked();
        setSpecialNeedText();
        showTravelInsurance(initInsuranceNumber);
        // 未选特殊需求和床型时，显示产品的特殊需求提示
        if ((mSpecialNeedList == null || mSpecialNeedList.size() == 0) && mSelectBedType == null && !TextUtils.isEmpty(resp.specialNeedsInfoStr)) {
            mTvSpecialNeed.setText(resp.specialNeedsInfoStr);
            mTvSpecialNeed.setTextColor(getResources().getColor(R.color.light_dark));
        }
        updateEmailNecessary();// 是否要显示邮件地址
        // 活动模块均不可见时隐藏间隔
        if (mFCodeContent.getVisibility() == View.VISIBLE || mLlHotelPromotionContent.getVisibility() == View.VISIBLE
                || mHappyGiftContent.getVisibility() == View.VISIBLE) {
            activity_gap.setVisibility(View.VISIBLE);
        } else {
            activity_gap.setVisibility(View.GONE);
        }
    }
    
    /**
     * Price check detail first, then the product detail when it has a total; returns null when
     * neither exists.
     */
    private IHotelDetailPriceDetail getCurPriceDetail() {
        // 优先取验价详情
        IHotelDetailPriceDetail tmpPriceDetail = null;
        if (tmpPriceDetail == null && mCheckProductPriceResp != null) {

            tmpPriceDetail = mCheckProductPriceResp.priceDetail;

        }
        // 最后取产品的总价
        if (tmpPriceDetail == null && resp != null && resp.priceDetail != null && resp.priceDetail.totalMoney != null) {

            tmpPriceDetail = resp.priceDetail;

        }
        return tmpPriceDetail;
    }

    /**
     * Rounds half up to cents through a double and always prints two decimals: 1234.5 gives
     * '1234.50', 1234.567 gives '1234.57'; null gives ''.
     */
    private String bigDecimalFormatReturnString(BigDecimal bigDecimal) {
        String ret = "";
        if (bigDecimal == null) {
            ret = "";
        } else {
            double dou;
            // Multiplying by 100, rounding and dividing back does the cent rounding before
            // formatting.
            dou = Math.round(bigDecimal.doubleValue() * 100) / 100.0;
            DecimalFormat df = new DecimalFormat("#0.00");
            ret = df.format(dou);
        }
        return ret;
    }

    /**
     * Total in RMB from the current price detail, formatted to two decimals.
     */
    protected String getTotalPrice() {
        return bigDecimalFormatReturnString(getCurPriceDetail().totalMoney.rmbMoney);
    }

    /**
     * Foreign currency symbol from the current price detail's total.
     */
    protected String getLocalSymbol() {
        return getCurPriceDetail().totalMoney.fctype;
    }

    /**
     * Foreign total with two decimals, or '' when fcMoney is missing.
     */
    protected String getLocalTotalPrice() {
        return getCurPriceDetail().totalMoney.fcMoney == null ? "" : bigDecimalFormatReturnString(getCurPriceDetail().totalMoney.fcMoney);
    }

    /**
     * Shows a warning through the drop-down toast at the top of the form.
     */
    public void showAlartMsg(String message) {
        downToastMsg.showAlartMsg(message);
    }

    public void showInfoMsg(String msg) {
        downToastMsg.showInfoMsg(msg);
    }

    /**
     * Checks only while the switch is on: every user needs a card number, and no two may share
     * both card number and type. Stops at the first fault with its message; two users with card
     * 'A' and type 0 fail with the type-0 message.
     */
    boolean validateTravelInsuranceResp() {
        boolean validateSucc = true;
        if (mTravelInsuranceSwitchOn && mTravelInsuranceResp != null && mTravelInsuranceResp.travelInsuranceUserList != null) {
            List<TravelInsuranceUser> mTravelList = mTravelInsuranceResp.travelInsuranceUserList;
            List<TravelInsuranceUser> mTravelListBak = new ArrayList<TravelInsuranceUser>();
            for (TravelInsuranceUser t : mTravelList) {
                // A null or card-less user fails at once with the empty-card message.
                if (t == null || TextUtils.isEmpty(t.cardNo)) {
                    validateSucc = false;
                    showAlartMsg(getResources().getString(R.string.validate_travel_insurance_null));
                    break;
                }
                if (mTravelListBak.size() > 0) {
                    boolean isDup = false;
                    for (TravelInsuranceUser t_bak : mTravelListBak) {
                        // Same card with a different type is allowed.
                        if (t.cardNo.equals(t_bak.cardNo) && t.type == t_bak.type) {
                            isDup = true;
                            break;
                        }
                    }
                    if (isDup == true) {
                        validateSucc = false;
                        if (t.type == 0) {
                            showAlartMsg(getResources().getString(R.string.validate_travel_insurance_card0_same));
                        } else {
                            showAlartMsg(getResources().getString(R.string.validate_travel_insurance_card1_same));
                        }
                        break;
                    }
                }
                mTravelListBak.add(t);
            }
        }
        return validateSucc;
    }

    /**
     * Creates a new adapter with the room count and a person cap of rooms × adults: 2 rooms of 2
     * adults gives 4. The traveler list is padded with empty entries or trimmed from the end to
     * one per room, keeping typed names for the rooms that stay.
     */
    public void setMaxPersonNumber(int roomNumber, int numberPerson) {
        mRoomNameAdapter = new RoomNameAdapter(this,roomNumber,roomNumber*numberPerson,downToastMsg);
        if(mTravelerList == null) {
            mTravelerList = new ArrayList<GlobalHotelTraveler>(roomNumber);
        } else {
            // Growing from 1 to 3 rooms adds two empty entries; shrinking from 3 to 1 removes
            // entries 2 and 1.
            if(roomNumber > mTravelerList.size()) {
                for(int i=mTravelerList.size(); i<roomNumber; i++) {
                    mTravelerList.add(new GlobalHotelTraveler());
                }
            } else if(roomNumber < mTravelerList.size()) {
                for(int i=mTravelerList.size() -1; i>=roomNumber; i--) {
                    mTravelerList.remove(i);
                }
            }
        }
        mRoomNameAdapter.setItems(mTravelerList);
        mMaxHeightListView.setAdapter(mRoomNameAdapter);
    }

	/**
	 * Finds the animation views again and hides the overlay and the stamp; called before and after
	 * each stamp animation.
	 */
	private void resetAnimationLayout() {
		fillin_scrollview_inner_layout = (RelativeLayout) findViewById(R.id.fillin_scrollview_inner_layout);
		fillin_scrollview_inner_layout_list_item = (LinearLayout) findViewById(R.id.fillin_scrollview_inner_layout_list_item);
		fillin_scrollview_inner_layout_anim_layout = (RelativeLayout) findViewById(R.id.fillin_scrollview_inner_layout_anim_layout);
		iv_anim_tag = (ImageView) findViewById(R.id.iv_anim_tag);
		fillin_scrollview_inner_layout_anim_layout.setVisibility(View.GONE);
		iv_anim_tag.setVisibility(View.GONE);
	}

	/**
	 * Adds left and top offsets and parent paddings up the parent chain until it reaches
	 * fillin_scrollview_inner_layout_list_item, giving v's position in that container; it stops
	 * early when a parent is not a View.
	 */
	private Point getAnimationPoint(View v) {
		Point point = new Point();
		float x = 0, y = 0;
		View tmpV = v;
		// 计算Anim View到父的距离（非直接父）
		while (!tmpV.equals(fillin_scrollview_inner_layout_list_item)) {
			x += tmpV.getLeft();
			y += tmpV.getTop();
			ViewParent mParent = tmpV.getParent();
			if (mParent instanceof View) {
				tmpV = (View) mParent;
				x += tmpV.getPaddingLeft();
				y += tmpV.getPaddingTop();
			} else {
				break;
			}
		}
		point.set((int) x, (int) y);
		return point;
	}

	/**
	 * 获取不到View的可见位置时，延后再调用一次showStampAnimation
	 * 
	 * @param v
	 */
	private void showStampAnimation(final View v,
            final boolean isFinal) {
		// Sizes the overlay to the list container and places a stamp copy over v. If v's on-screen
		// left is 0 it retries once on the next frame with isFinal true. Otherwise the copy
		// shrinks from twice v's size over 300 ms while v is hidden, and v shows again at the end.
		resetAnimationLayout();
		final Point point = getAnimationPoint(v);
		fillin_scrollview_inner_layout_anim_layout.setVisibility(View.VISIBLE);
		final RelativeLayout.LayoutParams lp_layout = new RelativeLayout.LayoutParams(
				fillin_scrollview_inner_layout_list_item.getWidth(),
				fillin_scrollview_inner_layout_list_item.getHeight());
		fillin_scrollview_inner_layout_anim_layout.setLayoutParams(lp_layout);
		iv_anim_tag.setVisibility(View.VISIBLE);
		final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		iv_anim_tag.setX(point.x);
		iv_anim_tag.setY(point.y);

		final Rect r = new Rect();
		v.getGlobalVisibleRect(r);
		int xTrue = r.left;
		// 判断是否满足两次调用条件
		if (xTrue == 0 && isFinal == false) {
			// Retries after the current frame so layout can give v a real position.
			iv_anim_tag.post(new Runnable() {
                @Override
                public void run() {
                    showStampAnimation(v, true);
                }
             });

		} else {
			final int tox = xTrue;
			final int toy = point.y;
			final int tow = v.getWidth();
			final int toh = v.getHeight();
			// The start box is twice v's size and shifted by half its width and height, so the
			// stamp shrinks onto v.
			final int sx = xTrue - v.getWidth() / 2;
			final int sy = point.y - v.getHeight() / 2;
			final int sw = v.getWidth() * 2;
			final int sh = v.getHeight() * 2;

			iv_anim_tag.setX(r.left);
			iv_anim_tag.setLayoutParams(lp);
			// 动画期间先隐藏原View
			v.setVisibility(View.INVISIBLE);
			// Animates a 0 to 1 percent with easing in and out over 300 ms.
			ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
			valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
			valueAnimator.setDuration(300);
			valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float percent = (float) valueAnimator.getAnimatedValue();
                    // 移动
                    int curX = (int) (sx - (int) ((sx - tox) * percent));
                    // Linear steps by the eased percent: with sx 100, tox 150 and percent 0.5,
                    // curX is 125; y, width and height follow the same rule.
                    int curY = (int) (sy - (int) ((sy - toy) * percent));
                    // 尺寸变化
                    int curWidth = (int) (sw - (int) ((sw - tow) * percent));
                    int curHeight = (int) (sh - (int) ((sh - toh) * percent));
                    // Height is raised to the width, so the stamp is never wider than tall.
                    if (curWidth > curHeight) {
                        curHeight = curWidth;
                    }

                    RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(curWidth, curHeight);
                    iv_anim_tag.setLayoutParams(ll);
                    iv_anim_tag.setX(curX);
                    iv_anim_tag.setY(curY);
                }
             });

			valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Ending or cancelling both clear the overlay and show v again.
                    resetAnimationLayout();
                    v.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    resetAnimationLayout();
                    v.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
             });
			valueAnimator.start();
		}
	}

    /**
     * Offers login when the product reply carries the tip code 'tip_001'.
     */
    private void doWithSaleLoginDialog() {
        // 产品返回“tip_001”时，打开登录浮层
        if (resp.tip != null) {
            if (resp.tip.code != null
                    && resp.tip.code.equals("tip_001")) {

                {
                    // A missing message becomes empty text in the dialog.
                    String msg = resp.tip.msg != null ? resp.tip.msg : "";
                    showSaleLoginDialog(msg);
                }
            }
        }

    }

    /**
     * The login button returns through ACTIVITY_LOGIN_FOR_SALES; cancel does nothing.
     */
    private void showSaleLoginDialog(String msg) {
        DialogUtils.showInfo(GlobalHotelRestructBaseOrderFillinActivity.this, getString(R.string.order_fillin_not_login), msg, getString(R.string.order_fillin_btn_login2),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(GlobalHotelRestructBaseOrderFillinActivity.this, LoginActivity.class);
                        startActivityForResult(intent, ACTIVITY_LOGIN_FOR_SALES);
                    }
                }, getString(R.string.order_fillin_btn_cancel2),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
    }

    /**
     * Passes whether priceChangeTip.up equals 0, along with its text; with no text, nothing is
     * shown.
     */
    private void doWithPriceChangeTip() {
        if (resp.priceChangeTip != null
                && !TextUtils.isEmpty(resp.priceChangeTip.desc)) {
            popView.setPriceText(resp.priceChangeTip.up == 0, resp.priceChangeTip.desc);
        }
    }

    /**
     * Sets up the load view over order_fillin_content_layout with empty and loading states, binds
     * the data source and adapter, and calls refresh at once, which starts the first product
     * request.
     */
    protected void initViewMvcData() {
        loadViewFactory = new NormalLoadViewFactory();
        loadViewFactory.setEmpty(R.drawable.loadview_empty_1, "暂无数据");
        loadViewFactory.setLoading(R.layout.item_loadview_loading_elong_none);
        // The helper swaps the content layout for its load views while a refresh is running.
        mvcHelper = new MVCNormalHelper<MvcIData>(findViewById(R.id.order_fillin_content_layout), loadViewFactory.madeLoadView(), loadViewFactory.madeLoadMoreView());
        mvcHelper.setDataSource(loadViewDataSource);
        mvcHelper.setAdapter(loadViewAdapter);
        // refresh runs loadViewDataSource.refresh right away, which shows the loading dialog and
        // sends the first request.
        mvcHelper.refresh(null);
        findViewById(R.id.global_hotel_order_bottom_layout).setVisibility(View.GONE);
    }

    /**
     * Non-cancelable, so back cannot close it during the first load.
     */
    private void showLoadingProgressDialog() {
        dialogFragment = (OrderFillinFirstLoadingFragmentDialog) Fragment.instantiate(this,
                OrderFillinFirstLoadingFragmentDialog.class.getName(), null);
        dialogFragment.setCancelable(false);
        dialogFragment.show(getFragmentManager(), "OrderFillinFirstLoadingFragmentDialog");
    }

    /**
     * Stops the dialog's progress counter without dismissing it here.
     */
    private void stopLoadingProgressDialog(){
        if(dialogFragment != null){
            dialogFragment.stopIncrement();
        }
    }

    /**
     * Dismisses the first-load dialog after an error or a cancel.
     */
    private void dismissLoadingProgressDialog(){
        if(dialogFragment != null){
             dialogFragment.dismiss();
        }
    }
}

/*
 * Runs the hotel order detail screen as a presenter. It reads the order identifiers from the
 * launching Intent into a model, then requests the order detail from one of two endpoints
 * depending on whether the order came in through the non-member path. It then pushes the parsed
 * response into the view interface section by section. Every network reply arrives through
 * onTaskPost, which dispatches on the request's GlobalHotelApi value, usually runs
 * checkResponseIsError first, and then updates the model and the view. User actions such as
 * cancel, pay, guarantee, comment, bind, cash back, price details and room expansion either send
 * more requests or start activities for a result, and onActivityResult maps the returned request
 * codes back to a refresh, a bind or a comment re-check. The model holds the shared state: the
 * parsed order, the cancel tips, the room views, the price popup and flags such as isFromVupOrder
 * and isCancancel.
 */
package dom.elong.global.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.activity.others.LoginActivity;
import com.velralio.android.globalhotel.R;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.globalhotel.activity.GlobalHotelRestructDetailsActivity;
import com.velralio.globalhotel.activity.GlobalHotelWebViewActivity;
import com.velralio.globalhotel.base.GlobalHotelApi;
import com.velralio.globalhotel.dialogutil.CancelDialog;
import com.velralio.globalhotel.dialogutil.DialogUtils;
import com.velralio.globalhotel.entity.CommentHotelInfo;
import com.velralio.globalhotel.entity.GlobalHotelListToDetailInfo;
import com.velralio.globalhotel.entity.GlobalHotelOmsCancelResp;
import com.velralio.globalhotel.entity.PayItem;
import com.velralio.globalhotel.entity.request.BindNonMemberOrderRequest;
import com.velralio.globalhotel.entity.request.GetCashBackRequest;
import com.velralio.globalhotel.entity.request.GetHotelOrderCancelTipRequest;
import com.velralio.globalhotel.entity.request.GlobalHotelCancelOrderRequest;
import com.velralio.globalhotel.entity.request.GlobalHotelOrderDetailRequest;
import com.velralio.globalhotel.entity.request.IHotelListV2Req;
import com.velralio.globalhotel.entity.request.IsCanCommentReq;
import com.velralio.globalhotel.entity.response.ClientAdsResult;
import com.velralio.globalhotel.entity.response.GetCashBackResponse;
import com.velralio.globalhotel.entity.response.IHotelShareInfo;
import com.velralio.globalhotel.entity.response.GlobalHotelOrderDetailResponse;
import com.velralio.globalhotel.entity.response.HotelOrderNightlyPrice;
import com.velralio.globalhotel.entity.response.IHotelDetailV2Result;
import com.velralio.globalhotel.entity.response.OrderIsCanCommentRes;
import com.velralio.globalhotel.service.ClientAdRequestService;
import com.velralio.globalhotel.service.ClientAdsResultService;
import com.velralio.globalhotel.utils.CalendarUtils;
import com.velralio.globalhotel.utils.DBUtils;
import com.velralio.globalhotel.utils.DataCollectUtils;
import com.velralio.globalhotel.utils.GlobalHotelRestructUtil;
import com.velralio.globalhotel.utils.GlobalMVTTools;
import com.velralio.globalhotel.utils.PayDetailUtils;
import com.velralio.globalhotel.utils.ShareUtils;
import com.velralio.globalhotel.utils.StringUtils;
import com.velralio.globalhotel.utils.Utils;
import com.velralio.myelong.usermanager.User;
import com.velralio.paymentimpl.GlobalHotelRestructPaymentBookingImpl;
import com.velralio.paymentimpl.GlobalHotelRestructPaymentCounterImpl;

import dom.elong.globalhotel.iview.IGlobalHotelOrderDetail;
import dom.elong.globalhotel.model.GlobalHotelOrderDetailModel;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Talks to two collaborators given at construction. mActivity is the view interface, and it also
 * sends every network request on this presenter's behalf. Replies come back into onTaskPost and
 * onTaskError, so the owning screen must forward those callbacks here for anything to be
 * displayed.
 */
public class GlobalHotelOrderDetailPresenter {

    /**
     * Used for resources and dialogs, and cast to Activity for every startActivity and
     * startActivityForResult call, so it must be an Activity instance.
     */
    private Context mContext;

    private IGlobalHotelOrderDetail mActivity;

    private GlobalHotelOrderDetailModel mModel;

    private ClientAdRequestService _clientAdRequestService = new ClientAdRequestService();

    /**
     * Holds the parsed ad result from the clientAdRequest reply until showAdvInfo reads the
     * current image URL back out of it.
     */
    private ClientAdsResultService _clientAdsResultService = new ClientAdsResultService();

    /**
     * Reset to false by setOrderStateInfo and set true when pay, guarantee, cancel, a cash-back
     * tag or a provider logo is shown. setIsCanComment reads it so a negative comment answer never
     * hides a container that still holds other controls.
     */
    public boolean isShow;

    /**
     * Each presenter creates its own model; nothing is read or requested until onCreate runs.
     */
    public GlobalHotelOrderDetailPresenter(Context context, IGlobalHotelOrderDetail activity) {
        mContext = context;
        mActivity = activity;
        mModel = new GlobalHotelOrderDetailModel();
    }

    /**
     * Must run before any other method, because the model only gets its identifiers from the
     * Intent here. The share button stays hidden and the background placeholder stays visible
     * until a non-error detail reply reaches showOrderDetail.
     */
    public void onCreate(Intent intent) {
        mModel.getDataFromIntent(intent);
        // The title is the resource prefix with the gorderId appended directly after it.
        mActivity.setTitle(mActivity.getResourceString(R.string.order_title) + mModel.getGorderId());
        mActivity.showBackGroud();
        mActivity.hideShare();
        refreshOrderDetail();
    }

    /**
     * Called only from onTaskPost, after a parsed detail has been stored in the model. When the
     * body's error flag is set, nothing is drawn and the placeholder stays. The order of the calls
     * matters: setOrderStateInfo resets isShow before anything else reads it, and
     * setCashBackStatus runs after it, so its status value replaces the one set inside
     * setOrderStateInfo.
     */
    private void showOrderDetail() {
        if (!mModel.getOrderDetail().isIsError()) {
            mActivity.showShare();
            setOrderStateInfo();
            setOrderPriceInfo();
            setHotelInfo();
            setOrderRoomInfo();
            setOrderRoomList();
            setOrderInvoiceAndSpecial();
            setCredList();
            setOrderInAndOutTip();
            setOrderCancelPolicyInfo();
            setRebookInfo();
            setCashBackStatus();
            mActivity.hideBackGroud();
            // Comes after the background is hidden, so the bind prompt appears over a fully drawn
            // page; the model's first-entry flag keeps it from repeating on later refreshes.
            showBindNonMemberOrderTip();
            getAdvInfo();
        }
    }

    /**
     * The card section is hidden when payTypeDesc is 1 or when the order has no credit card list.
     * Otherwise the bookable and accepted lists are both set before the section is made visible.
     */
    private void setCredList() {
        if (mModel.getOrderDetail().payTypeDesc == 1 || !mModel.getOrderDetail().hasCreditCardList()) {
            mActivity.hideCredList();
        } else {
            mActivity.setCredListBookable(mModel.getOrderDetail().getBookableCreditCard());
            mActivity.setCredListAccept(mModel.getOrderDetail().getAcceptCreditCard());
            mActivity.showCredList();
        }
    }

    /**
     * Cleared first so that a refresh does not append duplicate lines. When payTypeDesc is not 1,
     * the booking description is added after the server's policy lines as one more policy line.
     */
    private void setOrderCancelPolicyInfo() {
        mActivity.clearCancelPolicy();
        for (String content : mModel.getOrderDetail().getCancelPolicy()) {
            mActivity.addCancelPolicy(content);
        }
        if (mModel.getOrderDetail().payTypeDesc != 1) {
            mActivity.addCancelPolicy(mModel.getOrderDetail().getBookDesc());
        }
    }

    private void setRebookInfo() {
        if (mModel.getOrderDetail().isBookAgain()) {
            mActivity.showRebook();
        } else {
            mActivity.hideRebook();
        }
    }

    /**
     * The single no-time tip appears only when both the check-in and check-out strings are empty,
     * and then both time rows are hidden. When just one of them is empty, that row alone gets the
     * fixed front-desk text and the other shows its value.
     */
    private void setOrderInAndOutTip() {
        if (TextUtils.isEmpty(mModel.getOrderDetail().getCheckInDateStr()) && TextUtils.isEmpty(mModel.getOrderDetail().getCheckOutDateStr())) {
            mActivity.showNoTimeTip();
            mActivity.hideCheckInTimeTip();
            mActivity.hideCheckOutTimeTip();
        } else {
            if (TextUtils.isEmpty(mModel.getOrderDetail().getCheckInDateStr())) {
                mActivity.setCheckInTimeTip("请咨询前台");
            } else {
                mActivity.setCheckInTimeTip(mModel.getOrderDetail().getCheckInDateStr());
            }
            if (TextUtils.isEmpty(mModel.getOrderDetail().getCheckOutDateStr())) {
                mActivity.setCheckOutTimeTip("请咨询前台");
            } else {
                mActivity.setCheckOutTimeTip(mModel.getOrderDetail().getCheckOutDateStr());
            }
        }
    }

    private void setOrderInvoiceAndSpecial() {
        mActivity.setInvoice(mModel.getOrderDetail().getInvoice());
        mActivity.setSpecialNeed(mModel.getOrderDetail().getSpecialInfoText());
    }

    /**
     * Builds one view per bed entry and keeps them in mModel.rooms for the expand and collapse
     * handlers. Only the first room starts visible, and the down arrow is offered only when there
     * is more than one room. For example, a count of 3 gives the labels 房间1, 房间2 and 房间3 with the
     * last two GONE, while a count of 1 gives the bare label 房间.
     */
    private void setOrderRoomList() {
        mActivity.clearRoomList();
        int count = mModel.getOrderDetail().getBedCount();
        if (count > 1) {
            mActivity.showDownArrow();
            mActivity.hideUpArrow();
        } else {
            mActivity.hideDownArrow();
            mActivity.hideUpArrow();
        }
        if (count > 0) {
            // The array is replaced only when there is at least one bed; with a count of 0 the
            // previous array is kept unchanged.
            mModel.rooms = new View[count];
            for (int i = 0; i < count; i++) {
                if (count == 1) {
                    mModel.rooms[i] = mActivity.createRoom("房间", mModel.getOrderDetail().getCustomerName(i), mModel.getOrderDetail().getBedType(i));
                } else {
                    mModel.rooms[i] = mActivity.createRoom("房间" + (i + 1), mModel.getOrderDetail().getCustomerName(i), mModel.getOrderDetail().getBedType(i));
                }
                mActivity.addRoomToList(mModel.rooms[i]);
                // Index 0 always stays visible. Every later room is collapsed, which matches the
                // down arrow shown above.
                if (i >= 1) {
                    mModel.rooms[i].setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Each optional row (max persons, breakfast, internet, bed type) is hidden when its text is
     * empty and shown with its value otherwise. Max persons is tested against null and the empty
     * string directly, which has the same effect as TextUtils.isEmpty.
     */
    private void setOrderRoomInfo() {
        mActivity.setRoomType(mModel.getOrderDetail().getRoomType());
        if (mModel.getOrderDetail().maxPersonNumDesc == null || "".equals(mModel.getOrderDetail().maxPersonNumDesc)) {
            mActivity.hideRoomMaxPerson();
        } else {
            mActivity.setRoomMaxPerson(mModel.getOrderDetail().maxPersonNumDesc);
        }
        mActivity.setCheckInTime(mModel.getOrderDetail().getInAndOutDay());
        if (TextUtils.isEmpty(mModel.getOrderDetail().getBreakfast())) {
            mActivity.hideBreakfastInfo();
        } else {
            mActivity.setBreakfast(mModel.getOrderDetail().getBreakfast());
            mActivity.showBreakfastInfo();
        }
        if (TextUtils.isEmpty(mModel.getOrderDetail().getInternet())) {
            mActivity.hideHotelIntentInfo();
        } else {
            mActivity.setHotelIntent(mModel.getOrderDetail().getInternet());
            mActivity.showHotelIntentInfo();
        }
        mActivity.setScheduledTime(mModel.getOrderDetail().getOrderTime());
        if (TextUtils.isEmpty(mModel.getOrderDetail().getBedType())) {
            mActivity.hideBedTypeInfo();
        } else {
            mActivity.setBedType(mModel.getOrderDetail().getBedType());
            mActivity.showBedTypeInfo();
        }
        mActivity.setContactNumber(mModel.getOrderDetail().getContactPersonTel());
        mActivity.setEmail(mModel.getOrderDetail().getContactPersonMail());
    }

    /**
     * The phone row is shown only when the hotel has a non-empty telephone string.
     */
    private void setHotelInfo() {
        mActivity.setHotelName(mModel.getOrderDetail().getHotelName());
        mActivity.setHotelAddress(mModel.getOrderDetail().getHotelAddress());
        if (TextUtils.isEmpty(mModel.getOrderDetail().getHotelTel())) {
            mActivity.hideHotelPhoneLayout();
        } else {
            mActivity.setHotelPhone(mModel.getOrderDetail().getHotelTel());
            mActivity.showHotelPhoneLayout();
        }
    }

    /**
     * When payTypeDesc is not 1, the main figure is getTotalMoneyLocal, followed by getTotalMoney
     * in parentheses and a currency tip. When it is 1, only getTotalMoney is shown and the other
     * two views are hidden. The tag area is cleared before refilling, and tags with empty text are
     * skipped.
     */
    private void setOrderPriceInfo() {
        if (mModel.getOrderDetail().payTypeDesc != 1) {
            mActivity.setOrderPrice(mModel.getOrderDetail().getTotalMoneyLocal());
            mActivity.setOrderPriceRmb("(" + mModel.getOrderDetail().getTotalMoney() + ")");
            mActivity.showOrderCurrecyTip();
        } else {
            mActivity.setOrderPrice(mModel.getOrderDetail().getTotalMoney());
            mActivity.hideOrderPriceRmb();
            mActivity.hideOrderCurrecyTip();
        }
        mActivity.setOrderType(mModel.getOrderDetail().getActivityType());
        mActivity.clearSpecial();
        for (GlobalHotelOrderDetailResponse.IHotelActivityTagInfo info : mModel.getOrderDetail().getActivityTagInfos()) {
            if (!TextUtils.isEmpty(info.getTagText())) {
                mActivity.addSpecial(info.getTagText());
            }
        }
    }

    /**
     * Decides which action buttons are visible and whether their shared container is shown. isShow
     * becomes true for pay (payTypeDesc 1 with continuation allowed), guarantee (2), re-guarantee
     * with error text (3), cancel, a cashBackFlag of 0, 1 or 2, or a provider logo. For example,
     * payTypeDesc 2 with no cancel, flag 4 and no logo still shows the container, because the
     * guarantee branch set isShow.
     */
    private void setOrderStateInfo() {
        // The comment button is hidden on every redraw; only the orderIsCanComment reply, through
        // setIsCanComment, can show it again.
        mActivity.hideOrderComment();
        isShow = false;
        mActivity.setOrderState(mModel.getOrderDetail().getOrderShowStatusDes());
        if (mModel.getOrderDetail().payTypeDesc == 1 && mModel.getOrderDetail().isCanContinueToPay()) {
            mActivity.showOrderPay();
            mActivity.hideOrderGuarantee();
            mActivity.hideOrderErrorTip();
            isShow = true;
        } else if (mModel.getOrderDetail().payTypeDesc == 2) {
            mActivity.setOrderGuarantee("去担保");
            mActivity.hideOrderPay();
            mActivity.hideOrderErrorTip();
            isShow = true;
        } else if (mModel.getOrderDetail().payTypeDesc == 3) {
            mActivity.setOrderGuarantee("重新担保");
            mActivity.showOrderErrorTip("(" + mModel.getOrderDetail().orderErrorDesc + ")");
            mActivity.hideOrderPay();
            isShow = true;
        } else {
            mActivity.hideOrderPay();
            mActivity.hideOrderErrorTip();
            mActivity.hideOrderGuarantee();
        }
        if (mModel.getOrderDetail().isCanCancel()) {
            mActivity.showOrderCancel();
            isShow = true;
        } else {
            mActivity.hideOrderCancel();
        }

        // 显示返现标签
        if (mModel.getOrderDetail().cashBackFlag == 0 || mModel.getOrderDetail().cashBackFlag == 1 || mModel.getOrderDetail().cashBackFlag == 2) {
            mActivity.setCashBackStatus(mModel.getOrderDetail().cashBackFlag);
            isShow = true;
        }
        // 供应商品牌LOGO
        if (!TextUtils.isEmpty(mModel.getOrderDetail().providerNewLogo)) {
            mActivity.setProvideLogo(mModel.getOrderDetail().providerNewLogo);
            isShow = true;
        }

        // If none of the branches above found anything to show, the container is hidden.
        // setIsCanComment may still reveal it later for the comment button alone.
        if (isShow) {
            mActivity.showPayOrCancelContainer();
        } else {
            mActivity.hidePayOrCancelContainer();
        }
    }

    /**
     * Uses the isShow value from the most recent setOrderStateInfo call. The container is toggled
     * here only when the state section left it empty, so the comment answer alone decides its
     * visibility in that case.
     */
    private void setIsCanComment() {
        if (mModel.isCanComment) {
            mActivity.showOrderComment();
            if (!isShow) {
                mActivity.showPayOrCancelContainer();
            }
        } else {
            mActivity.hideOrderComment();
            if (!isShow) {
                mActivity.hidePayOrCancelContainer();
            }
        }
    }

    /**
     * Passes the order's cashBackFlag through, but uses 5 instead whenever the cash-back info
     * object is missing, so any flag without details is overridden. Because this runs after
     * setOrderStateInfo, its value is the one the view keeps.
     */
    private void setCashBackStatus() {
        IHotelDetailV2Result.CashBackInfo info = mModel.getOrderDetail().cashBackInfo;
        int status = mModel.getOrderDetail().cashBackFlag;
        if (info == null) {
            status = 5;
        }
        mActivity.setCashBackStatus(status);
    }

    /**
     * Prompts for binding only for orders opened through the non-member path, and only once per
     * screen. The login path records an analytics event and returns through onActivityResult with
     * ACTIVITY_LOGIN. The cancel button only records its own event.
     */
    private void showBindNonMemberOrderTip() {
        if (mModel.isFromVupOrder && mModel.isFirstInOrderDetail) {
            // Cleared before the dialog is built, so the refresh that follows a successful bind,
            // or any later redraw, does not prompt again.
            mModel.isFirstInOrderDetail = false;
            DialogUtils.showInfo(mContext, null, "该订单尚未绑定账号,建议您将其绑定到自己的示例旅行账号下，更加方便管理您的订单。", "去绑定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Login returns with request code 2, and onActivityResult then binds the
                    // order. For a user who is already logged in, the order is bound directly.
                    if (!User.getInstance().isLogin()) {
                        DataCollectUtils.recordClickEvent("ihotelOrderDetailPage", "order_detail_bind");
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        intent.putExtra("isShowVupOrder", false);
                        ((Activity) mContext).startActivityForResult(intent, GlobalHotelOrderDetailModel.ACTIVITY_LOGIN);
                    } else {
                        bindNonMemberOrder();
                    }
                }
            }, "取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DataCollectUtils.recordClickEvent("ihotelOrderDetailPage", "order_detail_unbind");
                }
            });
        }
    }

    /**
     * Binds the order to the logged-in user's card number. The order number and card number are
     * turned into strings by concatenating them with an empty string. A successful reply is
     * handled in onTaskPost, which switches the screen to the member flow.
     */
    private void bindNonMemberOrder() {
        BindNonMemberOrderRequest request = new BindNonMemberOrderRequest();
        request.orderId = mModel.getOrderDetail().OrderId;
        request.gorderId = "" + mModel.getOrderDetail().OrderNumber;
        request.cardNo = "" + User.getInstance().getCardNo();
        mActivity.request(request, GlobalHotelApi.bindNonMemberOrder, StringResponse.class, true);
    }

    /**
     * Builds one share text from the resource prefix, the order number, the hotel name, the
     * address and the stay range joined by 至, followed by fixed contact and download text. Any
     * exception from building the share list is logged under SHARE_HOTEL, and the click has no
     * other effect.
     */
    public void onShareClick() {
        String orderNum = "" + mModel.getGorderId();
        String hotelName = mModel.getOrderDetail().getHotelName();
        String hotelAddress = mModel.getOrderDetail().getHotelAddress();
        String hotelCheckinCheckoutDate = mModel.getOrderDetail().getInDate4IHotel() + "至" + mModel.getOrderDetail().getOutDate4IHotel();

        String shareContent = mContext.getString(R.string.hotel_order_details_share_content) + "订单号：" + orderNum + "，【" + hotelName + "】" + "，地址：" + hotelAddress + "，日期：" + hotelCheckinCheckoutDate
                + "，客服：400-000-0000,客户端下载地址：http://download.example/android";
        try {
            ShareUtils share = new ShareUtils(mContext, null);
            IHotelShareInfo shareInfo = new IHotelShareInfo();
            shareInfo.title = "分享标题";
            shareInfo.content = shareContent;
            share.getShareList(shareInfo, (Activity) mContext, null);
        } catch (Exception e) {
            LogWriter.logException("SHARE_HOTEL", "", e);
        }
    }

    /**
     * Reads only the first cancel result; an empty or missing list shows no dialog at all. A
     * result with IsRefundable 1 marks the order cancellable and stores its RefundAmount for the
     * success dialog. A non-refundable result sets isNeedRefresh and makes the dialog's confirm
     * button reload the order instead. For example, IsRefundable 1, Fine 0 and RefundAmount 120
     * give a green dialog with 确定取消, and the later success text mentions 120.
     */
    private void showCancelTip() {
        if (mModel.getCancelTips() != null && mModel.getCancelTips().cancelResults != null && mModel.getCancelTips().cancelResults.size() > 0) {
            int resId;
            String title = mModel.getCancelTips().cancelResults.get(0).cancelTip;
            if (1 == mModel.getCancelTips().cancelResults.get(0).IsRefundable) {
                mModel.isCancancel = true;
                mModel.isNeedRefresh = false;
                mModel.canRefundAmount = mModel.getCancelTips().cancelResults.get(0).RefundAmount;
                // Fine is compared exactly against 0d, so any non-zero fine, however small, gives
                // the red icon.
                if (mModel.getCancelTips().cancelResults.get(0).Fine == 0d) {
                    resId = R.drawable.global_order_cancel_tip_green;
                } else {
                    resId = R.drawable.global_order_cancal_tip_red;
                }
            } else {
                mModel.isCancancel = false;
                mModel.isNeedRefresh = true;
                resId = R.drawable.global_order_cancal_tip_red;
            }
            showCancelDialog(resId, mModel.isCancancel, title, "");
        }
    }

    /**
     * Picks the endpoint from isFromVupOrder. The bind success path clears that flag, so after
     * binding the same call fetches the member detail.
     */
    private void refreshOrderDetail() {
        if (mModel.isFromVupOrder) {
            requestUnLoginHotelOrderDetail();
        } else {
            requestHotelOrderDetail();
        }
    }

    /**
     * @param isCancancel true:可以取消，确认后取消订单，false:不能取消，确认后刷新订单
     */
    public void showCancelDialog(int resId, final boolean isCancancel, String title, String info) {
        // The positive action is fixed when the dialog is created. With isCancancel it cancels
        // through the non-member or the member endpoint, according to isFromVupOrder at click
        // time. Without it, it reloads the order. Either way the dialog is dismissed after the
        // action starts.
        final CancelDialog dialog = new CancelDialog(mContext);
        dialog.setTipImage(resId);
        dialog.setTitleText(title).setMessageText(info)
                .setOnClickPositiveListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (isCancancel) {
                            if (mModel.isFromVupOrder) {
                                nonMemberCancelOMSOrder();
                            } else {
                                cancelGlobalOrder();
                            }
                        } else {
                            refreshOrderDetail();
                        }
                        dialog.dismiss();
                    }
                }).setOnClickNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        // Only the cancellable variant sets a negative label; the other variant shows a single 确定
        // button.
        if (isCancancel) {
            dialog.setPositiveText("确定取消");
            dialog.setNegativeText("点错了");
        } else {
            dialog.setPositiveText("确定");
        }
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Chooses between two price breakdowns by an experiment variable. Only the exact returned
     * value "0" selects the PayDetailUtils sheet, and any other value opens the popup window built
     * in onPriceClickOld.
     */
    public void onPriceClick() {
        if ("0".equals(GlobalMVTTools.getMvtExpVarValue(mContext, "25", "1", "0"))) {
            onPriceClickNew();
        } else {
            onPriceClickOld();
        }
    }

    /**
     * Hands PayDetailUtils an adapter whose getters read mModel when they are called rather than
     * copying values now, so they reflect the detail stored at that moment.
     */
    private void onPriceClickNew() {
        PayDetailUtils mPayDetailUtils = new PayDetailUtils();
        mPayDetailUtils.showPayDetail(mContext, 0, null, new PayDetailUtils.PayDetailAdapter() {

            @Override
            public String getCustomerLimitDesc() {
                return mModel.getOrderDetail().CancelPolicy;
            }

            @Override
            public String getTotalPriceLocal() {
                // A local total is supplied only when payTypeDesc is not 1; with 1 this getter
                // returns null.
                if (mModel.getOrderDetail().payTypeDesc != 1) {
                    return mModel.getOrderDetail().getLocalOrderPrice();
                }
                return null;
            }

            @Override
            public String getTotalPrice() {
                // With payTypeDesc 1 the pay total is shown plain. Otherwise it is wrapped in
                // parentheses as a secondary figure beside the local total.
                if (mModel.getOrderDetail().payTypeDesc == 1) {
                    return mModel.getOrderDetail().getPayTotal();
                }
                return "(" + mModel.getOrderDetail().getPayTotal() + ")";
            }

            @Override
            public List<PayItem> getPayList() {
                List<PayItem> items = new ArrayList<PayItem>();
                // With payTypeDesc 1, items are formatted strings with a ¥ prefix: the room line
                // labels nights and rooms, and the tax, extra-person, coupon and insurance lines
                // are added only when present. For example, a check-out two days after check-in
                // with RoomNum 2 gives the label 房费（2晚 X 2间）.
                if (mModel.getOrderDetail().payTypeDesc == 1) {
                    items.add(new PayItem("房费（" + getDaysBetween(mModel.getOrderDetail().InDate4IHotel, mModel.getOrderDetail().OutDate4IHotel) + "晚 X " + mModel.getOrderDetail().RoomNum + "间）", "¥"
                            + mModel.getOrderDetail().getRoomPrice()));
                    if (!TextUtils.isEmpty(mModel.getOrderDetail().getTaxesAndFees())) {
                        items.add(new PayItem("税费", "¥" + mModel.getOrderDetail().getTaxesAndFees()));
                    }
                    if (!TextUtils.isEmpty(mModel.getOrderDetail().getExtraPersonFees())) {
                        items.add(new PayItem("加人费", mModel.getOrderDetail().getExtraPersonFees()));
                    }
                    // The coupon label defaults to 优惠券 and is replaced by the order's activity
                    // name when that is non-empty.
                    String fcodeActivityName = "优惠券";
                    if (!TextUtils.isEmpty(mModel.getOrderDetail().fcodeActivityName)) {
                        fcodeActivityName = mModel.getOrderDetail().fcodeActivityName;
                    }

                    // A coupon line is added only when the amount string is non-empty, is not the
                    // literal text "null", and parses to a value above zero. It is shown as a
                    // negative amount.
                    if (!TextUtils.isEmpty(mModel.getOrderDetail().fcodeActivityAmount) && !"null".equals(mModel.getOrderDetail().fcodeActivityAmount) && Double.valueOf(mModel.getOrderDetail().fcodeActivityAmount) > 0) {
                        items.add(new PayItem(fcodeActivityName, "-¥" + mModel.getOrderDetail().fcodeActivityAmount));
                    }
                    if (!TextUtils.isEmpty(mModel.getOrderDetail().getInsureMoney())) {
                        items.add(new PayItem("取消险", "¥" + mModel.getOrderDetail().getInsureMoney()));
                    }
                } else {
                    // For other pay types, amounts are BigDecimal values in the order's currency.
                    // The room fee is localOrderPrice minus TaxesAndFeesOri when the taxes are
                    // known, and the whole local price otherwise. For example, a local price of
                    // 250.00 with taxes of 30.50 gives a room fee of 219.50 and a separate tax
                    // line of 30.50.
                    BigDecimal roomFee = null;
                    if (mModel.getOrderDetail() != null && mModel.getOrderDetail().PriceDetail != null && mModel.getOrderDetail().PriceDetail.TaxesAndFeesOri != null)
                        roomFee = mModel.getOrderDetail().localOrderPrice.subtract(mModel.getOrderDetail().PriceDetail.TaxesAndFeesOri);
                    else
                        roomFee = mModel.getOrderDetail().localOrderPrice;
                    // The room line needs both stay dates, because the nights count is derived
                    // from them; the tax line is added only for a positive tax amount.
                    if (mModel.getOrderDetail().InDate4IHotel != null && mModel.getOrderDetail().OutDate4IHotel != null) {
                        items.add(new PayItem("房费（" + getDaysBetween(mModel.getOrderDetail().InDate4IHotel, mModel.getOrderDetail().OutDate4IHotel) + "晚 X " + mModel.getOrderDetail().RoomNum + "间）", mModel.getOrderDetail()
                                .getCurrency() + bigDecimalFormatReturnString(roomFee)));
                    }
                    if (mModel.getOrderDetail().PriceDetail != null && mModel.getOrderDetail().PriceDetail.TaxesAndFeesOri != null && mModel.getOrderDetail().PriceDetail.TaxesAndFeesOri.doubleValue() > 0.0)
                        items.add(new PayItem("税费", mModel.getOrderDetail().getCurrency() + bigDecimalFormatReturnString(mModel.getOrderDetail().PriceDetail.TaxesAndFeesOri)));
                }
                return items;
            }

            @Override
            public List<String> getPayDetailTips() {
                return mModel.getOrderDetail().otherList;
            }

            @Override
            public List<HotelOrderNightlyPrice> getOrderNightlyPrices() {
                return mModel.getOrderDetail().nightlyPrices;
            }

            @Override
            public String getCashBack() {
                // Returns null when there is no cash-back info or its amount is negative. A zero
                // amount still passes the check and gives ¥0.00.
                String cashbackvalue = null;
                if (!(mModel.getOrderDetail().cashBackInfo == null || mModel.getOrderDetail().cashBackInfo.backAmount.compareTo(new BigDecimal(0)) < 0)) {
                    cashbackvalue = "¥" + bigDecimalFormatReturnString(mModel.getOrderDetail().cashBackInfo.backAmount);
                }
                return cashbackvalue;
            }
        });
    }

    /**
     * Counts the calendar days between two yyyy-MM-dd strings regardless of argument order,
     * because the two calendars are swapped so that d1 is the earlier one. Within one year it
     * subtracts day-of-year values. Across years it adds the length of each year it steps over.
     * For example, d1 on day 364 of a 365-day year and d2 on day 2 of the next year give 2 − 364 =
     * −362, plus 365, which is 3.
     */
    public int getDaysBetween(String in, String out) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar d1 = Calendar.getInstance(); // 定义日期实例
        Calendar d2 = Calendar.getInstance(); // 定义日期实例

        // A string that fails to parse leaves its Calendar at the time getInstance returned; the
        // exception is only printed and counting continues.
        try {
            d1.setTime(format.parse(in)); // 设置日期起始时间
            d2.setTime(format.parse(out)); // 设置日期结束时间
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 比较
        if (d1.after(d2)) {// 如果d1晚于d2比较
            Calendar swap = d1;
            d1 = d2;
            d2 = swap;
        }
        int days = d2.get(Calendar.DAY_OF_YEAR) - d1.get(Calendar.DAY_OF_YEAR); // 按年内天数相减
        int y2 = d2.get(Calendar.YEAR);
        if (d1.get(Calendar.YEAR) != y2) {
            // The loop steps a copy forward one year at a time. Each pass adds that year's full
            // length, which getActualMaximum gives as 366 in a leap year, until the copy reaches
            // d2's year.
            d1 = (Calendar) d1.clone();
            do {
                days += d1.getActualMaximum(Calendar.DAY_OF_YEAR);// 得到当年的最大天数
                d1.add(Calendar.YEAR, 1);
            } while (d1.get(Calendar.YEAR) != y2);
        }
        return days;
    }

    /**
     * Inflates a full-screen, transparent PopupWindow and keeps it in the model, so that onKeyDown
     * and the touch listener can dismiss it. The rows are filled according to payTypeDesc, and
     * rows without data are hidden. popupPriceDetailShowing is set true only after the window has
     * been handed to the view for display.
     */
    private void onPriceClickOld() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.global_hotel_order_detail_price_pop, null);
        mModel.priceDetailPopupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        mModel.priceDetailPopupWindow.setAnimationStyle(R.style.popoutwindow_animation);
        mModel.priceDetailPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With payTypeDesc 1, values come from the string getters with a ¥ prefix. The room row is
        // hidden when getRoomPrice is exactly "0.00", and the tax and extra-person rows are hidden
        // when their strings are empty.
        if (mModel.getOrderDetail().payTypeDesc == 1) {
            ((TextView) v.findViewById(R.id.room_price)).setText("¥" + mModel.getOrderDetail().getRoomPrice());
            if ("0.00".equals(mModel.getOrderDetail().getRoomPrice())) {
                v.findViewById(R.id.room_price_layout).setVisibility(View.GONE);
            }
            ((TextView) v.findViewById(R.id.taxes_and_fees_price)).setText("¥" + mModel.getOrderDetail().getTaxesAndFees());
            if (TextUtils.isEmpty(mModel.getOrderDetail().getTaxesAndFees())) {
                v.findViewById(R.id.taxes_and_fees_price_layout).setVisibility(View.GONE);
            }
            ((TextView) v.findViewById(R.id.extra_person_fees_price)).setText("¥" + mModel.getOrderDetail().getExtraPersonFees());
            if (TextUtils.isEmpty(mModel.getOrderDetail().getExtraPersonFees())) {
                v.findViewById(R.id.extra_person_fees_price_layout).setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(mModel.getOrderDetail().getInsureMoney())) {
                v.findViewById(R.id.cancel_insure_price_layout).setVisibility(View.GONE);
            } else {
                ((TextView) v.findViewById(R.id.cancel_insure_price)).setText("¥" + mModel.getOrderDetail().getInsureMoney());
            }
            ((TextView) v.findViewById(R.id.total_price_local)).setText(mModel.getOrderDetail().getPayTotal());
            ((TextView) v.findViewById(R.id.total_price)).setVisibility(View.INVISIBLE);
            if (mModel.getOrderDetail().cashBackInfo == null || mModel.getOrderDetail().cashBackInfo.backAmount.compareTo(new BigDecimal(0)) < 0) {
                ((TextView) v.findViewById(R.id.total_price_cash_back_field)).setVisibility(View.GONE);
                ((TextView) v.findViewById(R.id.total_price_cash_back)).setVisibility(View.GONE);
            } else {
                ((TextView) v.findViewById(R.id.total_price_cash_back)).setText("¥" + bigDecimalFormatReturnString(mModel.getOrderDetail().cashBackInfo.backAmount));
            }

        } else {
            // Uses the same room-fee subtraction as getPayList. The room row is still hidden by
            // the getRoomPrice string, with the same test as the other branch.
            BigDecimal roomFee = null;
            if (mModel.getOrderDetail().PriceDetail != null && mModel.getOrderDetail().PriceDetail.TaxesAndFeesOri != null)
                roomFee = mModel.getOrderDetail().localOrderPrice.subtract(mModel.getOrderDetail().PriceDetail.TaxesAndFeesOri);
            else
                roomFee = mModel.getOrderDetail().localOrderPrice;

            ((TextView) v.findViewById(R.id.room_price)).setText(mModel.getOrderDetail().getCurrency() + bigDecimalFormatReturnString(roomFee));
            if ("0.00".equals(mModel.getOrderDetail().getRoomPrice())) {
                v.findViewById(R.id.room_price_layout).setVisibility(View.GONE);
            }
            // The tax text is set only for a positive amount, and this branch does not change the
            // tax row's visibility.
            if (mModel.getOrderDetail().PriceDetail != null && mModel.getOrderDetail().PriceDetail.TaxesAndFeesOri != null && !(mModel.getOrderDetail().PriceDetail.TaxesAndFeesOri.doubleValue() <= 0.0))
                ((TextView) v.findViewById(R.id.taxes_and_fees_price)).setText(mModel.getOrderDetail().getCurrency() + bigDecimalFormatReturnString(mModel.getOrderDetail().PriceDetail.TaxesAndFeesOri));
            // For these pay types, the extra-person and insurance rows are always hidden.
            v.findViewById(R.id.extra_person_fees_price_layout).setVisibility(View.GONE);
            v.findViewById(R.id.cancel_insure_price_layout).setVisibility(View.GONE);
            ((TextView) v.findViewById(R.id.total_price_local)).setText(mModel.getOrderDetail().getLocalOrderPrice());
            ((TextView) v.findViewById(R.id.total_price)).setVisibility(View.VISIBLE);
            ((TextView) v.findViewById(R.id.total_price)).setText("(" + mModel.getOrderDetail().getPayTotal() + ")");
            if (mModel.getOrderDetail().cashBackInfo == null || mModel.getOrderDetail().cashBackInfo.backAmount.compareTo(new BigDecimal(0)) < 0) {
                ((TextView) v.findViewById(R.id.total_price_cash_back_field)).setVisibility(View.GONE);
                ((TextView) v.findViewById(R.id.total_price_cash_back)).setVisibility(View.GONE);
            } else {
                ((TextView) v.findViewById(R.id.total_price_cash_back)).setText("¥" + bigDecimalFormatReturnString(mModel.getOrderDetail().cashBackInfo.backAmount));
            }
        }

        // The cash-back explanation needs the info object, a non-negative amount and a
        // description. If any of them is missing, both the heading and the layout are hidden.
        if (mModel.getOrderDetail().cashBackInfo == null || mModel.getOrderDetail().cashBackInfo.backAmount.compareTo(new BigDecimal(0)) < 0 || mModel.getOrderDetail().cashBackInfo.orderDetailDesc == null) {
            v.findViewById(R.id.tv_cash_back_intruduction_pre).setVisibility(View.GONE);
            v.findViewById(R.id.cash_back_layout).setVisibility(View.GONE);
        } else {
            ((TextView) v.findViewById(R.id.tv_cash_back_intruduction)).setText(mModel.getOrderDetail().cashBackInfo.orderDetailDesc);
            v.findViewById(R.id.tv_cash_back_intruduction_pre).setVisibility(View.VISIBLE);
            v.findViewById(R.id.cash_back_layout).setVisibility(View.VISIBLE);
        }

        // The guarantee note appears only when taxesDesc has text, and its visibility is set
        // explicitly either way.
        if (!TextUtils.isEmpty(mModel.getOrderDetail().taxesDesc)) {
            ((TextView) v.findViewById(R.id.tv_guarantee_intruduction)).setText(mModel.getOrderDetail().taxesDesc);
            v.findViewById(R.id.guarantee_layout).setVisibility(View.VISIBLE);
        } else {
            v.findViewById(R.id.guarantee_layout).setVisibility(View.GONE);
        }
        // Any touch on the full-screen content dismisses the popup and returns true, so the touch
        // is consumed there and goes no further; the flag is cleared even when the window has
        // already closed.
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mModel.priceDetailPopupWindow != null && mModel.priceDetailPopupWindow.isShowing()) {
                    mModel.priceDetailPopupWindow.dismiss();
                }
                mModel.popupPriceDetailShowing = false;
                return true;
            }
        });
        // Set before the window is shown, because PopupWindow applies a change in focusability
        // only when it is shown or updated.
        mModel.priceDetailPopupWindow.setFocusable(true);
        mActivity.showPopupWindown(mModel.priceDetailPopupWindow);
        mModel.popupPriceDetailShowing = true;
    }

    /**
     * A null value gives an empty string. Otherwise the value is rounded to cents through double
     * arithmetic, as Math.round of the value times 100, divided by 100. It is then printed with at
     * least one integer digit and exactly two decimals. For example, 7.125 becomes 712.5, rounds
     * to 713 and prints as 7.13, while 0.5 prints as 0.50.
     */
    private String bigDecimalFormatReturnString(BigDecimal bigDecimal) {
        String s = "";
        if (bigDecimal == null)
            s = "";
        else {
            double dou = (double) Math.round(bigDecimal.doubleValue() * 100) / 100;
            DecimalFormat df = new DecimalFormat("#0.00");
            s = df.format(dou);
        }
        return s;
    }

    /**
     * When the displayed status is exactly 等待支付, the server tip is skipped and a cancellable green
     * dialog opens directly. Every other status first requests the cancel tip, whose reply goes to
     * showCancelTip.
     */
    public void onCancelClick() {
        if (StringUtils.isNotEmpty(mModel.getOrderDetail().getOrderShowStatusDes()) && "等待支付".equals(mModel.getOrderDetail().getOrderShowStatusDes())) {
            showCancelDialog(R.drawable.global_order_cancel_tip_green, true, "亲，您确定要取消吗？", "");
        } else {
            getOmsCancelTip(); // 展示取消提示信息
        }
    }

    /**
     * Toggles based on the second room's visibility, since both handlers change it. With one room
     * or fewer nothing happens.
     */
    public void onRoomListClick() {
        if (mModel.rooms.length > 1) {
            if (mModel.rooms[1].getVisibility() == View.VISIBLE) {
                onUpArrowClick();
            } else {
                onDownArrowClick();
            }
        }
    }

    /**
     * Collapses the list back to the first room; index 0 is never hidden by either handler.
     */
    public void onUpArrowClick() {
        mActivity.hideUpArrow();
        mActivity.showDownArrow();
        for (int i = 1; i < mModel.rooms.length; i++) {
            mModel.rooms[i].setVisibility(View.GONE);
        }
    }

    public void onDownArrowClick() {
        mActivity.hideDownArrow();
        mActivity.showUpArrow();
        for (int i = 1; i < mModel.rooms.length; i++) {
            mModel.rooms[i].setVisibility(View.VISIBLE);
        }
    }

    /**
     * Payment starts only when both the notify URL and the trade number are present; otherwise the
     * tap does nothing.
     */
    public void onPayClick() {
        if (StringUtils.isNotEmpty(mModel.getOrderDetail().NotifyUrl) && StringUtils.isNotEmpty(mModel.getOrderDetail().TradeNo)) {
            startPayment();
        }
    }

    public void onCommentClick() {
        // Any failure while building or launching the comment page is logged. Request code 3
        // re-checks eligibility when the page returns OK.
        try {
            DataCollectUtils.recordClickEvent("ihotelOrderDetailPage", "order_detail_comment");
            CommentHotelInfo hotelInfo = new CommentHotelInfo(mModel.getOrderDetail().HotelID, mModel.getOrderDetail().HotelName, "" + mModel.getGorderId(), null, null, 1, "I");
            hotelInfo.roomTypeName = mModel.getOrderDetail().getRoomType();
            hotelInfo.orderStatusDesc = mModel.getOrderDetail().getOrderShowStatusDes();
            Intent intent = Mantis.getPluginMainIntent(mContext, "com.velralio.android.myelong", "MyElongHotelCommentFillinActivity");
            // The hotel info is passed to the comment page as a JSON string in the commentData
            // extra.
            intent.putExtra("commentData", JSON.toJSONString(hotelInfo));
            ((Activity) mContext).startActivityForResult(intent, GlobalHotelOrderDetailModel.ACTIVITY_TO_COMMENT);
        } catch (Exception e) {
            LogWriter.logException("GLOBALHOTELORDERDETAILPRESENTER", "", e);
        }
    }

    /**
     * Opens the payment counter for a result, and a RESULT_OK return reloads the order through
     * onActivityResult. The description lines combine the hotel name, the room type with its room
     * count, and the formatted stay range with the nights count.
     */
    private void startPayment() {
        Intent intent = new Intent(mContext, GlobalHotelRestructPaymentCounterImpl.class);
        intent.putExtra("orderId", mModel.getOrderDetail().getOrderId());
        intent.putExtra("hotelName", mModel.getOrderDetail().getHotelName());
        intent.putExtra("totalPrice", mModel.getOrderDetail().PayAmount);
        intent.putExtra("tradeToken", mModel.getOrderDetail().TradeNo);
        intent.putExtra("notifyUrl", mModel.getOrderDetail().NotifyUrl);
        intent.putExtra("payFrom", 4);
        intent.putExtra("isCanback", true);
        intent.putExtra("isFromGenerateOrder", false);
        intent.putExtra("descTitle", mModel.getOrderDetail().getHotelName());
        intent.putExtra("descSubhead", mModel.getOrderDetail().RoomType + "\t（" + mModel.getOrderDetail().getRoomNum() + "间）");
        String checkinDate = GlobalHotelRestructUtil.formatDate("MM月dd日", mModel.getOrderDetail().InDate4IHotel);
        String checkoutDate = GlobalHotelRestructUtil.formatDate("MM月dd日", mModel.getOrderDetail().OutDate4IHotel);
        String checkinoutInfo = mContext.getString(R.string.customer_state2, checkinDate, checkoutDate);
        // Whole nights come from the millisecond gap, rounded. For example, a check-out two days
        // after check-in gives 172800000 / 86400000 = 2.
        int days = (int) Math.round((GlobalHotelRestructUtil.convertString2Date(mModel.getOrderDetail().OutDate4IHotel).getTime() - GlobalHotelRestructUtil.convertString2Date(mModel.getOrderDetail().InDate4IHotel).getTime()) / (1000.0 * 3600 * 24));
        String nightInfo = "共" + days + "晚";
        intent.putExtra("descInfo", checkinoutInfo + "\t" + nightInfo);
        intent.putExtra("footInfo1", mModel.getOrderDetail().CancelPolicy);
        ((Activity) mContext).startActivityForResult(intent, GlobalHotelOrderDetailModel.ACTIVITY_REQUEST_PAYMENT);
    }

    /**
     * Guarantee flow: opens the booking payment screen with the local price as a double and the
     * bookable card list serialized to JSON. It shares the payment request code with startPayment,
     * so a successful return also reloads the order.
     */
    protected void startPaymentForBooking() {

        Intent intent = new Intent(mContext, GlobalHotelRestructPaymentBookingImpl.class);
        intent.putExtra("orderId", mModel.getOrderDetail().getOrderId());
        intent.putExtra("prodDescription", mModel.getOrderDetail().getHotelName());
        intent.putExtra("totalPrice", mModel.getOrderDetail().localOrderPrice.doubleValue());
        intent.putExtra("notifyUrl", mModel.getOrderDetail().NotifyUrl);
        intent.putExtra("isCanback", true);
        intent.putExtra("supportPayModeInfo", JSONObject.toJSON(mModel.getOrderDetail().bookableCreditCard).toString());
        intent.putExtra("descTitle", mModel.getOrderDetail().getHotelName());
        intent.putExtra("descSubhead", mModel.getOrderDetail().RoomType + "\t（" + mModel.getOrderDetail().getRoomNum() + "间）");
        String checkinDate = GlobalHotelRestructUtil.formatDate("MM月dd日", mModel.getOrderDetail().InDate4IHotel);
        String checkoutDate = GlobalHotelRestructUtil.formatDate("MM月dd日", mModel.getOrderDetail().OutDate4IHotel);
        String checkinoutInfo = mContext.getString(R.string.customer_state2, checkinDate, checkoutDate);
        // Same night count as in startPayment: the millisecond gap divided by one day, rounded.
        int days = (int) Math.round((GlobalHotelRestructUtil.convertString2Date(mModel.getOrderDetail().OutDate4IHotel).getTime() - GlobalHotelRestructUtil.convertString2Date(mModel.getOrderDetail().InDate4IHotel).getTime()) / (1000.0 * 3600 * 24));
        String nightInfo = "共" + days + "晚";
        intent.putExtra("descInfo", checkinoutInfo + "\t" + nightInfo);
        intent.putExtra("footInfo1", mModel.getOrderDetail().CancelPolicy);
        intent.putExtra("cancelpolicy", mModel.getOrderDetail().CancelPolicy);
        intent.putExtra("localtotalpricetitle", "订单金额");
        // The local price is appended as a double, so it prints with Java's double text, for
        // example 199.5 rather than 199.50.
        intent.putExtra("localtotalprice", mModel.getOrderDetail().getCurrency() + mModel.getOrderDetail().localOrderPrice.doubleValue());
        // PayAmount is shown in parentheses after 约¥, as the secondary figure below the local
        // total.
        intent.putExtra("totalprice", "  (约¥" + mModel.getOrderDetail().PayAmount + ")");
        intent.putExtra("confirmpaytext", "确认提交");

        ((Activity) mContext).startActivityForResult(intent, GlobalHotelOrderDetailModel.ACTIVITY_REQUEST_PAYMENT);
    }

    /**
     * Both rebook and the hotel name tap lead to the same hotel detail page; any failure is only
     * printed.
     */
    public void onRebookClick() {
        try {
            goHotelDetail();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onPhoneClick() {
        try {
            Utils.callServerPhone(mContext, mModel.getOrderDetail().getHotelTel());
        } catch (Exception e) {
            LogWriter.logException("GLOBALHOTELORDERDETAILPRESENTER", "", e);
        }
    }

    public void onHotelNameClick() {
        try {
            goHotelDetail();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the detail page for the order's hotel with a new stay from
     * CalendarUtils.getCalendarInstance() to one day later and an empty room-person list, not the
     * order's own dates. Callers catch any exception, including a NumberFormatException from a
     * HotelID that is not numeric.
     */
    private void goHotelDetail() throws Exception {
        List<IHotelListV2Req.IHotelRoomPerson> list = new ArrayList<IHotelListV2Req.IHotelRoomPerson>();
        Calendar checkInDate = CalendarUtils.getCalendarInstance();
        Calendar checkOutDate = CalendarUtils.getCalendarInstance();
        checkOutDate.add(Calendar.DATE, 1);
        GlobalHotelListToDetailInfo globalHotelListToDetailInfo = new GlobalHotelListToDetailInfo(Integer.valueOf(mModel.getOrderDetail().HotelID), checkInDate, checkOutDate, list);
        Intent intent = new Intent();
        intent.setClass(mContext, GlobalHotelRestructDetailsActivity.class);
        intent.putExtra("globalHotelListToDetailInfo", globalHotelListToDetailInfo);
        ((Activity) mContext).startActivity(intent);
    }

    /**
     * Sends both orderId and gorderId so that the order can be found without a card number.
     */
    private void requestUnLoginHotelOrderDetail() { // 未登录下订单详情接口
        GlobalHotelOrderDetailRequest request = new GlobalHotelOrderDetailRequest();
        request.orderId = mModel.getOrderId();
        request.gorderId = mModel.getGorderId();
        request.OrderFrom = mModel.getOrderFrom();
        mActivity.request(request, GlobalHotelApi.nonMemberIOrderDetail, StringResponse.class, true);
    }

    /**
     * Sends the user's card number and puts gorderId into the request's orderId field, unlike the
     * non-member request.
     */
    public void requestHotelOrderDetail() { // 登录下订单详情接口
        GlobalHotelOrderDetailRequest request = new GlobalHotelOrderDetailRequest();
        request.CardNo = User.getInstance().getCardNo();
        request.orderId = mModel.getGorderId();
        request.OrderFrom = mModel.getOrderFrom();
        mActivity.request(request, GlobalHotelApi.iOrderDetail, StringResponse.class, true);
    }

    /**
     * The flag is passed straight through as the request's last argument. It is false when called
     * after a detail load and true after returning from the comment page.
     */
    public void requestIsCanComment(boolean show) {
        IsCanCommentReq request = new IsCanCommentReq();
        request.cardNo = User.getInstance().getCardNo();
        request.gorderId = mModel.getGorderId();
        mActivity.request(request, GlobalHotelApi.orderIsCanComment, StringResponse.class, show);
    }

    /**
     * Returns true when the body's IsError is true, after showing ErrorMessage, or the generic
     * payment error text when that is empty. For bindNonMemberOrder the server message is replaced
     * by a fixed bind-failure text. An unparseable body or a failed cast is swallowed and yields
     * false, so callers go on to parse the body.
     */
    public boolean checkResponseIsError(ElongRequest request, String responseStr) {
        boolean isToast = false;
        try {
            JSONObject response = JSON.parseObject(responseStr);
            boolean isOk = !response.getBooleanValue("IsError");
            if (!isOk) {
                String errorMessage = response.getString("ErrorMessage");
                if (GlobalHotelRestructUtil.isEmptyString(errorMessage)) {
                    errorMessage = mContext.getString(R.string.payment_unknown_error);
                }

                if (((GlobalHotelApi) request.getRequestOption().getHusky()).equals(GlobalHotelApi.bindNonMemberOrder)) {
                    errorMessage = "绑定失败！建议您稍后再试或联系客服进行修改。";
                }
                GlobalHotelRestructUtil.showInfo(mContext, errorMessage);
                isToast = true;
            }
            isToast = !isOk;
        } catch (Exception e) {
        }
        return isToast;
    }

    /**
     * Ignores a null request or response, and any request whose option is not a GlobalHotelApi
     * value. The cases for detail, cancel tips, cancellation and binding check the body with
     * checkResponseIsError first. The getCashBack, orderIsCanComment and clientAdRequest cases
     * parse the body directly.
     */
    public void onTaskPost(ElongRequest request, IResponse<?> t) {
        String responseStr;
        if (request != null && t != null) {
            if (request.getRequestOption().getHusky().getClass().equals(GlobalHotelApi.class)) {
                switch ((GlobalHotelApi) request.getRequestOption().getHusky()) {
                // This case has no break: it asks the comment endpoint first, then falls into the
                // shared detail parsing below.
                case iOrderDetail:
                    // 登录下订单详情接口
                    requestIsCanComment(false);
                case nonMemberIOrderDetail:
                    // 未登录下订单详情接口

                    if (!checkResponseIsError(request, responseStr = t.toString())) {
                        // The new detail replaces the previous one in the model before every
                        // section is redrawn from it.
                        mModel.setOrderDetail(JSON.parseObject(responseStr, GlobalHotelOrderDetailResponse.class));
                        showOrderDetail();
                    }
                    break;
                case cancelOMSOrderTips:
                    // 取消提示信息
                    if (!checkResponseIsError(request, t.toString())) {
                        mModel.setCancelTips(JSON.parseObject(t.toString(), GlobalHotelOmsCancelResp.class));
                        showCancelTip();
                    }
                    break;
                // Both cancellation endpoints end in the same success dialog, which reloads the
                // order when confirmed.
                case getGlobalHotelCancelOrderResponse:
                case nonMemberCancelOMSOrder:
                    // 确认取消订单
                    if (!checkResponseIsError(request, t.toString())) {
                        showCancelSuccessDialog();
                    }
                    break;
                case bindNonMemberOrder:
                    if (!checkResponseIsError(request, t.toString())) {
                        GlobalHotelRestructUtil.showInfo(mContext, "您的订单已绑定账号，可进入我的订单中进行管理。");
                        // Cleared before refreshOrderDetail, so the reload uses the member
                        // endpoint and the bind prompt's condition no longer holds.
                        mModel.isFromVupOrder = false;

                        // 如果绑定成功了 在DB中删除此订单 此订单就是走会员的流程了
                        DBUtils dbUtils = new DBUtils(mContext);
                        dbUtils.deleteOrderId("" + mModel.getOrderId());

                        refreshOrderDetail();
                    }
                    break;
                case getCashBack:
                    doWithGetCashBackInfo(JSON.parseObject(t.toString(), GetCashBackResponse.class));
                    break;
                // A parse exception is swallowed and the view is left as it was. A null result
                // keeps the model's previous flag but still calls setIsCanComment.
                case orderIsCanComment:
                    try {
                        OrderIsCanCommentRes res = JSON.parseObject(t.toString(), OrderIsCanCommentRes.class);
                        if (res != null) {
                            mModel.setIsCanComment(res.isCan);
                        }
                        setIsCanComment();
                    } catch (Exception e) {
                    }

                    break;
                case clientAdRequest:
                    // The parsed ad result is stored before showAdvInfo reads it, because that
                    // method only looks up URLs from the service.
                    _clientAdsResultService.set_clientAdsResult(JSON.parseObject(t.toString(), ClientAdsResult.class));
                    showAdvInfo();
                    break;
                default:
                    break;
                }
            }
        }
    }

    /**
     * Has the same notify-URL and trade-number precondition as onPayClick. The analytics event
     * differs between payTypeDesc 2 and 3, and any other value still starts the booking payment
     * without recording an event.
     */
    public void onGuaranteeClick() {
        if (StringUtils.isNotEmpty(mModel.getOrderDetail().NotifyUrl) && StringUtils.isNotEmpty(mModel.getOrderDetail().TradeNo)) {
            if (mModel.getOrderDetail().payTypeDesc == 2) {
                DataCollectUtils.recordClickEvent("ihotelOrderDetailPage", "order_detail__guarantee");
            } else if (mModel.getOrderDetail().payTypeDesc == 3) {
                DataCollectUtils.recordClickEvent("ihotelOrderDetailPage", "order_detail__repeat_guarantee");
            }
            startPaymentForBooking();
        }
    }

    /**
     * Only a getCashBack failure is handled, with a fail dialog whose retry button does not
     * reload. The cast expects every request arriving here to carry a GlobalHotelApi option.
     */
    public void onTaskError(ElongRequest request, NetFrameworkError ex) {
        switch ((GlobalHotelApi) request.getRequestOption().getHusky()) {
        case getCashBack:
            showGetCashBackFailDialog(false);
            break;
        default:
            break;
        }
    }

    /**
     * The refund sentence appears only when canRefundAmount is non-zero; that value comes from the
     * last refundable cancel tip read in showCancelTip. Confirming dismisses the dialog and
     * reloads the order.
     */
    private void showCancelSuccessDialog() {
        int resId = R.drawable.global_order_cancel_tip_green;
        String title = "取消成功";
        String info = "";
        if (mModel.canRefundAmount != 0) info = "本订单涉及退款" + mModel.canRefundAmount + "将于3-5个工作日退回至您的账户。";

        final CancelDialog dialog = new CancelDialog(mContext);
        dialog.setTipImage(resId);
        dialog.setTitleText(title).setMessageText(info).setPositiveText("确定").setOnClickPositiveListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                refreshOrderDetail();
            }
        });
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Uses the detail's OrderId with the member card number; the reply is handled in the
     * cancelOMSOrderTips case of onTaskPost.
     */
    public void getOmsCancelTip() {
        GetHotelOrderCancelTipRequest req = new GetHotelOrderCancelTipRequest();
        req.OrderID = mModel.getOrderDetail().OrderId;
        req.CardNo = User.getInstance().getCardNo();
        mActivity.request(req, GlobalHotelApi.cancelOMSOrderTips, StringResponse.class, true);
    }

    /**
     * Member cancellation sends the OMS order id and order source together with the user's account
     * number, card number and session token.
     */
    public void cancelGlobalOrder() {
        GlobalHotelCancelOrderRequest cancel = new GlobalHotelCancelOrderRequest();
        cancel.OrderID = mModel.getOrderDetail().getOMSOrderId();
        cancel.OrderFrom = mModel.getOrderDetail().OrderFrom;
        cancel.MemberShip = User.getInstance().getAccountNumber();
        cancel.CardNo = User.getInstance().getCardNo();
        cancel.AccessToken = User.getInstance().getSessionToken();
        mActivity.request(cancel, GlobalHotelApi.getGlobalHotelCancelOrderResponse, StringResponse.class, true);
    }

    /**
     * Non-member cancellation sends only the OMS id, and puts it in the lowercase orderId field
     * rather than OrderID.
     */
    public void nonMemberCancelOMSOrder() {
        GlobalHotelCancelOrderRequest cancel = new GlobalHotelCancelOrderRequest();
        cancel.orderId = mModel.getOrderDetail().getOMSOrderId();
        mActivity.request(cancel, GlobalHotelApi.nonMemberCancelOMSOrder, StringResponse.class, true);
    }

    /**
     * Any result other than RESULT_OK is ignored, so a cancelled payment, login or comment leaves
     * the screen as it was.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            case GlobalHotelOrderDetailModel.ACTIVITY_REQUEST_PAYMENT:
                refreshOrderDetail();
                break;
            case GlobalHotelOrderDetailModel.ACTIVITY_LOGIN:
                bindNonMemberOrder();
                break;
            case GlobalHotelOrderDetailModel.ACTIVITY_TO_COMMENT:
                requestIsCanComment(true);
                break;
            default:
                break;
            }
        }
    }

    /**
     * Consumes only the first Back event, with a repeat count of 0, and only while the old-style
     * price popup is marked as showing. Otherwise it returns false so the Activity handles Back
     * itself.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {// 返回
            if (mModel.popupPriceDetailShowing) {
                mModel.priceDetailPopupWindow.dismiss();
                mModel.popupPriceDetailShowing = false;
                return true;
            }
        }
        return false;
    }

    public void onGetCashBackClick() {
        DataCollectUtils.recordClickEvent("ihotelOrderDetailPage", "order_detail__return_cash");

        getCashBackInfo();
    }

    public void getCashBackInfo() {
        GetCashBackRequest req = new GetCashBackRequest();
        req.gorderId = "" + mModel.getGorderId();
        // The result arrives in the getCashBack case of onTaskPost, or in onTaskError when the
        // request fails.
        mActivity.request(req, GlobalHotelApi.getCashBack, StringResponse.class, false);
    }

    /**
     * A non-null response without IsError shows the success dialog. A null response, or one with
     * IsError set, shows the fail dialog with reloading enabled.
     */
    private void doWithGetCashBackInfo(GetCashBackResponse response) {
        if (response != null && !response.IsError) {
            showGetCashBackSuccessDialog();
        } else if (response != null && !response.IsError) {
            refreshOrderDetail();
        } else {
            showGetCashBackFailDialog(true);
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must press 确定, which reloads the order before
     * dismissing.
     */
    public void showGetCashBackSuccessDialog() {
        final CancelDialog dialog = new CancelDialog(mContext);
        dialog.setTitleText("返现成功").setMessageText(mContext.getResources().getString(R.string.global_hotel_order_detail_cash_back_success_tip)).setOnClickPositiveListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                refreshOrderDetail();
                dialog.dismiss();
            }
        });
        dialog.setTipImage(R.drawable.global_order_cancel_tip_green);
        dialog.setPositiveText("确定");
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * isRefresh decides whether 稍后再试 reloads the order: it is true after a failed response and
     * false after a network error. The negative button dials the service line, and any dialing
     * error is logged.
     */
    public void showGetCashBackFailDialog(final boolean isRefresh) {
        final CancelDialog dialog = new CancelDialog(mContext);
        dialog.setTitleText("返现失败").setMessageText(mContext.getResources().getString(R.string.global_hotel_order_detail_cash_back_fail_tip)).setOnClickPositiveListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isRefresh) {
                    refreshOrderDetail();
                }
                dialog.dismiss();
            }
        }).setOnClickNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Utils.callServerPhone(mContext, "4000000000");
                } catch (Exception e) {
                    LogWriter.logException("", "", e);
                }
                dialog.dismiss();
            }
        });
        dialog.setPositiveText("稍后再试");
        dialog.setNegativeText("联系客服");

        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * 展示订单详情中的广告
     */
    private void getAdvInfo() {
        // Uses the order's own ad block only when its status is 1; otherwise the ad area is not
        // touched.
        if (mModel.getOrderDetail() != null && mModel.getOrderDetail().geLieFu != null && mModel.getOrderDetail().geLieFu.status == 1) {
            mActivity.setAdvInfo(mModel.getOrderDetail().geLieFu.imgUrl, mModel.getOrderDetail().geLieFu.url);
        }
    }

    /**
     * 展示广告图片
     */
    private void showAdvInfo() {
        // Replaces only the image with the current ad URL for the arguments 30 and
        // globalOrderDetailPage. The jump URL is still taken from the order's geLieFu block.
        if (_clientAdsResultService.isHasNowAdvUrl(30, "globalOrderDetailPage")) {
            mActivity.setAdvInfo(_clientAdsResultService.getNowAdvUrl(30, "globalOrderDetailPage"), mModel.getOrderDetail().geLieFu.url);
        }
    }

    /**
     * Empty or null URLs are ignored. Otherwise a web view page opens with the fixed title 活动说明
     * and the given URL.
     */
    public void onAdvClick(String jumpUrl) {
        // 跳转到对应链接界面
        if (!TextUtils.isEmpty(jumpUrl)) {
            Intent i;
            i = new Intent();
            i.putExtra("title", "活动说明");
            i.putExtra("url", jumpUrl);
            i.setClass(mContext, GlobalHotelWebViewActivity.class);
            mContext.startActivity(i);
        }
    }
}

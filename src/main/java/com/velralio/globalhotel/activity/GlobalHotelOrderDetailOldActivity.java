/*
 * Shows one international hotel order and lets the user pay, cancel, share or rebook it. onCreate
 * reads the order number from the intent and, for a logged-in user, requests the order detail.
 * onTaskPost then routes each response by its GlobalHotelApi key. The parsed detail is kept in
 * globalOrderDetail and is also the source for payment, so the pay, cancel, share and rebook
 * actions need a detail response to have arrived first. Cancelling goes either through a local
 * confirm dialog or through a server cancel-tip request, then a cancel request, then a success
 * dialog that reloads the detail.
 */
package com.velralio.globalhotel.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.globalhotel.R;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.base.GlobalHotelApi;
import com.velralio.globalhotel.dialogutil.CancelDialog;
import com.velralio.globalhotel.entity.GlobalHotelListToDetailInfo;
import com.velralio.globalhotel.entity.GlobalHotelOmsCancelResp;
import com.velralio.globalhotel.entity.GlobalHotelOrderEntity;
import com.velralio.globalhotel.entity.GlobalHotelParamsEntity;
import com.velralio.globalhotel.entity.request.GetHotelOrderCancelTipRequest;
import com.velralio.globalhotel.entity.request.GlobalHotelCancelOrderRequest;
import com.velralio.globalhotel.entity.request.GlobalHotelOrderDetailRequest;
import com.velralio.globalhotel.entity.request.GlobalHotelOrderPayInfoReq;
import com.velralio.globalhotel.entity.request.IHotelListV2Req;
import com.velralio.globalhotel.entity.response.IHotelShareInfo;
import com.velralio.globalhotel.entity.response.GlobalHotelOrderDetailResponse;
import com.velralio.globalhotel.entity.response.GlobalHotelOrderPayInfoResp;
import com.velralio.globalhotel.utils.CalendarUtils;
import com.velralio.globalhotel.utils.CountlyUtils;
import com.velralio.globalhotel.utils.GlobalHotelRestructUtil;
import com.velralio.globalhotel.utils.ShareUtils;
import com.velralio.globalhotel.utils.StringUtils;
import com.velralio.globalhotel.widget.AutoAdjustTextView;
import com.velralio.globalhotel.widget.OrderDetailRoomView;
import com.velralio.myelong.usermanager.User;
import com.velralio.paymentimpl.GlobalHotelRestructPaymentCounterImpl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class GlobalHotelOrderDetailOldActivity extends BaseNetActivity<IResponse<?>> {

    /**
     * Replaced in onCreate by the serializable "DataName" intent extra, but only when a non-zero
     * order number was passed.
     */
    private HashMap<String, Object> m_data = new HashMap<>();

    /**
     * Comes from the "OrderFrom" extra and defaults to 0; it is sent with every detail request.
     */
    private int m_orderFrom;

    /**
     * Comes from the "position" extra and is -1 when the extra is absent.
     */
    private int position = -1;

    /**
     * A value of 0 means no order number was passed. It is also used in the title, the pay-info
     * request and the share text.
     */
    private long m_orderNo;

    /**
     * Holds the latest parsed detail response and stays null until the first iOrderDetail response
     * arrives. The cancel, cancel-tip, share and rebook paths all read it.
     */
    private GlobalHotelOrderDetailResponse globalOrderDetail;

    /**
     * Set to the same object as globalOrderDetail after each detail response; startPayment reads
     * the order number, hotel, room and dates from it.
     */
    private GlobalHotelOrderDetailResponse globalHotelOrderForPayment;

    private GlobalHotelOrderEntity globalHotelOrderEntity;

    private GlobalHotelParamsEntity globalHotelParamsEntity;

    private AutoAdjustTextView mTitle;

    /**
     * Set by the server cancel tip: true when the first cancel result is refundable, which makes
     * the tip dialog's confirm button send a cancel request.
     */
    private boolean isCancancel;

    private Animation animationUpin;

    private static final int GLOBAl_ORDER_CANNOTCENCEL = 0;

    private static final int GLOBAl_ORDER_CANCENCEL = 1;

    /**
     * Request code passed to startActivityForResult, so that onActivityResult can recognise the
     * return from the payment counter and reload the detail.
     */
    private static final int ACTIVITY_REQUEST_PAYMENT = 1;

    /**
     * Set to true when the order cannot be cancelled, so that confirming the tip dialog reloads
     * the detail instead. It is cleared after that reload and after returning from payment.
     */
    private boolean isNeedRefresh;

    /**
     * This field, channelId and version are filled in handleBottomBar. They keep their empty
     * defaults if the package lookup throws.
     */
    private String cardNo = "";

    private String channelId = "";

    private String version = "";
    /**
     * Refund amount from the first refundable cancel result. When it is non-zero, the success
     * dialog adds a refund line. It keeps its previous value when a cancel skips the server tip.
     */
    private double canRefundAmount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeader(R.string.order_detail_title);
        // getLongExtra falls back to 0, which the next check treats as a missing order number.
        this.m_orderNo = Long.valueOf(getIntent().getLongExtra("ElongNmber", 0));
        this.m_orderFrom = getIntent().getIntExtra("OrderFrom", 0);
        this.position = getIntent().getIntExtra("position", -1);
        if (this.m_orderNo == 0) {
            // With no order number, an info message is shown and no request is made.
            GlobalHotelRestructUtil.showInfo(this, null);
        } else {
            this.m_data = (HashMap<String, Object>) (getIntent().getSerializableExtra("DataName"));
            // The detail is fetched only for a logged-in user; otherwise the screen stays
            // unfilled.
            if (User.getInstance().isLogin()) {
                getHotelOrderDetail();
            }
        }
        // Runs in both branches, so the title is always set; with no order it ends in 0.
        handleBottomBar();
    }

    /**
     * Builds the detail request from the user's card number, the order id and the order source.
     * The response comes back through onTaskPost as iOrderDetail.
     */
    private void getHotelOrderDetail() {

        GlobalHotelOrderDetailRequest orderDetail = new GlobalHotelOrderDetailRequest();
        orderDetail.CardNo = User.getInstance().getCardNo();
        orderDetail.orderId = m_orderNo;
        orderDetail.OrderFrom = m_orderFrom;
        requestHttp(orderDetail, GlobalHotelApi.iOrderDetail, StringResponse.class, true);
    }

    /**
     * Shows the share button, sets the title to the order_title string followed by the order
     * number, and reads the card number, channel and app version.
     */
    private void handleBottomBar() {
        findViewById(R.id.ordermanager_hotel_detail_share).setVisibility(View.VISIBLE);
        animationUpin = AnimationUtils.loadAnimation(GlobalHotelOrderDetailOldActivity.this, R.anim.extend_down);
        mTitle = (AutoAdjustTextView) findViewById(R.id.common_head_title);
        mTitle.setText(new StringBuilder(getString(R.string.order_title)).append(m_orderNo).toString());

        cardNo = new StringBuilder(String.valueOf(User.getInstance().getCardNo())).toString();
        try {
            // The channel comes from the "UMENG_CHANNEL" manifest meta-data. Only
            // NameNotFoundException is caught here.
            channelId = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.global_ordermanage_hotel_detail);
        // Empty entity objects are created once per activity, together with the layout.
        globalHotelOrderEntity = new GlobalHotelOrderEntity();
        globalHotelParamsEntity = new GlobalHotelParamsEntity();
        CountlyUtils.recordShowEvent("ihotel_order_detail");
    }

    @Override
    public void onTaskPost(final ElongRequest ElongRequest, final IResponse ResponseUncheck) {
        // Only non-null responses that pass checkResponseIsError and whose request key is a
        // GlobalHotelApi value are handled. Any other response is dropped without reaching
        // super.onTaskPost.
        if (ElongRequest != null && ResponseUncheck != null && !checkResponseIsError(ResponseUncheck.toString())
                && ElongRequest.getRequestOption().getHusky().getClass().equals(GlobalHotelApi.class)) {
            switch ((GlobalHotelApi) ElongRequest.getRequestOption().getHusky()) {
            case iOrderDetail:
                String responseStr = ResponseUncheck.toString();
                // Exceptions from refreshDetail are swallowed, so the payment reference at the end
                // of this case is still set even if the UI update fails part way.
                this.globalOrderDetail = JSON.parseObject(ResponseUncheck.toString(), GlobalHotelOrderDetailResponse.class);
                try {
                    refreshDetail(this.globalOrderDetail);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.globalHotelOrderForPayment = this.globalOrderDetail;
                break;
            case getGlobalHotelOrderPayInfo:
                GlobalHotelOrderPayInfoResp globalHotelOrderPayInfoResp = JSON.parseObject(ResponseUncheck.toString(), GlobalHotelOrderPayInfoResp.class);
                // Payment starts only when both NotifyUrl and TradeNo are non-empty; otherwise the
                // tap has no visible effect.
                if (StringUtils.isNotEmpty(globalHotelOrderPayInfoResp.NotifyUrl)
                        && StringUtils.isNotEmpty(globalHotelOrderPayInfoResp.TradeNo)) {
                    startPayment(this.globalHotelOrderForPayment, globalHotelOrderPayInfoResp);
                }
                break;
            // The cancel response body is not parsed; passing the error check above is taken as
            // success.
            case getGlobalHotelCancelOrderResponse:
                showCancelSuccessDialog();
                break;
            case cancelOMSOrderTips:
                final GlobalHotelOmsCancelResp cancelResp = JSON.parseObject(ResponseUncheck.toString(),
                        GlobalHotelOmsCancelResp.class);
                // A null parse result returns here without calling super.onTaskPost, unlike the
                // other cases.
                if (cancelResp != null) {
                    showCancelTip(cancelResp);
                    break;
                }
                return;

            default:
                break;
            }
            super.onTaskPost(ElongRequest, ResponseUncheck);
        }
    }

    /**
     * Builds the success dialog. For example, a canRefundAmount of 120.5 yields a message
     * containing "120.5"; a value of 0 leaves the message empty. Pressing confirm reloads the
     * detail, so the status and buttons reflect the cancellation.
     */
    private void showCancelSuccessDialog() {
        int resId = R.drawable.global_order_cancel_tip_green;
        String title = "取消成功";
        String info = "";
        if(canRefundAmount != 0) {
            info = "本订单涉及退款" + canRefundAmount + "将于3-5个工作日退回至您的账户。";
        }

        final CancelDialog dialog = new CancelDialog(GlobalHotelOrderDetailOldActivity.this);
        dialog.setTipImage(resId);// 设置图片
        dialog.setTitleText(title)// 设置标题
        .setMessageText(info)// 设置内容
        .setPositiveText("确定").setOnClickPositiveListener(new View.OnClickListener() {

            @Override
            public void onClick(final View arg0) {
                dialog.dismiss();
                getHotelOrderDetail();
            }
        });
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Uses only the first cancel result; a null or empty list shows no dialog. A refundable result
     * (IsRefundable == 1) allows cancelling and stores the refund amount, and the icon is green
     * when Fine is 0, otherwise red. A non-refundable result shows a red, information-only dialog
     * whose confirm reloads the detail.
     */
    private void showCancelTip(GlobalHotelOmsCancelResp cancelResp) {

        if (cancelResp.cancelResults != null && cancelResp.cancelResults.size() >= 1) {
            String title = cancelResp.cancelResults.get(0).cancelTip;
            String info = "";
            int resId = 0;
            if (1 == cancelResp.cancelResults.get(0).IsRefundable) {
                isCancancel = true;
                isNeedRefresh = false;
                double fine = cancelResp.cancelResults.get(0).Fine;
                canRefundAmount = cancelResp.cancelResults.get(0).RefundAmount;
                if(fine == 0) {
                    resId = R.drawable.global_order_cancel_tip_green;
                    info = "";
                }else {
                    resId = R.drawable.global_order_cancal_tip_red;
                    info = "";
                }
            } else {
                isCancancel = false;
                isNeedRefresh = true;
                resId = R.drawable.global_order_cancal_tip_red;
                info = "";
            }

            showCancelDialog(resId, isCancancel, title, info);

        }
    }

    /**
     * Used for orders awaiting payment. It asks for confirmation with a green icon, and confirming
     * always sends a cancel request without asking the server for a tip first.
     */
    private void showCancelTip() {
        String info;
        int resId;
        String title;

        info = "";
        resId = R.drawable.global_order_cancel_tip_green;
        title = "亲，您确定要取消吗？";
        showCancelDialog(resId, true, title, info);

    }

    /**
     * The isCancancel parameter shadows the field and sets the confirm label to either "确定取消" or
     * "确定".
     */
    private void showCancelDialog(final int resId, final boolean isCancancel, final String title, final String info) {

        final CancelDialog dialog = new CancelDialog(GlobalHotelOrderDetailOldActivity.this);
        dialog.setTipImage(resId);// 设置图片
        if (isCancancel) {
            dialog.setPositiveText("确定取消");// 设置确定按钮
        } else {
            dialog.setPositiveText("确定");// 设置确定按钮
        }
        dialog.setTitleText(title)// 设置标题
        .setMessageText(info)// 设置内容
        .setOnClickPositiveListener(new View.OnClickListener() {

            @Override
            public void onClick(final View arg0) {

                // The cancel request is sent only when cancelling is allowed. isNeedRefresh is
                // read from the field when the button is clicked, not when the dialog is built.
                if (isCancancel) {
                    cancelGlobalOrder();
                }
                if (isNeedRefresh) {
                    getHotelOrderDetail();
                    isNeedRefresh = false;
                }
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Requires globalOrderDetail to be non-null. It sends the order id and source from the detail,
     * plus the user's account, password and session token. A handled response opens the success
     * dialog.
     */
    public void cancelGlobalOrder() {
        GlobalHotelCancelOrderRequest hotelOrderCancel = new GlobalHotelCancelOrderRequest();
        hotelOrderCancel.OrderID = globalOrderDetail.OrderId;
        hotelOrderCancel.OrderFrom = globalOrderDetail.OrderFrom;
        hotelOrderCancel.MemberShip = User.getInstance().getAccountNumber();
        hotelOrderCancel.Pwd = User.getInstance().getPassword();
        hotelOrderCancel.AccessToken = User.getInstance().getSessionToken();
        requestHttp(hotelOrderCancel, GlobalHotelApi.getGlobalHotelCancelOrderResponse, StringResponse.class, false);
    }

    /**
     * The order number is sent as a string. The response goes to startPayment once it carries a
     * trade number and a notify URL.
     */
    public void getGlobalHotelOrderPayInfo(String orderNo) {
        GlobalHotelOrderPayInfoReq hotelOrderPayInfoReq = new GlobalHotelOrderPayInfoReq();
        hotelOrderPayInfoReq.OrderNo = orderNo;
        requestHttp(hotelOrderPayInfoReq, GlobalHotelApi.getGlobalHotelOrderPayInfo,
                StringResponse.class, true);
    }

    private void refreshDetail(GlobalHotelOrderDetailResponse orderDetail) throws ParseException {
        // An error response shows its message in a toast and leaves every view unchanged.
        if (!orderDetail.isIsError()) {
            String orderStatus = orderDetail.OrderShowStatusDes;
            ((TextView) findViewById(R.id.ordermanage_hotel_orderstate)).setText(orderStatus);
            if (orderDetail.IsCanContinueToPay) {
                findViewById(R.id.hotelorder_topay).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.hotelorder_topay)).setOnClickListener(onClickListener);
            } else {
                findViewById(R.id.hotelorder_topay).setVisibility(View.GONE);
            }
            if (orderDetail.IsCanCancel) {
                findViewById(R.id.hotelorder_tocancel).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.hotelorder_tocancel)).setOnClickListener(onClickListener);
            } else {
                findViewById(R.id.hotelorder_tocancel).setVisibility(View.GONE);
            }
            // The pay/cancel container is hidden only when neither action is offered.
            if (!orderDetail.IsCanCancel && !orderDetail.IsCanContinueToPay) {
                // 支付 ,取消容器
                findViewById(R.id.global_orderdetail_view_pay_or_cancel_container).setVisibility(View.GONE);
            } else {
                findViewById(R.id.global_orderdetail_view_pay_or_cancel_container).setVisibility(View.VISIBLE);

            }

            // The share and rebook listeners are attached only after a successful detail response,
            // so those taps always find globalOrderDetail set.
            findViewById(R.id.ordermanager_hotel_detail_share).setOnClickListener(onClickListener);

            // @ 预定时间
            SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd");
            // The booking date is written only when OrderTime is present; otherwise the view keeps
            // its previous text.
            if (orderDetail.OrderTime != null)
                ((TextView) findViewById(R.id.ordermanage_hotel_fixture)).setText(myFmt
                        .format(orderDetail.OrderTime));
            ((TextView) findViewById(R.id.ordermanage_hotel_amount)).setText("￥"
                    + String.valueOf(orderDetail.TotalMoney));
            // @活动行，若有才显示
            if (StringUtils.isNotEmpty(orderDetail.ActivityType)) {
                findViewById(R.id.hotelorder_activitytype).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.hotelorder_activitytype)).setText(orderDetail.ActivityType);
            } else {
                findViewById(R.id.hotelorder_activitytype).setVisibility(View.GONE);
            }
            ((TextView) findViewById(R.id.ordermanage_hotel_name)).setText(orderDetail.HotelName);

            ((TextView) findViewById(R.id.ordermanage_hotel_addresslabel)).setText(orderDetail.HotelAddress);

            // Dates are formatted as month and day, for example "03月05日", and are shown joined by
            // "-".
            String checkinDate = GlobalHotelRestructUtil.formatDate("MM月dd日", orderDetail.InDate4IHotel);
            String checkoutDate = GlobalHotelRestructUtil.formatDate("MM月dd日", orderDetail.OutDate4IHotel);
            // Nights are the whole days between the two parsed dates, rounded. Example: a
            // 172,800,000 ms gap divided by 86,400,000 gives 2, shown as "(共2晚)".
            int days = (int) Math.round(((GlobalHotelRestructUtil.convertString2Date(orderDetail.OutDate4IHotel)).getTime() - (GlobalHotelRestructUtil.convertString2Date(orderDetail.InDate4IHotel))
                    .getTime()) / (24.0 * 60 * 60 * 1000));
            String nightInfo = "(共" + days + "晚)";
            ((TextView) findViewById(R.id.ordermanage_all_days)).setText(nightInfo);

            ((TextView) findViewById(R.id.ordermanage_checkindate)).setText(new StringBuilder(String.valueOf(checkinDate)).append("-")
                    .append(checkoutDate).toString());
            ((TextView) findViewById(R.id.ordermanage_roomtype)).setText(orderDetail.RoomType);
            // Builds PersonNum copies of the contact name, each followed by a comma; for example,
            // 2 and "Li" give "Li,Li,".
            String name = "";
            try {
                int len = orderDetail.PersonNum;
                for (int i = 0; i < len; i++) {
                    name += new StringBuilder(String.valueOf(orderDetail.ContactPersonName)).append(",").toString();
                }
            } catch (JSONException e) {
                LogWriter.logException("BaseActivity", "", e);
            }
            setMultiBedTypeLayout(orderDetail.RoomBedTypeInfos);
            ((TextView) findViewById(R.id.global_orderdetail_confirm_invoice)).setText(orderDetail.NeedInvoice ? "已开具"
                    : "未开具");
            if (orderDetail.IsBookAgain) {
                // 再订一单
                findViewById(R.id.global_orderdetail_cancel_rebook_container).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.global_orderdetail_cancel_rebook_container).setVisibility(View.GONE);
            }

            findViewById(R.id.ordermanager_hotel_detail_rebook).setOnClickListener(onClickListener);

        } else {
            Toast.makeText(this, orderDetail.getErrorMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * A null list leaves the current rows in place. Otherwise the container is cleared and one
     * OrderDetailRoomView is added per entry, in list order, labelled "房间1", "房间2" and so on.
     */
    private void setMultiBedTypeLayout(List<GlobalHotelOrderDetailResponse.RoomBedTypeInfo> bedTypeInfoList) {
        if (bedTypeInfoList != null) {
            LinearLayout bedTypes = (LinearLayout) findViewById(R.id.ll_global_hotel_order_details_bedtype);
            if (bedTypes != null && bedTypes.getChildCount() > 0) {
                bedTypes.removeAllViews();
            }
            int length = bedTypeInfoList.size();
            for (int i = 0; i < length; i++) {
                GlobalHotelOrderDetailResponse.RoomBedTypeInfo bedTypeInfo = bedTypeInfoList.get(i);
                OrderDetailRoomView detailRoomView = new OrderDetailRoomView(this);
                detailRoomView.setRoomBedTypeInfo(bedTypeInfo);
                detailRoomView.setRoomName("房间" + (i + 1));
                bedTypes.addView(detailRoomView);
            }
        }

    }

    private void shareToOther() {

        String orderNum = new StringBuilder(String.valueOf(m_orderNo)).toString();
        // The hotel name and address are read back from the TextViews that refreshDetail filled.
        // The dates are the raw detail strings joined with "至".
        String hotelName = ((TextView) (findViewById(R.id.ordermanage_hotel_name))).getText().toString();
        String hotelAddress = ((TextView) (findViewById(R.id.ordermanage_hotel_addresslabel))).getText().toString();
        String hotelCheckinCheckoutDate = new StringBuilder(String.valueOf(globalOrderDetail.InDate4IHotel))
                .append("至").append(globalOrderDetail.OutDate4IHotel).toString();

        String shareContent = new StringBuilder(String.valueOf(getString(R.string.hotel_order_details_share_content)))
                .append("订单号：").append(orderNum).append("，【").append(hotelName).append("】，地址：")
                .append(hotelAddress).append("，日期：").append(hotelCheckinCheckoutDate).append("，客服：400-000-0000")
                .append(",客户端下载地址：http://download.example/android").toString();

        try {
            IHotelShareInfo shareInfo = new IHotelShareInfo();
            shareInfo.title = "分享标题";
            shareInfo.content = shareContent;
            // Any exception from building the share list is logged rather than allowed to stop the
            // activity.
            new ShareUtils(this, null).getShareList(shareInfo, this, null);
        } catch (Exception e) {
            LogWriter.logException("BaseActivity", "", e);
        }
    }

    /**
     * Asks the server for cancellation terms; a non-null response is shown by
     * showCancelTip(GlobalHotelOmsCancelResp).
     */
    private void getOmsCancelTip() {
        final GetHotelOrderCancelTipRequest req = new GetHotelOrderCancelTipRequest();
        req.OrderID = this.globalOrderDetail.OrderId;
        req.CardNo = User.getInstance().getCardNo();
        requestHttp(req, GlobalHotelApi.cancelOMSOrderTips, StringResponse.class, true);
    }

    /**
     * Sends the order to the payment counter. The price comes from the pay-info PayAmount, not
     * from the detail's TotalMoney, and descSubhead reads like "Double\t（2间）".
     */
    private void startPayment(GlobalHotelOrderDetailResponse globalHotelOrderForPayment, GlobalHotelOrderPayInfoResp globalHotelOrderPayInfoResp) {
        Intent intent = new Intent(this, GlobalHotelRestructPaymentCounterImpl.class);
        intent.putExtra("orderId", String.valueOf(globalHotelOrderForPayment.OrderNumber));
        intent.putExtra("hotelName", globalHotelOrderForPayment.HotelName);
        intent.putExtra("totalPrice", Double.valueOf(globalHotelOrderPayInfoResp.PayAmount));
        intent.putExtra("tradeToken", globalHotelOrderPayInfoResp.TradeNo);
        intent.putExtra("notifyUrl", globalHotelOrderPayInfoResp.NotifyUrl);
        intent.putExtra("payFrom", 4);
        intent.putExtra("isCanback", true);
        intent.putExtra("isFromGenerateOrder", false);
        intent.putExtra("descTitle", globalHotelOrderForPayment.HotelName);
        intent.putExtra("descSubhead", new StringBuilder(String.valueOf(globalHotelOrderForPayment.RoomType)).append("\t（")
                .append(globalHotelOrderForPayment.RoomNum).append("间）").toString());
        String checkinDate = GlobalHotelRestructUtil.formatDate("MM月dd日", globalHotelOrderForPayment.InDate4IHotel);
        String checkoutDate = GlobalHotelRestructUtil.formatDate("MM月dd日", globalHotelOrderForPayment.OutDate4IHotel);
        String checkinoutInfo = getString(R.string.customer_state2, checkinDate, checkoutDate);
        // Uses the same rounded day count as refreshDetail, shown without brackets as "共2晚".
        int days = (int) Math.round(((GlobalHotelRestructUtil.convertString2Date(globalHotelOrderForPayment.OutDate4IHotel)).getTime() - (GlobalHotelRestructUtil.convertString2Date(globalHotelOrderForPayment.InDate4IHotel))
                .getTime()) / (24.0 * 60 * 60 * 1000));
        String nightInfo = "共" + days + "晚";
        intent.putExtra("descInfo", new StringBuilder(String.valueOf(checkinoutInfo)).append("\t").append(nightInfo).toString());
        intent.putExtra("footInfo1", globalHotelOrderForPayment.CancelPolicy);

        // The result returns to onActivityResult under ACTIVITY_REQUEST_PAYMENT.
        startActivityForResult(intent, ACTIVITY_REQUEST_PAYMENT);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each action records its click event after it starts.
            switch (view.getId()) {
            case R.id.ordermanager_hotel_detail_share:
                shareToOther();
                CountlyUtils.recordClickEvent("ihotel_order_detail",
                        "order_detail_share");
                break;
            case R.id.hotelorder_topay:
                getGlobalHotelOrderPayInfo(String.valueOf(m_orderNo));
                CountlyUtils.recordClickEvent("ihotel_order_detail",
                        "order_detail_pay");
                break;
            case R.id.hotelorder_tocancel:
                // An order whose status text is "等待支付" gets the local confirm dialog; any other
                // order first fetches the server cancel tip.
                if (StringUtils.isNotEmpty(globalOrderDetail.OrderShowStatusDes)
                        && "等待支付".equals(globalOrderDetail.OrderShowStatusDes)) {
                    showCancelTip();
                } else {
                    getOmsCancelTip();
                }
                CountlyUtils.recordClickEvent("ihotel_order_detail",
                        "order_detail_cancel");
                break;
            case R.id.ordermanager_hotel_detail_rebook:
                try {
                    // The rebook click event is recorded only if startHotelDetail does not throw.
                    startHotelDetail(globalOrderDetail);
                    CountlyUtils.recordClickEvent("ihotel_order_detail",
                            "order_detail_rebook");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
            }
        }
    };

    /**
     * Opens the hotel detail screen for the order's HotelID with an empty room-person list.
     * Check-in is taken from CalendarUtils' current calendar, and check-out is one day later.
     */
    public void startHotelDetail(final GlobalHotelOrderDetailResponse globalOrderDetail)
            throws ParseException {
        List<IHotelListV2Req.IHotelRoomPerson> list = new ArrayList<IHotelListV2Req.IHotelRoomPerson>();
        Calendar checkinDate = CalendarUtils.getCalendarInstance();
        Calendar checkoutDate = CalendarUtils.getCalendarInstance();
        checkoutDate.add(Calendar.DATE, 1);
        GlobalHotelListToDetailInfo globalHotelListToDetailInfo = new GlobalHotelListToDetailInfo(
                Integer.valueOf(globalOrderDetail.HotelID), checkinDate, checkoutDate, list);
        Intent intent = new Intent();
        intent.setClass(GlobalHotelOrderDetailOldActivity.this, GlobalHotelRestructDetailsActivity.class);
        intent.putExtra("globalHotelListToDetailInfo", globalHotelListToDetailInfo);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case ACTIVITY_REQUEST_PAYMENT:
            // The detail is reloaded whatever resultCode the payment counter returned, so the
            // shown status follows the server.
            if (User.getInstance().isLogin()) {
                getHotelOrderDetail();
                isNeedRefresh = false;
            }
            break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}

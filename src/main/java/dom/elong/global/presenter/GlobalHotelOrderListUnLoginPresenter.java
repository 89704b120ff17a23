/*
 * Shows the order list for a user who is not logged in. On resume it either hands off to the
 * member order list, or sends the locally stored order IDs to the non-member order API and caches
 * the parsed reply in the model. Tab clicks filter that cached reply by status and give the result
 * to the adapter. Row callbacks from the adapter open payment, guarantee payment, rebooking or a
 * directions dialog. All of these paths share the model's context, adapter, cached reply and
 * current order.
 */
package dom.elong.global.presenter;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.globalhotel.R;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.globalhotel.activity.GlobalHotelOrderDetailActivity;
import com.velralio.globalhotel.activity.GlobalHotelOrderListActivity;
import com.velralio.globalhotel.activity.GlobalHotelRestructDetailsActivity;
import com.velralio.globalhotel.activity.fragment.AskRoadFragmentDialog;
import com.velralio.globalhotel.adapter.GlobalHotelOrderListUnLoginAdapter;
import com.velralio.globalhotel.base.GlobalHotelApi;
import com.velralio.globalhotel.entity.GlobalHotelListToDetailInfo;
import com.velralio.globalhotel.entity.request.GetNonMemberIHotelOrderListRequest;
import com.velralio.globalhotel.entity.request.IHotelListV2Req;
import com.velralio.globalhotel.entity.response.GetNonMemberIHotelOrderListResponse;
import com.velralio.globalhotel.entity.response.GlobalHotelOrderDetailResponse;
import com.velralio.globalhotel.utils.CalendarUtils;
import com.velralio.globalhotel.utils.GlobalHotelRestructUtil;
import com.velralio.myelong.usermanager.User;
import com.velralio.paymentimpl.GlobalHotelRestructPaymentBookingImpl;
import com.velralio.paymentimpl.GlobalHotelRestructPaymentCounterImpl;

import dom.elong.globalhotel.iview.IGlobalHotelOrderListUnLogin;
import dom.elong.globalhotel.model.GlobalHotelOrderListUnLoginModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GlobalHotelOrderListUnLoginPresenter {
    /**
     * View-side interface; the constructor already calls setAdapter on it, so the view must be
     * usable before construction.
     */
    private IGlobalHotelOrderListUnLogin mActivity;
    /**
     * Holds the context, the adapter, the cached order-list reply and mOrder, the order currently
     * being paid for.
     */
    private GlobalHotelOrderListUnLoginModel mModel;
    /**
     * The adapter is built here with null data, so the list exists but stays empty until a reply
     * arrives and refreshOrderList fills it.
     */
    public GlobalHotelOrderListUnLoginPresenter(Context context, IGlobalHotelOrderListUnLogin activity) {
        this.mActivity = activity;
        mModel = new GlobalHotelOrderListUnLoginModel(context);
        mModel.mAdapter = new GlobalHotelOrderListUnLoginAdapter(context, null, new GlobalHotelOrderListUnLoginAdapter.GlobalHotelOrderClickListener() {
            @Override
            public void onToPayClick(GlobalHotelOrderDetailResponse response) {
                // The payment builders read the order from mModel.mOrder rather than from a
                // parameter, so it must be set before startPayment runs.
                mModel.mOrder = response;
                startPayment();
            }

            @Override
            public void onRebookClick(GlobalHotelOrderDetailResponse response) {
                // Rebooking uses only the hotel from this order; dates and guests are reset inside
                // goGlobalHotelDetails.
                goGlobalHotelDetails(response);

            }

            @Override
            public void onGuaranteeClick(GlobalHotelOrderDetailResponse response) {
                // Same hand-off as the pay button: mOrder must be set first because
                // startPaymentForBooking reads every field from it.
                mModel.mOrder = response;
                startPaymentForBooking();
            }

            @Override
            public void onToAskRoadClick(GlobalHotelOrderDetailResponse response) {
                Bundle bundle = new Bundle();
                // The dialog gets only the order's directionCard, under the key "directionCard".
                bundle.putSerializable("directionCard", response.directionCard);
                AskRoadFragmentDialog dialogFragment = (AskRoadFragmentDialog) Fragment.instantiate(context, AskRoadFragmentDialog.class.getName(), bundle);
                // The context is cast to Activity to reach its FragmentManager, so the presenter
                // must be created with an Activity context.
                dialogFragment.show(((Activity) context).getFragmentManager(), "askRoad");
            }
        });
        mActivity.setAdapter(mModel.mAdapter);
    }
    public void onCreate() {
        mActivity.setTitle("国际酒店订单");
    }
    public void onAllClick(View view) {
        // Tapping the tab that is already selected does nothing, so repeat taps neither re-filter
        // nor reset the adapter.
        if (view.isSelected()) {
            return;
        } else {
            mActivity.setSelected(view);
            // Each tab passes its own empty-list text, which refreshOrderList shows only when the
            // filter keeps no orders.
            refreshOrderList(GlobalHotelOrderListUnLoginModel.ORDERSTATE.ALL, "您没有国际酒店订单");
        }
    }

    public void onDealingClick(View view) {
        if (view.isSelected()) {
            return;
        } else {
            mActivity.setSelected(view);
            refreshOrderList(GlobalHotelOrderListUnLoginModel.ORDERSTATE.DEALING, "您没有确认中的国际酒店订单");
        }
    }

    public void onConfirmClick(View view) {
        if (view.isSelected()) {
            return;
        } else {
            mActivity.setSelected(view);
            refreshOrderList(GlobalHotelOrderListUnLoginModel.ORDERSTATE.CONFIRM, "您没有已确认的国际酒店订单");
        }
    }

    public void onCheckInClick(View view) {
        if (view.isSelected()) {
            return;
        } else {
            mActivity.setSelected(view);
            refreshOrderList(GlobalHotelOrderListUnLoginModel.ORDERSTATE.CHECKIN, "您没有已入住的国际酒店订单");
        }
    }

    public void onCancel(View view) {
        if (view.isSelected()) {
            return;
        } else {
            mActivity.setSelected(view);
            refreshOrderList(GlobalHotelOrderListUnLoginModel.ORDERSTATE.CANCEL, "您没有已取消的国际酒店订单");
        }
    }

    private void goGlobalHotelDetails(GlobalHotelOrderDetailResponse response) {
        //重新预订
        List<IHotelListV2Req.IHotelRoomPerson> roomPersonList = new ArrayList<IHotelListV2Req.IHotelRoomPerson>();
        // The rebooking search uses a single room entry built with the arguments (2, 0, "").
        IHotelListV2Req.IHotelRoomPerson person = new IHotelListV2Req.IHotelRoomPerson(2, 0, "");
        roomPersonList.add(person);
        Calendar checkIn = CalendarUtils.getCalendarInstance();
        Calendar checkOut = CalendarUtils.getCalendarInstance();
        // Check-in is today and check-out is the next day, so the detail screen opens with a
        // one-night stay.
        checkOut.add(Calendar.DATE, 1);
        GlobalHotelListToDetailInfo globalHotelListToDetailInfo = new GlobalHotelListToDetailInfo(
                Integer.valueOf(response.HotelID), checkIn, checkOut, roomPersonList);
        Intent intent = new Intent();
        intent.setClass(mModel.mContext, GlobalHotelRestructDetailsActivity.class);
        intent.putExtra("globalHotelListToDetailInfo", globalHotelListToDetailInfo);
        mModel.mContext.startActivity(intent);
    }
    public void onResume() {
        // A user who has logged in since this screen opened is sent to the member list, and this
        // screen finishes. Otherwise the list is fetched again on every resume, so it reloads when
        // the user comes back from payment.
        if (User.getInstance().isLogin()) {
            Intent intent = new Intent(mModel.mContext, GlobalHotelOrderListActivity.class);
            mModel.mContext.startActivity(intent);
            ((Activity) mModel.mContext).finish();
        } else {
            requestOrderList();
        }
    }

    private void requestOrderList() {
        mActivity.hideNoResuluTip();
        GetNonMemberIHotelOrderListRequest request = new GetNonMemberIHotelOrderListRequest();
        // Order IDs come from the model's local store; with none stored, no request is sent and
        // the empty tip shows at once.
        request.SalesOrderID = mModel.getOrders();
        if (request.SalesOrderID != null && request.SalesOrderID.size() > 0) {
            mActivity.request(request, GlobalHotelApi.nonMemberIOrderList, StringResponse.class, true);
        } else {
            mActivity.showNoResultTip();
        }
    }
    public void onTaskPost(ElongRequest request, IResponse<?> response) {
        if (request != null && response != null) {
            // When checkResponse returns true, the reply is not parsed and the cached list stays
            // unchanged.
            if (mActivity.checkResponse(response.toString())) {
                return;
            } else {
                // The cast to GlobalHotelApi in the switch is only done once the request key's
                // class has been checked, so keys of other types are skipped.
                if (request.getRequestOption().getHusky().getClass().equals(GlobalHotelApi.class)) {
                    switch ((GlobalHotelApi)request.getRequestOption().getHusky()) {
                        case nonMemberIOrderList:
                            mModel.setOrderResponsse(JSON.parseObject(response.toString(), GetNonMemberIHotelOrderListResponse.class));
                            // A fresh reply is always shown with the ALL filter and its all-orders
                            // empty text.
                            refreshOrderList(GlobalHotelOrderListUnLoginModel.ORDERSTATE.ALL, "您没有国际酒店订单");
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }
    public void onItemClick(int position) {
        Intent intent = new Intent(mModel.mContext, GlobalHotelOrderDetailActivity.class);
        // position indexes the adapter's current data, which is the filtered list of the active
        // tab, not the full cached reply.
        intent.putExtra("ElongNmber", mModel.mAdapter.getData().get(position).OrderNumber);
        intent.putExtra("OrderFrom", mModel.mAdapter.getData().get(position).OrderFrom);
        intent.putExtra("OrderID", mModel.mAdapter.getData().get(position).OrderId);
        intent.putExtra("formVupOrder", true);
        mModel.mContext.startActivity(intent);
    }
    //支付
    private void startPayment() {
        Intent intent = new Intent(mModel.mContext, GlobalHotelRestructPaymentCounterImpl.class);
        // The order number is passed as a String here, while the guarantee path passes OrderNumber
        // unconverted.
        intent.putExtra("orderId", String.valueOf(mModel.mOrder.OrderNumber));
        intent.putExtra("hotelName",
                mModel.mOrder.HotelName);
        intent.putExtra("totalPrice", Double.valueOf(mModel.mOrder.PayAmount));
        intent.putExtra("tradeToken", mModel.mOrder.TradeNo);
        intent.putExtra("notifyUrl", mModel.mOrder.NotifyUrl);
        intent.putExtra("payFrom", 4);
        intent.putExtra("isCanback", true);
        intent.putExtra("isFromGenerateOrder", false);
        intent.putExtra("descTitle", mModel.mOrder.HotelName);
        // The subhead is the room type, a tab, then the room count in full-width brackets, e.g.
        // RoomType "Deluxe" and RoomNum 2 give "Deluxe\t（2间）".
        String roomDes = mModel.mOrder.RoomType + "\t" + "（" + mModel.mOrder.RoomNum + "间）";
        intent.putExtra("descSubhead", roomDes);

        // Both dates are parsed from the order's date strings, formatted as month and day, and put
        // into the customer_state2 string resource.
        String sCheckIn = GlobalHotelRestructUtil.formatDateString("MM月dd日", CalendarUtils.parseCalendar(mModel.mOrder.InDate4IHotel).getTime());
        String sCheckOut = GlobalHotelRestructUtil.formatDateString("MM月dd日", CalendarUtils.parseCalendar(mModel.mOrder.OutDate4IHotel).getTime());
        String desc = mModel.mContext.getString(R.string.customer_state2, sCheckIn, sCheckOut);
        // Nights are the millisecond gap divided by 86,400,000 and rounded. For example,
        // check-in on 03-01 and check-out on 03-03 gives 172,800,000 / 86,400,000 = 2 nights.
        int nights = (int) Math.round((CalendarUtils.parseCalendar(mModel.mOrder.OutDate4IHotel).getTime().getTime() - CalendarUtils.parseCalendar(mModel.mOrder.InDate4IHotel).getTime().getTime()) / (24.0 * 60 * 60 * 1000));
        // With the 2 nights from the example above, this gives "共2晚", which is appended after the
        // date text with a tab.
        String night = "共" + nights + "晚";
        intent.putExtra("descInfo", desc + "\t" + night);
        intent.putExtra("footInfo1", mModel.mOrder.CancelPolicy);
        mModel.mContext.startActivity(intent);
    }
    //G单
    private void startPaymentForBooking() {
        // Guarantee payment opens a different payment screen and takes its amount from
        // localOrderPrice instead of PayAmount.
        Intent intent = new Intent(mModel.mContext, GlobalHotelRestructPaymentBookingImpl.class);
        intent.putExtra("orderId", mModel.mOrder.OrderNumber);
        intent.putExtra("prodDescription", mModel.mOrder.HotelName);
        intent.putExtra("totalPrice",
                mModel.mOrder.localOrderPrice.doubleValue());
        intent.putExtra("tradeToken", mModel.mOrder.TradeNo);
        intent.putExtra("notifyUrl", mModel.mOrder.NotifyUrl);
        // 可以回退
        intent.putExtra("isCanback", true);
        // The bookable credit card data is serialized to a JSON string with fastjson, because the
        // extra carries a String.
        intent.putExtra("supportPayModeInfo", JSONObject.toJSON(mModel.mOrder.bookableCreditCard).toString());
        intent.putExtra("descTitle", mModel.mOrder.HotelName);// 标题
        String roomDes = mModel.mOrder.RoomType + "\t" + "（" + mModel.mOrder.RoomNum + "间）";
        intent.putExtra("descSubhead", roomDes); // 标题下面的一条横线说说
        // 显示入间日期 离开日期 共几晚
        String sCheckIn = GlobalHotelRestructUtil.formatDateString("MM月dd日", CalendarUtils.parseCalendar(mModel.mOrder.InDate4IHotel).getTime());
        String sCheckOut = GlobalHotelRestructUtil.formatDateString("MM月dd日", CalendarUtils.parseCalendar(mModel.mOrder.OutDate4IHotel).getTime());

        String desc = mModel.mContext.getString(R.string.customer_state2, sCheckIn, sCheckOut);

        // Night count as in startPayment: the millisecond gap divided by one day and rounded, e.g.
        // a 25-hour gap rounds to 1 night.
        int nights = (int) Math.round((CalendarUtils.parseCalendar(mModel.mOrder.OutDate4IHotel).getTime().getTime() - CalendarUtils.parseCalendar(mModel.mOrder.InDate4IHotel).getTime().getTime()) / (24.0 * 60 * 60 * 1000));
        String night = "共" + nights + "晚";
        intent.putExtra("descInfo", desc + "\t" + night); // 第二次描述
        intent.putExtra("footInfo1", mModel.mOrder.CancelPolicy);
        intent.putExtra("cancelpolicy", mModel.mOrder.CancelPolicy); // 取消政策
        intent.putExtra("localtotalpricetitle", "订单金额"); // 订单总额title
        // The currency string is joined directly to the double's text, e.g. "USD" and 120.5 give
        // "USD120.5".
        intent.putExtra("localtotalprice", mModel.mOrder.currency
                + mModel.mOrder.localOrderPrice.doubleValue()); // 订单总额
        // The total is shown in brackets after two leading spaces, e.g. TotalMoney 800 gives "
        // (约¥800)".
        intent.putExtra("totalprice", "  (约¥" + mModel.mOrder.TotalMoney + ")");// 订单总额¥

        intent.putExtra("confirmpaytext", "确认提交");
        mModel.mContext.startActivity(intent);
    }
    private void refreshOrderList(GlobalHotelOrderListUnLoginModel.ORDERSTATE state, String tips) {
        // The empty tip shows if no reply is cached yet, if its order list is null, or if the list
        // is empty.
        if (mModel.getOrderResponsse() != null && mModel.getOrderResponsse().AlliHotelOrderDetail != null && mModel.getOrderResponsse().AlliHotelOrderDetail.size() > 0) {
            List<GlobalHotelOrderDetailResponse> orders = new ArrayList<>();
            for (GlobalHotelOrderDetailResponse order : mModel.getOrderResponsse().AlliHotelOrderDetail) {
                // An order is kept when its OrderShowStatus matches any entry in the tab's
                // stateDes array, so one tab can cover several statuses.
                for (int i = 0; i < state.stateDes.length; i++) {
                    if (order.OrderShowStatus == state.stateDes[i]) {
                        orders.add(order);
                    }
                }
            }
            // With a cached reply but no matching orders, the tab's own empty text is shown;
            // otherwise any earlier tip is hidden.
            if (orders.size() <= 0) {
                mActivity.setNoResultTip(tips);
                mActivity.showNoResultTip();
            } else {
                mActivity.hideNoResuluTip();
            }
            // Only the ALL tab tells the adapter to show dates on rows.
            if (GlobalHotelOrderListUnLoginModel.ORDERSTATE.ALL == state) {
                mModel.mAdapter.setIsShowDate(true);
            } else {
                mModel.mAdapter.setIsShowDate(false);
            }
            // setData runs even when the list is empty, which clears rows left over from the
            // previous tab.
            mModel.mAdapter.setData(orders);
        } else {
            mActivity.setNoResultTip(tips);
            mActivity.showNoResultTip();
        }

    }
    public void onTaskError(ElongRequest request, NetFrameworkError ex) {
        // Only a failed order-list request shows the empty tip; errors from other requests leave
        // the screen unchanged.
        if (request.getRequestOption().getHusky() == GlobalHotelApi.nonMemberIOrderList) {
            mActivity.showNoResultTip();
        }
    }
}

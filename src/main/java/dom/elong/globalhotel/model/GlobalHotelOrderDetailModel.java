/*
 * Holds the state of one order-detail screen: the order identifiers read from the launching
 * Intent, the loaded detail response and cancel tips, and public flags toggled while the user
 * acts. getOrderDetail never returns null, because both it and setOrderDetail substitute an empty
 * response, whereas getCancelTips stays null until set.
 */
package dom.elong.globalhotel.model;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.velralio.globalhotel.entity.GlobalHotelOmsCancelResp;
import com.velralio.globalhotel.entity.response.GlobalHotelOrderDetailResponse;

public class GlobalHotelOrderDetailModel {
    /**
     * The three ACTIVITY_ codes are distinct (1, 2, 3); GLOBAl_ORDER_CANCENCEL reuses the value 1.
     */
    public static final int GLOBAl_ORDER_CANCENCEL = 1;
    public static final int ACTIVITY_REQUEST_PAYMENT = 1;
    public static final int ACTIVITY_LOGIN = 2;
    public static final int ACTIVITY_TO_COMMENT = 3;

    private long mOrderNo;
    private int mOrderFrom;
    private long mOrderId;
    private GlobalHotelOrderDetailResponse mOrderDetail;
    private GlobalHotelOmsCancelResp mCancelTips;

    public View[] rooms;
    public boolean isNeedRefresh;
    public double canRefundAmount = 0;

    public boolean isCancancel;
    public boolean isCanComment;

    public boolean isFirstInOrderDetail = true;

    public PopupWindow priceDetailPopupWindow;
    public boolean popupPriceDetailShowing = false;
    //是否是酒店vup订单
    public boolean isFromVupOrder;

    /**
     * Reads the identifiers by fixed extra keys; a missing long or int extra becomes 0 and a
     * missing vup flag false, but OrderID is a String passed to Long.parseLong, which throws
     * NumberFormatException when it is absent or not numeric.
     */
    public void getDataFromIntent(Intent intent) {
        mOrderNo = intent.getLongExtra("ElongNmber", 0);
        mOrderFrom = intent.getIntExtra("OrderFrom", 0);
        mOrderId = Long.parseLong(intent.getStringExtra("OrderID"));
        isFromVupOrder = intent.getBooleanExtra("formVupOrder", false);
    }

    /**
     * Returns the number read from the ElongNmber extra, not mOrderId.
     */
    public long getGorderId() {
        return mOrderNo;
    }

    public long getOrderId() {
        return mOrderId;
    }

    public int getOrderFrom() {
        return mOrderFrom;
    }

    public void setOrderDetail(GlobalHotelOrderDetailResponse detail) {
        mOrderDetail = detail;
        if (mOrderDetail == null) {
            mOrderDetail = new GlobalHotelOrderDetailResponse();
        }
    }

    public GlobalHotelOrderDetailResponse getOrderDetail() {
        if (mOrderDetail == null) {
            mOrderDetail = new GlobalHotelOrderDetailResponse();
        }

        return mOrderDetail;
    }

    public void setCancelTips(GlobalHotelOmsCancelResp tips) {
        mCancelTips = tips;
    }

    public GlobalHotelOmsCancelResp getCancelTips() {
        return mCancelTips;
    }

    public void setIsCanComment(boolean comment) {
        isCanComment = comment;
    }

}

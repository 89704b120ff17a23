/*
 * Backs the non-member order list with locally stored order ids read through DBUtils and the
 * server's order list response, plus a set of status codes for each filter tab.
 */
package dom.elong.globalhotel.model;

import android.content.Context;

import com.velralio.globalhotel.adapter.GlobalHotelOrderListUnLoginAdapter;
import com.velralio.globalhotel.entity.OrderId;
import com.velralio.globalhotel.entity.response.GetNonMemberIHotelOrderListResponse;
import com.velralio.globalhotel.entity.response.GlobalHotelOrderDetailResponse;
import com.velralio.globalhotel.utils.DBUtils;

import java.util.List;

public class GlobalHotelOrderListUnLoginModel {

    public Context mContext;
    public GlobalHotelOrderListUnLoginAdapter mAdapter;
    private GetNonMemberIHotelOrderListResponse mOrdersResponse;
    public GlobalHotelOrderDetailResponse mOrder;
    private List<OrderId> orders;

    private DBUtils mDBUtlis;

    public GlobalHotelOrderListUnLoginModel(Context context) {
        mContext = context;
        mDBUtlis = new DBUtils(context);
    }

    /**
     * Each filter lists the order status codes it groups; ALL covers 1 through 9, while CONFIRM
     * holds only 4.
     */
    public enum ORDERSTATE {
        ALL(1, 2, 3, 4, 5, 6, 7, 8, 9),
        DEALING(6, 9),
        CONFIRM(4),
        CHECKIN(1),
        CANCEL(3);

        public int[] stateDes;

        ORDERSTATE(int... state) {
            stateDes = state;
        }
    }

    /**
     * Queries the database on the first call and caches the list, so later calls do not see orders
     * stored afterwards; a null result is queried again next time.
     */
    public List<OrderId> getOrders() {
        if (orders == null) {
            orders = mDBUtlis.queryOrders();
        }
        return orders;
    }

    /**
     * Substitutes an empty response for null, though the getter still returns null before any set.
     */
    public void setOrderResponsse(GetNonMemberIHotelOrderListResponse response) {
        mOrdersResponse = response;

        if (mOrdersResponse == null) {
            mOrdersResponse = new GetNonMemberIHotelOrderListResponse();
        }
    }

    public GetNonMemberIHotelOrderListResponse getOrderResponsse() {
        return mOrdersResponse;
    }

}

/*
 * Shows the order list for users who are not logged in, with five filter tabs above a ListView.
 * The activity forwards lifecycle calls, tab clicks, item clicks and network results to
 * GlobalHotelOrderListUnLoginPresenter, which calls back through the IGlobalHotelOrderListUnLogin
 * methods to change text, visibility, adapter and tab highlight. initContentView must have found
 * the views before setListener and the presenter touch them.
 */
package dom.elong.globalhotel.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.globalhotel.base.BaseNetActivity;

import dom.elong.global.presenter.GlobalHotelOrderListUnLoginPresenter;
import dom.elong.globalhotel.iview.IGlobalHotelOrderListUnLogin;

/**
 * 酒店未登陆账户下的订单列表
 *
 */
public class GlobalHotelOrderListUnLoginActivity extends BaseNetActivity<IResponse<?>> implements
        IGlobalHotelOrderListUnLogin, AdapterView.OnItemClickListener {

    private GlobalHotelOrderListUnLoginPresenter mPresenter;
    private ListView mOrderList;

    private TextView mOrderAll;
    private TextView mOrderDealing;
    private TextView mOrderComfirm;
    private TextView mOrderCheckIn;
    private TextView mOrderCancel;
    private TextView mOrderNoResultTip;

    private TextView[] views;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listeners are attached before the presenter exists; clicks are delivered on the main
        // thread after onCreate returns, so mPresenter is set by then.
        setListener();
        mPresenter = new GlobalHotelOrderListUnLoginPresenter(this, this);
        mPresenter.onCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards every resume, including the first one after onCreate, to the presenter.
        mPresenter.onResume();
    }

    @Override
    public void setTitle(String title) {
        setHeader(title);
    }

    public void setNoResultTip(String tip) {
        mOrderNoResultTip.setText(tip);
    }

    public void showNoResultTip() {
        mOrderNoResultTip.setVisibility(View.VISIBLE);
    }

    public void hideNoResuluTip() {
        mOrderNoResultTip.setVisibility(View.GONE);
    }

    public void setAdapter(BaseAdapter adapter) {
        mOrderList.setAdapter(adapter);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.global_hotel_order_list_unlogin);

        mOrderAll = (TextView) findViewById(R.id.global_hotel_order_all);
        mOrderDealing = (TextView) findViewById(R.id.global_hotel_order_dealing);
        mOrderComfirm = (TextView) findViewById(R.id.global_hotel_order_comfirm);
        mOrderCheckIn = (TextView) findViewById(R.id.global_hotel_order_checkin);
        mOrderCancel = (TextView) findViewById(R.id.global_hotel_order_cancel);
        mOrderNoResultTip = (TextView) findViewById(R.id.global_hotel_order_noresult_tip);
        mOrderList = (ListView) findViewById(R.id.globalhotel_order_list);

        // Tab order here matches the ORDERSTATE order (ALL, DEALING, CONFIRM, CHECKIN, CANCEL);
        // setSelected walks this array to clear the highlight.
        views = new TextView[]{mOrderAll, mOrderDealing, mOrderComfirm, mOrderCheckIn, mOrderCancel};
    }

    @Override
    public void onClick(View v) {
        // Each tab id goes to its own presenter method; any other id gets only the base class
        // handling done in super.onClick.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.global_hotel_order_all:
                mPresenter.onAllClick(v);
                break;

            case R.id.global_hotel_order_dealing:
                mPresenter.onDealingClick(v);
                break;

            case R.id.global_hotel_order_comfirm:
                mPresenter.onConfirmClick(v);
                break;

            case R.id.global_hotel_order_checkin:
                mPresenter.onCheckInClick(v);
                break;

            case R.id.global_hotel_order_cancel:
                mPresenter.onCancel(v);
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes only the row position, not the row view or id.
        mPresenter.onItemClick(position);
    }

    /**
     * Clears the selection and resets the text color of all five tabs, then highlights v with
     * common_light_red; v must be a TextView or the cast throws ClassCastException.
     */
    public void setSelected(View v) {
        for (TextView view : views) {
            view.setSelected(false);
            view.setTextColor(getResources().getColor(R.color.listblack));
        }
        v.setSelected(true);
        ((TextView) v).setTextColor(getResources().getColor(R.color.common_light_red));
    }

    private void setListener() {
        mOrderAll.setOnClickListener(this);
        mOrderDealing.setOnClickListener(this);
        mOrderComfirm.setOnClickListener(this);
        mOrderCheckIn.setOnClickListener(this);
        mOrderCancel.setOnClickListener(this);
        mOrderList.setOnItemClickListener(this);

        // Marks the All tab selected at start but leaves its color unchanged; the color changes
        // only when setSelected runs.
        mOrderAll.setSelected(true);
    }

    @Override
    public ElongRequest request(RequestOption option, IHusky husky, Class<? extends IResponse<?>> clazz, boolean showDialog) {
        return requestHttp(option, husky, clazz, showDialog);
    }

    @Override
    public boolean checkResponse(String json) {
        // Delegates to the base class check with the fixed flags false and true.
        return  checkResponseIsError(json, false, true);
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> t) {
        // The base class handles the result first, then the presenter sees it; onTaskError keeps
        // the same order.
        super.onTaskPost(request, t);
        mPresenter.onTaskPost(request, t);
    }

    @Override
    public void onTaskError(ElongRequest request, NetFrameworkError ex) {
        super.onTaskError(request, ex);
        mPresenter.onTaskError(request, ex);
    }
}

/*
 * Shows the signed-in user's saved contacts as a checklist and returns the ones picked as hotel
 * guests. Intent extras give the guests already on the order, the per-room limit and a hint text.
 * initViewByLocalData wires a list helper to a data source whose refresh calls loadData, which
 * fetches contacts over the network. onTaskPost passes them to generateCustomer, which pre-checks
 * contacts matching existing guests and appends guests who have no matching contact. The confirm
 * button sends the checked customers back as the activity result.
 */
package com.velralio.globalhotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velralio.android.globalhotel.R;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.globalhotel.adapter.GlobalHotelSelectTravelerAdapter;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.base.GlobalHotelApi;
import com.velralio.globalhotel.entity.GlobalHotelTraveler;
import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.entity.request.GetCustomerRequest;
import com.velralio.globalhotel.entity.response.Customer;
import com.velralio.globalhotel.entity.response.CustomerResponse;
import com.velralio.globalhotel.utils.GlobalHotelRestructUtil;
import com.velralio.globalhotel.utils.StringUtils;
import com.velralio.globalhotel.widget.loadview.mvc.IDataSource;
import com.velralio.globalhotel.widget.loadview.mvc.imp.MVCNormalHelper;
import com.velralio.globalhotel.widget.loadview.mvc.imp.NormalLoadViewFactory;
import com.velralio.myelong.usermanager.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 新人选择入住人界面
 */
public class GlobalHotelRestructSelectTravelerActivity extends BaseNetActivity<IResponse<?>> {
    /**
     * Guest list, filled through mvcHelper once it has been given mTravelerAdapter.
     */
    private ListView mLvTravelerList;
    private GlobalHotelSelectTravelerAdapter mTravelerAdapter;
    /**
     * Guests already on the order, read from the "allTravelers" extra; generateCustomer matches
     * contacts against them by first and last name.
     */
    protected ArrayList<GlobalHotelTraveler> mAllTravelers;
    /**
     * 入住人个人信息
     */
    private ArrayList<Customer> mCustomers;

    NormalLoadViewFactory loadViewFactory;
    MVCNormalHelper mvcHelper;
    CustomerPickDataSource mCustomerPickDataSource;

    /**
     * Per-room guest limit from the "maxPerson" extra (2 when absent), handed to the adapter.
     */
    private int mMaxRoomMember;
    private TextView mHeaderTips;
    /**
     * Hint text from the "customerNumLimistDesc" extra, shown in the title view, so initLocalData
     * must have set it before initContentView runs.
     */
    private String mCustomerNumLimistDesc;
    /**
     * Bar holding the confirm button; it is hidden when there is nothing to pick or the request
     * fails.
     */
    private View global_hotel_order_bottom_layout;

    @Override
    protected void initContentView() {
        setContentView(R.layout.global_hotel_restruct_select_traveler);
        setHeader("入住人");
        mHeaderTips = (TextView) findViewById(R.id.select_title);
        mHeaderTips.setText(mCustomerNumLimistDesc);
        mLvTravelerList = (ListView) findViewById(R.id.global_hotel_traveler_list);
        global_hotel_order_bottom_layout = findViewById(R.id.global_hotel_order_bottom_layout);

        initEvent();
    }

    private void initEvent() {
        findViewById(R.id.global_hotel_order_bottom_ok).setOnClickListener(this);
    }

    @Override
    protected void initLocalData(Bundle savedInstanceState) {
        mAllTravelers = (ArrayList<GlobalHotelTraveler>) getIntent().getSerializableExtra("allTravelers");
        mMaxRoomMember = getIntent().getIntExtra("maxPerson", 2);
        mCustomerNumLimistDesc = getIntent().getStringExtra("customerNumLimistDesc");
        mCustomers = new ArrayList<Customer>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadData();
    }

    @Override
    protected void initViewByLocalData() {
        super.initViewByLocalData();

        // The adapter gets the room limit, and its checked rows are read back in onClick.
        mTravelerAdapter = new GlobalHotelSelectTravelerAdapter(this, mMaxRoomMember);
        loadViewFactory = new NormalLoadViewFactory();

        setEmptyInfo();
        mvcHelper = new MVCNormalHelper(mLvTravelerList, loadViewFactory.madeLoadView(), loadViewFactory.madeLoadMoreView());
        mCustomerPickDataSource = new CustomerPickDataSource();
        mvcHelper.setDataSource(mCustomerPickDataSource);

        mvcHelper.setAdapter(mTravelerAdapter);

        // Starts the first load through the data source, whose refresh calls loadData.
        mvcHelper.refresh(null);

    }

    private void setEmptyInfo() {
        loadViewFactory.setEmpty(R.drawable.loadview_empty_3, "暂无联系人记录");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.global_hotel_order_bottom_ok:
                // 选取入住人
                ArrayList<Customer> selectedCustomers = mTravelerAdapter.getCheckedCustomers();
                if (selectedCustomers == null || selectedCustomers.isEmpty()) {
                    GlobalHotelRestructUtil.showToast(this, "请选择入住人", true);
                    break;
                } else {
                    Intent intent = new Intent();
                    // The caller reads the checked list under the "selected_customer" key.
                    intent.putExtra("selected_customer", selectedCustomers);
                    setResult(RESULT_OK, intent);
                    back();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {
        mvcHelper.startRefreshStatus();
        GetCustomerRequest customerRequest = new GetCustomerRequest();
        customerRequest.cardNo = String.valueOf(User.getInstance().getCardNo());
        customerRequest.customerType = 1;
        requestHttp(customerRequest, GlobalHotelApi.getCustomer, StringResponse.class, false);
    }

    @Override
    public void onTaskCancel(ElongRequest request) {
        super.onTaskCancel(request);
    }

    @Override
    public void onTaskError(ElongRequest request, NetFrameworkError ex) {
        super.onTaskError(request, ex);
        // Ends the refresh with no data, and hides the confirm bar so nothing can be submitted.
        mvcHelper.completeRefresh(null, null);
        global_hotel_order_bottom_layout.setVisibility(View.GONE);
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> result) {
        super.onTaskPost(request, result);
        // Responses flagged as errors stop here, leaving the refresh state to the base class.
        if (checkResponseIsError(result.toString(), false, true)) {
            return;
        }
        switch ((GlobalHotelApi) request.getRequestOption().getHusky()) {
            case getCustomer:
                CustomerResponse customerResponse = JSON.parseObject(result.toString(), CustomerResponse.class);
                // When the response has no contacts, generateCustomer is skipped, and mCustomers
                // keeps what it held (empty on a first load), which hides the confirm bar.
                if (customerResponse != null && customerResponse.customerInfos != null && !customerResponse.customerInfos.isEmpty()) {
                    generateCustomer(customerResponse.customerInfos);
                }
                mvcHelper.completeRefresh(mCustomers, null);
                if (mCustomers != null && mCustomers.size() <= 0) {
                    global_hotel_order_bottom_layout.setVisibility(View.GONE);
                } else {
                    global_hotel_order_bottom_layout.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }

    }

    /*
     * 将入住人的自定义类转换为Customer对象和从订单返回的数据
     */
    public void generateCustomer(ArrayList<Customer> datas) {
        mCustomers.clear();
        if (datas == null || datas.size() == 0) {
            return;
        }

        // 将已经预定的联系人筛选为选中状态
        for (Customer customer : datas) {
            // A contact is checked when any guest's first name and surname both equal its
            // firstName and lastName. Otherwise it ends unchecked, because each mismatch resets
            // the flag and only a match breaks out.
            for (GlobalHotelTraveler traveler : mAllTravelers) {
                if (traveler.firstname != null && traveler.surname != null
                        && customer.firstName != null && customer.lastName != null
                        && traveler.firstname.equals(customer.firstName)
                        && traveler.surname.equals(customer.lastName)) {
                    customer.isChecked = true;
                    break;
                } else {
                    customer.isChecked = false;
                }
            }
        }
        mCustomers.addAll(datas);

        // 对于游客中不存在于联系人的游客部分信息
        for (GlobalHotelTraveler traveler : mAllTravelers) {
            // A guest with only one of the two names filled can never match a contact, so it is
            // always added as a new checked row.
            if ((!(StringUtils.isEmpty(traveler.firstname)) && (StringUtils.isEmpty(traveler.surname)))
                    || (StringUtils.isEmpty(traveler.firstname) && !(StringUtils.isEmpty(traveler.surname)))) {
                Customer customer = new Customer();
                customer.firstName = traveler.firstname;
                customer.lastName = traveler.surname;
                customer.isChecked = true;
                mCustomers.add(customer);
            } else if (!(StringUtils.isEmpty(traveler.firstname)) && !(StringUtils.isEmpty(traveler.surname))) {
                int i = 0;
                for (; i < datas.size(); i++) {
                    if (datas.get(i).isChecked && traveler.firstname.equals(datas.get(i).firstName)
                            && traveler.surname.equals(datas.get(i).lastName)) {
                        break;
                    }
                }
                // i reaching datas.size() means the search loop found no match.
                if (i == datas.size()) {
                    Customer customer = new Customer();
                    customer.firstName = traveler.firstname;
                    customer.lastName = traveler.surname;
                    customer.isChecked = true;
                    mCustomers.add(customer);
                }
            }
        }

    }

    /**
     * Single-page source for the list: refresh reloads through loadData, paging is never offered,
     * and the no-more footer stays hidden.
     */
    class CustomerPickDataSource implements IDataSource<List<BaseItem>> {

        @Override
        public void refresh(String extra) {
            loadData();
        }

        @Override
        public void loadMore() {
        }

        @Override
        public boolean hasMore() {
            return false;
        }

        @Override
        public boolean hideNoMore() {
            return true;
        }
    }
}

/*
 * Lets the user pick one saved contact, email address, invoice title or phone number, chosen by
 * the customerType extra, and returns it to the caller. initViewByLocalData wires an
 * MVCNormalHelper to CustomerPickDataSource, whose refresh calls loadData to send a getCustomer
 * request with the card number from User.getInstance(). onTaskPost parses the reply in buildItem
 * and hands the list to completeRefresh, while onTaskError completes the refresh with no data. A
 * tap marks the chosen row, redraws the list and finishes with that customer as the result.
 */
package com.velralio.globalhotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.velralio.android.globalhotel.R;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.globalhotel.adapter.GlobalHotelCustomerPickAdapter;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.base.GlobalHotelApi;
import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.entity.request.GetCustomerRequest;
import com.velralio.globalhotel.entity.response.Customer;
import com.velralio.globalhotel.entity.response.CustomerResponse;
import com.velralio.globalhotel.utils.StringUtils;
import com.velralio.globalhotel.widget.loadview.mvc.IDataSource;
import com.velralio.globalhotel.widget.loadview.mvc.imp.MVCNormalHelper;
import com.velralio.globalhotel.widget.loadview.mvc.imp.NormalLoadViewFactory;
import com.velralio.myelong.usermanager.User;

import java.util.ArrayList;
import java.util.List;

/**
 * customerPickActivity(联系人、邮箱地址、发票抬头、手机号码选择)
 * 
 */
public class GlobalHotelCustomerPickActivity extends
        BaseNetActivity<IResponse<?>> implements
        AdapterView.OnItemClickListener {

    private ListView mListView;
    /**
     * One of the CustomerResponse.CUSTOMER_TYPE_* values. It picks the header, the empty-list
     * text, the request filter and which field is matched against currentData.
     */
    private int customerType; // 客户类型
    private View container;
    private GlobalHotelCustomerPickAdapter adapter;
    private ArrayList<Customer> customers;
    NormalLoadViewFactory loadViewFactory;
    MVCNormalHelper mvcHelper;
    CustomerPickDataSource mCustomerPickDataSource;

    private String currentData; // 当前的数据
    /**
     * Index of the row preselected in buildItem, or -1 when nothing matched; onItemClick uses it
     * to uncheck that row.
     */
    private int currentDataPos = -1; // 当前数据的位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.global_hotel_restruct_select_email);
        // The header is derived from customerType, so initLocalData must have filled it before
        // this runs.
        setHeader(CustomerResponse.getCustomerStrByType(customerType));
        container = findViewById(R.id.global_hotel_email_list_container);
        mListView = (ListView) findViewById(R.id.global_hotel_email_list);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initLocalData(Bundle savedInstanceState) {
        // A missing extra defaults to the contact type.
        customerType = getIntent().getIntExtra("customerType", CustomerResponse.CUSTOMER_TYPE_PEOPLE);
        currentData = getIntent().getStringExtra("currentData");
        customers = new ArrayList<Customer>();
    }

    @Override
    protected void initViewByLocalData() {
        super.initViewByLocalData();

        adapter = new GlobalHotelCustomerPickAdapter(this, customerType);
        loadViewFactory = new NormalLoadViewFactory();
        // The empty image and text are set before madeLoadView is called below; a customerType
        // outside the four known values sets none.
        setEmptyInfo();
        mvcHelper = new MVCNormalHelper<List<BaseItem>>(mListView,loadViewFactory.madeLoadView(),loadViewFactory.madeLoadMoreView());
        mCustomerPickDataSource = new CustomerPickDataSource();
        mvcHelper.setDataSource(mCustomerPickDataSource);
        mvcHelper.setAdapter(adapter);
        // Starts the first and only load; refresh(null) goes through the data source to loadData.
        mvcHelper.refresh(null);
    }

    /**
     * 设置暂无记录的图片和提醒文字
     */
    private void setEmptyInfo() {
        switch (customerType) {
        case CustomerResponse.CUSTOMER_TYPE_PEOPLE: // 联系人
            loadViewFactory.setEmpty(R.drawable.loadview_empty_3, "暂无联系人记录");
            break;

        case CustomerResponse.CUSTOMER_TYPE_EMAIL: // 邮箱
            loadViewFactory.setEmpty(R.drawable.loadview_empty_5, "暂无邮箱地址记录");
            break;

        case CustomerResponse.CUSTOMER_TYPE_INVOICE: // 发票抬头
            loadViewFactory.setEmpty(R.drawable.loadview_empty_6, "暂无发票抬头记录");
            break;

        case CustomerResponse.CUSTOMER_TYPE_PHONE: // 手机号码
            loadViewFactory.setEmpty(R.drawable.loadview_empty_4, "暂无手机号码记录");
            break;
        }
    }

    @Override
    public void onTaskCancel(ElongRequest httpAsyncTask) {
        super.onTaskCancel(httpAsyncTask);
    }

    @Override
    public void onTaskError(ElongRequest httpAsyncTask, NetFrameworkError error) {
        super.onTaskError(httpAsyncTask, error);
        // Completing with null data ends the loading state after a network error.
        mvcHelper.completeRefresh(null, null);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> response) {
        super.onTaskPost(request, response);

        // Only getCustomer replies are handled; the API tag is read back from the request option.
        switch ((GlobalHotelApi) request.getRequestOption().getHusky()) {
        case getCustomer:
            if (checkResponseIsError(response.toString(), false, false)) {
            }
            mvcHelper.completeRefresh(buildItem(response),null);
            break;
        }
    }
    private ArrayList<Customer> buildItem(IResponse<?> response){

        // The reply body is taken from the response's toString and parsed as CustomerResponse
        // JSON.
        CustomerResponse mResponse = JSON.parseObject(
                response.toString(), CustomerResponse.class);
        if (mResponse != null && mResponse.customerInfos != null
                && !mResponse.customerInfos.isEmpty()) {
            // New entries are appended to the same customers list that is returned. A reply with
            // no customer entries clears that list instead.
            customers.addAll(mResponse.customerInfos);
            // currentData默认选中
            if (!StringUtils.isEmpty(currentData)) {
                for (int i = 0; i < customers.size(); i ++) {
                    Customer c = customers.get(i);
                    // Matching compares currentData with the email, invoice title or phone field
                    // for the current type; the contact type has no case, so no contact is
                    // preselected. For example, with type EMAIL and currentData equal to the email
                    // of the entry at index 2, that entry is checked and currentDataPos becomes 2.
                    // If several entries match, all are checked and the last index is kept.
                    switch (customerType) {
                        case CustomerResponse.CUSTOMER_TYPE_EMAIL:
                            if (!StringUtils.isEmpty(c.email)
                                    && currentData.equals(c.email)) {
                                c.isChecked = true;
                                currentDataPos = i;
                            }
                            break;
                        case CustomerResponse.CUSTOMER_TYPE_INVOICE:
                            if (!StringUtils.isEmpty(c.invoiceTitle)
                                    && currentData.equals(c.invoiceTitle)) {
                                c.isChecked = true;
                                currentDataPos = i;
                            }
                            break;
                        case CustomerResponse.CUSTOMER_TYPE_PHONE:
                            if (!StringUtils.isEmpty(c.telNumStr)
                                    && currentData.equals(c.telNumStr)) {
                                c.isChecked = true;
                                currentDataPos = i;
                            }
                            break;
                    }
                }
            }
        } else {
            customers.clear();
        }
        return customers;
    }

    private void loadData() {
            // Puts the helper into its refreshing state before the request; that state is ended
            // later by onTaskPost or onTaskError.
            mvcHelper.startRefreshStatus();
            GetCustomerRequest customerRequest = new GetCustomerRequest();
            customerRequest.cardNo = String.valueOf(User.getInstance()
                    .getCardNo());
            customerRequest.customerType = customerType;

            requestHttp(customerRequest, GlobalHotelApi.getCustomer,
                    StringResponse.class, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        final Customer customer = (Customer) parent
                .getItemAtPosition(position);
        customer.isChecked = true;
        // The preselected row is unchecked only when the user taps a different row, so one row
        // stays checked.
        if (currentDataPos >= 0 && position != currentDataPos) {
            Customer c = (Customer) parent.getItemAtPosition(currentDataPos);
            c.isChecked = false;
        }

        // Posting to the list view runs the redraw and the return later on the UI queue, after
        // this click handler has returned.
        mListView.post(new Runnable() {

            @Override
            public void run() {
                adapter.notifyDataSetChanged();

                goBack(customer);

            }

        });
    }

    /**
     * 返回数据
     * 
     * @param customer
     */
    private void goBack(Customer customer) {
        Intent intent = new Intent();
        // The caller reads the picked Customer under the key customer, together with RESULT_OK.
        intent.putExtra("customer", customer);
        setResult(RESULT_OK, intent);
        finish();
    }
    /**
     * Single-page data source: refresh ignores its options and reloads, loadMore does nothing,
     * hasMore is always false and hideNoMore returns true.
     */
    class CustomerPickDataSource implements IDataSource<List<BaseItem>> {
        @Override
        public void refresh(String options) {
            loadData();
        }
        @Override
        public void loadMore() {
        }
        @Override
        public boolean hasMore() {
            boolean hasmore = false;
            return hasmore;
        }
        @Override
        public boolean hideNoMore() {
            return true;
        }
    }
}

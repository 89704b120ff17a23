/*
 * Shows an order's booking details as a list of typed items built from the
 * IOrderDetailPreOrderInfos passed in the intent, plus buttons to apply for an invoice and to view
 * a confirmation letter. initContentView fills the list through buildItem and decides which
 * buttons and their container show. updateInvoiceStatus records a new invoice title on the same
 * order object and rebuilds the list. The invoice button opens OrderApplyFragment with that order
 * object, and the letter button starts GlobalHotelConfirmLetterActivity with the letter.
 */
package com.velralio.globalhotel.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.android.globalhotel.handy.annotation.InjectViewUtils;
import com.velralio.android.globalhotel.handy.annotation.injectview.BindView;
import com.velralio.android.globalhotel.handy.annotation.injectview.OnClick;
import com.velralio.globalhotel.activity.fragment.OrderApplyFragment;
import com.velralio.globalhotel.adapter.OrderInfoListAdapter;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.entity.item.OrderInfoApply;
import com.velralio.globalhotel.entity.item.OrderInfoContact;
import com.velralio.globalhotel.entity.item.OrderInfoDate;
import com.velralio.globalhotel.entity.item.OrderInfoReserve;
import com.velralio.globalhotel.entity.item.OrderNumberItem;
import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.entity.response.ConfirmationLetter;
import com.velralio.globalhotel.entity.response.IOrderDetailPreOrderInfos;
import com.velralio.globalhotel.utils.DataCollectUtils;

import java.util.ArrayList;

public class GlobalHotelPreOrderActivity extends BaseNetActivity {
	
	OrderInfoListAdapter adapter;
	
	@BindView(R.id.listView)
	ListView mListView;
	
	@BindView(R.id.view_letter)
	TextView view_letter;
	
	@BindView(R.id.baoxiao)
	TextView mBaoxiao;
	
	@BindView(R.id.btn_container)
	View btn_container;

	/**
	 * Order data from the intent; initContentView and updateInvoiceStatus dereference it, so the
	 * extra must be present.
	 */
	private IOrderDetailPreOrderInfos mIOrderDetailPreOrderInfos;

	/**
	 * Caller's "sourceFrom" extra, 0 when absent; buildItem adds the order number item only when
	 * it is 1.
	 */
	int sourceFrom = 0;
	@Override
	protected void initContentView() {
		setContentView(R.layout.pre_info);
		InjectViewUtils.inject(this);
		adapter = new OrderInfoListAdapter(this);
		mListView.setAdapter(adapter);
		mIOrderDetailPreOrderInfos = (IOrderDetailPreOrderInfos) getIntent()
				.getSerializableExtra(IOrderDetailPreOrderInfos.class.getName());
		sourceFrom = getIntent().getIntExtra("sourceFrom",0);
		adapter.notifyDataChanged(buildItem(mIOrderDetailPreOrderInfos,sourceFrom), true);

		// The invoice button shows only for an invoice with status 0 and a non-zero
		// canPostNewInvoice; status 1, for example, hides it.
		if (mIOrderDetailPreOrderInfos.invoice != null) {
			if (mIOrderDetailPreOrderInfos.invoice.invoiceStatus == 0
					&& mIOrderDetailPreOrderInfos.invoice.canPostNewInvoice != 0) {
				mBaoxiao.setVisibility(View.VISIBLE);
			} else {
				mBaoxiao.setVisibility(View.GONE);
			}
		}else{
			mBaoxiao.setVisibility(View.GONE);
		}
		
		if (mIOrderDetailPreOrderInfos.confirmationLetter == null) {
			view_letter.setVisibility(View.GONE);
		} else {
			view_letter.setVisibility(View.VISIBLE);
		}
		// The container hides only when both buttons are gone, so no empty button bar is left on
		// screen.
		if (mBaoxiao.getVisibility() == View.GONE && view_letter.getVisibility() == View.GONE) {
			btn_container.setVisibility(View.GONE);
		} else {
			btn_container.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A non-empty title hides the invoice button, stores the title with status 1 on the shared
	 * order object and rebuilds the list; a blank title changes nothing. The invoice must be
	 * non-null here.
	 */
	public void updateInvoiceStatus(String invoiceTitle) { 
		if (!TextUtils.isEmpty(invoiceTitle)) {
			mBaoxiao.setVisibility(View.GONE);
			if (view_letter.getVisibility() == View.GONE) {
				btn_container.setVisibility(View.GONE);
			}
			mIOrderDetailPreOrderInfos.invoice.invoiceTitle = invoiceTitle;
			mIOrderDetailPreOrderInfos.invoice.invoiceStatus = 1;
			adapter.notifyDataChanged(buildItem(mIOrderDetailPreOrderInfos,sourceFrom), true);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHeader(R.string.pre_order_info);

	}

	@OnClick(R.id.baoxiao)
	private void applyFor(View view) {
		Bundle mBundle = new Bundle();
		mBundle.putSerializable(IOrderDetailPreOrderInfos.class.getName(), mIOrderDetailPreOrderInfos);
		// The fragment receives the same order object in its arguments and is shown under the tag
		// roomDetail.
		OrderApplyFragment mOrderApplyFragment = (OrderApplyFragment) Fragment.instantiate(this,
				OrderApplyFragment.class.getName(), mBundle);
		mOrderApplyFragment.show(getFragmentManager(), "roomDetail");
		DataCollectUtils.recordClickEvent("ihotelOrderinformationPage", "ihotel_orderinfo_invoice");
	}

	@OnClick(R.id.view_letter)
	private void viewLetter(View view) {
		if (mIOrderDetailPreOrderInfos.confirmationLetter != null) {
			Intent intent = new Intent(this, GlobalHotelConfirmLetterActivity.class);

			intent.putExtra(ConfirmationLetter.class.getName(), mIOrderDetailPreOrderInfos.confirmationLetter);
			startActivity(intent);
			DataCollectUtils.recordClickEvent("ihotelOrderinformationPage", "ihotel_orderinfo_confirmletter");
		}
	}
	
	
	/**
	 * Returns null for null input, otherwise items in a fixed order: dates, reservation, contact,
	 * invoice, order number, each added only when its key field is present.
	 */
	public ArrayList<BaseItem> buildItem(IOrderDetailPreOrderInfos bookingInfos,int sourceFrom) {
		if (bookingInfos == null) {
			return null;
		}
		ArrayList<BaseItem> items = new ArrayList<>();

		// 入住离店信息
		if (!TextUtils.isEmpty(bookingInfos.checkInTimeStr) && !TextUtils.isEmpty(bookingInfos.checkOutTimeStr)) {
			// Dates need both check-in and check-out strings; one alone adds nothing.
			OrderInfoDate orderInfoDate = new OrderInfoDate();
			orderInfoDate.checkInTimeStr = bookingInfos.checkInTimeStr;
			orderInfoDate.checkOutTimeStr = bookingInfos.checkOutTimeStr;
			orderInfoDate.days = bookingInfos.days;
			items.add(orderInfoDate);
		}
		// 特殊要求
		if (!TextUtils.isEmpty(bookingInfos.orderTime)) {

			OrderInfoReserve orderInfoReserve = new OrderInfoReserve();
			orderInfoReserve.orderTime = bookingInfos.orderTime;
			orderInfoReserve.specialNeed = bookingInfos.specialNeed;
			orderInfoReserve.roomPersonList = bookingInfos.roomPersonList;
			items.add(orderInfoReserve);

		}

		// 联系人信息
		if (!TextUtils.isEmpty(bookingInfos.telNum)) {
			OrderInfoContact OrderInfoContact = new OrderInfoContact();
			OrderInfoContact.telNum = bookingInfos.telNum;
			OrderInfoContact.email = bookingInfos.email;
			items.add(OrderInfoContact);
		}

		// 发票
		if(bookingInfos.invoice !=null ){
			OrderInfoApply orderInfoApply = new OrderInfoApply();
			orderInfoApply.invoice =bookingInfos.invoice;
			orderInfoApply.confirmationLetter =bookingInfos.confirmationLetter;
			// Uses the field, not the parameter; the calls in this class pass the field, so both
			// hold the same value.
			orderInfoApply.sourceFrom =this.sourceFrom;
			items.add(orderInfoApply);
		}
		
		// 订单号界面
		if (!TextUtils.isEmpty(bookingInfos.orderId)) {
			
			// sourceFrom 为 1 时显示订单号
			if(sourceFrom==1){
				// For example, with sourceFrom 1, an orderId and no invoice, the last item carries
				// invoiceIsNull true.
				OrderNumberItem orderNumberItem = new OrderNumberItem();
				orderNumberItem.orderNumber = bookingInfos.orderId;
				orderNumberItem.invoiceIsNull =bookingInfos.invoice ==null;
				items.add(orderNumberItem);
			}

		}
		return items;
	}
	
}

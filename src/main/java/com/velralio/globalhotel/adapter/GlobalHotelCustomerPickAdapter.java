/*
 * Lists customers as checkbox rows through ElongBaseAdapter's holder hooks: createViewHolder
 * inflates a row and bindViewHolder fills it with the check state and a label chosen by
 * customerType. IDataAdapter.notifyDataChanged replaces or extends the inherited mItems.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.adapter.base.ElongBaseAdapter;
import com.velralio.globalhotel.entity.response.Customer;
import com.velralio.globalhotel.widget.loadview.mvc.IDataAdapter;

import java.util.List;

public class GlobalHotelCustomerPickAdapter extends ElongBaseAdapter<Customer>
		implements IDataAdapter<List<Customer>> {

	/**
	 * Set once in the constructor and passed to getResultStrByType for every row, so it decides
	 * which customer text appears.
	 */
	private int customerType;

	public GlobalHotelCustomerPickAdapter(Context context, int customerType) {
		super(context);
		this.customerType = customerType;
	}

	@Override
	protected void bindViewHolder(int position,
			com.velralio.globalhotel.adapter.base.ElongBaseAdapter.ViewHolder holder,
			View convertView, ViewGroup parent) {
		CustomerPickViewHolder viewHolder = (CustomerPickViewHolder)holder;
		Customer customer = getItem(position);
		// Set on every bind so a recycled row never keeps the previous customer's check state.
		viewHolder.cb_check.setChecked(customer.isChecked);
		viewHolder.tv_name.setText(customer.getResultStrByType(customerType));
	}

	@Override
	protected com.velralio.globalhotel.adapter.base.ElongBaseAdapter.ViewHolder createViewHolder(
			int position, LayoutInflater inflater, ViewGroup parent) {
		// Passing parent with false gives the row the parent's layout params while leaving
		// attachment to the list.
		View view = inflater.inflate(R.layout.global_hotel_restruct_select_customer_item, parent, false);
		return new CustomerPickViewHolder(view);
	}



	@Override
	public void notifyDataChanged(List<Customer> data, boolean isRefresh) {
		// A refresh clears before adding, and otherwise data is appended. Null data only empties
		// the list when refreshing.
		if(isRefresh){
			this.mItems.clear();
		}

		if(mItems != null && data != null){
			this.mItems.addAll(data);
		}

		notifyDataSetChanged();
	}

	@Override
	public List<Customer> getData() {
		return getItems();
	}

	/**
	 * Looks up the checkbox and name views once per inflated row.
	 */
	static class CustomerPickViewHolder extends ViewHolder{

		public TextView tv_name;

		public CheckBox cb_check;

		public CustomerPickViewHolder(View itemView) {
			super(itemView);
			
			cb_check = (CheckBox) itemView.findViewById(R.id.cb_check);
			tv_name = (TextView) itemView.findViewById(R.id.tv_name);
		}


	}



}

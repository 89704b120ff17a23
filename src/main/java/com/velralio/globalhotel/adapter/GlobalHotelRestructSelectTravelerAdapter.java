/*
 * Lists travellers with a checkbox each and lets the user pick at most one per room, numbering the
 * picked ones room 1, 2, 3 and so on. Tapping a row toggles its customer and updates the checked
 * list, the running counter mRoomSerial and the other customers' room numbers. It then tells the
 * ShowSelectedCustomerListener how many rooms still lack a traveller and redraws. The checked
 * state, enabled state and room number are stored on the GlobalHotelCustomer objects themselves,
 * so the adapter and the caller share them through the lists.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.GlobalHotelCustomer;
import com.velralio.globalhotel.utils.GlobalHotelRestructUtil;

import java.util.ArrayList;
import java.util.List;

public class GlobalHotelRestructSelectTravelerAdapter extends BaseAdapter{

	private Context mContext;
	/**
	 * Holds the caller's list itself, so addCustomer and removeCustomer change that list in place.
	 */
	private ArrayList<GlobalHotelCustomer> mCheckedCustomers;	// 已经选择的客人
	private ArrayList<GlobalHotelCustomer> mCustomers;	// 所有可选的客人
	/**
	 * Counts the checked travellers, and the count becomes the room number of the next one
	 * checked. It is set from the list size in the constructor and in setData.
	 */
	private int mRoomSerial = 0;
	/**
	 * Upper limit on checked travellers, one per room.
	 */
	private int mRoomNum;
	private ShowSelectedCustomerListener mlistener;
	
	public interface ShowSelectedCustomerListener{
		public void showLackCustomer(int num);
	}
	
	public GlobalHotelRestructSelectTravelerAdapter(Context context, ArrayList<GlobalHotelCustomer> checkedCustomers, ArrayList<GlobalHotelCustomer> customers, int roomNum){
		mContext = context;
		mCheckedCustomers = checkedCustomers;
		mCustomers = customers;
		if(mCustomers == null) {
			mCustomers = new ArrayList<GlobalHotelCustomer>();
		}
		mRoomNum = roomNum;
		// Numbering continues after the customers already checked: with 2 passed in, the next one
		// checked becomes room 3.
		mRoomSerial = checkedCustomers != null ? checkedCustomers.size() : 0;
	}
	
	public void setData(ArrayList<GlobalHotelCustomer> customers, ArrayList<GlobalHotelCustomer> checkedCustomers) {
		mCustomers = customers;
		mCheckedCustomers = checkedCustomers;
		// Unlike the constructor, this needs a non-null checkedCustomers.
		mRoomSerial = checkedCustomers.size();
	}
	
	@Override
	public int getCount() {
		return mCustomers.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return mCustomers.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		View view;
		// A recycled row keeps its ViewHolder in its tag, so every field and the click listener
		// are set again below for the new position.
		if(convertView != null){
			view = convertView;
			holder = (ViewHolder) convertView.getTag();
		}else{
			view = View.inflate(mContext, R.layout.global_hotel_restruct_select_traveler_item, null);
			holder = new ViewHolder();
			holder.cbCheck = (CheckBox) view
					.findViewById(R.id.cb_check);
			holder.tvName = (TextView) view
					.findViewById(R.id.tv_name);
			holder.tvSelectCustomerTips = (TextView) view.findViewById(R.id.tv_select_customer_tips);
			view.setTag(holder);
		}
		
		final GlobalHotelCustomer customer = mCustomers.get(position);
		holder.cbCheck.setChecked(customer.isChecked());
		holder.cbCheck.setEnabled(customer.isEnabled());
		// The name is shown only when both parts are present, last name first.
		if(customer.getLastName() != null && customer.getFirstName() != null) {
			holder.tvName.setText(customer.getLastName() + " " + customer.getFirstName());
		}else {
			holder.tvName.setText("");
		}

		if(customer.isChecked()) {
			// The room number comes from the customer's serial; for example, serial 2 shows
			// 房间2入住人.
			holder.tvSelectCustomerTips.setText("房间" + customer.getSerailNum() + "入住人");
		}else {
			holder.tvSelectCustomerTips.setText("");
		}
		
		holder.tvName.setEnabled(customer.isEnabled());
		
		
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Worked example with 3 rooms: checking A, B and C numbers them 1, 2 and 3.
				// Unchecking A drops the counter to 2 and shifts B and C down to 1 and 2. Checking
				// D then gives it room 3.
				if(customer.isChecked()){
					customer.setChecked(false);
					removeCustomer(customer);
					if(mRoomSerial > 0) {
						mRoomSerial -- ;
					}
					treatReducedRoomSerail(customer.getSerailNum());
				}
				else{
					/*
					 * 这里是对选人的控制,根据房间数量来判断是否需要继续添加
					 */
					if(mRoomNum - getCheckedCustomers().size() == 0) {
						// Reached when the checked list already holds mRoomNum entries; the row
						// stays unchecked, and the counter and listener are left untouched.
						customer.setChecked(false);
						GlobalHotelRestructUtil.showToast(mContext, "每间房只需选择一位入住人", true);
						return;
					}
					customer.setChecked(true);
					addCustomer(customer);
					mRoomSerial ++;
				}
				
				// After a check this is the new count, which becomes the customer's room number.
				// After an uncheck the value is stored on a customer whose label is no longer
				// shown.
				customer.setSerailNum(mRoomSerial);
				// The listener is called without a null check, so setSelectedCustomerListener must
				// be called before the first row tap. The value passed is the number of rooms
				// still without a traveller.
				mlistener.showLackCustomer(mRoomNum - mCheckedCustomers.size());
				notifyDataSetChanged();
			}
		});
		
		return view;
	}
	
	static class ViewHolder{
		CheckBox cbCheck;
		TextView tvName, tvSelectCustomerTips;
	}
	
	
	/**
	 * 已选客人的房间号全部减一
	 */
	protected void treatIncreasedRoomSerail() {
		// A null or empty list returns at once, and only checked customers are changed.
		if(mCustomers == null || mCustomers.size() == 0) return;
		for(GlobalHotelCustomer customer : mCustomers) {
			if(customer.isChecked()) {
				int serailNumCurrent = customer.getSerailNum();
				customer.setSerailNum(serailNumCurrent - 1);
			}
		}
	}
	

	/**
	 * 当删除一位已选定客人时，对应的在它之后的已选客人的房间号要递减
	 * @param changedSerailNum
	 */
	protected void treatReducedRoomSerail(int changedSerailNum) {
		if(mCustomers == null )return;
		for(GlobalHotelCustomer customer : mCustomers){
			if(customer.isChecked()) {
				int serailNumCurrent = customer.getSerailNum();
				// Only numbers above the freed one move down, so the remaining numbers stay
				// contiguous if they were contiguous before.
				if(serailNumCurrent > changedSerailNum) {
					customer.setSerailNum(serailNumCurrent - 1);
				}
			}
		}
	}


	public ArrayList<GlobalHotelCustomer> getCheckedCustomers(){
		if(mCheckedCustomers == null) mCheckedCustomers = new ArrayList<GlobalHotelCustomer>();
		return mCheckedCustomers;
	}
	
	public void addCustomer(GlobalHotelCustomer customer){
		if(mCheckedCustomers == null) mCheckedCustomers = new ArrayList<GlobalHotelCustomer>();
		// Customers are matched by equal first and last names. A match is overwritten in place;
		// otherwise the customer is appended. A customer missing either name part matches nothing,
		// so it is always appended.
		int pos = getInCustomersPos(mCheckedCustomers, customer);
		if(pos != -1)mCheckedCustomers.set(pos, customer);
		else{
			mCheckedCustomers.add(customer);
		}
	}
	
	public void removeCustomer(GlobalHotelCustomer customer){
		if(mCheckedCustomers == null) mCheckedCustomers = new ArrayList<GlobalHotelCustomer>();
		// Removal uses the same name match, so a customer without both name parts is never removed
		// from the list.
		int pos = getInCustomersPos(mCheckedCustomers, customer);
		if(pos != -1){
			mCheckedCustomers.remove(pos);
		}
	}
	
	/**
	 * Returns the index of the first entry whose first and last names both equal the customer's,
	 * or -1. A null name part on either side never matches.
	 */
	private int getInCustomersPos(List<GlobalHotelCustomer> customers , GlobalHotelCustomer customer){
		if(customers != null){
			for(int pos = 0 ; pos < customers.size() ; pos ++){
				GlobalHotelCustomer tempCustomer = customers.get(pos);
				if(tempCustomer.getFirstName() != null 
						&& tempCustomer.getLastName() != null 
						&& customer.getFirstName() != null 
						&& customer.getLastName() != null
						&& tempCustomer.getFirstName().equals(customer.getFirstName())
						&& tempCustomer.getLastName().equals(customer.getLastName())){
					return pos;	
				}
			}
			return -1;
		}
		else return -1;
	}
	
	/**
	 * Uses the same name rule as getInCustomersPos, but reports only whether a match exists.
	 */
	private boolean isInCustomers(List<GlobalHotelCustomer> customers , GlobalHotelCustomer customer){
		if(customers != null){
			for(GlobalHotelCustomer tempCustomer : customers){
				if(tempCustomer.getFirstName() != null 
						&& tempCustomer.getLastName() != null 
						&& customer.getFirstName() != null 
						&& customer.getLastName() != null
						&& tempCustomer.getFirstName().equals(customer.getFirstName())
						&& tempCustomer.getLastName().equals(customer.getLastName())){
					return true;	
				}
			}
			return false;
		}
		else return false;
	}
	
	public void setSelectedCustomerListener(ShowSelectedCustomerListener mlistener) {
		this.mlistener = mlistener;
	}

}

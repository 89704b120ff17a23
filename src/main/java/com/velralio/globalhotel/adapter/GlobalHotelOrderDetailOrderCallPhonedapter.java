/*
 * Lists customer-service phone entries as buttons and passes the tapped entry's tel to the
 * CallBack given at construction, leaving the action itself to the caller. setData ignores a null
 * or empty list, so the previous list and count stay in place. Otherwise it stores the list and
 * refreshes.
 */
package com.velralio.globalhotel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.response.OrderSchedule;

import java.util.List;

public class GlobalHotelOrderDetailOrderCallPhonedapter extends BaseAdapter {
	private CallBack callBack;

	public interface CallBack {
		void call(String tel);
	}

	public GlobalHotelOrderDetailOrderCallPhonedapter(CallBack callBack) {
		this.callBack = callBack;
	}

	public void setData(List<OrderSchedule.CustomerServiceTel> serviceTelsList) {
		if (serviceTelsList == null || serviceTelsList.size() < 1) {
			return;
		}
		this.mServiceTelsList = serviceTelsList;
		this.notifyDataSetChanged();
	}

	private List<OrderSchedule.CustomerServiceTel> mServiceTelsList;

	@Override
	public int getCount() {
		return mServiceTelsList == null ? 0 : mServiceTelsList.size();
	}

	@Override
	public Object getItem(int position) {

		return mServiceTelsList.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The position doubles as the item id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		PhoneHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.global_hotel_order_pop_tel_item, null);
			holder = new PhoneHolder();
			holder.phoneTitle = (Button) convertView.findViewById(R.id.item_popupwindows_tel);
			convertView.setTag(holder);
		} else {
			holder = (PhoneHolder) convertView.getTag();
		}
		// A null entry is skipped, so its button keeps whatever text and listener a recycled row
		// had, or a fresh row's defaults.
		final OrderSchedule.CustomerServiceTel mServiceTel = mServiceTelsList.get(position);
		if (mServiceTel != null) {
			holder.phoneTitle.setText(mServiceTelsList.get(position).title);
			holder.phoneTitle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Reads the tel from the stored list at tap time, using whichever list is
					// current then.
					if (callBack != null) {
						callBack.call(mServiceTelsList.get(position).tel);
					}
				}
			});
		}

		return convertView;
	}

	class PhoneHolder {
		Button phoneTitle;
	}

}

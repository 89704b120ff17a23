/*
 * Draws an order's progress as a timeline, one row per workflow step with a date, time, status and
 * description. setData ignores a null or empty list and keeps the steps already shown. getView
 * inflates or reuses a row, and setDataToView styles it from two flags: isCurPoint highlights the
 * step and hides the line above its dot, while isLastestPoint hides the line below. The list order
 * is taken as given, and the flags, not the position, decide where the line ends.
 */
package com.velralio.globalhotel.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.OrderWorkFlowEntity;

import java.util.List;

/**
 * 订单进度适配器
 * 
 */

public class GlobalHotelOrderDetailOrderWorkFlowAdapter extends BaseAdapter {

	private List<OrderWorkFlowEntity> mList;

	public void setData(List<OrderWorkFlowEntity> list) {
		if (list == null || list.size() < 1) {
			return;
		}
		this.mList = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {

		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		OrderWorkFlowHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.global_hotel_order_detail_order_workflow_lv_item, null);
			holder = new OrderWorkFlowHolder();
			holder.line_up = convertView.findViewById(R.id.line_up);
			holder.line_down = convertView.findViewById(R.id.line_down);
			holder.img_dot = (ImageView) convertView.findViewById(R.id.img_dot);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);

			convertView.setTag(holder);
		} else {
			holder = (OrderWorkFlowHolder) convertView.getTag();
		}

		setDataToView(holder, position);

		return convertView;
	}

	/**
	 * A null entry is skipped entirely, leaving a recycled row with the previous step's content
	 * and style.
	 */
	private void setDataToView(OrderWorkFlowHolder holder, int position) {
		OrderWorkFlowEntity entity = mList.get(position);

		if (entity != null) {
			// Null or empty strings become empty text, so a recycled row never keeps an old value.
			holder.tv_time.setText(TextUtils.isEmpty(entity.time) ? "" : entity.time);
			holder.tv_date.setText(TextUtils.isEmpty(entity.date) ? "" : entity.date);
			holder.tv_status.setText(TextUtils.isEmpty(entity.status) ? "" : entity.status);
			holder.tv_desc.setText(TextUtils.isEmpty(entity.desc) ? "" : entity.desc);

			// Each branch sets the dot image, the upper line and all four colors, so a reused row
			// is fully restyled. For example, a current-step row reused for an earlier step gets
			// the grey color and its upper line back.
			if (entity.isCurPoint) {
				holder.img_dot.setImageResource(R.drawable.icon_jindu_cur);
				holder.line_up.setVisibility(View.INVISIBLE);
				holder.tv_date.setTextColor(Color.parseColor("#4499ff"));
				holder.tv_time.setTextColor(Color.parseColor("#4499ff"));
				holder.tv_status.setTextColor(Color.parseColor("#4499ff"));
				holder.tv_desc.setTextColor(Color.parseColor("#4499ff"));
			} else {
				holder.img_dot.setImageResource(R.drawable.icon_jindu_now);
				holder.line_up.setVisibility(View.VISIBLE);
				holder.tv_date.setTextColor(Color.parseColor("#797C8D"));
				holder.tv_time.setTextColor(Color.parseColor("#797C8D"));
				holder.tv_status.setTextColor(Color.parseColor("#797C8D"));
				holder.tv_desc.setTextColor(Color.parseColor("#797C8D"));
			}

			// Checked separately from isCurPoint, so one row can be both current and last, with
			// both lines hidden.
			if (entity.isLastestPoint) {
				holder.line_down.setVisibility(View.INVISIBLE);
			} else {
				holder.line_down.setVisibility(View.VISIBLE);
			}
		}

	}

	class OrderWorkFlowHolder {
		View line_up;
		View line_down;
		ImageView img_dot;
		TextView tv_time;
		TextView tv_date;
		TextView tv_status;
		TextView tv_desc;

	}

}

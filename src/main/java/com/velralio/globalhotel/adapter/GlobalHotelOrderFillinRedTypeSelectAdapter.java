/*
 * Shows a list of coupon-type choices, each with a title and a selected flag, through the base
 * adapter's create and bind pair. Only title and isSelected affect the row. mRedCodeType and type
 * are carried along for code that reads the chosen item. The row shows whatever the entities say,
 * so the caller sets the flags and refreshes, and several rows or none can appear selected.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.adapter.base.ElongBaseAdapter;
import com.velralio.globalhotel.entity.IHotelProduct;

/**
 * 选择使用的优惠券类型
 * 
 */

public class GlobalHotelOrderFillinRedTypeSelectAdapter extends
		ElongBaseAdapter<GlobalHotelOrderFillinRedTypeSelectAdapter.RedTypeSelectEntity> {

	public GlobalHotelOrderFillinRedTypeSelectAdapter(Context context) {
		super(context);
	}

	public static class RedTypeSelectEntity {
		public String title;
		public boolean isSelected;
		public IHotelProduct.RedCodeType mRedCodeType;
		public int type;
	}

	@Override
	protected void bindViewHolder(int position, ViewHolder viewHolder, View convertView,
			ViewGroup parent) {
		final RedTypeSelectEntity entity = getItem(position);

		TelViewHolder telViewHolder = (TelViewHolder) viewHolder;
		// A null title shows as empty text.
		telViewHolder.tv_name.setText(entity.title != null ? entity.title : "");
		// Both branches set the text color and the icon visibility, so a recycled row drops the
		// previous item's highlight. INVISIBLE keeps the icon's space.
		if (entity.isSelected) {
			telViewHolder.tv_name.setTextColor(Color.parseColor("#4499ff"));
			telViewHolder.img_icon.setVisibility(View.VISIBLE);
		} else {
			telViewHolder.tv_name.setTextColor(Color.parseColor("#333333"));
			telViewHolder.img_icon.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	protected ViewHolder createViewHolder(int position, LayoutInflater inflater, ViewGroup parent) {
		View v = inflater.inflate(R.layout.global_hotel_order_fillin_red_switch_list_item, null);
		TelViewHolder viewHolder = new TelViewHolder(v);
		return viewHolder;
	}

	static class TelViewHolder extends ViewHolder {
		TextView tv_name;
		ImageView img_icon;

		/**
		 * The views are found once for each inflated row and then reused by every bind.
		 */
		public TelViewHolder(View convertView) {
			super(convertView);
			img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
			tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		}
	}

}

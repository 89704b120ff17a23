/*
 * Binds a list of bonus ActivityCode entries to recycled ListView rows, each showing a title, a
 * limit text, a discount amount, an optional booking and check-in line, and a checkbox. A
 * ViewHolder kept in the row's tag saves the view lookups, so getView has to reset every text,
 * width and visibility on each bind. The checkbox only mirrors each entry's isChecked flag, and
 * this adapter attaches no click handling, so the caller must change the flags and refresh the
 * list.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.response.ActivityCode;
import com.velralio.globalhotel.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class GlobalHotelRestructSelectBonusAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Holds the caller's list itself rather than a copy, so later changes to it appear after
	 * notifyDataSetChanged; a null or empty list gives zero rows.
	 */
	private List<ActivityCode> mBonus;

	public GlobalHotelRestructSelectBonusAdapter(Context context, ArrayList<ActivityCode> couponCodes) {
		mContext = context;
		mBonus = couponCodes;
	}

	@Override
	public int getCount() {

		if (mBonus != null && mBonus.size() != 0) {
			return mBonus.size();
		} else {
			return 0;
		}
	}

	@Override
	public ActivityCode getItem(int position) {

		if (mBonus != null && mBonus.size() != 0) {
			return mBonus.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Inflated without a parent; the holder stored in the tag lets a recycled row skip the
			// findViewById calls.
			convertView = View.inflate(mContext, R.layout.global_hotel_restruct_select_bonus_item, null);
			holder = new ViewHolder();
			holder.tvBonusTitle = (TextView) convertView.findViewById(R.id.tv_bonus_title);
			holder.tvDiscountAmount = (TextView) convertView.findViewById(R.id.textViewDiscountAmount);
			holder.rlDiscountAmount = (RelativeLayout) convertView.findViewById(R.id.layoutDiscountAmount);
			holder.tvDistrictDescription = (TextView) convertView.findViewById(R.id.tv_bonus_district_description);
			holder.tvBookingAndCheckInDesc = (TextView) convertView.findViewById(R.id.tv_bonus_book_checkin_date);
			holder.llBonus = (LinearLayout) convertView.findViewById(R.id.ll_bonus);
			holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.cb_select_unusedbonus_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// With no data there is no entry to bind, so the inflated or recycled row is returned
		// unchanged.
		if (mBonus == null || mBonus.size() == 0) {
			return convertView;
		}
		ActivityCode bonus = mBonus.get(position);

		holder.tvBonusTitle.setText(bonus.getTitle());
		holder.tvDistrictDescription.setText(bonus.limitDesc);
		holder.tvDiscountAmount.setText(bonus.codeDiscountAmount);
		// The cast needs the parent of rlDiscountAmount to be a LinearLayout. Amounts longer than
		// three characters get a wider box: "1200" gives 95dp and "50" or null gives 77dp,
		// converted to pixels by Utils.dip2px. The width is set on every bind because a recycled
		// row keeps its old width.
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.rlDiscountAmount.getLayoutParams();
		if (bonus.codeDiscountAmount != null && bonus.codeDiscountAmount.length() > 3) {
			linearParams.width = Utils.dip2px(mContext, 95);
		} else {
			linearParams.width = Utils.dip2px(mContext, 77);
		}
		holder.rlDiscountAmount.setLayoutParams(linearParams);

		// The line is shown only for non-empty text and hidden otherwise, so a recycled row
		// doesn't keep the previous entry's line.
		if (bonus.bookingAndCheckInDesc != null && !TextUtils.isEmpty(bonus.bookingAndCheckInDesc)) {
			holder.tvBookingAndCheckInDesc.setText(bonus.bookingAndCheckInDesc);
			holder.tvBookingAndCheckInDesc.setVisibility(View.VISIBLE);
		} else {
			holder.tvBookingAndCheckInDesc.setVisibility(View.GONE);
		}
		holder.mCheckBox.setChecked(bonus.isChecked);

		return convertView;
	}

	static class ViewHolder {
		TextView tvBonusTitle;
		TextView tvDistrictDescription;
		TextView tvDiscountAmount;// 优惠金额
		RelativeLayout rlDiscountAmount;// 优惠金额布局
		TextView tvBookingAndCheckInDesc;
		LinearLayout llBonus;
		CheckBox mCheckBox;
	}
}

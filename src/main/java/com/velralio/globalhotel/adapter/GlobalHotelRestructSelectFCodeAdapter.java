/*
 * Binds F-code ActivityCode entries to recycled ListView rows showing a title, a description and a
 * limit text, optional booking, check-in and remaining-use lines, and a checkbox driven by each
 * entry's isChecked flag. The three-argument constructor seeds those flags from a chosen code.
 * Afterwards a checkbox click rewrites the flags across the whole list, refreshes the rows and
 * calls the registered OnListViewItemClickListener. Click handling is attached in getView only
 * when that listener is already set, so setUnusedViewListener has to be called before the rows are
 * bound.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.response.ActivityCode;

import java.util.ArrayList;
import java.util.List;

public class GlobalHotelRestructSelectFCodeAdapter extends BaseAdapter {

	private Context mContext;
	private List<ActivityCode> mFCodeCodes;

	public GlobalHotelRestructSelectFCodeAdapter(Context context, List<ActivityCode> fcodeCodes) {
		mContext = context;
		mFCodeCodes = fcodeCodes;
	}

	/**
	 * Lists the codes and marks the one whose coupon code equals checkedCode's.
	 */
	public GlobalHotelRestructSelectFCodeAdapter(Context context, List<? extends ActivityCode> fcodeCodes,
			ActivityCode checkedCode) {
		// The copy lets the wildcard list fit the field, but the ActivityCode objects are shared,
		// so the flags set below also change the caller's entries.
		this(context, fcodeCodes == null ? null : new ArrayList<ActivityCode>(fcodeCodes));
		// If checkedCode or its couponCode is null, the flags stay as given. Otherwise two entries
		// that share the matching code are both ticked, and an entry whose couponCode is null is
		// never ticked.
		if (fcodeCodes != null && checkedCode != null && checkedCode.couponCode != null) {
			for (ActivityCode code : fcodeCodes) {
				code.isChecked = checkedCode.couponCode.equals(code.couponCode);
			}
		}
	}

	public interface OnListViewItemClickListener {
		void OnUpdateUnusedFocdeView();
	}

	private OnListViewItemClickListener mUnusedViewListener;

	public void setUnusedViewListener(OnListViewItemClickListener listener) {
		mUnusedViewListener = listener;
	}

	@Override
	public int getCount() {
		if (mFCodeCodes != null && mFCodeCodes.size() != 0) {
			return mFCodeCodes.size();
		} else {
			return 0;
		}

	}

	@Override
	public ActivityCode getItem(int position) {
		if (mFCodeCodes != null && mFCodeCodes.size() != 0) {
			return mFCodeCodes.get(position);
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
			convertView = View.inflate(mContext, R.layout.global_hotel_restruct_select_fcode_item, null);
			holder = new ViewHolder();
			holder.tvFCodeTitle = (TextView) convertView.findViewById(R.id.tv_fcode_title);
			holder.tvOriginalPriceDescription = (TextView) convertView.findViewById(R.id.tv_fcode_originalprice_desription);
			holder.tvDistrictDescription = (TextView) convertView.findViewById(R.id.tv_fcode_district_description);
			holder.tvBookingDate = (TextView) convertView.findViewById(R.id.tv_fcode_booking_date);
			holder.tvCheckinDate = (TextView) convertView.findViewById(R.id.tv_fcode_checkin_date);
			holder.llFCode = (LinearLayout) convertView.findViewById(R.id.ll_fcode);
			holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.cb_select_unusedfcode_check);
			holder.tvSurplusTimes = (TextView) convertView.findViewById(R.id.tv_fcode_surplus_times);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (mFCodeCodes == null || mFCodeCodes.size() == 0) {
			return convertView;
		}
		ActivityCode activityCode = mFCodeCodes.get(position);
		holder.tvDistrictDescription.setText(activityCode.limitDesc);
		// Each optional line is set and shown, or hidden, on every bind, since a recycled row may
		// still show the previous entry's text.
		if (activityCode.bookingTimeDesc != null && !TextUtils.isEmpty(activityCode.bookingTimeDesc)) {
			holder.tvBookingDate.setText(activityCode.bookingTimeDesc);
			holder.tvBookingDate.setVisibility(View.VISIBLE);
		} else {
			holder.tvBookingDate.setVisibility(View.GONE);
		}
		if (activityCode.checkInDesc != null && !TextUtils.isEmpty(activityCode.checkInDesc)) {
			holder.tvCheckinDate.setText(activityCode.checkInDesc);
			holder.tvCheckinDate.setVisibility(View.VISIBLE);
		} else {
			holder.tvCheckinDate.setVisibility(View.GONE);
		}
		holder.tvFCodeTitle.setText(activityCode.getTitle());
		holder.tvOriginalPriceDescription.setText(activityCode.getDesc());

		if (activityCode.useTimeDesc != null && !TextUtils.isEmpty(activityCode.useTimeDesc)) {
			holder.tvSurplusTimes.setText(activityCode.useTimeDesc);
			holder.tvSurplusTimes.setVisibility(View.VISIBLE);
		} else {
			holder.tvSurplusTimes.setVisibility(View.GONE);
		}

		holder.mCheckBox.setChecked(activityCode.isChecked);
		if (mUnusedViewListener != null) {
			// Ticking a row unticks the others and tells the screen, which unticks "don't use".
			final ActivityCode checked = activityCode;
			// The listener is replaced on every bind, so it always refers to the entry this row
			// now shows.
			holder.mCheckBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					for (ActivityCode code : mFCodeCodes) {
						// Matching is by identity, so only the clicked object is ticked even if
						// others share its couponCode. Clicking a ticked box unticks the CheckBox
						// for a moment, but this loop ticks it again and the refresh rebinds it as
						// checked, so a click never clears the selection.
						code.isChecked = code == checked;
					}
					notifyDataSetChanged();
					mUnusedViewListener.OnUpdateUnusedFocdeView();
				}
			});
		}

		return convertView;
	}

	static class ViewHolder {
		TextView tvFCodeTitle;
		TextView tvOriginalPriceDescription;
		TextView tvDistrictDescription;
		TextView tvBookingDate;
		TextView tvCheckinDate;
		TextView tvSurplusTimes;
		LinearLayout llFCode;
		CheckBox mCheckBox;

	}
}

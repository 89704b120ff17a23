/*
 * Lists orders that can still be reviewed, each row showing the hotel name, room type and check-in
 * text. The adapter keeps a reference to the caller's list and reads it directly on each getCount,
 * getItem and getView. Tapping a row's comment text opens GlobalHotelCommentFillinActivity for
 * that order and records a click event.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.android.globalhotel.handy.annotation.injectview.BindView;
import com.velralio.globalhotel.activity.GlobalHotelCommentFillinActivity;
import com.velralio.globalhotel.entity.CanCommentOrderItem;
import com.velralio.globalhotel.utils.DataCollectUtils;

import java.util.List;

public class NeedCommentAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * The caller's list is stored by reference, so later changes to it take effect on the next
	 * notifyDataSetChanged.
	 */
	private List<CanCommentOrderItem> mComments;

	public NeedCommentAdapter(Context context,
			List<CanCommentOrderItem> comments) {
		this.mContext = context;
		this.mComments = comments;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return (mComments == null || mComments.size() == 0) ? 0
				: mComments.size();
	}

	@Override
	public CanCommentOrderItem getItem(int position) {
		// Returns null when the list is null or empty; otherwise position must be in range.
		return (mComments == null || mComments.size() == 0) ? null : mComments
				.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Views are inflated once and their child views cached in a ViewHolder kept in the tag;
		// recycled rows reuse them.
		if (convertView == null) {
			convertView = View.inflate(this.mContext, R.layout.comment_item,
					null);
			holder = new ViewHolder();
			holder.checkin_info = (TextView) convertView
					.findViewById(R.id.checkin_info);
			holder.hotel_name = (TextView) convertView
					.findViewById(R.id.hotel_name);
			holder.room_name = (TextView) convertView
					.findViewById(R.id.room_name);
			holder.go_comment = (TextView) convertView
					.findViewById(R.id.go_comment);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every field and the click listener are overwritten on each bind so a recycled row never
		// keeps the previous order's data.
		if (mComments != null && mComments.size() != 0) {
			final CanCommentOrderItem canCommentOrderItem = mComments
					.get(position);
			holder.hotel_name.setText(canCommentOrderItem.hotelName);
			holder.room_name.setText(canCommentOrderItem.roomTypeName);
			holder.checkin_info.setText(canCommentOrderItem.checkInStr);
			holder.go_comment.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							GlobalHotelCommentFillinActivity.class);
					// The fill-in screen receives only the order id under the "orderId" key.
					intent.putExtra("orderId", canCommentOrderItem.orderID);
					mContext.startActivity(intent);
					// The click is logged under the comment-success page name after the activity
					// is started.
					DataCollectUtils.recordClickEvent("ihotelCommentSucPage", "comment_writecomment");
				}
			});
		}
		return convertView;
	}

	class ViewHolder {
		@BindView(R.id.checkin_info)
		TextView checkin_info;
		@BindView(R.id.hotel_name)
		TextView hotel_name;
		@BindView(R.id.room_name)
		TextView room_name;
		@BindView(R.id.go_comment)
		TextView go_comment;
	}
}

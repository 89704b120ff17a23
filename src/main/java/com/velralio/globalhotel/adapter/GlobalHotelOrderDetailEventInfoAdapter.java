/*
 * Binds the event reminders of an order detail, each with a title, a description and an optional
 * url, through the base adapter's createViewHolder and bindViewHolder pair. When an item has a
 * url, both the url view and the title become tappable. Either tap reports the row position to a
 * listener set through setmOnItemLinkTextClickListener. The listener is read at tap time, so it
 * can be set after the rows are bound.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.adapter.base.ElongBaseAdapter;
import com.velralio.globalhotel.entity.GlobalHotelOrderDetailEventEntity;

/**
 * 事件内容提醒
 * 
 */

public class GlobalHotelOrderDetailEventInfoAdapter extends
		ElongBaseAdapter<GlobalHotelOrderDetailEventEntity.GlobalHotelOrderDetailEventItem> {
	/**
	 * May stay null; every tap checks it before calling.
	 */
	OnItemLinkTextClickListener mOnItemLinkTextClickListener;

	public interface OnItemLinkTextClickListener {
		void onLinkTextClick(int position);
	}

	public GlobalHotelOrderDetailEventInfoAdapter(Context context) {
		super(context);
	}

	@Override
	protected void bindViewHolder(final int position, ViewHolder viewHolder, View convertView,
			ViewGroup parent) {
		final GlobalHotelOrderDetailEventEntity.GlobalHotelOrderDetailEventItem entity = getItem(position);

		TelViewHolder telViewHolder = (TelViewHolder) viewHolder;
		telViewHolder.tv_title.setText(entity.title != null ? entity.title : "");
		// Clears any title listener left on a recycled row first, so a row without a url does not
		// keep the tap handler of an earlier item that had one.
		telViewHolder.tv_title.setOnClickListener(null);
		telViewHolder.tv_desc.setText(entity.desc == null ? "" : entity.desc);
		// TextUtils.isEmpty treats both null and an empty string as no link. In that case the url
		// view becomes GONE and takes no space.
		if (!TextUtils.isEmpty(entity.url)) {
			telViewHolder.tv_url.setVisibility(View.VISIBLE);
			telViewHolder.tv_url.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mOnItemLinkTextClickListener != null) {
						mOnItemLinkTextClickListener.onLinkTextClick(position);
					}
				}
			});
			telViewHolder.tv_title.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mOnItemLinkTextClickListener != null) {
						mOnItemLinkTextClickListener.onLinkTextClick(position);
					}
				}
			});
		} else {
			telViewHolder.tv_url.setVisibility(View.GONE);
		}
	}

	@Override
	protected ViewHolder createViewHolder(int position, LayoutInflater inflater, ViewGroup parent) {
		View v = inflater.inflate(R.layout.global_hotel_order_detail_event_info_list_item, null);

		TelViewHolder viewHolder = new TelViewHolder(v);
		return viewHolder;
	}

	/**
	 * Looks up the three text views once, when the holder is created, so binding only sets their
	 * content.
	 */
	static class TelViewHolder extends ViewHolder {
		TextView tv_title;
		TextView tv_desc;
		TextView tv_url;

		public TelViewHolder(View convertView) {
			super(convertView);
			tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
			tv_url = (TextView) convertView.findViewById(R.id.tv_url);
		}
	}

	public void setmOnItemLinkTextClickListener(
			OnItemLinkTextClickListener mOnItemLinkTextClickListener) {
		this.mOnItemLinkTextClickListener = mOnItemLinkTextClickListener;
	}
}

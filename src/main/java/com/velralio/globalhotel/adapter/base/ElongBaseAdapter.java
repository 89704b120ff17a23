/*
 * A generic BaseAdapter that keeps items of type T in a list and answers count, item and id from
 * it. getView handles recycling: with no reusable row it asks createViewHolder for a holder,
 * stores the holder as the row's tag, then always calls bindViewHolder. Subclasses implement only
 * those two hooks.
 */
package com.velralio.globalhotel.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over items of type T: subclasses create a ViewHolder for a new row and bind an item
 * into it; the holder rides on the row view as its tag.
 */
public abstract class ElongBaseAdapter<T> extends BaseAdapter {
	protected Context mContext;
	/**
	 * Never null; getItems hands out this live list, so direct changes need notifyDataSetChanged
	 * to show.
	 */
	protected List<T> mItems = new ArrayList<T>();
	private LayoutInflater mInflater;

	public ElongBaseAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	public void setItems(List<T> items) {
		// The caller's list is kept by reference, with null turned into an empty list.
		mItems = items == null ? new ArrayList<T>() : items;
		notifyDataSetChanged();
	}

	public List<T> getItems() {
		return mItems;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public T getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled view whose tag is not a ViewHolder is not reused; a new holder and row are
		// made instead.
		if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
			holder = createViewHolder(position, mInflater, parent);
			// The row returned is the holder's root view, so the holder and row stay paired
			// through the tag.
			convertView = holder.convertView;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		bindViewHolder(position, holder, convertView, parent);
		return convertView;
	}

	protected abstract ViewHolder createViewHolder(int position, LayoutInflater inflater, ViewGroup parent);

	protected abstract void bindViewHolder(int position, ViewHolder viewHolder, View convertView, ViewGroup parent);

	public static class ViewHolder {
		public View convertView;

		public ViewHolder(View convertView) {
			this.convertView = convertView;
		}
	}
}

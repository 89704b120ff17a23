/*
 * Shows a list of BaseItem rows: each item's getItemType picks a view from ItemViewFactory, and
 * that view binds the item. Recycled views are reused when they are already BaseItemViews, and
 * setItems replaces the list and redraws.
 */
package com.velralio.globalhotel.adapter.item_adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.utils.ItemViewFactory;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of BaseItem rows: each item's type picks its view from ItemViewFactory, and the
 * view binds the item.
 */
public class ItemViewAdapter extends BaseAdapter {
	/**
	 * Never null; setItems turns null into an empty list.
	 */
	private List<? extends BaseItem> mItems = new ArrayList<BaseItem>();

	public void setItems(List<? extends BaseItem> items) {
		mItems = items == null ? new ArrayList<BaseItem>() : items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public BaseItem getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Every getItemType value must lie between 0 and ITEM_COUNT minus one for ListView
		// recycling to work.
		return ItemViewFactory.ITEM_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position).getItemType();
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses any recycled BaseItemView, relying on ListView passing only views from rows of
		// the same type.
		BaseItemView itemView = convertView instanceof BaseItemView ? (BaseItemView) convertView
				: createItemViewByType(position, parent);
		itemView.bindData(getItem(position));
		return itemView;
	}

	protected BaseItemView createItemViewByType(int position, ViewGroup parent) {
		// The factory builds the view for this row's type using the parent's Context.
		return ItemViewFactory.getBaseItemViewByType(getItemViewType(position), parent.getContext());
	}
}

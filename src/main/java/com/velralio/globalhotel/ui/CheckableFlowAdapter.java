package com.velralio.globalhotel.ui;

import android.view.View;

import com.velralio.globalhotel.widget.FlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Items of a CheckableFlowLayout: makes each item's view, tells which items may be checked and
 * which are checked at first.
 */
public abstract class CheckableFlowAdapter<T> {
	protected List<T> mTagDatas;
	private final Set<Integer> mCheckedPosList = new HashSet<Integer>();
	private OnDataChangedListener mOnDataChangedListener;

	public CheckableFlowAdapter(List<T> datas) {
		mTagDatas = datas == null ? new ArrayList<T>() : datas;
	}

	public int getCount() {
		return mTagDatas.size();
	}

	public T getItem(int position) {
		return mTagDatas.get(position);
	}

	/**
	 * Positions checked when the layout shows the items.
	 */
	public void setSelectedList(int... poss) {
		mCheckedPosList.clear();
		for (int pos : poss) {
			mCheckedPosList.add(pos);
		}
		notifyDataChanged();
	}

	Set<Integer> getPreCheckedList() {
		return mCheckedPosList;
	}

	public void notifyDataChanged() {
		if (mOnDataChangedListener != null) {
			mOnDataChangedListener.onChanged();
		}
	}

	void setOnDataChangedListener(OnDataChangedListener listener) {
		mOnDataChangedListener = listener;
	}

	public abstract View getView(FlowLayout parent, int position, T t);

	/**
	 * Whether the item may be checked.
	 */
	public abstract boolean isItemEnable(int position);

	interface OnDataChangedListener {
		void onChanged();
	}
}

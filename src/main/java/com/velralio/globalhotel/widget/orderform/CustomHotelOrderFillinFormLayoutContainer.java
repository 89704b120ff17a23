/*
 * Builds the whole custom order form as one CustomHotelOrderFillinFormLayout per question, stacked
 * at full width. setData keeps the given list itself and rebuilds the children, giving each the
 * listener that is current at that moment. setCheckListener must therefore be called before
 * setData for clicks to reach the listener. checkError walks the children in order and stops at
 * the first failing question, so at most one toast appears.
 */
package com.velralio.globalhotel.widget.orderform;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class CustomHotelOrderFillinFormLayoutContainer extends LinearLayout {

	public CustomHotelOrderFillinFormLayoutContainer(Context context) {
		super(context);
		initView();
	}

	public CustomHotelOrderFillinFormLayoutContainer(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public CustomHotelOrderFillinFormLayoutContainer(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	enum ORDER_FORM_TYPE {
		RADIO("0"), MUTIPLE("1");

		private String order_type;

		ORDER_FORM_TYPE(String order_type) {
			this.order_type = order_type;
		}
	}

	private void initView() {

	}

	private OnCheckListener checkListener;

	ArrayList<OrderFormDataItem> mList = new ArrayList<OrderFormDataItem>();

	public void setData(ArrayList<OrderFormDataItem> mList) {
		// Stored rather than copied, so getData returns this same list, whose option flags reflect
		// the user's clicks.
		this.mList = mList;
		notifyData();
	}

	public ArrayList<OrderFormDataItem> getData() {
		return mList;
	}

	private void notifyData() {
		// Removing the old rows first means repeated setData calls replace the form instead of
		// extending it.
		removeAllViews();
		for (int i = 0; i < mList.size(); i++) {
			OrderFormDataItem item = mList.get(i);
			CustomHotelOrderFillinFormLayout mLayout = new CustomHotelOrderFillinFormLayout(
					getContext());
			mLayout.setData(item,checkListener);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			addView(mLayout, lp);
		}
	}

	public boolean checkError() {
		for (int i = 0; i < getChildCount(); i++) {
			View v = getChildAt(i);
			// Other child types are skipped and never fail validation.
			if (v instanceof CustomHotelOrderFillinFormLayout) {
				CustomHotelOrderFillinFormLayout mLayout = (CustomHotelOrderFillinFormLayout) v;
				if (!mLayout.checkError()) {
					return false;
				}
			}
		}
		return true;
	}

	public void setCheckListener(OnCheckListener checkListener) {
		this.checkListener = checkListener;
	}

	public interface OnCheckListener {
		public void onCheckedClick(OrderFormDataValueItem item);

		public void onUnCheckedClick(OrderFormDataValueItem item);
	}
}

/*
 * Shows one order-form question as a title above an item container, both taken from an inflated
 * layout. setData stores the question and passes its type, required flag, options and listener
 * down to the container. checkError counts the checked options and, for a required question with
 * none checked, shows a toast naming the title. ORDER_FORM_TYPE maps the type string to a kind.
 */
package com.velralio.globalhotel.widget.orderform;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velralio.android.globalhotel.R;

public class CustomHotelOrderFillinFormLayout extends LinearLayout {

	public CustomHotelOrderFillinFormLayout(Context context) {
		super(context);
		initView();
	}

	public CustomHotelOrderFillinFormLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public CustomHotelOrderFillinFormLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	TextView tv;
	CustomHotelOrderFillinFormItemContainer container;

	private void initView() {
		View v = LayoutInflater.from(getContext()).inflate(
				R.layout.global_hotel_order_custom_form, null);
		tv = (TextView) v.findViewById(R.id.title);
		container = (CustomHotelOrderFillinFormItemContainer) v
				.findViewById(R.id.order_form_container);
		// The inflated layout is added as a single child, so this view wraps it rather than
		// holding the title and container directly.
		addView(v);
	}

	OrderFormDataItem mOrderFormDataItem;
	CustomHotelOrderFillinFormLayoutContainer.OnCheckListener checkListener;

	public void setData(OrderFormDataItem mOrderFormDataItem,
			CustomHotelOrderFillinFormLayoutContainer.OnCheckListener checkListener) {
		this.mOrderFormDataItem = mOrderFormDataItem;
		this.checkListener = checkListener;
		notifyData();
	}

	private void notifyData() {
		tv.setText(mOrderFormDataItem.title);
		// selected == 1 marks the question as required; the container mutates these same option
		// objects when clicked.
		container.setData(ORDER_FORM_TYPE.getOrderType(mOrderFormDataItem.type),
							mOrderFormDataItem.selected == 1,
							mOrderFormDataItem.values, checkListener);
	}

	public boolean checkError() {
		// With no data set, the question fails validation and no toast is shown.
		if (mOrderFormDataItem == null){
			return false;
		}

		int selectCount = 0;
		for (int i = 0; i < mOrderFormDataItem.values.size(); i++) {
			if (mOrderFormDataItem.values.get(i).checked == 1) {
				selectCount++;
			}
		}
		// Example: a required question with options all at 0 gives selectCount 0, so the toast
		// appears and false is returned; an optional one returns true.
		if (selectCount == 0 && mOrderFormDataItem.selected == 1) {
			Toast.makeText(getContext(), "请选择" + mOrderFormDataItem.title, Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		return true;
	}

	public static enum ORDER_FORM_TYPE {
		NOTKNOW(""), RADIO("radio"), MUTIPLE("mutiple");

		String order_type;

		ORDER_FORM_TYPE(String order_type) {
			this.order_type = order_type;
		}

		/**
		 * Only an exact "radio" match yields RADIO; null, "mutiple" or any other string yields
		 * NOTKNOW, which the item container does not render.
		 */
		public static ORDER_FORM_TYPE getOrderType(String type) {
			return RADIO.order_type.equals(type) ? RADIO : NOTKNOW;
		}
	}

}

/*
 * Renders the options of one order-form question as a row of checkbox views and makes them behave
 * as a single choice. setData copies the option list and rebuilds the children. Each click runs
 * doWithClickItem, which flips the clicked option, clears every other option, reports the change
 * to the shared listener and rebuilds again. Only the RADIO type renders or reacts; for any other
 * type the container stays empty.
 */
package com.velralio.globalhotel.widget.orderform;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;

import java.util.ArrayList;

public class CustomHotelOrderFillinFormItemContainer extends LinearLayout {

	public CustomHotelOrderFillinFormItemContainer(Context context) {
		super(context);
		initView();
	}

	public CustomHotelOrderFillinFormItemContainer(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public CustomHotelOrderFillinFormItemContainer(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	CustomHotelOrderFillinFormLayout.ORDER_FORM_TYPE form_type = CustomHotelOrderFillinFormLayout.ORDER_FORM_TYPE.RADIO;
	ArrayList<OrderFormDataValueItem> mList = new ArrayList<OrderFormDataValueItem>();
	/**
	 * True when the question is required; it blocks unchecking the one checked option.
	 */
	boolean isMustSelected;
	CustomHotelOrderFillinFormLayoutContainer.OnCheckListener checkListener;
	private void initView() {

	}

	public void setData(CustomHotelOrderFillinFormLayout.ORDER_FORM_TYPE form_type, boolean isMustSelected,ArrayList<OrderFormDataValueItem> mList,
			CustomHotelOrderFillinFormLayoutContainer.OnCheckListener checkListener) {
		this.form_type = form_type;
		// Only the list is copied, so later changes to checked write into the caller's option
		// objects, which the parent layout reads when validating.
		this.mList.clear();
		this.mList.addAll(mList);
		this.isMustSelected = isMustSelected;
		this.checkListener = checkListener;
		notifyData();
	}

	private void notifyData() {
		// Clearing first means each rebuild replaces the rows instead of appending to them.
		removeAllViews();
		if (form_type.equals(CustomHotelOrderFillinFormLayout.ORDER_FORM_TYPE.RADIO)) {

			for (final OrderFormDataValueItem item : mList) {
				View v = LayoutInflater.from(getContext()).inflate(
						R.layout.global_hotel_order_custom_form_item_radio,
						null);
				CheckBox cb = (CheckBox) v.findViewById(R.id.checkbox);
				TextView tv = (TextView) v.findViewById(R.id.text);
				// Only checked == 1 ticks the box; any other value shows it unticked.
				cb.setChecked(item.checked == 1);
				tv.setText(item.name != null ? item.name : "");
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				// Weight 1 gives each option an equal share of the container's space along its
				// orientation.
				lp.weight = 1;
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						doWithClickItem(item);
					}
				});
				addView(v, lp);
			}
		}
	}
	/**
	 * Example: options A (checked 1) and B (checked 0) on an optional question, user clicks B. A
	 * is set to 0, B flips to 1, and onCheckedClick(B) fires.
	 */
	public void doWithClickItem(OrderFormDataValueItem mOrderFormDataValueItem) {
		if (form_type.equals(CustomHotelOrderFillinFormLayout.ORDER_FORM_TYPE.RADIO)) {

			for (OrderFormDataValueItem item : mList) {
				// OrderFormDataValueItem does not override equals, so this matches the clicked
				// object itself.
				if (item.equals(mOrderFormDataValueItem)) {
					if (isMustSelected && mOrderFormDataValueItem.checked == 1) {
						// a required choice cannot be unchecked
					} else {
						// Toggles the clicked option, so clicking a checked optional option
						// unchecks it and leaves nothing selected.
						item.checked = mOrderFormDataValueItem.checked == 1 ? 0
								: 1;
						if (item.checked == 0) {
							checkListener.onUnCheckedClick(item);
						} else {
							checkListener.onCheckedClick(item);
						}
					}

				} else {
					// Every other option is cleared, even when the click itself was ignored.
					item.checked = 0;
				}
			}
			// Rebuilds all views so the checkboxes show the new flags.
			notifyData();
		}
	}
}

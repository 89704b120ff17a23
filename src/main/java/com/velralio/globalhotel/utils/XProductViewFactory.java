/*
 * Maps an item type to a new item view. Type 0 gives a TravelInsuranceItemView for the given
 * context, and any other type falls through the switch and returns null, so callers receive null
 * for unknown types.
 */
package com.velralio.globalhotel.utils;

import android.content.Context;

import com.velralio.globalhotel.entity.item.TravelInsuranceItem;
import com.velralio.globalhotel.widget.item_view.TravelInsuranceItemView;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;

public class XProductViewFactory {
	public static final int ITEM_COUNT = 1;
	public static final int ITEM_TYPE_TRAVEL_INSURANCE = 0;

	public static BaseItemView getBaseItemViewByType(int type, Context context) {
		BaseItemView<TravelInsuranceItem> baseItemView = null;
		switch (type) {
		case ITEM_TYPE_TRAVEL_INSURANCE:
			// 旅游保险
			baseItemView = new TravelInsuranceItemView(context);
			break;
		}

		return baseItemView;
	}
}

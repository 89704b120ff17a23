/*
 * Carries the public fields behind a travel insurance entry, such as its users, description texts,
 * total price, status and size numbers, and link. It reports the type constant that the view
 * factory uses to build its view.
 */
package com.velralio.globalhotel.entity.item;

import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.entity.response.TravelInsuranceUser;
import com.velralio.globalhotel.utils.XProductViewFactory;

import java.math.BigDecimal;
import java.util.List;

public class TravelInsuranceItem extends BaseItem {

	public boolean switchStatus;
	public List<TravelInsuranceUser> travelInsuranceUserList;
	public String desc;
	public String priceDesc;
	public BigDecimal insuranceTotal;
	public int status;
	public int maxSize;
	public int currentNumber;
	public String url;

	@Override
	public int getItemType() {
		return XProductViewFactory.ITEM_TYPE_TRAVEL_INSURANCE;
	}

}

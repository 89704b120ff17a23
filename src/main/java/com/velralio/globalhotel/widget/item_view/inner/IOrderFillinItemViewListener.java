/*
 * Callbacks an order fill-in item view raises: room count changes, special-need clicks, contact
 * picking and area-code requests.
 */
package com.velralio.globalhotel.widget.item_view.inner;

import com.velralio.globalhotel.entity.IHotelProduct;

public interface IOrderFillinItemViewListener {

	void onRoomNumChange(int roomNum);

	void onSpecailNeedLayoutClick(IHotelProduct product);

	void openSystemPhoneContact();

	void openCustomerPhoneContact(String phoneStr);

	void getAreaCode();

}

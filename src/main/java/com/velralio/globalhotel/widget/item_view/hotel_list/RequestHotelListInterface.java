/*
 * Callback that takes an IHotelListV2Req when a hotel list request is made.
 */
package com.velralio.globalhotel.widget.item_view.hotel_list;

import com.velralio.globalhotel.entity.request.IHotelListV2Req;

public interface RequestHotelListInterface {
	public void onRequest(IHotelListV2Req request);
}

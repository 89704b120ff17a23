/*
 * Callback for the no-results filter tags: one tag removed, or the clear-all tag tapped.
 */
package com.velralio.globalhotel.widget.item_view.hotel_list;

import com.velralio.globalhotel.entity.FilterNoRoomItem;

public interface FilterNullItemClickCallBack {
	void onDelFilterNoRoomItem(FilterNoRoomItem filterNoRoomItem);
	void onDelAllFilterNoRoomItem();
}

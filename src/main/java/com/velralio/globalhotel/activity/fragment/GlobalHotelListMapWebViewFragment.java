package com.velralio.globalhotel.activity.fragment;

/**
 * The map page of the hotel list: a web page showing the hotels on a map. The list hands the page
 * its hotels through the page's "callHotelListMap" callback.
 */
public class GlobalHotelListMapWebViewFragment extends BaseJsBridgeWebViewFragment {

	public void callHotelListMap(String hotelListJson) {
		appCallback("callHotelListMap", hotelListJson);
	}
}

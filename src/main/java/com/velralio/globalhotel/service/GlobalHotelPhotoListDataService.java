package com.velralio.globalhotel.service;

import com.velralio.globalhotel.entity.response.IHotelDetailPicResult;

import java.util.ArrayList;
import java.util.List;

public class GlobalHotelPhotoListDataService {
	
	private List<String> _urls;

	public GlobalHotelPhotoListDataService() {
		_urls = new ArrayList<String>();
	}

	public List<String> get_urls() {
		return _urls;
	}

	/**
	 * Clears and refills the list in place with each image's thumbnail, or its url when it has no
	 * thumbnail; images whose url is null are skipped.
	 */
	public void set_urls(List<IHotelDetailPicResult.IHotelImage> urls) {
		if (_urls != null) {
			_urls.clear();
			for (IHotelDetailPicResult.IHotelImage item : urls) {
				if (item.url != null) {
					_urls.add(item.thumb != null ? item.thumb : item.url);
				}
			}
		}
	}

	public int getCount() {
		return _urls == null ? 0 : _urls.size();
	}

	public String getItem(int position) {
		// Any position outside 0..size-1 gives "".
		return _urls == null ? "" : ((position >= 0 && position <= _urls.size()-1) ? _urls.get(position): "");
	}
}

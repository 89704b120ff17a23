/*
 * Holds the product list behind a hotel detail adapter; it starts empty and is replaced as a whole
 * by setList.
 */
package com.velralio.globalhotel.service;

import com.velralio.globalhotel.entity.IHotelProduct;

import java.util.ArrayList;
import java.util.List;

public class GlobalHotelRestructDetailsAdapteService {
	private List<IHotelProduct> _list;
	
	public GlobalHotelRestructDetailsAdapteService() {
		_list = new ArrayList<IHotelProduct>();
	}
	
	public List<IHotelProduct> getList() {
		return _list;
	}
	
	public void setList(List<IHotelProduct> list) {
		// A null list is ignored and the previous one is kept.
		if (list != null) {
			_list = list;
		}
	}
	
	public IHotelProduct getItem(int position) {
		// Returns null when position is at or past the end of the list.
		return _list != null && _list.size() > position ? _list.get(position) : null;
	}

}

/*
 * Reads a cached city feature response as a two-level filter list: top-level filters for a left
 * column and their sub-filters as children. It also picks out brand or hotel type sub-filters by
 * typeCode. When the response or its filter list is missing or empty, the readers return a blank
 * value: 0, a new empty object, an empty list or "". set_getCityFeatureRespWithArea stores a
 * response after trimming its filters to those listed in regionalLocationGroup.
 */
package com.velralio.globalhotel.service;

import com.velralio.globalhotel.entity.FiltersCondation;
import com.velralio.globalhotel.entity.response.GetCityFeatureResp;

import java.util.ArrayList;
import java.util.List;

public class GetCityFeatureRespService {
	private GetCityFeatureResp _getCityFeatureResp;

	public GetCityFeatureResp get_getCityFeatureResp() {
		return _getCityFeatureResp;
	}

	public void set_getCityFeatureResp(GetCityFeatureResp _getCityFeatureResp) {
		this._getCityFeatureResp = _getCityFeatureResp;
	}

	public int getLeftListViewCount() {
		if (this._getCityFeatureResp != null
			&& this._getCityFeatureResp.filterList != null
			&& this._getCityFeatureResp.filterList.size() != 0) {
			return this._getCityFeatureResp.filterList.size();
		} else {
			return 0;
		}
	}

	/**
	 * When the list is not empty, position must be in range or get throws. An empty list yields a
	 * new blank filter.
	 */
	public FiltersCondation getLeftListViewItem(int position) {
		if (this._getCityFeatureResp != null
			&& this._getCityFeatureResp.filterList != null
			&& this._getCityFeatureResp.filterList.size() != 0) {
			return this._getCityFeatureResp.filterList.get(position);
		} else {
			return new FiltersCondation();
		}
	}

	/**
	 * Returns the item's own sub-list, which can be null even when the item exists.
	 */
	public List<FiltersCondation> getLeftListViewChildItem(int position) {
		if (this._getCityFeatureResp != null
			&& this._getCityFeatureResp.filterList != null
			&& this._getCityFeatureResp.filterList.size() != 0) {
			return this._getCityFeatureResp.filterList.get(position).subFiltersCondations;
		} else {
			return new ArrayList<FiltersCondation>();
		}
	}

	public String getLeftListViewName(int position) {
		if (this._getCityFeatureResp != null
			&& this._getCityFeatureResp.filterList != null
			&& this._getCityFeatureResp.filterList.size() != 0) {
			return this._getCityFeatureResp.filterList.get(position).name;
		} else {
			return "";
		}
	}
	
	public List<FiltersCondation> getHotelBrands(){
		return this.getHotelBrandsType("brand");
	}
	
	public List<FiltersCondation> getHotelTypes(){
		return this.getHotelBrandsType("hotelType");
	}
	
	/**
	 * Stops at the first filter whose typeCode matches. It returns that filter's own sub-list if
	 * the sub-list is non-empty, otherwise an empty list, and it never looks at later filters. No
	 * match also gives an empty list.
	 */
	private List<FiltersCondation> getHotelBrandsType(String typeCode){
		List<FiltersCondation> result = new ArrayList<FiltersCondation>();
		if (this._getCityFeatureResp != null
			&& this._getCityFeatureResp.filterList != null
			&& this._getCityFeatureResp.filterList.size() != 0) {
			for (FiltersCondation f : this._getCityFeatureResp.filterList) {
				if (f.typeCode != null && f.typeCode.equals(typeCode)) {
					if (f.subFiltersCondations != null
						&& f.subFiltersCondations.size() > 0) {
						return f.subFiltersCondations;
					}
					return result;
				}
			}
		}
		return result;
	}

	public List<Integer> getRegionalLocationGroup() {
		if (this._getCityFeatureResp != null
			&& this._getCityFeatureResp.regionalLocationGroup != null) {
			return this._getCityFeatureResp.regionalLocationGroup;
		}
		return new ArrayList<Integer>();
	}

	/**
	 * Keeps only filters whose typeId parses to an id in regionalLocationGroup and that have
	 * sub-filters, then stores the changed argument. For example, with group [2,5] and typeIds "2"
	 * (with subs), "3", "5" (no subs) and "x", only "2" is kept. A null argument, or one missing
	 * either list, leaves the stored response unchanged.
	 */
	public void set_getCityFeatureRespWithArea(
		GetCityFeatureResp getCityFeatureResp) {
		if (getCityFeatureResp != null
			&& getCityFeatureResp.filterList != null
			&& getCityFeatureResp.regionalLocationGroup != null) {
			List<FiltersCondation> newList = new ArrayList<FiltersCondation>();
			int typeID = 0;
			for (FiltersCondation filterCondation : getCityFeatureResp.filterList) {
				try {
					// A null or non-numeric typeId throws NumberFormatException here, so that
					// filter is skipped.
					typeID = Integer.valueOf(filterCondation.typeId);
				} catch (NumberFormatException e) {
					// 无法解析的typeId直接跳过
					continue;
				}
				for (Integer i : getCityFeatureResp.regionalLocationGroup) {
					if (i.intValue() == typeID) {
						if (filterCondation.subFiltersCondations != null
							&& filterCondation.subFiltersCondations.size() > 0) {
							newList.add(filterCondation);
							// Stopping at the first match adds each filter once, even if the group
							// repeats its id.
							break;
						}
					}
				}
			}
			getCityFeatureResp.filterList = newList;
			this._getCityFeatureResp = getCityFeatureResp;
		}
	}
}

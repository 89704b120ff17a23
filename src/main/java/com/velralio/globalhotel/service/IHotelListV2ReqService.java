/*
 * Keeps one hotel-list search request and translates between it and screen-side filter state. A
 * caller first hands in the request with set_iHotelListV2Req. Setters then write price, star,
 * sort, brand, type, facility, date, room and suggestion choices into it, and getters turn them
 * back into slider positions, check arrays and strings. Most methods do nothing or return a
 * default while no request is held. Paging shares the request's page index, and change checks
 * compare whole requests as JSON text.
 */
package com.velralio.globalhotel.service;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.velralio.globalhotel.entity.FiltersCondation;
import com.velralio.globalhotel.entity.GlobalHotelListBackData;
import com.velralio.globalhotel.entity.IHotelRoomPerson;
import com.velralio.globalhotel.entity.IHotelSugDataTypeEntity;
import com.velralio.globalhotel.entity.request.GlobalHotelDetailsRequest;
import com.velralio.globalhotel.entity.request.IHotelListV2Req;
import com.velralio.globalhotel.entity.response.IHotelListV2Result;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class IHotelListV2ReqService implements IMAPIWrongLog {
	/**
	 * The wrapped request, held by reference, so every setter edits the caller's object directly;
	 * null until set_iHotelListV2Req is called.
	 */
	private IHotelListV2Req _iHotelListV2Req;

	/**
	 * The last picked filter-screen location. Each setSugWordInfo overload clears the other source
	 * when it stores its own.
	 */
	public FiltersCondation filtersCondation;
	public IHotelSugDataTypeEntity iHotelSugDataTypeEntity;

	public void setCardNo(String cardNo) {
		// A null card number is ignored, so the stored one is kept.
		if (_iHotelListV2Req != null && cardNo != null) {
			_iHotelListV2Req.cardNo = cardNo;
		}
	}

	public String getCardNo() {
		return _iHotelListV2Req == null ? "" : _iHotelListV2Req.cardNo;
	}

	public String getAdultNumStr() {
		return "" + getAdultNum();
	}

	/**
	 * Reads only the first room; a negative adult count is reported as 0.
	 */
	public int getAdultNum() {
		return (_iHotelListV2Req != null && _iHotelListV2Req.roomInfos != null
				&& _iHotelListV2Req.roomInfos.size() != 0 && _iHotelListV2Req.roomInfos.get(0).adultNum >= 0) ? _iHotelListV2Req.roomInfos.get(0).adultNum
				: 0;
	}

	public String getChildNumStr() {
		return "" + getChildNum();
	}

	/**
	 * Counts the comma-separated ages string rather than reading a child count, e.g. "5,8" gives 2
	 * and a blank string gives 0; String.split drops trailing empties, so "5," gives 1.
	 */
	public int getChildNum() {
		return (_iHotelListV2Req != null && _iHotelListV2Req.roomInfos != null
				&& _iHotelListV2Req.roomInfos.size() != 0 && _iHotelListV2Req.roomInfos.get(0).childAges != null) ? (_iHotelListV2Req.roomInfos.get(0).childAges
				.trim().length() == 0 ? 0
				: _iHotelListV2Req.roomInfos.get(0).childAges.split(",").length)
				: 0;
	}

	/**
	 * Splits the same string without trimming each piece and returns null when it is blank, so
	 * callers must check for null.
	 */
	public String[] getChildAges() {
		return (_iHotelListV2Req != null && _iHotelListV2Req.roomInfos != null
				&& _iHotelListV2Req.roomInfos.size() != 0 && _iHotelListV2Req.roomInfos.get(0).childAges != null) ? (_iHotelListV2Req.roomInfos.get(0).childAges
				.trim().length() == 0 ? null : _iHotelListV2Req.roomInfos.get(0).childAges
				.split(",")) : null;
	}

	public String getChildAgeStr() {
		return (_iHotelListV2Req != null && _iHotelListV2Req.roomInfos != null
				&& _iHotelListV2Req.roomInfos.size() != 0 && _iHotelListV2Req.roomInfos.get(0).childAges != null) ? _iHotelListV2Req.roomInfos
				.get(0).childAges : "";
	}

	/**
	 * The fallback is a new current-time Calendar that is not stored in the request.
	 */
	public Calendar getCheckInDate() {
		return (_iHotelListV2Req != null && _iHotelListV2Req.checkInDate != null) ? _iHotelListV2Req.checkInDate
				: Calendar.getInstance();
	}

	public Calendar getCheckOutDate() {
		return (_iHotelListV2Req != null && _iHotelListV2Req.checkOutDate != null) ? _iHotelListV2Req.checkOutDate
				: Calendar.getInstance();
	}

	public int getRegionId() {
		return _iHotelListV2Req == null ? 0 : _iHotelListV2Req.regionId;
	}

	/**
	 * The fallback list is not attached to the request, so adding to it changes nothing.
	 */
	public List<IHotelListV2Req.IHotelRoomPerson> getRoomInfos() {
		return (_iHotelListV2Req != null && _iHotelListV2Req.roomInfos != null) ? _iHotelListV2Req.roomInfos
				: new ArrayList<IHotelListV2Req.IHotelRoomPerson>();
	}

	/**
	 * Sending the page index back to 0 makes the next load start from the first page after a
	 * filter change.
	 */
	public void onFilterChange() {
		if (_iHotelListV2Req != null) {
			_iHotelListV2Req.pageIndex = 0;
		}
	}

	/**
	 * With no request this returns Integer.MAX_VALUE, which is above any real page index.
	 */
	public int getNowPage() {
		return _iHotelListV2Req == null ? Integer.MAX_VALUE
				: _iHotelListV2Req.pageIndex;
	}

	public void addPageIndex() {
		if (_iHotelListV2Req != null) {
			++_iHotelListV2Req.pageIndex;
		}
	}

	/**
	 * Lowers the page only while it is above 1, e.g. 3 becomes 2 but 1 stays 1.
	 */
	public void reducePageIndex() {
		if (_iHotelListV2Req != null) {
			if (_iHotelListV2Req.pageIndex > 1) {
				--_iHotelListV2Req.pageIndex;
			}
		}
	}

	public IHotelListV2Req get_iHotelListV2Req() {
		return _iHotelListV2Req;
	}

	public void set_iHotelListV2Req(IHotelListV2Req iHotelListV2Req) {
		_iHotelListV2Req = iHotelListV2Req;
	}

	/**
	 * Maps the stored lowest price to a slider position: the unset value -1 gives 0, 500 gives
	 * 500, and anything above 2000 such as 2500 gives 2150.
	 */
	public int getMinPriceShowIndex() {
		int price = 0;
		if (_iHotelListV2Req != null && _iHotelListV2Req.lowestPrice >= 0) {
			price = _iHotelListV2Req.lowestPrice > 2000 ? 2150
					: _iHotelListV2Req.lowestPrice;
		}
		return price;
	}

	/**
	 * 0 or -1 means no upper limit and shows as the top position 2150; 1500 shows as 1500.
	 */
	public int getMaxPriceShowIndex() {
		int price = 2150;
		if (_iHotelListV2Req != null && _iHotelListV2Req.highestPrice > 0) {
			price = _iHotelListV2Req.highestPrice > 2000 ? 2150
					: _iHotelListV2Req.highestPrice;
		}
		return price;
	}

	/**
	 * Reverse of the two getters above: a minimum of 0 is stored as -1, and a maximum above 2000
	 * is stored as -1 for no limit. For example (0, 2150) stores -1 and -1, which reads back as 0
	 * and 2150.
	 */
	public void setPriceFilter(int minPrice, int maxPrice) {
		if (_iHotelListV2Req != null) {
			_iHotelListV2Req.lowestPrice = (minPrice == 0 ? -1 : minPrice);
			_iHotelListV2Req.highestPrice = (maxPrice > 2000 ? -1 : maxPrice);
		}
	}

	/**
	 * Slot 0 means no star limit and slots 1 to 4 stand for levels 2 to 5, e.g.
	 * {false,false,true,true,false} stores [3,4]. An empty choice or an array that is not five
	 * long stores null.
	 */
	public void setStarFilter(boolean[] data) {
		if (_iHotelListV2Req != null) {
			if (data != null && data.length == 5) {
				if (data[0] == true) {
					_iHotelListV2Req.starLevels = null;
				} else {
					_iHotelListV2Req.starLevels = new ArrayList<Integer>();
					_iHotelListV2Req.starLevels.clear();
					if (data[1] == true) {
						_iHotelListV2Req.starLevels.add(2);
					}
					if (data[2] == true) {
						_iHotelListV2Req.starLevels.add(3);
					}
					if (data[3] == true) {
						_iHotelListV2Req.starLevels.add(4);
					}
					if (data[4] == true) {
						_iHotelListV2Req.starLevels.add(5);
					}
					if (_iHotelListV2Req.starLevels.size() == 0) {
						_iHotelListV2Req.starLevels = null;
					}
				}
			} else {
				_iHotelListV2Req.starLevels = null;
			}
		}
	}

	/**
	 * Clears history ids first, so only the history sort carries them. Indexes 0 to 2 keep their
	 * value, 3 stores 5 and 4 stores 11 with the given ids; any other index leaves rankType as it
	 * was.
	 */
	public void setRankType(int index, String hotelHistoryStr) {
		if (_iHotelListV2Req != null) {
			_iHotelListV2Req.historyHotelIds = null;
			switch (index) {
			case 0:
				_iHotelListV2Req.rankType = 0;
				break;
			case 1:
				_iHotelListV2Req.rankType = 1;
				break;
			case 2:
				_iHotelListV2Req.rankType = 2;
				break;
			case 3:
				_iHotelListV2Req.rankType = 5;
				break;
			case 4:
				_iHotelListV2Req.rankType = 11;
				_iHotelListV2Req.historyHotelIds = hotelHistoryStr;
				break;
			default:
				break;
			}
		}
	}

	/**
	 * True for the code 11 that setRankType stores for index 4.
	 */
	public boolean isHistoryRankType() {
		return _iHotelListV2Req.rankType == 11;
	}

	/**
	 * Inverse of setRankType; an unknown code gives 0, the same as the default sort.
	 */
	public int get_rankIndex() {
		if (_iHotelListV2Req != null) {
			switch (_iHotelListV2Req.rankType) {
			case 0:
				return 0;
			case 1:
				return 1;
			case 2:
				return 2;
			case 5:
				return 3;
			case 11:
				return 4;
			default:
				break;
			}
		}
		return 0;
	}

	/**
	 * Null is ignored; the Calendar is stored by reference, so later changes to the caller's
	 * object move the check-in date too.
	 */
	public void setCheckInDate(Calendar calendar) {
		if (_iHotelListV2Req != null && calendar != null) {
			_iHotelListV2Req.checkInDate = calendar;
		}
	}

	public void setCheckOutDate(Calendar calendar) {
		if (_iHotelListV2Req != null && calendar != null) {
			_iHotelListV2Req.checkOutDate = calendar;
		}
	}

	/**
	 * Formats as "MM-dd", e.g. 7 March gives "03-07"; without a date it formats today.
	 */
	public String getCheckInStr() {
		if (_iHotelListV2Req != null && _iHotelListV2Req.checkInDate != null) {
			return _simpleDateFormat.format(_iHotelListV2Req.checkInDate
					.getTime());
		} else {
			return _simpleDateFormat.format(new Date());
		}
	}

	/**
	 * Same as above but "yyyy-MM-dd", the form that carries the year.
	 */
	public String getCheckInStrYMD() {
		if (_iHotelListV2Req != null && _iHotelListV2Req.checkInDate != null) {
			return _simpleDateFormat_YMD.format(_iHotelListV2Req.checkInDate
					.getTime());
		} else {
			return _simpleDateFormat_YMD.format(new Date());
		}
	}

	public String getCheckOutStr() {
		if (_iHotelListV2Req != null && _iHotelListV2Req.checkOutDate != null) {
			return _simpleDateFormat.format(_iHotelListV2Req.checkOutDate
					.getTime());
		} else {
			return _simpleDateFormat.format(new Date());
		}
	}

	public String getCheckOutStrYMD() {
		if (_iHotelListV2Req != null && _iHotelListV2Req.checkOutDate != null) {
			return _simpleDateFormat_YMD.format(_iHotelListV2Req.checkOutDate
					.getTime());
		} else {
			return _simpleDateFormat_YMD.format(new Date());
		}
	}

	/**
	 * Replaces all rooms with one new room copied from roomPerson, which must not be null because
	 * its fields are read directly.
	 */
	public void setRoomPerson(IHotelRoomPerson roomPerson) {
		if (_iHotelListV2Req != null) {
			if (_iHotelListV2Req.roomInfos == null) {
				_iHotelListV2Req.roomInfos = new ArrayList<IHotelListV2Req.IHotelRoomPerson>();
			}
			_iHotelListV2Req.roomInfos.clear();
			IHotelListV2Req.IHotelRoomPerson iHotelRoomPerson = new IHotelListV2Req.IHotelRoomPerson(
					roomPerson.adultNum, roomPerson.childNum,
					roomPerson.childAges);
			_iHotelListV2Req.roomInfos.add(iHotelRoomPerson);
		}

	}

	/**
	 * Reused by every format call and use the default locale and time zone.
	 */
	private SimpleDateFormat _simpleDateFormat = new SimpleDateFormat("MM-dd");
	private SimpleDateFormat _simpleDateFormat_YMD = new SimpleDateFormat(
			"yyyy-MM-dd");

	public IHotelSugDataTypeEntity getiHotelSugDataTypeEntity() {
		return iHotelSugDataTypeEntity;
	}

	/**
	 * Starts a fresh suggestion search by clearing name, hotel id, location, brands, types,
	 * facilities and the filter-screen location. It then takes the region from the city when one
	 * is given; a non-numeric city number makes Integer.parseInt throw.
	 */
	public void setSugWordInfo(IHotelSugDataTypeEntity entity) {
		if (_iHotelListV2Req != null && entity != null) {
			this.iHotelSugDataTypeEntity = entity;
			this.filtersCondation = null;
			_iHotelListV2Req.hotelName = null;
			_iHotelListV2Req.hotelId = 0;
			_iHotelListV2Req.poiInfo = null;
			_iHotelListV2Req.hotelBrands = null;
			_iHotelListV2Req.hotelTypes = null;
			_iHotelListV2Req.hotelFacilities = null;
			if (entity.cityInfo != null) {
				_iHotelListV2Req.regionId = Integer.parseInt(entity.cityInfo.getCityNum());
				_iHotelListV2Req.isGAT = entity.cityInfo.isGAT;
			}
			// Type 0 is free text sent as both name and location word, 1 is one hotel by id, 2 and
			// 6 are a location by id, 3 is one brand and 4 is one hotel type. Any other type
			// leaves only the cleared fields and the region.
			switch (entity.toIListDataType) {
			case 0:
				_iHotelListV2Req.hotelName = entity.composedName;
				_iHotelListV2Req.poiInfo = new IHotelListV2Req.PoiInfo4Req();
				_iHotelListV2Req.poiInfo.word = entity.composedName;
				_iHotelListV2Req.poiInfo.src = 2;
				break;
			case 1:
				_iHotelListV2Req.hotelName = entity.composedName;
				_iHotelListV2Req.hotelId = entity.hotelId;
				_iHotelListV2Req.poiInfo = null;
				break;
			case 2:
			case 6:
				_iHotelListV2Req.poiInfo = new IHotelListV2Req.PoiInfo4Req();
				_iHotelListV2Req.poiInfo.id = entity.locationID;
				_iHotelListV2Req.poiInfo.word = entity.composedName;
				// Runs after the city block, so the location inherits the flag of the newly chosen
				// city when one was given.
				_iHotelListV2Req.poiInfo.isGAT = _iHotelListV2Req.isGAT;
				_iHotelListV2Req.poiInfo.src = 2;
				break;
			case 3:
				if (_iHotelListV2Req.hotelBrands == null) {
					_iHotelListV2Req.hotelBrands = new ArrayList<Integer>();
				}
				_iHotelListV2Req.hotelBrands.clear();
				_iHotelListV2Req.hotelBrands.add(entity.hotelTypeBrand);
				break;
			case 4:
				if (_iHotelListV2Req.hotelTypes == null) {
					_iHotelListV2Req.hotelTypes = new ArrayList<Integer>();
				}
				_iHotelListV2Req.hotelTypes.clear();
				_iHotelListV2Req.hotelTypes.add(entity.hotelTypeBrand);
				break;
			default:
				break;
			}
		}
	}

	public FiltersCondation getFiltersCondation() {
		return filtersCondation;
	}

	/**
	 * Null clears only the location. Otherwise the location is stored with src 1, which separates
	 * it from suggestion locations stored with src 2.
	 */
	public void setSugWordInfo(FiltersCondation entity) {
		if (entity == null) {
			_iHotelListV2Req.poiInfo = null;
		} else {
			iHotelSugDataTypeEntity = null;
			this.filtersCondation = entity;
			_iHotelListV2Req.poiInfo = new IHotelListV2Req.PoiInfo4Req();
			_iHotelListV2Req.poiInfo.id = entity.locationID;
			_iHotelListV2Req.poiInfo.word = entity.name;
			_iHotelListV2Req.poiInfo.src = 1;
		}
	}

	/**
	 * Returns 0 when no location is set.
	 */
	public int getPoiInfoLocationID() {
		return (_iHotelListV2Req != null && _iHotelListV2Req.poiInfo != null) ? _iHotelListV2Req.poiInfo.id
				: 0;
	}

	/**
	 * Inverse of setStarFilter, and it also turns an empty list into null in the request. Levels
	 * outside 2 to 5 are skipped, e.g. [2,5] gives {false,true,false,false,true}, but [1] gives
	 * all false, slot 0 included.
	 */
	public boolean[] getStarLevels() {
		if (_iHotelListV2Req == null) {
			return new boolean[] { true, false, false, false, false };
		} else {
			if (_iHotelListV2Req.starLevels == null
					|| _iHotelListV2Req.starLevels.size() == 0) {
				_iHotelListV2Req.starLevels = null;
				return new boolean[] { true, false, false, false, false };
			} else {
				boolean data[] = new boolean[] { false, false, false, false,
						false };
				for (Integer item : _iHotelListV2Req.starLevels) {
					if (item != null) {
						switch (item) {
						case 2:
							data[1] = true;
							break;
						case 3:
							data[2] = true;
							break;
						case 4:
							data[3] = true;
							break;
						case 5:
							data[4] = true;
							break;
						default:
							break;
						}
					}
				}
				return data;
			}
		}
	}

	/**
	 * Returns the request's own list, so changes to it edit the request; a missing or empty list
	 * gives a new empty one.
	 */
	public List<Integer> getHotelBrands() {
		return (_iHotelListV2Req != null && _iHotelListV2Req.hotelBrands != null && _iHotelListV2Req.hotelBrands
				.size() != 0) ? _iHotelListV2Req.hotelBrands
				: new ArrayList<Integer>();
	}

	/**
	 * Stores the given list and then removes the first 0 by index unless it sits at index 0. So
	 * [3,0,7] becomes [3,7], while [0,3] and [3,7] stay as they are. The caller's list is changed
	 * too, since it is the same object.
	 */
	public void setHotelBrands(List<Integer> hotelBrands) {
		if (_iHotelListV2Req != null) {
			_iHotelListV2Req.hotelBrands = hotelBrands;
			if (hotelBrands != null) {
				int isNoLimitIndex = 0;
				while (isNoLimitIndex < _iHotelListV2Req.hotelBrands.size()) {
					if (_iHotelListV2Req.hotelBrands.get(isNoLimitIndex) == 0) {
						break;
					}
					++isNoLimitIndex;
				}
				if (isNoLimitIndex != 0
						&& isNoLimitIndex < _iHotelListV2Req.hotelBrands.size()) {
					_iHotelListV2Req.hotelBrands.remove(isNoLimitIndex);
				}
			}
		}
	}

	public List<Integer> getHotelTypes() {
		return (_iHotelListV2Req != null && _iHotelListV2Req.hotelTypes != null && _iHotelListV2Req.hotelTypes
				.size() != 0) ? _iHotelListV2Req.hotelTypes
				: new ArrayList<Integer>();
	}

	/**
	 * Same 0-removal rule as setHotelBrands, applied to hotel types.
	 */
	public void setHotelTypes(List<Integer> hotelTypes) {
		if (_iHotelListV2Req != null) {
			_iHotelListV2Req.hotelTypes = hotelTypes;
			if (hotelTypes != null) {
				int isNoLimitIndex = 0;
				while (isNoLimitIndex < _iHotelListV2Req.hotelTypes.size()) {
					if (_iHotelListV2Req.hotelTypes.get(isNoLimitIndex) == 0) {
						break;
					}
					++isNoLimitIndex;
				}
				if (isNoLimitIndex != 0
						&& isNoLimitIndex < _iHotelListV2Req.hotelTypes.size()) {
					_iHotelListV2Req.hotelTypes.remove(isNoLimitIndex);
				}
			}
		}
	}

	public List<Integer> getHotelFacilities() {
		return (_iHotelListV2Req != null && _iHotelListV2Req.hotelFacilities != null &&
						_iHotelListV2Req.hotelFacilities.size() != 0) ? _iHotelListV2Req.hotelFacilities
																		: new ArrayList<Integer>();
	}

	/**
	 * Same 0-removal rule again, applied to facilities.
	 */
	public void setHotelFacilities(List<Integer> hotelFacilities) {
		if (_iHotelListV2Req != null) {
			_iHotelListV2Req.hotelFacilities = hotelFacilities;
			if (hotelFacilities != null) {
				int isNoLimitIndex = 0;
				while (isNoLimitIndex < _iHotelListV2Req.hotelFacilities.size()) {
					if (_iHotelListV2Req.hotelFacilities.get(isNoLimitIndex) == 0) {
						break;
					}
					++isNoLimitIndex;
				}
				if (isNoLimitIndex != 0
						&& isNoLimitIndex < _iHotelListV2Req.hotelFacilities.size()) {
					_iHotelListV2Req.hotelFacilities.remove(isNoLimitIndex);
				}
			}
		}
	}

	/**
	 * Drops every message.
	 */
	@Override
	public void log(String msg) {

	}

	/**
	 * Copies the dates only when both are present, so a half-filled request changes neither.
	 */
	public void setGlobalHotelDetailsRequest(GlobalHotelDetailsRequest entity) {
		if (entity != null && _iHotelListV2Req != null
				&& entity.checkInDate != null && entity.checkOutDate != null) {
			_iHotelListV2Req.checkInDate = entity.checkInDate;
			_iHotelListV2Req.checkOutDate = entity.checkOutDate;
		}
	}

	/**
	 * Returns "" when there is no location or word.
	 */
	public String getPoiNameStr() {
		return (_iHotelListV2Req != null && _iHotelListV2Req.poiInfo != null && _iHotelListV2Req.poiInfo.word != null) ? _iHotelListV2Req.poiInfo.word
				: "";
	}

	/**
	 * Only a non-empty word counts; a location id alone does not.
	 */
	public boolean isHasPoiData() {
		return (_iHotelListV2Req != null && _iHotelListV2Req.poiInfo != null && !TextUtils
				.isEmpty(_iHotelListV2Req.poiInfo.word));
	}

	/**
	 * Kept inside the request, so the flag is part of the JSON that isFilterChanged compares.
	 */
	public void setFromFilter(boolean isFromFilter) {
		if (_iHotelListV2Req != null) {
			_iHotelListV2Req.isFromFilter = isFromFilter;
		}
	}

	public boolean isFromFilter() {
		return _iHotelListV2Req == null ? false : _iHotelListV2Req.isFromFilter;
	}

	/**
	 * Brand and type are reset to empty lists rather than null. The getters and
	 * isBrandsAndTypeHasDataAndFacility read both as no data, but the JSON text used by
	 * isFilterChanged can differ.
	 */
	public void clearWithType(GlobalHotelListActivityService.OldType toDataType) {
		if (toDataType != null && _iHotelListV2Req != null) {
			switch (toDataType) {
			case name:
				_iHotelListV2Req.hotelName = null;
				break;
			case brand:
				_iHotelListV2Req.hotelBrands = new ArrayList<Integer>();
				break;
			case type:
				_iHotelListV2Req.hotelTypes = new ArrayList<Integer>();
				break;
			case area:
				_iHotelListV2Req.poiInfo = null;
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Compares only the two dates and the card number. Each date counts only when both sides have
	 * one, and Calendar.equals needs both the same instant and the same calendar settings.
	 */
	public boolean isTimeAndRoomPersonChanged(GlobalHotelDetailsRequest obj) {
		return obj != null &&
				_iHotelListV2Req != null &&
				((obj.checkInDate != null && _iHotelListV2Req.checkInDate != null && !obj.checkInDate
				.equals(_iHotelListV2Req.checkInDate))
				|| (obj.checkOutDate != null && _iHotelListV2Req.checkOutDate != null && !obj.checkOutDate
				.equals(_iHotelListV2Req.checkOutDate)) || !getCardNo().equals(
				obj.cardNo));
	}

	/**
	 * Any field that fastjson writes out and that differs counts as a change. It returns false
	 * when either request is missing.
	 */
	public boolean isFilterChanged(IHotelListV2Req value) {
		return value != null &&
				_iHotelListV2Req != null &&
				!JSON.toJSONString(value).equals(
				JSON.toJSONString(_iHotelListV2Req));
	}

	/**
	 * Any sort other than the default code 0 counts.
	 */
	public boolean isSortHasData() {
		return _iHotelListV2Req == null ? false : _iHotelListV2Req.rankType != 0;
	}

	/**
	 * Stars count when any level is positive. Price counts when the lower bound is above 0 or the
	 * upper bound lies in 1 to 2000, so the -1 no-limit encoding reads as unset.
	 */
	public boolean isStarPriceHasData() {
		if (_iHotelListV2Req != null && _iHotelListV2Req.starLevels != null) {
			for (Integer item : _iHotelListV2Req.starLevels) {
				if (item != null && item > 0) {
					return true;
				}
			}
		}
		return (_iHotelListV2Req != null && _iHotelListV2Req.lowestPrice > 0)
				|| (_iHotelListV2Req != null && _iHotelListV2Req.highestPrice > 0 && _iHotelListV2Req.highestPrice <= 2000);
	}

	/**
	 * True when any one of brands, types or facilities has an entry.
	 */
	public boolean isBrandsAndTypeHasDataAndFacility() {
		boolean result = false;
		if (_iHotelListV2Req == null) {
			return false;
		}
		if ((_iHotelListV2Req.hotelBrands != null)
				&& (_iHotelListV2Req.hotelBrands.size() > 0)) {
			result = true;
		}
		if ((_iHotelListV2Req.hotelTypes != null)
				&& (_iHotelListV2Req.hotelTypes.size() > 0)) {
			result = true;
		}
		if ((_iHotelListV2Req.hotelFacilities != null)
				&& (_iHotelListV2Req.hotelFacilities.size() > 0)) {
			result = true;
		}
		return result;
	}

	/**
	 * Builds a snapshot of dates, first room, star checks and price bounds, passing the given
	 * suggestion through. getStarLevels here may also null an empty star list in the request; with
	 * no request a default object is returned.
	 */
	public GlobalHotelListBackData getGlobalHotelListBackData(
			IHotelSugDataTypeEntity suggest) {
		GlobalHotelListBackData result;
		if (_iHotelListV2Req == null) {
			result = new GlobalHotelListBackData();
		} else {
			result = new GlobalHotelListBackData();
			result.checkinDate = _iHotelListV2Req.checkInDate;
			result.checkoutDate = _iHotelListV2Req.checkOutDate;
			if (_iHotelListV2Req.roomInfos != null
					&& _iHotelListV2Req.roomInfos.size() != 0) {
				IHotelRoomPerson room = new IHotelRoomPerson();
				room.adultNum = _iHotelListV2Req.roomInfos.get(0).adultNum;
				room.childAges = _iHotelListV2Req.roomInfos.get(0).childAges;
				room.childNum = _iHotelListV2Req.roomInfos.get(0).childNum;
				result.roomPerson = room;
			}
			result.currStarStates = this.getStarLevels();
			result.lowestPrice = _iHotelListV2Req.lowestPrice;
			result.highestPrice = _iHotelListV2Req.highestPrice;
			result.suggest = suggest;
		}
		return result;
	}

	public List<IHotelListV2Result.IHotelListTagItem> getTagFilterData() {
		return (_iHotelListV2Req == null ? null : _iHotelListV2Req.tagList);
	}

	public void setTagFilterData(List<IHotelListV2Result.IHotelListTagItem> mTagFilterList) {
		if (_iHotelListV2Req != null) {
			_iHotelListV2Req.tagList = mTagFilterList;
		}
	}

    /**
     * Returns 0 when no request is held.
     */
    public int isGAT(){
        return _iHotelListV2Req == null ? 0 : _iHotelListV2Req.isGAT;
    }

}

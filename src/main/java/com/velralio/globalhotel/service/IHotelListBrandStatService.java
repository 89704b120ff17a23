/*
 * Keeps the brand filter list and its checked state, with index 0 reserved for the "不限" (no limit)
 * entry. set_hotelBrandsTypeData builds the list from server filters, and setData restores earlier
 * selections by brand id. setChoose, removeChoose and setData all finish in brandAutoChoose, which
 * keeps the selection consistent. Either "不限" alone is checked, or one or more other brands are
 * checked but not all of them. getReqData turns that state into the brand ids for a request;
 * subclasses react to each restored brand through choose.
 */
package com.velralio.globalhotel.service;

import com.velralio.globalhotel.entity.FiltersCondation;

import java.util.ArrayList;
import java.util.List;

public abstract class IHotelListBrandStatService {
	

	/**
	 * Shared list behind every accessor; element 0 is treated as the "不限" entry by all selection
	 * logic.
	 */
	private List<IHotelListBrandStatChooseData> _hotelBrands = new ArrayList<IHotelListBrandStatService.IHotelListBrandStatChooseData>();

	
	/**
	 * Filter entry plus its checked flag and the type passed in when the list was built.
	 */
	public static class IHotelListBrandStatChooseData extends FiltersCondation{
		private static final long serialVersionUID = 1L;
		
		public boolean isChoose = false;
		public int type;
		/**
		 * Copies the filter's brand id and names; composedName falls back to name when absent, so
		 * getName has text to show.
		 */
		public IHotelListBrandStatChooseData(FiltersCondation data,int type){
			hotelTypeBrand = data.hotelTypeBrand;
			name = data.name;
			composedName = data.composedName;
			if(composedName == null){
				composedName = data.name;
			}
			this.type = type;
		}
		
		/**
		 * Builds a lone "不限" entry with brand id -1, already checked; setData uses it when there
		 * is no list.
		 */
		public IHotelListBrandStatChooseData(){
			hotelTypeBrand = -1;
			name = "不限";
			composedName = name;
			isChoose = true;
		}
	}
	
	
	
	/**
	 * 不限为默认项,须在第一个
	 */
	public void initFirst() {
		// Only acts when the first entry is named "不限"; other lists are left as they are.
		if (_hotelBrands == null
				|| _hotelBrands.size() == 0) return;
		if("不限".equals(_hotelBrands.get(0).name)){
		
				_hotelBrands.get(0).hotelTypeBrand = -1;
				_hotelBrands.get(0).name = "不限";
				_hotelBrands.get(0).isChoose = true;
			
		}

	}
	
	
	public List<IHotelListBrandStatChooseData> get_hotelBrands() {
		return _hotelBrands;
	}

	/**
	 * Clears and rebuilds the list in the given order, tagging each entry with type; no entry is
	 * checked until something chooses one.
	 */
	public void set_hotelBrandsTypeData(List<FiltersCondation> hotelBrands,int type) {
		_hotelBrands.clear();
		for (FiltersCondation iHotelListBrandStatChooseData : hotelBrands) {
			_hotelBrands.add(new IHotelListBrandStatChooseData(iHotelListBrandStatChooseData,type));
		}
		initFirst();
	}

	



	
	/**
	 * Matches by brand id rather than by reference and clears only the first match;
	 * brandAutoChoose then re-checks "不限" if nothing is left.
	 */
	public void removeChoose(IHotelListBrandStatChooseData hotel){
		if(_hotelBrands == null){
			return;
		}
		for (IHotelListBrandStatChooseData data : _hotelBrands) {
			if(data.hotelTypeBrand == hotel.hotelTypeBrand){
				data.isChoose = false;
				break;
			}
		}
		brandAutoChoose();
	}
	
	/**
	 * 改变某一行为选中或者未选中
	 * @param position
	 * @return 要设置的状态
	 */
	public boolean setChoose(int position) {
		
		// Tapping a checked "不限" leaves it checked, so the first entry cannot be turned off
		// directly.
		if (_hotelBrands.get(position).isChoose) {
			_hotelBrands.get(position).isChoose = false;

			if(position == 0 ){
				// 如果是不限去除，强制给用户设置为选中
				_hotelBrands.get(position).isChoose = true;
			}
		} else {

			_hotelBrands.get(position).isChoose = true;
			// Checking any real brand unchecks "不限".
			if(position != 0 ){
				_hotelBrands.get(0).isChoose = false;
			}
		}
	
		brandAutoChoose();
		// Reports the state after brandAutoChoose, which can differ from the toggle: with [不限, A,
		// B] and A checked, checking B makes every brand checked, so it collapses to "不限" and this
		// returns false.
		return _hotelBrands.get(position).isChoose;
	}


	/**
	 * 酒店品牌自动选择
	 */
	private void brandAutoChoose() {
		if (_hotelBrands.size() == 0) {
			return;
		}
		
		if(_hotelBrands.size() == 1) {
			_hotelBrands.get(0).isChoose = true;
			return;
		}
	
		// While "不限" is checked, every other entry is forced off.
		if (_hotelBrands.get(0).isChoose) {  // 不限是否被选中
			// 如果不选取和不限同级的其他选项 逻辑
			for (int i = 1; i < _hotelBrands.size(); i++) {
				_hotelBrands.get(i).isChoose = false;
				}
		} else {  // 不限没有被选中
			// 如果除去不限,其他都被选择,选取不限为选择
			int count = 0;
			for (int i = 1; i < _hotelBrands.size(); i++) {
				if (_hotelBrands.get(i).isChoose) {
					count++;
				}
			}
			// All real brands checked counts as no restriction, so they are cleared in favour of
			// "不限".
			if (count == _hotelBrands.size() - 1) {
			for (int i = 1; i < _hotelBrands.size(); i++) {
				_hotelBrands.get(i).isChoose = false;
				}
				_hotelBrands.get(0).isChoose = true;
			}
			
			// 如果现在所有的都没有被选择，不限设置为选中
			count = 0;
			for (int i = 0; i < _hotelBrands.size(); i++) {
				if (!_hotelBrands.get(i).isChoose) {
					count++;
				}
			}
			// Nothing checked at all falls back to "不限".
			if (count == _hotelBrands.size() ) {
				_hotelBrands.get(0).isChoose = true;
			}
			
		}

	}

	/**
	 * 把用户有选择的id放到集合里面一起返回
	 * 
	 * @return 若无选择或不限被选中,返回null
	 */
	public List<Integer> getReqData() {
		List<Integer> result = null;
		// Returns null both for an empty list and, further down, when "不限" is checked; callers
		// read null as "no brand filter".
		if (_hotelBrands == null || _hotelBrands.size() == 0) return result;
			
		if (_hotelBrands.get(0).isChoose == false) {
			result = new ArrayList<Integer>();
			for (IHotelListBrandStatChooseData data : _hotelBrands) {
				if (data.isChoose) {
					result.add(data.hotelTypeBrand);
				}
			}

		} else {
			return null;
		}
		return result;
	}

	public IHotelListBrandStatChooseData getItem(int position) {
		if (_hotelBrands == null || position >= _hotelBrands.size())
			 return null;
		
		return _hotelBrands.get(position);
	}

	public int getSize(){
		if(_hotelBrands == null) return 0;
		return _hotelBrands.size();
	}
	
	public String getName(int position) {
		String nameStr = "";
		nameStr = (_hotelBrands == null || _hotelBrands.size() == 0
				|| _hotelBrands.get(position).composedName == null) ? ""
				: _hotelBrands.get(position).composedName;
		return nameStr;
	}

	public boolean isChoose(int position) {
		boolean result = false;
		result = (_hotelBrands == null || _hotelBrands.size() == 0) ? false
				: _hotelBrands.get(position).isChoose;
		return result;
	}

	public void reset() {
		
		// Clears every real brand and checks the first entry.
		if(_hotelBrands == null || _hotelBrands.size() == 0) return;
		
		for (int i = 1; i < _hotelBrands.size(); i++) {
		_hotelBrands.get(i).isChoose = false;
		}
		_hotelBrands.get(0).isChoose = true;
	}

	/**
	 * 外界给集合元素
	 * @param data
	 * @param type
	 */
	public void setData(List<Integer> data,int type) {
		// The data list is only read when brands exist; otherwise it is ignored and the list
		// becomes a single default "不限" entry.
		if(_hotelBrands != null && _hotelBrands.size() != 0){
		reset();
			int count  = 0;
			for (Integer hotelBrandId : data) {
				for (int i = 1; i < _hotelBrands.size(); i++) {
					// Searches from index 1 so "不限" is never matched by id; null ids and ids that
					// are not present are skipped, and choose is called once for each match.
					if (hotelBrandId != null && _hotelBrands.get(i).hotelTypeBrand == hotelBrandId.intValue()) {
						_hotelBrands.get(i).isChoose = true;
						choose(_hotelBrands.get(i),type);
						count ++ ;
						break;
					}
				}
			}
			// At least one restored brand means "不限" must be off before brandAutoChoose checks the
			// result.
			if(count > 0){
				_hotelBrands.get(0).isChoose = false;
			}
			
			brandAutoChoose();
		}else{
			_hotelBrands = new ArrayList<IHotelListBrandStatService.IHotelListBrandStatChooseData>();
			_hotelBrands.add(new IHotelListBrandStatChooseData());
		}
	}

	public abstract  void choose(IHotelListBrandStatChooseData data,int type);

	public boolean isItemIsBuXian(int position) {
		return isItemIsBuXian(getItem(position));
	}
	
	/**
	 * 
	 * @return true 为选中 false为未选中
	 */
	public boolean isAleadyChoose(int position){
		IHotelListBrandStatChooseData data = getItem(position);
		if(data == null)
			return false;
		
		return data.isChoose;
		
		
	}
	
	/**
	 * Counts the checked real brands plus one for position, and returns true when that equals size
	 * - 1. Example: [不限, A, B, C] with A and B checked and position 3 gives 3 == 3, so checking C
	 * would select every brand.
	 */
	public boolean isChooseAll(int position){
		boolean result = false;
		if (_hotelBrands != null) {
			int count = 0;
			for (int i = 0; i < _hotelBrands.size(); i++) {
				IHotelListBrandStatChooseData data = _hotelBrands.get(i);
				if(i == position){
					count ++ ;
				}
				
				if (data.isChoose && !data.name.equals("不限")) {
					count++;
				}
			}
			if (count == _hotelBrands.size() - 1) {
				result = true;
			}
		}
		return result;
	}
	
	public boolean  isItemIsBuXian(IHotelListBrandStatChooseData item){
		return (item != null && item.name != null && item.name.equals("不限"));
	}
	
	/**
	 * Entries named "不限" are never counted, so only real brand selections are returned.
	 */
	public int getChooseCount(){
		int count = 0;
		if(_hotelBrands != null && _hotelBrands.size() != 0){
		for (IHotelListBrandStatChooseData iHotelListBrandStatChooseData : _hotelBrands) {
			if(iHotelListBrandStatChooseData.isChoose){
				if(isItemIsBuXian(iHotelListBrandStatChooseData)){
					continue;
				}else{
					count ++ ;
				}
			}
		}
		}
		return count;
	}
}

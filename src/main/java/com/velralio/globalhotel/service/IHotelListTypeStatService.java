/*
 * Keeps the hotel-type filter choices for the international list page. Index 0 is a synthetic 不限
 * entry, and each later entry wraps one type stat with a choose flag. set_hotelTypes or setData
 * fill the list, setChoose and reset change the flags, and getReqTypeData turns the flags into
 * request type ids. typeAutoChoose runs after selection changes so that 不限 and specific types are
 * never chosen together, and choosing every type collapses back to 不限.
 */
package com.velralio.globalhotel.service;

import com.velralio.globalhotel.entity.response.IHotelListV2Result.IHotelListTypeStat;

import java.util.ArrayList;
import java.util.List;

/**
 * 进行国际列表页类型的统计，对类型数据做处理，包括增删改查
 * 
 */
public class IHotelListTypeStatService {
	/*
	 * 
	 * 条选中的数据,逻辑在下面
	 * 数组元素0是不限
	 * 其它数组元素是类型
	 */
	private List<IHotelListTypeStatChooseData> _hotelTypes = new ArrayList<IHotelListTypeStatChooseData>();

	public List<IHotelListTypeStatChooseData> get_hotelTypes() {
		return _hotelTypes;
	}

	public void set_hotelTypes(List<IHotelListTypeStat> hotelTypes) {
		// Clearing and then adding 不限 first keeps index 0 as the no-limit entry; earlier
		// selections are dropped, and the new 不限 starts chosen.
		_hotelTypes.clear();
		//不限
		_hotelTypes.add(new IHotelListTypeStatChooseData());
		for (IHotelListTypeStat item : hotelTypes) {
			_hotelTypes.add(new IHotelListTypeStatChooseData(item));
		}
	}

	/**
	 * 带选中状态的类型数据。
	 * 无参构造的是不限
	 * 
	 */
	class IHotelListTypeStatChooseData extends IHotelListTypeStat {

		private static final long serialVersionUID = 1L;
		public boolean isChoose = false;
		
		public IHotelListTypeStatChooseData(){
			super();
			// -1 marks the no-limit entry; getReqTypeData never sends it because it only builds
			// ids while this entry is unchosen.
			this.hotelType = -1;
			this.typeNameCn = "不限";
			this.typeNameEn = "不限";
			isChoose = true;
		}
		
		/**
		 * Copies the stat fields; isChoose stays false, so a real type starts unchosen.
		 */
		public IHotelListTypeStatChooseData(IHotelListTypeStat data){
			super();
			this.hotelType = data.hotelType;
			this.count = data.count;
			this.typeNameCn = data.typeNameCn;
			this.typeNameEn = data.typeNameEn;
		}
	}
	/*******************************
	 * 自身的逻辑
	 * 
	 ********************************/
	/**
	 * 设置数据，用户选中之后自动更新
	 * @param position
	 */
	public void setChoose(int position){
		// 原先就选中的，设置为没选中。
		if (_hotelTypes.get(position).isChoose) {
			_hotelTypes.get(position).isChoose = false;
			// Clicking an already chosen 不限 leaves it chosen.
			if(position == 0) //就是不限
				_hotelTypes.get(position).isChoose = true;
		} else { // 没选中的，设置为选中
			_hotelTypes.get(position).isChoose = true;
			if(position != 0) //如果选择的不是不限
				_hotelTypes.get(0).isChoose = false; //不限设置为不选中
		}
		
		// 根据规则自动选中
		typeAutoChoose();
	}
	
	/**
	 * 如果全选了，就只选中不限，如果不限没有选中，因为前面已经有逻辑，所以必然没有全选
	 * 不限会在用户点击触发之时转换，这里包含其中。
	 */
	private void typeAutoChoose() {
		// hotelTypes 只有一个时，就是不限，选中它
		if (_hotelTypes.size() == 0) {

		} else if (_hotelTypes.size() == 1) {
			_hotelTypes.get(0).isChoose = true;
		} else {
			// 不限选中时，把其它设置为不选中
			if (_hotelTypes.get(0).isChoose) {
				for (int i = 1; i < _hotelTypes.size(); i++) {
					_hotelTypes.get(i).isChoose = false;
				}
			} else { // 如果额外的全选中了，把不限设置为选中,额外的设置为不选中
				int count = 0;
				for (int i = 1; i < _hotelTypes.size(); i++) {
					if (_hotelTypes.get(i).isChoose)
						count++;
				}
				// Example: three types make four entries; if all three are chosen, count is 3 == 4
				// - 1, so they are cleared and only 不限 stays chosen.
				if (count == _hotelTypes.size() - 1) {
					for (int i = 1; i < _hotelTypes.size(); i++) {
						_hotelTypes.get(i).isChoose = false;
					}
					_hotelTypes.get(0).isChoose = true;
				}
			}
		}

	}
	
	public List<Integer> getReqTypeData() {
		List<Integer> reqTypes = null;
		if (_hotelTypes != null && _hotelTypes.size() != 0) {
			// A null result means no type filter; otherwise the list holds the hotelType of each
			// chosen entry.
			if (!_hotelTypes.get(0).isChoose) // 不限没有选中。
			{
				reqTypes = new ArrayList<Integer>();
				for (IHotelListTypeStatChooseData s : _hotelTypes) {
					if (s.isChoose)
						reqTypes.add(s.hotelType);
				}
			}
		}
		return reqTypes;
	}
	
	/***********************************
	 * 界面选择使用的函数,主要提供给界面 读取，更新,同步
	 * 
	 ***********************************/
	public IHotelListTypeStatChooseData getItem(int position){
		return _hotelTypes == null ? null:_hotelTypes.get(position);
	}
	
	public int getSize(){
		return _hotelTypes == null ? 0 : _hotelTypes.size();
	}
	
	public String getName(int position){
		if(_hotelTypes == null || _hotelTypes.size() == 0)
			return "";
		else {
			// A missing Chinese name is returned as empty text rather than null.
			String name = _hotelTypes.get(position).typeNameCn;
			if(name == null )
				name = "";
			return name;
		}
	}
	
	public boolean isChoose(int position){
		return _hotelTypes == null || _hotelTypes.size() == 0 ? 
				false : _hotelTypes.get(position).isChoose;
	}
	
	/**
	 * 设置不限
	 */
	public void reset(){
		if(_hotelTypes != null && _hotelTypes.size() != 0){
			_hotelTypes.get(0).isChoose = true;
			for(int i = 1; i < _hotelTypes.size(); i ++)
				_hotelTypes.get(i).isChoose = false;
		}
	}
	
	
	/**
	 * 根据Data设置类型的选中情况
	 */
	public void setData(List<Integer> data)
	{
		if(this._hotelTypes == null || this._hotelTypes.size() == 0)
		{
			// 没有类型数据时，只放入不限
			this._hotelTypes = new ArrayList<IHotelListTypeStatChooseData>();
			this._hotelTypes.add(new IHotelListTypeStatChooseData());
		}else
		{
			reset();//先全都不选中
			if(data == null)
				return;
			int notDefaultTypeCount = 0;//不是不限的个数
			for(Integer type:data)
			{
				for(int i = 0; i < this._hotelTypes.size();i ++)
				{
					// Each id chooses the first entry with a matching hotelType; unmatched ids are
					// ignored, and a repeated id is counted again.
					if(type != null && _hotelTypes.get(i).hotelType == type)
					{
						this._hotelTypes.get(i).isChoose = true;
						notDefaultTypeCount ++ ;
						break;
					}
				}
			}
			
			// Any matched id unchooses 不限, which reset had chosen.
			if(notDefaultTypeCount > 0)
			{
				this._hotelTypes.get(0).isChoose = false;
			}
			
			typeAutoChoose();//选中了所有的话，就是不限。
		}
		
	}
}

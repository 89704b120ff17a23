package com.velralio.globalhotel.entity.response;

import com.velralio.framework.netmid.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 获得酒店列表筛选条件信息实体类
 * 
 */

public class HotelListFilterResponse extends BaseResponse {
	/**
	 * 行政区
	 */
	public ArrayList<FilterData> filterInfo;

	/**
	 * 星级
	 */
	public List<Integer> availStar;

	/**
	 * father points up and listFilterInfo down, so a filled tree contains reference cycles that a
	 * serializer must handle.
	 */
	public static class FilterData {

		/**
		 * 筛选数据 ID
		 */
		public int dataId;

		/**
		 * 酒店筛选数据名称
		 */
		public String dataName;
		public String detailInfo;
		public String itemName;
		public String itemNameEn;
		// 父列表筛选数据
		public FilterData father;
		// 该区域区域信息的类型 : 1=行政区; 2=地标; 3=商圈; 4= 地理区域; 5=地铁; 6=火车站; 7=长途汽车站; 8=飞机场
		public int type;
		/**
		 * 该区域区域信息是否可用 ： 1=可用， ０=针对该请求结果， 不可用
		 */
		public int enable;
		/**
		 * 是否选中状态
		 */
		public boolean isChoose = false;
		/**
		 * 是否含有子筛选条件
		 */
		public boolean hasFilter = false;

		/**
		 * 是否能进行国际化搜索
		 */
		public int isGAT;

		public boolean hasList;

		public ArrayList<FilterData> listFilterInfo;

		// 经纬度
		public latLngInfo latLngInfo;
	}

	/**
	 * All three values are strings and need parsing before numeric use; latiude is the key as it
	 * stands.
	 */
	public static class latLngInfo {
		// 纬度
		public String latiude;
		// 经度
		public String longitude;
		// 半径
		public String radius;
	}
}

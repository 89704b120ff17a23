/*
 * One suggestion entry, serializable, with an optional nested GeoInfo for coordinates. Ids are
 * ints and display texts are strings, and any field left unset stays null or 0.
 */
package com.velralio.globalhotel.entity;

import java.io.Serializable;

public class SugSearchItem implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 地理位置信息
	 */
	public GeoInfo geoInfo;

	/**
	 * 搜索类型
	 */
	public int searchType;

	/**
	 * 关键字或相关描述
	 */
	public String showKeyword;

	/**
	 * 条目类型
	 */
	public String itemType;

	/**
	 * 行政区或景区商圈名
	 */
	public String showRegionName;

	/**
	 * 景区商圈关联的关键字或相关描述
	 */
	public String hotelOtherName;

	/**
	 * 行政区或商圈ID（与sugType配合使用）
	 */
	public int composedId;

	/**
	 * 行政区或景区商圈英文名
	 */
	public String composedNameEn;

	/**
	 * 行政区或景区商圈中文名(当显示为行政区等中文名不准时使用）
	 */
	public String composedName;

	/**
	 * 类型：酒店、行政区 等
	 */
	public String typeName;

	/**
	 * 酒店数量描述
	 */
	public String hotelNumStrUp;

	/**
	 * 酒店数量描述
	 */
	public String hotelNumStrDown;

	/**
	 * 区域内酒店数量
	 */
	public int hotelNum;

	public String hotelNumAndChooseRatio;

	/**
	 * 联想类型
	 */
	public int sugType;

	/**
	 * 条目类型ID
	 */
	public int itemTypeId;

	/**
	 * 行政区ID
	 */
	public int regionId;

	/**
	 * 图片路径
	 */
	public String iconUrl;

	public int isGAT;

	/**
	 * Also Serializable, which is required for a SugSearchItem with a non-null geoInfo to
	 * serialize without error.
	 */
	public static class GeoInfo implements Serializable {
		public double latitude;
		public double longitude;
	}

}

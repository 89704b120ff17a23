/*
 * Requests keyword suggestions, choosing domestic, international or both by type, and uses
 * regionId to rank nearby results higher.
 */
package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * 关键字联想请求类
 */
public class GlobalHotelGetKeyWordsSuggestNewReq extends RequestOption {
	// 国内国际的搜索模式：0或者空代表同时搜索，1：国内，2：国际
	public int type;
	/**
	 * 关键字
	 */
	public String keyWord;
	// 当前城市的ID:国内、国际传对应的搜索城市ID，用于提升相关地理围栏的排序结果
	public int regionId;
	
	private static final long serialVersionUID = 1L;
}

package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * 获取热门城市信息请求类
 */
public class GlobalHotelGetHotCityReq extends RequestOption {
	/**
	 * 1:面板热门城市,2:弹框热门城市
	 */
	public int filterType;
	
	/**
	 * 国家id
	 */
	public String countryId;
	
	/**
	 * 版本号
	 */
	public String editionID;	
}

/*
 * Navigation parameters for opening the search page: city name, page type 0 to 2 and a hot-word
 * keyword; it extends RequestOption, not a response base.
 */
package com.velralio.globalhotel.entity.response;

import com.velralio.framework.netmid.request.RequestOption;

public class ToPageListTypeInfoResp extends RequestOption {

	private static final long serialVersionUID = 1L;
	/**
	 * 当前城市 城市名 用于到searchpage 后的城市字段
	 */
	public String toCityName;
	/**
	 * 页面类型 0,1,2(同searchPageType)
	 */
	public int pageType;
	/**
	 * 热词的关键字
	 */
	public String keyWord4Search;
}

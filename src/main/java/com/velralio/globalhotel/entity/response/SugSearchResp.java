/*
 * Search-suggestion result that echoes the queried keyword and carries three lists: regional
 * suggestions, typed keyword entries and cross-region suggestions.
 */
package com.velralio.globalhotel.entity.response;

import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.globalhotel.entity.SugSearchItem;
import com.velralio.globalhotel.entity.SugSearchTypeItem;

import java.util.List;

/**
 * Fields not filled during deserialization keep Java defaults, null for each list and 0 for isGAT.
 */
public class SugSearchResp extends BaseResponse {

	private static final long serialVersionUID = 1L;
	
	/**
	 * sug 查询的关键字
	 */
	public String keyword;
	
	/**
	 * 是否显示 商旅入口，目前该字段暂时不用
	 */
	public int isGAT;
	
	/**
	 * 该字段largeIcon 用于地理位置
	 */
	public List<SugSearchItem> regionSugList;
	
	/**
	 * 关键字列表中携带类型注意，该字段目前没有用，暂时可以先做显示，不做跳转
	 */
	public List<SugSearchTypeItem> sugSeachTypeList;
	
	/**
	 * 跨区域的sug
	 */
	public List<SugSearchItem> acrossRegionSugList;
	
}

package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * 获取电话区号信息请求类
 */
public class GetAreaCodeReq extends RequestOption {
	/**
	 * 响应语种 1-中文 2-英文
	 */	
	public int language;
}

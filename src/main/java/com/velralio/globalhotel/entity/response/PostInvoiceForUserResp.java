/*
 * Server response holding only an int success flag on top of the base response fields.
 */
package com.velralio.globalhotel.entity.response;

import com.velralio.framework.netmid.response.BaseResponse;

/**
 * 获取用户的个人中心信息
 * */
public class PostInvoiceForUserResp extends BaseResponse {
	private static final long serialVersionUID = 1L;

	/**
	 * 若用户编辑地址成功 返回值为1; 失败返回为0
	 * */
	public int isSuccess;
}

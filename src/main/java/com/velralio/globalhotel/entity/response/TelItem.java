/*
 * One phone entry with title and number, an isShow switch where 0 means use it, and an origin type
 * of 0 or 1.
 */
package com.velralio.globalhotel.entity.response;

import java.io.Serializable;

public class TelItem implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * 电话标题“客服电话”“预订热线”
	 */
	public String title;
	
	/**
	 * 电话号码
	 */
	public String tel;
	
	public int isShow;// 是否使用开关控制：0-使用，1-不使用
	
	/***
	 * 电话的来源类型 0 艺龙 1 携程
	 */
	public int telOriginType;
}

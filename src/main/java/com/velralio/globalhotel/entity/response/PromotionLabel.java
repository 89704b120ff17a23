/*
 * Display data for a promotion tag: its numeric type, colour string, title and descriptive text.
 */
package com.velralio.globalhotel.entity.response;

import java.io.Serializable;

public class PromotionLabel implements Serializable {
	
	private static final long serialVersionUID = 1L;

	
	/**
	 * 促销类型
	 */
	public int type;
	
	/**
	 * 标签颜色
	 */
	public String colour;
	
	/**
	 * 命名
	 */
	public String title;
	
	/**
	 * 促销描述
	 */
	public String promotionDesc;	
}

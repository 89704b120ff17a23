/*
 * One price given both in a foreign currency and in RMB, each with its currency type; amounts use
 * BigDecimal to keep exact decimal values.
 */
package com.velralio.globalhotel.entity.response;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 04.价格模型
 *
 */
public class PriceModel implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * 外币类型
	 */
	public String fctype;
	
	/**
	 * 人民币类型
	 */
	public String rmbtype;
	
	/**
	 * 外币价格
	 */
	public BigDecimal fcMoney;
	
	/**
	 * 人民币价格
	 */
	public BigDecimal rmbMoney;
	
}

/*
 * Price-change tip: an int selecting text or amount wording style, plus a description string.
 */
package com.velralio.globalhotel.entity.response;

import java.io.Serializable;

public class PriceChangeTip implements Serializable {
	/**
	 *  #0=文本描述，1=金额描述（例如 今日涨价￥10，分别对应0和1类型的文案样式）
	 */
	public int up;
	/**
	 *	desc 该置空
     */
	public String desc;
}

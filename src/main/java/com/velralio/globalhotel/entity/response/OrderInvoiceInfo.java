package com.velralio.globalhotel.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * Invoice view of one order; personInfoList holds one preformatted text line per guest, and dates
 * arrive as display text.
 */
public class OrderInvoiceInfo implements Serializable, Cloneable {
	
	public String orderNum;
	
	/**
	 * 如"3月31日 – 4月5日　　共5日"
	 * */
	public String checkInStr;
	public String checkOutStr;
	/**
	 * 总价信息
	 * */
	public String priceTotal;
	/**
	 * 发票抬头
	 * */
	public String title;
	/**
	 * 付款人
	 * */
	public String payerStr;
	/**
	 * 入住人 信息 格式如下:|姓名:XXX |手机:159******80 |性别:男 ** 
	 * 对应显示的Layout 应该是一个ListView
	 * */
	public List<String> personInfoList;
	
	public String hotelName;
	
	/**
	 * 发票图片对应的 url
	 * */
	public String invoicePicUrl;
	/**
	 * 入住天数共x天
	 * */
	public String roomNights;
}

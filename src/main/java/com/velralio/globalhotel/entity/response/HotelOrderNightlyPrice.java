package com.velralio.globalhotel.entity.response;

import java.io.Serializable;

/**
 * One row per night; every field is display text, not a parsed value.
 */
public class HotelOrderNightlyPrice implements Serializable {
	//时间  如. 03-02 周五
	public String date;
	//价格描述
	public String priceDesc;
	//附加描述   如.含早
	public String breakfast;
}

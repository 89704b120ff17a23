/*
 * Describes one night of an order as display text: the date, a ready-formatted price string and a
 * breakfast note, none of which are parsed here.
 */
package com.velralio.globalhotel.entity.response;

import java.io.Serializable;

public class IHotelOrderNightlyPrice implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 日期
     */
    public String date;

    /**
     * 当日价格描述 如： ￥600
     */
    public String priceDesc;

    /**
     * 是否含有早餐描述，如：含双早
     */
    public String breakfast;

}

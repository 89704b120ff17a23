/*
 * Requests the product list for one hotel, covering stay dates, occupancy, filter, customer level,
 * location, prices, red packet id, product id info, extension parameters, version and region. The
 * two getters turn the Calendar dates into yyyy-MM-dd strings under the same property names, so
 * both dates must be set before either getter is called.
 */
package com.velralio.globalhotel.entity.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.globalhotel.entity.GlobalHotelProductID4Req;
import com.velralio.globalhotel.entity.IHotelRoomPerson;
import com.velralio.globalhotel.entity.response.ExtendParam;
import com.velralio.globalhotel.entity.response.IHotelDetailV2Result;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * 获取产品列表接口
 */

public class GlobalHotelProductRequest extends RequestOption{

    public String cardNo;
    /**
     * 酒店id
     */
    public int hotelId;
    /**
     * 入住时间
     **/
    public Calendar checkInDate;
    /**
     * 离店时间
     **/
    public Calendar checkOutDate;
    /**
     * 滤镜
     **/
    public int otaFilter;
    /**
     * 房间属性 用户等级
     **/
    public int cutomerLevel;

    /**
     * 搜索条件的id
     **/
    public int locationId;
    /**
     * 最低价格
     **/
    public int lowestPrice;

    /**
     * 原始价格(从iHotelList里带过来的)
     **/
    public BigDecimal oriPrice;
    /**
     * 红包id
     **/
    public int redCodeId;

    //产品对象
    public GlobalHotelProductID4Req productIDInfo;

    // 扩展参数
    public List<ExtendParam> extendParams;

    //版本
    public int version;

    //城市信息
    public IHotelDetailV2Result.IHotelRegionInfo regionInfo;


    @JSONField(format = "yyyy-MM-dd")
    public String getCheckInDate() {
        // A new SimpleDateFormat is built on each call because the class is not thread-safe, and a
        // null checkInDate throws NullPointerException here.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(checkInDate.getTime());

    }

    @JSONField(format = "yyyy-MM-dd")
    public String getCheckOutDate() {
        // Mirrors getCheckInDate for the check-out Calendar, including the same need for a
        // non-null value.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(checkOutDate.getTime());
    }


    /**
     * 国际使用
     */
    public List<IHotelRoomPerson> roomInfos;
}

/*
 * Suggestion entry shown while the user types a keyword, carrying the list type to use once it is
 * chosen, names, type flag, coordinates, city id and city info.
 */
package com.velralio.globalhotel.entity;

import java.io.Serializable;

/**
 * 键盘输入监听的关键词模糊窗实体
 *
 */
public class IHotelSugDataTypeEntity implements Serializable {
    /**
     * 与sug suggest model一致 加了几个属性
     */
    private static final long serialVersionUID = 1L;

    public String typeId = "";//id

    /**
     * Starts at -1 and clear returns it to -1.
     */
    public int toIListDataType = -1;//选择后传入搜索list的type

    public int hotelTypeBrand = 0;

    public String composedName;
    public boolean accept = false; // view是否可见

    public String nameEn;
    /**
     * The type flag is a String here, while the deprecated IHotelKeyWordSuggest stores it as an
     * int.
     */
    public String flag = ""; // 景点:0、标志建筑:1、商圈:2、酒店:3
    public String flagName = ""; // 标记
    public String lng, lat; // 经纬度
    public int locationID = 0; // 所属城市ID

    public GlobalHotelCityInfo cityInfo;

    public int hotelId;

    /**
     * Resets every field except hotelId, which keeps its value. Coordinates become "0.0" even
     * though they start as null, and cityInfo is set to null.
     */
    public void clear() {
        toIListDataType = -1;
        typeId = "";
        hotelTypeBrand = 0;
        accept = false;
        nameEn = "";
        composedName = "";
        flag = "";
        flagName = "";
        lng = "0.0";
        lat = "0.0";
        locationID = 0;
        cityInfo = null;
    }


}

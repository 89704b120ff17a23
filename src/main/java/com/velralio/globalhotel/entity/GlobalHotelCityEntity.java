/*
 * Serializable group of bookable cities under one type code and type name.
 */
package com.velralio.globalhotel.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 可预订国家，省份，城市数据
 */
public class GlobalHotelCityEntity implements Serializable {

    public String typeCode;

    public String typeName;

    public List<GlobalHotelCityInfo> cityList;


}

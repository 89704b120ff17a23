/*
 * Extends the list request type with two extra string fields, for the city name and the country.
 */
package com.velralio.globalhotel.entity;

import com.velralio.globalhotel.entity.request.IHotelListV2Req;

public class GlobalHotelSearchFilterEntity extends IHotelListV2Req {


    private static final long serialVersionUID = 1L;
    public String globalCityName;
    public String country;
}

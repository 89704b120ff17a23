/*
 * Hot-city list result: error fields, an edition id and GlobalHotelCityEntity entries, held as a
 * plain Serializable rather than a BaseResponse subclass.
 */
package com.velralio.globalhotel.entity.response;

import com.velralio.globalhotel.entity.GlobalHotelCityEntity;

import java.io.Serializable;
import java.util.List;

public class GlobalHotelGetHotCityResp implements Serializable {
    public boolean IsError;

    public String ErrorCode;

    public String ErrorMessage;

    public String editionID;

    public List<GlobalHotelCityEntity> hotCityList;

}

/*
 * City suggestion result: error fields plus GlobalHotelSugInfo matches, held as a plain
 * Serializable rather than a BaseResponse subclass.
 */
package com.velralio.globalhotel.entity.response;

import com.velralio.globalhotel.entity.GlobalHotelSugInfo;

import java.io.Serializable;
import java.util.List;

public class GlobalHotelGetCitySugResp implements Serializable {
    public boolean IsError;

    public String ErrorCode;

    public String ErrorMessage;

    public List<GlobalHotelSugInfo> sugSearchList;

}

/*
 * Requests hotel list areas for one or more comma-separated region ids, along with the isGAT flag.
 */
package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

public class HotelListAreaReq extends RequestOption {
    //是否GAT
    public int isGAT;

    //逗号分割
    public String regionId;

}

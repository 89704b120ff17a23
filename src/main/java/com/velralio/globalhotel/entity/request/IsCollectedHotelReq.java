/*
 * Request pairing an integer hotel id with a card number string.
 */
package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

public class IsCollectedHotelReq extends RequestOption {
    private static final long serialVersionUID = 1L;

    public int hotelId;
    public String CardNo;
}

/*
 * Holds a flag, an arrival time window given as two strings, and a list of gift info ids as
 * integers.
 */
package com.velralio.globalhotel.entity.response;

import java.io.Serializable;
import java.util.List;

public class IHotelSelfSignedInfo implements Serializable{
    private static final long serialVersionUID = 1L;
    public boolean isLongcui;
    public String arriveStartTime;
    public String arriveEndTime;
    public List<Integer> giftInfoId;
}

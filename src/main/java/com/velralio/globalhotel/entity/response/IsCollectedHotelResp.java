/*
 * Reports whether a hotel is in the user's collection, along with its own error flag, code and
 * message strings.
 */
package com.velralio.globalhotel.entity.response;

import com.velralio.framework.netmid.response.BaseResponse;

public class IsCollectedHotelResp extends BaseResponse {
    private static final long serialVersionUID = 1L;
    /**
     * 收藏状态
     */
    public boolean isCollected;
    public String ErrorCode;
    public String ErrorMessage;
    public boolean IsError;
}

/*
 * Order detail list for a non-member, with its own error fields; it implements Serializable
 * directly.
 */
package com.velralio.globalhotel.entity.response;

import java.io.Serializable;
import java.util.List;

public class GetNonMemberIHotelOrderListResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<GlobalHotelOrderDetailResponse> AlliHotelOrderDetail;
    public String ErrorCode;
    public String ErrorMessage;
    public boolean IsError;
}

/*
 * Response listing CanCommentOrderItem entries, with orderCount as its own field rather than a
 * value computed from the list.
 */
package com.velralio.globalhotel.entity.response;

import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.globalhotel.entity.CanCommentOrderItem;

import java.util.List;

public class GetCanCommentOrdersResp extends BaseResponse {

    public List<CanCommentOrderItem> orders;
    public int orderCount;
}

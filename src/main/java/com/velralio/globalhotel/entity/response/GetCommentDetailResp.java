/*
 * Response wrapping a list of IHotelCommentNewItem comments.
 */
package com.velralio.globalhotel.entity.response;

import com.velralio.framework.netmid.response.BaseResponse;

import java.util.List;

public class GetCommentDetailResp extends BaseResponse {

    // 评论
    public List<IHotelCommentNewItem> commentList;

}

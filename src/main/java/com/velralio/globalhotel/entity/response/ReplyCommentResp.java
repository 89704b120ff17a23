/*
 * Response to posting a comment reply, returning the new reply's id.
 */
package com.velralio.globalhotel.entity.response;

import com.velralio.framework.netmid.response.BaseResponse;

public class ReplyCommentResp extends BaseResponse {

    public String replyId;
}

/*
 * Response to a like action that holds an int isSuccess value.
 */
package com.velralio.globalhotel.entity.response;

import com.velralio.framework.netmid.response.BaseResponse;

public class CommentLikeResp extends BaseResponse {
    //点赞的返回
    public int isSuccess;
}

/*
 * Response with an integer message count and a user URL string.
 */
package com.velralio.globalhotel.entity.response;

import com.velralio.framework.netmid.response.BaseResponse;

public class GetCommentMessageCountResp extends BaseResponse {
    private static final long serialVersionUID = 1L;

    public int count;
    public String userUrl;
}

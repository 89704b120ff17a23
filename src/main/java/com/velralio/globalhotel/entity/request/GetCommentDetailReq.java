/*
 * Asks for review details by one or more review ids joined with semicolons, for a given user card.
 */
package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

public class GetCommentDetailReq extends RequestOption {
    /**
     * 点评id 多个以分号分割
     */
    public String commentIds ;
    /**
     * 用户cardNo
     */
    public String userCardNo ;
}

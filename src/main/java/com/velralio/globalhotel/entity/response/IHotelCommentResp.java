/*
 * Deprecated page of the user's own comments: the error triple, a web link, a page count and a
 * list of IHotelCommentItem.
 */
package com.velralio.globalhotel.entity.response;

import com.velralio.framework.netmid.response.BaseResponse;

import java.util.List;

/**
 * 我的点评
 */
@Deprecated
public class IHotelCommentResp extends BaseResponse {

    private static final long serialVersionUID = 1L;

    public String ErrorCode;
    public String ErrorMessage;
    public boolean IsError;

    public String webUrl;
    public List<IHotelCommentItem> commentList;

    public int pageCount;
}

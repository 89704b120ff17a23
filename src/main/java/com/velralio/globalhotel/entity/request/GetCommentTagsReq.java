/*
 * Requests review tags for one hotel, asking per tag group.
 */
package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

import java.io.Serializable;
import java.util.List;

public class GetCommentTagsReq extends RequestOption {
    /**
     * 酒店id
     */
    public String hotelId;
    /**
     * 标签组信息
     */
    public List<GetCommentTagsReqItem> tagTypeList;

    /**
     * One tag group to query, given by its type id as a string and the score for that group as a
     * double.
     */
    public static class GetCommentTagsReqItem implements Serializable {
        /**
         * 标签组id --1 积极点评 2 消极点评 3 设施
         */
        public String typeId;

        /**
         * 评分
         */
        public double typeScore;
    }
}

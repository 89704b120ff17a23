/*
 * Request options for keyword suggestions, with the keyword, the language to request, a city ID
 * and a cap on returned entries; unset int fields stay 0.
 */
package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

public class GlobalHotelGetKeyWordsSuggestReq extends RequestOption {
    private static final long serialVersionUID = 1L;
    /**
     * 关键词
     */
    public String keyWord;
    /**
     * 需要请求的语种
     */
    public String language;

    /**
     * 城市ID
     */
    public int cityId;
    /**
     * 最多返回条数
     */
    public int limit;
}

/*
 * Request options subclass that adds one keyword field for a city suggestion query.
 */
package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

public class GlobalHotelGetCitySugReq extends RequestOption {
    /**
     * 关键词
     */
    public String keyWord;
}

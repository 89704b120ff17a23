/*
 * Request carrying only an integer region id.
 */
package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

public class ToPageListTypeInfoReq extends RequestOption {
    private static final long serialVersionUID = 1L;
    public int regionId;
}

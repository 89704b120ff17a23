/*
 * Request carrying only a region id, held here as a String.
 */
package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

public class OrderFinishOtherInfoReq extends RequestOption {
    private static final long serialVersionUID = 1L;

    public String regionId;
}

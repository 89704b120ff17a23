/*
 * Request that declares no fields beyond those it inherits.
 */
package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

public class ReqHoliday extends RequestOption {
    private static final long serialVersionUID = 1L;
}

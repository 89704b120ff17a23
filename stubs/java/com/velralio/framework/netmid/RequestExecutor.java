package com.velralio.framework.netmid;

import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponseCallback;

/**
 * Stand-in for the host's network library: starts a request (see ElongRequest and HttpTask).
 */
public class RequestExecutor {

    public static ElongRequest executeRequest(RequestOption option, IResponseCallback callback) {
        return ElongRequest.create(option, callback).executeRequest();
    }
}

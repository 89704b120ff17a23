package com.velralio.framework.net.driver;

import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;

/**
 * Stand-in for the host's network library: makes the HTTP task of a request.
 */
public class RequestDriver {

    public HttpTask getRequest(RequestOption option, ElongRequest owner) {
        return new HttpTask(option, owner);
    }
}

package com.velralio.framework.netmid.process;

/**
 * Stand-in for the host's network library: where the session and device facts come from.
 */
public interface ISessionClient {

    String getSession();

    String getDeviceId();

    double getLatitude();

    double getLongitude();
}

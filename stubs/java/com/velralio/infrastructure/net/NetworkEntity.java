package com.velralio.infrastructure.net;

/**
 * Stand-in for the host app's infrastructure: the kind of the active network.
 */
public class NetworkEntity {

    public boolean isWap;
    public String wapProxyServer;
    /** A ConnectivityManager.TYPE_* value, -1 when not known. */
    public int networkType = -1;
    /** A TelephonyManager.NETWORK_TYPE_* value. */
    public int networkSubType;
}

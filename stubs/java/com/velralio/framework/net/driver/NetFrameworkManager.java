package com.velralio.framework.net.driver;

/**
 * Stand-in for the host's network library: holds the driver that makes HTTP tasks.
 */
public class NetFrameworkManager {

    private static final NetFrameworkManager INSTANCE = new NetFrameworkManager();
    private final RequestDriver driver = new RequestDriver();

    public static NetFrameworkManager getInstance() {
        return INSTANCE;
    }

    public RequestDriver getRequestDriver() {
        return driver;
    }
}

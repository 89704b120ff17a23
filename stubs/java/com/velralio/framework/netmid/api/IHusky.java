package com.velralio.framework.netmid.api;

/**
 * Stand-in for the host's network library: one server method, named and addressed.
 */
public interface IHusky {

    String getName();

    /** The base address the method name is appended to. */
    String getUrl();

    ReqType getType();

    /** 0 for requests that may not be parked and retried when their screen pauses. */
    int getQueneLev();
}

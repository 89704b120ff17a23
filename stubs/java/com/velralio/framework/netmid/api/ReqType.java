package com.velralio.framework.netmid.api;

/**
 * Stand-in for the host's network library: how a request goes on the wire. JAVA_GET sends the
 * request's JSON as the query parameter "req"; JAVA_POST_BODY sends it as the POST body.
 */
public enum ReqType {
    JAVA_GET, JAVA_POST_BODY
}

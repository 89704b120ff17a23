package com.velralio.framework.netmid.response;

import java.io.Serializable;

/**
 * Stand-in for the host's network library: a parsed answer of type T.
 */
public interface IResponse<T> extends Serializable {
}

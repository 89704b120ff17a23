/*
 * Serializable pair of a URL and a numeric spec id.
 */
package com.velralio.globalhotel.entity.response;

import java.io.Serializable;

public class Path implements Serializable {
    private static final long serialVersionUID = 1L;

    public String Url;

    public int SpecId;
}

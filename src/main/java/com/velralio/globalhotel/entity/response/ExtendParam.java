/*
 * Serializable key-value pair of strings.
 */
package com.velralio.globalhotel.entity.response;

import java.io.Serializable;

public class ExtendParam implements Serializable {
    private static final long serialVersionUID = 1L;
    
    /**
     * 扩展数据
     */
    public String k;
    public String v;
}

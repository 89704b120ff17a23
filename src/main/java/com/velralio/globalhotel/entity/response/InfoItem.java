/*
 * Holds a k and v string pair, with optional tips text and a link.
 */
package com.velralio.globalhotel.entity.response;

import java.io.Serializable;

public class InfoItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public String k;

    public String v;

    public String tips;

    //自动补充是跳转的网页地址
    public String url;

}

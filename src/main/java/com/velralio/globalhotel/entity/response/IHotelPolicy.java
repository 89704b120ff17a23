/*
 * Holds one policy entry as three strings: a type, an info text and a name for it.
 */
package com.velralio.globalhotel.entity.response;

import java.io.Serializable;

public class IHotelPolicy implements Serializable {
    private static final long serialVersionUID = 1L;
    public String detailType;
    public String info;
    public String infoName;
}

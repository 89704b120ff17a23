/*
 * Holds one selectable option as a pair of strings in cn and en.
 */
package com.velralio.globalhotel.entity.response;

import java.io.Serializable;

public class IHotelSpecailNeedSelect implements Serializable {
    private static final long serialVersionUID = 1L;
    public String cn;
    public String en;
}

/*
 * Serializable title and price pair. The constructor does not set type, so it stays 0.
 */
package com.velralio.globalhotel.entity;

import java.io.Serializable;

public class PayItem implements Serializable {

    public String tittle;
    public String price;
    public int type = 0;

    public PayItem(String tittle, String price) {
        this.tittle = tittle;
        this.price = price;
    }

}

/*
 * Serializable holder of a bank code with bank and card descriptions.
 */
package com.velralio.globalhotel.entity.response;

import java.io.Serializable;

/**
 * 信用卡担保
 */

public class CreditCard implements Serializable {
    private static final long serialVersionUID = 1L;

    public String bankcode;
    public String bankDesc;
    public String cardDesc;
}

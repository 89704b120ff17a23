/*
 * One insured traveller: Chinese name and separate name parts, card number, birthday, sex as 0 or
 * 1, description, premium, and whether they are the main guest.
 */
package com.velralio.globalhotel.entity.response;

import java.io.Serializable;
import java.math.BigDecimal;

public class TravelInsuranceUser implements Serializable {
    private static final long serialVersionUID = 1L;

    public String chineseName;
    public String name; // 姓
    public String fristName;
    public String secondName;
    public String cardNo;
    public String birthday;

    /**
     * 0 男 1 女
     * */
    public int sex;
    public String personDesc;

    public BigDecimal price;

    /**
     * 1、表示主订单入住人。 2、表示订单入住人
     * **/
    public int type;
}

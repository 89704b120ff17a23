/*
 * Carries a cash-back amount and a discount amount as doubles.
 */
package com.velralio.globalhotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 返现或折扣实体类（国际）
 */
public class BackOrDiscount {

    private double BackMoney; // 返现金额

    private double DiscountMoney; // 折扣金额


    @JSONField(name = "BackMoney")
    public double getBackMoney() {
        return BackMoney;
    }

    @JSONField(name = "BackMoney")
    public void setBackMoney(double backMoney) {
        BackMoney = backMoney;
    }

    @JSONField(name = "DiscountMoney")
    public double getDiscountMoney() {
        return DiscountMoney;
    }

    @JSONField(name = "DiscountMoney")
    public void setDiscountMoney(double discountMoney) {
        DiscountMoney = discountMoney;
    }

}

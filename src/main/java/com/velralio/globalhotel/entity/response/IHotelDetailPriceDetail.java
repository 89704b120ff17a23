/*
 * Splits an order's price into room and night counts and PriceModel amounts for the total, room
 * fee, extra-person fees, tax and insurance, plus nightly prices, activity discounts, cash-back
 * text and amount, other lines and a payment label. All figures are plain fields, and nothing here
 * sums them or checks them against totalMoney.
 */
package com.velralio.globalhotel.entity.response;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class IHotelDetailPriceDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    public int roomNum;// 房间数量
    public int nightNum;// 间夜
    public PriceModel totalMoney;// 总价（包括房费，政府费）
    public PriceModel roomMoney;// 房费
    public PriceModel extraPersonFees;//额外费用
    public PriceModel taxMoney;//税费
    public PriceModel travelInsurance;// 旅游保险
    public PriceModel insureMoney;// 保险价格  travelInsurance=insureMoney，一般情况下返回travelInsurance
    public String activityDescStr;// 秒杀红卷的活动文案 例：红包秒杀已抢8.0元
    public String redCodeStr;// 返现信息
    public String customerLimitDesc;// 取消原因
    public List<IHotelOrderNightlyPrice> nightlyPrices;// 间夜价格
    public List<ActivityDiscountAmount> activityList;
    /**
     * The numeric cash-back amount is kept apart from the redCodeStr text, and neither is filled
     * from the other.
     */
    public BigDecimal redCodeCashBackAmount;
    public List<String> otherList;
    public String payType;// 支付方式值 如 到店预付


}

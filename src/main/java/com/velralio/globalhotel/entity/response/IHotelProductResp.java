/*
 * Carries the product check response as public fields filled from outside. It holds the chosen
 * product, insurance and gift card data, price-check and price-change data, activity codes and
 * amounts, the price detail, booking tips and extended parameters.
 */
package com.velralio.globalhotel.entity.response;

import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.globalhotel.entity.IHotelBookingBackTips;
import com.velralio.globalhotel.entity.IHotelProduct;

import java.math.BigDecimal;
import java.util.List;

public class IHotelProductResp extends BaseResponse {
    private static final long serialVersionUID = 1L;

    /**
     * 产品对象
     */
    public IHotelProduct hotelProduct;
    /**
     * 不是高危险之前的询问电话
     */
    public String specialCheckInInstr;

    /**
     * 保险提示语
     */
    public String cancelInsureText;

    /**
     * 礼品卡
     */
    public List<GiftCard> giftCards;

    /**
     * 取价判断提示 货币详情对象,检查保持取价的时候，先判断货币详情是否和之前货币详情一致
     */
    public CheckProductPriceResp checkProductPriceResp;

    /**
     * 房间人数描述----扩展产品
     */
    public String checkInPersonStr;

    /**
     * 特殊需求----扩展产品
     */
    public String specialNeedsInfoStr;

    /**
     * 货币详情--美元参考----扩展产品
     */
    public String transPriceDetailStr;

    /**
     * 是否有电子确认函
     */
    public int isNeedEmail;

    public TipEntity tip;

    public IHotelProduct.OrderDesc orderDesc;
    public PriceChangeTip priceChangeTip;
    //是否展示取消订单button
    public int cancelButtonOn;
    //取消保险类型
    public IHotelCancelTypeInfo cancelTypeInfo;

    //红码状态描述
    public String redCodeExplainDesc;
    //人数说明
    public String customerNumLimistDesc;

    public List<FixAndBiddingObject> fixandbiddingActivities;
    public BigDecimal activityAmount;
    public List<ActivityCode> activityBonus;
    public List<ActivityCode> activityFCodes;

    /**
     * Kept as a String, unlike activityAmount, so it is shown as given and not used in arithmetic
     * here.
     */
    public String activityDiscountAmount;

    public static class TipEntity {
        public String code;
        public String msg;
    }

    /**
     * This field is separate from customerNumLimistDesc above; the two strings are set and read
     * independently.
     */
    public String customerLimitDesc;

    //价格详情
    public IHotelDetailPriceDetail priceDetail;

    //聚合订单信息
    public IHotelBookingBackTips backTips;

    //商旅保险
    public TravelInsurance travelInsurance;

    public String searchId;

    public List<ExtendParam> extendParams;

}

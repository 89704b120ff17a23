/*
 * Assembles everything needed to place a hotel order: the product request, contact details,
 * travelers per room, booking entries, insurance, invoice and preferences. It also holds cash-back
 * and promotion flags, activity codes, the earlier room-status check result and a pass-through
 * price detail string. Travelers nest three levels deep: InterHotelOrder holds a list of
 * TravelerItem, and each TravelerItem lists that room's Traveler entries with name and bed type.
 */
package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.globalhotel.entity.GlobalHotelOrder;
import com.velralio.globalhotel.entity.IHotelProduct;
import com.velralio.globalhotel.entity.response.CheckProductPriceResp;

import java.util.List;

/**
 * 订单请求
 */

public class GlobalHotelCreateOrderReq extends RequestOption {
    private static final long serialVersionUID = 1L;

    /**
     * 订单中的酒店信息
     */
    public GlobalHotelProductRequest ihotelProductRequest;

    /**
     * 预订人信息
     */
    public ContactPerson contactPerson;
    /**
     * 入住人
     **/
    public InterHotelOrder interHotelOrder;
    /**
     * 预定房间数
     */
    public List<IHotelProduct.BookingInfo> bookingInfoList;
    /**
     * 安心住信息
     **/
    public InsureInfo insureInfo;
    /**
     * 其他信息
     **/
    public OtherInfo otherInfo;
    /**
     * 是否返利订单
     **/
    public int isCashBack;

    /**
     * 其他-筛选条件
     */
    public List<IHotelProduct.OtherListItem> optionList;

    /**
     * 活动码信息
     */
    public List<GlobalHotelOrder.IhotelActivity> hotelActivitys;
    /**
     * 支付需要
     */
    public String cardNo;
    /**
     * 优惠类型
     */
    public int promotionType;

    /**
     * 检验房态的结果
     */
    public CheckProductPriceResp checkProductPriceResp;

    /**
     * 透传金额字段
     */
    public String transPriceDetailStr;


    /**
     * Contact details of the booker: a mobile number and an email.
     */
    public static class ContactPerson {
        /**
         * 电话
         */
        public String mobileTelephone;
        /**
         * 邮箱
         */
        public String email;
    }

    public static class InterHotelOrder {
        /**
         * 房间数-->入住人（国际订单）
         **/
        public List<TravelerItem> alltravelers;
    }

    /**
     * 所有的入住人集合
     */
    public static class TravelerItem {

        /**
         * 单个房间的入住人
         */
        public List<Traveler> travelers;

    }

    /**
     * A single guest, whose bed choice is carried as both an id and a display name.
     */
    public static class Traveler {
        /**
         * 姓//必传
         **/
        public String surname;
        /**
         * 名
         **/
        public String firstname;
        /**
         * 床型
         */
        public String bedTypeId;

        public String bedTypeName;


    }

    /**
     * Insurance selection, given by company id and product id together with its fee.
     */
    public static class InsureInfo {
        /**
         * 安心住
         */
        public int insureCompanyId;//保险公司ID
        public int insureProductId;//保险产品id
        public double insureFee;//保险费用
    }


    /**
     * Free-form extras: invoice text, preference lists in two languages, a special-needs note and
     * an extra result string.
     */
    public static class OtherInfo {
        /**
         * 发票
         **/
        public String invoice;
        /**
         * 偏好
         **/
        public List<String> hotelPreferences;

        /**
         * 预定到账其他列表Result
         */
        public String OtherString;

        /**
         * 特殊要求
         */
        public String specialNeedsContent;

        /**
         * 国际酒店偏好
         */
        public List<String> hotelPreferencesEn;
    }
}

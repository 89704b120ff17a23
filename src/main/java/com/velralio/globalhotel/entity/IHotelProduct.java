/*
 * A Serializable entity that describes one bookable room product for an international hotel. It
 * holds the product's ids and rate key, room, bed and breakfast details, service tags and
 * promotions, and several prices: three IHotelRoomPrice objects plus a BigDecimal original total
 * and currency rate. It also carries payment, credit-card, special-need and option lists and an
 * order description. The nested classes give structure to the lists and blocks; all fields are
 * public and are filled and read directly, and the only method returns the currency text.
 */
package com.velralio.globalhotel.entity;

import com.velralio.globalhotel.entity.response.CreditCard;
import com.velralio.globalhotel.entity.response.IHotelDetailV2Result;
import com.velralio.globalhotel.entity.response.IHotelSelfSignedInfo;
import com.velralio.globalhotel.entity.response.PromotionLabel;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class IHotelProduct implements Serializable {
    /**
     * 国际酒店预订的房型包的基本信息实体
     */
    private static final long serialVersionUID = 1L;

    /**
     * Held as a String, separate from the numeric roomId, so the product and the room are
     * identified by different fields.
     */
    public String productId;//房的号码
    public IHotelDetailV2Result.CashBackInfo cashBackInfo;

    public String rateKey;

    public String productSign;//房子的名称

    public String productDesc;

    public int sourceProviderId;

    public String thumImage;//房图片

    public List<String> imageIdList;//房图片id

    public long roomId;

    public String roomName;//房名称

    public String productAddValues;//加床属性值

    public String createOrderOther;//加床属性 0 不可加 1可加

    public int maxPersonNum;//入住人 成人数量

    public String maxPersonNumDesc;//入住成人描述

    /**
     * A long count of rooms left, apart from roomCount4Select, which is the total used for
     * filtering.
     */
    public long roomLeft;//房的间数

    public IHotelDetailV2Result.IHotelProviderInfo providerInfo;//供应商信息

    public int roomCount4Select;//房间数量总数，用于筛选

    public String bookingDesc;//房的预订描述

    public IHotelDetailV2Result.IHotelInsureInfo cancelInsure;//取消险信息

    /**
     * Held as the text "0" or "1", not as a boolean, so compare it as a string.
     */
    public String breakfast;//是否有早餐 未知 0 ,有早餐 1

    public String breakfastColor="#333333";//没有值得时候，早餐文字颜色 #333333配置

    public String breakfastDesc;

    public List<IHotelDetailTagItem> tagList;//服务了类类型 // item ｛title ,type ,background_color ｝

    public List<RedCodeType> redCodetypeList;// 是否是优惠，可能会有多个优惠专题类型

    public String currencyDesc;

    public String currency;//币种

    /**
     * BigDecimal keeps the rate and the original total exact, with no floating-point rounding.
     */
    public BigDecimal currencyRate;

    public BigDecimal totalPriceOri;//原价

    public List<ProductDesc> productDescList;//房的描述列表 主要展示的【房的亮点】

    /**
     * Three prices of the same type, named original, cost and sale; nothing here computes one from
     * another.
     */
    public IHotelDetailV2Result.IHotelRoomPrice elongOrignPrice;
    public IHotelDetailV2Result.IHotelRoomPrice elongCostPrice;
    public IHotelDetailV2Result.IHotelRoomPrice elongSalePrice;
    public List<ProductDesc> secondaryProductDescList;

    public List<PromotionLabel> promotionLabels;//营销标签

    public List<IHotelDetailV2Result.IHotelBedType> bedTypes;//房类型列表

    public List<IHotelDetailV2Result.IHotelFacilityItem> facilityList;

    public List<Integer> filterList;

    public List<String> otherList;


    public GlobalHotelBedTypesInfo bedTypesInfo;

    public String taxesDesc;
    public String taxesTitle;

    public String limitDesc;

    public String attachment;
    public String confirm;
    public String internet;
    public boolean mobileOnly;//是否是无线专享
    public String smokingPreference;//是否是无烟房

    public String elongPid;
    public int payType;


    public List<CreditCard> acceptCreditCard;
    public List<IHotelDetailV2Result.IHotelSpecialNeed> specialNeeds;

    /**
     * Declared as ArrayList, so whatever is assigned here must be an ArrayList, not just any List.
     */
    public ArrayList<OtherListItem> optionList;
    public List<CreditCard> bookableCreditCard;

    public OrderDesc orderDesc;
    public List<IHotelDetailTagItem> subProductOrderNeeds;
    public IHotelSelfSignedInfo selfSignedInfo;
    public ArrayList<BookingInfo> bookingInfoList;

    public List<IHotelDetailV2Result.ExtendParam> extendParams;

    /**
     * Returns the raw currency field, not currencyDesc or a formatted amount, so it is null when
     * no currency was set.
     */
    public CharSequence getLocalPriceDesc() {
        return currency;
    }

    public static class IHotelDetailTagItem implements Serializable {
        public String title;
        public String titleDesc;
        public String color;

        public int typeId;

    }

    /**
     * An inner class, not a static one, so each instance belongs to an enclosing IHotelProduct.
     */
    public class GlobalHotelBedTypesInfo implements Serializable {
        public String bedTypesDesc;
        public String bedTypesTips;
        public String tips;
    }


    public static class OrderDesc implements Serializable {
        public DateInfo dateInfo;
        public String personDesc;
        public List<String> contents;
        public String cancelPolicies;
        public String providerLogo;
    }

    /**
     * The day count is stored next to the two date strings and is not computed from them here.
     */
    public static class DateInfo implements Serializable {
        public String inDate;
        public String outDate;
        public int days;
    }

    public static class RedCodeType implements Serializable {
        public String promotionTypeDesc;
        public String explainStr;
        public int promotionType;
    }

    /**
     * The selected flag is an int, like checked in OtherValue, while BookingInfo uses a boolean
     * for the same kind of flag.
     */
    public static class OtherListItem {
        public String id;
        public String title;
        public int selected;
        public String type;

        public List<OtherValue> values;

    }

    public static class OtherValue {
        public String value;
        public String name;
        public int checked;
    }

    public static class BookingInfo implements Serializable {
        public String typeName;
        public int typeId;
        public boolean checked;
    }


}

/*
 * Models the hotel detail response as plain public fields, with nested value types for rooms, room
 * prices, cancel policies, providers, rankings, insurance, region data and cash back, and borrows
 * the hotel item and brand types from IHotelListV2Result. The fields are set from outside and read
 * by callers, and only a few members hold logic. RoomProduct and RoomBaseInfo offer shallow clone
 * methods, and most getters on IHotelRoomPrice, IHotelProviderInfo and CashBackInfo turn amounts
 * into display strings. Those amount getters give an empty string for a null amount, except
 * getLowestPrice, which gives "0", and getPriceAverage, which formats an int and has no null case.
 */
package com.velralio.globalhotel.entity.response;

import com.velralio.globalhotel.entity.GiftPromotion;
import com.velralio.globalhotel.entity.IHotelDetailBase;
import com.velralio.globalhotel.entity.IHotelProduct;
import com.velralio.globalhotel.entity.ProductFilter;
import com.velralio.globalhotel.entity.ProductFilterItem;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

/**
 * Adds fields only and has no constructor, so every list field starts as null rather than empty,
 * and readers must check for null before iterating.
 */
public class IHotelDetailV2Result extends BaseResult {
    public List<Integer> asyncReqStep;
    public IHotelDetailBase hotelDetailBase;
    public List<IHotelListV2Result.IHotelInfo4List> hotelInfos;
    public IHotelShareInfo hotelShareInfo;
    /**
     * Groups products by room, while hotelProducts below is a separate flat list; nothing in this
     * class keeps the two in step.
     */
    public List<RoomProduct> roomProducts;
    public IHotelListV2Result.HotelBrand brandTag;
    public List<HotelDetailRankItem> rankInfoList;
    public HotelDetailRank hotelDetailRank;
    public String searchId;
    //是否开启多步异步取价
    public int enableAsyncPrice;
    public List<IHotelProduct> hotelProducts;
    public List<ProductFilterItem> productFilterItems;
    public List<ProductFilter> productFilters;
    public List<GiftPromotion> ihotelGiftPromotions;
    public int maxChildCount;
    public String mapUrl;
    public List<ExtendParam> extendParams;
    /**
     * 二次取价接口使用
     */
    public IHotelListV2Result.IHotelInfo4List listHotelInfo;
    public int isGAT;
    /**
     * 二次产品请求的详情数据
     */
    public String secondGetDetailJsonStr;
    /**
     * 二次产品请求的等待次数
     */
    public int secondGetSleepTimes;
    public String secondGetSleepString;
    /**
     * 保险信息
     */
    public List<IHotelInsureInfo> hotelInsureInfos;

    /**
     * Implements Cloneable so that Object.clone inside clone succeeds; without it super.clone
     * throws CloneNotSupportedException and clone returns null.
     */
    public static class RoomProduct implements Serializable, Cloneable {
        public int roomType;
        public List<IHotelProduct> ihotelProductList;
        public IHotelDetailV2Result.RoomBaseInfo roomBaseInfo;
        @Override
        public Object clone() {
            IHotelDetailV2Result.RoomProduct roomProduct = null;
            try {
                roomProduct = (RoomProduct) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return roomProduct;
        }
    }

    public static class RoomBaseDetailInfo implements Serializable {
        public List<String> imgList;
        public List<IHotelDetailV2Result.RoomBaseDetailInfoItem> facilityList;
        public List<IHotelDetailV2Result.RoomBaseDetailInfoItemOther> detailInfoList;
    }

    public static class RoomBaseInfo implements Serializable, Cloneable {
        public long roomId;
        public int roomType;
        public String imageThumb;
        public String roomName;
        public String hotRoom;
        public String hotRoomStr;
        public List<String> mroomTagsList;
        public IHotelDetailV2Result.RoomBaseDetailInfo roomBaseDetailInfo;
        public List<PromotionLabel> promotionLabelList;
        /**
         * 列表页二次取价时数据
         */
        public BigDecimal averagePrice;
        public List<String> imageList;

        @Override
        public Object clone() {
            IHotelDetailV2Result.RoomBaseInfo baseInfo = null;
            try {
                baseInfo = (RoomBaseInfo) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return baseInfo;
        }

    }

    public static class RoomBaseDetailInfoItem implements Serializable {
        public String infoKey;
        public String infoValue;
    }

    public static class RoomBaseDetailInfoItemOther implements Serializable {
        public String iconUrl;
        public String desc;
    }

    public static class IHotelSpecialNeed implements Serializable {
        public String title;
        public String desc;
        public List<IHotelSpecailNeedSelect> selects;
    }

    public static class IHotelPriceInfo implements Serializable {
        public BigDecimal amount;
        public String currency;
        public BigDecimal currencyRate;
    }

    /**
     * Dates are kept as strings in both a plain and a local form, so no parsing or time-zone
     * conversion happens here. customPrice and supplierPrice can each carry their own currency and
     * rate.
     */
    public static class IHotelProductCancelPolicy implements Serializable {
        public String startDate;
        public String endDate;
        public String localStartDate;
        public String localEndDate;
        public String refundable;
        public IHotelPriceInfo customPrice;
        public IHotelPriceInfo supplierPrice;
    }

    public static class IHotelProductNightlyPrice implements Serializable {
        public String date;
        public BigDecimal averageRate;
        public BigDecimal averageBaseBate;
    }

    /**
     * Holds nullable BigDecimal amounts next to whole-number int display prices. The getters below
     * turn them into strings for display and create a new DecimalFormat on each call.
     */
    public static class IHotelRoomPrice implements Serializable {
        public int avgShowPrice;
        public int avgShowPriceExcludeTaxes;
        public String avgShowPriceStr;
        public BigDecimal avgShowTaxesAndFees;
        public List<IHotelProductCancelPolicy> cancelPolicies;
        public String cancelStr;
        public String cancelStrColor;
        public int cancelType;
        public String cancenPolicyDesc;
        public BigDecimal extraPersonFees;
        public BigDecimal localPriceTotal;
        public BigDecimal localTaxesAndFees;
        public List<IHotelProductNightlyPrice> nightlyPrices;
        public String penaltyStr;
        public BigDecimal priceAverage;
        public BigDecimal priceTotal;
        public List<HotelOrderNightlyPrice> showNightlyPrices;
        public BigDecimal taxesAndFees;

        /**
         * Formats with the pattern #.00, which gives exactly two decimals, no grouping and no
         * digit before the point for values under 1. So 1234.5 gives "1234.50", 0.5 gives ".50"
         * and null gives an empty string. The amount goes through doubleValue first, so a
         * BigDecimal with more digits than a double holds is rounded before formatting, and the
         * last shown digit follows the default HALF_EVEN mode of DecimalFormat.
         */
        public String getLocalPriceTotal() {
            String result;
            if (localPriceTotal == null) {
                result = "";
            } else {
                DecimalFormat decimalFormat = new DecimalFormat("#.00");
                result = decimalFormat.format(localPriceTotal.doubleValue());
            }
            return result;
        }

        /**
         * Uses the same #.00 pattern and null rule as getLocalPriceTotal, applied to
         * localTaxesAndFees: 45.678 gives "45.68" and null gives an empty string.
         */
        public String getLocalTaxesAndFees() {
            String result;
            if (localTaxesAndFees == null) {
                result = "";
            } else {
                DecimalFormat decimalFormat = new DecimalFormat("#.00");
                result = decimalFormat.format(localTaxesAndFees.doubleValue());
            }
            return result;
        }

        public String getTaxesAndFeesStr() {
            String result;
            if (taxesAndFees == null) {
                result = "";
            } else {
                DecimalFormat decimalFormat = new DecimalFormat("#.00");
                result = decimalFormat.format(taxesAndFees.doubleValue());
            }
            return result;
        }

        /**
         * Formats priceTotal with #.00, so 2000 gives "2000.00" with no grouping separator; null
         * gives an empty string.
         */
        public String getPriceTotalStr() {
            String result;
            if (priceTotal == null) {
                result = "";
            } else {
                DecimalFormat decimalFormat = new DecimalFormat("#.00");
                result = decimalFormat.format(priceTotal.doubleValue());
            }
            return result;
        }

        // 以展示均价格式化
        public String getPriceAverage() {
            DecimalFormat decimalFormat = new DecimalFormat("#.00");
            return decimalFormat.format(avgShowPrice);
        }

        // 四舍五入取整
        public String getAvgShowTaxesAndFees() {
            String result;
            if (avgShowTaxesAndFees == null) {
                result = "";
            } else {
                DecimalFormat decimalFormat = new DecimalFormat("#");
                decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
                result = decimalFormat.format(avgShowTaxesAndFees.doubleValue());
            }
            return result;
        }
    }

    public static class IHotelBedType implements Serializable {
        public String id;
        public String name;
    }

    public static class IHotelProviderInfo implements Serializable {
        public String logo;
        public BigDecimal lowestPrice;
        public String newlogo;
        public String providerCityCode;
        public int providerHotelId;
        public int providerId;
        public String providerNameCn;
        public String providerNameEn;

        /**
         * A null price reads as "0". Otherwise intValue drops the fraction toward zero, so 199.99
         * gives "199" and -3.7 gives "-3", and a value outside the int range keeps only its low 32
         * bits.
         */
        public String getLowestPrice() {
            return lowestPrice == null ? "0" : "" + lowestPrice.intValue();
        }

        public String getLogo() {
            return logo == null ? "" : logo;
        }
    }

    public static class ExtendParam implements Serializable {
        public String k;
        public String v;
    }

    public static class HotelDetailRank implements Serializable {
        public int type;
        public String title;
        public String url;
    }

    public static class HotelDetailRankItem implements Serializable {
        public String title;
        public String url;
        public String rankTypeIcon;
    }

    /**
     * Rates and fees are doubles rather than BigDecimal, so arithmetic on them carries binary
     * rounding.
     */
    public static class IHotelInsureInfo implements Serializable {
        public double guaranteeRate;//担保费率:非保险参数设置中的担保费率 100%显示100.00
        public double compensationRate;//赔偿费率:目前先使用方不会提供赔偿费率的，前台不处理100%显示100.00
        public int insuranceCompanyMyId;//新的保险基础数据ID
        public String insureName;//保险名字
        public double insureFee;//保险服务费
        public int productMyId;//新的产品保险ID
        public int insureFeeType; // 保险类型;1：下单成功0元购保险；2：买保险险成功后更换服务商类型
        public String insureCompanyId;//保险公司ID
        public String productId;//保险产品ID
        public String insureIntro;//保险介绍
        /**
         * 退订险描叙保存
         */
        public String cancelInsureDesc;
        public String cancelInsureDescNew;
        public String cancelInsureTitle;
        public String cancelInsureDetail;
        public String cancelInsureTitleReplaceStr;
        public String readedInsureItemDesc;
    }

    /**
     * This is a different type from IHotelListV2Result.IHotelRegionInfo. It has the base region
     * fields only, without activity, strategy, tags or gift promotions, and the two cannot be
     * assigned to each other.
     */
    public static class IHotelRegionInfo implements Serializable {
        public int regionId;
        public String regionNameCn;
        public String regionNameEn;
        public String countryCode;
        public String countryNameCn;
        public String countryNameEn;
        public double latitude;
        public double longitude;
    }

    public static class IHotelFacilityItem implements Serializable {
        public int id;
        public String name;
    }

    public static class CashBackInfo implements Serializable {
        public BigDecimal backAmount;
        public String cashBackDesc;
        public String orderDetailDesc;

        /**
         * stripTrailingZeros followed by toPlainString drops the zeros without exponent notation,
         * so 10.50 gives "10.5" and 100.00 gives "100" instead of "1E+2". Null gives an empty
         * string.
         */
        public String getCashBackAmount() {
            return backAmount == null ? "" : backAmount.stripTrailingZeros().toPlainString();
        }
    }
}

/*
 * Models the hotel list response as plain public fields: counts, the hotel items, the lowest
 * price, brand, type and tag filter data, region data, and the values that steer asynchronous
 * pricing. The nested types carry no logic. HotelRankBook alone keeps its fields private behind
 * plain getters and setters. IHotelInfo4List and HotelBrand are also used by the detail response,
 * so changing them changes both responses.
 */
package com.velralio.globalhotel.entity.response;

import com.velralio.globalhotel.entity.GiftPromotion;
import com.velralio.globalhotel.entity.IHotelDetailBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Only hotelInfos gets a value up front, so it is empty rather than null on a new instance.
 * hotelBrands, hotelTypes, tagList and asyncReqStep start as null.
 */
public class IHotelListV2Result extends BaseResult {
    /**
     * 酒店总数、列表
     */
    public int hotelTotalCount;
    /**
     * totalPageCount is stored rather than computed from hotelTotalCount, so the two can disagree
     * if only one of them is set.
     */
    public int totalPageCount;
    public List<IHotelInfo4List> hotelInfos = new ArrayList<>();

    /**
     * 最低价
     */
    public int lowestPrice;

    /**
     * 品牌、业态、位置、通用过滤列表
     */
    public List<IHotelListBrandStat> hotelBrands;
    public List<IHotelListTypeStat> hotelTypes;
    public IHotelRegionInfo regionInfo;
    public List<IHotelListTagItem> tagList;

    /**
     * List地图使用
     */
    public String mapUrl;
    public int preLoadExpireIn;

    /**
     * 异步取价
     */
    public int enableAsyncPrice;
    public List<Integer> asyncReqStep;

    /**
     * 次取版本使用字段字段
     */
    public String searchId;
    public int asyncReqTimeOut;

    /**
     * The detail response reuses this type for its brandTag, so a change here affects both
     * responses.
     */
    public static class HotelBrand implements Serializable {
        /**
         * 品牌实体。
         * <p>
         * 品牌类型，1.银级品牌；2.金级品牌；3.钻石品牌
         */
        public int type;

        /**
         * 品牌名称
         */
        public String name;
        /**
         * 品牌logo
         */
        public String logo;
        /**
         * 装修logo
         */
        public String tagUrl;
        /**
         * logo高度（后台算好传过来）
         */
        public int height;
        /**
         * logo宽度（后台算好传过来）
         */
        public int weight;
    }

    /**
     * Within IHotelInfo4List, both promotionLabels and activityPriceLabels hold this type.
     */
    public static class PromotionLabel implements Serializable {
        public String title;
        public int type;
        public String colour;
        //history_tips
        public String priceAmountStr;
        //平均价格文案
        public String descStr;
        public int left;
    }

    public static class GlobalHotelActivity implements Serializable {
        /**
         * 当地营销/当地营销描述
         */
        public String title;
        /**
         * 当地营销描述
         */
        public String descInfo;
        /**
         * 营销头像标签
         */
        public String descBackUrl;
        /**
         * 标题标签
         */
        public String titleBackUrl;
    }

    public static class GlobalHotelRegionActivity implements Serializable {
        public String activityTitle;
        public String activityPicUrl;
        public String activitySidePicUrl;
        public String activityUrl;
    }

    public static class GlobalHotelRegionStrategy implements Serializable {
        public String title;
        public String strategyUrl;
    }

    public static class IHotelCommentTag implements Serializable {
        public String color;
        public String name;
        public int num;
    }

    /**
     * Score and rank arrive as strings, so they are shown as given and are not computed from
     * commentCount here.
     */
    public static class IHotelCommentSimple implements Serializable {
        public int commentCount;
        public String commentScore;
        public String commentScoreRank;
    }

    public static class IHotelGiftInfoPreview implements Serializable {
        public String giftPreviewString;
        public boolean isNext7days;
    }

    public static class IHotelPromotionEvent implements Serializable {
        public int type;
        public int id;
        public String extend;
    }

    /**
     * Holds a gift rule with Cn and En text pairs. The dates are strings, and the rate plan, room
     * type and hotel ids are longs, whereas IHotelInfo4List.hotelId is an int.
     */
    public static class IHotelGiftInfo implements Serializable {
        public int giftTypes;
        public String giftContentCn;
        public String giftContentEn;
        public int status;
        public long rateplanId;
        public long sroomTypeId;
        public long shotelId;
        public int dateType;
        public String beginDate;
        public String endDate;
        public int bitSum4Week;
        public int hourType;
        public int hourNumber;
        public int wayOfGiving;
        public String wayOfGivingOtherCn;
        public String wayOfGivingOtherEn;
    }

    /**
     * Pairs a gift id with its rule and its preview. giftInfo and giftInfoPreview are separate
     * objects, and either one can be null.
     */
    public static class IHotelGift implements Serializable {
        public long giftId;
        public IHotelGiftInfo giftInfo;
        public IHotelGiftInfoPreview giftInfoPreview;
    }

    /**
     * Holds one hotel entry of the list, and is also reused for hotelInfos and listHotelInfo in
     * the detail response. Its prices are whole-number ints, unlike the BigDecimal room prices of
     * the detail response.
     */
    public static class IHotelInfo4List implements Serializable {
        public String listToDetailJsonStr;
        public String hotelNameCn;
        public String hotelNameEn;
        public int hotelId;
        public double longitude;
        public double latitude;
        public int hotelLowestOriginalPrice;
        public int hotelLowestPrice;
        public String hotelImage;
        public String hotelStar;
        public String distance;
        public String poiDesc;
        /**
         * hotelTagList holds plain strings, while tagList holds colored comment tags with a count;
         * they are two separate lists.
         */
        public List<String> hotelTagList;
        public List<IHotelCommentTag> tagList;
        public IHotelCommentSimple hotelCommentInfo;
        public String hotelDesc;
        public String hotelDetailUrl;
        public GlobalHotelActivity hotelActivityLabel;
        public List<Integer> facilityList;
        public List<PromotionLabel> promotionLabels;
        public HotelBrand brandTag;
        public List<IHotelPromotionEvent> eventList;

        /**
         * Declared as ArrayList, not List, so only an ArrayList or a subclass of it can be
         * assigned.
         */
        public ArrayList<String> searchIdInfo_tmp;
        public boolean isLongcui;
        public List<String> hotelTagInfos;

        public IHotelDetailBase.HotelTopicHuman hotelTopic;

        /**
         * 酒店展示名称
         */
        public String hotelShowName;
        /**
         * 酒店地址
         */
        public String hotelAddressCn;
        public String hotelAddressEn;
        /**
         * 列表展示营销标签
         */
        public List<PromotionLabel> activityPriceLabels;

        public EanPromotion eanPromotion;
        /**
         * 当前酒店是否支持移动端下单
         */
        public boolean mobileOnly;
        /**
         * 自营
         */
        public String orderInfoStr;

        /**
         * 人气榜单
         */
        public HotelRankBook hotelRankBook;
        /**
         * 预订状态： 0可预订 1酒店已满 2可预订
         */
        public int bookingStatus;
        /**
         * 0标识不展示，1~5标识展示几颗小金币
         */
        public int refreshStatus;
        /**
         * 赠送礼品信息
         */
        public List<IHotelGift> giftInfos;
        /**
         * 距离
         */
        public String district;
    }

    /**
     * Holds one brand filter entry, with its names in two languages and a count; hotelBrands holds
     * these entries.
     */
    public static class IHotelListBrandStat implements Serializable {
        /**
         * IHotel = 1
         */
        public int hotelBrand;
        public String brandNameCn;
        public String brandNameEn;
        public int count;
    }

    public static class IHotelRegionTagItem implements Serializable {

        /**
         * 用于区域筛选项样式选择 热门推荐，海洋，海岸线，河*，温泉，露营，网红，插队，度假村，市区*，休闲
         */
        public int tagId;

        /**
         * 标签名称
         */
        public String title;

        /**
         * 区域筛选项副标题
         */
        public String subTitle;

        /**
         * The initializer sets the same value Java already gives a boolean field, so a new tag
         * starts unselected either way.
         */
        public boolean isSelected = false;

    }

    /**
     * Holds the same base fields as IHotelDetailV2Result.IHotelRegionInfo plus the region
     * activity, strategy, filter tags and gift promotions, so the two are not interchangeable.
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
        /**
         * 区域营销：海岛度假
         */
        public GlobalHotelRegionActivity regionActivityTop;
        /**
         * 攻略
         */
        public GlobalHotelRegionStrategy regionStrategy;
        /**
         * 区域筛选项标签列表
         */
        public List<IHotelRegionTagItem> tags;

        /**
         * 区域赠送礼物信息
         */
        public List<GiftPromotion> giftPromotions;

    }

    /**
     * Holds one hotel type filter entry: hotelType takes the codes listed above, and the entry
     * carries names in two languages and a count.
     */
    public static class IHotelListTypeStat implements Serializable {
        /**
         * 廉租公寓 = 1
         * 精品酒店 = 2
         * 度假村 = 3
         * 民宿 = 4
         * 旅馆 = 5
         * 旅游公寓 = 6
         * 商务酒店 = 7
         */
        public int hotelType;

        public String typeNameCn;
        public String typeNameEn;
        public int count;
    }

    /**
     * This is a static nested class, so it can be created without an enclosing IHotelListV2Result,
     * e.g. new EanPromotion().
     */
    public static class EanPromotion implements Serializable {
        public String title;
        public String desc;
    }

    /**
     * Holds a list tag with a name, a type and an id, all set from outside.
     */
    public static class IHotelListTagItem implements Serializable {
        public String tagName;
        public int tagType;
        public int tagId;
    }

    //人气榜单
    public static class HotelRankBook implements Serializable {
        /**
         * Unlike the other nested types, this class keeps its fields private behind getters and
         * setters. These only read and assign, with no checks, so strings stay null and type stays
         * 0 until they are set.
         */
        private int type;//1热销
        private String color;
        private String backGroundColor;
        private String desc;
        private String icon;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getBackGroundColor() {
            return backGroundColor;
        }

        public void setBackGroundColor(String backGroundColor) {
            this.backGroundColor = backGroundColor;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }

}

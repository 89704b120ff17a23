/*
 * Static hotel detail data returned with a search id: base info, policy, facilities, descriptive
 * text and nearby points of interest, each in its own nested Serializable holder. These holders
 * nest into trees. Facility items hold child facility items, and nearby tabs hold POI groups, so a
 * client walks from the top-level fields down through the lists. Only the strategy type comes from
 * the imported entity IHotelDetailBase; every other custom type in the fields is declared in this
 * file.
 */
package com.velralio.globalhotel.entity.response;

import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.globalhotel.entity.IHotelDetailBase;

import java.io.Serializable;
import java.util.List;

public class GlobalHotelDetailsStaticResp extends BaseResponse {
    /**搜索id**/
    public String searchId;
    /**酒店基础信息**/
    public StaticInfo staticInfo;
    /**政策详情**/
    public IHotelDetailPolicy policy;
    /**设施详情**/
    public IHotelDetailFacility facilities;
    /**描述详情**/
    public IHotelDetailDesc detailDesc;
    /**nearby详情**/
    public IHotelDetailNearbyPOI nearby;
    public static class StaticInfo implements Serializable{
        public int hotelId;
        public String hotelOpenningDate;
        public String hotelLastDecorateDate;  // 酒店最后一次禁装修时间
        public String hotelSummaryCn;
        public String hotelSummaryEn;
        public List<String> hotelSellingPoint;    // 酒店亮点描述列表 标题 描述
        public List<String> acceptCreditCard;
        public List<IHotelNearbyPOI> hotelNearbyPOIs; // 酒店附近位置POI列表
        /**
         * Uses this file's IHotelFacilityItem (name, icon, child list), not the id-and-name
         * facility type nested in the older detail response.
         */
        public List<IHotelFacilityItem> hotelFacilities; // 酒店设备列表 根据属性, 原来的iHotelDetailBase的hotelFacilities没有 给默认
        /**
         * The same IHotelDescItem list type also appears under IHotelDetailPolicy, so description
         * entries can sit at this top level or inside the policy.
         */
        public List<IHotelDescItem> hoteDescs;    // 描述列表 原来在policyIinfo中 现在移动到顶层 name: 退房时间
    }

    /**
     * 政策、须知（原des page1）
     */
    public static class IHotelDetailPolicy implements Serializable{
        public String checkInTime;  // 入住时间
        public String checkOutTime; // 退房时间
        public List<IHotelDescItem> hoteDescs;    // 描述列表 原来是key = name  value = CheckInTime
    }

    /**
     * 描述列表 des page2
     */
    public static class IHotelDetailHighLightItem implements Serializable {
        public String title;        // 亮点标题
        public String description;  // 亮点描述
        public String image;        // 相关图片链接
    }

    public static class HotelSetupInfo implements Serializable {
        public String roomNum;
        public String floorNum;
        public String setupYear;
    }

    /**
     * Written as static public rather than public static; modifier order makes no difference in
     * Java.
     */
    static public class IHotelDetailDesc implements Serializable{
        public String hotelSummaryCn;
        public String hotelSummaryEn;
        // 新增的信息
        public HotelSetupInfo setupInfo;
        public List<IHotelDetailHighLightItem> highlights;
        /**
         * This nested strategy type comes from the imported
         * com.velralio.globalhotel.entity.IHotelDetailBase, not from a class in this file.
         */
        public IHotelDetailBase.IHotelDetailHotelStrategy strategy;
    }

    /**
     * 描述列表
     */
    public static class IHotelDescItem implements Serializable {
        public String title;
        public String content;
    }

    /**
     * Recursive: facilityItems holds further IHotelFacilityItem nodes, so facilities form a tree
     * of any depth. hasNode flags sub-content, and nothing here keeps that flag in step with
     * facilityItems.
     */
    public static class IHotelFacilityItem implements Serializable {
        // 行李寄存处 : 免费
        public String name;
        public String icon;
        public int hasNode;    // 表示是否dialog 0:没内容 1:还有次级内容
        public List<IHotelFacilityItem> facilityItems;   // 下一级FacilityItem
    }

    /**
     * 设施详情  des page 3
     */
    public static class IHotelDetailFacility implements Serializable {
        public String chineseIcon;    // 涉外验证icon
        public String chineseDesc; // 涉外验证Title
        public List<IHotelFacilityItem> chineseFacilities;    // 周边宾馆名称,图片链接,POI名称等
        public List<IHotelFacilityItem> hotelFacilities; // 酒店所有设施列表
        public List<IHotelFacilityItem> hotelHotFacilities;

    }


    /**
     * POItem
     */
    public static class IHotelPOIData implements Serializable {
        public double latitud;
        public double longitude;
        public String poiNameCn;
        public String poiNameEn;
        public int poiId;
        /**
         * Distance is held as text, so any ordering by distance needs parsing first.
         */
        public String distance;   // 同个地标距离互不相同
    }

    /**
     * 地标二级分类
     */
    public static class IHotelNearbyPOI implements Serializable {
        //POI交通类型
        public String typeName;//CN|EN
        public int poiType;
        public List<IHotelPOIData> poiDatas;// NearbyPOIDataInfo 经纬度 中英文名 poiId
    }

    /**
     * 交通二级分类
     */
    public static class NearbyTrafficChildItem implements Serializable {
        public String distance;
        public int poiId;
        public String poiNameCn;
        public String poiNameEn;
    }

    /**
     * Inherits coordinates, names, poiId and distance from IHotelPOIData and adds an image link
     * and a description link. It is already Serializable through its parent.
     */
    public static class IHotelDetailNearbyCommonItem extends IHotelPOIData implements Serializable {
        public String imageUrl;
        public String descUrl;
    }

    /**
     * 周边兴趣点标签列表
     */
    public static class IHotelDetailNearbyItem implements Serializable {
        /**
         * type is a plain int tab code. The title, items and traffic lists supply the content, and
         * the two lists can be filled independently.
         */
        public int type;
        public String title;
        public List<IHotelDetailNearbyCommonItem> items;   // 附近兴趣点列表
        /**
         * Traffic reuses IHotelNearbyPOI, the same typed POI group that StaticInfo.hotelNearbyPOIs
         * holds.
         */
        public List<IHotelNearbyPOI> traffic;    // 交通包括 机场车站等
    }

    /**
     * 周边兴趣点详情
     */
    public static class IHotelDetailNearbyPOI implements Serializable {
        public String mapUrl;
        public String mapH5Url;
        //属性标签及列表
        public List<IHotelDetailNearbyItem> pois;

    }

}

/*
 * Request for a filtered, sorted page of hotels in one region. It carries brand, type, star,
 * facility, name, tag and price filters, stay dates as yyyy-MM-dd strings, occupancy, coordinates,
 * POI, ranking type and previously seen hotel ids. Paging starts at page 1 with 10 hotels per page
 * unless overridden, unlike AsyncRefreshHotelListRequest, which starts at index 0 with 15.
 */
package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.globalhotel.entity.response.IHotelListV2Result;

import java.util.List;

public class HotelListFilterReq extends RequestOption {
    /**
     * 酒店Id
     */
    public int hotelId;
    /**
     * 酒店品牌
     */
    public List<Integer> hotelBrands;

    /**
     * 酒店级别
     */
    public List<Integer> hotelTypes;

    /**
     * 星级和钻级
     */
    public List<Integer> starLevels;

    /**
     * 酒店设施
     */
    public List<Integer> hotelFacilities;

    /**
     * 酒店名称
     */
    public String hotelName;

    /**
     * 入住时间
     */
    public String checkInDate; //yyyy-MM-dd

    /**
     * 离店时间
     */
    public String checkOutDate;

    /**
     * 用户等级
     */
    public int cutomerLevel;

    /**
     * 滤镜
     */
    public int otaFilter;
    /**
     * 城市Id
     */

    public int regionId;

    /**
     * 是否从筛选界面而来 false 排序入口而来，true 筛选而来
     */
    public boolean isFromFilter;


    /**
     * badge排序
     * 1-口碑倒序
     * 2-性价比倒序
     * 3-销量倒序
     * 4-点评数倒序
     */
    public int rankType;

    /**
     * 标签code和type
     */
    public List<IHotelListV2Result.IHotelListTagItem> tagList;

    /**
     * 最低价格
     */
    public int lowestPrice;

    /**
     * 最高价格
     */
    public int highestPrice;

    /**
     * 酒店id历史轨迹 字符串形式传上去
     */
    public String historyHotelIds;

    /**
     * 当前页
     */
    public int pageIndex = 1;

    /**
     * 每页大小
     */
    public int pageSize = 10;

    /**
     * Reuses the nested occupancy, coordinate and POI types from IHotelListV2Req, so changes to
     * those types also change the shape of this request.
     */
    public List<IHotelListV2Req.IHotelRoomPerson> roomInfos;

    /**
     * 经纬度信息
     */
    public IHotelListV2Req.IHotelLatLngInfo latlngInfo;

    /**
     * 是否GAT
     */
    public int isGAT;

    /**
     * Poi信息
     */
    public IHotelListV2Req.PoiInfo4Req poiInfo;
}

/*
 * Carries the hotel-list search fields that the preload request sends and that the database helper
 * turns into its key. Check-in and check-out dates are kept as Calendar objects but are read and
 * written as yyyy-MM-dd strings through accessors annotated with that JSON format. Nested static
 * classes hold room occupancy, POI, tag and location data.
 */
package com.velralio.globalhotel.service.preload;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.framework.netmid.request.RequestOption;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/***
 * 酒店列表查询请求
 *
 */
public class PreLoadListV2Req extends RequestOption {

    private static final long serialVersionUID = 7393010764158094932L;


    public int regionId;//场地ID（城市/岛屿ID）

    public Calendar checkInDate;

    public Calendar checkOutDate;

    //最低房价
    public int lowestPrice;
    //最高房价
    public int highestPrice;
    //酒店星级
    public List<Integer> starLevels;//Integer
    //酒店名称 当按酒店名称搜索时带此参数
    public String hotelName;
    //酒店id 当按酒店名称搜索时带此参数
    public int hotelId;

    //排序方式
    public int rankType;

    //品牌ids 可多选
    public List<Integer> hotelBrands;//Integer

    //类型ids 可多选
    public List<Integer> hotelTypes;//Integer

    //设施ids 可多选
    public List<Integer> hotelFacilities;//Integer

    //POI 地标
    public PoiInfo4Req poiInfo;

    /**
     * pageSize starts at 15, the same value as PageSizeNo, and pageIndex starts at 0;
     * createPreLoadReq overwrites both from the search entity.
     */
    public int pageSize = 15;//每页的数目
    public int pageIndex = 0;//页号

    //会员等级
    public int cutomerLevel;

    //标签列表
    public List<IHotelListTagItem> tagList;//IHotelListTagItem

    //历史搜索酒店id列表
    public String historyHotelIds;

    //房间入住人信息列表
    public List<IHotelRoomPerson> roomInfos;

    public int otaFilter;

    public int isGAT;

    public boolean isFromFilter;

    //周边商圈:
    public IHotelLatLngInfo latlngInfo;

    public String cardNo;//会员卡号


    public PreLoadListV2Req() {
        super();
    }

    public static final int PageSizeNo = 15;

    /**
     * Parses a yyyy-MM-dd string to the start of that day in the default time zone. On a
     * ParseException the old value is kept, so a badly formatted string does not clear the date.
     */
    @JSONField(format = "yyyy-MM-dd")
    public void setCheckInDate(String checkInDateStr) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar checkInDateTmp = Calendar.getInstance();
        try {
            checkInDateTmp.setTime(dateFormat.parse(checkInDateStr));
            checkInDate = checkInDateTmp;
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when no date is set, and the database key then writes that as the text null.
     */
    @JSONField(format = "yyyy-MM-dd")
    public String getCheckInDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return checkInDate == null ? null : dateFormat.format(checkInDate.getTime());
    }

    /**
     * Follows the same parsing rules as setCheckInDate.
     */
    @JSONField(format = "yyyy-MM-dd")
    public void setCheckOutDate(String checkOutDateStr) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar checkOutDateTmp = Calendar.getInstance();
        try {
            checkOutDateTmp.setTime(dateFormat.parse(checkOutDateStr));
            checkOutDate = checkOutDateTmp;
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @JSONField(format = "yyyy-MM-dd")
    public String getCheckOutDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return checkOutDate == null ? null : dateFormat.format(checkOutDate.getTime());
    }


    /**
     * Holds the occupancy of one room; only adultNum and childNum enter the database key, and
     * childAges does not.
     */
    public static class IHotelRoomPerson implements Serializable {

        private static final long serialVersionUID = 1L;
        public int adultNum;             // 成人数量：number
        public int childNum;           // 儿童数量：number
        public String childAges;        // 儿童年龄

        public IHotelRoomPerson() {

        }

        public IHotelRoomPerson(int adultNum, int childNum, String childAges) {
            this.adultNum = adultNum;
            this.childNum = childNum;
            this.childAges = childAges;
        }
    }

    /**
     * POI 地标
     */
    public static class PoiInfo4Req implements Serializable {

        private static final long serialVersionUID = 1L;
        /**
         * isGAT is sent with the request but left out of the database key, which uses src, word,
         * id and distance in that order.
         */
        public int id; // poi id
        public String word;// poi名字
        public int distance;// 周围多远
        public int src;//poi来源
        public int isGAT;
    }


    /**
     * All three fields enter the database key, in the order name, type, id.
     */
    public static class IHotelListTagItem implements Serializable {

        public String tagName;//标签的名字
        public int tagId;//标签id
        public int tagType;//标签类型
    }


    /**
     * 周边商圈经纬度信息
     */
    public static class IHotelLatLngInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * The database key writes these in the order radius, longitude, latitude.
         */
        public double latiude;
        public double longitude;
        public double radius;
    }


}

/*
 * Holds the criteria for a hotel keyword search and turns them into a JSON request body with
 * fastjson. Each field has a getter whose @JSONField name fixes its JSON key, and toString
 * serializes the whole object that way. Helper methods marked serialize=false stay out of that
 * JSON. The two dates start as separate Calendars from CalendarUtils.getCalendarInstance, and the
 * constructor moves check-out one day later. The date getters rebuild a null Calendar before
 * formatting it with Utils.toJSONDate. clearKeywordPara resets only the keyword and location
 * fields, and isGPSNeedFixed matches CityName against a fixed list of city names.
 */
package com.velralio.globalhotel.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.globalhotel.utils.CalendarUtils;
import com.velralio.globalhotel.utils.Utils;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 关键字搜索传搜索条件
 */
public class HotelSearchParam implements Serializable {
    /**
     * Starts as null, but clearKeywordPara sets it to an empty string, so callers may see either
     * value.
     */
    public String AreaType;
    public String AreaId = "";// 城市区域标识
    public String AreaName;// :区域名称
    /**
     * isGPSNeedFixed reads this field, so changing the default city also changes that method's
     * result for a fresh object.
     */
    public String CityName = "北京";// : 城市名称
    public String HotelName = "";// 关键字
    public int HighestPrice = 0;// 最高价
    public int LowestPrice = 0;// 最低价
    /**
     * Defaults to 5000 and is not reset by clearKeywordPara, so a radius set for one search
     * carries over to the next.
     */
    public int Radius = 5000;// 半径
    /**
     * Kept as a String, with "-1" as the default, rather than as an int code.
     */
    public String StarCode = "-1";
    public int OrderBy = 0;
    public boolean IsPositioning = false;
    public int SearchType = 0;// 搜索类型
    public double Longitude = 0;// 经度
    public double Latitude = 0;// 纬度
    public int PageSize = 30;// 条数
    public int PageIndex = 0;// 页号(0开始)
    /**
     * Defaults to 0, which equals FILTER_ALL, so a new object is not an LM search until FILTER_LM
     * is set.
     */
    public int Filter;

    public String HotelBrandID;//brand id
    public boolean IsSearchAgain;//是否再次查询
    private static final long serialVersionUID = 1L;
    /**
     * Only FILTER_LM is compared anywhere in this class, in isLMHotelSearch.
     */
    public static final int FILTER_ALL = 0, FILTER_LM = 1, FILTER_NO_LM = 2, FILTER_LONGCUI = 3;
    // 搜索排序类型
    public static final int SORTTYPE_ELONG_RECOMMEND = 0, SORTTYPE_PRICE = 1,
            SORTTYPE_DISTANCE = 2, SORTTYPE_STAR = 3, SORTTYPE_COMMENT = 105, SORTTYPE_PRICE_DESC = 101, SORTTYPE_STAR_DESC = 103;

    // 酒店查询类型
    public static final int SEARCH_TYPE_GENERAL = 0, SEARCH_TYPE_NEARBY = 1,
            SEARCH_TYPE_NEARBY_POI = 2, SEARCH_TYPE_LM = 3;

    public String MobileSort;//手机端排序
    public String FacilitiesFilter;//筛选
    public String ThemesFilter;//筛选
    public String IntelligentSearchText = "";//智能搜索文字
    /**
     * clearKeywordPara writes the same 1332 back, so a change to this default must be made in both
     * places.
     */
    public int MutilpleFilter = 1332;//联合筛选
    public boolean IsNewVersion;//是否新版本，新版本为true
    /**
     * Paired with the CityName default, and clearKeywordPara resets neither, so city and city id
     * must be kept consistent by the caller.
     */
    public String CityID = "0101";
    /**
     * Serialized under the lower-case key "cardNo", unlike the capitalized keys of the other
     * fields.
     */
    public long CardNo = 0;
    public int MemberLevel = 0;
    public boolean IsApartment;//公寓信息
    public boolean IsAroundSale;

    public String pageOpenEvent;
    public String Currency = "RMB";//币种
    public int NumbersOfRoom = 0;//房间数

    /**
     * The setter stores the given Calendar reference as it is, so a caller that later changes that
     * Calendar also changes this search's date.
     */
    public Calendar CheckInDate = CalendarUtils.getCalendarInstance()/*入住时间*/;
    public Calendar CheckOutDate = CalendarUtils.getCalendarInstance()/*离开时间*/;
    public boolean HasHongbao = false;

    /**
     * Both dates start from separate getCalendarInstance calls. Adding one DATE here makes
     * check-out the day after check-in; for example, if both start on the 10th, check-out becomes
     * the 11th, and at month end the day rolls into the next month.
     */
    public HotelSearchParam() {
        // 默认离店日期为入住次日
        CheckOutDate.add(Calendar.DATE, 1);
    }

    @JSONField(name = "HotelFilterInfos")
    public Object getHotelFilterInfos() {
        // A new empty array is built on every call and nothing is added to it, so the
        // HotelFilterInfos key always serializes as [].
        JSONArray jArray = new JSONArray();
        return jArray;
    }

    @JSONField(name = "HasHongbao")
    public boolean isHasHongbao() {
        return HasHongbao;
    }

    @JSONField(name = "AreaType")
    public String getAreaType() {
        return AreaType;
    }

    @JSONField(name = "AreaType")
    public void setAreaType(String areaType) {
        AreaType = areaType;
    }

    @JSONField(name = "AreaId")
    public String getAreaId() {
        return AreaId;
    }

    public void setAreaId(String areaId) {
        AreaId = areaId;
    }

    public void setHasHongbao(boolean hasHongbao) {
        HasHongbao = hasHongbao;
    }

    @JSONField(name = "CityName")
    public String getCityName() {
        return CityName;
    }

    @JSONField(name = "HotelName")
    public String getHotelName() {
        return HotelName;
    }

    @JSONField(name = "HighestPrice")
    public int getHighestPrice() {
        return HighestPrice;
    }

    @JSONField(name = "LowestPrice")
    public int getLowestPrice() {
        return LowestPrice;
    }

    @JSONField(name = "AreaName")
    public String getAreaName() {
        return AreaName;
    }

    @JSONField(name = "Radius")
    public int getRadius() {
        return Radius;
    }

    /**
     * The getter returns formatted text while the setter takes a Calendar, so the JSON carries a
     * date string, not Calendar fields.
     */
    @JSONField(name = "CheckInDate")
    public String getCheckInDate() {
        // A null date is replaced and the replacement is stored in the field, so reading the
        // value, including through toString, can change the object.
        if (CheckInDate == null) {
            CheckInDate = CalendarUtils.getCalendarInstance();
        }
        return Utils.toJSONDate(CheckInDate);
    }

    @JSONField(name = "CheckOutDate")
    public String getCheckOutDate() {
        // A null check-out is rebuilt as one day after a fresh Calendar, the same default the
        // constructor uses. It is not compared with CheckInDate, so a check-in set later than that
        // default stays later than check-out.
        if (CheckOutDate == null) {
            CheckOutDate = CalendarUtils.getCalendarInstance();
            CheckOutDate.add(Calendar.DATE, 1);
        }
        return Utils.toJSONDate(CheckOutDate);
    }

    @JSONField(name = "StarCode")
    public String getStarCode() {
        return StarCode;
    }

    @JSONField(name = "OrderBy")
    public int getOrderBy() {
        return OrderBy;
    }

    @JSONField(name = "IsPositioning")
    public boolean isPositioning() {
        return IsPositioning;
    }

    @JSONField(name = "SearchType")
    public int getSearchType() {
        return SearchType;
    }

    @JSONField(name = "Longitude")
    public double getLongitude() {
        return Longitude;
    }

    @JSONField(name = "Latitude")
    public double getLatitude() {
        return Latitude;
    }

    @JSONField(name = "PageSize")
    public int getPageSize() {
        return PageSize;
    }

    @JSONField(name = "PageIndex")
    public int getPageIndex() {
        return PageIndex;
    }

    @JSONField(name = "Filter")
    public int getFilter() {
        return Filter;
    }

    @JSONField(name = "HotelBrandID")
    public String getHotelBrandID() {
        return HotelBrandID;
    }

    @JSONField(name = "IsSearchAgain")
    public boolean isSearchAgain() {
        return IsSearchAgain;
    }

    @JSONField(name = "MutilpleFilter")
    public int getMutilpleFilter() {
        return MutilpleFilter;
    }

    @JSONField(name = "CityID")
    public String getCityID() {
        return CityID;
    }

    /**
     * Uses the lower-case key "cardNo", and the matching setter uses the same key.
     */
    @JSONField(name = "cardNo")
    public long getCardNo() {
        return CardNo;
    }

    @JSONField(name = "MemberLevel")
    public int getMemberLevel() {
        return MemberLevel;
    }

    @JSONField(name = "IsNewVersion")
    public boolean isNewVersion() {
        return IsNewVersion;
    }

    @JSONField(name = "IntelligentSearchText")
    public String getIntelligentSearchText() {
        return IntelligentSearchText;
    }

    @JSONField(name = "MobileSort")
    public String getMobileSort() {
        return MobileSort;
    }

    @JSONField(name = "FacilitiesFilter")
    public String getFacilitiesFilter() {
        return FacilitiesFilter;
    }

    @JSONField(name = "ThemesFilter")
    public String getThemesFilter() {
        return ThemesFilter;
    }

    @JSONField(name = "Currency")
    public String getCurrency() {
        return Currency;
    }

    @JSONField(name = "IsApartment")
    public boolean isIsApartment() {
        return IsApartment;
    }

    @JSONField(name = "IsAroundSale")
    public boolean isIsAroundSale() {
        return IsAroundSale;
    }

    @JSONField(name = "NumbersOfRoom")
    public int getNumbersOfRoom() {
        return NumbersOfRoom;
    }

    @JSONField(name = "CityName")
    public void setCityName(String cityName) {
        CityName = cityName;
    }

    @JSONField(name = "HotelName")
    public void setHotelName(String hotelName) {
        HotelName = hotelName;
    }


    @JSONField(name = "HighestPrice")
    public void setHighestPrice(int highestPrice) {
        HighestPrice = highestPrice;
    }

    @JSONField(name = "LowestPrice")
    public void setLowestPrice(int lowestPrice) {
        LowestPrice = lowestPrice;
    }

    @JSONField(name = "AreaName")
    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    @JSONField(name = "Radius")
    public void setRadius(int radius) {
        Radius = radius;
    }

    @JSONField(name = "CheckInDate")
    public void setCheckInDate(Calendar checkInDate) {
        CheckInDate = checkInDate;
    }

    @JSONField(name = "CheckOutDate")
    public void setCheckOutDate(Calendar checkOutDate) {
        CheckOutDate = checkOutDate;
    }

    @JSONField(name = "StarCode")
    public void setStarCode(String starCode) {
        StarCode = starCode;
    }

    @JSONField(name = "OrderBy")
    public void setOrderBy(int orderBy) {
        OrderBy = orderBy;
    }

    @JSONField(name = "IsPositioning")
    public void setIsPositioning(boolean isPositioning) {
        IsPositioning = isPositioning;
    }

    @JSONField(name = "SearchType")
    public void setSearchType(int searchType) {
        SearchType = searchType;
    }

    @JSONField(name = "Longitude")
    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    @JSONField(name = "Latitude")
    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    @JSONField(name = "PageSize")
    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    @JSONField(name = "PageIndex")
    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    @JSONField(name = "Filter")
    public void setFilter(int filter) {
        Filter = filter;
    }

    @JSONField(name = "HotelBrandID")
    public void setHotelBrandID(String hotelBrandID) {
        HotelBrandID = hotelBrandID;
    }

    @JSONField(name = "IsSearchAgain")
    public void setIsSearchAgain(boolean isSearchAgain) {
        IsSearchAgain = isSearchAgain;
    }

    @JSONField(name = "MutilpleFilter")
    public void setMutilpleFilter(int mutilpleFilter) {
        MutilpleFilter = mutilpleFilter;
    }

    @JSONField(name = "CityID")
    public void setCityID(String cityID) {
        CityID = cityID;
    }

    @JSONField(name = "cardNo")
    public void setCardNo(long cardNo) {
        CardNo = cardNo;
    }

    @JSONField(name = "MemberLevel")
    public void setMemberLevel(int memberLevel) {
        MemberLevel = memberLevel;
    }

    @JSONField(name = "IsNewVersion")
    public void setIsNewVersion(boolean isNewVersion) {
        IsNewVersion = isNewVersion;
    }

    @JSONField(name = "IntelligentSearchText")
    public void setIntelligentSearchText(String intelligentSearchText) {
        IntelligentSearchText = intelligentSearchText;
    }

    @JSONField(name = "MobileSort")
    public void setMobileSort(String mobileSort) {
        MobileSort = mobileSort;
    }

    @JSONField(name = "FacilitiesFilter")
    public void setFacilitiesFilter(String facilitiesFilter) {
        FacilitiesFilter = facilitiesFilter;
    }

    @JSONField(name = "ThemesFilter")
    public void setThemesFilter(String themesFilter) {
        ThemesFilter = themesFilter;
    }

    @JSONField(name = "Currency")
    public void setCurrency(String currency) {
        Currency = currency;
    }

    @JSONField(name = "IsApartment")
    public void setIsApartment(boolean isApartment) {
        IsApartment = isApartment;
    }

    @JSONField(name = "IsAroundSale")
    public void setIsAroundSale(boolean isAroundSale) {
        IsAroundSale = isAroundSale;
    }

    @JSONField(name = "NumbersOfRoom")
    public void setNumbersOfRoom(int numbersOfRoom) {
        NumbersOfRoom = numbersOfRoom;
    }

    @Override
    public String toString() {
        // Serializes every annotated getter, so the output includes CardNo and MemberLevel, and
        // calling it can also fill in null dates.
        return JSON.toJSONString(this);
    }

    /**
     * Excluded from the JSON; true only when Filter equals FILTER_LM, that is 1.
     */
    @JSONField(serialize = false)
    public boolean isLMHotelSearch() {
        return Filter == FILTER_LM;
    }

    /**
     * 清空关键字搜索的条件
     */
    @JSONField(serialize = false)
    public void clearKeywordPara() {
        // Resets only the keyword, area, brand and positioning fields. Dates, prices, radius, star
        // code, sort, paging, filter and city stay as they are, so a new keyword search keeps
        // those choices.
        AreaType = "";
        AreaId = "";
        AreaName = "";
        HotelName = "";
        IntelligentSearchText = "";
        // The brand id is reset to "0", not to an empty string or null, so the next request still
        // carries a brand value.
        HotelBrandID = "0";
        IsPositioning = false;
        // Coordinates go back to 0 together with IsPositioning=false and SearchType 0, the same
        // values a new object starts with.
        Latitude = 0;
        Longitude = 0;
        SearchType = 0;
        MutilpleFilter = 1332;
    }

    public static final String TAG = "HotelSearchParam";


    /**
     * isGPSNeedFixed matches these entries by substring, so the order of the array does not change
     * the result.
     */
    public static final String[] CITYS_NEED_FIXED_GPS = {"香港", "澳门",
            "台北", "高雄", "台中", "屏东", "基隆", "桃园", "新竹", "苗栗", "彰化", "南投"};

    /**
     * 只对台湾，港，澳区分城市固定GPS,其它城市不用
     */
    @JSONField(serialize = false)
    public boolean isGPSNeedFixed() {
        boolean bRet = false;
        // A null or empty CityName returns false without scanning the list.
        if (!TextUtils.isEmpty(CityName)) {
            for (String item : CITYS_NEED_FIXED_GPS) {
                // This is a substring test, and the loop stops at the first hit. For example,
                // "台北市" contains "台北" and gives true, while the default "北京" matches nothing and
                // gives false.
                if (CityName.contains(item)) {
                    bRet = true;
                    break;
                }
            }
        }
        return bRet;
    }

}

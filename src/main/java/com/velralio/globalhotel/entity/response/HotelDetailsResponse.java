/*
 * Holds the detail record of one international hotel: address, two coordinate pairs, name, city,
 * phone, picture, star and score values, comment counts, facility data, category, three rate
 * figures with their diffs, and the error triple. Each private instance field is reached through a
 * getter and setter annotated with fastjson's @JSONField, which binds both to the field's
 * capitalised JSON key, so reading and writing use the same key. The only logic is isApartment,
 * which is derived from HotelCategory and kept out of serialized output. hasCoupon is a bare
 * public field outside the accessor scheme.
 */
package com.velralio.globalhotel.entity.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 国际酒店详情
 * 
 */
public class HotelDetailsResponse implements Serializable {

    /**
     * Fixed id for java.io serialization, so a stream written by a class with the same id is
     * accepted after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 普通酒店
     */
    public static final int HOTELCATEGORY_NORMAL = 0;
    /**
     * Only isApartment reads these constants: categories 2 and 3 count as apartments, 0 and 1 do
     * not.
     */
    public static final int HOTELCATEGORY_ECONOMICAL = 1;// 经济型
    public static final int HOTELCATEGORY_APARTMENT = 2;// 公寓
    public static final int HOTELCATEGORY_ECONOMICALAPARTMENT = 3;// 经济型公寓

    // 酒店基本信息

    /**
     * 地址
     */
    private String Address;
    /**
     * 纬度,百度
     */
    private double BaiduLatitude;
    /**
     * 经度,百度
     */
    private double BaiduLongitude;

    private String CityName;
    /**
     * CommentPoint (float) and Rating (double) are separate keys, and nothing here derives one
     * from the other.
     */
    private float CommentPoint;
    /**
     * 错误码
     */
    private String ErrorCode;
    /**
     * 错误信息
     */
    private String ErrorMessage;
    /**
     * 综合服务
     */
    private String FacilityCodeForApart;
    /**
     * 综合服务 二进制码
     */
    private int HotelFacilityCode;
    /**
     * 酒店Id
     */
    private String HotelId;
    /**
     * 酒店名字
     */
    private String HotelName;
    /**
     * 图片数量
     */
    private int ImagesCount;
    /**
     * 是否出错
     */
    private boolean IsError;
    /**
     * 是否显示减省价格
     */
    private boolean IsShowSubCouponPrice;
    /**
     * 纬度,谷歌
     */
    private double Latitude;
    /**
     * 经度,谷歌
     */
    private double Longitude;
    /**
     * 星级
     */
    private int NewStarCode;
    /**
     * 开业时间
     */
    private long OpenDate;

    private String Phone;

    /**
     * 图片url
     */
    private String PicUrl;
    /**
     * 评分
     */
    private double Rating;
    /**
     * 星级
     */
    private int Star;
    /**
     * 附近信息
     */
    private String TrafficAndAroundInformations;

    /**
     * 总的评论数量
     */
    private int TotalCommentCount;
    /**
     *  酒店特色
     */
    private String FeatureInfo;

    /**
     * Each rate string pairs with an int diff under its own key; the string and its diff are set
     * independently, so one may arrive without the other.
     */
    private String HotelConfirmRate;
    /**
     * Starts at -999 instead of Java's default 0, so until the setter runs the getter returns
     * -999, and a reader can tell an unset diff from a real 0.
     */
    private int HotelConfirmRateDiff = -999;
    private String PreSuccessRate;
    private int PreSuccessRateDiff = -999;
    private String Satisfaction;
    private int SatisfactionDiff = -999;

    /**
     * The explicit name pins the JSON key to the field's capitalised name instead of the
     * lowercased name fastjson would derive from the getter, and the matching setter carries the
     * same name so both directions agree.
     */
    @JSONField(name = "HotelConfirmRate")
    public String getHotelConfirmRate() {
        return this.HotelConfirmRate;
    }

    @JSONField(name = "HotelConfirmRate")
    public void setHotelConfirmRate(String hotelConfirmRate) {
        this.HotelConfirmRate = hotelConfirmRate;
    }

    @JSONField(name = "PreSuccessRate")
    public String getPreSuccessRate() {
        return this.PreSuccessRate;
    }

    @JSONField(name = "PreSuccessRate")
    public void setPreSuccessRate(String preSuccessRate) {
        this.PreSuccessRate = preSuccessRate;
    }

    @JSONField(name = "Satisfaction")
    public String getSatisfaction() {
        return this.Satisfaction;
    }

    @JSONField(name = "Satisfaction")
    public void setSatisfaction(String satisfaction) {
        this.Satisfaction = satisfaction;
    }

    @JSONField(name = "HotelConfirmRateDiff")
    public int getHotelConfirmRateDiff() {
        return this.HotelConfirmRateDiff;
    }

    @JSONField(name = "HotelConfirmRateDiff")
    public void setHotelConfirmRateDiff(int hotelConfirmRateDiff) {
        this.HotelConfirmRateDiff = hotelConfirmRateDiff;
    }

    @JSONField(name = "PreSuccessRateDiff")
    public int getPreSuccessRateDiff() {
        return this.PreSuccessRateDiff;
    }

    @JSONField(name = "PreSuccessRateDiff")
    public void setPreSuccessRateDiff(int preSuccessRateDiff) {
        this.PreSuccessRateDiff = preSuccessRateDiff;
    }

    @JSONField(name = "SatisfactionDiff")
    public int getSatisfactionDiff() {
        return this.SatisfactionDiff;
    }

    @JSONField(name = "SatisfactionDiff")
    public void setSatisfactionDiff(int satisfactionDiff) {
        this.SatisfactionDiff = satisfactionDiff;
    }

    @JSONField(name = "FacilityCodeForApart")
    public String getFacilityCodeForApart() {
        return FacilityCodeForApart;
    }

    @JSONField(name = "FacilityCodeForApart")
    public void setFacilityCodeForApart(String facilityCodeForApart) {
        FacilityCodeForApart = facilityCodeForApart;
    }

    /**
     * Bean naming would read this getter as the property showSubCouponPrice, so the annotation is
     * what pairs it with the setter under the IsShowSubCouponPrice key.
     */
    @JSONField(name = "IsShowSubCouponPrice")
    public boolean isShowSubCouponPrice() {
        return IsShowSubCouponPrice;
    }

    /**
     * The setter name differs from the getter name, and only the shared annotation ties the two to
     * one key.
     */
    @JSONField(name = "IsShowSubCouponPrice")
    public void setIsShowSubCouponPrice(boolean isShowSubCouponPrice) {
        IsShowSubCouponPrice = isShowSubCouponPrice;
    }

    @JSONField(name = "CityName")
    public String getCityName() {
        return CityName;
    }

    @JSONField(name = "CityName")
    public void setCityName(String cityName) {
        CityName = cityName;
    }

    @JSONField(name = "Address")
    public String getAddress() {
        return this.Address;
    }

    @JSONField(name = "Address")
    public void setAddress(String address) {
        this.Address = address;
    }

    /**
     * The Baidu pair and the Latitude/Longitude pair are stored separately; setting one never
     * updates the other.
     */
    @JSONField(name = "BaiduLatitude")
    public double getBaiduLatitude() {
        return this.BaiduLatitude;
    }

    @JSONField(name = "BaiduLatitude")
    public void setBaiduLatitude(double latBaidu) {
        this.BaiduLatitude = latBaidu;
    }

    @JSONField(name = "BaiduLongitude")
    public double getBaiduLongitude() {
        return this.BaiduLongitude;
    }

    @JSONField(name = "BaiduLongitude")
    public void setBaiduLongitude(double lngBaidu) {
        this.BaiduLongitude = lngBaidu;
    }

    @JSONField(name = "CommentPoint")
    public float getCommentPoint() {
        return this.CommentPoint;
    }

    @JSONField(name = "CommentPoint")
    public void setCommentPoint(float commentPoint) {
        this.CommentPoint = commentPoint;
    }

    @JSONField(name = "ErrorCode")
    public String getErrorCode() {
        return this.ErrorCode;
    }

    @JSONField(name = "ErrorCode")
    public void setErrorCode(String errorCode) {
        this.ErrorCode = errorCode;
    }

    @JSONField(name = "ErrorMessage")
    public String getErrorMessage() {
        return this.ErrorMessage;
    }

    @JSONField(name = "ErrorMessage")
    public void setErrorMessage(String errorMessage) {
        this.ErrorMessage = errorMessage;
    }

    /**
     * 综合服务
     * 
     * @return
     */
    @JSONField(name = "GeneralAmenities")
    public String getGeneralAmenities() {
        // The getter and setter come before the GeneralAmenities field declaration, which Java
        // allows; the field stays null until set.
        return GeneralAmenities;
    }

    @JSONField(name = "GeneralAmenities")
    public void setGeneralAmenities(String generalAmenities) {
        GeneralAmenities = generalAmenities;
    }

    /**
     * The declaration sits below its accessors but behaves like the other private fields.
     */
    private String GeneralAmenities;// 综合服务

    @JSONField(name = "HotelFacilityCode")
    public int getHotelFacilityCode() {
        return this.HotelFacilityCode;
    }

    /**
     * The parameter shadows the field, so the this. prefix is required; without it the parameter
     * would be assigned to itself and the field would stay 0.
     */
    @JSONField(name = "HotelFacilityCode")
    public void setHotelFacilityCode(int HotelFacilityCode) {
        this.HotelFacilityCode = HotelFacilityCode;
    }

    @JSONField(name = "HotelId")
    public String getHotelId() {
        return this.HotelId;
    }

    @JSONField(name = "HotelId")
    public void setHotelId(String hotelId) {
        this.HotelId = hotelId;
    }

    @JSONField(name = "HotelName")
    public String getHotelName() {
        return this.HotelName;
    }

    @JSONField(name = "HotelName")
    public void setHotelName(String hotelName) {
        this.HotelName = hotelName;
    }

    @JSONField(name = "ImagesCount")
    public int getImagesCount() {
        return this.ImagesCount;
    }

    @JSONField(name = "ImagesCount")
    public void setImagesCount(int imagesCount) {
        this.ImagesCount = imagesCount;
    }

    /**
     * The getter is named getIsError, not isError, so the annotation keeps its key at IsError to
     * match the setter.
     */
    @JSONField(name = "IsError")
    public boolean getIsError() {
        return this.IsError;
    }

    @JSONField(name = "IsError")
    public void setIsError(boolean isError) {
        this.IsError = isError;
    }

    @JSONField(name = "Latitude")
    public double getLatitude() {
        return this.Latitude;
    }

    @JSONField(name = "Latitude")
    public void setLatitude(double latitude) {
        this.Latitude = latitude;
    }

    @JSONField(name = "Longitude")
    public double getLongitude() {
        return this.Longitude;
    }

    @JSONField(name = "Longitude")
    public void setLongitude(double longitude) {
        this.Longitude = longitude;
    }

    @JSONField(name = "NewStarCode")
    public int getNewStarCode() {
        return this.NewStarCode;
    }

    @JSONField(name = "NewStarCode")
    public void setNewStarCode(int newStarCode) {
        this.NewStarCode = newStarCode;
    }

    @JSONField(name = "OpenDate")
    public long getOpenDate() {
        return this.OpenDate;
    }

    @JSONField(name = "OpenDate")
    public void setOpenDate(long openDate) {
        this.OpenDate = openDate;
    }

    @JSONField(name = "Phone")
    public String getPhone() {
        return this.Phone;
    }

    @JSONField(name = "Phone")
    public void setPhone(String phone) {
        this.Phone = phone;
    }

    @JSONField(name = "PicUrl")
    public String getPicUrl() {
        return this.PicUrl;
    }

    @JSONField(name = "PicUrl")
    public void setPicUrl(String picUrl) {
        this.PicUrl = picUrl;
    }

    @JSONField(name = "Rating")
    public double getRating() {
        return this.Rating;
    }

    @JSONField(name = "Rating")
    public void setRating(double rating) {
        this.Rating = rating;
    }

    /**
     * Star and NewStarCode are separate keys with separate values; neither accessor falls back to
     * the other.
     */
    @JSONField(name = "Star")
    public int getStar() {
        return this.Star;
    }

    @JSONField(name = "Star")
    public void setStar(int star) {
        this.Star = star;
    }

    @JSONField(name = "TrafficAndAroundInformations")
    public String getTrafficAndAroundInformations() {
        return this.TrafficAndAroundInformations;
    }

    @JSONField(name = "TrafficAndAroundInformations")
    public void setTrafficAndAroundInformations(String trafficAndAroundInformations) {
        this.TrafficAndAroundInformations = trafficAndAroundInformations;
    }

    /**
     * TotalCommentCount is kept apart from CommentPoint and Rating; no count is derived here.
     */
    @JSONField(name = "TotalCommentCount")
    public int getTotalCommentCount() {
        return TotalCommentCount;
    }

    @JSONField(name = "TotalCommentCount")
    public void setTotalCommentCount(int totalCommentCount) {
        TotalCommentCount = totalCommentCount;
    }

    @JSONField(name = "FeatureInfo")
    public String getFeatureInfo() {
        return FeatureInfo;
    }

    @JSONField(name = "FeatureInfo")
    public void setFeatureInfo(String featureInfo) {
        FeatureInfo = featureInfo;
    }

    /**
     * Left unset it stays 0, equal to HOTELCATEGORY_NORMAL, so isApartment returns false.
     */
    private int HotelCategory;

    @JSONField(name = "HotelCategory")
    public int getHotelCategory() {
        return HotelCategory;
    }

    @JSONField(name = "HotelCategory")
    public void setHotelCategory(int hotelCategory) {
        HotelCategory = hotelCategory;
    }

    /**
     * serialize = false keeps this derived flag out of fastjson output, since it has no setter and
     * no key of its own. HotelCategory 3 gives true and 1 gives false.
     */
    @JSONField(serialize = false)
    public boolean isApartment() {
        return HotelCategory == HOTELCATEGORY_APARTMENT
                || HotelCategory == HOTELCATEGORY_ECONOMICALAPARTMENT;
    }

    /**
     * A public field with no annotation, so fastjson binds it under its own name, hasCoupon, not a
     * capitalised key.
     */
    public boolean hasCoupon;

    /**
     * 是否五选一 宾馆
     */
    private boolean IsFiveToOneHotel;

    /**
     * The doubled "isIs" getter name would not map to the field's key by bean naming alone; the
     * annotation binds it to IsFiveToOneHotel, like the setter.
     */
    @JSONField(name = "IsFiveToOneHotel")
    public boolean isIsFiveToOneHotel() {
        return IsFiveToOneHotel;
    }

    @JSONField(name = "IsFiveToOneHotel")
    public void setIsFiveToOneHotel(boolean isFiveToOneHotel) {
        IsFiveToOneHotel = isFiveToOneHotel;
    }

    /**
     * 五选一宾馆 描述
     */
    private String FiveToOneHotelDesc = "";

    /**
     * The field starts as an empty string, so this returns "" rather than null until set; passing
     * null to the setter makes it return null.
     */
    @JSONField(name = "FiveToOneHotelDesc")
    public String getFiveToOneHotelDesc() {
        return FiveToOneHotelDesc;
    }

    @JSONField(name = "FiveToOneHotelDesc")
    public void setFiveToOneHotelDesc(String fiveToOneHotelDesc) {
        FiveToOneHotelDesc = fiveToOneHotelDesc;
    }
}

/*
 * Region entry mapped by fastjson, where each property's getter and setter carry a JSONField whose
 * name equals the field name, so JSON keys match the field names. regionShowType is the exception:
 * it is marked serialize=false, and its getter returns a Chinese label instead of the stored int.
 */
package com.velralio.globalhotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class RegionResponseData {

    private String composedName;
    private int hotelNum;
    private String regionId;
    private String regionNameCn;// 包括行政区，商圈等的名称
    private String parentId;// 直接上级的id
    private String parentNameCn;// 直接上级的名称
    /**
     * The int type code that is serialized, unlike regionShowType.
     */
    private int regionType;// 区域类型
    private int regionShowType;

    @JSONField(name = "composedName")
    public String getComposedName() {
        return composedName;
    }

    @JSONField(name = "composedName")
    public void setComposedName(String composedName) {
        this.composedName = composedName;
    }

    @JSONField(name = "hotelNum")
    public int getHotelNum() {
        return hotelNum;
    }

    @JSONField(name = "hotelNum")
    public void setHotelNum(int hotelNum) {
        this.hotelNum = hotelNum;
    }

    @JSONField(name = "regionId")
    public String getRegionId() {
        return regionId;
    }

    @JSONField(name = "regionId")
    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    @JSONField(name = "regionNameCn")
    public String getRegionNameCn() {
        return regionNameCn;
    }

    @JSONField(name = "regionNameCn")
    public void setRegionNameCn(String regionNameCn) {
        this.regionNameCn = regionNameCn;
    }

    @JSONField(name = "parentId")
    public String getParentId() {
        return parentId;
    }

    @JSONField(name = "parentId")
    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    @JSONField(name = "parentNameCn")
    public String getParentNameCn() {
        return parentNameCn;
    }

    @JSONField(name = "parentNameCn")
    public void setParentNameCn(String parentNameCn) {
        this.parentNameCn = parentNameCn;
    }

    @JSONField(name = "regionType")
    public int getRegionType() {
        return regionType;
    }

    @JSONField(name = "regionType")
    public void setRegionType(int regionType) {
        this.regionType = regionType;
    }

    /**
     * Maps 0 to 城市, 1 to 行政区, 2 to 景区, 3 to 商圈, and any other value to "". For example, 3 gives 商圈
     * and 7 gives an empty string. The getter returns a String while the setter takes an int.
     */
    @JSONField(serialize = false)
    public String getRegionShowType() {
        return regionShowType == 0 ? "城市" : regionShowType == 1 ? "行政区"
                : regionShowType == 2 ? "景区" : regionShowType == 3 ? "商圈" : "";
    }

    @JSONField(serialize = false)
    public void setRegionShowType(int regionShowType) {
        this.regionShowType = regionShowType;
    }

}

/*
 * Deprecated suggestion entry that holds names, a type flag and label, coordinates stored as text,
 * and the id of the city it belongs to.
 */
package com.velralio.globalhotel.entity;

import java.io.Serializable;

/**
 * 键盘输入监听的关键词模糊窗实体 [废]
 *
 */
@Deprecated
public class IHotelKeyWordSuggest implements Serializable {
    private static final long serialVersionUID = 1L;
    public boolean accept = false; // view是否可见
    public String nameCn = "", nameEn = ""; // 中文或英文名称
    public String composedName = ""; // 后端生成的全称
    public int flag = 0; // 景点:0、标志建筑:1、商圈:2、酒店:3
    public String flagName = ""; // 标记
    public String lng = "0.0", lat = "0.0"; // 经纬度
    public int locationID = 0; // 所属城市ID

    /**
     * Puts every field back to its initializer value, so a reused instance looks like a new one;
     * coordinates return to the text "0.0", not to empty.
     */
    public void clear() {
        accept = false;
        nameCn = "";
        nameEn = "";
        composedName = "";
        flag = 0;
        flagName = "";
        lng = "0.0";
        lat = "0.0";
        locationID = 0;
    }
}

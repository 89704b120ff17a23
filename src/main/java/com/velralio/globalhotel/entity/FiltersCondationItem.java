/*
 * Serializable filter entry with a name, description, type name, hotel counts and coordinates, all
 * held as strings except isGAT.
 */
package com.velralio.globalhotel.entity;

import java.io.Serializable;

public class FiltersCondationItem implements Serializable {
    public static final long serialVersionUID = 1L;
    /**
     * dataId : 23
     * name : 西湖区
     * describe : 35高分酒店_23家中文点评_酒店
     * lat : 30.259466
     * lng : 120.136582
     */

    public String dataId;
    public String name;
    public String describe;
    /**
     * lat and lng are strings, so callers must parse them before using them as numbers.
     */
    public String lat;
    public String lng;
    public String typeName;

    public String hotelNumAndChooseRatio;
    public String hotelNumStr;
    public String nameCn;
    public String nameEn;
    public int isGAT;
}

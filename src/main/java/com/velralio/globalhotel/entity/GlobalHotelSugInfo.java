/*
 * Holds one search suggestion's names, ids, type codes, region and hotel count as plain public
 * fields. Unlike its neighbours, it is not Serializable.
 */
package com.velralio.globalhotel.entity;

public class GlobalHotelSugInfo {

    public String composedNameEn;

    public String composedName;

    public int composedId;

    public int searchType;

    public String showKeyword;

    public String typeName;

    public String showRegionName;
    public int regionId;
    public int hotelNum;

    public int sugType;
}

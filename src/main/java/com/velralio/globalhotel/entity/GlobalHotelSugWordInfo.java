/*
 * Holds a suggested word with its id, type and distance.
 */
package com.velralio.globalhotel.entity;

public class GlobalHotelSugWordInfo {

    public String word;
    public int id;
    public int type;

    public int distance;

}

/*
 * Gathers the inputs for a date picker: a start date and range, a city type, holidays grouped by
 * key, the chosen check-in and check-out dates, and flags.
 */
package com.velralio.globalhotel.entity;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class HotelDatepickerParam implements Serializable {
    public final static String TAG = "HotelDatepickerParam";
    private static final long serialVersionUID = 1L;
    /**
     * Every Calendar and Map field starts as null, so readers must handle the unset case.
     */
    public Calendar startDate = null;
    public int dateRange = 0;
    public int currentCityType = 0;
    /**
     * Java serialization succeeds only if the runtime Map and List implementations are
     * serializable.
     */
    public Map<String, List<String>> holidaysOfMonth = null;
    public Calendar checkInDate = null;
    public Calendar checkOutDate = null;
    public boolean pickerFromCheckout = false;

    public int isGAT = 0;

}

package com.velralio.globalhotel.constants;

import com.dp.android.elong.AppConstants;

/**
 * Server paths and the app's shared constants. Each path is appended to the host that
 * GlobalHotelApiFilter gives for the request, and the method name follows it.
 */
public class GlobalHotelRestructConstants {

    /**
     * The production host: the host app's server setting, read when this class loads.
     */
    public static final String SERVER_URL = AppConstants.SERVER_URL;

    public static final String SERVER_URL_IHOTEL = "ihotel/";
    public static final String SERVER_URL_IHOTEL_V3 = "ihotel/v3/";
    public static final String SERVER_URL_MYELONG = "myelong/";
    public static final String SERVER_URL_MTOOLS = "mtools/";
    public static final String SERVER_URL_ADV = "adv/";
    public static final String SERVER_URL_SECONDHOTELLIST = "ihotel/secondlist/";
    public static final String SERVER_URL_NEWHOTEL = "hotel/";
    public static final String SERVER_URL_GLOBAL_HOTEL = "globalhotel/";

    /**
     * Set from the debug menu: while true the search screen uses the typed location.
     */
    public static boolean isVirtualLocation = false;

    /**
     * Intent key of the search type for the host's hotel list: 0 by keyword, 1 nearby.
     */
    public static final String BUNDLEKEY_SEARCHTYPE = "searchtype";

    /**
     * Indexed by Calendar.DAY_OF_WEEK - 1, Sunday first.
     */
    public static final String[] WEEK_DAYS = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
}

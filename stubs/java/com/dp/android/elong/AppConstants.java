package com.dp.android.elong;

/**
 * Stand-in for the host app's settings. SERVER_URL is the back end the app talks to: this
 * machine, at the port given by the system property "globalhotel.port" (default 8088), or the
 * whole address given by "globalhotel.server"; tests and the start command may also set it.
 */
public class AppConstants {

    public static String SERVER_URL = System.getProperty("globalhotel.server",
            "http://127.0.0.1:" + System.getProperty("globalhotel.port", "8088") + "/");

    /** The media server that review photos and videos go up to (UploadUtil): the back end's v2/fn/, or the address given by "globalhotel.upload". */
    public static String uploadUrl() {
        return System.getProperty("globalhotel.upload", SERVER_URL + "v2/fn/");
    }

    /** The maps geocoding service GeoAddressTask asks (scheme and host, ending in "/"): the back end, or the address given by "globalhotel.geocoding". */
    public static String geocodingUrl() {
        return System.getProperty("globalhotel.geocoding", SERVER_URL);
    }

    /** The debug helper's test environments after 生产环境, in its list's order: 灰度, 9.28, 206 and 140. */
    private static final String[] ENVIRONMENTS = {"gray", "928", "206", "140"};

    /** Points the debug helper's test environments (list places 1 to 4) at this machine: each at the address given by "globalhotel.env.<gray|928|206|140>", default the back end. */
    public static void pointEnvironmentsHere(String[] servers) {
        for (int i = 0; i < ENVIRONMENTS.length && i + 1 < servers.length; i++) {
            servers[i + 1] = System.getProperty("globalhotel.env." + ENVIRONMENTS[i], SERVER_URL);
        }
    }

    /** The host's key for signed requests; the stand-in back end does not check it. */
    public static final String NEW_API_SECRET_KEY = "local";

    /** Area type of a search by city in the host's hotel search. */
    public static final String AREA_TYPE_CITY = "city";
}

/*
 * Checks that a location fix abroad, given through the "globalhotel.location" system property, is
 * turned into a place name by a background GeoAddressTask, and that this name then names the city
 * of a search. The BDLocationManager singleton carries the result between pages in
 * mGlobalAddressName, mCityName and mIsOverSea. awaitOverSea polls mIsOverSea because the task
 * sets it on its own thread. clearLocation waits for those threads, then resets the property and
 * the singleton so later tests start without a fix.
 */
package com.velralio.globalhotel.activity;

import static com.velralio.globalhotel.activity.SearchJobsTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.AppTestCase;
import com.velralio.globalhotel.entity.GlobalHotelSearchFilterEntity;
import com.velralio.utils.BDLocationManager;

import org.junit.After;
import org.junit.Test;

/** The search page resolves the country of its location fix through the geocoding stand-in. */
public class GeoLocationJobsTest extends AppTestCase {

    @After
    public void clearLocation() throws InterruptedException {
        // The pages' geocoding threads (GeoAddressTask's) end before the location is cleared.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Matches GeoAddressTask and its nested classes, whose names start with its own. Each
            // is given up to 10 s, and a thread still running after that is left as it is.
            if (t.getClass().getName().startsWith(com.velralio.globalhotel.utils.GeoAddressTask.class.getName())) {
                t.join(10000);
            }
        }
        // The reset comes after the joins, so a task that ends late cannot write to the singleton
        // once it is cleared.
        System.clearProperty("globalhotel.location");
        BDLocationManager loc = BDLocationManager.getInstance();
        loc.mIsOverSea = false;
        loc.mGlobalAddressName = null;
        loc.mCityName = null;
    }

    /** The answer is read on the task's own thread, which sets mIsOverSea last. */
    private static void awaitOverSea(BDLocationManager loc) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about 5 s. On timeout it returns quietly and leaves the
        // failure to the caller's assert.
        for (int i = 0; i < 100 && !loc.mIsOverSea; i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void fixAbroadResolvesItsCountryThroughTheBackEnd() throws InterruptedException {
        // Four comma-separated fields: latitude, longitude, then the city and street names of the
        // fix.
        System.setProperty("globalhotel.location", "13.74,100.56,曼谷,素坤逸路");
        GlobalHotelRestructSearchActivity page = start(GlobalHotelRestructSearchActivity.class, new Intent());
        BDLocationManager loc = BDLocationManager.getInstance();
        awaitOverSea(loc);
        assertEquals("Bangkok, Thailand", loc.mGlobalAddressName);
        assertTrue(loc.mIsOverSea);
        // The current city picked on the city page names the city of the search.
        click(page.findViewById(R.id.global_hotel_restruct_search_general_cityselector));
        Intent toCity = nextStarted(page);
        // Cleared so that the wait below sees the city page's own resolution, not the search
        // page's earlier one.
        loc.mIsOverSea = false;
        GlobalHotelRestructCitySelectActivity city = start(GlobalHotelRestructCitySelectActivity.class, toCity);
        awaitOverSea(loc);
        click(city.findViewById(R.id.current_city));
        // Robolectric does not pass results between activities, so the city page's result is
        // handed to the search page by hand.
        shadowOf(page).receiveResult(toCity, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        click(page.findViewById(R.id.global_hotel_restruct_search_submit));
        GlobalHotelSearchFilterEntity req = (GlobalHotelSearchFilterEntity) nextStarted(page)
                .getSerializableExtra(GlobalHotelSearchFilterEntity.class.getName());
        // The city comes from the first part of the resolved address "Bangkok, Thailand".
        assertEquals("Bangkok", req.globalCityName);
    }
}

package com.velralio.globalhotel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.velralio.globalhotel.AppTestCase;
import com.velralio.utils.BDLocationManager;

import org.junit.After;
import org.junit.Test;

/** Issues 13/14: the search page resolves the country of its location fix through the geocoding stand-in. */
public class GeoLocationJobsTest extends AppTestCase {

    @After
    public void clearLocation() {
        System.clearProperty("globalhotel.location");
        BDLocationManager loc = BDLocationManager.getInstance();
        loc.mIsOverSea = false;
        loc.mGlobalAddressName = null;
        loc.mCityName = null;
    }

    @Test
    public void fixAbroadResolvesItsCountryThroughTheBackEnd() throws InterruptedException {
        System.setProperty("globalhotel.location", "13.74,100.56,曼谷,素坤逸路");
        start(GlobalHotelRestructSearchActivity.class, new Intent());
        BDLocationManager loc = BDLocationManager.getInstance();
        // The answer is read on the task's own thread, which sets mIsOverSea last.
        for (int i = 0; i < 100 && !loc.mIsOverSea; i++) {
            Thread.sleep(50);
        }
        assertEquals("Bangkok, Thailand", loc.mGlobalAddressName);
        assertTrue(loc.mIsOverSea);
    }
}

/*
 * Drives the search page through its choices and checks the filter it sends to the hotel list.
 * click, find and pick act on views the way a person does. search() submits, checks that the list
 * page is started, keeps that Intent in lastListIntent and returns the
 * GlobalHotelSearchFilterEntity it carries. Tests then start GlobalHotelListActivity with
 * lastListIntent to read the hotels shown. The tests cover a chosen city, the default city, a city
 * without hotels, a location abroad kept across a restart, and sign-in leading to favourites and
 * the order list.
 */
package com.velralio.globalhotel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.velralio.activity.others.LoginActivity;
import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.AppTestCase;
import com.velralio.globalhotel.entity.GlobalHotelCityInfo;
import com.velralio.globalhotel.entity.GlobalHotelSearchFilterEntity;
import com.velralio.globalhotel.widget.FlatternListView;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;

import org.junit.After;
import org.junit.Test;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** The search page, from its choices to the hotel list. */
public class SearchJobsTest extends AppTestCase {

    @After
    public void logout() {
        // One test logs in, so every test ends logged out.
        User.getInstance().logout();
    }

    /** Clicks a view as a person does, after the page's double-tap lock has passed. */
    static void click(View v) {
        // Every click through this helper advances main-looper time by one second first.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        v.performClick();
    }

    /** The visible TextView under root showing text, or null. */
    static TextView find(View root, String text) {
        // A view that is not VISIBLE is skipped with its whole subtree, so hidden copies of a text
        // never match. The search is depth-first in child order, returns the first match, and
        // compares trimmed text.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return (TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = find(g.getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Taps the row of the list or grid that shows text. */
    static void pick(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        View row = v;
        // Walks up from the matched text until the parent is an AdapterView. If a FlatternListView
        // is met first, the row under it is clicked directly and the method returns.
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
            if (row.getParent() instanceof FlatternListView) {
                click(row);
                return;
            }
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        // The row's position and the adapter's id at that position go to performItemClick, as a
        // real tap on that row would.
        int pos = list.getPositionForView(row);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
    }

    private static List<String> screen(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    private GlobalHotelSearchFilterEntity search(GlobalHotelRestructSearchActivity page) {
        click(page.findViewById(R.id.global_hotel_restruct_search_submit));
        Intent toList = nextStarted(page);
        assertEquals(GlobalHotelListActivity.class.getName(), toList.getComponent().getClassName());
        // Kept so the test can start the list page with the exact Intent the search page built.
        lastListIntent = toList;
        // The filter entity is stored under its own class name.
        return (GlobalHotelSearchFilterEntity) toList.getSerializableExtra(GlobalHotelSearchFilterEntity.class.getName());
    }

    private Intent lastListIntent;

    @Test
    public void chosenCitySearchesItsHotels() {
        GlobalHotelRestructSearchActivity page = start(GlobalHotelRestructSearchActivity.class, new Intent());
        click(page.findViewById(R.id.global_hotel_restruct_search_general_cityselector));
        Intent toCity = nextStarted(page);
        Activity city = start(GlobalHotelRestructCitySelectActivity.class, toCity);
        pick(city, "东京");
        // Picking a city finishes the city page, and its result code and Intent are handed back to
        // the search page.
        assertTrue(city.isFinishing());
        shadowOf(page).receiveResult(toCity, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        assertTrue(screen(page).contains("东京"));

        GlobalHotelSearchFilterEntity req = search(page);
        // The city maps to region 1001. By default there is one room with two adults.
        assertEquals(1001, req.regionId);
        assertEquals("东京", req.globalCityName);
        assertEquals(1, req.roomInfos.size());
        assertEquals(2, req.roomInfos.get(0).adultNum);

        List<String> list = screen(start(GlobalHotelListActivity.class, lastListIntent));
        assertTrue(list.toString(), list.contains("新宿悦庭酒店"));
        assertTrue(list.contains("东京湾云栖公寓"));
        // The list shows only the chosen city's hotels; this name is expected not to appear.
        assertFalse(list.contains("明洞悦庭酒店"));
    }

    @Test
    public void defaultCityAndCityWithoutHotels() {
        GlobalHotelRestructSearchActivity page = start(GlobalHotelRestructSearchActivity.class, new Intent());
        GlobalHotelSearchFilterEntity req = search(page);
        // Without a chosen city, the search goes to region 178236.
        assertEquals(178236, req.regionId);
        List<String> list = screen(start(GlobalHotelListActivity.class, lastListIntent));
        assertTrue(list.toString(), list.contains("暹罗云栖公寓"));

        // City info is built here and returned under cityInfo as the city page's answer. The city
        // page is not started, and the city number "1002" becomes regionId 1002.
        GlobalHotelCityInfo osaka = new GlobalHotelCityInfo();
        osaka.setCityNum("1002");
        osaka.setCityName("大阪");
        click(page.findViewById(R.id.global_hotel_restruct_search_general_cityselector));
        shadowOf(page).receiveResult(nextStarted(page), Activity.RESULT_OK, new Intent().putExtra("cityInfo", osaka));
        assertEquals(1002, search(page).regionId);
        list = screen(start(GlobalHotelListActivity.class, lastListIntent));
        // For a city with no hotels, the list shows its empty message instead.
        assertTrue(list.toString(), list.contains("这个城市下竟然没有酒店"));
    }

    @Test
    public void currentLocationAbroadSearchesAroundItAlsoAfterRestart() {
        GlobalHotelRestructSearchActivity page = start(GlobalHotelRestructSearchActivity.class, new Intent());
        BDLocationManager loc = BDLocationManager.getInstance();
        // The location is a comma-separated latitude, longitude, city and address. The location
        // manager's fields are set to match.
        System.setProperty("globalhotel.location", "13.74,100.56,曼谷,素坤逸路");
        loc.mCityName = "曼谷";
        loc.mAddressName = "素坤逸路";
        loc.mIsOverSea = true;
        // The finally block clears the property and the singleton's fields, so later tests start
        // without a location.
        try {
            // The city page's answer when its current location is tapped.
            click(page.findViewById(R.id.global_hotel_restruct_search_general_cityselector));
            shadowOf(page).receiveResult(nextStarted(page), Activity.RESULT_OK,
                    new Intent().putExtra("isFromLocation", true));
            assertTrue(screen(page).contains("素坤逸路"));
            // A location search carries a radius of 5.
            assertEquals(5, search(page).latlngInfo.radius, 0);

            // Started again before a new fix: the saved location abroad is searched again.
            System.clearProperty("globalhotel.location");
            // With the property cleared and the location no longer marked abroad, a new page still
            // searches near 13.74 (within 0.05). The value must therefore come from what the first
            // page saved.
            loc.mIsOverSea = false;
            GlobalHotelSearchFilterEntity req = search(start(GlobalHotelRestructSearchActivity.class, new Intent()));
            assertEquals(13.74, req.latlngInfo.latiude, 0.05);
        } finally {
            System.clearProperty("globalhotel.location");
            loc.mCityName = null;
            loc.mAddressName = null;
            loc.mIsOverSea = false;
        }
    }

    @Test
    public void signInOpensFavouritesAndOrderListEntry() {
        GlobalHotelRestructSearchActivity page = start(GlobalHotelRestructSearchActivity.class, new Intent());
        // While signed out, the head icon starts LoginActivity.
        click(page.findViewById(R.id.common_head_right_ivf));
        Intent toLogin = nextStarted(page);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        User.getInstance().login("traveller", "pwd");
        // A RESULT_OK answer with no data, after logging in, makes the page go on to the
        // favourites activity named here by string.
        shadowOf(page).receiveResult(toLogin, Activity.RESULT_OK, null);
        assertEquals("com.velralio.android.myelong.FavoriteGlobalHotelActivity", nextStarted(page).getComponent().getClassName());

        click(page.findViewById(R.id.list_in));
        assertEquals(GlobalHotelOrderListActivity.class.getName(), nextStarted(page).getComponent().getClassName());
    }
}

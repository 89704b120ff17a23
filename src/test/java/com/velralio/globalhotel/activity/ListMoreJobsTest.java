/*
 * Drives the region's hotel list into its follow-on screens under Robolectric, checking what each
 * screen shows and which Intent it starts. Each screen is started from an Intent. That Intent is
 * either one a previous screen started, picked up and checked by next, or one the test builds from
 * the shared search Intent for region 178236. Visible hotel names are read from the decor view,
 * and taps go through the shared tap helper. The map is reached through its WebView's JavaScript
 * interface, called by reflection. The browsing history is checked both on its screen and directly
 * through GlobalHotelBrowsingHistoryService.
 */
package com.velralio.globalhotel.activity;

import static com.velralio.globalhotel.activity.HotelListJobsTest.BANGKOK;
import static com.velralio.globalhotel.activity.HotelListJobsTest.names;
import static com.velralio.globalhotel.activity.HotelListJobsTest.searchIntent;
import static com.velralio.globalhotel.activity.HotelListJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.AppTestCase;
import com.velralio.globalhotel.entity.GlobalHotelListToDetailInfo;
import com.velralio.globalhotel.entity.GlobalHotelSearchFilterEntity;
import com.velralio.globalhotel.entity.HotelListMapToDetailJsBridgeEntity;
import com.velralio.globalhotel.entity.item.HotelListRegionTagItem;
import com.velralio.globalhotel.entity.request.IHotelListV2Req;
import com.velralio.globalhotel.entity.response.IHotelListV2Result;
import com.velralio.globalhotel.service.GlobalHotelBrowsingHistoryService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The map list, the topic list, the browsing history and the hotels nearby. */
@Config(qualifiers = "w360dp-h2400dp-xhdpi")
public class ListMoreJobsTest extends AppTestCase {

    /**
     * Decor view of the activity's window, the widest root of its own views, used as the search
     * root for names, tap, texts and findWebView.
     */
    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The Intent a screen started, aimed at cls, for starting that screen in turn. */
    private static Intent next(Activity from, Class<?> cls) {
        // When a screen started nothing, nextStarted yields null (as in the refused bridge call
        // below) and getComponent would throw, so next is only for steps where a start is
        // expected.
        Intent i = nextStarted(from);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    /** The map of Bangkok's list, opened from the list. */
    private GlobalHotelListMapActivity openMap() {
        // The search Intent for region 178236 opens the list. The map button then starts the map
        // screen, and that Intent, once checked to aim at the map, starts it.
        GlobalHotelListActivity list = start(GlobalHotelListActivity.class, searchIntent(178236, "曼谷"));
        list.findViewById(R.id.btn_map).performClick();
        return start(GlobalHotelListMapActivity.class, next(list, GlobalHotelListMapActivity.class));
    }

    @Test
    public void mapGetsTheListHotelsAndAPickOpensItsDetail() throws Exception {
        GlobalHotelListMapActivity map = openMap();
        WebView web = findWebView(root(map));
        // The map page's URL must end in /map before the bridge is used.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/map"));
        // The test sees the registered interface only as Object, so its methods are looked up by
        // name and parameter types.
        Object bridge = shadowOf(web).getJavascriptInterface("ElongApp");
        Method ready = bridge.getClass().getMethod("googleMapReady", String.class);
        // Lets reflection call the method even when the bridge's own class is not public.
        ready.setAccessible(true);
        // Calls the ready hook as the page would, which pushes the list's hotels into the page.
        // settle lets that work finish before the last evaluated script is read.
        ready.invoke(bridge, "ready");
        settle();
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // Every name in BANGKOK must appear in the script, and that name serves as the failure
        // message.
        for (String name : BANGKOK) {
            assertTrue(name, js.contains(name));
        }
        Method page = bridge.getClass().getMethod("appPage", String.class, String.class);
        page.setAccessible(true);
        // A pick of hotel 2003 is sent through appPage with callback name cb. The detail screen
        // must start with the pick's JSON, under the class name of
        // HotelListMapToDetailJsBridgeEntity as key, holding the id.
        page.invoke(bridge, "cb",
                "{\"type\":\"ihotelDetail\",\"hotelId\":\"2003\",\"requestCode\":3}");
        settle();
        Intent detail = next(map, GlobalHotelRestructDetailsActivity.class);
        assertTrue(detail.getStringExtra(HotelListMapToDetailJsBridgeEntity.class.getName()).contains("2003"));
    }

    /** A page of another site that the user followed a link to gets no answer from the bridge. */
    @Test
    public void anOutsidePageInTheMapCannotUseTheBridge() throws Exception {
        GlobalHotelListMapActivity map = openMap();
        WebView web = findWebView(root(map));
        // Saved so the app's own page can be put back on top after the outside one.
        String appPage = shadowOf(web).getLastLoadedUrl();
        // Puts the outside URL on top of the WebView's history without loading anything.
        shadowOf(web).pushEntryToHistory("https://elsewhere.example/page");
        Object bridge = shadowOf(web).getJavascriptInterface("ElongApp");
        Method page = bridge.getClass().getMethod("appPage", String.class, String.class);
        page.setAccessible(true);
        page.invoke(bridge, "cb", "{\"type\":\"ihotelDetail\",\"hotelId\":\"2003\"}");
        settle();
        // The refused call starts nothing, so nextStarted gives null.
        assertEquals(null, nextStarted(map));
        // Same call and payload, with only the top history entry changed back; this time the
        // detail screen must start.
        shadowOf(web).pushEntryToHistory(appPage);
        page.invoke(bridge, "cb", "{\"type\":\"ihotelDetail\",\"hotelId\":\"2003\"}");
        settle();
        next(map, GlobalHotelRestructDetailsActivity.class);
    }

    /**
     * Depth-first search, each parent before its children and children in index order. Returns the
     * first WebView met, or null when the tree holds none.
     */
    private static WebView findWebView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        // The instanceof test sits in the loop condition, so a leaf that is not a WebView never
        // enters the loop and falls through to null.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            WebView w = findWebView(((android.view.ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }

    /** The topic list as the list's region tag row opens it (that row shows only in an experiment, which is off). */
    @Test
    public void aRegionTagOpensTheTopicListOfItsHotels() {
        // Region 178236 with tag 31 selected lists two hotels in this order, and tapping the
        // second opens its detail with id 2002.
        GlobalHotelSecondListActivity topic = start(GlobalHotelSecondListActivity.class, topic(178236, 31, "亲子酒店"));
        assertEquals(Arrays.asList("曼谷河畔悦庭酒店", "暹罗云栖公寓"), names(root(topic), BANGKOK));
        tap(root(topic), "暹罗云栖公寓");
        GlobalHotelListToDetailInfo info = (GlobalHotelListToDetailInfo) next(topic, GlobalHotelRestructDetailsActivity.class).getSerializableExtra("globalHotelListToDetailInfo");
        assertEquals(2002, info.hotelId);
        // Region 1001 with tag 32 has no hotels, and the screen must show the given text.
        GlobalHotelSecondListActivity none = start(GlobalHotelSecondListActivity.class, topic(1001, 32, "河景房"));
        assertTrue(texts(root(none)).contains("这个城市下竟然没有酒店"));
    }

    /**
     * Builds the Intent the region tag row would send. Dates and rooms come from the region 178236
     * search Intent whatever regionId is given, and exactly one tag, marked selected, is passed.
     */
    private static Intent topic(int regionId, int tagId, String title) {
        GlobalHotelSearchFilterEntity p = (GlobalHotelSearchFilterEntity) searchIntent(178236, "曼谷").getSerializableExtra(GlobalHotelSearchFilterEntity.class.getName());
        HotelListRegionTagItem tags = new HotelListRegionTagItem();
        tags.checkInDate = p.checkInDate;
        tags.checkOutDate = p.checkOutDate;
        tags.roomInfos = p.roomInfos;
        tags.regionId = regionId;
        tags.hotelRegionTagItems = new ArrayList<IHotelListV2Result.IHotelRegionTagItem>();
        IHotelListV2Result.IHotelRegionTagItem tag = new IHotelListV2Result.IHotelRegionTagItem();
        tag.tagId = tagId;
        tag.title = title;
        tag.isSelected = true;
        tags.hotelRegionTagItems.add(tag);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GlobalHotelSecondListActivity.class);
        // The tag data travel as fastjson text, not as a Serializable, under the key the topic
        // screen reads.
        i.putExtra("RegionTagItemJsonString", JSON.toJSONString(tags));
        // Only 1001 gets the other city name; every other id gets the name of 178236.
        i.putExtra("CityName", regionId == 1001 ? "东京" : "曼谷");
        return i;
    }

    @Test
    public void historyShowsOpenedHotelsNewestFirstAndDeletesARow() throws Exception {
        Intent search = searchIntent(178236, "曼谷");
        GlobalHotelListActivity list = start(GlobalHotelListActivity.class, search);
        tap(root(list), "曼谷星途精选酒店");
        // Keeps the two taps at least 5 ms apart, so the second hotel opened is strictly the newer
        // one if the history orders by time.
        Thread.sleep(5);
        tap(root(list), "曼谷河畔悦庭酒店");
        GlobalHotelSearchFilterEntity p = (GlobalHotelSearchFilterEntity) search.getSerializableExtra(GlobalHotelSearchFilterEntity.class.getName());
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GlobalHotelBrowsingHistoryListActivity.class);
        i.putExtra("checkInDate", p.checkInDate);
        i.putExtra("checkOutDate", p.checkOutDate);
        // Copied into an ArrayList so putExtra takes the rooms as a Serializable.
        i.putExtra("roomInfos", new ArrayList<IHotelListV2Req.IHotelRoomPerson>(p.roomInfos));
        GlobalHotelBrowsingHistoryListActivity h = start(GlobalHotelBrowsingHistoryListActivity.class, i);
        // Newest first: the hotel tapped second leads.
        assertEquals(Arrays.asList("曼谷河畔悦庭酒店", "曼谷星途精选酒店"), names(root(h), BANGKOK));
        tap(root(h), "曼谷星途精选酒店");
        GlobalHotelListToDetailInfo info = (GlobalHotelListToDetailInfo) next(h, GlobalHotelRestructDetailsActivity.class).getSerializableExtra("globalHotelListToDetailInfo");
        assertEquals(2003, info.hotelId);
        // Edit mode reveals each row's delete button. Row 0 is the newest entry, so deleting it
        // leaves only 2003.
        tap(root(h), "编辑");
        settle();
        android.widget.ListView rows = (android.widget.ListView) h.findViewById(R.id.global_hotel_browsing_history_list);
        rows.getChildAt(0).findViewById(R.id.global_hotel_delete).performClick();
        settle();
        assertEquals(Arrays.asList("曼谷星途精选酒店"), names(root(h), BANGKOK));
        // The deletion must reach the stored history and not only the screen: one entry, 2003.
        assertEquals("2003", new GlobalHotelBrowsingHistoryService(h).getHotelHistorys(true).get(0).hotelId);
        assertEquals(1, new GlobalHotelBrowsingHistoryService(h).getHotelHistorys(true).size());
    }

    @Test
    public void historyKeepsTheLatestTwentyOnceEach() {
        // Worked case: ids 1 to 21 go in, then 5 again. Moving 5 to the front gives 5, 21, 20, …,
        // 6, 4, 3, 2, 1, which is 21 entries. The cap of 20 drops 1, so index 1 is 21 and index 19
        // is 2.
        GlobalHotelBrowsingHistoryService s = new GlobalHotelBrowsingHistoryService(RuntimeEnvironment.getApplication());
        for (int id = 1; id <= 21; id++) {
            s.addHotel("178236", "" + id);
        }
        // A repeat moves the hotel to the front instead of storing it twice.
        s.addHotel("178236", "5");
        List<GlobalHotelBrowsingHistoryService.HotelHistoryItem> items = s.getHotelHistorys("178236", true);
        assertEquals(20, items.size());
        assertEquals("5", items.get(0).hotelId);
        assertEquals("21", items.get(1).hotelId);
        assertEquals("2", items.get(19).hotelId);
    }

    @Test
    public void historyOfACityHoldsOnlyItsOwnHotels() {
        GlobalHotelBrowsingHistoryService s = new GlobalHotelBrowsingHistoryService(RuntimeEnvironment.getApplication());
        s.addHotel("178236", "2003");
        s.addHotel("1", "3001");
        // Asking for city "1" must return only that city's hotel, even though 178236 was written
        // first.
        List<GlobalHotelBrowsingHistoryService.HotelHistoryItem> items = s.getHotelHistorys("1", true);
        assertEquals(1, items.size());
        assertEquals("3001", items.get(0).hotelId);
    }

    private static Intent around(double lat, double lng) {
        // The search Intent is retargeted at the around screen, and its filter gains a centre
        // point and radius 5.
        Intent i = searchIntent(178236, "曼谷");
        i.setClass(RuntimeEnvironment.getApplication(), GlobalHotelAroundListActivity.class);
        GlobalHotelSearchFilterEntity p = (GlobalHotelSearchFilterEntity) i.getSerializableExtra(GlobalHotelSearchFilterEntity.class.getName());
        p.latlngInfo = new IHotelListV2Req.IHotelLatLngInfo();
        p.latlngInfo.latiude = lat;
        p.latlngInfo.longitude = lng;
        p.latlngInfo.radius = 5;
        return i;
    }

    @Test
    public void hotelsAroundAHotelComeNearestFirstOrNoneAtSea() {
        // Around this point the three hotels come in the asserted order, and the second opens
        // detail 2002.
        GlobalHotelAroundListActivity a = start(GlobalHotelAroundListActivity.class, around(13.7409, 100.5535));
        assertEquals(Arrays.asList("曼谷星途精选酒店", "暹罗云栖公寓", "曼谷河畔悦庭酒店"), names(root(a), BANGKOK));
        tap(root(a), "暹罗云栖公寓");
        GlobalHotelListToDetailInfo info = (GlobalHotelListToDetailInfo) next(a, GlobalHotelRestructDetailsActivity.class).getSerializableExtra("globalHotelListToDetailInfo");
        assertEquals(2002, info.hotelId);
        // A point the test name places at sea yields no hotels, and the screen shows the given
        // text instead.
        GlobalHotelAroundListActivity sea = start(GlobalHotelAroundListActivity.class, around(13.2, 100.0));
        assertTrue(texts(root(sea)).contains("附近没有找到酒店"));
    }

    /** A topic list whose tags hold an empty entry still opens and switches tags. */
    @Test
    public void aTopicListWithAnEmptyTagEntryOpensAndSwitchesTags() {
        Intent i = topic(178236, 31, "亲子酒店");
        // Round-trips the tag data through fastjson to append a null entry and a second,
        // unselected tag 34.
        HotelListRegionTagItem tags = JSON.parseObject(i.getStringExtra("RegionTagItemJsonString"), HotelListRegionTagItem.class);
        IHotelListV2Result.IHotelRegionTagItem other = new IHotelListV2Result.IHotelRegionTagItem();
        other.tagId = 34;
        other.title = "高性价比";
        // The null sits between the two real tags, so the screen must get past it both when
        // binding and when switching.
        tags.hotelRegionTagItems.add(null);
        tags.hotelRegionTagItems.add(other);
        i.putExtra("RegionTagItemJsonString", JSON.toJSONString(tags));
        GlobalHotelSecondListActivity topic = start(GlobalHotelSecondListActivity.class, i);
        assertEquals(Arrays.asList("曼谷河畔悦庭酒店", "暹罗云栖公寓"), names(root(topic), BANGKOK));
        // Tapping the second tag's title reloads the list with that tag's two hotels.
        tap(root(topic), "高性价比");
        settle();
        assertEquals(Arrays.asList("曼谷星途精选酒店", "机场花园民宿"), names(root(topic), BANGKOK));
    }
}

/*
 * Drives the hotel list activities against the back end and checks both the request parameters and
 * the rows shown. Before each test, recordLists wraps the back end's "hotelList" handler. Plain
 * list requests have their parameters appended to sent, while price-refresh requests (marked
 * "asyncRefreshHotelList2") are not recorded and may first run priceRise to change the seed data.
 * searchIntent builds the list's starting Intent, and tap, find and names click and read the view
 * tree by text. priced advances the looper's clock so the refresh's delayed batches are shown. The
 * tall screen qualifier keeps every row laid out, so rows can be found among the list's child
 * views.
 */
package com.velralio.globalhotel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.AppTestCase;
import com.velralio.globalhotel.entity.GlobalHotelListToDetailInfo;
import com.velralio.globalhotel.entity.GlobalHotelSearchFilterEntity;
import com.velralio.globalhotel.entity.HotelDatepickerParam;
import com.velralio.globalhotel.entity.request.IHotelListV2Req;
import com.velralio.globalhotel.otto.event.HotelDetailBackfillListItemInfo;
import com.velralio.globalhotel.entity.response.IHotelListV2Result;
import com.velralio.myelong.usermanager.User;
import com.velralio.globalhotel.otto.BusProvider;
import com.velralio.globalhotel.adapter.HotelListItemViewAdapter;
import com.velralio.globalhotel.server.BackEnd;
import com.velralio.globalhotel.service.IHotelListDataService;
import com.velralio.globalhotel.service.preload.PreLoadListDataManager;
import com.velralio.globalhotel.server.Data;
import com.velralio.globalhotel.widget.RangeSeekBar;
import com.velralio.globalhotel.widget.item_view.HotelListItemView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** The hotel list, its sort, star and price, brand and area filters. A tall screen shows every row. */
@Config(qualifiers = "w360dp-h2400dp-xhdpi")
public class HotelListJobsTest extends AppTestCase {

    /** The parameters of each hotelList request, in order. */
    final List<JSONObject> sent = new ArrayList<JSONObject>();
    /** Runs on the back end before a price refresh is answered. */
    volatile Runnable priceRise;

    /** The back end's own handler of a method. */
    @SuppressWarnings("unchecked")
    BackEnd.Handler handler(String method) throws Exception {
        // The back end keeps its handlers in a private map keyed by method name, so it is read by
        // reflection; an unknown method gives null.
        java.lang.reflect.Field f = BackEnd.class.getDeclaredField("handlers");
        f.setAccessible(true);
        return ((Map<String, BackEnd.Handler>) f.get(backEnd)).get(method);
    }

    @Before
    public void recordLists() throws Exception {
        // The original handler is fetched before on() replaces it, so the wrapper can still
        // delegate to it.
        final BackEnd.Handler list = handler("hotelList");
        backEnd.on("hotelList", new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) throws Exception {
                // Only plain list requests are recorded. Assertions on sent therefore count real
                // list loads and page loads, not price refreshes.
                if (!r.p.containsKey("asyncRefreshHotelList2")) {
                    sent.add(r.p);
                } else if (priceRise != null) {
                    // Runs before delegating, so the refreshed answer already carries the changed
                    // seed data.
                    priceRise.run();
                }
                return list.handle(r);
            }
        });
    }

    /** The Intent the search page builds for a city: two nights, one room of two adults, no filters. */
    static Intent searchIntent(int regionId, String city) {
        // Check-in is the next Tuesday, or today if today is Tuesday; check-out is two days later,
        // so a Tuesday stay ends on Thursday. A price bound of -1 leaves the price unfiltered.
        GlobalHotelSearchFilterEntity p = new GlobalHotelSearchFilterEntity();
        p.regionId = regionId;
        p.globalCityName = city;
        p.checkInDate = Calendar.getInstance();
        while (p.checkInDate.get(Calendar.DAY_OF_WEEK) != Calendar.TUESDAY) {
            p.checkInDate.add(Calendar.DATE, 1);
        }
        p.checkOutDate = (Calendar) p.checkInDate.clone();
        p.checkOutDate.add(Calendar.DATE, 2);
        p.lowestPrice = -1;
        p.highestPrice = -1;
        p.roomInfos = new ArrayList<IHotelListV2Req.IHotelRoomPerson>();
        p.roomInfos.add(new IHotelListV2Req.IHotelRoomPerson(2, 0, ""));
        // The Intent targets GlobalHotelListActivity; the other list version is reached by calling
        // setClass on it.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GlobalHotelListActivity.class);
        i.putExtra(GlobalHotelSearchFilterEntity.class.getName(), p);
        return i;
    }

    /** Hotel names shown in the list, in order (the Chinese name of each row). */
    static List<String> names(View root, String... known) {
        // Keeps only texts equal to one of the known names, in window order. Duplicates are kept
        // and other texts are dropped, so the result shows the list's order.
        List<String> out = new ArrayList<String>();
        for (String t : texts(root)) {
            for (String k : known) {
                if (t.equals(k)) {
                    out.add(t);
                }
            }
        }
        return out;
    }

    static final String[] BANGKOK = {"曼谷河畔悦庭酒店", "暹罗云栖公寓", "曼谷星途精选酒店", "机场花园民宿"};

    /** The price refresh hands its answers to the list in batches 200 ms later on the looper's clock, which settle() doesn't move. */
    static void priced() {
        // Only the clock is moved; any answers the refresh needs must already have been settled.
        shadowOf(Looper.getMainLooper()).idleFor(200, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Taps the view showing text (or its first clickable parent); list rows are tapped as items. */
    static void tap(View root, String text) {
        // Fails with "no <text>" when no visible view shows the text.
        View v = find(root, text);
        assertTrue("no " + text, v != null);
        // Climbs until it reaches a clickable view. Under an AdapterView it instead clicks the row
        // as an item with its position and id, since rows are handled by the list's item listener.
        // With nothing clickable up to the root, the topmost view is clicked.
        while (!v.isClickable() && v.getParent() instanceof View) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> a = (AdapterView<?>) v.getParent();
                int pos = a.getPositionForView(v);
                a.performItemClick(v, pos, a.getItemIdAtPosition(pos));
                return;
            }
            v = (View) v.getParent();
        }
        v.performClick();
    }

    static View find(View v, String text) {
        // Hidden or gone views are skipped along with their whole subtree, so hidden copies of a
        // text are never matched.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Texts are compared after trimming; the first match in depth-first order wins.
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    private View root(GlobalHotelListActivity a) {
        return a.getWindow().getDecorView();
    }

    @Test
    public void listShowsTheCityHotelsAndOpensOne() {
        GlobalHotelListActivity a = start(GlobalHotelListActivity.class, searchIntent(178236, "曼谷"));
        List<String> shown = names(root(a), BANGKOK);
        assertEquals(4, shown.size());
        // The first list request asks for page 1.
        assertEquals(1, sent.get(0).getIntValue("pageIndex"));
        tap(root(a), "暹罗云栖公寓");
        Intent next = nextStarted(a);
        assertEquals(GlobalHotelRestructDetailsActivity.class.getName(), next.getComponent().getClassName());
        GlobalHotelListToDetailInfo info = (GlobalHotelListToDetailInfo) next.getSerializableExtra("globalHotelListToDetailInfo");
        assertEquals(2002, info.hotelId);
        a.findViewById(R.id.ihotel_list_search_et).performClick();
        assertEquals(GlobalHotelRestructSearchKeyWordSelectActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        // After each date change the date bar shows the stay chosen.
        View bar = a.findViewById(R.id.ihotel_list_date_ll);
        bar.performClick();
        Intent toDate = nextStarted(a);
        HotelDatepickerParam stay = new HotelDatepickerParam();
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("MM-dd");
        // Two stays are sent back as if from the date page: one night, then two, both starting
        // today. Each result is passed back by hand and settled. The bar must then read, in order,
        // the check-in label, the check-in date as MM-dd, the check-out label and the check-out
        // date.
        for (int days = 1; days <= 2; days++) {
            stay.checkInDate = Calendar.getInstance();
            stay.checkOutDate = Calendar.getInstance();
            stay.checkOutDate.add(Calendar.DATE, days);
            shadowOf(a).receiveResult(toDate, android.app.Activity.RESULT_OK, new Intent().putExtra("HotelDatepickerParam", stay));
            settle();
            assertEquals(Arrays.asList("住", day.format(stay.checkInDate.getTime()), "离", day.format(stay.checkOutDate.getTime())), texts(bar));
        }
    }

    /** A web page opens the list with its city and position. */
    @Test
    public void aWebPageOpensTheListAtItsPosition() {
        Intent h5 = new Intent(RuntimeEnvironment.getApplication(), GlobalHotelListActivity.class);
        h5.putExtra("isFromH5", true);
        h5.putExtra("h5Data", "{\"cityId\":\"178236\",\"cityName\":\"曼谷\",\"latitude\":\"13.7236\",\"longitude\":\"100.5146\"}");
        GlobalHotelListActivity a = start(GlobalHotelListActivity.class, h5);
        // The web page's coordinates must reach the first request's latlngInfo, read to within
        // 1e-6.
        JSONObject at = sent.get(0).getJSONObject("latlngInfo");
        assertEquals(13.7236, at.getDoubleValue("latiude"), 1e-6);
        assertEquals(100.5146, at.getDoubleValue("longitude"), 1e-6);
        assertEquals(4, names(root(a), BANGKOK).size());
    }

    @Test
    public void theTagBarNarrowsTheList() {
        GlobalHotelListActivity a = start(GlobalHotelListActivity.class, searchIntent(178236, "曼谷"));
        tap(a.findViewById(R.id.ihotel_filter_tags_hlv), "高性价比");
        settle();
        // The tapped tag travels as the first entry of the last request's tagList.
        assertEquals(34, sent.get(sent.size() - 1).getJSONArray("tagList").getJSONObject(0).getIntValue("tagId"));
        assertEquals(Arrays.asList("曼谷星途精选酒店", "机场花园民宿"), names(root(a), BANGKOK));
    }

    /** The search page preloads the first page; the list then shows it without asking again. */
    @Test
    public void theListShowsThePreloadedFirstPage() throws Exception {
        Intent search = searchIntent(178236, "曼谷");
        // The preload runs without any page, as the search page would start it before the list
        // opens.
        PreLoadListDataManager preload = new PreLoadListDataManager(RuntimeEnvironment.getApplication(), null);
        preload.startLoad(PreLoadListDataManager.TYPE.HomePage, preload.createPreLoadReq(
                (GlobalHotelSearchFilterEntity) search.getSerializableExtra(GlobalHotelSearchFilterEntity.class.getName()), null));
        // Busy-waits up to 5 s of real time for the back end to record the preload request, then
        // settle() delivers its answer.
        for (long end = System.currentTimeMillis() + 5000; sent.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.yield();
        }
        settle();
        assertEquals(1, sent.size());
        GlobalHotelListActivity a = start(GlobalHotelListActivity.class, search);
        assertEquals(4, names(root(a), BANGKOK).size());
        // Still one request: the list showed the preloaded page without asking the back end again.
        assertEquals(1, sent.size());
    }

    /** The search page closes while its preload is on the way; the answer then arrives without a crash. */
    @Test
    public void aPreloadAnsweredAfterItsPageClosedDoesNotCrash() throws Exception {
        PreLoadListDataManager preload = new PreLoadListDataManager(RuntimeEnvironment.getApplication(), null);
        preload.startLoad(PreLoadListDataManager.TYPE.HomePage, preload.createPreLoadReq(
                (GlobalHotelSearchFilterEntity) searchIntent(178236, "曼谷").getSerializableExtra(GlobalHotelSearchFilterEntity.class.getName()), null));
        // Unregistering right after the start mimics the search page closing before the answer
        // arrives.
        preload.unRegisterReceiver(RuntimeEnvironment.getApplication());
        for (long end = System.currentTimeMillis() + 5000; sent.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.yield();
        }
        settle();
        assertEquals(1, sent.size());
    }

    @Test
    public void sortByPriceSendsItsRankAndShowsCheapestFirst() {
        GlobalHotelListActivity a = start(GlobalHotelListActivity.class, searchIntent(178236, "曼谷"));
        a.findViewById(R.id.hotel_list_filter_sort).performClick();
        settle();
        tap(root(a), "低到高");
        settle();
        // The price-ascending sort is sent as rankType 1.
        assertEquals(1, sent.get(sent.size() - 1).getIntValue("rankType"));
        assertEquals(Arrays.asList("机场花园民宿", "曼谷星途精选酒店", "暹罗云栖公寓", "曼谷河畔悦庭酒店"), names(root(a), BANGKOK));
    }

    /** The guesthouse is closed at weekends: over a weekend it stays in the list, full, after the priced hotels. */
    @Test
    public void aFullHotelStaysInTheListAfterThePricedOnes() {
        Intent search = searchIntent(178236, "曼谷");
        GlobalHotelSearchFilterEntity p = (GlobalHotelSearchFilterEntity) search.getSerializableExtra(GlobalHotelSearchFilterEntity.class.getName());
        // Moving both dates by 4 days turns a Tuesday-to-Thursday stay into Saturday to Monday,
        // which covers the weekend.
        p.checkInDate.add(Calendar.DATE, 4);
        p.checkOutDate.add(Calendar.DATE, 4);
        GlobalHotelListActivity a = start(GlobalHotelListActivity.class, search);
        a.findViewById(R.id.hotel_list_filter_sort).performClick();
        settle();
        tap(root(a), "低到高");
        settle();
        priced();
        // The guesthouse came first in the plain price sort, but when full it follows every priced
        // hotel.
        assertEquals(Arrays.asList("曼谷星途精选酒店", "暹罗云栖公寓", "曼谷河畔悦庭酒店", "机场花园民宿"), names(root(a), BANGKOK));
        View full = find(root(a), "机场花园民宿");
        // Climbs from the name's text view to the row view that holds the full marker and the
        // price.
        while (!(full instanceof HotelListItemView)) {
            full = (View) full.getParent();
        }
        assertEquals(View.VISIBLE, full.findViewById(R.id.ihotel_list_item_full).getVisibility());
        assertEquals(View.GONE, full.findViewById(R.id.ihotel_price_tv).getVisibility());
    }

    @Test
    public void starAndPriceNarrowTheListAndCanLeaveNone() {
        GlobalHotelListActivity a = start(GlobalHotelListActivity.class, searchIntent(178236, "曼谷"));
        a.findViewById(R.id.hotel_list_filter_price).performClick();
        settle();
        a.findViewById(R.id.hotel_starselect_five).performClick();
        a.findViewById(R.id.price_confirm).performClick();
        settle();
        JSONObject p = sent.get(sent.size() - 1);
        assertEquals("[5]", p.getString("starLevels"));
        assertEquals(Arrays.asList("曼谷河畔悦庭酒店"), names(root(a), BANGKOK));
        a.findViewById(R.id.hotel_list_filter_price).performClick();
        settle();
        // The price and star page is the fragment tagged "star". Its seek bar is the first child
        // of the range layout, and moving its top to 500 sets the price bound.
        RangeSeekBar<Float> bar = (RangeSeekBar<Float>) ((ViewGroup) a.getFragmentManager().findFragmentByTag("star").getView().findViewById(R.id.rangeseekbarlayout)).getChildAt(0);
        bar.setSelectedMaxValue(500f);
        a.getFragmentManager().findFragmentByTag("star").getView().findViewById(R.id.price_confirm).performClick();
        settle();
        // Index 2 is the third request: the first load, the five-star filter, then this price
        // change.
        p = sent.get(2);
        assertEquals(500, p.getIntValue("highestPrice"));
        assertEquals("[5]", p.getString("starLevels"));
        assertTrue(texts(root(a)).contains("没有找到符合条件的酒店"));
        // Tapping the star choice by its label removes it while the price bound stays. The next
        // request still has 500, and the two hotels under it come back.
        tap(root(a), "五星豪华");
        settle();
        p = sent.get(sent.size() - 1);
        assertEquals(500, p.getIntValue("highestPrice"));
        assertEquals(Arrays.asList("曼谷星途精选酒店", "机场花园民宿"), names(root(a), BANGKOK));
    }

    @Test
    public void brandAndAreaFiltersNarrowTheList() {
        GlobalHotelListActivity a = start(GlobalHotelListActivity.class, searchIntent(178236, "曼谷"));
        a.findViewById(R.id.hotel_list_filter_brand).performClick();
        settle();
        tap(root(a), "云栖");
        // The brand choice is sent only on confirm, as the id list in hotelBrands.
        a.findViewById(R.id.filter_confirm).performClick();
        settle();
        assertEquals("[2]", sent.get(sent.size() - 1).getString("hotelBrands"));
        assertEquals(Arrays.asList("暹罗云栖公寓"), names(root(a), BANGKOK));
        a.findViewById(R.id.hotel_list_filter_area).performClick();
        settle();
        // The area choice is sent as poiInfo, while the brand chosen earlier is kept.
        tap(root(a), "暹罗");
        settle();
        JSONObject p = sent.get(sent.size() - 1);
        assertEquals(5101, p.getJSONObject("poiInfo").getIntValue("id"));
        assertEquals("[2]", p.getString("hotelBrands"));
        assertEquals(Arrays.asList("暹罗云栖公寓"), names(root(a), BANGKOK));
    }

    /** Prices that changed after the list was answered reach the rows through the price refresh. */
    @Test
    public void thePriceRefreshShowsTheLatestPrices() {
        // Changes hotel 2002's first room price in the seed during the refresh only, so the first
        // answer and the refreshed one differ.
        priceRise = new Runnable() {
            public void run() {
                Data.byId(backEnd.data.seed.getJSONArray("hotels"), 2002).getJSONArray("rooms").getJSONObject(0).put("price", 900);
            }
        };
        GlobalHotelListActivity a = start(GlobalHotelListActivity.class, searchIntent(178236, "曼谷"));
        priced();
        // The row shows the refreshed figure in place of the first answer's.
        assertTrue(texts(root(a)).contains("990"));
        assertFalse(texts(root(a)).contains("792"));
    }

    @Test
    public void aPriceFromTheDetailPageUpdatesItsRow() {
        GlobalHotelListActivity a = start(GlobalHotelListActivity.class, searchIntent(178236, "曼谷"));
        assertTrue(texts(root(a)).contains("792"));
        HotelDetailBackfillListItemInfo info = new HotelDetailBackfillListItemInfo();
        GlobalHotelSearchFilterEntity p = (GlobalHotelSearchFilterEntity) searchIntent(0, "").getSerializableExtra(GlobalHotelSearchFilterEntity.class.getName());
        info.checkInDate = p.checkInDate;
        info.checkOutDate = p.checkOutDate;
        // The event names the current user, and hotel 2002 with a new lowest price.
        info.userId = User.getInstance().getCardNo();
        info.listHotelInfo = new IHotelListV2Result.IHotelInfo4List();
        info.listHotelInfo.hotelId = 2002;
        info.listHotelInfo.hotelLowestPrice = 655;
        Calendar in = p.checkInDate, out = p.checkOutDate;
        // The first post uses dates one day earlier than the list's stay, and the row must keep
        // its old price.
        info.checkInDate = (Calendar) in.clone();
        info.checkInDate.add(Calendar.DATE, -1);
        info.checkOutDate = (Calendar) out.clone();
        info.checkOutDate.add(Calendar.DATE, -1);
        BusProvider.getInstance().post(info);
        settle();
        assertTrue("a price for other dates is not taken", texts(root(a)).contains("792"));
        // With the list's own dates, the posted price replaces the old one.
        info.checkInDate = in;
        info.checkOutDate = out;
        BusProvider.getInstance().post(info);
        settle();
        assertTrue(texts(root(a)).contains("655"));
        assertFalse(texts(root(a)).contains("792"));
    }

    @Test
    public void nextPageKeepsTheFiltersAndPagingStopsAtTheEnd() {
        JSONArray hotels = backEnd.data.seed.getJSONArray("hotels");
        // Adds 16 copies of hotel 2003 with ids 9001 to 9016 and room prices from 305 to 380 in
        // steps of 5, so all fall under the 450 bound. The JSON round trip gives each copy its own
        // rooms array rather than sharing 2003's.
        for (int i = 1; i <= 16; i++) {
            JSONObject copy = JSONObject.parseObject(Data.byId(hotels, 2003).toJSONString());
            copy.put("id", 9000 + i);
            copy.put("name", "曼谷分店" + i);
            copy.getJSONArray("rooms").getJSONObject(0).put("price", 300 + 5 * i);
            hotels.add(copy);
        }
        Intent search = searchIntent(178236, "曼谷");
        GlobalHotelSearchFilterEntity p = (GlobalHotelSearchFilterEntity) search.getSerializableExtra(GlobalHotelSearchFilterEntity.class.getName());
        // Star level 3 and a top price of 450 are set in the starting Intent; the second page must
        // send them again.
        p.starLevels = new ArrayList<Integer>(Arrays.asList(3));
        p.highestPrice = 450;
        GlobalHotelListActivity a = start(GlobalHotelListActivity.class, search);
        ListView list = (ListView) a.findViewById(R.id.ihotel_list_results);
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        // Rows 10 to 15 visible, then scrolling stops: the list treats this as reaching its end
        // and asks for page 2.
        scroll.onScroll(list, 10, 6, list.getCount());
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
        assertEquals(2, sent.size());
        JSONObject next = sent.get(1);
        assertEquals(2, next.getIntValue("pageIndex"));
        assertEquals("[3]", next.getString("starLevels"));
        assertEquals(450, next.getIntValue("highestPrice"));
        HotelListItemViewAdapter adapter = (HotelListItemViewAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        IHotelListDataService rows = adapter.get_iHotelListDataService();
        // After the second page the service holds 17 rows, and the last copy sits at index 16.
        assertEquals(17, rows.getListSize());
        assertEquals("曼谷分店16", rows.getItemHotelNameCn(16));
        // A bookable hotel past the first page shows its price.
        priced();
        View row = adapter.getView(16, null, list);
        assertEquals(View.GONE, row.findViewById(R.id.ihotel_price_refresh_fail).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.ihotel_price_tv).getVisibility());
        // Scrolling to the end again sends no third request, since all rows are loaded.
        scroll.onScroll(list, list.getCount() - 6, 6, list.getCount());
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
        assertEquals(2, sent.size());
    }

    /** The list's other version, from the host's Intent (the search page's extras): its own bars, filter and area pages. */
    @Test
    public void otherListVersionRunsWithItsFilterAndAreaPages() {
        Intent host = searchIntent(178236, "曼谷");
        // Same search extras, aimed at the other list version.
        host.setClass(RuntimeEnvironment.getApplication(), GlobalHotelListNoAnimateActivity.class);
        GlobalHotelListNoAnimateActivity a = start(GlobalHotelListNoAnimateActivity.class, host);
        List<String> shown = texts(a.getWindow().getDecorView());
        assertTrue(shown.containsAll(Arrays.asList("2", "0", "区域", "暹罗云栖公寓", "曼谷星途精选酒店")));
        a.findViewById(R.id.hotel_district_filter).performClick();
        Intent filterIntent = nextStarted(a);
        GlobalHotelFilterActivity filter = start(GlobalHotelFilterActivity.class, filterIntent);
        tap(filter.getWindow().getDecorView(), "云栖");
        filter.findViewById(R.id.global_hotel_list_filter_submit).performClick();
        // The filter page returns the chosen brand ids in the "brand" extra, and this result is
        // passed to the list by hand.
        Intent brand = shadowOf(filter).getResultIntent();
        assertEquals(Arrays.asList(2), brand.getIntegerArrayListExtra("brand"));
        shadowOf(a).receiveResult(filterIntent, android.app.Activity.RESULT_OK, brand);
        settle();
        assertEquals("[2]", sent.get(sent.size() - 1).getString("hotelBrands"));
        a.findViewById(R.id.hotel_list_area).performClick();
        Intent areaIntent = nextStarted(a);
        GlobalHotelAreaActivity area = start(GlobalHotelAreaActivity.class, areaIntent);
        tap(area.getWindow().getDecorView(), "暹罗");
        // The area page's result is passed back by hand, and the next request carries both the
        // area and the brand.
        shadowOf(a).receiveResult(areaIntent, android.app.Activity.RESULT_OK, shadowOf(area).getResultIntent());
        settle();
        JSONObject p = sent.get(sent.size() - 1);
        assertEquals(5101, p.getJSONObject("poiInfo").getIntValue("id"));
        assertEquals("[2]", p.getString("hotelBrands"));
    }

    /** An original price that is not above the price is not shown struck through beside it. */
    @Test
    public void listsShowNoOriginalPriceBelowThePrice() throws Exception {
        // Wraps the handler so that every hotel's original price is 100 below its lowest price.
        final BackEnd.Handler list = handler("hotelList");
        backEnd.on("hotelList", new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) throws Exception {
                JSONObject o = (JSONObject) list.handle(r);
                for (Object h : o.getJSONArray("hotelInfos")) {
                    ((JSONObject) h).put("hotelLowestOriginalPrice", ((JSONObject) h).getIntValue("hotelLowestPrice") - 100);
                }
                return o;
            }
        });
        // Both list versions are checked with the same search.
        for (Class<? extends android.app.Activity> screen : java.util.Arrays.asList(GlobalHotelListNoAnimateActivity.class, GlobalHotelListActivity.class)) {
            Intent host = searchIntent(178236, "曼谷");
            host.setClass(RuntimeEnvironment.getApplication(), screen);
            ListView rows = (ListView) start(screen, host).findViewById(R.id.ihotel_list_results);
            int priced = 0;
            // Only laid-out rows with a visible price are counted. priced > 0 makes sure the check
            // covered at least one row in each version.
            for (int i = 0; i < rows.getChildCount(); i++) {
                View price = rows.getChildAt(i).findViewById(R.id.ihotel_orginal_price_tv);
                if (price != null && rows.getChildAt(i).findViewById(R.id.ihotel_price_tv).getVisibility() == View.VISIBLE) {
                    priced++;
                    assertTrue(((TextView) price).getText().toString(), price.getVisibility() != View.VISIBLE);
                }
            }
            assertTrue(screen.getSimpleName(), priced > 0);
        }
    }
}

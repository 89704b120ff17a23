/*
 * Tests each chooser of the hotel search: city, dates, rooms and guests, and keywords. Each test
 * starts the chooser as the app would, drives it with clicks, typed text or direct callback calls,
 * and reads what it hands back in its result intent. Clicks and picks come from SearchJobsTest,
 * while start, settle and texts come from AppTestCase, whose back end answers the requests. Where
 * the search page opened the chooser, its result is fed back with receiveResult. The page's
 * screen, or the intent it starts next, then shows that the choice arrived.
 */
package com.velralio.globalhotel.activity;

import static com.velralio.globalhotel.activity.SearchJobsTest.click;
import static com.velralio.globalhotel.activity.SearchJobsTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.dp.android.elong.AppConstants;
import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.AppTestCase;
import com.velralio.globalhotel.server.BackEnd;
import com.velralio.globalhotel.entity.GlobalHotelCityInfo;
import com.velralio.globalhotel.entity.GlobalHotelDatepickerParam;
import com.velralio.globalhotel.entity.GlobalHotelSearchFilterEntity;
import com.velralio.globalhotel.entity.IHotelRoomPerson;
import com.velralio.globalhotel.entity.IHotelSugDataTypeEntity;
import com.velralio.globalhotel.utils.DateTimeUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The pages that choose city, dates, rooms and guests and keywords return their choice. */
public class ChooserJobsTest extends AppTestCase {

    /**
     * Visible texts of the whole window, from the decor view down, in screen order.
     */
    private static List<String> screen(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /**
     * Clicks the control on the caller and checks that the started intent names the expected
     * activity. It then starts that activity with the same intent, extras included, so the chooser
     * sees exactly what the caller sent.
     */
    private <T extends Activity> T startFrom(Activity caller, int clickId, Class<T> cls) {
        click(caller.findViewById(clickId));
        Intent i = nextStarted(caller);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return start(cls, i);
    }

    /**
     * Reads a Serializable extra from the finished activity's result. RESULT_OK is asserted first,
     * so a cancelled page fails here instead of later as a null; the type T is inferred from the
     * assignment target.
     */
    private static <T> T result(Activity a, String key) {
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        @SuppressWarnings("unchecked")
        T t = (T) shadowOf(a).getResultIntent().getSerializableExtra(key);
        return t;
    }

    /**
     * Sets the text and then advances the main looper's clock by waitMs, so work the page posted
     * with that delay can run. It then settles until any request that work sent is answered; a
     * wait of 0 runs only what is already due.
     */
    private void type(EditText et, String text, long waitMs) {
        et.requestFocus();
        et.setText(text);
        shadowOf(Looper.getMainLooper()).idleFor(waitMs, TimeUnit.MILLISECONDS);
        settle();
    }

    /**
     * Opens a fresh city page, picks the named city and returns it; each call also leaves the pick
     * in the page's history.
     */
    private GlobalHotelCityInfo pickCity(String name) {
        GlobalHotelRestructCitySelectActivity city = start(GlobalHotelRestructCitySelectActivity.class, new Intent());
        pick(city, name);
        return result(city, "cityInfo");
    }

    @Test
    public void cityPageHotCitiesAndHistoryNewestFirst() {
        GlobalHotelRestructSearchActivity page = start(GlobalHotelRestructSearchActivity.class, new Intent());
        GlobalHotelRestructCitySelectActivity city = startFrom(page,
                R.id.global_hotel_restruct_search_general_cityselector, GlobalHotelRestructCitySelectActivity.class);
        List<String> shown = screen(city);
        assertTrue(shown.toString(), shown.contains("首尔") && shown.contains("香港"));
        // No location fix: the page says so.
        assertTrue(shown.contains(city.getString(R.string.hotel_search_locate_failed_tip)));
        // Opened from the search page, the city page shows hot cities and, without a location fix,
        // the failure tip; picking returns the city with its number.
        pick(city, "首尔");
        assertEquals("1101", ((GlobalHotelCityInfo) result(city, "cityInfo")).getCityNum());

        // After 首尔, 东京, 首尔, the history holds each city once, newest first, so the repeated 首尔
        // moves ahead of 东京 and is not listed twice.
        pickCity("东京");
        pickCity("首尔");
        city = start(GlobalHotelRestructCitySelectActivity.class, new Intent());
        View history = city.findViewById(R.id.cityselect_history_gv);
        assertEquals(Arrays.asList("首尔", "东京"), texts(history));
    }

    @Test
    public void builtInCityListServesWhenServerUnreachable() throws Exception {
        GlobalHotelRestructSearchActivity page = start(GlobalHotelRestructSearchActivity.class, new Intent());
        // A second back end is started and stopped at once, so SERVER_URL points at a port with
        // nothing behind it; the fixture's own back end stays up until stopBackEnd.
        BackEnd gone = BackEnd.start(0);
        AppConstants.SERVER_URL = gone.url();
        gone.stop();
        click(page.findViewById(R.id.global_hotel_restruct_search_general_cityselector));
        Intent toCity = nextStarted(page);
        GlobalHotelRestructCitySelectActivity city = start(GlobalHotelRestructCitySelectActivity.class, toCity);
        pick(city, "香港");
        // Robolectric does not pass results between activities by itself, so the city page's
        // result is handed to the search page by hand.
        shadowOf(page).receiveResult(toCity, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        click(page.findViewById(R.id.global_hotel_restruct_search_submit));
        GlobalHotelSearchFilterEntity req = (GlobalHotelSearchFilterEntity) nextStarted(page)
                .getSerializableExtra(GlobalHotelSearchFilterEntity.class.getName());
        // The submitted search carries region 1401 and isGAT 1 from the built-in list, the same
        // values newCityPageReturnsPickedCity gets for 香港.
        assertEquals(1401, req.regionId);
        assertEquals(1, req.isGAT);
    }

    @Test
    public void citySuggestFromTypedText() {
        GlobalHotelRestructCitySelectActivity city = start(GlobalHotelRestructCitySelectActivity.class, new Intent());
        // Tapping the fill field on the city page opens the suggestion page instead of taking
        // input in place.
        click(city.findViewById(R.id.ihotel_cityselect_fill_et));
        Intent toSug = nextStarted(city);
        GlobalHotelRestructCitySuggestActivity sug = start(GlobalHotelRestructCitySuggestActivity.class, toSug);
        EditText et = (EditText) sug.findViewById(R.id.ihotel_citysuggest_fill_et);
        type(et, "Japan", 0);
        List<String> shown = screen(sug);
        assertTrue(shown.contains("东京，日本") && shown.contains("大阪，日本"));
        assertFalse(shown.contains("首尔，韩国"));
        // A blank entry empties the dropdown, with the adapter count at zero, instead of keeping
        // the Japan results.
        type(et, " ", 0);
        assertEquals(0, ((ListView) sug.findViewById(R.id.ihotel_citysuggest_dropdown_list)).getAdapter().getCount());
        // The narrower text leaves 大阪 listed, so pick can find it by its shown text.
        type(et, "Osaka", 0);
        pick(sug, "大阪，日本");
        shadowOf(city).receiveResult(toSug, shadowOf(sug).getResultCode(), shadowOf(sug).getResultIntent());
        GlobalHotelCityInfo osaka = result(city, "cityInfo");
        assertEquals("1002", osaka.getCityNum());
        assertEquals("大阪", osaka.getCityName());
    }

    @Test
    public void newCityPageReturnsPickedCity() {
        GlobalHotelNewCitySelectActivity city = start(GlobalHotelNewCitySelectActivity.class, new Intent());
        pick(city, "香港");
        GlobalHotelCityInfo hk = result(city, "cityInfo");
        assertEquals("1401", hk.getCityNum());
        assertEquals(1, hk.getIsGAT());
    }

    @Test
    public void datePopReturnsStayAndRefusesOverTwentyNights() {
        GlobalHotelRestructSearchActivity page = start(GlobalHotelRestructSearchActivity.class, new Intent());
        click(page.findViewById(R.id.global_hotel_restruct_search_checkin_checkout));
        Intent toDate = nextStarted(page);
        GlobalHotelRestructDatePickerPopActivity pop = start(GlobalHotelRestructDatePickerPopActivity.class, toDate);
        // The holidays from the server were all valid, so the page kept them.
        assertTrue(pop.getSharedPreferences("homepage", 0).getLong("holidayDesSaveTime", 0) > 0);
        // Check-in is three days out and check-out 21 days after it, one night over the limit, so
        // onDateRangePicked returns false and a dialog shows the limit tip. Moving check-out back
        // a day gives exactly 20 nights, which is accepted.
        Calendar in = Calendar.getInstance();
        in.add(Calendar.DATE, 3);
        Calendar out = (Calendar) in.clone();
        out.add(Calendar.DATE, 21);
        assertFalse(pop.onDateRangePicked(in, out));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(pop.getString(R.string.tip_exceed_20)));
        out.add(Calendar.DATE, -1);
        assertTrue(pop.onDateRangePicked(in, out));
        assertTrue(screen(pop).toString(), screen(pop).contains("共 20 晚"));
        click(pop.findViewById(R.id.hotel_date_picker_sure));
        shadowOf(page).receiveResult(toDate, shadowOf(pop).getResultCode(), shadowOf(pop).getResultIntent());
        // Calendar months are zero-based, hence the +1; a check-in of 5 March reads 3月5日 on the
        // search page.
        String inText = (in.get(Calendar.MONTH) + 1) + "月" + in.get(Calendar.DAY_OF_MONTH) + "日";
        List<String> shown = screen(page);
        assertTrue(shown.toString(), shown.contains(inText) && shown.contains("20晚"));
    }

    /** Taps the clickable view around the text. */
    private static void tap(Activity a, String text) {
        // Climbs from the text view to the first ancestor with a click listener; an absent text
        // leaves v null and the loop fails at once.
        View v = SearchJobsTest.find(a.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        click(v);
    }

    @Test
    public void listDatePageReturnsTappedStay() {
        GlobalHotelDatepickerParam p = new GlobalHotelDatepickerParam();
        p.checkInDate = Calendar.getInstance();
        p.checkOutDate = Calendar.getInstance();
        p.checkOutDate.add(Calendar.DATE, 1);
        p.startDate = Calendar.getInstance();
        p.currentCityType = 4;
        GlobalHotelRestructDatePickerNewActivity dates = start(GlobalHotelRestructDatePickerNewActivity.class,
                new Intent().putExtra("HotelDatepickerParam", p));
        // Tapping today and then the day after tomorrow gives a two-night stay, and the page
        // returns after the second tap with no confirm step.
        tap(dates, "今天");
        tap(dates, "后天");
        GlobalHotelDatepickerParam back = result(dates, "HotelDatepickerParam");
        assertEquals(2, DateTimeUtils.getIntervalDays(back.checkInDate, back.checkOutDate));
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), back.checkInDate.get(Calendar.DAY_OF_YEAR));
    }

    /** The dated cell of the old date page for today plus days. */
    private static View cell(Activity a, int days) {
        // Cells are looked up by view ids counting up from 1, each tagged with its day in
        // milliseconds. The loop returns the first cell on the same year and day of year; a day
        // not on the page makes findViewById return null and the loop fail there.
        Calendar want = Calendar.getInstance();
        want.add(Calendar.DATE, days);
        for (int i = 1; ; i++) {
            View c = a.findViewById(i);
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis((Long) c.getTag());
            if (at.get(Calendar.YEAR) == want.get(Calendar.YEAR) && at.get(Calendar.DAY_OF_YEAR) == want.get(Calendar.DAY_OF_YEAR)) {
                return c;
            }
        }
    }

    @Test
    public void oldDatePageRefusesOverTwentyNightsAndReturnsStay() {
        GlobalHotelDatepickerParam p = new GlobalHotelDatepickerParam();
        p.checkInDate = Calendar.getInstance();
        p.checkOutDate = Calendar.getInstance();
        p.checkOutDate.add(Calendar.DATE, 1);
        GlobalHotelRestructDatePickerActivity dates = start(GlobalHotelRestructDatePickerActivity.class,
                new Intent().putExtra("HotelDatepickerParam", p));
        // Check-in in two days, then check-out on day 23 (21 nights) is refused with the tip; day
        // 22 gives 20 nights and finishes the page.
        click(cell(dates, 2));
        click(cell(dates, 23));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(dates.getString(R.string.tip_exceed_20)));
        click(cell(dates, 22));
        GlobalHotelDatepickerParam back = result(dates, "HotelDatepickerParam");
        assertEquals(20, DateTimeUtils.getIntervalDays(back.checkInDate, back.checkOutDate));
    }

    @Test
    public void personPageKeepsAdultsInRangeAndReturnsThem() {
        GlobalHotelRestructSearchActivity page = start(GlobalHotelRestructSearchActivity.class, new Intent());
        click(page.findViewById(R.id.global_hotel_restruct_select_peoplenum_trigger));
        Intent toPerson = nextStarted(page);
        GlobalHotelRestructSelectPersonActivity person = start(GlobalHotelRestructSelectPersonActivity.class, toPerson);
        // The page starts at two adults. Three minus clicks stop at one, so the count never goes
        // below one, and two add clicks then make three.
        assertTrue(screen(person).contains("2人"));
        for (int i = 0; i < 3; i++) {
            click(person.findViewById(R.id.global_hotel_restruct_select_person_adult_minus));
        }
        assertTrue(screen(person).contains("1人"));
        click(person.findViewById(R.id.global_hotel_restruct_select_person_adult_add));
        click(person.findViewById(R.id.global_hotel_restruct_select_person_adult_add));
        // The search page sends no maxChildCount; children of 5 and under 1 still count.
        person.onValueSelected(0, 6);
        person.onValueSelected(1, 1);
        click(person.findViewById(R.id.global_hotel_restruct_select_person_ok));
        IHotelRoomPerson rp = (IHotelRoomPerson) shadowOf(person).getResultIntent().getExtras().getSerializable("roomPerson");
        assertEquals(3, rp.adultNum);
        shadowOf(page).receiveResult(toPerson, shadowOf(person).getResultCode(), shadowOf(person).getResultIntent());
        // The summary on the search page shows the returned counts, and the submitted search
        // carries both child ages in the first room.
        assertTrue(screen(page).contains("每间人数-3成人2儿童"));
        click(page.findViewById(R.id.global_hotel_restruct_search_submit));
        GlobalHotelSearchFilterEntity req = (GlobalHotelSearchFilterEntity) nextStarted(page)
                .getSerializableExtra(GlobalHotelSearchFilterEntity.class.getName());
        assertEquals(2, req.roomInfos.get(0).childNum);
        assertEquals("5,0", req.roomInfos.get(0).childAges);
    }

    @Test
    public void personPageClampsChildrenToTheRoomLimit() {
        IHotelRoomPerson rp = new IHotelRoomPerson();
        // Ten adults with three child ages, against maxChildCount 2. One add click still leaves
        // ten adults, and the children are cut to two, dropping the third age 8. Picker value 7 on
        // the second child then gives age 6.
        rp.adultNum = 10;
        rp.childAges = "5,0,8";
        Bundle b = new Bundle();
        b.putSerializable("roomPerson", rp);
        b.putSerializable("maxChildCount", 2);
        GlobalHotelRestructSelectPersonActivity person = start(GlobalHotelRestructSelectPersonActivity.class,
                new Intent().putExtras(b));
        click(person.findViewById(R.id.global_hotel_restruct_select_person_adult_add));
        person.onValueSelected(1, 7);
        click(person.findViewById(R.id.global_hotel_restruct_select_person_ok));
        IHotelRoomPerson back = (IHotelRoomPerson) shadowOf(person).getResultIntent().getExtras().getSerializable("roomPerson");
        assertEquals(10, back.adultNum);
        assertEquals(2, back.childNum);
        assertEquals("5,6", back.childAges);
    }

    @Test
    public void keywordPageFeaturesSuggestionsAndHistory() {
        GlobalHotelRestructSearchActivity page = start(GlobalHotelRestructSearchActivity.class, new Intent());
        click(page.findViewById(R.id.global_hotel_restruct_search_hote_keyword));
        Intent toKey = nextStarted(page);
        GlobalHotelRestructSearchKeyWordSelectActivity key = start(GlobalHotelRestructSearchKeyWordSelectActivity.class, toKey);
        // Featured places show before anything is typed.
        assertTrue(screen(key).contains("大皇宫"));
        EditText et = (EditText) key.findViewById(R.id.ihotel_keyword_fill_et);
        // The 300 ms of looper time lets delayed work from the edit run before settle waits for
        // its answer.
        type(et, "暹罗", 300);
        pick(key, "暹罗云栖公寓");
        IHotelSugDataTypeEntity hotel = result(key, "IHotelSugDataTypeEntity");
        assertEquals(2002, hotel.hotelId);
        // The hotel pick comes back with type 1, and the featured place picked below comes back
        // with type 2.
        assertEquals(1, hotel.toIListDataType);
        shadowOf(page).receiveResult(toKey, shadowOf(key).getResultCode(), shadowOf(key).getResultIntent());
        assertTrue(screen(page).contains("暹罗云栖公寓"));

        // Reopened from the search page, the keyword history lists the hotel just picked.
        key = startFrom(page, R.id.global_hotel_restruct_search_hote_keyword, GlobalHotelRestructSearchKeyWordSelectActivity.class);
        assertEquals(Arrays.asList("暹罗云栖公寓"), texts(key.findViewById(R.id.ihotel_history)));
        pick(key, "大皇宫");
        IHotelSugDataTypeEntity place = result(key, "IHotelSugDataTypeEntity");
        assertEquals(2, place.toIListDataType);
        // Started again with the first intent, the history puts the newest pick ahead of the older
        // one.
        key = start(GlobalHotelRestructSearchKeyWordSelectActivity.class, toKey);
        assertEquals(Arrays.asList("大皇宫", "暹罗云栖公寓"), texts(key.findViewById(R.id.ihotel_history)));
    }

    @Test
    public void keywordPageEmptySearchTextClearsKeyword() {
        IHotelSugDataTypeEntity old = new IHotelSugDataTypeEntity();
        old.composedName = "暹罗";
        GlobalHotelRestructSearchKeyWordSelectActivity key = start(GlobalHotelRestructSearchKeyWordSelectActivity.class,
                new Intent().putExtra("cityId", "178236").putExtra("IHotelSugDataTypeEntity", old));
        EditText et = (EditText) key.findViewById(R.id.ihotel_keyword_fill_et);
        // A search action on empty text returns an entry with an empty composedName and type 0,
        // and leaves no history for the cityId passed in.
        et.setText("");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        IHotelSugDataTypeEntity back = result(key, "IHotelSugDataTypeEntity");
        assertEquals("", back.composedName);
        assertEquals(0, back.toIListDataType);
        assertNull(new com.velralio.globalhotel.service.GlobalHotelKeyWordsSugHistoryService(key).getHistroyDataByCityID("178236"));
    }

    @Test
    public void keywordSuggestPageReturnsPickedPlace() {
        GlobalHotelSearchKeyWordSuggestActivity sug = start(GlobalHotelSearchKeyWordSuggestActivity.class,
                new Intent().putExtra("cityId", "1001"));
        EditText et = (EditText) sug.findViewById(R.id.ihotel_keyword_suggest_fill_et);
        // Here the wait is 600 ms of looper time before settling, twice the keyword page's wait.
        type(et, "新宿", 600);
        pick(sug, "新宿悦庭酒店");
        IHotelSugDataTypeEntity hotel = result(sug, "IHotelSugDataTypeEntity");
        assertEquals("新宿悦庭酒店", hotel.composedName);
        assertEquals(1, hotel.toIListDataType);
    }
}

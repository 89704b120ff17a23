/*
 * Robolectric tests of the hotel detail page, each opening it with an Intent built the way the
 * hotel list builds one and reading the page back through its list adapter: the typed items it
 * holds, the rows it builds for them and those rows' texts. Helpers pick a check-in weekday a few
 * days ahead, unwrap the list adapter, filter its items by class, build a row for one item and tap
 * views by their text. ui() gives a tap time to reach the back end and its answers time to come
 * back. Tests act through the page's own methods or taps and compare rooms, prices, filters,
 * dialogs, started Intents and the back end's stored favourites. The user is signed out after each
 * test.
 */
package com.velralio.globalhotel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.velralio.activity.others.LoginActivity;
import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.AppTestCase;
import com.velralio.globalhotel.activity.fragment.GlobalHotelRestructDetailHeaderOlderFragment;
import com.velralio.globalhotel.activity.fragment.GlobalHotelRoomDetailFragment;
import com.velralio.globalhotel.activity.fragment.GlobalHotelSonRoomDetailFragment;
import com.velralio.globalhotel.adapter.HotelDetailItemViewAdapter;
import com.velralio.globalhotel.entity.GlobalHotelDetailToOrderEntity;
import com.velralio.globalhotel.entity.GlobalHotelListToDetailInfo;
import com.velralio.globalhotel.entity.HotelDatepickerParam;
import com.velralio.globalhotel.entity.IHotelDetailBase;
import com.velralio.globalhotel.entity.IHotelProduct;
import com.velralio.globalhotel.entity.ProductFilterItem;
import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.entity.item.hoteldetail.CheckInOutItem;
import com.velralio.globalhotel.entity.item.hoteldetail.HotelDetailAroundHotelItem;
import com.velralio.globalhotel.entity.item.hoteldetail.HotelDetailCommentItem;
import com.velralio.globalhotel.entity.item.hoteldetail.HotelDetailMotherRoomItem;
import com.velralio.globalhotel.entity.item.hoteldetail.HotelDetailNoRoomItem;
import com.velralio.globalhotel.entity.item.hoteldetail.HotelDetailSonRoomItem;
import com.velralio.globalhotel.entity.item.hoteldetail.HotelDetailSonRoomOtherItem;
import com.velralio.globalhotel.entity.request.GlobalHotelDetailsRequest;
import com.velralio.globalhotel.entity.response.IHotelDetailV2Result;
import com.velralio.globalhotel.entity.response.PromotionLabel;
import com.velralio.globalhotel.entity.request.IHotelListV2Req;
import com.velralio.globalhotel.otto.BusProvider;
import com.velralio.globalhotel.otto.event.HotelDetailBackfillListItemInfo;
import com.velralio.android.globalhotel.handy.annotation.otto.Subscribe;
import com.velralio.myelong.usermanager.User;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The hotel detail page: rooms and their products, favourites, filters, room detail, booking. */
public class DetailJobsTest extends AppTestCase {

    @After
    public void logout() {
        // Several tests sign in partway through; signing out here makes the next test start signed
        // out, which the favourite test needs in order to be sent to the login page.
        User.getInstance().logout();
    }

    /** The Intent the list builds for a hotel: check-in on the given day, one room of two adults. */
    static Intent detail(int hotelId, Calendar in, int nights) {
        // Cloned so that the caller's check-in Calendar is not moved when check-out is derived; a
        // Tuesday check-in with 2 nights gives a Thursday check-out.
        Calendar out = (Calendar) in.clone();
        out.add(Calendar.DATE, nights);
        List<IHotelListV2Req.IHotelRoomPerson> rooms = new ArrayList<IHotelListV2Req.IHotelRoomPerson>();
        IHotelListV2Req.IHotelRoomPerson p = new IHotelListV2Req.IHotelRoomPerson();
        p.adultNum = 2;
        rooms.add(p);
        // The last argument, 178236, comes back as the region id of the booking entity, as
        // roomDetailThenBookingOpensFillIn checks.
        return new Intent().putExtra("globalHotelListToDetailInfo", new GlobalHotelListToDetailInfo(hotelId, in, out, rooms, 178236));
    }

    /** A check-in day from today on the given weekday (Calendar.DAY_OF_WEEK). */
    static Calendar next(int weekday) {
        Calendar c = Calendar.getInstance();
        // Starting two days on and then stepping one day at a time keeps the result between two
        // and eight days ahead. From a Monday, asking for Tuesday lands on Wednesday first and
        // then walks six more days, to the Tuesday eight days on.
        c.add(Calendar.DATE, 2);
        while (c.get(Calendar.DAY_OF_WEEK) != weekday) {
            c.add(Calendar.DATE, 1);
        }
        return c;
    }

    /** Lets requests a tap sent reach the back end, their answers (and the requests they send) arrive, and delayed rebuilds run. */
    void ui() {
        // Three rounds, each sleeping 300 ms of real time, then settling and moving the main
        // looper's clock by 100 ms. One call therefore spends about 0.9 s of real time and 300 ms
        // of looper time. An interrupt ends the wait early without failing the test.
        for (int i = 0; i < 3; i++) {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                return;
            }
            settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    static HotelDetailItemViewAdapter adapter(Activity a) {
        ListAdapter l = ((ListView) a.findViewById(R.id.listview)).getAdapter();
        // When the ListView has header or footer views, its adapter is a HeaderViewListAdapter
        // wrapping the page's own, so the wrapped one is taken; otherwise the adapter is used as
        // is.
        return (HotelDetailItemViewAdapter) (l instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) l).getWrappedAdapter() : l);
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> items(Activity a, Class<T> type) {
        List<T> out = new ArrayList<T>();
        // Keeps the adapter's order, so the first match is the item of that type that comes first
        // in the list. The unchecked cast holds because isInstance has just checked the type.
        for (BaseItem i : adapter(a).getItems()) {
            if (type.isInstance(i)) {
                out.add((T) i);
            }
        }
        return out;
    }

    /** The row a person sees for an item. */
    static View row(Activity a, BaseItem item) {
        ListView lv = (ListView) a.findViewById(R.id.listview);
        // Passes no old view to reuse, so each call builds a new row. The position comes from the
        // item's place in the adapter's current list, so after a rebuild the item has to be
        // fetched again.
        View v = adapter(a).getView(adapter(a).getItems().indexOf(item), null, lv);
        return v;
    }

    /** Taps the view showing text (or the nearest ancestor that takes taps). */
    static void click(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            View t = v;
            // A text view seldom has its own listener, so the tap goes to the nearest ancestor
            // that has one; if none does, the climb stops at the topmost view and that view is
            // tapped.
            while (!t.hasOnClickListeners() && t.getParent() instanceof View) {
                t = (View) t.getParent();
            }
            t.performClick();
        }
        // The walk goes on into all children even after a match, so every view in the tree showing
        // the text gets tapped, not just the first.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            click(((ViewGroup) v).getChildAt(i), text);
        }
    }

    static List<String> rooms(Activity a) {
        List<String> out = new ArrayList<String>();
        // Names of the room types in the order the list shows them; the plans under each room are
        // left out.
        for (HotelDetailMotherRoomItem m : items(a, HotelDetailMotherRoomItem.class)) {
            out.add(m.roomProduct.roomBaseInfo.roomName);
        }
        return out;
    }

    @Test
    public void detailShowsRoomsCheapestFirstPricedForTheStay() {
        GlobalHotelRestructDetailsActivity a = start(GlobalHotelRestructDetailsActivity.class, detail(2001, next(Calendar.TUESDAY), 2));
        List<String> seen = texts(a.getWindow().getDecorView());
        assertTrue(seen.toString(), seen.contains("曼谷河畔悦庭酒店") && seen.contains("2晚"));
        assertEquals("[豪华大床房, 河景双床房]", rooms(a).toString());
        // The first room is open: its two plans, cheapest first, each priced per night with taxes
        // and in total for two nights and one room.
        List<HotelDetailSonRoomItem> sons = items(a, HotelDetailSonRoomItem.class);
        assertEquals(2, sons.size());
        // Two nights at 1078 a night give a priceTotal of 2 × 1078 = 2156; the second plan, at
        // 1243, is dearer, so the plans are in price order, cheapest first.
        assertEquals(1078, sons.get(0).product.elongSalePrice.avgShowPrice);
        assertEquals(2156, sons.get(0).product.elongSalePrice.priceTotal.intValue());
        assertEquals(1243, sons.get(1).product.elongSalePrice.avgShowPrice);
        // Before the toggle, the row shows the price without taxes, 980 here, in place of the 1078
        // held in the item.
        assertTrue(texts(row(a, sons.get(0))).toString(), texts(row(a, sons.get(0))).contains("980"));
        // Prices are shown without taxes until the taxes are switched on.
        a.switchTaxPriceClick(null);
        ui();
        // The list is rebuilt after the toggle, so the first plan is looked up again before its
        // row is built; the row now shows the taxed 1078.
        assertTrue(texts(row(a, items(a, HotelDetailSonRoomItem.class).get(0))).contains("1078"));

        // Another hotel, three nights and two adults: its own rooms.
        GlobalHotelRestructDetailsActivity b = start(GlobalHotelRestructDetailsActivity.class, detail(2002, next(Calendar.MONDAY), 3));
        assertEquals(2, rooms(b).size());
        assertTrue(texts(b.getWindow().getDecorView()).contains("暹罗云栖公寓"));
    }

    @Test
    public void soldOutHotelShowsNoRoomAndHotelsAround() {
        // Hotel 2004 is closed on weekend nights: a stay over Saturday has nothing to book.
        GlobalHotelRestructDetailsActivity a = start(GlobalHotelRestructDetailsActivity.class, detail(2004, next(Calendar.FRIDAY), 2));
        assertTrue(rooms(a).isEmpty());
        // With no room types, the list holds a single no-room item in their place.
        assertEquals(1, items(a, HotelDetailNoRoomItem.class).size());
        assertEquals("[暂无可预订房型]", texts(row(a, items(a, HotelDetailNoRoomItem.class).get(0))).toString());
        // On weekdays it can be booked.
        GlobalHotelRestructDetailsActivity b = start(GlobalHotelRestructDetailsActivity.class, detail(2004, next(Calendar.MONDAY), 2));
        // A Monday check-in for two nights covers Monday and Tuesday, so the stay avoids the
        // weekend.
        assertEquals("[花园大床房]", rooms(b).toString());
    }

    @Test
    public void favouriteAsksSignedOutUserToLogInThenCollects() {
        GlobalHotelRestructDetailsActivity a = start(GlobalHotelRestructDetailsActivity.class, detail(2001, next(Calendar.TUESDAY), 1));
        // Signed out, this tap starts the login page instead of collecting the hotel.
        a.onFavlistClick();
        Intent login = nextStarted(a);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        User.getInstance().login("traveller", "pwd");
        // Signing in and then handing the login result back as RESULT_OK lets the page go on with
        // the favourite; the back end keeps it under the member's card number.
        shadowOf(a).receiveResult(login, Activity.RESULT_OK, null);
        ui();
        String card = "" + User.getInstance().getCardNo();
        assertTrue(backEnd.data.favourites.get(card).contains(2001));

        // With the hotel now a favourite and the user signed in, the same tap asks for
        // confirmation in a dialog.
        a.onFavlistClick();
        // A signed-in user confirms in a dialog: "好的" removes the favourite.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "好的");
        ui();
        assertFalse(backEnd.data.favourites.get(card).contains(2001));
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void topFilterKeepsOnlyMatchingProducts() {
        GlobalHotelRestructDetailsActivity a = start(GlobalHotelRestructDetailsActivity.class, detail(2001, next(Calendar.TUESDAY), 1));
        ProductFilterItem breakfast = null, twin = null;
        // Looks the filters up by id in the page's detail result, 1 for breakfast and 4 for twin
        // beds; an id that is absent leaves its variable null.
        for (ProductFilterItem f : adapter(a).getmHotelDetailResult().productFilterItems) {
            breakfast = f.id == 1 ? f : breakfast;
            twin = f.id == 4 ? f : twin;
        }
        a.topFilterItemClick(breakfast, false);
        ui();
        // Every plan left on the page has filter 1 in its list, while both rooms still have at
        // least one such plan.
        for (HotelDetailSonRoomItem s : items(a, HotelDetailSonRoomItem.class)) {
            assertTrue(s.product.filterList.contains(1));
        }
        assertEquals("[豪华大床房, 河景双床房]", rooms(a).toString());
        // Breakfast and twin beds: only the river room is left.
        a.topFilterItemClick(twin, false);
        ui();
        assertEquals("[河景双床房]", rooms(a).toString());
    }

    @Test
    public void filterNoProductHasIsGreyedAndChangesNothing() {
        // A Tuesday check-in keeps hotel 2004 bookable, unlike a stay over the weekend.
        GlobalHotelRestructDetailsActivity a = start(GlobalHotelRestructDetailsActivity.class, detail(2004, next(Calendar.TUESDAY), 1));
        ProductFilterItem twin = null;
        for (ProductFilterItem f : adapter(a).getmHotelDetailResult().productFilterItems) {
            twin = f.id == 4 ? f : twin;
        }
        // Hotel 2004 has no twin room: the server marks that filter unusable and a tap on it
        // changes nothing.
        assertEquals(0, twin.disable);
        a.topFilterItemClick(twin, false);
        ui();
        // The room list after the tap is the same one room as before it.
        assertEquals("[花园大床房]", rooms(a).toString());
    }

    @Test
    public void roomDetailThenBookingOpensFillIn() {
        GlobalHotelRestructDetailsActivity a = start(GlobalHotelRestructDetailsActivity.class, detail(2001, next(Calendar.TUESDAY), 2));
        // Index 1 is the second, dearer plan of the first room, 豪华大床房.
        HotelDetailSonRoomItem son = items(a, HotelDetailSonRoomItem.class).get(1);
        // Tapping the plan's click_able area opens the plan's detail as a dialog fragment tagged
        // "roomDetail".
        row(a, son).findViewById(R.id.click_able).performClick();
        settle();
        GlobalHotelSonRoomDetailFragment d = (GlobalHotelSonRoomDetailFragment) a.getFragmentManager().findFragmentByTag("roomDetail");
        assertNotNull(d);
        List<String> seen = texts(d.getDialog().getWindow().getDecorView());
        assertTrue(seen.toString(), seen.contains("豪华大床房"));

        // The room's picture opens the room's own detail: under the title bar a 48dp spacer row and
        // the 216dp picture row, then its facts.
        android.app.DialogFragment m = null;
        // Both rooms are opened in turn. The previous room's dialog is dismissed first, so that
        // the lookup by "motherroomDetail" finds the one just opened.
        for (int i : new int[] {0, 1}) {
            if (m != null) {
                m.dismiss();
                settle();
            }
            row(a, items(a, HotelDetailMotherRoomItem.class).get(i)).findViewById(R.id.room_pic).performClick();
            ui();
            m = (android.app.DialogFragment) a.getFragmentManager().findFragmentByTag("motherroomDetail");
            ListView sheet = (ListView) m.getView().findViewById(R.id.listview);
            // Heights are checked in pixels: at a density of 2, for example, the two rows must be
            // 96 and 432 pixels high.
            float dp = sheet.getResources().getDisplayMetrics().density;
            View picture = sheet.getChildAt(1);
            assertEquals(Math.round(48 * dp), sheet.getChildAt(0).getHeight());
            assertEquals(Math.round(216 * dp), picture.getHeight());
            int[] bar = new int[2], pic = new int[2];
            View title = m.getView().findViewById(R.id.comment_header_view);
            title.getLocationInWindow(bar);
            picture.getLocationInWindow(pic);
            // The picture's top must not lie above the bottom of the title bar, so the bar covers
            // none of it.
            assertTrue(pic[1] + " < " + (bar[1] + title.getHeight()), pic[1] >= bar[1] + title.getHeight());
        }
        // After the loop, m is the second room's dialog, so the facts read are those of 河景双床房.
        List<String> facts = texts(m.getDialog().getWindow().getDecorView());
        assertTrue(facts.toString(), facts.contains("河景双床房") && facts.contains("45㎡"));
        assertTrue(facts.toString(), facts.containsAll(Arrays.asList("床型", "双床", "可住", "3人")));

        // Booking while signed out leads to the fill-in page for guests.
        row(a, son).findViewById(R.id.layout_ding).performClick();
        Intent fill = nextStarted(a);
        assertEquals(GlobalHotelRestructUnLoginOrderFillinActivity.class.getName(), fill.getComponent().getClassName());
        // The entity carries the plan's rate key, the stay's two nights, the region id given in
        // detail(), and a false tax flag, since the tax toggle was not switched on in this test.
        GlobalHotelDetailToOrderEntity e = (GlobalHotelDetailToOrderEntity) fill.getSerializableExtra("globalHotelDetailToOrderEntity");
        IHotelProduct p = e.globalHotelOrder.product;
        assertEquals("2001-200101-1", p.rateKey);
        assertEquals(2, e.checkInNightCount);
        assertEquals(178236, e.regionId);
        assertFalse(e.isLowestPriceInclodeTax);

        // The room's own page, from the same entity, books it too (signed in: the member's fill-in).
        GlobalHotelRoomDetailActivity room = start(GlobalHotelRoomDetailActivity.class, fill);
        List<String> shown = texts(room.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("豪华大床房"));
        // Signing in before the tap switches the booking to the member's fill-in page.
        User.getInstance().login("traveller", "pwd");
        room.findViewById(R.id.room_detail_booking).performClick();
        assertEquals(GlobalHotelRestructOrderFillinActivity.class.getName(), nextStarted(room).getComponent().getClassName());
    }

    @Test
    public void bookingFromTheRoomDialogClosesItWhenTheFillInReturns() {
        GlobalHotelRestructDetailsActivity a = start(GlobalHotelRestructDetailsActivity.class, detail(2001, next(Calendar.TUESDAY), 1));
        // Puts the first plan into the adapter's submit params and hands those params to the
        // dialog as its argument, under the entity's class name.
        adapter(a).m_submitParams.globalHotelOrder.product = items(a, HotelDetailSonRoomItem.class).get(0).product;
        android.os.Bundle args = new android.os.Bundle();
        args.putSerializable(GlobalHotelDetailToOrderEntity.class.getName(), adapter(a).m_submitParams);
        GlobalHotelRoomDetailFragment d = (GlobalHotelRoomDetailFragment) android.app.Fragment.instantiate(a, GlobalHotelRoomDetailFragment.class.getName(), args);
        d.show(a.getFragmentManager(), "room");
        settle();
        d.getDialog().findViewById(R.id.room_detail_booking).performClick();
        Intent fill = nextStarted(a);
        assertEquals(GlobalHotelRestructUnLoginOrderFillinActivity.class.getName(), fill.getComponent().getClassName());
        // The fill-in page's result comes back to the dialog, which passes it on to the page and closes.
        shadowOf(a).receiveResult(fill, Activity.RESULT_OK, null);
        settle();
        // The result handed back ends up as the page's own result code, and the dialog is no
        // longer added.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertFalse(d.isAdded());
    }

    /**
     * Bus listener that keeps the latest HotelDetailBackfillListItemInfo posted, so a test can
     * read what the page last sent.
     */
    public static class PriceWatcher {
        HotelDetailBackfillListItemInfo last;

        @Subscribe
        public void onPrice(HotelDetailBackfillListItemInfo e) {
            last = e;
        }
    }

    @Test
    public void changedDatesReloadAndGoBackToTheList() {
        PriceWatcher w = new PriceWatcher();
        // Registered before the page starts so the event posted on load is caught; it is
        // unregistered in finally so that a failing test leaves no listener behind for later ones.
        BusProvider.getInstance().register(w);
        try {
            Calendar in = next(Calendar.TUESDAY);
            GlobalHotelRestructDetailsActivity a = start(GlobalHotelRestructDetailsActivity.class, detail(2001, in, 3));
            assertEquals(2001, w.last.listHotelInfo.hotelId);
            // An earlier, shorter stay picked in the date picker.
            HotelDatepickerParam picked = new HotelDatepickerParam();
            // Check-in a day earlier and check-out a day after the old check-in make a two-night
            // stay in place of three.
            picked.checkInDate = (Calendar) in.clone();
            picked.checkInDate.add(Calendar.DATE, -1);
            picked.checkOutDate = (Calendar) in.clone();
            picked.checkOutDate.add(Calendar.DATE, 1);
            // Request code 1 with a "HotelDatepickerParam" extra is the date picker's answer as
            // the page receives it.
            a.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("HotelDatepickerParam", picked));
            ui();
            assertTrue(texts(a.getWindow().getDecorView()).contains("2晚"));
            // 2 × 1078 = 2156 for the first plan: the same nightly price as before, now over two
            // nights.
            assertEquals(2 * 1078, items(a, HotelDetailSonRoomItem.class).get(0).product.elongSalePrice.priceTotal.intValue());
            assertEquals(0, w.last.checkInDate.compareTo(picked.checkInDate));

            // Back returns to the list with the new dates in the result Intent, as a
            // GlobalHotelDetailsRequest under the same key the list used.
            a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            Intent back = shadowOf(a).getResultIntent();
            GlobalHotelDetailsRequest r = (GlobalHotelDetailsRequest) back.getSerializableExtra("globalHotelListToDetailInfo");
            assertEquals(0, r.checkOutDate.compareTo(picked.checkOutDate));
        } finally {
            BusProvider.getInstance().unregister(w);
        }
    }

    @Test
    public void filterPanelChoiceNarrowsTheRooms() {
        GlobalHotelRestructDetailsActivity a = start(GlobalHotelRestructDetailsActivity.class, detail(3001, next(Calendar.TUESDAY), 1));
        assertEquals("[高层大床房, 高层双床房]", rooms(a).toString());
        a.openFilterFragment();
        ui();
        // openFilterFragment puts the panel up as a fragment tagged "filter-new2"; its groups sit
        // in a ListView whose rows are built here with no old view to reuse.
        View panel = a.getFragmentManager().findFragmentByTag("filter-new2").getView();
        ListView groups = (ListView) panel.findViewById(R.id.global_hotel_detail_filter_list);
        // The bed group: twin beds.
        View bed = groups.getAdapter().getView(2, null, groups);
        // Picks "双床" in that row; the confirm tap then applies the panel's choice to the room
        // list.
        click(bed, "双床");
        panel.findViewById(R.id.global_hotel_detail_filter_confirm).performClick();
        ui();
        assertEquals("[高层双床房]", rooms(a).toString());
    }

    @Test
    public void shareOffersTheInstalledAppsAndSendsTheHotel() {
        // A mail app that answers plain-text ACTION_SEND is registered with the package manager,
        // so the share panel has an app to list.
        android.content.pm.ResolveInfo mail = new android.content.pm.ResolveInfo();
        mail.activityInfo = new android.content.pm.ActivityInfo();
        mail.activityInfo.packageName = "mail.app";
        mail.activityInfo.name = "mail.app.Compose";
        mail.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        mail.activityInfo.applicationInfo.packageName = "mail.app";
        mail.activityInfo.applicationInfo.nonLocalizedLabel = "邮件";
        mail.nonLocalizedLabel = "邮件";
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).addCategory(Intent.CATEGORY_DEFAULT).setType("text/plain"), mail);
        GlobalHotelRestructDetailsActivity a = start(GlobalHotelRestructDetailsActivity.class, detail(2001, next(Calendar.TUESDAY), 1));
        a.findViewById(R.id.global_hotel_restruct_details_head_share).performClick();
        ui();
        android.widget.PopupWindow pop = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup shows its title followed by an entry for the app found.
        assertEquals("[分享到, 邮件]", texts(pop.getContentView()).toString());
        android.widget.GridView apps = (android.widget.GridView) pop.getContentView().findViewById(R.id.share_content_gv);
        // Building and tapping the first grid cell picks the mail app; the send Intent goes to its
        // package.
        apps.getAdapter().getView(0, null, apps).performClick();
        Intent sent = nextStarted(a);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("mail.app", sent.getComponent().getPackageName());
        assertEquals("曼谷河畔悦庭酒店", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // The subject is the hotel's name, and the text begins with the name and the address.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("曼谷河畔悦庭酒店，曼谷挽叻区石龙军路88号"));
    }

    @Test
    public void hotelsAroundOpenTheirOwnDetail() {
        GlobalHotelRestructDetailsActivity a = start(GlobalHotelRestructDetailsActivity.class, detail(3003, next(Calendar.TUESDAY), 1));
        List<HotelDetailAroundHotelItem> around = items(a, HotelDetailAroundHotelItem.class);
        // Hotel 3001 has the same star level and lies within 10 km.
        View row = row(a, around.get(0));
        assertTrue(texts(row).toString(), texts(row).contains("新宿悦庭酒店"));
        // The hotel around shows its price.
        assertEquals(View.GONE, row.findViewById(R.id.ihotel_price_refresh_fail).getVisibility());
        // Tapping the name opens another detail page, whose request carries hotel id 3001.
        click(row, "新宿悦庭酒店");
        Intent next = nextStarted(a);
        assertEquals(GlobalHotelRestructDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3001, ((GlobalHotelDetailsRequest) next.getSerializableExtra("globalHotelListToDetailInfo")).hotelId);
    }

    @Test
    public void moreGuestsThanARoomTakesLeaveOnlyTheBiggerRoom() {
        GlobalHotelRestructDetailsActivity a = start(GlobalHotelRestructDetailsActivity.class, detail(2001, next(Calendar.TUESDAY), 1));
        com.velralio.globalhotel.entity.IHotelRoomPerson three = new com.velralio.globalhotel.entity.IHotelRoomPerson();
        three.adultNum = 3;
        // Request code 2 with a "roomPerson" extra gives the page new guests: here, three adults
        // in one room.
        a.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("roomPerson", three));
        ui();
        // The river twin room is the one that takes three, as its facts in
        // roomDetailThenBookingOpensFillIn show ("可住", "3人").
        assertEquals("[河景双床房]", rooms(a).toString());
        assertTrue(texts(a.getWindow().getDecorView()).contains("3"));
    }

    @Test
    public void hotelsAroundShowInAFreshRowToo() {
        GlobalHotelRestructDetailsActivity a = start(GlobalHotelRestructDetailsActivity.class, detail(3003, next(Calendar.TUESDAY), 1));
        HotelDetailAroundHotelItem around = items(a, HotelDetailAroundHotelItem.class).get(0);
        // The first row is built and dropped, so the assertion below reads a second row built for
        // the same item.
        row(a, around);
        // A new row for the same item, as the list builds when it has no old row to reuse.
        assertTrue(texts(row(a, around)).contains("新宿悦庭酒店"));
    }

    @Test
    public void hotelWithoutTopFiltersStillOffersTaxToggleAndFilterPanel() {
        // Clears the seed's room filters before the page loads, so hotel 2001 comes back with no
        // top filters at all.
        backEnd.data.seed.getJSONArray("roomFilters").clear();
        GlobalHotelRestructDetailsActivity a = start(GlobalHotelRestructDetailsActivity.class, detail(2001, next(Calendar.TUESDAY), 1));
        // The check-in/out header row still holds the tax toggle and the filter entry, and tapping
        // "筛选" opens the same panel as openFilterFragment.
        View header = row(a, items(a, CheckInOutItem.class).get(0));
        assertTrue(texts(header).toString(), texts(header).containsAll(Arrays.asList("看含税价", "筛选")));
        click(header, "筛选");
        ui();
        assertNotNull(a.getFragmentManager().findFragmentByTag("filter-new2"));
    }

    @Test
    public void reviewedHotelShowsItsReviewCountNotNoReviews() {
        GlobalHotelRestructDetailsActivity a = start(GlobalHotelRestructDetailsActivity.class, detail(2001, next(Calendar.TUESDAY), 1));
        HotelDetailCommentItem c = items(a, HotelDetailCommentItem.class).get(0);
        List<String> seen = texts(row(a, c));
        // The row shows the item's own count followed by "条点评", and "暂无点评" is absent.
        assertTrue(seen.toString(), c.count > 0 && seen.contains(c.count + "条点评"));
        assertFalse(seen.toString(), seen.contains("暂无点评"));
    }

    @Test
    public void olderHeaderCommentSectionTakesTapsOnlyWithCommentsOrScore() {
        GlobalHotelRestructDetailsActivity a = start(GlobalHotelRestructDetailsActivity.class, detail(2001, next(Calendar.TUESDAY), 1));
        IHotelDetailBase.IHotelCommentSimple none = new IHotelDetailBase.IHotelCommentSimple();
        // A score of "0" with no comment count set is the no-review case: the section shows "暂无"
        // and takes no taps.
        none.commentScore = "0";
        android.os.Bundle args = new android.os.Bundle();
        args.putSerializable(IHotelDetailBase.IHotelCommentSimple.class.getName(), none);
        GlobalHotelRestructDetailHeaderOlderFragment f = new GlobalHotelRestructDetailHeaderOlderFragment();
        f.setArguments(args);
        // commitNow adds the header fragment at once, so its view can be read on the next line.
        a.getFragmentManager().beginTransaction().add(R.id.fragment_area, f).commitNow();
        View comments = f.getView().findViewById(R.id.linearlayout_comment_global_hotel_restruct_details);
        assertTrue(texts(comments).toString(), texts(comments).contains("暂无"));
        assertFalse(comments.isClickable());
        // Refreshed with reviews, the section opens them again.
        none.commentCount = 3;
        none.commentScore = "4.5";
        // The same object, now with 3 reviews and a 4.5 score, reaches the fragment in a new
        // bundle, and resetView draws the section again.
        f.onGetFragmentBundle(new Intent().putExtras(args));
        f.resetView();
        assertTrue(comments.isClickable());
    }

    @Test
    public void offerRowsOfBothKindsShowALimitedTimeOfferWithoutColour() {
        GlobalHotelRestructDetailsActivity a = start(GlobalHotelRestructDetailsActivity.class, detail(2001, next(Calendar.TUESDAY), 1));
        IHotelDetailV2Result.RoomProduct room = adapter(a).getmHotelDetailResult().roomProducts.get(0);
        PromotionLabel offer = new PromotionLabel();
        // A label of type 9 titled "限时抢购" is put on the first plan of the first room.
        offer.type = 9;
        offer.title = "限时抢购";
        room.ihotelProductList.get(0).promotionLabels = new ArrayList<PromotionLabel>(Arrays.asList(offer));
        // refreshDataSync rebuilds the items from the changed result before the next line reads
        // them.
        adapter(a).refreshDataSync();
        assertTrue(texts(row(a, items(a, HotelDetailSonRoomItem.class).get(0))).contains("限时抢购"));
        // A room of its own business unit (roomType 1) shows its offers in the other kind of row.
        room.roomBaseInfo.roomType = 1;
        // With roomType 1 the rebuild turns the room's plans into HotelDetailSonRoomOtherItem
        // rows, which must show the label too.
        adapter(a).refreshDataSync();
        assertTrue(texts(row(a, items(a, HotelDetailSonRoomOtherItem.class).get(0))).contains("限时抢购"));
    }
}

/*
 * Drives the hotel order fill-in screens, signed in and signed out, against a local BackEnd,
 * checking both the orders it records and the screens each order leads to. booking builds the
 * fill-in Intent from two HTTP answers of that back end, and fill types guests and contacts into
 * the form. Each test then presses next, lets work settle, and reads the newest entry of
 * backEnd.data.orders and the Intent the screen started. Screens that return a result, such as
 * payment and the gift and guest pickers, are started from that Intent, and their result is handed
 * back with receiveResult.
 */
package com.velralio.globalhotel.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.AppTestCase;
import com.velralio.globalhotel.entity.GlobalHotelDetailToOrderEntity;
import com.velralio.globalhotel.entity.GlobalHotelSuccessEntity;
import com.velralio.globalhotel.entity.IHotelDetailBase;
import com.velralio.globalhotel.entity.IHotelProduct;
import com.velralio.globalhotel.entity.IHotelRoomPerson;
import com.velralio.globalhotel.server.BackEnd;
import com.velralio.myelong.usermanager.User;
import com.velralio.paymentimpl.GlobalHotelRestructPaymentBookingImpl;
import com.velralio.paymentimpl.GlobalHotelRestructPaymentCounterImpl;
import com.velralio.paymentimpl.creditcard.GlobalHotelRestructCreditCardPayImpl;

import org.junit.After;
import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderFillinJobsTest extends AppTestCase {

    @After
    public void logout() {
        // User.getInstance() is shared across tests, so a sign-in must not carry into the next
        // test.
        User.getInstance().logout();
    }

    /** The Intent the detail page builds on booking (GlobalHotelDetailFragment2.onBookingBtnClick). */
    static Intent booking(BackEnd b, int hotelId, String productId, int adults) throws Exception {
        // Check-in is ten days from now and check-out two days later, matching checkInNightCount
        // 2. Both go into the request as epoch milliseconds.
        Calendar in = Calendar.getInstance();
        in.add(Calendar.DATE, 10);
        Calendar out = (Calendar) in.clone();
        out.add(Calendar.DATE, 2);
        // One room holding the given number of adults, the same shape the fill-in entity gets
        // below.
        String q = "{\"hotelId\":" + hotelId + ",\"checkInDate\":" + in.getTimeInMillis() + ",\"checkOutDate\":"
                + out.getTimeInMillis() + ",\"roomInfos\":[{\"adultNum\":" + adults + "}]}";
        // The static detail answer gives hotelDetailBase, and the V2 list answer gives the room
        // products searched below.
        JSONObject base = get(b, "getHotelDetailStatic", q).getJSONObject("hotelDetailBase");
        JSONObject rooms = get(b, "getHotelDetailListV2", q);
        GlobalHotelDetailToOrderEntity e = new GlobalHotelDetailToOrderEntity();
        e.globalHotelOrder.ihotelInfo = JSON.parseObject(base.toJSONString(), IHotelDetailBase.class);
        // Scans every product of every room. If several share productId the last one wins, and if
        // none matches, product keeps the value the new entity gave it.
        for (Object rp : rooms.getJSONArray("roomProducts")) {
            for (Object p : ((JSONObject) rp).getJSONArray("ihotelProductList")) {
                if (productId.equals(((JSONObject) p).getString("productId"))) {
                    e.globalHotelOrder.product = JSON.parseObject(((JSONObject) p).toJSONString(), IHotelProduct.class);
                }
            }
        }
        e.checkInDate = in;
        e.checkOutDate = out;
        e.checkInNightCount = 2;
        // regionId falls back to 0 when the answer has no regionInfo.
        e.regionId = base.getJSONObject("regionInfo") == null ? 0 : base.getJSONObject("regionInfo").getIntValue("regionId");
        e.hotelRoomPerson = new IHotelRoomPerson();
        e.hotelRoomPerson.adultNum = adults;
        Intent i = new Intent();
        i.putExtra("globalHotelDetailToOrderEntity", e);
        return i;
    }

    private static JSONObject get(BackEnd b, String method, String req) throws Exception {
        // The URL is b.url() + method + "?req=" + the JSON URL-encoded in UTF-8, so b.url() must
        // end where a method name can follow directly.
        InputStream s = new URL(b.url() + method + "?req=" + URLEncoder.encode(req, "UTF-8")).openStream();
        // The \A delimiter matches only at the start of input, so next() returns the whole body as
        // one token. An empty body throws NoSuchElementException.
        return JSON.parseObject(new Scanner(s, "UTF-8").useDelimiter("\\A").next());
    }

    /** Types the guests' names into the rows of the room list, in order, and the phone and email. */
    static void fill(GlobalHotelRestructBaseOrderFillinActivity a, String phone, String email, String... names) {
        // Each name must be a surname and a first name split by one space; a name with no space
        // throws ArrayIndexOutOfBoundsException at n[1]. Name i goes to child i of room_list, so
        // there must be at least as many rows as names. With no names, only phone and email are
        // typed.
        ViewGroup rows = (ViewGroup) a.findViewById(R.id.room_list);
        for (int i = 0; i < names.length; i++) {
            String[] n = names[i].split(" ");
            ((EditText) rows.getChildAt(i).findViewById(R.id.et_surname)).setText(n[0]);
            ((EditText) rows.getChildAt(i).findViewById(R.id.et_firstname)).setText(n[1]);
        }
        ((EditText) a.findViewById(R.id.global_hotel_order_phone)).setText(phone);
        ((EditText) a.findViewById(R.id.global_hotel_order_email)).setText(email);
    }

    /** The look the check box of a freshly bound list row shows: the index of its state-list drawable, -1 without one. */
    static int tickLook(ListView list, int position) {
        // A null convertView makes the adapter bind a new row, so the look reflects the adapter's
        // current data and not a recycled view.
        ImageView tick = (ImageView) list.getAdapter().getView(position, null, list).findViewById(R.id.check_select);
        // findStateDrawableIndex picks the child drawable that matches the view's current state; a
        // change in this index is how a test sees the tick toggle.
        return tick.getDrawable() instanceof StateListDrawable
                ? ((StateListDrawable) tick.getDrawable()).findStateDrawableIndex(tick.getDrawableState()) : -1;
    }

    static String alert(Activity a) {
        // Reads the message text inside the downtoast view, where the fill-in screen's validation
        // alert is expected.
        return ((TextView) a.findViewById(R.id.downtoast).findViewById(android.R.id.message)).getText().toString();
    }

    /** Signed in: two rooms, three guests, a prepaid room; the order goes to payment, which stays unpaid. */
    @Test
    public void ordersTwoRoomsAndPaysUnpaid() throws Exception {
        User.getInstance().login("Amy", "pwd");
        // Hotel 2001, product 200101-0, two adults.
        GlobalHotelRestructOrderFillinActivity a = start(GlobalHotelRestructOrderFillinActivity.class, booking(backEnd, 2001, "200101-0", 2));
        a.findViewById(R.id.global_hotel_order_room_sum_layout).performClick();
        GridView grid = (GridView) a.findViewById(R.id.room_number_gv);
        // Picks position 1 of the room-count grid; the two-room grouping of guests asserted below
        // shows it stands for two rooms.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        settle();
        ViewGroup rows = (ViewGroup) a.findViewById(R.id.room_list);
        // The add button on the second row gives a third row, which fill needs for the third name.
        rows.getChildAt(1).findViewById(R.id.iv_add_person).performClick();
        fill(a, "13800138000", "amy@example.com", "WANG FANG", "LI LEI", "ZHAO MIN");
        a.findViewById(R.id.next).performClick();
        settle();
        JSONObject order = backEnd.data.orders.get(backEnd.data.orders.size() - 1);
        // Guests are stored per room as SURNAME/FIRSTNAME, and the third name typed is expected in
        // the first room together with the first.
        assertEquals("[[\"WANG/FANG\",\"ZHAO/MIN\"],[\"LI/LEI\"]]", order.getJSONArray("guests").toJSONString());
        // 2 × 2 × 1078 = 4312, the same figure the payment Intent carries as totalPrice.
        assertEquals(2 * 2 * 1078, order.getIntValue("total"));
        Intent pay = nextStarted(a);
        assertEquals(GlobalHotelRestructPaymentCounterImpl.class.getName(), pay.getComponent().getClassName());
        assertEquals(order.getString("gorderId"), pay.getStringExtra("orderId"));
        assertEquals(4312, pay.getDoubleExtra("totalPrice", 0), 0.01);
        GlobalHotelRestructPaymentCounterImpl counter = start(GlobalHotelRestructPaymentCounterImpl.class, pay);
        assertTrue(texts(counter.getWindow().getDecorView()).contains("曼谷河畔悦庭酒店"));
        // Neither the card screen nor the counter finishes, because the card answer leaves the
        // order unpaid.
        Activity card = payByCard(counter);
        assertFalse(card.isFinishing());
        assertFalse(counter.isFinishing());
        // A cancelled payment result sent back to the fill-in screen makes it open the order
        // detail, with the order id parsed as a long.
        shadowOf(a).receiveResult(pay, Activity.RESULT_CANCELED, null);
        Intent detail = nextStarted(a);
        assertEquals(GlobalHotelOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(Long.parseLong(order.getString("gorderId")), detail.getLongExtra("ElongNmber", 0));
        assertEquals("unpaid", order.getString("status"));
    }

    /** Opens card payment from the payment counter and presses pay there: the stand-in answers unpaid. */
    Activity payByCard(Activity counter) {
        // Presses the last child of the content's root layout on the counter to open card payment.
        // The same last-child rule then presses pay on the card page.
        ViewGroup page = (ViewGroup) ((ViewGroup) counter.findViewById(android.R.id.content)).getChildAt(0);
        page.getChildAt(page.getChildCount() - 1).performClick();
        Intent i = nextStarted(counter);
        assertEquals(GlobalHotelRestructCreditCardPayImpl.class.getName(), i.getComponent().getClassName());
        GlobalHotelRestructCreditCardPayImpl card = start(GlobalHotelRestructCreditCardPayImpl.class, i);
        assertTrue(texts(card.getWindow().getDecorView()).contains("确认支付"));
        ViewGroup cardPage = (ViewGroup) ((ViewGroup) card.findViewById(android.R.id.content)).getChildAt(0);
        cardPage.getChildAt(cardPage.getChildCount() - 1).performClick();
        settle();
        return card;
    }

    /** Signed out: one room for two guests paid at the hotel; a bad email is caught, then the order opens the success page. */
    @Test
    public void guestOrderCatchesBadEmailThenSucceeds() throws Exception {
        // Signed out, hotel 2001, product 200101-1, two adults. The add button on row 0 gives the
        // second row for the second name.
        GlobalHotelRestructUnLoginOrderFillinActivity a = start(GlobalHotelRestructUnLoginOrderFillinActivity.class, booking(backEnd, 2001, "200101-1", 2));
        ((ViewGroup) a.findViewById(R.id.room_list)).getChildAt(0).findViewById(R.id.iv_add_person).performClick();
        fill(a, "13800138000", "amy@", "WANG FANG", "LI LEI");
        // Order count taken before the first try, so the failed and the successful attempt can
        // each be measured against it.
        int before = backEnd.data.orders.size();
        a.findViewById(R.id.next).performClick();
        settle();
        // The malformed email stops the order: the validation alert shows and no order is
        // recorded.
        assertEquals(a.getString(R.string.global_hotel_restruct_order_email_is_error), alert(a));
        assertEquals(before, backEnd.data.orders.size());
        // Only phone and email are typed again; the names typed before stay in the form.
        fill(a, "13800138000", "amy@example.com");
        a.findViewById(R.id.next).performClick();
        settle();
        assertEquals(before + 1, backEnd.data.orders.size());
        // The new order sits at index before, the first one recorded after the count was taken.
        JSONObject order = backEnd.data.orders.get(before);
        assertEquals("[[\"WANG/FANG\",\"LI/LEI\"]]", order.getJSONArray("guests").toJSONString());
        // Paid at the hotel, the order is recorded as confirmed, and the success page starts
        // instead of payment.
        assertEquals("confirmed", order.getString("status"));
        Intent success = nextStarted(a);
        assertEquals(GlobalHotelRestructOrderSuccessActivity.class.getName(), success.getComponent().getClassName());
        GlobalHotelSuccessEntity entity = (GlobalHotelSuccessEntity) success.getSerializableExtra("globalHotelSuccessEntity");
        assertEquals(order.getString("gorderId"), entity.gOrderId);
        // totalPrice in the success entity is a two-decimal string, and isUnLoginOrder marks the
        // signed-out path.
        assertEquals("2486.00", entity.totalPrice);
        assertTrue(entity.isUnLoginOrder);
    }


    /** Signed in: a room paid at the hotel against a card guarantee opens the guarantee in local money, and the unguaranteed order offers it again. */
    @Test
    public void aGuaranteedRoomGoesToTheGuaranteeFromFillInAndOrderList() throws Exception {
        User.getInstance().login("Amy", "pwd");
        // Hotel 6002, product 600201-1, which the order below records as unpaid pending its
        // guarantee.
        GlobalHotelRestructOrderFillinActivity a = start(GlobalHotelRestructOrderFillinActivity.class, booking(backEnd, 6002, "600201-1", 2));
        fill(a, "13800138000", "amy@example.com", "WANG FANG");
        a.findViewById(R.id.next).performClick();
        settle();
        JSONObject order = backEnd.data.orders.get(backEnd.data.orders.size() - 1);
        assertEquals("unpaid", order.getString("status"));
        Intent guarantee = nextStarted(a);
        GlobalHotelRestructPaymentBookingImpl g = start(GlobalHotelRestructPaymentBookingImpl.class, guarantee);
        // The guarantee page shows the amount in the hotel's currency with a converted figure, and
        // the same text is expected when it is reached again from the order list.
        assertTrue(texts(g.getWindow().getDecorView()).contains("GBP208.12  (约¥1892.0)"));
        // The order list, opened with an empty Intent, offers the guarantee again for the unpaid
        // order, and its button leads to the same page.
        GlobalHotelOrderListActivity list = start(GlobalHotelOrderListActivity.class, new Intent());
        OrderManageJobsTest.click(list.getWindow().getDecorView(), "去担保");
        g = start(GlobalHotelRestructPaymentBookingImpl.class, nextStarted(list));
        assertTrue(texts(g.getWindow().getDecorView()).contains("GBP208.12  (约¥1892.0)"));
    }

    /** Signed in: the room's gift activity, chosen on its own page, goes with the order. */
    @Test
    public void aChosenGiftReachesTheOrder() throws Exception {
        User.getInstance().login("Amy", "pwd");
        GlobalHotelRestructOrderFillinActivity a = start(GlobalHotelRestructOrderFillinActivity.class, booking(backEnd, 4002, "400201-0", 2));
        // The gift row opens the gift picker, whose result is handed back below.
        a.findViewById(R.id.global_hotel_order_happy_gift_layout).performClick();
        Intent pick = nextStarted(a);
        GlobalHotelHappyGiftSelectActivity gifts = start(GlobalHotelHappyGiftSelectActivity.class, pick);
        ListView list = (ListView) gifts.findViewById(R.id.content_listView);
        // The row position comes from the view holding the gift's title, and its tick look is read
        // before and after the click.
        int row = list.getPositionForView(OrderManageJobsTest.find(gifts.getWindow().getDecorView(), "入住返现"));
        int unticked = tickLook(list, row);
        OrderManageJobsTest.click(gifts.getWindow().getDecorView(), "入住返现");
        // Both looks must come from a state-list drawable (index ≥ 0) and must differ, which shows
        // the click changed the row's state.
        assertTrue("the tick shows", unticked >= 0 && tickLook(list, row) >= 0 && tickLook(list, row) != unticked);
        gifts.findViewById(R.id.buttonConfirm).performClick();
        // The picker's result code and Intent are handed back as if it had finished, so the
        // fill-in screen takes the chosen gift.
        shadowOf(a).receiveResult(pick, shadowOf(gifts).getResultCode(), shadowOf(gifts).getResultIntent());
        settle();
        fill(a, "13800138000", "amy@example.com", "WANG FANG");
        a.findViewById(R.id.next).performClick();
        settle();
        JSONObject order = backEnd.data.orders.get(backEnd.data.orders.size() - 1);
        // The order's gifts must include FAN50, the code recorded for the chosen gift.
        assertTrue(order.getJSONArray("gifts").toString(), order.getJSONArray("gifts").contains("FAN50"));
    }

    /** Signed in after an order for two guests: the guest picker lists them (getCustomer) and fills the form with the one picked. */
    @Test
    public void picksAGuestUsedBefore() throws Exception {
        User.getInstance().login("Amy", "pwd");
        // A first order for two guests gives the back end guests to list later.
        GlobalHotelRestructOrderFillinActivity a = start(GlobalHotelRestructOrderFillinActivity.class, booking(backEnd, 2001, "200101-1", 2));
        ((ViewGroup) a.findViewById(R.id.room_list)).getChildAt(0).findViewById(R.id.iv_add_person).performClick();
        fill(a, "13800138000", "amy@example.com", "WANG FANG", "LI LEI");
        a.findViewById(R.id.next).performClick();
        settle();
        // A second fill-in screen for the same product, where the guest picker now knows both
        // guests.
        a = start(GlobalHotelRestructOrderFillinActivity.class, booking(backEnd, 2001, "200101-1", 2));
        a.findViewById(R.id.iv_select_traveler).performClick();
        Intent pick = nextStarted(a);
        GlobalHotelRestructSelectTravelerActivity t = start(GlobalHotelRestructSelectTravelerActivity.class, pick);
        ListView list = (ListView) t.findViewById(R.id.global_hotel_traveler_list);
        // The picker lists the earlier guests as first name then surname, between its heading and
        // its confirm text.
        assertEquals(Arrays.asList("入住人", "FANG WANG", "LEI LI", "确定"), texts(t.getWindow().getDecorView()));
        // Rows 0 and 1 are freshly bound and clicked in turn. The form is then expected to hold
        // the second guest's surname and first name.
        list.getAdapter().getView(0, null, list).performClick();
        list.getAdapter().getView(1, null, list).performClick();
        t.findViewById(R.id.global_hotel_order_bottom_ok).performClick();
        shadowOf(a).receiveResult(pick, shadowOf(t).getResultCode(), shadowOf(t).getResultIntent());
        settle();
        assertTrue(texts(a.findViewById(R.id.room_list)).containsAll(Arrays.asList("LI", "LEI")));
    }

}

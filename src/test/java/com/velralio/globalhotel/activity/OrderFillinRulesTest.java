/*
 * Checks the rules of the order fill-in page against the test back end: form checks that block an
 * order, the total shown as a coupon and insurance are added, and a price change. Each test signs
 * in, starts the page with a booking intent for hotel 2001, and drives it with helpers shared with
 * OrderFillinJobsTest. Each test then compares the shown total or the alert text with fixed
 * strings, and checks what the back end recorded in backEnd.data.orders. A submission refused on
 * the page must leave that list at the same size.
 */
package com.velralio.globalhotel.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.AppTestCase;
import com.velralio.globalhotel.entity.GlobalHotelDetailToOrderEntity;
import com.velralio.myelong.usermanager.User;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import static com.velralio.globalhotel.activity.OrderFillinJobsTest.alert;
import static com.velralio.globalhotel.activity.OrderFillinJobsTest.booking;
import static com.velralio.globalhotel.activity.OrderFillinJobsTest.fill;
import static com.velralio.globalhotel.activity.OrderFillinJobsTest.tickLook;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the fill-in page rests on: the form's checks, the total with a coupon and insurance, the price change. */
public class OrderFillinRulesTest extends AppTestCase {

    /**
     * Runs after every test so that the sign-in done by signedIn or the tests does not carry over
     * to the next test through the shared User instance.
     */
    @After
    public void logout() {
        User.getInstance().logout();
    }

    /**
     * Signs in before starting the page, so the page opens for a member and not as a guest.
     */
    private GlobalHotelRestructOrderFillinActivity signedIn(String productId) throws Exception {
        User.getInstance().login("Amy", "pwd");
        return start(GlobalHotelRestructOrderFillinActivity.class, booking(backEnd, 2001, productId, 2));
    }

    /**
     * Fills the form with the given phone, a fixed email and the guest names, taps next, lets the
     * queued work run, and returns the alert text. Tests that submit valid input ignore the result
     * and look at backEnd.data.orders instead.
     */
    private String submit(GlobalHotelRestructBaseOrderFillinActivity a, String phone, String... names) {
        fill(a, phone, "amy@example.com", names);
        a.findViewById(R.id.next).performClick();
        settle();
        return alert(a);
    }

    @Test
    public void formChecksStopTheOrder() throws Exception {
        // Adding a person in the first room gives the form a second guest name field, so the
        // two-name checks below have a second guest to test.
        GlobalHotelRestructOrderFillinActivity a = signedIn("200101-0");
        ((ViewGroup) a.findViewById(R.id.room_list)).getChildAt(0).findViewById(R.id.iv_add_person).performClick();
        // The count taken here is compared at the end, proving that none of the five refused
        // submissions reached the back end.
        int orders = backEnd.data.orders.size();
        // A second name with only a blank before its one word is reported as a missing name for
        // guest 2.
        assertEquals("请填写第2位入住人的名", submit(a, "13800138000", "WANG FANG", " LI"));
        // Names in Chinese characters fail the name format check and show the page's own error
        // string.
        assertEquals(a.getString(R.string.glboal_hotel_restruct_customer_name_iserror), submit(a, "13800138000", "WANG FANG", "李 雷"));
        assertEquals("入住人姓名不能重复", submit(a, "13800138000", "WANG FANG", "WANG FANG"));
        // A ten-digit number starting with 2 fails the phone check; an empty phone gets a
        // different message on the next line.
        assertEquals(a.getString(R.string.global_hotel_restruct_order_phone_is_error), submit(a, "2380013800", "WANG FANG", "LI LEI"));
        assertEquals(a.getString(R.string.global_hotel_restruct_order_phone_is_null), submit(a, "", "WANG FANG", "LI LEI"));
        assertEquals(orders, backEnd.data.orders.size());
    }

    /**
     * Reads the total in local currency as shown, symbol included, so callers compare the whole
     * text.
     */
    private static String total(Activity a) {
        return ((TextView) a.findViewById(R.id.global_hotel_order_total_price_local)).getText().toString();
    }

    @Test
    public void couponGiftAndCancelInsuranceMakeTheOrder() throws Exception {
        GlobalHotelRestructOrderFillinActivity a = signedIn("200101-0");
        // Base total before any extras: 2156.
        assertEquals("¥ 2156.00", total(a));
        a.findViewById(R.id.global_hotel_order_fcode_layout).performClick();
        Intent pick = nextStarted(a);
        GlobalHotelRedPaperSelectActivity r = start(GlobalHotelRedPaperSelectActivity.class, pick);
        ListView list = (ListView) r.findViewById(R.id.content_listView);
        int unticked = tickLook(list, 0);
        list.getAdapter().getView(0, null, list).findViewById(R.id.content_layout).performClick();
        assertTrue("the tick shows", unticked >= 0 && tickLook(list, 0) >= 0 && tickLook(list, 0) != unticked);
        r.findViewById(R.id.confirmbtn).performClick();
        // The result is not delivered on its own, so the coupon page's result code and intent are
        // handed back to the fill-in page as if the coupon page had finished.
        shadowOf(a).receiveResult(pick, shadowOf(r).getResultCode(), shadowOf(r).getResultIntent());
        settle();
        // The ticked coupon takes 50 off: 2156 - 50 = 2106.
        assertEquals("¥ 2106.00", total(a));
        ((CompoundButton) a.findViewById(R.id.cancel_insurance_switch)).setChecked(true);
        settle();
        // Turning on cancel insurance adds 108: 2106 + 108 = 2214, which the order below must
        // record.
        assertEquals("¥ 2214.00", total(a));
        assertTrue(texts(a.findViewById(R.id.global_hotel_order_promotion_content)).contains("悦庭礼遇：欢迎饮品"));
        ((CompoundButton) a.findViewById(R.id.gift_switch)).setChecked(true);
        submit(a, "13800138000", "WANG FANG");
        // The last entry in the list is the order just sent by submit.
        JSONObject order = backEnd.data.orders.get(backEnd.data.orders.size() - 1);
        assertEquals(50, order.getIntValue("coupon"));
        assertEquals(108, order.getIntValue("insurance"));
        assertEquals(2214, order.getIntValue("total"));
        assertEquals("[\"GIFT2001\"]", order.getJSONArray("gifts").toJSONString());
    }

    @Test
    public void travelInsuranceIsPricedPerInsuredAndNeedsTheirPapers() throws Exception {
        GlobalHotelRestructOrderFillinActivity a = signedIn("200101-0");
        ((CompoundButton) a.findViewById(R.id.product_switch)).setChecked(true);
        settle();
        // Travel insurance adds 50 for the one insured guest: 2156 + 50 = 2206.
        assertEquals("¥ 2206.00", total(a));
        int orders = backEnd.data.orders.size();
        // Without the insured guest's papers the page shows the travel insurance error and no
        // order is sent.
        assertEquals(a.getString(R.string.validate_travel_insurance_null), submit(a, "13800138000", "WANG FANG"));
        assertEquals(orders, backEnd.data.orders.size());
    }

    /** The detail page showed another price: the page tells so when it loads; a price changed since the check stops the order. */
    @Test
    public void priceChangeShowsTheTip() throws Exception {
        User.getInstance().login("Amy", "pwd");
        Intent i = booking(backEnd, 2001, "200101-0", 2);
        GlobalHotelDetailToOrderEntity e = (GlobalHotelDetailToOrderEntity) i.getSerializableExtra("globalHotelDetailToOrderEntity");
        // Lowers the price the detail page saw to 2000, so the fill-in page finds the current
        // price of 2156 higher when it loads.
        e.globalHotelOrder.product.elongOrignPrice.priceTotal = new BigDecimal(2000);
        i.putExtra("globalHotelDetailToOrderEntity", e);
        GlobalHotelRestructOrderFillinActivity a = start(GlobalHotelRestructOrderFillinActivity.class, i);
        assertTrue(texts(a.findViewById(R.id.bottom_point_pop_view)).contains("价格已上涨至¥2156"));
        // Priced with cancel insurance, then the hotel raises its price before the order is sent.
        ((CompoundButton) a.findViewById(R.id.cancel_insurance_switch)).setChecked(true);
        settle();
        // Raises the room price in the back end after the page has priced the order, so the check
        // at submit time sees a different total and the order is stopped.
        backEnd.data.hotel(2001).getJSONArray("rooms").getJSONObject(0).put("price", 1000);
        int orders = backEnd.data.orders.size();
        submit(a, "13800138000", "WANG FANG");
        assertEquals(orders, backEnd.data.orders.size());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList("变价提醒", "订单总价已变为¥2310，请重新核对")));
    }
}

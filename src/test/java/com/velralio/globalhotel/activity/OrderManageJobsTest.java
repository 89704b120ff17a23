/*
 * Drives the order management screens against the test back end: the member's order list and its
 * status tabs, the order detail and its actions, the guest order list and binding, and screens
 * started directly from hand-built intents. The helpers find and click locate views by their
 * visible text, walking the view tree the way a person reads the screen. openFromList reaches the
 * detail page by tapping a row in the list. order reads the back end's record so that tests can
 * check what an action changed on the server side as well as on screen. Each test signs in as
 * needed, and the shared User is signed out after every test.
 */
package com.velralio.globalhotel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velralio.activity.others.LoginActivity;
import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.AppTestCase;
import com.velralio.globalhotel.entity.GlobalHotelDetailToOrderEntity;
import com.velralio.globalhotel.entity.GlobalHotelOrderDetailEventEntity;
import com.velralio.globalhotel.entity.item.hoteldetail.HotelDetailSonRoomItem;
import com.velralio.globalhotel.entity.response.IHotelDetailV2Result;
import com.velralio.globalhotel.entity.response.OrderSchedule;
import com.velralio.globalhotel.entity.response.OrderScheduleItem;
import com.velralio.globalhotel.utils.DBUtils;
import com.velralio.myelong.usermanager.User;
import com.velralio.paymentimpl.GlobalHotelRestructPaymentCounterImpl;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import dom.elong.globalhotel.view.GlobalHotelOrderListUnLoginActivity;

/** The member's and the guest's order lists, the order detail and its pages. */
@Config(qualifiers = "w360dp-h1800dp-xhdpi")
public class OrderManageJobsTest extends AppTestCase {

    /**
     * Signs out after each test so that no login carries over between tests through the shared
     * User instance.
     */
    @After
    public void logout() {
        User.getInstance().logout();
    }

    /** The view showing exactly this text under root, or null. */
    static View find(View root, String text) {
        // Any view that is not VISIBLE ends the search for its whole subtree, so text in hidden
        // tabs or gone layouts never matches.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Compares the trimmed text with the exact string; a view whose text only contains the
        // string does not match.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return root;
        }
        // Searches depth first in child order and returns the first match. Where the same text
        // appears twice, the earlier view in the tree wins, which is why some tests pass a
        // narrower root.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** Clicks the view showing text (or the part around it that takes clicks), after the half second in which the app ignores another click. */
    static void click(View root, String text) {
        // Fails with the text itself as the message when nothing visible shows it.
        View v = find(root, text);
        assertNotNull(text, v);
        // Climbs to the nearest ancestor with a click listener, but stops at a direct child of an
        // AdapterView, because list rows take taps through the list's item click and not through
        // their own listener.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View && !(v.getParent() instanceof android.widget.AdapterView)) {
            v = (View) v.getParent();
        }
        // Advancing the main looper clock by 600 ms moves past the app's ignore window, so
        // back-to-back clicks in a test are all taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        if (!v.hasOnClickListeners() && v.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
            // A list row with no listener of its own is clicked through the list, with the
            // position the list reports for that row.
            list.performItemClick(v, list.getPositionForView(v), 0);
        } else {
            v.performClick();
        }
        // Runs the work posted by the click, such as starting a dialog or a request, before the
        // caller inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the decor view of the most recently shown dialog. This assumes a dialog has been
     * shown, because the calls chained on getLatestDialog would fail otherwise.
     */
    static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The member's order detail, opened by tapping the order in the list as a person does. */
    private GlobalHotelOrderDetailActivity openFromList(String hotel) {
        GlobalHotelOrderListActivity list = start(GlobalHotelOrderListActivity.class, new Intent());
        View row = find(root(list), hotel);
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        row.performClick();
        Intent i = nextStarted(list);
        assertEquals(GlobalHotelOrderDetailActivity.class.getName(), i.getComponent().getClassName());
        return start(GlobalHotelOrderDetailActivity.class, i);
    }

    /**
     * Looks up the back end's record by gorderId with a linear search and returns null when no
     * order has that id.
     */
    private JSONObject order(String gorderId) {
        for (JSONObject o : backEnd.data.orders) {
            if (gorderId.equals(o.getString("gorderId"))) {
                return o;
            }
        }
        return null;
    }

    @Test
    public void orderListShowsMembersOrdersAndTabsFilterByStatus() {
        // The member Lee's orders fill every status tab used in this class.
        User.getInstance().login("Lee", "pwd");
        GlobalHotelOrderListActivity a = start(GlobalHotelOrderListActivity.class, new Intent());
        List<String> all = texts(root(a));
        assertTrue(all.toString(), all.containsAll(java.util.Arrays.asList("伦敦河岸酒店  (Thames Bank Hotel London)", "待支付", "去支付",
                "新宿悦庭酒店  (Yueting Shinjuku)", "确认中")));
        // After picking a tab, only that tab's list view is read, so texts from other tabs cannot
        // make the checks pass.
        click(root(a), "确认中");
        settle();
        List<String> dealing = texts(a.findViewById(R.id.globalhotel_order_list_dealing));
        assertTrue(dealing.toString(), dealing.contains("待支付") && dealing.contains("确认中") && !dealing.contains("已确认"));
        click(root(a), "已入住");
        settle();
        List<String> stayed = texts(a.findViewById(R.id.globalhotel_order_list_checkin));
        assertTrue(stayed.toString(), stayed.contains("明洞悦庭酒店  (Yueting Myeongdong)") && stayed.contains("点评") && stayed.contains("删除"));
        assertFalse(stayed.toString(), stayed.contains("待支付"));
        // 点评 opens the review form for the stay, and once the review is sent the order no longer offers it.
        click(a.findViewById(R.id.globalhotel_order_list_checkin), "点评");
        GlobalHotelCommentFillinActivity review = start(GlobalHotelCommentFillinActivity.class, nextStarted(a));
        assertFalse(review.isFinishing());
        CommentReadJobsTest.tap(review, "商务出差");
        for (int id : new int[]{R.id.ratingBar_amenities, R.id.ratingBar_service, R.id.ratingBar_location, R.id.ratingBar_healthy, R.id.ratingBar_value}) {
            ((android.widget.RatingBar) review.findViewById(id)).setRating(5);
        }
        ((android.widget.EditText) review.findViewById(R.id.hotelcomment_publish_content)).setText("离地铁很近。");
        review.findViewById(R.id.hotelcomment_publish_next_step).performClick();
        settle();
        // Waits out the click ignore window between the two taps on the review form, so the second
        // tap is not dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        review.findViewById(R.id.common_head_right_tv).performClick();
        settle();
        // The back end must have marked the stay as reviewed, and a freshly started list must no
        // longer offer 点评 anywhere.
        assertTrue(order("2026100003").getBooleanValue("reviewed"));
        assertNull(find(root(start(GlobalHotelOrderListActivity.class, new Intent())), "点评"));
    }

    /** A slow answer for the tab left behind does not fill the tab picked after it. */
    @Test
    @SuppressWarnings("unchecked")
    public void aLateAnswerForTheTabLeftStaysOutOfTheTabPicked() throws Exception {
        // Takes the back end's own handler for the order list by status from its private handler
        // map by reflection, so the wrapper below can delegate to it.
        java.lang.reflect.Field f = com.velralio.globalhotel.server.BackEnd.class.getDeclaredField("handlers");
        f.setAccessible(true);
        final com.velralio.globalhotel.server.BackEnd.Handler byStatus =
                ((java.util.Map<String, com.velralio.globalhotel.server.BackEnd.Handler>) f.get(backEnd)).get("iOrderListByStatus");
        backEnd.on("iOrderListByStatus", new com.velralio.globalhotel.server.BackEnd.Handler() {
            public Object handle(com.velralio.globalhotel.server.BackEnd.Req r) throws Exception {
                // Only requests with Status 6 are delayed, by 1500 ms, and the answer is then
                // served as usual. The test switches tabs while that answer is still pending.
                if (r.i("Status") == 6) {
                    Thread.sleep(1500);
                }
                return byStatus.handle(r);
            }
        });
        User.getInstance().login("Lee", "pwd");
        GlobalHotelOrderListActivity a = start(GlobalHotelOrderListActivity.class, new Intent());
        click(root(a), "确认中");
        click(root(a), "已入住");
        settle();
        List<String> stayed = texts(a.findViewById(R.id.globalhotel_order_list_checkin));
        // The checked-in tab must show its own stay and none of the unpaid orders that the late
        // answer would bring.
        assertTrue(stayed.toString(), stayed.contains("明洞悦庭酒店  (Yueting Myeongdong)") && !stayed.contains("待支付"));
    }

    @Test
    public void orderListPaysAnUnpaidOrderAndDeletesACancelledOne() {
        User.getInstance().login("Lee", "pwd");
        GlobalHotelOrderListActivity a = start(GlobalHotelOrderListActivity.class, new Intent());
        click(root(a), "去支付");
        Intent pay = nextStarted(a);
        // 去支付 in the list goes straight to the payment counter with the order's id and total,
        // without opening the detail page.
        assertEquals(GlobalHotelRestructPaymentCounterImpl.class.getName(), pay.getComponent().getClassName());
        assertEquals("2026100005", pay.getStringExtra("orderId"));
        assertEquals(5148.0, pay.getDoubleExtra("totalPrice", 0), 0.001);
        click(root(a), "已取消");
        settle();
        // The search is limited to the cancelled tab's list so that its delete button is the one
        // clicked. The second click confirms in the dialog.
        click(a.findViewById(R.id.globalhotel_order_list_cancel), "删除");
        click(dialog(), "删除");
        settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The back end marks the order deleted, and its room no longer shows in the cancelled tab.
        assertTrue(order("2026100004").getBooleanValue("deleted"));
        assertNull(find(a.findViewById(R.id.globalhotel_order_list_cancel), "海景大床房"));
    }

    @Test
    public void orderDetailCancelsAConfirmedOrderWithRefund() {
        User.getInstance().login("Lee", "pwd");
        GlobalHotelOrderDetailActivity d = openFromList("曼谷河畔悦庭酒店  (Yueting Riverside Bangkok)");
        assertTrue(texts(root(d)).toString(), texts(root(d)).containsAll(java.util.Arrays.asList("已确认", "取消订单", "查看确认函")));
        click(root(d), "取消订单");
        settle();
        // Cancelling a paid, confirmed order asks first with the full refund amount, then reports
        // when the refund will arrive, so two dialogs are confirmed in turn.
        assertTrue(texts(dialog()).toString(), texts(dialog()).contains("确定取消该订单吗？将全额退款¥2156"));
        click(dialog(), "确定取消");
        settle();
        assertTrue(texts(dialog()).toString(), texts(dialog()).contains("本订单涉及退款2156.0将于3-5个工作日退回至您的账户。"));
        click(dialog(), "确定");
        settle();
        assertTrue(texts(root(d)).contains("已取消"));
        assertNull(find(root(d), "取消订单"));
        // After cancelling, the page shows the new status and drops the cancel button, and the
        // back end records the order as cancelled.
        assertEquals("cancelled", order("2026100001").getString("status"));
    }

    @Test
    public void anUnpaidOrderOffersPaymentAndCancelsWithoutRefund() {
        User.getInstance().login("Lee", "pwd");
        GlobalHotelOrderDetailActivity d = openFromList("伦敦河岸酒店  (Thames Bank Hotel London)");
        // An unpaid order has no confirmation letter to show.
        assertNull(find(root(d), "查看确认函"));
        click(root(d), "去支付");
        Intent pay = nextStarted(d);
        assertEquals(GlobalHotelRestructPaymentCounterImpl.class.getName(), pay.getComponent().getClassName());
        assertEquals("2026100005", pay.getStringExtra("orderId"));
        click(root(d), "取消订单");
        settle();
        assertTrue(texts(dialog()).contains("确定取消该订单吗？"));
        click(dialog(), "确定取消");
        settle();
        assertTrue(texts(dialog()).contains("取消成功"));
        // Cancelling an unpaid order records a refund of 0 and only reports success.
        assertEquals(0, order("2026100005").getIntValue("refund"));
        // Booked again, the hotel's room goes to the fill-in page with the hotel's city (its success page's tickets).
        click(dialog(), "确定");
        settle();
        click(root(d), "再次预订");
        GlobalHotelRestructDetailsActivity h = start(GlobalHotelRestructDetailsActivity.class, nextStarted(d));
        // Books the first room row on the detail page that 再次预订 opened; the fill-in intent must
        // carry the hotel's region id, 1601.
        DetailJobsTest.row(h, DetailJobsTest.items(h, HotelDetailSonRoomItem.class).get(0)).findViewById(R.id.layout_ding).performClick();
        Intent fill = nextStarted(h);
        assertEquals(1601, ((GlobalHotelDetailToOrderEntity) fill.getSerializableExtra("globalHotelDetailToOrderEntity")).regionId);
    }

    @Test
    public void cancellingAnOrderThatCanNoLongerBeCancelledRefreshesIt() {
        User.getInstance().login("Lee", "pwd");
        GlobalHotelOrderDetailActivity d = openFromList("曼谷河畔悦庭酒店  (Yueting Riverside Bangkok)");
        // The server status changes after the detail page has loaded, so the page still offers
        // cancelling when it should not.
        order("2026100001").put("status", "checkedin");
        click(root(d), "取消订单");
        settle();
        assertTrue(texts(dialog()).toString(), texts(dialog()).contains("订单已入住，不可取消，如有疑问请联系客服"));
        // The refusal dialog offers only 确定; there is no way back to the cancel flow.
        assertNull(find(dialog(), "点错了"));
        click(dialog(), "确定");
        settle();
        // Dismissing the refusal refreshes the page to the server's status and removes the cancel
        // button, while the record stays checked in.
        assertTrue(texts(root(d)).contains("已入住"));
        assertNull(find(root(d), "取消订单"));
        assertEquals("checkedin", order("2026100001").getString("status"));
    }

    @Test
    public void orderDetailUrgesAConfirmingOrderOnce() {
        User.getInstance().login("Lee", "pwd");
        GlobalHotelOrderDetailActivity d = openFromList("新宿悦庭酒店  (Yueting Shinjuku)");
        // An order still being confirmed cannot be cancelled from the detail page.
        assertNull(find(root(d), "取消订单"));
        click(root(d), "催确认");
        settle();
        assertEquals("已通知酒店尽快确认", ShadowToast.getTextOfLatestToast());
        View urged = find(root(d), "已催确认");
        // After one urge, the button shows its new text and is disabled, so the order can be urged
        // only once.
        assertFalse(urged.isEnabled());
    }

    @Test
    public void anUnknownOrderNumberShowsTheServersError() {
        User.getInstance().login("Lee", "pwd");
        // 999 is not an order the back end knows, and the page shows the server's error text as a
        // toast.
        start(GlobalHotelOrderDetailActivity.class, new Intent().putExtra("ElongNmber", 999L).putExtra("OrderID", "999"));
        assertEquals("订单999不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void confirmLetterOpensTheLetterPageServed() {
        User.getInstance().login("Lee", "pwd");
        GlobalHotelOrderDetailActivity d = openFromList("曼谷河畔悦庭酒店  (Yueting Riverside Bangkok)");
        click(root(d), "查看确认函");
        Intent i = nextStarted(d);
        assertEquals(GlobalHotelConfirmLetterActivity.class.getName(), i.getComponent().getClassName());
        GlobalHotelConfirmLetterActivity letter = start(GlobalHotelConfirmLetterActivity.class, i);
        String url = shadowOf((android.webkit.WebView) letter.findViewById(R.id.webview_view)).getLastLoadedUrl();
        // Only the start of the loaded URL is compared, so anything appended after the letter
        // page's path does not matter.
        assertTrue(url, url.startsWith(backEnd.url() + "web/letter.html"));
    }

    @Test
    public void guestListOpensTheGuestsOrderWhichBindsToTheMember() {
        // Saves a guest order to the local store; the guest list reads its orders from there, with
        // no login.
        new DBUtils(org.robolectric.RuntimeEnvironment.getApplication()).saveOrderId("770006", "2026100006");
        GlobalHotelOrderListUnLoginActivity a = start(GlobalHotelOrderListUnLoginActivity.class, new Intent());
        assertTrue(texts(root(a)).toString(), texts(root(a)).containsAll(java.util.Arrays.asList("暹罗云栖公寓", "已确认")));
        ListView list = (ListView) a.findViewById(R.id.globalhotel_order_list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent i = nextStarted(a);
        // An order opened from the guest list is flagged as a guest order, which makes the detail
        // page offer binding.
        assertTrue(i.getBooleanExtra("formVupOrder", false));
        GlobalHotelOrderDetailActivity d = start(GlobalHotelOrderDetailActivity.class, i);
        assertTrue(texts(root(d)).contains("已确认"));
        click(dialog(), "去绑定");
        assertEquals(LoginActivity.class.getName(), nextStarted(d).getComponent().getClassName());
        User.getInstance().login("Lee", "pwd");
        // Signs in and then hands the detail page an OK result from the login page as if the login
        // had finished. The page then binds the order, and the record's cardNo must match the
        // member's card number.
        shadowOf(d).receiveResult(new Intent(d, LoginActivity.class), Activity.RESULT_OK, null);
        settle();
        assertEquals(String.valueOf(User.getInstance().getCardNo()), order("2026100006").getString("cardNo"));
    }

    @Test
    public void detailOpensTheOrdersWorkflowActivityAndInsurancePagesAndCallsTheHotel() {
        User.getInstance().login("Lee", "pwd");
        GlobalHotelOrderDetailActivity d = openFromList("曼谷河畔悦庭酒店  (Yueting Riverside Bangkok)");
        // Tapping the status header shows the order's workflow in the page's frame.
        d.findViewById(R.id.order_state_head_wrapper).performClick();
        settle();
        assertTrue(texts(d.findViewById(R.id.frame)).containsAll(java.util.Arrays.asList("提交订单", "已支付¥2156", "曼谷河畔悦庭酒店已确认您的订单")));
        click(root(d), "优惠活动");
        assertTrue(texts(dialog()).containsAll(java.util.Arrays.asList("红包立减", "已减¥100")));
        click(dialog(), "查看详情");
        Intent web = nextStarted(d);
        assertEquals(GlobalHotelWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The promotion dialog's 查看详情 opens the web page with the help URL served by the back end.
        assertEquals(backEnd.url() + "web/help.html", web.getStringExtra("url"));
        click(root(d), "保险");
        assertTrue(texts(dialog()).containsAll(java.util.Arrays.asList("取消险", "¥108", "已投保")));
        click(root(d), "酒店电话");
        // 酒店电话 starts an intent whose data is the hotel's tel: URI.
        assertEquals("tel:+66-2-100-2001", nextStarted(d).getDataString());
        click(root(d), "当地攻略");
        assertEquals(backEnd.url() + "web/help.html", nextStarted(d).getStringExtra("url"));
        click(root(d), "翻译助手");
        assertEquals(GlobalHotelTranslateActivity.class.getName(), nextStarted(d).getComponent().getClassName());
    }

    @Test
    public void preOrderInfoAppliesForAnInvoiceWhichTheInvoicePageThenShows() {
        User.getInstance().login("Lee", "pwd");
        GlobalHotelOrderDetailActivity d = openFromList("明洞悦庭酒店  (Yueting Myeongdong)");
        click(root(d), "预订信息");
        GlobalHotelPreOrderActivity p = start(GlobalHotelPreOrderActivity.class, nextStarted(d));
        assertTrue(texts(root(p)).containsAll(java.util.Arrays.asList("发票", "未开具", "报销凭证")));
        // Applying for the receipt takes the company name from the dialog's text field; after
        // confirming, the page drops the offer and the back end stores the name.
        click(root(p), "报销凭证");
        ((android.widget.EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editText)).setText("环球贸易有限公司");
        click(dialog(), "确定");
        settle();
        assertEquals("电子报销凭证请前往电子邮箱查收", ShadowToast.getTextOfLatestToast());
        assertNull(find(root(p), "报销凭证"));
        assertEquals("环球贸易有限公司", order("2026100003").getString("invoice"));
        // The detail page is opened again from the list so that the invoice page reads the updated
        // record.
        d = openFromList("明洞悦庭酒店  (Yueting Myeongdong)");
        click(root(d), "发票相关");
        GlobalHotelInvoiceActivity invoice = start(GlobalHotelInvoiceActivity.class, nextStarted(d));
        assertTrue(texts(root(invoice)).toString(), texts(root(invoice)).contains("环球贸易有限公司"));
    }

    @Test
    public void screensNothingOpensRunFromTheHostsIntent() {
        User.getInstance().login("Lee", "pwd");
        // The old detail page needs only the order number in its intent and loads the rest from
        // the back end.
        GlobalHotelOrderDetailOldActivity old = start(GlobalHotelOrderDetailOldActivity.class, new Intent().putExtra("ElongNmber", 2026100002L));
        assertTrue(texts(root(old)).containsAll(java.util.Arrays.asList("订单号：2026100002", "确认中", "新宿悦庭酒店", "高层大床房")));
        // The workflow, cashback and event pages take their whole content from the intent, so each
        // is started with a hand-built entity and checked for the texts it was given.
        OrderSchedule schedule = new OrderSchedule();
        schedule.orderSchedule = new java.util.ArrayList<OrderScheduleItem>();
        for (String step : new String[]{"订单已提交", "酒店已确认"}) {
            OrderScheduleItem item = new OrderScheduleItem();
            item.content = step;
            schedule.orderSchedule.add(item);
        }
        GlobalHotelOrderDetailOrderWorkflowActivity flow = start(GlobalHotelOrderDetailOrderWorkflowActivity.class,
                new Intent().putExtra(OrderSchedule.class.getName(), schedule));
        assertTrue(texts(root(flow)).containsAll(java.util.Arrays.asList("订单已提交", "酒店已确认")));
        IHotelDetailV2Result.CashBackInfo cash = new IHotelDetailV2Result.CashBackInfo();
        cash.backAmount = new java.math.BigDecimal(50);
        cash.cashBackDesc = "入住后点评即返现";
        GlobalHotelCashBackInfoIntrduction back = start(GlobalHotelCashBackInfoIntrduction.class, new Intent().putExtra("cashback", cash));
        assertTrue(texts(root(back)).containsAll(java.util.Arrays.asList("¥50", "入住后点评即返现")));
        GlobalHotelOrderDetailEventEntity event = new GlobalHotelOrderDetailEventEntity();
        event.title = "优惠活动";
        event.mList = new java.util.ArrayList<GlobalHotelOrderDetailEventEntity.GlobalHotelOrderDetailEventItem>();
        for (String title : new String[]{"红包立减", "住三付二"}) {
            GlobalHotelOrderDetailEventEntity.GlobalHotelOrderDetailEventItem item = new GlobalHotelOrderDetailEventEntity.GlobalHotelOrderDetailEventItem();
            item.title = title;
            item.url = backEnd.url() + "web/help.html";
            event.mList.add(item);
        }
        GlobalHotelOrderDetailEventActivity events = start(GlobalHotelOrderDetailEventActivity.class,
                new Intent().putExtra(GlobalHotelOrderDetailEventEntity.class.getName(), event));
        // Tapping an event item opens a page whose title is that item's title.
        click(root(events), "住三付二");
        assertEquals("住三付二", nextStarted(events).getStringExtra("title"));
    }

    /** A member who opens a guest's order (as the host opens it) binds it with one tap, without signing in again. */
    @Test
    public void aSignedInMemberBindsTheGuestsOrderFromTheTip() {
        User.getInstance().login("Lee", "pwd");
        // These extras open the guest order as if another app had started the detail page. Because
        // the member is already signed in, one tap on 去绑定 binds the order without the login page.
        start(GlobalHotelOrderDetailActivity.class, new Intent().putExtra("ElongNmber", 2026100006L)
                .putExtra("OrderID", "770006").putExtra("OrderFrom", 3).putExtra("formVupOrder", true));
        click(dialog(), "去绑定");
        settle();
        assertEquals(String.valueOf(User.getInstance().getCardNo()), order("2026100006").getString("cardNo"));
    }
}

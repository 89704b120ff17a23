/*
 * Tests two payment entry screens against the back end's orders. Each test takes the first order
 * whose status is "unpaid", starts the screen with extras built from that order, checks the
 * amounts shown and presses the last view on the page. It then asserts that the screen stays open
 * and the order stays unpaid. The counter test also goes on to the card screen, reports a payment
 * by hand and checks that the counter closes with RESULT_OK.
 */
package com.velralio.paymentimpl;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.velralio.globalhotel.AppTestCase;
import com.velralio.paymentimpl.creditcard.GlobalHotelRestructCreditCardPayImpl;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Payment of an unpaid order, opened as the order list and the order detail open it; the stand-in answers unpaid. */
public class PaymentJobsTest extends AppTestCase {

    /**
     * Returns the first order in backEnd.data.orders whose status is "unpaid".
     */
    private JSONObject unpaid() {
        for (JSONObject o : backEnd.data.orders) {
            if ("unpaid".equals(o.getString("status"))) {
                return o;
            }
        }
        // Fails the test at once when no order is unpaid, rather than returning null.
        throw new AssertionError("no unpaid order");
    }

    /**
     * Clicks the last child of the page root, which is the first child of android.R.id.content, so
     * it depends on each screen placing its pay or confirm control last.
     */
    private static void pressLast(Activity a) {
        ViewGroup page = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        page.getChildAt(page.getChildCount() - 1).performClick();
    }

    /** The order list's pay button (GlobalHotelOrderListUnLoginPresenter.startPayment): card payment stays unpaid; paid only when a test says so. */
    @Test
    public void counterFromOrderListStaysUnpaid() {
        JSONObject o = unpaid();
        // The extras mirror what the order list passes, including payFrom 4 and trade token T1.
        Intent i = new Intent().putExtra("orderId", o.getString("gorderId")).putExtra("hotelName", "城景酒店")
                .putExtra("totalPrice", o.getDoubleValue("total")).putExtra("tradeToken", "T1").putExtra("payFrom", 4)
                .putExtra("isCanback", true).putExtra("descTitle", "城景酒店").putExtra("descSubhead", o.getString("roomName") + "\t（1间）");
        GlobalHotelRestructPaymentCounterImpl counter = start(GlobalHotelRestructPaymentCounterImpl.class, i);
        // The counter shows the total as ¥ plus Java's default double text; for example, 1234.0
        // shows as ¥1234.0.
        assertTrue(texts(counter.getWindow().getDecorView()).contains("¥" + o.getDoubleValue("total")));
        pressLast(counter);
        // The Intent started by the press is used both to open the card screen and, below, to
        // deliver the card screen's result to the counter.
        Intent pay = nextStarted(counter);
        GlobalHotelRestructCreditCardPayImpl card = start(GlobalHotelRestructCreditCardPayImpl.class, pay);
        // The card screen shows the same total with two decimals; for example, 1234.0 shows as RMB
        // 1234.00.
        assertTrue(texts(card.getWindow().getDecorView()).contains("RMB " + String.format("%.2f", o.getDoubleValue("total"))));
        pressLast(card);
        // Pressing pay on the card screen must neither close it nor change the order.
        assertFalse(card.isFinishing());
        assertEquals("unpaid", o.getString("status"));
        // Only a test may say paid: the card screen reports a payment made, and the counter closes as paid.
        card.processPayResullt();
        // Robolectric does not return results by itself, so receiveResult hands the card screen's
        // result code and data to the counter as if they came back for the pay Intent.
        shadowOf(counter).receiveResult(pay, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
        assertTrue(counter.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(counter).getResultCode());
    }

    /** The order detail's guarantee (GlobalHotelOrderDetailPresenter.startPaymentForBooking): local price first, confirming leaves it unpaid. */
    @Test
    public void guaranteeFromOrderDetailStaysUnpaid() {
        JSONObject o = unpaid();
        // totalPrice carries the local amount of 20000, while the ¥ text is built from the order's
        // own total as a string.
        Intent i = new Intent().putExtra("orderId", o.getString("gorderId")).putExtra("totalPrice", 20000.0)
                .putExtra("descTitle", "城景酒店").putExtra("footInfo1", "不可取消").putExtra("cancelpolicy", "预订后不可取消")
                .putExtra("localtotalpricetitle", "订单金额").putExtra("localtotalprice", "THB20000.0")
                .putExtra("totalprice", "  (约¥" + o.getString("total") + ")").putExtra("confirmpaytext", "确认提交");
        GlobalHotelRestructPaymentBookingImpl b = start(GlobalHotelRestructPaymentBookingImpl.class, i);
        // The screen joins localtotalprice and totalprice into one text, keeping the two leading
        // spaces of totalprice; for example, a total of 4000 gives "THB20000.0  (约¥4000)".
        assertTrue(texts(b.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
                "订单金额", "THB20000.0  (约¥" + o.getString("total") + ")", "预订后不可取消", "确认提交")));
        // Confirming must leave the booking screen open and the order unpaid.
        pressLast(b);
        assertFalse(b.isFinishing());
        assertEquals("unpaid", o.getString("status"));
    }
}

/*
 * Builds the Intent that carries a GlobalHotelSuccessEntity, starts the order-success activity
 * with it, and checks the summary texts, the grid of entry cells and the Intent each cell starts.
 * success() fills the entity. cell() asks the grid's adapter for a view at a position. tap()
 * clicks a position and returns nextStarted for the activity. With region 178236 and pay type 1
 * the page shows three cells and a ¥ price; with region 1101 and pay type 3 it shows two cells and
 * the local price, with the yuan total in parentheses.
 */
package com.velralio.globalhotel.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.AppTestCase;
import com.velralio.globalhotel.entity.GlobalHotelSuccessEntity;
import com.velralio.globalhotel.entity.response.IHotelShareInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderSuccessJobsTest extends AppTestCase {

    /** The Intent the fill-in page builds after an order (gotoSuccessPage). */
    static Intent success(int regionId, int payType) {
        // The entity is put under the extra key globalHotelSuccessEntity. totalPrice is the yuan
        // figure shown as ¥4312.00, and currencySymbolLocal with totalPriceLocal is the local
        // figure the second test reads.
        GlobalHotelSuccessEntity e = new GlobalHotelSuccessEntity();
        e.hotelNameCn = "曼谷河畔悦庭酒店";
        e.hotelNameEn = "Yueting Riverside Bangkok";
        e.roomNameCn = "豪华大床房";
        e.breakfast = "无早餐";
        e.regionId = regionId;
        e.payType = payType;
        e.totalPrice = "4312.00";
        e.currencySymbolLocal = "THB";
        e.totalPriceLocal = "20000.00";
        e.cancelPolicyDesc = "预订后不可取消或修改";
        e.orderId = "880001";
        // gOrderId is what the detail Intent carries as the long extra ElongNmber (3000880001);
        // orderId is never asserted.
        e.gOrderId = "3000880001";
        // The map Intent is expected to carry this latitude, compared to within 1e-6.
        e.hotelLatitude = 13.7236;
        e.hotelLongitude = 100.5146;
        e.mapUrl = "null";
        // Only a title is set; the share click in the first test ends in a toast, not a started
        // activity.
        e.hotelShareInfo = new IHotelShareInfo();
        e.hotelShareInfo.title = "我预订了酒店";
        return new Intent().putExtra("globalHotelSuccessEntity", e);
    }

    /**
     * A null convertView makes the adapter build a new cell, not the one attached to the grid; it
     * is used only to read the icon or as the view argument of performItemClick.
     */
    private static View cell(GridView g, int i) {
        return g.getAdapter().getView(i, null, g);
    }

    private static Intent tap(GlobalHotelRestructOrderSuccessActivity a, int position) {
        GridView g = (GridView) a.findViewById(R.id.order_success_gridview);
        // The position is passed both as position and as id. The Intent returned is the one this
        // click produced.
        g.performItemClick(cell(g, position), position, position);
        return nextStarted(a);
    }

    /** Bangkok has sights: the summary and three entries with their icons; each entry opens its page. */
    @Test
    public void showsOrderAndOpensItsEntries() {
        GlobalHotelRestructOrderSuccessActivity a = start(GlobalHotelRestructOrderSuccessActivity.class, success(178236, 1));
        // texts collects the strings shown in the window, and containsAll checks presence only,
        // not order. The hotel name joins both names in full-width parentheses, and the room name
        // appends the breakfast in brackets.
        assertTrue(texts(a.getWindow().getDecorView()).containsAll(Arrays.asList(
                "曼谷河畔悦庭酒店（Yueting Riverside Bangkok）", "豪华大床房【无早餐】", "¥4312.00", "预订后不可取消或修改",
                "订单详情", "当地门票", "酒店地图")));
        GridView g = (GridView) a.findViewById(R.id.order_success_gridview);
        int[] icons = {R.drawable.global_hotel_order_success_order_detail, R.drawable.global_hotel_order_success_local_tickets,
                R.drawable.global_hotel_order_success_hotel_map};
        for (int i = 0; i < 3; i++) {
            // getCreatedFromResId gives the resource a drawable was loaded from, so cells 0 to 2
            // are matched to the three icons in order.
            ImageView icon = (ImageView) cell(g, i).findViewById(R.id.tip_icon);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        Intent detail = tap(a, 0);
        assertEquals(GlobalHotelOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The default of 0 makes the assertion fail if the extra is missing or not stored as a
        // long.
        assertEquals(3000880001L, detail.getLongExtra("ElongNmber", 0));
        Intent tickets = tap(a, 1);
        // The ticket page gets regionId as a string under cityId.
        assertEquals("178236", tickets.getStringExtra("cityId"));
        assertEquals(GlobalHotelRestructDetailMapActivity.class.getName(), tap(a, 2).getComponent().getClassName());
        // Advances main-looper time by one second so delayed work posted during the taps runs
        // before the share button is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        a.findViewById(R.id.global_hotel_order_success_share).performClick();
        // With no app able to take the share, the page shows this toast.
        assertEquals("暂无分享应用", ShadowToast.getTextOfLatestToast());
    }

    /** Seoul has no sights: the ticket entry is left out, and the second cell opens the map. */
    @Test
    public void withoutTicketsSecondCellIsTheMap() {
        GlobalHotelRestructOrderSuccessActivity a = start(GlobalHotelRestructOrderSuccessActivity.class, success(1101, 3));
        GridView g = (GridView) a.findViewById(R.id.order_success_gridview);
        // A count of 2 means the ticket cell is left out, so the map moves from position 2 to
        // position 1.
        assertEquals(2, g.getAdapter().getCount());
        // The currency code and local amount are separate texts, and the yuan total follows in
        // parentheses.
        assertTrue(texts(a.getWindow().getDecorView()).containsAll(Arrays.asList("THB", "20000.00", "(¥4312.00)")));
        assertTrue(!texts(a.getWindow().getDecorView()).contains("当地门票"));
        Intent map = tap(a, 1);
        assertEquals(GlobalHotelRestructDetailMapActivity.class.getName(), map.getComponent().getClassName());
        // The map Intent's latitude comes from hotelLatitude (13.7236) in the entity.
        assertEquals(13.7236, map.getDoubleExtra("latitude", 0), 1e-6);
    }
}

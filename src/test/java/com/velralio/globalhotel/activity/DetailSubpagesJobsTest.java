/*
 * Drives the hotel detail page's subpages under Robolectric and checks what each shows for hotels
 * the back end serves. Each test starts an activity through the base class's start() with a hotel
 * id or a detail request. It then reads the texts of the window, dialog or fragment against that
 * hotel's data. Any tap that sends requests is followed by ui(), so answers and delayed posts land
 * before the asserts. Several tests reuse DetailJobsTest's detail(), next() and click() to build
 * the detail page's Intent and to tap by text. The photo test also installs Gallery as the "media"
 * provider and registers an output stream, so saving a photo can be observed.
 */
package com.velralio.globalhotel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.AppTestCase;

import org.junit.Test;

import java.time.Duration;
import java.util.List;

/** The detail page's subpages: photos, summary, map, directions, guide, translation. */
public class DetailSubpagesJobsTest extends AppTestCase {

    /** Lets requests a tap sent reach the back end, their answers arrive, and delayed work run. */
    void ui() {
        // Each of three rounds gives other threads 300 ms of real time, runs settle(), then moves
        // the paused main looper's clock by 200 ms so postDelayed work (such as a pager's page
        // change) runs. One round can miss an answer that arrives after its settle().
        for (int i = 0; i < 3; i++) {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                // On interrupt the remaining rounds are skipped and nothing more is settled.
                return;
            }
            settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    @Test
    public void photoListByTypeThenPagingThroughFullSizePhotos() {
        // The photo list reads the hotel from the "hotelId" extra.
        GlobalHotelNewPhotoListActivity a = start(GlobalHotelNewPhotoListActivity.class, new Intent().putExtra("hotelId", 2001));
        ListView list = (ListView) a.findViewById(R.id.global_hotel_listView);
        // Hotel 2001: four photos of four types, each type a tag row and a row of photos.
        assertEquals(8, list.getAdapter().getCount());
        // texts() gathers every string in the window, so both type tags must be on screen at once.
        List<String> seen = texts(a.getWindow().getDecorView());
        assertTrue(seen.toString(), seen.contains("客房") && seen.contains("泳池"));
        // Choosing the third tag (restaurant) goes to its tag row.
        a.scrollToData(3);
        // Tag rows sit at positions 0, 2, 4 and 6, so the third type's tag row is position 4. The
        // selected position is used when one is set, otherwise the first visible row, since a
        // scroll can move the list without selecting anything.
        assertEquals(4, list.getSelectedItemPosition() < 0 ? list.getFirstVisiblePosition() : list.getSelectedItemPosition());

        // The second photo opens the explorer on it: "2/4", paging on shows "3/4".
        View row = list.getAdapter().getView(3, null, list);
        row.findViewById(R.id.image1).performClick();
        ui();
        // The explorer is a DialogFragment tagged "photoExplorer"; it exists only after ui() has
        // let the click's work run.
        PhotosExplorerDialogFragment d = (PhotosExplorerDialogFragment) a.getFragmentManager().findFragmentByTag("photoExplorer");
        View v = d.getView();
        ViewPager pager = (ViewPager) v.findViewById(R.id.photos_gallery);
        // The whole text list is compared: the index caption, then the photo's type name, and
        // nothing else.
        assertEquals("[2/4, 客房]", texts(v).toString());
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        ui();
        assertEquals("[3/4, 餐厅]", texts(v).toString());

        // A long press on the photo offers saving it to the gallery.
        shadowOf(a.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Keeps the first long-clickable view found across the pager's children; the page == null
        // check stops later matches from replacing it. If none is found, page stays null and the
        // long press throws.
        View page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            page = longClickable(pager.getChildAt(i)) != null && page == null ? longClickable(pager.getChildAt(i)) : page;
        }
        // Registers Gallery under the "media" authority that MediaStore Uris use, so the save's
        // insert reaches Gallery.insert and is counted.
        org.robolectric.Robolectric.setupContentProvider(Gallery.class, "media");
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        // The first insert returns the images Uri with "/1" appended (saved goes from 0 to 1), so
        // this stream receives the written picture; jpeg.size() > 0 proves bytes were written.
        shadowOf(a.getContentResolver()).registerOutputStream(
                android.net.Uri.withAppendedPath(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), jpeg);
        page.performLongClick();
        // The long press shows a popup; the latest one Robolectric recorded is taken and its save
        // item tapped.
        android.widget.PopupWindow pop = shadowOf(a.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.item_popupwindows_save).performClick();
        ui();
        assertEquals(1, Gallery.saved);
        assertTrue(jpeg.size() > 0);
        // The toast is compared with the app's own string resource, so wording changes in
        // resources don't break the test.
        assertEquals(a.getString(R.string.save_picture_success), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** The device's media store, as far as saving a picture uses it (the picture's bytes go to a registered stream). */
    public static class Gallery extends android.content.ContentProvider {
        /**
         * Counts inserts. onCreate resets it to zero on each setupContentProvider, and it is
         * static so the test can read it without the provider instance.
         */
        static int saved;

        public boolean onCreate() {
            saved = 0;
            return true;
        }

        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues v) {
            // Pre-increment makes the first id 1, which matches the Uri whose output stream the
            // test registered; a second save in the same test would get "/2".
            return android.net.Uri.withAppendedPath(uri, "" + ++saved);
        }

        public android.database.Cursor query(android.net.Uri uri, String[] p, String s, String[] a, String o) {
            // The row holds a single value, so the caller's projection must name exactly one
            // column, or MatrixCursor.addRow throws. A Uri ending in "1" yields
            // "/sdcard/Pictures/1.jpg".
            android.database.MatrixCursor c = new android.database.MatrixCursor(p);
            c.addRow(new Object[]{"/sdcard/Pictures/" + uri.getLastPathSegment() + ".jpg"});
            return c;
        }

        public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) {
            // Every update reports one changed row, every delete none, and every Uri is typed as
            // JPEG.
            return 1;
        }

        public int delete(android.net.Uri uri, String s, String[] a) {
            return 0;
        }

        public String getType(android.net.Uri uri) {
            return "image/jpeg";
        }
    }

    /**
     * Depth-first search: returns the view itself when it is long-clickable, else the first
     * long-clickable descendant in child order, else null.
     */
    static View longClickable(View v) {
        if (v.isLongClickable()) {
            return v;
        }
        // The instanceof test sits in the loop condition, so a plain view skips the loop at once.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View c = longClickable(((android.view.ViewGroup) v).getChildAt(i));
            if (c != null) {
                return c;
            }
        }
        return null;
    }

    @Test
    public void hotelWithoutPhotos() {
        // Hotel 8001 has no photos: the list shows its empty message and the grid a count of zero.
        GlobalHotelNewPhotoListActivity a = start(GlobalHotelNewPhotoListActivity.class, new Intent().putExtra("hotelId", 8001));
        assertTrue(texts(a.getWindow().getDecorView()).contains("没有酒店图片"));
        GlobalHotelPhotoListActivity grid = start(GlobalHotelPhotoListActivity.class, new Intent().putExtra("hotelId", 8001));
        assertTrue(texts(grid.getWindow().getDecorView()).contains("共0张"));
    }

    @Test
    public void photoGridCountsAllPhotos() {
        // The grid's caption count and its adapter's cell count must both be 3 for hotel 3001.
        GlobalHotelPhotoListActivity grid = start(GlobalHotelPhotoListActivity.class, new Intent().putExtra("hotelId", 3001));
        assertTrue(texts(grid.getWindow().getDecorView()).contains("共3张"));
        android.widget.GridView cells = (android.widget.GridView) grid.findViewById(R.id.global_hotel_gridView);
        assertEquals(3, cells.getAdapter().getCount());
    }

    @Test
    public void summaryPageFromTheHost() {
        // The serializable request is taken out of the Intent that DetailJobsTest.detail builds
        // for hotel 2002, staying from the next Tuesday, then put back under the
        // "globalHotelDetailsRequest" key the summary page reads.
        GlobalHotelRestructDetailsSummaryActivity a = start(GlobalHotelRestructDetailsSummaryActivity.class,
                new Intent().putExtra("globalHotelDetailsRequest", DetailJobsTest.detail(2002, DetailJobsTest.next(java.util.Calendar.TUESDAY), 1)
                        .getSerializableExtra("globalHotelListToDetailInfo")));
        List<String> seen = texts(a.getWindow().getDecorView());
        // The failure message lists every text shown, which helps when one facility or the
        // introduction is missing.
        assertTrue(seen.toString(), seen.contains("免费WiFi") && seen.contains("健身房") && seen.contains("步行可达暹罗商圈，带厨房的公寓式客房。"));
        assertTrue(seen.contains("购物便利"));
    }

    @Test
    public void mapFromTheDetailPageNavigatesToTheHotel() {
        GlobalHotelRestructDetailsActivity d = start(GlobalHotelRestructDetailsActivity.class, DetailJobsTest.detail(3001, DetailJobsTest.next(java.util.Calendar.TUESDAY), 1));
        // The click handler is called directly, so the test does not depend on finding the
        // location row in the layout.
        d.onLocationLayoutClick();
        Intent toMap = nextStarted(d);
        // The map page's address must contain the back end's map path for this hotel.
        assertTrue(toMap.getStringExtra("mapUrl"), toMap.getStringExtra("mapUrl").contains("/map/3001"));
        GlobalHotelRestructDetailMapActivity m = start(GlobalHotelRestructDetailMapActivity.class, toMap);
        assertTrue(texts(m.getWindow().getDecorView()).contains("新宿悦庭酒店"));
        m.findViewById(R.id.navigation).performClick();
        // The exact string fixes the maps address, its query parameters, the coordinates'
        // precision and the name in brackets.
        assertEquals("http://ditu.google.cn/maps?hl=zh&mrt=loc&q=35.6928,139.7005(新宿悦庭酒店)", nextStarted(m).getDataString());
    }

    @Test
    public void summaryShowsFacilitiesAndIntroduction() {
        GlobalHotelRestructDetailsActivity d = start(GlobalHotelRestructDetailsActivity.class, DetailJobsTest.detail(2001, DetailJobsTest.next(java.util.Calendar.TUESDAY), 1));
        d.onDetailLayoutClick();
        ui();
        // The summary opens as a DialogFragment tagged "hotelSummaryDetail2"; its texts are read
        // from the dialog's own window.
        android.app.DialogFragment f = (android.app.DialogFragment) d.getFragmentManager().findFragmentByTag("hotelSummaryDetail2");
        List<String> seen = texts(f.getDialog().getWindow().getDecorView());
        assertTrue(seen.toString(), seen.contains("坐落在湄南河畔，设有无边泳池和河景餐厅。") && seen.contains("游泳池"));
        assertTrue(seen.contains("收藏该酒店"));
        // The policy tab shows the times and the other policy as sentences; the nearby tab its five groups and their places.
        View root = f.getDialog().getWindow().getDecorView();
        com.velralio.globalhotel.widget.navigatebar.NavigationBarView tabs = (com.velralio.globalhotel.widget.navigatebar.NavigationBarView) root.findViewById(R.id.tabHost);
        // Tabs count from 0, so 2 is the policy tab; ui() lets its content lay out before it is
        // read.
        tabs.setCurrentTab(2);
        ui();
        assertTrue(texts(root).toString(), texts(root).containsAll(java.util.Arrays.asList("14:00", "12:00", "电话：+66-2-100-2001。")));
        tabs.setCurrentTab(3);
        ui();
        assertTrue(texts(root).toString(), texts(root).containsAll(java.util.Arrays.asList("交通", "景点", "购物", "餐厅", "娱乐", "素万那普机场")));
        // The group is tapped by its title; one of its places must be shown afterwards.
        DetailJobsTest.click(root, "景点");
        ui();
        assertTrue(texts(root).toString(), texts(root).contains("大皇宫"));
    }

    @Test
    public void askRoadCardShowsTheAddressAndOpensTheMap() {
        // The card arrives as a JSON string. Its mapUrl is built from backEnd.url(), so it points
        // at the running back end.
        GlobalHotelAskRoadActivity a = start(GlobalHotelAskRoadActivity.class, new Intent().putExtra("directionCard",
                "{\"hotelNameCn\":\"新宿悦庭酒店\",\"hotelNameEn\":\"Yueting Shinjuku\",\"hotelAddress\":\"2-7 Nishi-Shinjuku\","
                        + "\"mapUrl\":\"" + backEnd.url() + "map/3001\",\"lat\":35.6928,\"lng\":139.7005}"));
        // The card is a DialogFragment tagged "askRoad", already shown once the activity has
        // started.
        android.app.DialogFragment d = (android.app.DialogFragment) a.getFragmentManager().findFragmentByTag("askRoad");
        View card = d.getDialog().getWindow().getDecorView();
        assertTrue(texts(card).toString(), texts(card).containsAll(java.util.Arrays.asList("Yueting Shinjuku", "新宿悦庭酒店", "2-7 Nishi-Shinjuku")));
        card.findViewById(R.id.goto_map).performClick();
        Intent map = nextStarted(a);
        assertEquals(GlobalHotelRestructDetailMapActivity.class.getName(), map.getComponent().getClassName());
        // The latitude extra must carry the card's lat within 1e-9; 0 is the default if the extra
        // is missing.
        assertEquals(35.6928, map.getDoubleExtra("latitude", 0), 1e-9);
    }

    @Test
    public void translateShowsCommonPhrasesAndTheTranslationPage() {
        // An empty Intent is enough; ui() lets the common phrases load before they are read.
        GlobalHotelTranslateActivity a = start(GlobalHotelTranslateActivity.class, new Intent());
        ui();
        List<String> seen = texts(a.getWindow().getDecorView());
        assertTrue(seen.toString(), seen.contains("请带我去这个地址") && seen.contains("Please take me to this address."));
        // The second tab is the translation page from the server's address.
        a.barView.setCurrentTab(1);
        ui();
        android.webkit.WebView page = null;
        // Scans every fragment and keeps the web view of the last GlobalHotelWebViewFragment; if
        // there is none, page stays null and shadowOf fails.
        for (android.app.Fragment f : a.getFragmentManager().getFragments()) {
            page = f instanceof com.velralio.globalhotel.activity.fragment.GlobalHotelWebViewFragment
                    ? (android.webkit.WebView) f.getView().findViewById(R.id.webview_view) : page;
        }
        // The translation page is the back end's address plus "translate/zh".
        assertEquals(backEnd.url() + "translate/zh", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void strategyPageShowsTheGuide() {
        com.velralio.globalhotel.entity.IHotelDetailBase.IHotelDetailHotelStrategy guide = new com.velralio.globalhotel.entity.IHotelDetailBase.IHotelDetailHotelStrategy();
        // The guide's address points at the running back end, and the web view must load exactly
        // that address.
        guide.urlStr = backEnd.url() + "guide/2001";
        GlobalHotelStrategyActivity a = start(GlobalHotelStrategyActivity.class,
                new Intent().putExtra("strategy", guide).putExtra("title", "入住攻略").putExtra("hotelId", 2001));
        assertTrue(texts(a.getWindow().getDecorView()).contains("入住攻略"));
        android.webkit.WebView page = (android.webkit.WebView) a.findViewById(R.id.webview_view);
        assertEquals(guide.urlStr, shadowOf(page).getLastLoadedUrl());
    }
}

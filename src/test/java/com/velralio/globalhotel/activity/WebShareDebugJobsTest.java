/*
 * Tests the web page activity, the share dialog that a new screenshot brings up, sharing a picture
 * to apps, the debug log, and the debug menu of the search page. click, dialog, find and root come
 * from OrderManageJobsTest. web() opens a backEnd page. screenshot() makes a picture the Pictures
 * provider reports as new and returns the dialog that appears. debugMenu(), menu() and pick() open
 * the menu and choose list items in its dialogs. reset() after each test clears the server URL,
 * the debug property, DEBUG_ON and the login, all of which are process-wide state.
 */
package com.velralio.globalhotel.activity;

import static com.velralio.globalhotel.activity.OrderManageJobsTest.click;
import static com.velralio.globalhotel.activity.OrderManageJobsTest.dialog;
import static com.velralio.globalhotel.activity.OrderManageJobsTest.find;
import static com.velralio.globalhotel.activity.OrderManageJobsTest.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.dp.android.elong.AppConstants;
import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.AppTestCase;
import com.velralio.globalhotel.base.Debug;
import com.velralio.globalhotel.base.GlobalHotelApi;
import com.velralio.globalhotel.base.GlobalHotelApiFilter;
import com.velralio.globalhotel.db.dao.CommentMessageItemDao;
import com.velralio.globalhotel.debug.GlobalDebugHelper;
import com.velralio.globalhotel.entity.response.IHotelShareInfo;
import com.velralio.globalhotel.utils.ShareUtils;
import com.velralio.myelong.usermanager.User;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Calendar;

/** Web pages, screenshot sharing and the debug helper. */
public class WebShareDebugJobsTest extends AppTestCase {

    @After
    public void reset() {
        GlobalHotelApiFilter.setServerUrl(null);
        System.clearProperty("globalhotel.debug");
        GlobalDebugHelper.DEBUG_ON = false;
        User.getInstance().logout();
    }

    private GlobalHotelWebViewActivity web(String page) {
        // As GlobalHotelOrderDetailEventActivity opens a link of the order's activity.
        return start(GlobalHotelWebViewActivity.class, new Intent().putExtra("title", "活动说明").putExtra("url", backEnd.url() + page));
    }

    private static WebView webView(Activity a) {
        return (WebView) a.findViewById(R.id.webview_view);
    }

    @Test
    public void webPageLoadsAndEachKindOfLinkIsHandled() {
        GlobalHotelWebViewActivity a = web("web/help.html");
        WebView v = webView(a);
        assertEquals(backEnd.url() + "web/help.html", shadowOf(v).getLastLoadedUrl());
        assertTrue(texts(root(a)).contains("活动说明"));
        WebViewClient client = shadowOf(v).getWebViewClient();
        // A tel: link is handled, returning true, and starts an ACTION_DIAL Intent with the same
        // data string.
        assertTrue(client.shouldOverrideUrlLoading(v, "tel:4009333333"));
        Intent call = nextStarted(a);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:4009333333", call.getDataString());
        // A link to a backEnd page loads in the same WebView and starts no activity.
        client.shouldOverrideUrlLoading(v, backEnd.url() + "web/letter.html");
        assertEquals(backEnd.url() + "web/letter.html", shadowOf(v).getLastLoadedUrl());
        assertNull(nextStarted(a));
        // A page starting at alipay:back finishes the activity with RESULT_OK.
        client.onPageStarted(v, "alipay:back", null);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void aLinkThatFailsShowsTheRetryViewWhichReloadsTheFirstPage() {
        GlobalHotelWebViewActivity a = web("web/help.html");
        WebView v = webView(a);
        WebViewClient client = shadowOf(v).getWebViewClient();
        String unknown = backEnd.url() + "web/nothing.html";
        // Replays what a WebView would report for a link that fails: override, start, error,
        // finish.
        client.shouldOverrideUrlLoading(v, unknown);
        client.onPageStarted(v, unknown, null);
        client.onReceivedError(v, -2, "not found", unknown);
        client.onPageFinished(v, unknown);
        assertTrue(texts(root(a)).contains("网络不给力，请点击刷新"));
        click(root(a), "刷新");
        // The retry view reloads the first page opened, not the link that failed.
        assertEquals(backEnd.url() + "web/help.html", shadowOf(v).getLastLoadedUrl());
        client.onPageStarted(v, backEnd.url() + "web/help.html", null);
        client.onPageFinished(v, backEnd.url() + "web/help.html");
        // After a page starts and finishes without error, the retry view is gone.
        assertNull(find(root(a), "刷新"));
    }

    /** A picture library that holds one new picture at path, as the system's after a screenshot. */
    public static class Pictures extends ContentProvider {
        /**
         * Shared with screenshot(), which sets it before each registration.
         */
        static String path;

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            // One row: the path, then the current time in seconds, placed in the first two
            // projection columns in that order. The current time makes the picture look just
            // taken.
            c.addRow(new Object[]{path, System.currentTimeMillis() / 1000});
            return c;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Takes a screenshot of the screen a shows; returns the share dialog shown. */
    private DialogFragment screenshot(Activity a, String name) throws Exception {
        File f = new File(a.getCacheDir(), name);
        // createNewFile leaves the file empty unless the test wrote it before calling.
        f.createNewFile();
        Pictures.path = f.getPath();
        // Each call registers a fresh provider for the media authority, which the activity queries
        // on the change.
        ShadowContentResolver.registerProviderInternal("media", new Pictures());
        // Notifying the external images URI reaches the observers the activity registered, and
        // idling the looper runs them.
        a.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is tagged with the activity's simple name; null means none was shown.
        return (DialogFragment) a.getFragmentManager().findFragmentByTag(a.getClass().getSimpleName());
    }

    @Test
    public void theSharingDialogClosesOnItsCloseClicksAndIgnoresOthers() throws Exception {
        GlobalHotelWebViewActivity a = web("web/help.html");
        // The file name decides: photo_1.png brings no dialog, while Screenshot_1.png does.
        assertNull(screenshot(a, "photo_1.png"));
        DialogFragment share = screenshot(a, "Screenshot_1.png");
        assertNotNull(share);
        // Clicks on these two views leave the dialog showing. The click after the loop removes it.
        for (int id : new int[]{2131427812, 2131427817}) {
            share.getDialog().findViewById(id).performClick();
            assertTrue(share.getDialog().isShowing());
        }
        share.getDialog().findViewById(2131427375).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(share.isAdded());
        for (int id : new int[]{2131427811, 2131427816}) {
            // A new screenshot is taken for each id, because the previous dialog was removed.
            share = screenshot(a, "Screenshot_" + id + ".png");
            share.getDialog().findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(share.isAdded());
        }
    }

    @Test
    public void aScreenshotAfterTheDialogWasClosedShowsItAgainWithItsOwnPicture() throws Exception {
        GlobalHotelWebViewActivity a = web("web/help.html");
        for (int width : new int[]{30, 40}) {
            String name = "Screenshot_" + width + ".png";
            // Real PNGs of widths 30 and 40 let the picture shown be checked by width. The second
            // round shows the dialog returns after being closed and shows the new file.
            Bitmap.createBitmap(width, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(new File(a.getCacheDir(), name)));
            DialogFragment share = screenshot(a, name);
            // Four seconds of looper time let delayed loading of the picture finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            assertTrue(name, share != null && share.isAdded() && share.getDialog().isShowing());
            assertEquals(View.VISIBLE, share.getDialog().findViewById(R.id.share_container).getVisibility());
            ImageView picture = (ImageView) share.getDialog().findViewById(R.id.screenshot);
            assertEquals(width, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
            share.getDialog().findViewById(R.id.btn_close).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theSharedPictureIsSavedAndSentToWeChatAndQq() throws Exception {
        GlobalHotelWebViewActivity a = web("web/help.html");
        DialogFragment share = screenshot(a, "Screenshot_2.png");
        share.getDialog().findViewById(R.id.layout_wechat).performClick();
        // Before the packages are installed, the share shows a not-installed toast and starts
        // nothing.
        assertEquals(a.getString(R.string.screenshot_share_not_install_weixin_app_info), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(a));
        // Installing these two package names makes both share targets available.
        for (String pkg : new String[]{"com.tencent.mm", "com.tencent.mobileqq"}) {
            PackageInfo p = new PackageInfo();
            p.packageName = pkg;
            shadowOf(a.getPackageManager()).installPackage(p);
        }
        share.getDialog().findViewById(R.id.layout_wechat).performClick();
        Intent wx = nextStarted(a);
        assertEquals("com.tencent.mm", wx.getComponent().getPackageName());
        // The sent file is nonempty although the screenshot was created empty, so it is a file the
        // share step wrote.
        assertTrue(new File(((Uri) wx.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
        share.getDialog().findViewById(R.id.layout_qq).performClick();
        Intent qq = nextStarted(a);
        assertEquals(Intent.ACTION_SEND, qq.getAction());
        // The second target gets an ACTION_SEND whose stream points to an existing file.
        assertTrue(new File(((Uri) qq.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).exists());
    }

    @Test
    public void theSavedLogKeepsErrorsAndWarnings() throws Exception {
        // DEBUG_ON and mounted storage are set so Debug records and saves to external storage.
        GlobalDebugHelper.DEBUG_ON = true;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Debug.e("Order", "pay failed");
        Debug.w("Order", "slow answer");
        Debug.save();
        // The saved file is read from the external storage directory plus EXPORT_FILENAME. Each
        // entry is written as "[tag]\tmessage\n".
        String log = new String(Debug.readFileTobyteArray(Environment.getExternalStorageDirectory() + Debug.EXPORT_FILENAME), "utf-8");
        assertTrue(log, log.contains("[Order]\tpay failed\n") && log.contains("[Order]\tslow answer\n"));
    }

    @Test
    public void aPictureSentByEmailGoesAsAContentUriTheMailAppMayRead() throws Exception {
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "mail.app";
        mail.activityInfo.name = "mail.app.Compose";
        mail.activityInfo.applicationInfo = new ApplicationInfo();
        mail.activityInfo.applicationInfo.nonLocalizedLabel = "邮件";
        // One ResolveInfo for a default-category text/plain ACTION_SEND, labelled 邮件, is the only
        // app the share list can offer, so it is cell 0.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).addCategory(Intent.CATEGORY_DEFAULT).setType("text/plain"), mail);
        GlobalHotelWebViewActivity a = web("web/help.html");
        File picture = new File(a.getCacheDir(), "Screenshot_3.png");
        Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(picture));
        IHotelShareInfo info = new IHotelShareInfo();
        info.title = info.emailTitle = info.content = "曼谷河畔悦庭酒店";
        new ShareUtils(a, picture.getPath()).getShareList(info, a, null);
        // getShareList shows a popup window whose grid lists the apps found.
        GridView apps = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share_content_gv);
        apps.getAdapter().getView(0, null, apps).performClick();
        Intent sent = nextStarted(a);
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The picture is sent as a content URI with the read-grant flag, and querying it returns
        // the file's name and length.
        assertEquals("content", stream.getScheme());
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Cursor c = a.getContentResolver().query(stream, null, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals("Screenshot_3.png", c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        assertEquals(picture.length(), c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
    }

    /** The debug menu of the start screen, shown when the host turns debugging on. */
    private GlobalHotelRestructSearchActivity debugMenu() {
        // The property is set before start so the page offers its debug menu; reset() clears it.
        System.setProperty("globalhotel.debug", "true");
        GlobalHotelRestructSearchActivity a = start(GlobalHotelRestructSearchActivity.class, new Intent());
        menu(a);
        return a;
    }

    private static void menu(Activity a) {
        // Waits 600 ms of looper time, then clicks the view t2, which opens the menu dialog.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        a.findViewById(R.id.t2).performClick();
    }

    private static EditText editText(View v) {
        // Depth-first, children before the view itself; returns the first EditText found, or null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = editText(((ViewGroup) v).getChildAt(i));
            if (e != null) {
                return e;
            }
        }
        return v instanceof EditText ? (EditText) v : null;
    }

    private static void pick(String item) {
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's list is the parent of the item's text. Each position whose adapter item
        // equals the text is clicked, with child i as its view.
        ListView list = (ListView) find(dialog(), item).getParent();
        for (int i = 0; i < list.getCount(); i++) {
            if (item.equals(list.getItemAtPosition(i))) {
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        // Idling after the click lets the follow-up dialog appear before the next lookup.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCustomServerAddressTakesEveryRequest() {
        GlobalHotelRestructSearchActivity a = debugMenu();
        pick("切换环境");
        pick("自定义");
        editText(dialog()).setText(backEnd.url());
        click(dialog(), "OK");
        // The app's default server is then pointed at port 1 of this machine, so the checks below
        // pass only if the custom host is used.
        AppConstants.SERVER_URL = "http://127.0.0.1:1/";
        assertEquals(backEnd.url(), GlobalHotelApiFilter.getUrlHost(GlobalHotelApi.iOrderList));
        menu(a);
        pick("切换环境");
        pick("自定义");
        // Confirming again without typing keeps the custom address already set.
        click(dialog(), "OK");
        assertEquals(backEnd.url(), GlobalHotelApiFilter.getUrlHost(GlobalHotelApi.iOrderList));
        User.getInstance().login("Lee", "pwd");
        GlobalHotelOrderListActivity list = start(GlobalHotelOrderListActivity.class, new Intent());
        // The order list loads through the custom host and shows its 待支付 status.
        assertTrue(texts(root(list)).contains("待支付"));
    }

    @Test
    public void aTestEnvironmentTakesTheNextRequestToTheBackEndOnThisMachine() {
        debugMenu();
        pick("切换环境");
        pick("灰度环境");
        AppConstants.SERVER_URL = "http://127.0.0.1:1/";
        // Choosing 灰度环境 also makes requests go to backEnd.
        assertEquals(backEnd.url(), GlobalHotelApiFilter.getUrlHost(GlobalHotelApi.iOrderList));
        User.getInstance().login("Lee", "pwd");
        GlobalHotelOrderListActivity list = start(GlobalHotelOrderListActivity.class, new Intent());
        assertTrue(texts(root(list)).contains("待支付"));
    }

    @Test
    public void theNetworkLogListsRequestsAndIsCleared() {
        GlobalHotelRestructSearchActivity a = debugMenu();
        pick("查看日志");
        pick("查看网络日志");
        // The second text of the dialog is taken as the newest entry. It must name one of three
        // requests.
        String newest = texts(dialog()).get(1);
        assertTrue(newest, newest.contains("hotCityList") || newest.contains("advInfos") || newest.contains("getStatutoryHoliday"));
        pick(newest);
        String body = texts(dialog()).get(0);
        // An entry's body starts with the URL and, after a blank line, holds the response JSON.
        assertTrue(body, body.startsWith("url: ") && body.contains("\n\nresponse: {"));
        menu(a);
        pick("查看日志");
        pick("清除网络日志");
        // Clearing reports this message, and viewing the log afterwards reports it empty.
        assertTrue(texts(dialog()).contains("Log file had been clear."));
        menu(a);
        pick("查看日志");
        pick("查看网络日志");
        assertTrue(texts(dialog()).contains("Log info file is empty"));
    }

    @Test
    public void recordedEventsAreListedAndCleared() {
        // The review messages' database is open first, as after the review messages screen.
        new CommentMessageItemDao(RuntimeEnvironment.getApplication());
        GlobalHotelRestructSearchActivity a = debugMenu();
        Calendar in = Calendar.getInstance();
        Calendar out = (Calendar) in.clone();
        out.add(Calendar.DATE, 1);
        // Opening the date picker with today and tomorrow is expected to record the events show
        // and ihotelDatePage.
        start(GlobalHotelRestructDatePickerPopActivity.class, GlobalHotelRestructDatePickerPopActivity.getDatePickerPopIntent(a, in, out));
        menu(a);
        pick("埋点统计debug");
        View events = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(events).toString(), texts(events).containsAll(java.util.Arrays.asList("show", "ihotelDatePage")));
        click(events, "清空");
        // After 清空, the page's event is no longer listed.
        assertFalse(texts(events).contains("ihotelDatePage"));
    }
}

/*
 * Drives the hotel review fill-in page under Robolectric, signed in as one user in every test and
 * signed out afterwards, with order 70001's draft removed. Each test opens the page for an order
 * id and fills in a travel type, five scores and the text through the helpers. It then taps next
 * step to reach the tags, sends, and checks what follows: toasts, the Intent of the next page
 * started, the success page and the review lists. Taps are spaced by a one-second pause, since the
 * page ignores a second tap that comes too soon.
 */
package com.velralio.globalhotel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RatingBar;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.AppTestCase;
import com.velralio.globalhotel.entity.CanCommentOrderItem;
import com.velralio.globalhotel.service.CommentFillinService;
import com.velralio.globalhotel.utils.HotelCommentDraftUtils;
import com.velralio.globalhotel.utils.MD5Utils;
import com.velralio.globalhotel.widget.CustomSuitableLinearLayout;
import com.velralio.myelong.usermanager.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class CommentWriteJobsTest extends AppTestCase {

    @Before
    public void login() {
        User.getInstance().login("Amy", "pw");
    }

    @After
    public void logout() {
        // The draft is dropped here because aDraftIsKeptOnLeavingAndRestored leaves one saved for
        // 70001. Without this, a later test that opens that order would find its text and scores
        // already filled in.
        HotelCommentDraftUtils.getInstance(RuntimeEnvironment.getApplication()).remove("70001");
        User.getInstance().logout();
    }

    /**
     * The order id goes in as the "orderId" extra; the first test finds that order's hotel and
     * room name on the page it opens.
     */
    private GlobalHotelCommentFillinActivity page(String orderId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GlobalHotelCommentFillinActivity.class);
        return start(GlobalHotelCommentFillinActivity.class, i.putExtra("orderId", orderId));
    }

    /**
     * Settles after the tap so whatever the tap posted has run before the next step looks at the
     * page.
     */
    private void click(GlobalHotelCommentFillinActivity a, String text) {
        CommentReadJobsTest.tap(a, text);
        settle();
    }

    private void fill(GlobalHotelCommentFillinActivity a, String text) {
        // The travel type comes first: with no type the page stops at "请选择出行身份" before it looks at
        // any score.
        click(a, "商务出差");
        // Value gets 3 and the other four scores get 5, so the average is (4 × 5 + 3) / 5 = 4.6,
        // the score the first test later finds in hotel 2002's review list.
        for (int id : new int[]{R.id.ratingBar_amenities, R.id.ratingBar_service, R.id.ratingBar_location, R.id.ratingBar_healthy, R.id.ratingBar_value}) {
            ((RatingBar) a.findViewById(id)).setRating(id == R.id.ratingBar_value ? 3 : 5);
        }
        ((EditText) a.findViewById(R.id.hotelcomment_publish_content)).setText(text);
    }

    /** A moment between taps: the page takes no second tap within half a second. */
    private static void pause() {
        // Moving the main looper's clock on by a second also runs any task that was delayed up to
        // then.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private void send(GlobalHotelCommentFillinActivity a) {
        // The pause comes first because send usually follows a tap made moments before, such as
        // next step or a tag.
        pause();
        a.findViewById(R.id.common_head_right_tv).performClick();
        settle();
    }

    @Test
    public void aReviewWithTagsGoesUpAndTheNextStayIsOffered() {
        // Opened before the review so that, once the new review goes up, the test can check that
        // this older success page is finishing.
        GlobalHotelCommentSuccessActivity earlier = start(GlobalHotelCommentSuccessActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GlobalHotelCommentSuccessActivity.class));
        GlobalHotelCommentFillinActivity a = page("70001");
        List<String> t = texts(a.getWindow().getDecorView());
        assertTrue(t.containsAll(java.util.Arrays.asList("暹罗云栖公寓", "一室公寓")));
        fill(a, "楼下就是商场，很方便。");
        // Next step leaves the scores for the tags, which are then tapped by their text.
        a.findViewById(R.id.hotelcomment_publish_next_step).performClick();
        settle();
        t = texts(a.getWindow().getDecorView());
        click(a, "服务好");
        click(a, "干净");
        send(a);
        Intent next = nextStarted(a);
        // The success Intent carries the orders still open for review as a serializable list under
        // CanCommentOrderItem's class name; with 70001 reviewed, 70002 is the one left.
        List<?> orders = (List<?>) next.getSerializableExtra(CanCommentOrderItem.class.getName());
        assertEquals(1, orders.size());
        assertEquals("70002", ((CanCommentOrderItem) orders.get(0)).orderID);
        // The success page left open by an earlier review closes; the new one offers the next stay.
        assertTrue(earlier.isFinishing());
        // The success page built from that Intent names the next stay's hotel, opens its fill-in
        // with that order id, and also opens the user's own reviews, where the new text shows.
        GlobalHotelCommentSuccessActivity done = start(GlobalHotelCommentSuccessActivity.class, next);
        assertTrue(texts(done.getWindow().getDecorView()).contains("新宿悦庭酒店"));
        CommentReadJobsTest.tap(done, "去点评");
        assertEquals("70002", nextStarted(done).getStringExtra("orderId"));
        CommentReadJobsTest.tap(done, "查看我的点评");
        GlobalHotelUserCommentListActivity mine = start(GlobalHotelUserCommentListActivity.class, nextStarted(done));
        assertTrue(texts(mine.getWindow().getDecorView()).contains("楼下就是商场，很方便。"));

        // Hotel 2002 is the hotel of order 70001, so its public review list shows the text, both
        // tags picked and the 4.6 average.
        GlobalHotelCommentNewActivity list = start(GlobalHotelCommentNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GlobalHotelCommentNewActivity.class).putExtra("hotelId", 2002));
        t = texts(list.getWindow().getDecorView());
        assertTrue(t.containsAll(java.util.Arrays.asList("楼下就是商场，很方便。", "服务好", "干净", "4.6")));
    }

    /** The tags laid out again, as on a refresh, stay on the page. */
    @Test
    public void theTagsCanBeLaidOutAgain() {
        GlobalHotelCommentFillinActivity a = page("70001");
        fill(a, "楼下就是商场，很方便。");
        a.findViewById(R.id.hotelcomment_publish_next_step).performClick();
        settle();
        // From the tag's text the loop climbs parents until it reaches the
        // CustomSuitableLinearLayout holding the tags, which is then laid out again.
        View tags = CommentReadJobsTest.find(a.getWindow().getDecorView(), "服务好");
        while (!(tags instanceof CustomSuitableLinearLayout)) {
            tags = (View) tags.getParent();
        }
        ((CustomSuitableLinearLayout) tags).notifyLayout();
        settle();
        // Exactly these two tags, in this order, must be there after the second layout, with none
        // lost or doubled.
        assertEquals(java.util.Arrays.asList("服务好", "前台热情"), texts(tags));
    }

    @Test
    public void thePageChecksTypeScoresAndText() {
        GlobalHotelCommentFillinActivity a = page("70001");
        // The checks run one at a time in this order: travel type, then scores, then the text,
        // which is looked at only on send.
        a.findViewById(R.id.hotelcomment_publish_next_step).performClick();
        assertEquals("请选择出行身份", ShadowToast.getTextOfLatestToast());
        click(a, "商务出差");
        a.findViewById(R.id.hotelcomment_publish_next_step).performClick();
        assertEquals("请选择评分", ShadowToast.getTextOfLatestToast());
        // An empty text still lets next step through, since fill sets the type and all scores; the
        // missing text is caught on send, and no page is started.
        fill(a, "");
        a.findViewById(R.id.hotelcomment_publish_next_step).performClick();
        settle();
        send(a);
        assertEquals("请填写点评内容", ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextStarted(a));
    }

    @Test
    public void aDraftIsKeptOnLeavingAndRestored() {
        GlobalHotelCommentFillinActivity a = page("70001");
        fill(a, "写到一半");
        // Pause so the back tap, coming right after the last tap in fill, is taken.
        pause();
        a.findViewById(R.id.common_head_back).performClick();
        settle();
        assertTrue(a.isFinishing());
        // Opening the same order again brings back both the text and the scores left behind.
        a = page("70001");
        assertEquals("写到一半", ((EditText) a.findViewById(R.id.hotelcomment_publish_content)).getText().toString());
        assertEquals(5f, ((RatingBar) a.findViewById(R.id.ratingBar_service)).getRating(), 0);
    }

    @Test
    public void photosAndAVideoGoUpWithTheReview() throws Exception {
        GlobalHotelCommentFillinActivity a = page("70002");
        fill(a, "夜景漂亮，交通方便。");
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        // Writes three files into the app's files dir: p0.png of 20 × 10 pixels, p1.png of 21 × 10
        // pixels and, for i = 2, clip.mp4 of 3000 + 2 = 3002 zero bytes.
        for (int i = 0; i < 3; i++) {
            File f = new File(dir, i == 2 ? "clip.mp4" : "p" + i + ".png");
            FileOutputStream out = new FileOutputStream(f);
            if (i == 2) {
                out.write(new byte[3000 + i]);
            } else {
                Bitmap.createBitmap(20 + i, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            out.close();
            // Each file goes straight into the service's thumbnail list as if picked, with its
            // path, its MD5, and type 1 for the video or 0 for a photo.
            CommentFillinService.ThumbnailEntity e = new CommentFillinService.ThumbnailEntity();
            e.filePath = f.getPath();
            e.md5 = MD5Utils.getFileMD5(f);
            e.type = i == 2 ? 1 : 0;
            a.mCommentFillinService.mThumbnailEntityList.add(e);
        }
        a.findViewById(R.id.hotelcomment_publish_next_step).performClick();
        settle();
        send(a);
        Intent next = null;
        // The success page can take several rounds of work to start, so this polls, settling each
        // time, at most 20 times until a start is recorded.
        for (int i = 0; i < 20 && next == null; i++) {
            settle();
            next = nextStarted(a);
        }
        // The last toast counts all three files as sent.
        assertEquals("已上传3/3", ShadowToast.getTextOfLatestToast());
        assertEquals(GlobalHotelCommentSuccessActivity.class.getName(), next.getComponent().getClassName());
        GlobalHotelCommentNewActivity list = start(GlobalHotelCommentNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GlobalHotelCommentNewActivity.class).putExtra("hotelId", 3001));
        assertTrue(texts(list.getWindow().getDecorView()).contains("夜景漂亮，交通方便。"));
        // The newest review shows its video and two photos.
        assertEquals(3, ((AdapterView<?>) list.findViewById(R.id.video_image_grid)).getAdapter().getCount());
    }
}

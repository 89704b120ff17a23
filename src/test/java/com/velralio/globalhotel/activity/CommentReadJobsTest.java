/*
 * Tests the review pages: the hotel review list with tags and paging, likes, replies, a member's
 * own reviews and messages, photo pages, and the old review page. Pages are started through
 * AppTestCase against its back end. Several tests first add rows to backEnd.data.hotel(id) to
 * shape what the server returns, or swap a handler with backEnd.on. Sign-ins go through the shared
 * User instance and are undone after each test. Work across screens is checked by opening fresh
 * lists after an action and by reading views on lists opened before it.
 */
package com.velralio.globalhotel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.AppTestCase;
import com.velralio.globalhotel.server.BackEnd;
import com.velralio.globalhotel.server.CommentApi;
import com.velralio.myelong.usermanager.User;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class CommentReadJobsTest extends AppTestCase {

    /**
     * The User instance outlives a test, so signing out here keeps a member signed in by one test
     * from carrying into the next.
     */
    @After
    public void logout() {
        User.getInstance().logout();
    }

    /**
     * An explicit intent from the application context, as these pages are started.
     */
    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /**
     * Opens the new review list for a hotel id and settles until its requests are answered.
     */
    private GlobalHotelCommentNewActivity reviews(int hotelId) {
        return start(GlobalHotelCommentNewActivity.class, intent(GlobalHotelCommentNewActivity.class).putExtra("hotelId", hotelId));
    }

    private static List<String> seen(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** The first visible view showing the text, or null. */
    static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The trimmed text must match in full, so a view that only contains the target is skipped.
        // The search is depth-first in child order and the first visible match wins; a hidden view
        // hides its whole subtree.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** Clicks the view showing the text, or its nearest clickable parent. */
    void click(Activity a, String text) {
        // Settles after the click so any request it sent is answered before the test reads the
        // screen.
        tap(a, text);
        settle();
    }

    static void tap(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        // Climbs to the first ancestor with a click listener. A CompoundButton also ends the
        // climb, since its performClick toggles it without any listener set.
        while (!v.hasOnClickListeners() && !(v instanceof android.widget.CompoundButton)) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private void reply(GlobalHotelCommentNewActivity a, String text) {
        // Signed in, 评论 opens the reply box; signed out, it opens the sign-in page instead.
        click(a, "评论");
        ((EditText) a.findViewById(R.id.send_edt)).setText(text);
        a.findViewById(R.id.send_btn).performClick();
        settle();
    }

    @Test
    public void reviewListShowsScoreTagsAndReviewsAndFiltersByTag() {
        GlobalHotelCommentNewActivity a = reviews(2001);
        List<String> t = seen(a);
        assertTrue(t.containsAll(java.util.Arrays.asList("4.7", "全部", "景观好", "早餐好", "交通便利", "Amy", "小周",
                "河景很美，早餐丰富，服务周到。", "泳池很棒，离码头近。")));
        click(a, "交通便利");
        t = seen(a);
        assertTrue(t.contains("泳池很棒，离码头近。"));
        assertFalse(t.contains("Amy"));
    }

    @Test
    public void reviewListPagesToTheEnd() {
        JSONArray rows = backEnd.data.hotel(2004).getJSONArray("reviews");
        // Adds eleven rows (G10 to G20) to the reviews of hotel 2004. With the one the final count
        // shows it already held, that makes 12 reviews, which take two pages of ten.
        for (int i = 10; i < 21; i++) {
            rows.add(JSONArray.parseArray("[\"G" + i + "\",4.0,\"2026-01-" + i + "\",\"第" + i + "条\",[],\"花园大床房\"]"));
        }
        GlobalHotelCommentNewActivity a = reviews(2004);
        // The score and tag header, then ten reviews a page.
        assertTrue(a.adapter.getCount() >= 1 + 10);
        // At most three load-more rounds, so a list that never reports its end fails the assertion
        // instead of looping. Each round settles, so the page's answer is applied before hasMore
        // is read.
        for (int i = 0; i < 3 && a.mCommentListDataSource.hasMore(); i++) {
            a.mvcHelper.loadMore();
            settle();
        }
        assertFalse(a.mCommentListDataSource.hasMore());
        // One header row plus all 12 reviews.
        assertEquals(1 + 12, a.adapter.getCount());
    }

    @Test
    public void aLikeCountsOncePerMemberAndReachesOpenScreens() {
        User.getInstance().login("Kate", "pw");
        GlobalHotelCommentNewActivity first = reviews(2001);
        GlobalHotelCommentNewActivity other = reviews(2001);
        // A like on one list shows on a list opened before it, and a list opened afterwards also
        // reads 1. A second member's like then brings the count to 2.
        click(first, "有用");
        assertEquals("1", ((TextView) other.findViewById(R.id.tv_support_num)).getText().toString());
        GlobalHotelCommentNewActivity again = reviews(2001);
        assertEquals("1", ((TextView) again.findViewById(R.id.tv_support_num)).getText().toString());
        User.getInstance().login("Ben", "pw");
        again = reviews(2001);
        again.findViewById(R.id.tv_support_num).performClick();
        settle();
        assertEquals("2", ((TextView) reviews(2001).findViewById(R.id.tv_support_num)).getText().toString());
    }

    @Test
    public void aReplyIsKeptAndAnEmptyOneIsRefused() {
        User.getInstance().login("Kate", "pw");
        GlobalHotelCommentNewActivity a = reviews(2001);
        // A blank reply is refused with a toast. A real one is kept by the back end and shows on a
        // freshly opened list after the member's name.
        reply(a, "   ");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        reply(a, "谢谢分享");
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertTrue(seen(reviews(2001)).contains("Kate：谢谢分享"));
    }

    /** Signed out, a like left at the sign-in page, then a reply signed in for: the reply opens and nothing is liked. */
    @Test
    public void aSignInForAReplyOpensTheReplyNotAnEarlierLike() {
        GlobalHotelCommentNewActivity a = reviews(2001);
        String likes = ((TextView) a.findViewById(R.id.tv_support_num)).getText().toString();
        // Signed out, 有用 opens sign-in, which the test cancels; 评论 then opens sign-in again. After
        // signing in, the OK result must open the reply and not replay the like, so the count
        // stays as read above.
        click(a, "有用");
        org.robolectric.Shadows.shadowOf(a).receiveResult(nextStarted(a), Activity.RESULT_CANCELED, null);
        click(a, "评论");
        Intent login = nextStarted(a);
        User.getInstance().login("Kate", "pw");
        org.robolectric.Shadows.shadowOf(a).receiveResult(login, Activity.RESULT_OK, new Intent());
        settle();
        assertEquals(likes, ((TextView) a.findViewById(R.id.tv_support_num)).getText().toString());
        ((EditText) a.findViewById(R.id.send_edt)).setText("谢谢分享");
        a.findViewById(R.id.send_btn).performClick();
        settle();
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAuthorsReviewsAndMessagesAboutThem() {
        User.getInstance().login("Kate", "pw");
        reply(reviews(2001), "谢谢分享");
        GlobalHotelCommentNewActivity list = reviews(2001);
        // Tapping a reviewer's name opens their review list, keyed by the card number that
        // CommentApi derives from the name.
        click(list, "Amy");
        Intent next = nextStarted(list);
        assertEquals(CommentApi.card("Amy"), next.getStringExtra("cardNo"));
        assertTrue(seen(start(GlobalHotelUserCommentListActivity.class, next)).contains("河景很美，早餐丰富，服务周到。"));

        User.getInstance().login("Amy", "pw");
        // Adds a new review with one photo at hotel 2002 by the member signed in next. Their own
        // list then shows one new message, the reply sent above, plus both their reviews.
        backEnd.data.hotel(2002).getJSONArray("reviews").add(JSONArray.parseArray("[\"Amy\",5.0,\"2026-12-01\",\"公寓很新\",[],\"一室公寓\",[\"amy_3\"]]"));
        GlobalHotelUserMyCommentListActivity mine = start(GlobalHotelUserMyCommentListActivity.class, intent(GlobalHotelUserMyCommentListActivity.class));
        assertTrue(seen(mine).containsAll(java.util.Arrays.asList("1条新消息", "公寓很新", "河景很美，早餐丰富，服务周到。")));
        // Under the messages row, the newest review opens its own photo.
        ((AdapterView<?>) mine.findViewById(R.id.lv_comment)).performItemClick(null, 1, 1);
        assertTrue(seen(start(UserCommentPhotosExplorerActivity.class, nextStarted(mine))).containsAll(java.util.Arrays.asList("1/1", "公寓很新")));
        GlobalHotelCommentMessageListActivity msgs = start(GlobalHotelCommentMessageListActivity.class, intent(GlobalHotelCommentMessageListActivity.class));
        assertTrue(seen(msgs).contains("谢谢分享"));
        // Handed out once by the server, the message is read back from the table.
        msgs = start(GlobalHotelCommentMessageListActivity.class, intent(GlobalHotelCommentMessageListActivity.class));
        assertTrue(seen(msgs).contains("谢谢分享"));
        AdapterView<?> lv = (AdapterView<?>) msgs.findViewById(R.id.lv_comment_message);
        // The first message opens the review it is about, with the reply under it.
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        GlobalHotelUserCommentDetailActivity detail = start(GlobalHotelUserCommentDetailActivity.class, nextStarted(msgs));
        assertTrue(seen(detail).containsAll(java.util.Arrays.asList("河景很美，早餐丰富，服务周到。", "Kate：谢谢分享")));
    }

    @Test
    public void aReviewOpenedByItsIdTakesAReply() {
        User.getInstance().login("Kate", "pw");
        // A detail page opened with only a comment id still takes a reply, and the list then shows
        // it addressed to that review's author.
        GlobalHotelUserCommentDetailActivity detail = start(GlobalHotelUserCommentDetailActivity.class,
                intent(GlobalHotelUserCommentDetailActivity.class).putExtra("commentId", "2001-1"));
        ((EditText) detail.findViewById(R.id.send_edt)).setText("也很喜欢");
        detail.findViewById(R.id.send_btn).performClick();
        settle();
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertTrue(seen(reviews(2001)).contains("Kate 回复 Amy：也很喜欢"));
    }

    @Test
    public void theOldReviewPageAndItsPhotos() {
        GlobalHotelCommentActivity a = start(GlobalHotelCommentActivity.class, intent(GlobalHotelCommentActivity.class).putExtra("hotelId", 2001));
        assertTrue(seen(a).containsAll(java.util.Arrays.asList("河景很美，早餐丰富，服务周到。", "泳池很棒，离码头近。")));
        AdapterView<?> strip = (AdapterView<?>) a.findViewById(R.id.global_hotel_comment_image_list);
        // The second image of the strip sends both of the review's photos, and the photo page
        // opens at 2/2, the tapped one.
        strip.performItemClick(strip.getChildAt(1), 1, 1);
        Intent next = nextStarted(a);
        assertEquals(2, ((List<?>) next.getSerializableExtra("photos")).size());
        GlobalHotelCommentPhotosActivity photos = start(GlobalHotelCommentPhotosActivity.class, next);
        assertTrue(seen(photos).contains("2/2"));
    }

    @Test
    public void aPhotoOfAReviewIsRepliedToAndOpenListsHearOfIt() {
        User.getInstance().login("Kate", "pw");
        GlobalHotelCommentNewActivity open = reviews(2001);
        Intent i = intent(GlobalHotelUserCommentListActivity.class).putExtra("cardNo", CommentApi.card("Amy")).putExtra("userName", "Amy");
        GlobalHotelUserCommentListActivity user = start(GlobalHotelUserCommentListActivity.class, i);
        AdapterView<?> lv = (AdapterView<?>) user.findViewById(R.id.lv_comment);
        // Position 1 opens the first review's photos at the first of its two.
        lv.performItemClick(null, 1, 1);
        UserCommentPhotosExplorerActivity photos = start(UserCommentPhotosExplorerActivity.class, nextStarted(user));
        assertTrue(seen(photos).containsAll(java.util.Arrays.asList("1/2", "河景很美，早餐丰富，服务周到。")));
        photos.findViewById(R.id.tv_reply_num).performClick();
        Intent toReply = nextStarted(photos);
        GlobalHotelPhotoCommentReplyActivity reply = start(GlobalHotelPhotoCommentReplyActivity.class, toReply);
        // The header's right text sends the reply: with the field empty it toasts and the page
        // stays open, and with text it sends and finishes.
        reply.findViewById(R.id.common_head_right_tv).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertFalse(reply.isFinishing());
        ((EditText) reply.findViewById(R.id.send_edt)).setText("照片真美");
        reply.findViewById(R.id.common_head_right_tv).performClick();
        settle();
        assertTrue(reply.isFinishing());
        org.robolectric.Shadows.shadowOf(photos).receiveResult(toReply, Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(reply).getResultIntent());
        settle();
        // The list opened before the reply now reads a reply count of 1, so open lists hear of the
        // reply.
        assertEquals("1", ((TextView) open.findViewById(R.id.tv_reply_num)).getText().toString());
        assertTrue(seen(reviews(2001)).contains("Kate：照片真美"));
    }

    /** The photo page, rebuilt by the system while a reply is written, keeps its photos and takes the reply. */
    @Test
    public void aPhotoPageRebuiltDuringAReplyTakesTheReply() {
        User.getInstance().login("Kate", "pw");
        // More than ten photos go to the page through a file.
        backEnd.data.hotel(2002).getJSONArray("reviews").add(JSONArray.parseArray("[\"Amy\",5.0,\"2026-01-01\",\"公寓很新\",[],\"一室公寓\","
                + "[\"a1\",\"a2\",\"a3\",\"a4\",\"a5\",\"a6\",\"a7\",\"a8\",\"a9\",\"a10\",\"a11\"]]"));
        // The member's list is opened by card number and shown name, as a tap on the name would
        // open it.
        Intent i = intent(GlobalHotelUserCommentListActivity.class).putExtra("cardNo", CommentApi.card("Amy")).putExtra("userName", "Amy");
        GlobalHotelUserCommentListActivity user = start(GlobalHotelUserCommentListActivity.class, i);
        ((AdapterView<?>) user.findViewById(R.id.lv_comment)).performItemClick(null, 1, 1);
        // Built through a controller instead of start, so the same page can be recreated later as
        // the system would.
        ActivityController<UserCommentPhotosExplorerActivity> photos = Robolectric.buildActivity(UserCommentPhotosExplorerActivity.class, nextStarted(user)).setup();
        settle();
        photos.get().findViewById(R.id.tv_reply_num).performClick();
        Intent toReply = nextStarted(photos.get());
        GlobalHotelPhotoCommentReplyActivity reply = start(GlobalHotelPhotoCommentReplyActivity.class, toReply);
        ((EditText) reply.findViewById(R.id.send_edt)).setText("照片真美");
        reply.findViewById(R.id.common_head_right_tv).performClick();
        settle();
        // Recreated after the reply was sent but before its result arrives. The rebuilt page must
        // not finish, must still hold its photos, and must take the result, moving its reply count
        // to 1.
        photos.recreate();
        settle();
        assertFalse(photos.get().isFinishing());
        shadowOf(photos.get()).receiveResult(toReply, Activity.RESULT_OK, shadowOf(reply).getResultIntent());
        settle();
        assertEquals("1", ((TextView) photos.get().findViewById(R.id.tv_reply_num)).getText().toString());
    }

    /** On the old review page a page that fails to load is asked for again on the next scroll. */
    @Test
    public void theOldReviewPageRetriesAPageThatFailed() {
        JSONArray rows = backEnd.data.hotel(2004).getJSONArray("reviews");
        for (int i = 10; i < 21; i++) {
            rows.add(JSONArray.parseArray("[\"G" + i + "\",4.0,\"2026-01-" + i + "\",\"第" + i + "条\",[],\"花园大床房\"]"));
        }
        GlobalHotelCommentActivity a = start(GlobalHotelCommentActivity.class, intent(GlobalHotelCommentActivity.class).putExtra("hotelId", 2004));
        ListView list = (ListView) a.findViewById(R.id.ihotel_comment_list);
        // Nothing scrolls in the test, so the list's scroll listener is driven by hand; a scroll
        // that shows the last row, followed by going idle, asks for the next page.
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        int first = list.getCount();
        // From here, every review page request fails on the server.
        backEnd.on("commentDataList", new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) {
                throw new IllegalStateException("down");
            }
        });
        // Arguments are first visible 1, visible count first-1 and total first, so the last
        // visible index is 1 + (first-1) - 1 = first-1, the last row.
        scroll.onScroll(list, 1, first - 1, first);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
        new CommentApi(backEnd); // the list answers again
        // Once the list answers again, the same scroll must ask for the failed page once more.
        scroll.onScroll(list, 1, first - 1, first);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
        // Row views are built from the adapter, so rows with no child views on screen are read as
        // well. 第10条 comes from the second page, so finding it shows the retry loaded that page.
        List<String> all = new ArrayList<String>();
        for (int i = 0; i < list.getCount(); i++) {
            all.addAll(texts(list.getAdapter().getView(i, null, list)));
        }
        assertTrue(all.contains("第10条"));
    }
}

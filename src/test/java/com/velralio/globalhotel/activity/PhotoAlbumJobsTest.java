/*
 * Runs the photo pickers against Media, a ContentProvider that answers queries from a static row
 * list. The @Before method writes three small files, fills the rows, registers Media under the
 * authority "media", grants storage permissions and logs in; the @After method logs out. The first
 * test goes from the review page's picture button through the multi-select album and back into the
 * review. The second goes through the folder list, then one folder's photo grid, and back.
 */
package com.velralio.globalhotel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.AdapterView;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.AppTestCase;
import com.velralio.myelong.usermanager.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class PhotoAlbumJobsTest extends AppTestCase {

    /** The device's media store: two photos in the camera folder and one in another. */
    public static class Media extends ContentProvider {
        /**
         * Each row is {id, file path, bucket id, bucket name}. The list is static and shared,
         * which is why setup clears it before refilling.
         */
        static final List<Object[]> ROWS = new ArrayList<Object[]>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has exactly the caller's projection, so each column the pickers ask for
            // is filled by name below.
            MatrixCursor c = new MatrixCursor(projection);
            // A query URI containing "video" takes only rows whose path ends in .mp4; any other
            // query takes the rest. All three paths written in setup end in .png, so video queries
            // return an empty cursor.
            boolean video = uri.toString().contains("video");
            for (Object[] r : ROWS) {
                if (video != ((String) r[1]).endsWith(".mp4")) {
                    continue;
                }
                Object[] out = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    String col = projection[i];
                    // Each column is filled by name. The display name is the file name, the mime
                    // type follows the query kind, duration is 5000 and size is the real file
                    // length (3 here). Any other column gets the long 1700000000L.
                    out[i] = col.equals("_id") ? r[0] : col.equals("_data") ? r[1] : col.equals("bucket_id") ? r[2]
                            : col.equals("bucket_display_name") ? r[3] : col.equals("_display_name") ? new File((String) r[1]).getName()
                            : col.equals("mime_type") ? (video ? "video/mp4" : "image/png") : col.equals("duration") ? 5000
                            : col.equals("size") ? new File((String) r[1]).length() : 1700000000L;
                }
                c.addRow(out);
            }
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

    @Before
    public void media() throws Exception {
        Media.ROWS.clear();
        // Two rows share bucket 10, "Camera", and one is in bucket 20, "Screenshots". This gives
        // the album 3 photos in all, two folders, and 2 photos in Camera.
        String[][] files = {{"1", "a.png", "10", "Camera"}, {"2", "b.png", "10", "Camera"}, {"3", "c.png", "20", "Screenshots"}};
        for (String[] f : files) {
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), f[1]);
            FileOutputStream out = new FileOutputStream(file);
            // Three bytes give each file a nonzero length, which the size column reports.
            out.write(new byte[]{1, 2, 3});
            out.close();
            Media.ROWS.add(new Object[]{f[0], file.getPath(), f[2], f[3]});
        }
        // "media" is the authority of MediaStore content URIs, so the pickers' queries reach
        // Media.
        Robolectric.setupContentProvider(Media.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        User.getInstance().login("Amy", "pw");
    }

    @After
    public void logout() {
        User.getInstance().logout();
    }

    @Test
    public void photosPickedFromTheAlbumJoinTheReview() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GlobalHotelCommentFillinActivity.class).putExtra("orderId", "70001");
        GlobalHotelCommentFillinActivity page = start(GlobalHotelCommentFillinActivity.class, i);
        // Runs work posted during start for a second of looper time before the picture button is
        // clicked.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        page.findViewById(R.id.btn_comment_second_picture).performClick();
        Intent pick = nextStarted(page);
        // The album is started with the very Intent the review page built, so its extras come
        // through as sent.
        PhotoAlbumMultiSelectorActivity album = start(PhotoAlbumMultiSelectorActivity.class, pick);
        AdapterView<?> grid = (AdapterView<?>) album.findViewById(R.id.gridview);
        // All three image rows appear, from both buckets.
        assertEquals(3, grid.getAdapter().getCount());
        // Clicking the checkmark of cell 0 selects the first photo without opening it.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.checkmark).performClick();
        // The third one is picked in the big view, and sent from there.
        grid.performItemClick(null, 2, 2);
        settle();
        // The big view is expected as the first fragment of the framework FragmentManager, a
        // DialogFragment.
        android.app.DialogFragment big = (android.app.DialogFragment) album.getFragmentManager().getFragments().get(0);
        // The sure button picks the photo shown. bottomBtn then sends the whole selection and
        // finishes the album.
        big.getDialog().findViewById(R.id.common_head_btn_sure).performClick();
        big.getDialog().findViewById(R.id.bottomBtn).performClick();
        assertTrue(album.isFinishing());
        // The album's result Intent is delivered back to the review page as its answer to the pick
        // request.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, shadowOf(album).getResultIntent());
        settle();
        // Two thumbnails: photo 0 through the checkmark and photo 2 through the big view.
        assertEquals(2, page.mCommentFillinService.mThumbnailEntityList.size());
    }

    @Test
    public void theFoldersAndThePhotosPickedInOne() {
        // A limit of 5 with nothing selected yet; the limit shows in the done label as 完成(1/5).
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PhotoAlbumFirstLevelActivity.class)
                .putExtra("MaxPictureCount", 5).putExtra("SelectedPicture", new ArrayList<String>());
        PhotoAlbumFirstLevelActivity first = start(PhotoAlbumFirstLevelActivity.class, i);
        assertTrue(texts(first.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("Camera", "Screenshots")));
        AdapterView<?> folders = (AdapterView<?>) first.findViewById(R.id.photo_album_gridview);
        // The folder order is not fixed, so Camera's position is taken from which of the two names
        // comes first on screen.
        int camera = texts(first.getWindow().getDecorView()).indexOf("Camera") < texts(first.getWindow().getDecorView()).indexOf("Screenshots") ? 0 : 1;
        folders.performItemClick(null, camera, camera);
        Intent open = nextStarted(first);
        PhotoAlbumSecondLevelActivity second = start(PhotoAlbumSecondLevelActivity.class, open);
        AdapterView<?> grid = (AdapterView<?>) second.findViewById(R.id.hotel_comment_photolist_gridview);
        // Only the two Camera photos are listed.
        assertEquals(2, grid.getAdapter().getCount());
        // Clicking the image of cell 1 (b.png) selects it, which the done label counts as 1 of 5.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.hotel_comment_item_grid_image).performClick();
        TextView done = (TextView) second.findViewById(R.id.common_head_right_tv);
        assertEquals("完成(1/5)", done.getText().toString());
        done.performClick();
        // The folder page receives the photo page's result and sets its own result with the
        // SelectedPicture list.
        shadowOf(first).receiveResult(open, Activity.RESULT_OK, shadowOf(second).getResultIntent());
        List<?> picked = (List<?>) shadowOf(first).getResultIntent().getSerializableExtra("SelectedPicture");
        assertEquals(1, picked.size());
        assertTrue(picked.get(0).toString().endsWith("b.png"));
    }
}

/*
 * Records a short clip from the review page and hands it back as a thumbnail. The test logs in,
 * grants camera, audio and storage permissions, and declares a camera feature with one back camera
 * and a high-quality recording profile on mounted storage. It then taps the review page's video
 * button, starts the recorder with the Intent that produced, and holds the record button for three
 * seconds. After confirming, it writes bytes to the returned path and returns the result to the
 * review page, which must then hold one thumbnail of type 1.
 */
package com.velralio.globalhotel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.AppTestCase;
import com.velralio.myelong.usermanager.User;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class RecordVideoJobsTest extends AppTestCase {

    @After
    public void logout() {
        // The test logs in itself, so each run ends logged out.
        User.getInstance().logout();
    }

    @Test
    public void aClipIsRecordedForTheReview() throws Exception {
        User.getInstance().login("Amy", "pw");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The camera feature flag plus one back-facing camera at index 0 lets the recorder find a
        // camera to open.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // A profile for camera 0 at QUALITY_HIGH, with arguments in createProfile order: duration
        // 10, MPEG-4 with H.264 at 2,000,000 bps, 30 fps, 640x480, AAC at 96000 bps, 44100 Hz, one
        // channel.
        org.robolectric.shadows.ShadowCamcorderProfile.addProfile(0, android.media.CamcorderProfile.QUALITY_HIGH,
                org.robolectric.shadows.ShadowCamcorderProfile.createProfile(10, android.media.CamcorderProfile.QUALITY_HIGH, android.media.MediaRecorder.OutputFormat.MPEG_4,
                android.media.MediaRecorder.VideoEncoder.H264, 2000000, 30, 640, 480, android.media.MediaRecorder.AudioEncoder.AAC, 96000, 44100, 1));
        // Mounted external storage lets the recorder choose an output file there.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        GlobalHotelCommentFillinActivity page = start(GlobalHotelCommentFillinActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GlobalHotelCommentFillinActivity.class).putExtra("orderId", "70001"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        page.findViewById(R.id.btn_comment_second_video).performClick();
        Intent rec = nextStarted(page);
        // The review page passes 10 under videoTime to the recorder.
        assertEquals(10, rec.getIntExtra("videoTime", 0));
        GlobalHotelRecordVideoActivity a = start(GlobalHotelRecordVideoActivity.class, rec);
        assertTrue(texts(a.getWindow().getDecorView()).contains("按住拍小视频"));
        View button = a.findViewById(R.id.vs_record_video);
        long t = SystemClock.uptimeMillis();
        // A press at the button's horizontal centre, 5 px from its top. The three seconds of
        // looper time that follow stand for holding it before the release.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, button.getWidth() / 2f, 5, 0));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, button.getWidth() / 2f, 5, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // btn_ok sets the result Intent with the clip's path under videopath.
        a.findViewById(R.id.btn_ok).performClick();
        Intent result = shadowOf(a).getResultIntent();
        String path = result.getStringExtra("videopath");
        assertTrue(path.endsWith(".mp4"));
        // The camera stand-in writes nothing: the clip it would have made.
        java.io.FileOutputStream out = new java.io.FileOutputStream(path);
        // 2048 bytes give the file a nonzero length before the review page reads it.
        out.write(new byte[2048]);
        out.close();
        shadowOf(page).receiveResult(rec, android.app.Activity.RESULT_OK, result);
        // Two seconds of looper time let the review page finish handling the returned clip.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, page.mCommentFillinService.mThumbnailEntityList.size());
        // The single thumbnail carries type 1.
        assertEquals(1, page.mCommentFillinService.mThumbnailEntityList.get(0).type);
    }
}

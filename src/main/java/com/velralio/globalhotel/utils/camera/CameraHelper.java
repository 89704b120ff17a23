package com.velralio.globalhotel.utils.camera;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.view.Surface;

import java.util.List;

/**
 * Camera lookups for recording review videos.
 */
@SuppressWarnings("deprecation")
public class CameraHelper {

    /**
     * The largest preview side a review video is recorded at.
     */
    private static final int MAX_VIDEO_WIDTH = 1280;

    public static boolean checkCameraHardware(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)
                && Camera.getNumberOfCameras() > 0;
    }

    /**
     * The first back camera, or camera 0 when there is none.
     */
    public static int getDefaultCameraID() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        return 0;
    }

    public static boolean isCameraFacingBack(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info.facing == Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    /**
     * The opened camera, or null if it is in use or missing.
     */
    public static Camera getCameraInstance(int cameraId) {
        try {
            return Camera.open(cameraId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Turns the preview upright for the screen's rotation and returns the angle, which is also
     * the orientation of the recorded video.
     */
    public static int setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (360 - (info.orientation + degrees) % 360) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
        return result;
    }

    /**
     * The largest preview size the camera also records video in, no wider than 1280; null if
     * the camera lists none.
     */
    public static Camera.Size getCameraPreviewSizeForVideo(int cameraId, Camera camera) {
        Camera.Parameters params = camera.getParameters();
        List<Camera.Size> previews = params.getSupportedPreviewSizes();
        List<Camera.Size> videos = params.getSupportedVideoSizes();
        Camera.Size best = null;
        if (previews == null) {
            return null;
        }
        for (Camera.Size size : previews) {
            if (size.width > MAX_VIDEO_WIDTH || (videos != null && !videos.contains(size))) {
                continue;
            }
            if (best == null || size.width * size.height > best.width * best.height) {
                best = size;
            }
        }
        return best;
    }

    /**
     * The camera's high-quality recording profile, or its low one when that is missing.
     */
    public static CamcorderProfile getCamcorderProfileForVideo(int cameraId) {
        if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_HIGH)) {
            return CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_HIGH);
        }
        return CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_LOW);
    }
}

package com.zalvodex.util;

import android.app.Activity;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;

public class CameraHelper {

    /**
     * The camera that open() holds for the torch, until close() releases it.
     */
    private static Camera sCamera;

    /**
     * 判断手机是否有闪光灯，决定手电筒是否可用
     */
    public static boolean isUserCamera(Activity activity) {
        // Returns true only if the system feature list names FEATURE_CAMERA_FLASH. The loop stops
        // at the first match, so duplicate entries change nothing.
        PackageManager pm = activity.getPackageManager();
        FeatureInfo[] features = pm.getSystemAvailableFeatures();
        boolean isCameraFeature = false;
        for (FeatureInfo f : features) {
            if (PackageManager.FEATURE_CAMERA_FLASH.equals(f.name)) {
                isCameraFeature = true;
                break;
            }
        }
        return isCameraFeature;
    }

    @SuppressWarnings("deprecation")
    public static boolean open() {
        // Uses the deprecated Camera API: opens the default camera, then switches its flash to
        // torch mode. The camera stays held until close().
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(parameters);
        sCamera = camera;
        return false;
    }

    @SuppressWarnings("deprecation")
    public static boolean close() {
        Camera camera = sCamera != null ? sCamera : Camera.open();
        sCamera = null;
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        camera.stopPreview();
        camera.setParameters(parameters);
        camera.release();
        return false;
    }
}

/* Stand-in for CWAC-Camera's CameraHost (com.commonsware.cwac.camera), the camera library that drives a camera device this host does not have. */
package com.commonsware.cwac.camera;

import android.hardware.Camera;

/**
 * Settings and callbacks that a CameraFragment asks its host for.
 */
public interface CameraHost extends Camera.AutoFocusCallback {

    enum RecordingHint {
        ANY,
        STILL_ONLY
    }

    enum FailureReason {
        NO_CAMERAS_REPORTED,
        UNKNOWN
    }

    Camera.Parameters adjustPreviewParameters(Camera.Parameters parameters);

    Camera.Size getPreviewSize(int displayOrientation, int width, int height, Camera.Parameters parameters);

    Camera.Size getPictureSize(PictureTransaction xact, Camera.Parameters parameters);

    RecordingHint getRecordingHint();

    void saveImage(PictureTransaction xact, byte[] image);

    void onCameraFail(FailureReason reason);

    boolean useFullBleedPreview();

    boolean useSingleShotMode();

    boolean mirrorFFC();
}

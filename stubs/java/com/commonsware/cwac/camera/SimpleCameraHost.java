/* Stand-in for CWAC-Camera's SimpleCameraHost (com.commonsware.cwac.camera), the camera library that drives a camera device this host does not have. */
package com.commonsware.cwac.camera;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Default host: the back camera, the largest sizes, and pictures saved as JPEG files in DCIM.
 * Subclasses override what they need.
 */
public class SimpleCameraHost implements CameraHost {

    private static final String TAG = "SimpleCameraHost";

    /**
     * Sets the builder's options on an existing host.
     */
    public static class Builder {

        private final SimpleCameraHost host;

        public Builder(SimpleCameraHost host) {
            this.host = host;
        }

        public Builder useFullBleedPreview(boolean useFullBleedPreview) {
            host.useFullBleedPreview = useFullBleedPreview;
            return this;
        }

        public Builder useSingleShotMode(boolean useSingleShotMode) {
            host.useSingleShotMode = useSingleShotMode;
            return this;
        }

        public SimpleCameraHost build() {
            return host;
        }
    }

    private final Context context;
    private boolean useFullBleedPreview = true;
    private boolean useSingleShotMode = false;

    public SimpleCameraHost(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    protected boolean useFrontFacingCamera() {
        return false;
    }

    @Override
    public boolean useFullBleedPreview() {
        return useFullBleedPreview;
    }

    @Override
    public boolean useSingleShotMode() {
        return useSingleShotMode;
    }

    @Override
    public boolean mirrorFFC() {
        return false;
    }

    /**
     * Hook for subclasses; the default host has nothing to do when focus completes.
     */
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
    }

    @Override
    public Camera.Parameters adjustPreviewParameters(Camera.Parameters parameters) {
        return parameters;
    }

    @Override
    public Camera.Size getPreviewSize(int displayOrientation, int width, int height, Camera.Parameters parameters) {
        return CameraUtils.determineBestPreviewSize(parameters);
    }

    @Override
    public Camera.Size getPictureSize(PictureTransaction xact, Camera.Parameters parameters) {
        return CameraUtils.determineBestPictureSize(parameters);
    }

    @Override
    public RecordingHint getRecordingHint() {
        return RecordingHint.ANY;
    }

    /**
     * Writes the JPEG bytes to getPhotoPath(), creating its directory and replacing an older file,
     * then lets the media scanner index it.
     */
    @Override
    public void saveImage(PictureTransaction xact, byte[] image) {
        File photo = getPhotoPath();
        File dir = photo.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "Cannot create " + dir);
        }
        if (photo.exists() && !photo.delete()) {
            Log.w(TAG, "Cannot delete old " + photo);
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(photo);
            out.write(image);
            out.getFD().sync();
            MediaScannerConnection.scanFile(context, new String[]{photo.getPath()},
                    new String[]{"image/jpeg"}, null);
        } catch (IOException e) {
            Log.e(TAG, "Exception in saveImage()", e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Log.e(TAG, "Exception closing " + photo, e);
                }
            }
        }
    }

    /**
     * A time-stamped file in the public DCIM directory.
     */
    protected File getPhotoPath() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        String name = "Photo_" + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date()) + ".jpg";
        return new File(dir, name);
    }

    @Override
    public void onCameraFail(FailureReason reason) {
        Log.e(TAG, "Camera access failed: " + reason);
    }
}

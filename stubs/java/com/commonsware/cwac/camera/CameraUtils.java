/* Stand-in for CWAC-Camera's CameraUtils (com.commonsware.cwac.camera), the camera library that drives a camera device this host does not have. */
package com.commonsware.cwac.camera;

import android.hardware.Camera;

import java.util.List;

/**
 * Helpers that pick settings among those a camera supports.
 */
public final class CameraUtils {

    private CameraUtils() {
    }

    /**
     * The first of the given modes that the camera supports, or null when none is.
     */
    public static String findBestFlashModeMatch(Camera.Parameters parameters, String... modes) {
        List<String> supported = parameters.getSupportedFlashModes();
        if (supported == null) {
            return null;
        }
        for (String mode : modes) {
            if (supported.contains(mode)) {
                return mode;
            }
        }
        return null;
    }

    /**
     * The supported preview size with the most pixels, or null.
     */
    public static Camera.Size determineBestPreviewSize(Camera.Parameters parameters) {
        return largest(parameters.getSupportedPreviewSizes());
    }

    /**
     * The supported picture size with the most pixels, or null.
     */
    public static Camera.Size determineBestPictureSize(Camera.Parameters parameters) {
        return largest(parameters.getSupportedPictureSizes());
    }

    private static Camera.Size largest(List<Camera.Size> sizes) {
        Camera.Size best = null;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                if (best == null || size.width * size.height > best.width * best.height) {
                    best = size;
                }
            }
        }
        return best;
    }
}

/* Stand-in for CWAC-Camera's PictureTransaction (com.commonsware.cwac.camera), the camera library that drives a camera device this host does not have. */
package com.commonsware.cwac.camera;

/**
 * The settings of one shot and the host that receives the picture.
 */
public class PictureTransaction {

    private final CameraHost host;
    private String flashMode;
    private boolean lockToPreviewOrientation;

    public PictureTransaction(CameraHost host) {
        this.host = host;
    }

    public PictureTransaction flashMode(String flashMode) {
        this.flashMode = flashMode;
        return this;
    }

    public PictureTransaction lockCameraToPreviewOrientation(boolean lock) {
        this.lockToPreviewOrientation = lock;
        return this;
    }

    public CameraHost getHost() {
        return host;
    }


}

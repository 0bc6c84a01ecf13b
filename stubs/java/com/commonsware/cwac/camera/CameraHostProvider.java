/* Stand-in for CWAC-Camera's CameraHostProvider (com.commonsware.cwac.camera), the camera library that drives a camera device this host does not have. */
package com.commonsware.cwac.camera;

/**
 * Implemented by an activity that supplies the host of a CameraFragment that was given none.
 */
public interface CameraHostProvider {

    CameraHost getCameraHost();
}

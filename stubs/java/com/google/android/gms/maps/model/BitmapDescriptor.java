/* Stand-in for Google Maps' BitmapDescriptor (com.google.android.gms.maps.model), part of the Maps SDK served by the Play services app that is not on this host. */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * A marker image, given either as a bitmap or as a drawable resource id.
 */
public final class BitmapDescriptor {

    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    /**
     * Null for a resource image.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

}

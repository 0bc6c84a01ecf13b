/* Stand-in for Google Maps' BitmapDescriptorFactory (com.google.android.gms.maps.model), part of the Maps SDK served by the Play services app that is not on this host. */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Wraps marker images; nothing is decoded until a renderer needs it.
 */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(null, resourceId);
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        if (image == null) {
            throw new NullPointerException("null image");
        }
        return new BitmapDescriptor(image, 0);
    }
}

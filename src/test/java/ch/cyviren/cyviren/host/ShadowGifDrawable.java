package ch.cyviren.cyviren.host;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;

/**
 * Host part: the GIF library decodes through its native library, which this host lacks. Opening a
 * GIF fails the way an unreadable one does, so GifImageView shows the resource as a plain image.
 */
@Implements(className = "pl.droidsonroids.gif.GifDrawable")
public class ShadowGifDrawable {

    @Implementation
    protected void __constructor__(Resources res, int id) throws IOException {
        throw new IOException("no native GIF decoder on this host");
    }
}

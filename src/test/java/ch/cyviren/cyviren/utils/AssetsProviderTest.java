package ch.cyviren.cyviren.utils;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Arrays;

import static ch.cyviren.cyviren.host.PushScenario.app;
import static org.junit.Assert.assertTrue;

/**
 * AssetsProvider as the manifest registers it: other apps read an asset through its content URI.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetsProviderTest {

    private static final String AUTHORITY = "content://ch.cyviren.cyviren.assets/";

    private static byte[] read(InputStream in) throws Exception {
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    @Test
    public void servesAnAssetThroughItsContentUri() throws Exception {
        AssetFileDescriptor served = app().getContentResolver().openAssetFileDescriptor(
                Uri.parse(AUTHORITY + "ic_launcher.png"), "r");

        byte[] expected = read(app().getAssets().open("ic_launcher.png"));
        assertTrue(expected.length > 0);
        // read without closing: closing a descriptor needs java.io opened to Robolectric on this JVM
        assertTrue(Arrays.equals(expected, served.createInputStream().readAllBytes()));
    }

    @Test(expected = FileNotFoundException.class)
    public void compressedAssetIsNotServed() throws Exception {
        // fonts are stored compressed in the package, so they have no file descriptor
        app().getContentResolver().openAssetFileDescriptor(
                Uri.parse(AUTHORITY + Uri.encode("fonts/plantin-bold.ttf")), "r");
    }

    @Test(expected = FileNotFoundException.class)
    public void uriWithoutAssetNameIsNotFound() throws Exception {
        app().getContentResolver().openAssetFileDescriptor(Uri.parse(AUTHORITY), "r");
    }
}

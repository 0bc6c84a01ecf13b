package ch.cyviren.cyviren.host;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Host part: the device's reverse geocoder. Robolectric's own answers per Geocoder instance, and
 * the app makes a new one for each lookup, so here every instance answers with the addresses a
 * test gives (none by default; a test that gives some clears them when it ends).
 */
@Implements(Geocoder.class)
public class ShadowGeocoder {

    public static final List<Address> addresses = new ArrayList<>();

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return new ArrayList<>(addresses.subList(0, Math.min(maxResults, addresses.size())));
    }
}

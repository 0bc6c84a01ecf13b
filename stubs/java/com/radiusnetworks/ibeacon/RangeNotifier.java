/* Stand-in for Radius Networks' RangeNotifier (com.radiusnetworks.ibeacon), the Bluetooth LE beacon library that needs a Bluetooth radio this host does not have. */
package com.radiusnetworks.ibeacon;

import java.util.Collection;

/**
 * Receives the beacons seen in a ranged region.
 */
public interface RangeNotifier {

    void didRangeBeaconsInRegion(Collection<IBeacon> iBeacons, Region region);
}

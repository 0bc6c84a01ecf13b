/* Stand-in for Radius Networks' Region (com.radiusnetworks.ibeacon), the Bluetooth LE beacon library that needs a Bluetooth radio this host does not have. */
package com.radiusnetworks.ibeacon;

/**
 * A set of beacons to range. A null identifier matches any value.
 */
public class Region {

    private final String uniqueId;
    private final String proximityUuid;
    private final Integer major;
    private final Integer minor;

    public Region(String uniqueId, String proximityUuid, Integer major, Integer minor) {
        if (uniqueId == null) {
            throw new NullPointerException("uniqueId may not be null");
        }
        this.uniqueId = uniqueId;
        this.proximityUuid = proximityUuid == null ? null : proximityUuid.toLowerCase();
        this.major = major;
        this.minor = minor;
    }

    boolean matchesIBeacon(IBeacon beacon) {
        return (proximityUuid == null || proximityUuid.equals(beacon.getProximityUuid()))
                && (major == null || major == beacon.getMajor())
                && (minor == null || minor == beacon.getMinor());
    }

    /**
     * Regions are told apart by their unique id only.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Region && ((Region) o).uniqueId.equals(uniqueId);
    }

    @Override
    public int hashCode() {
        return uniqueId.hashCode();
    }

    @Override
    public String toString() {
        return "Region{" + uniqueId + ", uuid=" + proximityUuid + ", major=" + major + ", minor=" + minor + "}";
    }
}

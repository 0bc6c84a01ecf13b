/* Stand-in for Radius Networks' IBeacon (com.radiusnetworks.ibeacon), the Bluetooth LE beacon library that needs a Bluetooth radio this host does not have. */
package com.radiusnetworks.ibeacon;

/**
 * One beacon reading: its identifiers and the estimated distance in metres.
 */
public class IBeacon {

    public static final int PROXIMITY_UNKNOWN = 0;
    public static final int PROXIMITY_IMMEDIATE = 1;
    public static final int PROXIMITY_NEAR = 2;
    public static final int PROXIMITY_FAR = 3;

    private final String proximityUuid;
    private final int major;
    private final int minor;
    private final double accuracy;
    private final String bluetoothAddress;

    /**
     * A negative accuracy means the distance is unknown.
     */
    public IBeacon(String proximityUuid, int major, int minor, double accuracy, String bluetoothAddress) {
        this.proximityUuid = proximityUuid == null ? null : proximityUuid.toLowerCase();
        this.major = major;
        this.minor = minor;
        this.accuracy = accuracy;
        this.bluetoothAddress = bluetoothAddress;
    }

    public String getProximityUuid() {
        return proximityUuid;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public double getAccuracy() {
        return accuracy;
    }

    /**
     * Immediate under half a metre, near up to 4 m, far beyond.
     */
    public int getProximity() {
        if (accuracy < 0) {
            return PROXIMITY_UNKNOWN;
        }
        if (accuracy < 0.5) {
            return PROXIMITY_IMMEDIATE;
        }
        if (accuracy <= 4.0) {
            return PROXIMITY_NEAR;
        }
        return PROXIMITY_FAR;
    }

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }

    @Override
    public String toString() {
        return "IBeacon{uuid=" + proximityUuid + ", major=" + major + ", minor=" + minor
                + ", accuracy=" + accuracy + "}";
    }
}

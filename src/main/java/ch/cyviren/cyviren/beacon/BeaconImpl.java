/*
 * Adapts a library IBeacon to the Beacon model by forwarding each getter to the wrapped object, so
 * equality and hashing follow Beacon's UUID, major and minor rules.
 */
package ch.cyviren.cyviren.beacon;

import com.radiusnetworks.ibeacon.IBeacon;

/**
 * A {@link Beacon} implementation that wraps and uses {@link IBeacon}.
 *
 */
public class BeaconImpl extends Beacon {
    private IBeacon mBeacon;


    /**
     * The wrapped beacon is stored as given, and every getter reads it directly.
     */
    public BeaconImpl(IBeacon beacon) {
        mBeacon = beacon;

    }

    @Override
    public String getProximityUuid() {
        return mBeacon.getProximityUuid();
    }

    @Override
    public int getProximity() {
        return mBeacon.getProximity();
    }

    @Override
    public double getAccuracy() {
        return mBeacon.getAccuracy();
    }

    @Override
    public String getBluetoothAddress() {
        return mBeacon.getBluetoothAddress();
    }

    @Override
    public int getMajor() {
        return mBeacon.getMajor();
    }

    @Override
    public int getMinor() {
        return mBeacon.getMinor();
    }
}

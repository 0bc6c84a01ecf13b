/* Stand-in for Radius Networks' IBeaconManager (com.radiusnetworks.ibeacon), the Bluetooth LE beacon library that needs a Bluetooth radio this host does not have. */
package com.radiusnetworks.ibeacon;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One manager per application. Binding connects at once. There is no radio, so ranging sees
 * nothing until addBeacon tells it of a beacon: the next ranging cycle (right away when a region is
 * ranged and a notifier is set, otherwise as soon as both are) reports the beacons added since the
 * last cycle to the notifier, region by region.
 */
public class IBeaconManager {

    private static final String TAG = "IBeaconManager";

    private static IBeaconManager instance;

    private final List<IBeaconConsumer> consumers = new ArrayList<>();
    private final Set<Region> rangedRegions = new HashSet<>();
    private final List<IBeacon> pendingBeacons = new ArrayList<>();
    private RangeNotifier rangeNotifier;

    private IBeaconManager() {
    }

    public static synchronized IBeaconManager getInstanceForApplication(Context context) {
        if (instance == null) {
            instance = new IBeaconManager();
        }
        return instance;
    }

    public void bind(IBeaconConsumer consumer) {
        synchronized (this) {
            if (consumers.contains(consumer)) {
                return;
            }
            consumers.add(consumer);
        }
        consumer.onIBeaconServiceConnect();
    }

    /**
     * Ranging stops when the last consumer leaves.
     */
    public synchronized void unBind(IBeaconConsumer consumer) {
        consumers.remove(consumer);
        if (consumers.isEmpty()) {
            rangedRegions.clear();
        }
    }

    public synchronized boolean isBound(IBeaconConsumer consumer) {
        return consumers.contains(consumer);
    }

    public void startRangingBeaconsInRegion(Region region) throws RemoteException {
        synchronized (this) {
            if (consumers.isEmpty()) {
                throw new RemoteException("The IBeaconManager is not bound to the service");
            }
            rangedRegions.add(region);
        }
        rangeIfReady();
    }

    public void setRangeNotifier(RangeNotifier notifier) {
        synchronized (this) {
            rangeNotifier = notifier;
        }
        rangeIfReady();
    }

    /**
     * For the host and tests: the beacon is in sight for the next ranging cycle.
     */
    public void addBeacon(IBeacon beacon) {
        synchronized (this) {
            pendingBeacons.add(beacon);
        }
        rangeIfReady();
    }

    private void rangeIfReady() {
        RangeNotifier notifier;
        List<Region> regions;
        List<IBeacon> seen;
        synchronized (this) {
            if (rangeNotifier == null || rangedRegions.isEmpty() || pendingBeacons.isEmpty()) {
                return;
            }
            notifier = rangeNotifier;
            regions = new ArrayList<>(rangedRegions);
            seen = new ArrayList<>(pendingBeacons);
            pendingBeacons.clear();
        }
        for (Region region : regions) {
            List<IBeacon> inRegion = new ArrayList<>();
            for (IBeacon beacon : seen) {
                if (region.matchesIBeacon(beacon)) {
                    inRegion.add(beacon);
                }
            }
            Log.d(TAG, "Ranged " + inRegion.size() + " beacons in " + region);
            notifier.didRangeBeaconsInRegion(inRegion, region);
        }
    }
}

/*
 * Binds to the library's beacon service, ranges every beacon in one catch-all region, and turns
 * each ranging report into discovered and vanished notifications for the listener. connect stores
 * the ready callback and binds. When the library reports the service connected, that callback
 * fires, and startListening then starts ranging with this object as the notifier. mInRange carries
 * state between reports, so only beacons not seen before are announced, and beacons missing from
 * the latest report are removed and passed on as vanished.
 */
package ch.cyviren.cyviren.beacon;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Log;

import com.google.common.base.Predicates;
import com.google.common.collect.Iterables;
import com.radiusnetworks.ibeacon.IBeacon;
import com.radiusnetworks.ibeacon.IBeaconConsumer;
import com.radiusnetworks.ibeacon.IBeaconManager;
import com.radiusnetworks.ibeacon.RangeNotifier;
import com.radiusnetworks.ibeacon.Region;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * An implementation of {@link BeaconManager} using {@link IBeaconManager}
 * to discover and connect to ibeacons, then wrapping the response into {@link BeaconImpl}s.
 */
public class BeaconManagerImpl extends BeaconManager implements
        IBeaconConsumer, RangeNotifier {

    private static final String TAG = BeaconManager.class
            .getSimpleName();
    /**
     * A null UUID, major and minor make this region match any beacon.
     */
    private static final Region ALL_BEACONS_REGION =
            new Region("AllBeacon", null, null, null);
    private ServiceReadyCallback mServerReadyCallback;
    private IBeaconManager mBeaconManager;
    private Context mContext;
    /**
     * Beacons currently in range, keyed by UUID, major and minor equality, each mapped to the time
     * it was first seen.
     */
    private Map<Beacon, Long> mInRange;

    public BeaconManagerImpl(Context context) {
        super(context);
        mContext = context;
        mBeaconManager = IBeaconManager.getInstanceForApplication(context);
        mInRange = new HashMap<>();
    }

    @Override
    public void connect(ServiceReadyCallback serviceReadyCallback) {
        mServerReadyCallback = serviceReadyCallback;
        mBeaconManager.bind(this);
    }

    @Override
    public void disconnect() {
        // Unbinds only when bound, so calling disconnect twice or before connect does nothing.
        if (mBeaconManager.isBound(this)) {
            mBeaconManager.unBind(this);
        }
    }

    @Override
    public void startListening() throws RemoteException {
        mBeaconManager.startRangingBeaconsInRegion(ALL_BEACONS_REGION);
        mBeaconManager.setRangeNotifier(this);
    }

    @Override
    public void onIBeaconServiceConnect() {
        if (mServerReadyCallback != null) {
            mServerReadyCallback.onServiceReady();
        }
    }

    @Override
    public Context getApplicationContext() {
        return mContext;
    }

    @Override
    public void unbindService(ServiceConnection serviceConnection) {
        mContext.unbindService(serviceConnection);
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection serviceConnection, int i) {
        return mContext.bindService(intent, serviceConnection, i);
    }

    @Override
    public void didRangeBeaconsInRegion(Collection<IBeacon> iBeacons, Region region) {
        Log.d(TAG,"Beacons in region: "+iBeacons.size());
        List<Beacon> currentBeacons = new ArrayList<>();
        List<Beacon> vanishedBeacons = new ArrayList<>();

        for (IBeacon beacon : iBeacons) {
            BeaconImpl currentBeacon = new BeaconImpl(beacon);

            currentBeacons.add(currentBeacon);
            // A fresh BeaconImpl equals an earlier key with the same UUID, major and minor, so
            // only new beacons get here. The listener receives a copy of the beacons gathered so
            // far in this report, including the new one.
            if (!mInRange.containsKey(currentBeacon)) {

                Log.d(TAG, String.format("Beacon <%s> discovered",
                        beacon.getProximityUuid()+" // major: " +beacon.getMajor()+"/ minor: "+beacon.getMinor()
                        +" // Accuracy: "+beacon.getAccuracy()));
                mBeaconListener.onBeaconsDiscovered(new ArrayList<Beacon>(currentBeacons));
                mInRange.put(currentBeacon, System.currentTimeMillis());
            }
        }

        // Vanished means in the map but not in this report: a map of {A, B} and a report of {B, C}
        // gives vanished {A}, while C was just added above.
        Iterables.addAll(vanishedBeacons, Iterables.filter(mInRange.keySet(),
                Predicates.not(Predicates.in(currentBeacons))));
        // Removal goes through the iterator because changing the key set directly while iterating
        // would throw ConcurrentModificationException.
        Iterator<Beacon> iterator = mInRange.keySet().iterator();
        while (iterator.hasNext()) {
            Beacon b = iterator.next();
            if (vanishedBeacons.contains(b)) {
                Log.d(TAG, String.format("Beacon <%s> left range", b.getProximityUuid()));
                iterator.remove();
            }
        }

        // Called after every report, even when the list is empty.
        if (mBeaconListener != null) {
            mBeaconListener.onBeaconsVanished(new ArrayList<Beacon>(vanishedBeacons));
        }
    }
}

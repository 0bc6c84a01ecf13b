/*
 * Android service that rebuilds a beacon manager on each start, connects it, and begins ranging
 * once the manager reports its service ready. The discovery listener keeps beacons whose accuracy
 * is at most 10 and whose UUID-major-minor key is not in TriggerBeaconTime's blacklist. For each
 * kept beacon it stores an upper-cased key in beaconList and a BeaconWidget in the shared list.
 * Counters and lists are shared with TriggerBeaconTime through its static fields.
 */
package ch.cyviren.cyviren.beacon;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import ch.cyviren.cyviren.widget.BeaconWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * Service that will discover and communicate beacons to the rest of the app.
 *
 */
public class BeaconService extends Service {

    static final String TAG = BeaconService.class.getSimpleName();
    BeaconManager mBeaconManager;
    List<String> beaconList;
    BeaconWidget beaconWidget;
    final double threshold=10;

    @Override
    public void onCreate() {
        super.onCreate();
        beaconWidget = new BeaconWidget();
        beaconList = new ArrayList<>();
        // The shared iteration counter restarts from zero each time the service is created.
        TriggerBeaconTime.iterationsListeners=0;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "Start beacon service");
        // Each start command builds a new manager and replaces the previous one.
        if (mBeaconManager != null) {
            mBeaconManager.disconnect();
        }
        mBeaconManager = new BeaconManagerImpl(BeaconService.this);

        mBeaconManager.setBeaconListener(new BeaconManager.BeaconListener() {

            @Override
            public void onBeaconsDiscovered(List<Beacon> beacons) {
                // Caps the shared widget list: once it holds more than 100 entries, it is emptied
                // before new widgets are added.
                int beaconWidgetListSize = TriggerBeaconTime.beaconWidgetList.size();
                Log.d(TAG,"beaconWidgetListSize : "+beaconWidgetListSize);
                if (beaconWidgetListSize>100) {
                    TriggerBeaconTime.beaconWidgetList.clear();
                }
                TriggerBeaconTime.iterationsListeners++;
                Log.d(TAG, "iterations: " + TriggerBeaconTime.iterationsListeners);
                Log.d(TAG + " onBeaconDiscovered", "beacons discovered : " + beacons.size());
                // beaconList only reflects the latest discovery callback.
                beaconList.clear();
                Log.d("beaconListSize:",""+beaconList.size());

                for (Beacon b : beacons) {
                    Log.d(TAG, "beacon added Only one beacon" + b.getProximityUuid() + " // major: " + b.getMajor() + "/ minor: " + b.getMinor());
                    if(isOverTheTreshold(b)) {
                        // The blacklist check uses the key as built, while beaconList stores it
                        // upper-cased.
                        if (!TriggerBeaconTime.beaconBlackList.contains(b.getProximityUuid()+b.getMajor()+b.getMinor())) {
                            beaconList.add((b.getProximityUuid() + b.getMajor() + b.getMinor()).toUpperCase());

                            // A new widget object is made per beacon, so entries already in the
                            // shared list are not overwritten.
                            beaconWidget = new BeaconWidget();
                            beaconWidget.major = b.getMajor();
                            beaconWidget.minor = b.getMinor();
                            beaconWidget.uuid = b.getProximityUuid();
                            beaconWidget.accuracy = b.getAccuracy();
                            Log.d(TAG,"addBeaconToWidgetList");
                            TriggerBeaconTime.beaconWidgetList.add(beaconWidget);
                        }
                    }
                    Log.d("beaconListSize:",""+beaconList.size());
                }

            }


            @Override
            public void onBeaconsVanished(List<Beacon> beaconsVanished) {
                Log.d(TAG + " onBeaconsVanished", "beacons vanished : " + beaconsVanished.size());

            }
        });

        mBeaconManager.connect(new BeaconManager.ServiceReadyCallback() {

            @Override
            public void onServiceReady() {
                try {
                    mBeaconManager.startListening();
                } catch (RemoteException e) {
                    Log.e(TAG, "Cannot start listening", e);
                }
            }
        });
        // START_STICKY asks the system to recreate the service after it is killed for memory.
        return START_STICKY;
    }

    /**
     * Returns true when accuracy is at most the threshold: 3.2 passes, 10.0 passes, 12.5 does not.
     */
    final boolean isOverTheTreshold(Beacon b){
        boolean result=false;
        if(b.getAccuracy()<=threshold){
            result=true;
        }
        return result;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered: the manager is disconnected and no binder is returned.
        mBeaconManager.disconnect();
        return null;
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "stop beacon service");
        mBeaconManager.disconnect();
    }
}

package ch.cyviren.cyviren.beacon;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.RemoteException;

import java.util.List;

/**
 * Base class for all beacon managers. Each beacon discovery manager (ex: Google Nearby API,
 * AltBeacon, etc) must extend this class and implement it specificities. Note that the default
 * methods required to be implemented represent the basic functionality needed to make this
 * work with the UI without any change.
 *
 */
public abstract class BeaconManager {
    /**
     * Protected so subclasses can dispatch results. BeaconManagerImpl calls it on new beacons
     * without a null check, so set it before listening starts.
     */
    protected BeaconListener mBeaconListener;
    private Context mContext;
    /**
     * Read once at construction. This is null on devices without Bluetooth.
     */
    private BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

    public BeaconManager(Context context) {
        mContext = context;
    }

    /**
     * This method allows the client to set a listener to be notified whenever beacons are
     * discovered. The callback will return a complete list of all beacons currently discovered,
     * and not only new or lost beacons.
     *
     * @param listener
     */
    public void setBeaconListener(BeaconListener listener) {
        mBeaconListener = listener;
    }

    /**
     * Returns whether the Bluetooth adapter is available.
     *
     * @return
     */
    public boolean hasBluetoothLe() {
        // False when there is no adapter or the device lacks the BLE feature.
        return mBluetoothAdapter != null
                && mContext.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * Returns the state of bluetooth enable
     *
     * @return
     */
    public boolean isBluetoothEnabled() {
        // Needs a non-null adapter. Check hasBluetoothLe first, as checkBeaconService does with a
        // short-circuiting ||.
        return mBluetoothAdapter.isEnabled();
    }

    /**
     * Connects to the beacon service
     *
     * @param serviceReadyCallback a callback that will be invoked once the service is bound
     */
    public abstract void connect(ServiceReadyCallback serviceReadyCallback);

    /**
     * Disconnects to the beacon service
     */
    public abstract void disconnect();

    /**
     * Instructs the service to start listening for beacons.
     *
     * @throws android.os.RemoteException
     */
    public abstract void startListening() throws RemoteException;

    /**
     * Callback to inform clients that the service is in a ready state.
     */
    public static interface ServiceReadyCallback {
        void onServiceReady();
    }

    /**
     * A listener that will be invoked whenever new beacons are discovered, or as they are left
     * behind. The callbacks provide the full list of beacons currently discovered.
     *
     */
    public static interface BeaconListener {
        void onBeaconsDiscovered(List<Beacon> beacons);

        void onBeaconsVanished(List<Beacon> beacons);
    }
}

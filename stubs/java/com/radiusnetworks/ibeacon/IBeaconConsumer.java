/* Stand-in for Radius Networks' IBeaconConsumer (com.radiusnetworks.ibeacon), the Bluetooth LE beacon library that needs a Bluetooth radio this host does not have. */
package com.radiusnetworks.ibeacon;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

/**
 * A component that binds to the beacon service through IBeaconManager.
 */
public interface IBeaconConsumer {

    void onIBeaconServiceConnect();

    Context getApplicationContext();

    void unbindService(ServiceConnection connection);

    boolean bindService(Intent intent, ServiceConnection connection, int mode);
}

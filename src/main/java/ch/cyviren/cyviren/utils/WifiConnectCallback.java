/*
 * Dialog button callback built by PlaceUtil.wifiDialog. It holds the SSID and key given to the
 * dialog and passes them to PlaceUtil.wifiConnection only when the positive button is pressed.
 */
package ch.cyviren.cyviren.utils;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

final class WifiConnectCallback extends MaterialDialog.ButtonCallback {

    final Context context;
    final String ssid;
    final String key;

    WifiConnectCallback(final Context context, final String ssid, final String key) {

        this.context = context;
        this.ssid = ssid;
        this.key = key;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        PlaceUtil.wifiConnection(context, ssid, key);
    }
}

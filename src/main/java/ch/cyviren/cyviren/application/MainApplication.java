/*
 * Application subclass that sets up process-wide services at start: a cached HTTP client, the
 * drawer image loader, preferences, database tables, foreground tracking, location, analytics,
 * rating and caches. It also owns the beacon scan schedule. checkBeaconService uses the Bluetooth
 * state to decide between two paths: run a timer that broadcasts to TriggerBeaconTime every 30
 * seconds, or stop it, clear the saved cyviren and post BeaconFound(false) on the event bus.
 * StartAtBoot calls checkBeaconService again on the application instance.
 */
package ch.cyviren.cyviren.application;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.widget.ImageView;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.beacon.BeaconManager;
import ch.cyviren.cyviren.beacon.BeaconManagerImpl;
import ch.cyviren.cyviren.beacon.TriggerBeaconTime;
import ch.cyviren.cyviren.cache.CacheManager;
import ch.cyviren.cyviren.database.FriendInfo;
import ch.cyviren.cyviren.database.NotBeacon;
import ch.cyviren.cyviren.database.NotificationRegistration;
import ch.cyviren.cyviren.database.RecentCity;
import ch.cyviren.cyviren.database.TypeInfo;
import ch.cyviren.cyviren.database.UserInfo;
import ch.cyviren.cyviren.event.BeaconFound;
import ch.cyviren.cyviren.preferences.AppPreferences;
import ch.cyviren.cyviren.preferences.Pref;
import ch.cyviren.cyviren.service.DataSingleton;
import ch.cyviren.cyviren.service.LocationSingleton;
import ch.cyviren.cyviren.utils.Foreground;
import ch.cyviren.cyviren.utils.rate.RateUtil;

import com.mikepenz.materialdrawer.util.AbstractDrawerImageLoader;
import com.mikepenz.materialdrawer.util.DrawerImageLoader;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class MainApplication extends DataSingleton {

    private static final String TAG = MainApplication.class.getSimpleName();
    private BeaconManager mBeaconManager;
    private AppPreferences preferences;

    /**
     * Shared client created first in onCreate, so its disk cache is ready before the later
     * initializers run.
     */
    public static OkHttpClient okHttpClient;

    public static Pref pref;

    @Override
    public void onCreate() {
        super.onCreate();
        createCacheForOkHTTP();

        // The beacon manager must exist before checkBeaconService, which reads its Bluetooth
        // state.
        mBeaconManager = new BeaconManagerImpl(this);
        checkBeaconService();

        materialDrawerInit();
        pref = new Pref(MainApplication.this);
        instanciateTables();
        Foreground.init(this);

        LocationSingleton.start(this);

        AnalyticsManager.initializeAnalyticsTracker(this);

        RateUtil.initRateApp(this);

        CacheManager.initializeAllCaches();
    }

    /**
     * Runs one lookup by id 1 for each entity class at start-up; the results are not kept.
     */
    private void instanciateTables() {
        NotBeacon.findById(NotBeacon.class, 1L);
        NotificationRegistration.findById(NotificationRegistration.class, 1L);
        RecentCity.findById(RecentCity.class, 1L);
        FriendInfo.findById(FriendInfo.class, 1L);
        TypeInfo.findById(TypeInfo.class, 1L);
        UserInfo.findById(UserInfo.class, 1L);
    }

    private void materialDrawerInit() {
        //init the image loader for the drawer header
        DrawerImageLoader.init(new AbstractDrawerImageLoader() {
            @Override
            public void set(ImageView imageView, Uri uri, Drawable placeholder) {
                Drawable placeholderDrawable = getApplicationContext().getResources().getDrawable(R.drawable.material_drawer_card_bg);
                Picasso.with(imageView.getContext()).load(uri).fit().centerCrop().placeholder(placeholderDrawable).into(imageView);
            }

            // Cancels any pending load for this view so a reused view does not later receive an
            // old image.
            @Override
            public void cancel(ImageView imageView) {
                Picasso.with(imageView.getContext()).cancelRequest(imageView);
            }
        });
    }

    /**
     * MultiDex.install runs here, before onCreate, so classes in secondary dex files can be loaded
     * once application code starts.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    private void createCacheForOkHTTP() {
        okHttpClient = new OkHttpClient();
        // A fixed subdirectory keeps the cache across process starts. If the property is unset,
        // the app's cache directory is the parent.
        File sampleDir = new File(System.getProperty("ch.ch.cyviren.cache.tmpdir", getCacheDir().getAbsolutePath()), "okhttp");
        // Maximum cache size is 10 MiB.
        Cache cache = new Cache(sampleDir, 10L * 1024 * 1024);
        okHttpClient.setCache(cache);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Does nothing on devices without the BLE feature. If the adapter is missing or Bluetooth is
     * off, it stops the timer, clears the saved cyviren and posts BeaconFound(false).
     */
    public void checkBeaconService() {
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            if (!mBeaconManager.hasBluetoothLe() || !mBeaconManager.isBluetoothEnabled()) {
                cancelAlarm(this);
                // Preferences are created on the first Bluetooth-off pass and reused afterwards.
                if (preferences == null) {
                    preferences = new AppPreferences(this);
                }
                preferences.saveActualCyviren("");
                BeaconFound beacon = new BeaconFound(false);
                EventBus.getDefault().post(beacon);
            } else {
                // The existing timer is cancelled before a new one starts; setAlarm overwrites the
                // timer field, so without the cancel the old timer would keep firing alongside the
                // new one.
                cancelAlarm(this);
                setAlarm(this);
            }
        }
    }

    /**
     * Holds the last timer started by setAlarm; cancelAlarm stops it but leaves the reference in
     * place.
     */
    Timer timer;

    public void setAlarm(Context context) {
        Log.d(TAG, "setAlarm");
        final Context c = context;
        final Intent intent = new Intent(c, TriggerBeaconTime.class);
        timer = new Timer();
        // Fixed-rate schedule with no initial delay: the first broadcast goes out at once and then
        // every 30000 ms (30 s), on the timer's own background thread.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                c.sendBroadcast(intent);
            }
        }, 0, 30000);

    }

    public void cancelAlarm(Context context) {
        Log.d(TAG, "cancelAlarm");
        // Covers the case where no timer was ever started; calling cancel on an already cancelled
        // Timer has no effect.
        if (timer != null) {
            timer.cancel();
        }
    }
}

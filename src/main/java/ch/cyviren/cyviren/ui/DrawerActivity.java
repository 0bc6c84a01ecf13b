/*
 * Hosts the app's main navigation: a side drawer with an account header, four sections shown as
 * fragments, and a sticky share entry. onCreate builds the header and the drawer, picks the
 * starting section, and then starts background work: the profile from the local database and from
 * the REST API, push registration, the friend-request count, and the list of types saved to the
 * local database. The static fields headerResult, result and userProfile are shared by the static
 * helpers and the network callbacks, so the drawer must be built before setOrUpdateProfile or any
 * badge update runs. Badge counts are stored in AppPreferences by the API callbacks and read again
 * each time the drawer opens. The back key closes the drawer, returns to home, or needs a second
 * press within four seconds to send the task to the background.
 */
package ch.cyviren.cyviren.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.IntentCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.application.MainApplication;
import ch.cyviren.cyviren.database.DatabaseHandler;
import ch.cyviren.cyviren.database.NotificationRegistration;
import ch.cyviren.cyviren.database.UserInfo;
import ch.cyviren.cyviren.fragment.FriendsFragment;
import ch.cyviren.cyviren.fragment.HomeFragment;
import ch.cyviren.cyviren.fragment.NotificationsFragment;
import ch.cyviren.cyviren.fragment.UserProfileFragment;
import ch.cyviren.cyviren.gcm.MyGcmRegistar;
import ch.cyviren.cyviren.gcm.lib.GcmUtils;
import ch.cyviren.cyviren.preferences.AppPreferences;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.response.GetMeProfileResponse;
import ch.cyviren.cyviren.rest.entities.response.GetRequestFriendsResponse;
import ch.cyviren.cyviren.rest.entities.response.TypesResponse;
import ch.cyviren.cyviren.service.DataSingleton;
import ch.cyviren.cyviren.utils.DefaultImageBuilder;
import ch.cyviren.cyviren.utils.PojoToDBConverter;
import ch.cyviren.cyviren.utils.TypesUtil;
import ch.cyviren.cyviren.utils.Utils;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.holder.BadgeStyle;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;
import com.mikepenz.materialdrawer.util.RecyclerViewCacheUtil;

import io.fabric.sdk.android.Fabric;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DrawerActivity extends AppCompatActivity {

    static final String TAG = DrawerActivity.class.getSimpleName();
    /**
     * Static so that the static setOrUpdateProfile can reach it; each onCreate replaces it with a
     * newly built header.
     */
    private static AccountHeader headerResult = null;
    /**
     * The built drawer, replaced on each onCreate; being public and static, it can be reached from
     * outside this class to select items or update badges.
     */
    public static Drawer result = null;
    public static IProfile userProfile;
    /**
     * Drawer item identifiers; handleFragment and onBackPressed also use their decimal strings
     * ("0", "1", "2", "4") as fragment tags, while SHARE_ID (3) starts a share intent instead of a
     * fragment.
     */
    public static final int HOME_ID = 0;
    public static final int PROFILE_ID = 1;
    public static final  int FRIENDS_ID = 2;
    public static final int NOTIFICATIONS_ID = 4;
    public static final int SHARE_ID = 3;
    /**
     * Set by updateUserInfo and cleared in onRestart once a profile reload has been started.
     */
    private static Boolean isProfileUpdateRequired = false;
    Toast toast;

    Intent intent;
    /**
     * Epoch milliseconds of the last back press that showed the exit toast; starting at 0 makes
     * the first press always show the toast.
     */
    private long lastBackPressTime = 0;

    /**
     * Shared by handleFragment and onBackPressed, which find fragments by their drawer-identifier
     * tags.
     */
    FragmentManager fragmentManager = getSupportFragmentManager();

    /**
     * Resets the tip flags and relaunches this activity as the root of a fresh task. The context
     * is cast to Activity for the transition, so it must be an Activity or a ClassCastException is
     * thrown.
     */
    public static void startActivityNewAccount(Context context){
        // reset all tips flags
        MainApplication.pref.putBoolean("KEY_TIP_PLACES_AROUND", true);
        MainApplication.pref.putBoolean("KEY_TIP_SAVE_HOME", true);
        MainApplication.pref.putBoolean("KEY_TIP_MEMORIES_", true);

        // Clears the stored home-tips date so the tips are treated as not yet shown.
        MainApplication.pref.putString("TIPS_HOME_DATE", null);
        // In-memory flags are reset as well, so suggestions and tips are inserted again on the new
        // home screen.
        DataSingleton.suggestionsInserted = false;
        DataSingleton.tipsInserted = false;

        Intent intent = new Intent(context, DrawerActivity.class);
        // makeRestartActivityTask adds the new-task and clear-task flags, so every activity in the
        // old task is removed before this one starts.
        intent = Intent.makeRestartActivityTask(intent.getComponent());
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);
        ButterKnife.bind(this);
        // Crash reporting for Java and native code is set up here, before the profile callback
        // later calls Crashlytics.setString.
        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());

        // Account header
        headerResult = new AccountHeaderBuilder()
                .withActivity(this)
                .withSelectionListEnabled(false)
                .withHeaderBackground(R.drawable.header)
                .withOnAccountHeaderListener(new AccountHeader.OnAccountHeaderListener() {
                    @Override
                    public boolean onProfileChanged(View view, IProfile iProfile, boolean current) {
                        Log.d(TAG, "onProfileChanged");
                        // Returning false does not consume the event; the header only logs profile
                        // changes.
                        return false;
                    }
                })
                .withSelectionListEnabledForSingleProfile(false)
                .withSavedInstance(savedInstanceState).build();

        // Create the Drawer
        result = new DrawerBuilder()
                .withActivity(this)
                .withHasStableIds(true)
                .withAccountHeader(headerResult)
                .addDrawerItems(
                        new PrimaryDrawerItem().withName(R.string.activity_discover_home).withIcon(GoogleMaterial.Icon.gmd_explore).withIdentifier(HOME_ID).withSelectable(true),
                        new PrimaryDrawerItem().withName(R.string.activity_discover_profile).withIcon(GoogleMaterial.Icon.gmd_card_travel).withIdentifier(PROFILE_ID).withSelectable(true),
                        new PrimaryDrawerItem().withName(R.string.activity_discover_friends).withIcon(GoogleMaterial.Icon.gmd_group).withIdentifier(FRIENDS_ID).withSelectable(true).withBadgeStyle(new BadgeStyle().withTextColor(Color.WHITE).withColorRes(R.color.md_red_700)),
                        new PrimaryDrawerItem().withName(R.string.activity_discover_notifications).withIcon(GoogleMaterial.Icon.gmd_notifications).withIdentifier(NOTIFICATIONS_ID).withSelectable(true).withBadgeStyle(new BadgeStyle().withTextColor(Color.WHITE).withColorRes(R.color.md_red_700)))
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int i, IDrawerItem iDrawerItem) {
                        if (iDrawerItem != null) {
                            // Reset on every click so that only the share item leads to
                            // startActivity; every other identifier goes to handleFragment.
                            intent = null;
                            switch(iDrawerItem.getIdentifier()){
                                case SHARE_ID:
                                    AnalyticsManager.sendEvent("navigation", "Share", "share_app");
                                    intent = new Intent(Intent.ACTION_SEND);
                                    intent.setType("text/plain");
                                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_subject));
                                    intent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.share_content));
                                    break;
                                default:
                                    handleFragment(iDrawerItem.getIdentifier());
                                    break;
                            }
                            if(intent != null) startActivity(intent);
                        }
                        // Returning false does not consume the click, so the library goes on with
                        // its own handling.
                        return false;
                    }
                })
                .addStickyDrawerItems(
                        new SecondaryDrawerItem().withName(R.string.drawer_item_share).withIcon(GoogleMaterial.Icon.gmd_share).withIdentifier(SHARE_ID).withSetSelected(false))
                .withOnDrawerListener(new Drawer.OnDrawerListener() {
                    @Override
                    public void onDrawerOpened(View drawerView) {
                        // set the count notifications
                        result.updateBadge(FRIENDS_ID, Utils.notificationCounter(new AppPreferences(getApplicationContext()).getNotificationRequestFriend()));
                        result.updateBadge(NOTIFICATIONS_ID, Utils.notificationCounter(new AppPreferences(getApplicationContext()).getNotificationActivities()));
                    }
                    @Override
                    public void onDrawerClosed(View drawerView) {}
                    @Override
                    public void onDrawerSlide(View drawerView, float slideOffset) {}
                })
                .withSavedInstance(savedInstanceState)
                .withShowDrawerOnFirstLaunch(false)
                .build();

        // Cache the drawer item views
        RecyclerViewCacheUtil.getInstance().withCacheSize(3).init(result);

        // Only on first creation; after a recreation the drawer restores its selection from the
        // bundle passed to withSavedInstance.
        if(savedInstanceState == null){
            // A launcher can set this extra to open the friends section instead of home.
            if(getIntent().getBooleanExtra("home_fragment_friends", false)) {
                Log.d(TAG, "HOME_FRAGMENT_FRIENDS");
                result.setSelection(FRIENDS_ID, true);
            }
            else
                result.setSelection(HOME_ID, true);
        }

        // Must run after the header is built, because setOrUpdateProfile reads headerResult.
        retrieveInfoProfile();

        // set the count notifications
        result.updateBadge(FRIENDS_ID, Utils.notificationCounter(new AppPreferences(getApplicationContext()).getNotificationRequestFriend()));

        // get all registrations ids and generate GCM registration
        initNotification();

        // Update notifications counters
        updateRequestNotifications();

        // get all sort of types of contacts, interests and languages and save into local DB
        getTypes();
    }

    /**
     * Builds a new fragment for the chosen section and sends an analytics event. The home fragment
     * is kept: if one tagged "0" exists, it is only shown again. Every other section is rebuilt on
     * each selection: any fragment with its tag is removed and a new one is added. Afterwards home
     * is hidden and the other fragments are detached whenever they are not the chosen one. For
     * example, choosing friends adds a fragment tagged "2" and hides "0"; choosing home then shows
     * "0" again and detaches "2".
     */
    final void handleFragment(int identifier){
        Fragment fragment = null;
        switch (identifier) {
            case HOME_ID:
                fragment = new HomeFragment();
                AnalyticsManager.sendEvent("navigation", "Navigation", "section_home");
                break;
            case PROFILE_ID:
                fragment = new UserProfileFragment();
                AnalyticsManager.sendEvent("navigation", "Navigation", "section_profile");
                break;
            case FRIENDS_ID:
                fragment = new FriendsFragment();
                AnalyticsManager.sendEvent("navigation", "Navigation", "section_friends");
                break;
            case NOTIFICATIONS_ID:
                fragment = new NotificationsFragment();
                AnalyticsManager.sendEvent("navigation", "Navigation", "section_notification_center");
                break;
        }

        // True when no fragment with this tag exists, or for any section other than home; only an
        // existing home fragment takes the show branch.
        if (fragmentManager.findFragmentByTag(String.valueOf(identifier)) == null || identifier != HOME_ID) {
            Log.d(TAG, "add");
            Fragment existing = fragmentManager.findFragmentByTag(String.valueOf(identifier));
            // Removing the old instance first keeps a single fragment per tag in the container.
            if (existing != null) fragmentManager.beginTransaction().remove(existing).commit();
            fragmentManager.beginTransaction().add(R.id.container, fragment, String.valueOf(identifier)).commit();
        } else {
            Log.d(TAG, "show");
            fragmentManager.beginTransaction().show(fragmentManager.findFragmentByTag(String.valueOf(identifier))).commit();
        }
        // Each hide or detach is committed as its own transaction, after the add or show above.
        if (fragmentManager != null && fragmentManager.getFragments() != null) {
            for (Fragment fragment_temp : fragmentManager.getFragments()) {
                if (fragment_temp != null) {
                    if (!fragment_temp.getTag().equals(String.valueOf(identifier))) {
                        // Home is hidden rather than detached so that its view and state survive a
                        // switch to another section.
                        if (fragment_temp.getTag().equals(String.valueOf(HOME_ID))) {
                            fragmentManager.beginTransaction().hide(fragment_temp).commit();
                            Log.d(TAG, "hide");
                        } else {
                            fragmentManager.beginTransaction().detach(fragment_temp).commit();
                            Log.d(TAG, "detach");
                        }
                    }
                }
            }
        }
    }

    private void initNotification(){
        // Reads the stored registrations before starting GCM registration.
        NotificationRegistration.listAll(NotificationRegistration.class);

        initGCM(this);
    }

    private void initGCM(final Context context) {
        Log.d(TAG, "initGCM");
        // Registration is tried only when Play Services check out for this activity.
        if(GcmUtils.checkPlayServices((Activity) context)){
            Log.d(TAG, "checkPlayServices");
            final MyGcmRegistar gcmRegistar = new MyGcmRegistar(context);
            // A new registration is started in the background only when the stored registration id
            // is not valid, so a valid id does not trigger another request on each launch.
            if(!gcmRegistar.isRegistrationIdValid()){
                gcmRegistar.registerInBackground("YOUR_GCM_SENDER_ID");
            }
        }
    }

    /**
     * Fetches the types with the language option set on the client. On success the saved types are
     * replaced on a background thread, so database writes stay off the main thread; on failure
     * only a log line is written and the types saved earlier stay in place.
     */
    private void getTypes() {
        RestClient restClient = new RestClient(this);
        restClient.setIsLanguage().getApiService().getTypes(new Callback<TypesResponse>() {
            @Override
            public void success(final TypesResponse typesResponse, Response response) {
                Log.d(TAG, "getTypes - success");

                AsyncTask<Void, Void, Void> async = new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {
                        if(typesResponse != null && typesResponse.getTypes() != null){
                            // Old rows are erased before saving, so a repeated launch replaces the
                            // types instead of adding a second copy of each.
                            if(TypesUtil.typesAlreadySaved()){
                                TypesUtil.eraseAllTypes();
                            }
                            TypesUtil.saveTypesToDB(typesResponse.getTypes());
                        }
                        return null;
                    }
                };
                async.execute();
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "getTypes - failure");
            }
        });
    }

    /**
     * Starts two independent loads that both end in setOrUpdateProfile: the profile cached in the
     * local database, read on a background thread and applied in onPostExecute, and a fresh
     * profile from the API, which is also saved to the database. Whichever finishes last sets what
     * the header shows.
     */
    private void retrieveInfoProfile() {
        // Try to get the user profile already saved in local DB
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {

            UserInfo userInfo;
            @Override
            protected Void doInBackground(Void... params) {
                // May give null when no profile is saved yet; setOrUpdateProfile then does
                // nothing.
                userInfo = DatabaseHandler.getUserInfos();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                setOrUpdateProfile(userInfo);
            }
        };
        asyncTask.execute();

        // Or ask for update from API
        RestClient restClient = new RestClient(this);
        restClient.getApiService().retreiveProfile(new Callback<GetMeProfileResponse>() {
            @Override
            public void success(GetMeProfileResponse getMeProfileResponse, Response response) {
                Log.d(TAG, "GetProfile - success");
                UserInfo userInfo = PojoToDBConverter.getPojoUser(getMeProfileResponse);
                // The profile is saved before its name is replaced below, so the database keeps a
                // null name while the header receives a blank one.
                DatabaseHandler.saveUserInfos(userInfo);
                // A single space stands in for a missing name in the header and in the generated
                // avatar.
                if(userInfo.getName() == null) userInfo.setName(" ");

                setOrUpdateProfile(userInfo);

                AppPreferences pref = new AppPreferences(getApplicationContext());
                // Activities
                pref.saveNotificationActivities(getMeProfileResponse.getNumUnreadActivities());
                // set current user id to Crashlytics
                Crashlytics.setString("user_id", getMeProfileResponse.getId());

                result.updateBadge(NOTIFICATIONS_ID, Utils.notificationCounter(pref.getNotificationActivities()));
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "GetProfile - failure");
            }
        });
    }

    /**
     * Marks the user profile to be reloaded on the next restart of this activity.
     */
    public static void updateUserInfo() {
        // Static so that another screen can request the reload without a reference to this
        // activity.
        isProfileUpdateRequired = true;
    }

    /**
     * Does nothing when userInfo is null. If the header already has an active profile, its name
     * and icon are changed in place and the header is cleared and set again so it redraws;
     * otherwise a new profile item with PROFILE_ID is made and set as active. The icon is the
     * thumbnail URI when there is one, or else an avatar generated from the name.
     */
    static void setOrUpdateProfile(UserInfo userInfo){
        if(userInfo != null){
            // Set the user name and picture (or a default avatar) on the drawer header profile.
            userProfile = headerResult.getActiveProfile();
            if (userProfile != null) {
                Log.d(TAG, "Update Profile");
                if (userInfo.getPictureThumbnail() != null) {
                    userProfile.withName(userInfo.getName());
                    userProfile.withIcon(Uri.parse(userInfo.getPictureThumbnail()));
                } else {
                    userProfile.withName(userInfo.getName());
                    userProfile.withIcon(new DefaultImageBuilder().getDefaultAvatar(userInfo.getName()));
                }
                Log.d(TAG, "Name : " + userProfile.getName());
                // The header is cleared and the changed profile set again, so that the new name
                // and icon are drawn.
                headerResult.clear();
                headerResult.setActiveProfile(userProfile);
            } else {
                Log.d(TAG, "Set Profile");
                if (userInfo.getPictureThumbnail() != null) {
                    userProfile = new ProfileDrawerItem()
                            .withName(userInfo.getName())
                            .withIcon(Uri.parse(userInfo.getPictureThumbnail()))
                            .withIdentifier(PROFILE_ID);
                } else {
                    userProfile = new ProfileDrawerItem()
                            .withName(userInfo.getName())
                            .withIcon(new DefaultImageBuilder().getDefaultAvatar(userInfo.getName()))
                            .withIdentifier(PROFILE_ID);
                }
                headerResult.setActiveProfile(userProfile);
            }
        }
    }

    /**
     * Fetches the number of pending friend requests, stores it, and updates the friends badge from
     * the stored value; on failure the stored count and the badge stay as they were.
     */
    private void updateRequestNotifications(){
        RestClient restClient = new RestClient(this);
        restClient.getApiService().getFriendRequests(new Callback<GetRequestFriendsResponse>() {
            @Override
            public void success(GetRequestFriendsResponse requestsResponse, Response response) {
                AppPreferences preferences = new AppPreferences(getApplicationContext());
                preferences.saveNotificationRequestFriend(requestsResponse.getCount());
                result.updateBadge(FRIENDS_ID, Utils.notificationCounter(preferences.getNotificationRequestFriend()));
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "onPause");
        super.onPause();
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "onStop");
        super.onStop();
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
        // Play Services are checked again on every resume, not only at creation.
        GcmUtils.checkPlayServices(this);
    }

    @Override
    protected void onRestart() {
        Log.d(TAG, "onRestart");
        super.onRestart();
        // onRestart runs only when the activity comes back after being stopped, so a requested
        // profile reload waits until then.
        if(isProfileUpdateRequired) {
            retrieveInfoProfile();
            isProfileUpdateRequired = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to each fragment held by the manager, in addition to the normal
        // dispatch in super.
        for (Fragment fragment : getSupportFragmentManager().getFragments() ) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        //add the values which need to be saved from the drawer to the bundle
        savedInstanceState = result.saveInstanceState(savedInstanceState);
        //add the values which need to be saved from the accountHeader to the bundle
        savedInstanceState = headerResult.saveInstanceState(savedInstanceState);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press first and is only closed.
        if(result != null && result.isDrawerOpen()){
            result.closeDrawer();
        } else{
            Fragment fragment = fragmentManager.findFragmentByTag(String.valueOf(DrawerActivity.HOME_ID));
            // Only a visible home fragment leads to the exit logic; from any other section, back
            // returns to home.
            if(fragment != null && fragment.isVisible()){
                backTwiceToExit();
            } else {
                //Open home fragment
                result.setSelection(DrawerActivity.HOME_ID);
            }
        }
    }

    /**
     * Two presses within four seconds send the task to the background. For example, with
     * lastBackPressTime at 0, a press at 10000 ms passes 0 < 6000, shows the toast and stores
     * 10000; a press at 12000 fails 10000 < 8000 and moves the task back; a press at 15000 instead
     * passes 10000 < 11000 and shows the toast again.
     */
    private void backTwiceToExit(){
        if (lastBackPressTime < System.currentTimeMillis() - 4000) {
            toast = Toast.makeText(this, R.string.toast_back, Toast.LENGTH_SHORT);
            toast.show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            if (toast != null) {
                toast.cancel();
            }
            // moveTaskToBack keeps the activity alive instead of finishing it, so returning to the
            // app shows the same state.
            moveTaskToBack(true);
        }
    }
}

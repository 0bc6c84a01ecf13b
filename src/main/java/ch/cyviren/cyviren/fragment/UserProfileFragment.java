/*
 * Shows a user's profile: counters for posts, saves and followers, an avatar, a two-tab pager and
 * a main action button styled by relationship. In onActivityCreated it checks whether the host is
 * a DrawerActivity, which means the current user's own profile read from the local database.
 * Otherwise it reads a serialized user from the arguments. It then builds either the real content
 * tabs or placeholder tabs and creates the presenter. The presenter reports back through the
 * UserProfileView callbacks such as showUserInfo and switchToPosts. The presenter must exist
 * before onStart and onResume run, and onResume asks it for a fresh profile each time. Removed
 * posts are deleted on the server only after their undo snackbar is dismissed, taken in order from
 * a shared queue.
 */
package ch.cyviren.cyviren.fragment;

import ch.cyviren.cyviren.utils.C;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.adapter.UserPostsAdapter;
import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.database.DatabaseHandler;
import ch.cyviren.cyviren.event.BusProvider;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.event.UndoItemRemovalEvent;
import ch.cyviren.cyviren.mvp.model.EventModel;
import ch.cyviren.cyviren.mvp.model.UserModel;
import ch.cyviren.cyviren.mvp.presenter.UserProfilePresenter;
import ch.cyviren.cyviren.mvp.view.UserProfileView;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.City;
import ch.cyviren.cyviren.ui.DrawerActivity;
import ch.cyviren.cyviren.utils.DrawableUtil;
import ch.cyviren.cyviren.utils.PluralUtil;
import ch.cyviren.cyviren.utils.PojoToDBConverter;
import ch.cyviren.cyviren.utils.PutPictures;
import ch.cyviren.cyviren.utils.SnackbarUtil;
import ch.cyviren.cyviren.utils.Utils;
import ch.cyviren.cyviren.view.NonSwipeableViewPager;
import ch.cyviren.cyviren.view.smoothscroll.ViewPagerAdapter;
import ch.cyviren.cyviren.view.smoothscroll.ViewPagerRunnableAdapter;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;

import me.henrytao.smoothappbarlayout.SmoothAppBarLayout;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserProfileFragment extends BaseFragment implements
        UserPostsAdapter.OnItemClickListener, UserProfileView {
    static final String TAG = UserProfileFragment.class.getSimpleName();

    /**
     * These view fields are package-private because the generated ViewBinder writes them directly
     * and nulls them on unbind.
     */
    Toolbar toolbar;
    CollapsingToolbarLayout collapsingToolbarLayout;
    ImageView ivAvatar;
    TextView tvSaved;
    TextView tvSavedNumber;
    TextView tvPost;
    TextView tvPostNumber;
    TextView tvFollowerNumber;
    TextView tvFollower;

    NonSwipeableViewPager viewPager;
    TabLayout tabLayout;

    CoordinatorLayout coordinator;
    SmoothAppBarLayout smoothAppBarLayout;
    Button btnProfileMain;

    /**
     * Set once in onActivityCreated; it chooses the own-profile path and whether the toolbar shows
     * a drawer icon or a back arrow.
     */
    boolean isParentDrawer;
    /**
     * True when the shown profile belongs to the current user; setBtnProfileMain checks it before
     * any friend state.
     */
    boolean isUser = false;

    /**
     * Kept so onActivityResult can forward city updates to the saves tab. Both stay null when the
     * placeholder tabs are used instead.
     */
    private UserPostsFragment profilePostsFragment;
    private UserCategoriesFragment profileCategoriesFragment;

    /**
     * Created in onActivityCreated; onStart, onResume and every click handler dereference it, so
     * they depend on that order.
     */
    UserProfilePresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // Bound right after inflation so the view fields exist before the collapsing layout and
        // later setup use them.
        View rootView = inflater.inflate(R.layout.fragment_friend_profile, container, false);

        ButterKnife.bind(this, rootView);

        // Turning off the collapsing layout's own title lets the toolbar title set in showUserInfo
        // show instead.
        collapsingToolbarLayout.setTitleEnabled(false);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);

        // The drawer host is taken to mean the signed-in user's own profile; any other host must
        // supply the user in the arguments.
        isParentDrawer = (getActivity() instanceof DrawerActivity);
        Log.d(TAG, "isParentDrawer : " + isParentDrawer);

        // optionMenu reads isParentDrawer, so it has to run after the check above.
        optionMenu();
        toolbar.inflateMenu(R.menu.menu_event);

        UserModel userModel;
        if (isParentDrawer) {
            // The own profile comes from the local database record converted to a UserModel, and
            // it always gets the full tabs.
            userModel = PojoToDBConverter.getPojoUser(DatabaseHandler.getUserInfos());
            isUser = true;
            AnalyticsManager.sendScreenView("profile");

            setupViewPager(userModel);
        } else {
            // Any non-drawer host must pass a "friend_model" argument; without arguments
            // getArguments() returns null and this line throws.
            userModel = (UserModel) getArguments().getSerializable("friend_model");

            // Opening your own profile from another screen still counts as the user, so the button
            // shows the edit state.
            isUser = DatabaseHandler.isUser(userModel.getId());
            if (isUser)
                AnalyticsManager.sendScreenView("profile");
            else
                Utils.NotificationCheckAndUpdate(getContext(), getArguments().getString("activity_id"));

            // Content tabs are built only for a friend or a public profile; any other profile gets
            // placeholder tabs that cannot be used.
            if (userModel.getIsFriend() || userModel.getIsPublic()) {
                setupViewPager(userModel);
            } else {
                voidSetupNotFriend();
            }
        }

        // The presenter starts from the same model that shaped the tabs, before the first server
        // refresh.
        presenter = new UserProfilePresenter(getContext(), userModel, this);

        // The first button state comes from the local or passed model; showUserInfo restyles it
        // once the presenter delivers a profile.
        setBtnProfileMain(userModel);
    }

    @Override
    public void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();

        presenter.onResume();

        // Requested on every resume, so the counters and button catch up after the user comes back
        // from another screen.
        presenter.getProfile();
    }

    @Override public void onPause() {
        Log.d(TAG, "onPause");
        super.onPause();
        presenter.onStop();
    }

    @Override public void onStop() {
        Log.d(TAG, "onStop");
        super.onStop();
    }

    /**
     * Both child fragments receive the same user under "friend_model". Posts go in at index 0 and
     * saves at index 1, and switchToPosts and switchToBookmarks rely on that order.
     */
    private void setupViewPager(UserModel user) {
        Log.d(TAG, "setupViewPager");

        profilePostsFragment = new UserPostsFragment();
        Bundle profileBundle = new Bundle();
        profileBundle.putSerializable("friend_model", user);
        profilePostsFragment.setArguments(profileBundle);

        profileCategoriesFragment = new UserCategoriesFragment();
        Bundle savedBundle = new Bundle();
        savedBundle.putSerializable("friend_model", user);
        profileCategoriesFragment.setArguments(savedBundle);

        // The child fragment manager is used because the pages are nested inside this fragment.
        ViewPagerRunnableAdapter adapter = new ViewPagerRunnableAdapter(getChildFragmentManager());
        adapter.addFragment(profilePostsFragment, getContext().getResources().getString(R.string.profile_posts));
        adapter.addFragment(profileCategoriesFragment, getContext().getResources().getString(R.string.profile_saves));
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        // The loop expects the tab layout's first child to be the strip holding one view per tab;
        // it attaches touch listeners only for analytics.
        LinearLayout vg = (LinearLayout) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            // A final copy of j lets each anonymous listener know its own tab.
            final int index = j;
            View vgTab = vg.getChildAt(j);
            vgTab.setOnTouchListener(new View.OnTouchListener() {
                                         @Override
                                         public boolean onTouch(View v, MotionEvent event) {
                                             // Logging only on ACTION_UP records one event per
                                             // tap. Returning false leaves the touch to the tab,
                                             // so selection still works.
                                             if (event != null && event.getAction() == MotionEvent.ACTION_UP) {
                                                 if (index == 0) {
                                                     AnalyticsManager.sendEvent("profile",  "User", "profile_memory");
                                                 } else if (index == 1) {
                                                     AnalyticsManager.sendEvent("profile",  "User", "profile_category");
                                                 }
                                             }
                                             return false;
                                         }
                                     }
            );
        }
    }

    /**
     * Builds the same two titled tabs around placeholder fragments. The transparent indicator and
     * equal selected and unselected text colours make no tab look selected.
     */
    private void voidSetupNotFriend() {
        FollowUserTipFragment mFollowUserTipFragmentGetPost = new FollowUserTipFragment();
        FollowUserTipFragment mFollowUserTipFragmentGetSave = new FollowUserTipFragment();

        ViewPagerAdapter adapter = new ViewPagerRunnableAdapter(getChildFragmentManager());
        adapter.addFragment(mFollowUserTipFragmentGetPost, getContext().getResources().getString(R.string.profile_posts));
        adapter.addFragment(mFollowUserTipFragmentGetSave, getContext().getResources().getString(R.string.profile_saves));
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        tabLayout.setTabTextColors(ContextCompat.getColor(getContext(), R.color.subtitleDark),
                ContextCompat.getColor(getContext(), R.color.subtitleDark));

        // Tabs stay inert while the profile is not visible
        LinearLayout vg = (LinearLayout) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            View vgTab = vg.getChildAt(j);
            vgTab.setOnTouchListener(new View.OnTouchListener() {
                                         @Override
                                         public boolean onTouch(View v, MotionEvent event) {
                                             // Consuming every event, ACTION_UP included, keeps
                                             // the tab's own click handling from running.
                                             return true;
                                         }
                                     }
            );
        }
    }

    /**
     * With a drawer host the navigation icon opens the drawer through DrawerActivity.result;
     * otherwise it behaves like the system back action.
     */
    private void optionMenu() {

        if (isParentDrawer) {
            toolbar.setNavigationIcon(DrawableUtil.getBurgerMenu(getContext(), R.color.white));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DrawerActivity.result.openDrawer();
                }
            });
        } else {
            toolbar.setNavigationIcon(DrawableUtil.getArrowBack(getContext(), R.color.white));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
        }

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Log.d(TAG, "onMenuItemClick " + item.getTitle());

                switch (item.getItemId()) {
                    case R.id.action_info:
                        // Looks up the view that shows the info menu item in the activity, so the
                        // presenter gets an anchor view for the info action.
                        View v = getActivity().findViewById(R.id.action_info);
                        presenter.actionInfoClick(v);
                        break;
                    case R.id.action_share_url_send :
                        AnalyticsManager.sendEvent("home", "Share", "profile_share_url_send");

                        // Sharing and copying happen only when the profile has a hash URL; getUser
                        // reads it from the presenter, so it reflects the latest loaded profile.
                        if (getUser().getHashUrl() != null) {
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, getUser().getHashUrl());
                            startActivity(sendIntent);
                        }

                        break;

                    case R.id.action_share_url_copy :
                        AnalyticsManager.sendEvent("home", "Share", "profile_share_url_copy");

                        if (getUser().getHashUrl() != null) {
                            ClipboardManager clipboard = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                            // "Cyviren" is only the clip's label; the copied text is the hash URL.
                            ClipData clip = ClipData.newPlainText("Cyviren", getUser().getHashUrl());
                            clipboard.setPrimaryClip(clip);

                            showToast(R.string.share_url_copy);
                        }

                        break;

                    default:
                        break;
                }
                // Returning true marks every item as handled, unknown ids included.
                return true;
            }
        });
    }

    /**
     * Wired by the ViewBinder; the presenter decides what the main button does for the current
     * relationship.
     */
    void onProfileMainClick(){
        presenter.performMainAction();
    }

    /**
     * States are checked in order: own profile, friend, request pending, then add. For example, a
     * non-friend with a pending request matches the third branch and gets the pending label, the
     * clock icon and no clicks. Each branch sets the label in upper case and a 16dp icon tinted
     * like the text.
     */
    private void  setBtnProfileMain(UserModel userModel) {

        if (isUser) {
            btnProfileMain.setText(getString(R.string.btn_profile_edit).toUpperCase());
            btnProfileMain.setTextColor(ContextCompat.getColor(getContext(), R.color.btnTextLight));
            btnProfileMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_button_light));

            btnProfileMain.setCompoundDrawablesWithIntrinsicBounds(new IconicsDrawable(getContext())
                    .icon(GoogleMaterial.Icon.gmd_build)
                    .color(ContextCompat.getColor(getContext(), R.color.btnTextLight))
                    .sizeDp(16), null, null, null);

            btnProfileMain.setClickable(true);
        }  else if (userModel.getIsFriend()) {
            btnProfileMain.setText(getString(R.string.btn_profile_friend).toUpperCase());
            btnProfileMain.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            btnProfileMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_button_default));

            btnProfileMain.setCompoundDrawablesWithIntrinsicBounds(new IconicsDrawable(getContext())
                    .icon(GoogleMaterial.Icon.gmd_done)
                    .color(ContextCompat.getColor(getContext(), R.color.white))
                    .sizeDp(16), null, null, null);

            btnProfileMain.setClickable(true);

        } else if (userModel.getRequested()) {
            btnProfileMain.setText(getString(R.string.btn_profile_pending).toUpperCase());
            btnProfileMain.setTextColor(ContextCompat.getColor(getContext(), R.color.btnTextLight));
            btnProfileMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_button_light));

            btnProfileMain.setCompoundDrawablesWithIntrinsicBounds(new IconicsDrawable(getContext())
                    .icon(GoogleMaterial.Icon.gmd_query_builder)
                    .color(ContextCompat.getColor(getContext(), R.color.btnTextLight))
                    .sizeDp(16), null, null, null);

            // While a request is pending the button takes no clicks, so onProfileMainClick cannot
            // send a second request.
            btnProfileMain.setClickable(false);
        } else {
            btnProfileMain.setText(getString(R.string.btn_profile_add).toUpperCase());
            btnProfileMain.setTextColor(ContextCompat.getColor(getContext(), R.color.primary_accent));
            btnProfileMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_button_green));

            btnProfileMain.setCompoundDrawablesWithIntrinsicBounds(new IconicsDrawable(getContext())
                    .icon(GoogleMaterial.Icon.gmd_add)
                    .color(ContextCompat.getColor(getContext(), R.color.primary_accent))
                    .sizeDp(16), null, null, null);

            btnProfileMain.setClickable(true);
        }

        btnProfileMain.setVisibility(View.VISIBLE);
    }

    /**
     * The avatar opens the same info action as the menu item, anchored to the avatar view.
     */
    void onAvatarClick(View v) {
        presenter.actionInfoClick(v);
    }

    void onBubblePostClick() {
        presenter.postsBubbleClick();
    }

    @Override
    public void switchToPosts() {
        // Null when the views are unbound, so a late call from the presenter does nothing; page 0
        // holds the posts fragment.
        if (viewPager != null) {
            viewPager.setCurrentItem(0);
        }
    }

    void onBubbleSavesClick() {
        presenter.bookmarksBubbleClick();
    }

    @Override
    public void switchToBookmarks() {
        if (viewPager != null) {
            // Page 1 holds the saves fragment added second in setupViewPager.
            viewPager.setCurrentItem(1);
        }
    }

    void onBubbleFollowersClick() {
        presenter.followerBubbleClick();
    }

    @Override
    public void showError(RestErrorEvent event,
                          int messageRes,
                          View.OnClickListener listener,
                          int actionRes) {
        // Errors are shown as a snackbar on the coordinator, the same as showErrorExternal.
        showSnackBar(event, coordinator, messageRes, listener, actionRes);
    }

    @Override
    public void showToast(int resId) {
        Toast.makeText(this.getContext() , resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showUserInfo(UserModel user) {
        Context context = getContext();
        // getContext() is null once the fragment is detached, so a profile that arrives late is
        // dropped instead of touching views.
        if (context != null) {
            // Each counter shows a compact number next to a label pluralised for the exact count.
            tvPostNumber.setText(Utils.compactBigNumber(user.getNumPost()));

            String string = PluralUtil.getPostString(context, user.getNumPost());
            tvPost.setText(string);

            tvSavedNumber.setText(Utils.compactBigNumber(user.getNumMem()));
            string = PluralUtil.getSaveString(context, user.getNumMem());
            tvSaved.setText(string);

            tvFollowerNumber.setText(Utils.compactBigNumber(user.getNumFollowers()));

            string = PluralUtil.getFollowersString(context, user.getNumFollowers());
            tvFollower.setText(string);

            toolbar.setTitle(user.getName());
            PutPictures mPutPictures = new PutPictures(context);
            mPutPictures.putFromPicture(user.getImage(), user.getName(), ivAvatar);

            // Restyles the button from the fresh model, so a relationship change on the server
            // shows here.
            setBtnProfileMain(user);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        Log.d(TAG, "onActivityResult " + requestCode + " / " + resultCode);
        // The switch looks at resultCode only and handles one value; requestCode is logged but
        // otherwise unused.
        switch (resultCode) {
            case C.RESULT_UPDATE_CITY :
                Log.d(TAG, "UPDATE CITY");
                // Coordinates arrive as String extras and Double.valueOf parses them; for example
                // "46.5" becomes 46.5, while text that is not a number throws
                // NumberFormatException. A null data intent would throw here too.
                if (((data.getSerializableExtra("longitude") != null)
                        && (data.getSerializableExtra("latitude") != null))) {

                    double latitude = Double.valueOf((String) data.getSerializableExtra("latitude"));
                    double longitude = Double.valueOf((String) data.getSerializableExtra("longitude"));

                    if (profileCategoriesFragment != null) {
                        // Mode 0 filters the saves tab by the chosen coordinates.
                        profileCategoriesFragment.update(
                                0,
                                null,
                                latitude,
                                longitude);
                    }
                } else {
                    if (profileCategoriesFragment != null) {
                        City city = (City) data.getSerializableExtra("city");
                        // Mode 2 filters by the City object and passes -1.0 for both coordinates.
                        profileCategoriesFragment.update(
                                2,
                                city,
                                -1.0,
                                -1.0);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onUpdateListOffset() {
        // Runs after the list offset changes, so the smooth app bar resyncs its scroll position.
        smoothAppBarLayout.syncOffsetDelayed();
    }

    @Override
    public void onUndoFeedback(final EventModel event, final int position) {
        showUndoSnackBar(coordinator,
                R.string.feedback_event_removal,
                R.string.undo, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        UndoItemRemovalEvent eventModel = new UndoItemRemovalEvent(event, position);
                        BusProvider.getEventBus().post(eventModel);
                    }
                }, new Snackbar.Callback() {

                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {

                        // SnackbarUtil.doDismiss decides from the dismiss event whether the
                        // deletion should go ahead; an empty queue means nothing to delete.
                        if (SnackbarUtil.doDismiss(event)
                                && (UserPostsAdapter.deleteIdsQueue.size() != 0)) {
                            // The id is read and then removed at index 0, so ids are processed
                            // oldest first and one per dismissed snackbar. For example, with ids A
                            // then B queued, the first dismissal deletes A.
                            String deleteId = UserPostsAdapter.deleteIdsQueue.get(0);
                            UserPostsAdapter.deleteIdsQueue.remove(0);
                            deleteEvent(deleteId);
                        }
                    }
                });
    }

    @Override
    public void onUpdateMemCount(boolean activate) {
        // The presenter returns the adjusted save count and the header is updated at once, without
        // fetching the profile again.
        int memberCount = presenter.updateMemCount(activate);

        String string = PluralUtil.getSaveString(getContext(), memberCount);
        tvSaved.setText(string);
        tvSavedNumber.setText(Utils.compactBigNumber(memberCount));
    }

    @Override
    public void showErrorExternal(RestErrorEvent event,
                                  int messageRes,
                                  View.OnClickListener listener,
                                  int actionRes) {
        showSnackBar(event, coordinator, messageRes, listener, actionRes);
    }

    @Override
    public void showFeedbackExternal(String message) {
        Snackbar.make(coordinator, message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * These getters go through the presenter, so they work only after onActivityCreated has
     * created it.
     */
    public UserModel getUser() {
        return presenter.getUser();
    }

    public boolean isFriendReqSent() {
        return presenter.getIsFriendRequestSent();
    }

    public boolean isUnfollowSent() {
        return presenter.getIsUnfollowSent();
    }

    /**
     * Sends the delete request to the server. On success presenter.updateProfile refreshes the
     * profile; on failure the error is shown through showError with no action listener.
     */
    final void deleteEvent(String eventId) {
        RestClient restClient = new RestClient(getContext());
        restClient.getApiService().deleteEvent(
                eventId,
                new Callback<String>() {
                    @Override
                    public void success(String s, Response response) {
                        Log.d(TAG, "deleteNote - success");
                        presenter.updateProfile();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.d(TAG, "deleteNote - failure");
                        RestErrorEvent errorEvent = new RestErrorEvent(error);
                        showError(
                                errorEvent,
                                errorEvent.getErrorRes(),
                                null,
                                Snackbar.LENGTH_SHORT);
                    }
                });
    }
}

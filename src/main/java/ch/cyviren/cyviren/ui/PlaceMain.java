/*
 * Shows one place: a collapsing header with cover, logo, name, city, types and savers, above a
 * RecyclerView feed that a PlaceMainPresenter fills through the PlaceMainView callbacks. The place
 * arrives as a serialized intent extra and lives in the place field. The header, save toggle,
 * share menu and uploads all read that field, and handleStateSaved and refreshItems change it in
 * place. onCreate must bind views, build the layout manager and create the presenter before
 * setEmptyAdapter asks for the first page; later pages are requested by the scroll listener. New
 * notes come back through onActivityResult, and their picture is uploaded in two sizes; the
 * full-size result updates the feed item.
 */
package ch.cyviren.cyviren.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.adapter.PlaceMainAdapter;
import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.database.DatabaseHandler;
import ch.cyviren.cyviren.database.TypeInfo;
import ch.cyviren.cyviren.database.UserInfo;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.EventModel;
import ch.cyviren.cyviren.mvp.model.FeedItemModel;
import ch.cyviren.cyviren.mvp.presenter.PlaceMainPresenter;
import ch.cyviren.cyviren.mvp.view.PlaceMainView;
import ch.cyviren.cyviren.rest.ApiService;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.Mem;
import ch.cyviren.cyviren.rest.entities.Picture;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.rest.entities.request.PostPlaceMemorizeRequest;
import ch.cyviren.cyviren.rest.entities.response.PictureResponse;
import ch.cyviren.cyviren.service.DataSingleton;
import ch.cyviren.cyviren.utils.AvatarThumbnails;
import ch.cyviren.cyviren.utils.C;
import ch.cyviren.cyviren.utils.FeedTextInfos;
import ch.cyviren.cyviren.utils.ImageUtils;
import ch.cyviren.cyviren.utils.MoreLoadScrollListener;
import ch.cyviren.cyviren.utils.PlaceUtil;
import ch.cyviren.cyviren.utils.PutPictures;
import ch.cyviren.cyviren.utils.SnackbarUtil;
import ch.cyviren.cyviren.utils.TipUtil;
import ch.cyviren.cyviren.utils.TypesUtil;
import ch.cyviren.cyviren.utils.Utils;
import ch.cyviren.cyviren.widget.Dialogs;

import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.henrytao.smoothappbarlayout.SmoothAppBarLayout;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

/**
 * Serves as its own app bar offset listener, feed row listener and presenter view, so the
 * presenter and adapter call straight back into this activity.
 */
public class PlaceMain extends BaseActivity implements AppBarLayout.OnOffsetChangedListener, PlaceMainAdapter.OnItemClickListener, PlaceMainView {

    final static String TAG = PlaceMain.class.getSimpleName();

    //views
    RecyclerView rvList;
    Toolbar toolbar;

    ImageView ivLogo;
    TextView tvTitle;
    TextView tvSubtitle;
    TextView tvBody;
    ImageView ivCover;
    RelativeLayout rlFooterSavers;
    TextSwitcher tsSaveNumber;
    View vPaperCurl;
    FloatingActionButton fabNote;
    FloatingActionButton fabShare;
    FloatingActionMenu fabMenu;
    CollapsingToolbarLayout collapsingToolbarLayout;
    SmoothAppBarLayout smoothAppBarLayout;
    View mProgress;

    /**
     * True while the collapsed title is showing, so onOffsetChanged clears the title only once
     * after the header starts to expand again.
     */
    boolean isShow = false;
    /**
     * -1 means not measured yet; onOffsetChanged fills it from the app bar on its first call and
     * keeps that value afterwards.
     */
    int scrollRange = -1;

    PlaceMainAdapter mAdapter;
    Place place;

    private LinearLayoutManager mLayoutManager;

    PlaceMainPresenter presenter;

    private List<FeedItemModel> list = new ArrayList<>();

    /**
     * Read from the intent in initHeader and sent with the save request in savePlace; stays null
     * when the opener passed none.
     */
    String referrerUserId = null;

    /**
     * The place travels as a Serializable extra under Object_place. The referrer extra is left out
     * when null, so the later getStringExtra in initHeader returns null.
     */
    public static void startActivity(Context context, Place place, String referrerUserId) {
        Intent intent = new Intent(context, PlaceMain.class);
        intent.putExtra("Object_place", place);
        if (referrerUserId != null) {
            intent.putExtra("referrer_user_id", referrerUserId);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        AnalyticsManager.sendScreenView("place_main");


        setContentView(R.layout.activity_place_main);

        // This must come before any view field is used below, since every view field is null until
        // binding runs.
        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());

        collapsingToolbarLayout.setCollapsedTitleTextColor(getContext().getResources().getColor(android.R.color.white));

        // The app bar's layout height is taken as the expanded header height that onOffsetChanged
        // divides by.
        mParallaxImageHeight = smoothAppBarLayout.getLayoutParams().height;
        smoothAppBarLayout.addOnOffsetChangedListener(this);

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Precondition: the intent carries Object_place. initHeader and setEmptyAdapter below
        // dereference place directly.
        place = (Place) getIntent().getSerializableExtra("Object_place");

        initHeader();

        rvList.setHasFixedSize(true);
        // The layout manager is created before resultListener because its scroll listener is built
        // from it.
        mLayoutManager = new LinearLayoutManager(getContext());
        rvList.setLayoutManager(mLayoutManager);

        resultListener();

        // The presenter must exist before setEmptyAdapter, which immediately asks it for the first
        // feed page.
        presenter = new PlaceMainPresenter(this, this);

        Utils.NotificationCheckAndUpdate(this, getIntent().getStringExtra("activity_id"));

        setEmptyAdapter();
    }

    /**
     * Puts a one-entry list holding null into a first adapter, which stays until showFeedItems
     * replaces the adapter. It then requests the first feed page for this place's id.
     */
    private void setEmptyAdapter() {
        Log.d(TAG, "setEmptyAdapter");
        List<FeedItemModel> list = new ArrayList<>(); //all null items
        list.add(null);
        mAdapter = new PlaceMainAdapter(getContext(), list, place, this);
        rvList.setAdapter(mAdapter);

        presenter.getFeedItems(place.getId());
    }

    private void resultListener() {
        // MoreLoadScrollListener decides from the layout manager when to load more. Each
        // onLoadMore asks the presenter for the next page of this place's feed.
        rvList.addOnScrollListener(new MoreLoadScrollListener(mLayoutManager) {

            @Override
            public void onLoadMore() {
                Log.d(TAG, "onLoadMore");
                presenter.getFeedNextItems(place.getId());
            }
        });
    }

    @Override
    protected void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();
        // The presenter's onStart and onStop run right after the activity's own, pairing the two
        // lifecycles one to one.
        presenter.onStart();
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "onStop");
        super.onStop();
        presenter.onStop();
    }

    /**
     * Runs from onCreate and again from refreshItems, so each step re-applies state from place and
     * overwrites what an earlier run set, including referrerUserId and color.
     */
    private void initHeader() {
        referrerUserId = getIntent().getStringExtra("referrer_user_id");

        TypeInfo type = TypesUtil.getType(TypesUtil.getFirstTypeId(place.getTypesIds()));
        // color combines the place's main color with its first type through PlaceUtil. The FAB
        // colors, the initial toolbar background and every onOffsetChanged call use it.
        color = PlaceUtil.getColor(place.getMainColor(), type);

        if (place.getName() != null) tvTitle.setText(place.getName());
        if ((place.getCity() != null) && (place.getCity().getName() != null))
            tvSubtitle.setText(place.getCity().getName());

        TypesUtil.showTypes(this, place.getTypesIds(), tvBody);

        //cover, logo
        PlaceUtil.setViewColor(ivCover, place.getMainColor(), type);
        new PutPictures(this).putRandomCover(place.getCovers(), ivCover, type);

        String logoUrl = null;
        if ((place.getLogo() != null) && (place.getLogo().getNormal() != null))
            logoUrl = place.getLogo().getNormal();
        new PutPictures(this).putLogo(logoUrl, ivLogo, place.getMainColor(), type, place.getName());

        initPlaceInfo();

        PlaceUtil.setClaimedIcon(this, tvTitle, place.getIsClaimed());

        fabMenu.setMenuButtonColorNormal(color);
        fabMenu.setMenuButtonColorPressed(PlaceUtil.getDarkerColor(color));
        fabNote.setColorNormal(color);
        fabNote.setColorPressed(PlaceUtil.getDarkerColor(color));
        fabShare.setColorNormal(color);
        fabShare.setColorPressed(PlaceUtil.getDarkerColor(color));

        PlaceUtil.setActionBarColor(toolbar, getWindow(), place.getMainColor(), type);
        // The toolbar starts with this color at alpha 0; onOffsetChanged raises the alpha as the
        // header collapses.
        toolbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(0, color));
        // A transparent content scrim keeps the collapsing layout from painting its own color over
        // the toolbar fade.
        collapsingToolbarLayout.setContentScrimColor(getResources().getColor(android.R.color.transparent));

        fabMenu.setClosedOnTouchOutside(true);
    }

    /**
     * Set by initHeader from the place and its first type, and read again by onOffsetChanged on
     * every app bar move.
     */
    int color;

    /**
     * Draws the three saver views from place; handleStateSaved redraws the same three views after
     * a toggle.
     */
    private void initPlaceInfo() {
        //footer
        new AvatarThumbnails(this, place.getMems(), -1).setAvatars(rlFooterSavers);

        //savers number
        PlaceUtil.handleTextSwitcher(this, tsSaveNumber, place.getIsMem(), place.getNumMems());

        //memory icon
        PlaceUtil.handlePaperCurl(this, vPaperCurl, place.getIsMem());
    }

    void onCoverClick() {
        AnalyticsManager.sendEvent("place_main", "Place", "place_main_cover");

        // Each cover's normal and full URLs are copied into a new Picture, so ShowCovers receives
        // a list built here rather than the place's own cover objects. With no covers the list is
        // empty, and null URLs stay null.
        List<Picture> pictureList = new ArrayList<>();

        if (place.getCovers() != null) {
            for (int i = 0; i < place.getCovers().size(); i++) {
                Picture picture = new Picture();
                if (place.getCovers().get(i).getNormal() != null)
                    picture.setNormal(place.getCovers().get(i).getNormal());
                else picture.setNormal(null);
                if (place.getCovers().get(i).getFull() != null)
                    picture.setFull(place.getCovers().get(i).getFull());
                else picture.setFull(null);
                pictureList.add(picture);
            }
        }

        Intent i = new Intent(this, ShowCovers.class);
        i.putExtra("cover_list", (Serializable) pictureList);
        i.putExtra("place_id", place.getId());
        i.putExtra("place_name", place.getName());
        i.putExtra("PLACE_IS_ENABLED", place.getIsEnabled());
        i.putExtra("edit_current_place", true);
        // Only the cover's vertical screen position is passed on, under
        // arg_drawing_start_location.
        int[] screenLocation = new int[2];
        ivCover.getLocationOnScreen(screenLocation);
        i.putExtra("arg_drawing_start_location", screenLocation[1]);
        startActivityForResult(i, C.RESULT_UPDATE_VIEW);
    }

    /**
     * The toggle is applied locally before any request. The flag flips, then handleStateSaved
     * updates counts, cache and views and finally calls savePlace or deletePlace. With no network
     * nothing changes, and a snackbar shows the network message.
     */
    void onPaperCurlClick() {
        if (Utils.isNetworkConnected(this)) {
            place.setIsMem(!place.getIsMem());
            handleStateSaved();

            if (place.getIsMem())
                AnalyticsManager.sendEvent("place_main", "Place", "place_main_bookmark_save");
            else
                AnalyticsManager.sendEvent("place_main", "Place", "place_main_bookmark_delete");
        } else showErrorExternal(null, Utils.getIsNetworkConnectedRes(), null, -1);
    }

    void onSaversClick() {
        // With zero savers the tap does nothing, so PlaceSavers is never opened for an empty list.
        if (place.getNumMems() != 0) {
            AnalyticsManager.sendEvent("place_main", "Place", "place_main_friend_bookmarks");
            PlaceSavers.startActivity(this, place.getName(), place.getId(), place.getMainColor(), TypesUtil.getFirstTypeId(place.getTypesIds()));
        }
    }

    void onInfoClick() {
        AnalyticsManager.sendEvent("place_main", "Place", "place_main_info_header");
        onInfo();
    }

    void onFabNoteClick() {
        fabMenu.close(true);
        Log.d(TAG, "onFabClick");
        AnalyticsManager.sendEvent("place_main", "Memory", "place_main_take_picture");
        Polaroid.startActivity(place, this, findViewById(R.id.fab_note), "POlAROID_TYPE_NOTE");
    }

    void onFabShareClick() {
        fabMenu.close(true);

        // The dialog's which index follows this array. 0 opens ShareFriends with the place, 1
        // sends the hash URL as plain text with ACTION_SEND, and 2 copies the hash URL to the
        // clipboard and shows a toast.
        CharSequence[] items = {getString(R.string.place_main_share), getString(R.string.place_main_menu_share), getString(R.string.place_main_share_url)};
        new MaterialDialog.Builder(this)
                .items(items)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        switch (which) {
                            case 0:
                                AnalyticsManager.sendEvent("place_main", "Share", "place_main_share");

                                Intent i = new Intent(getContext(), ShareFriends.class);
                                i.putExtra("Object_place", place);

                                startActivity(i);
                                break;
                            case 1:
                                AnalyticsManager.sendEvent("place_main", "Share", "place_main_share_url_send", place.getHashUrl());

                                Intent sendIntent = new Intent();
                                sendIntent.setAction(Intent.ACTION_SEND);
                                sendIntent.setType("text/plain");
                                sendIntent.putExtra(Intent.EXTRA_TEXT, place.getHashUrl());
                                startActivity(sendIntent);
                                break;
                            case 2:
                                AnalyticsManager.sendEvent("place_main", "Share", "place_main_share_url_copy", place.getHashUrl());

                                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData clip = ClipData.newPlainText("Cyviren", place.getHashUrl());
                                clipboard.setPrimaryClip(clip);

                                displayToast(getString(R.string.place_main_share_url_copied));
                                break;
                        }
                    }
                })
                .show();
    }

    /**
     * Applies the new saved state in a fixed order: counts and saver list first, then the
     * DataSingleton cache, then the views, and the server call last. The screen therefore changes
     * before the request has any answer.
     */
    private void handleStateSaved() {
        boolean isSaved = place.getIsMem();

        if (isSaved) {
            // Saved: the count always rises by one, but the current user is put first in the
            // savers only when DatabaseHandler returns user info. For example, 3 savers with no
            // user info become a count of 4 with 3 avatars.
            place.setNumMems(place.getNumMems() + 1);
            List<Mem> memList = new ArrayList<>(place.getMems());
            Mem mem = new Mem();
            UserInfo user = DatabaseHandler.getUserInfos();
            if (user != null) {
                mem.setId(user.getUserId());
                mem.setName(user.getName());
                mem.setThumbnail(user.getPictureThumbnail());
                memList.add(0, mem);
                place.setMems(memList);
            }
        } else {
            // Unsaved: the count never drops below zero, and every saver entry whose id matches
            // the current user is removed.
            if (place.getNumMems() >= 1)
                place.setNumMems(place.getNumMems() - 1);
            if (place.getMems().size() >= 1) {
                for (int i = 0; i < place.getMems().size(); i++) {
                    if (DatabaseHandler.isUser(place.getMems().get(i).getId())) {
                        List<Mem> memList = new ArrayList<>(place.getMems());
                        memList.remove(i);
                        place.setMems(memList);
                        // Each removal rebuilds the list and stores it, and i steps back so the
                        // element that shifted into slot i is checked next. With [me, B], the loop
                        // removes me at 0, i goes to -1, then B is checked at 0. The loop bound
                        // re-reads getMems each pass, so it sees the shorter list.
                        i--;
                    }
                }
            }
        }

        // Caching here lets refreshItems restore this saved state without waiting for the server's
        // answer.
        cachePlace(place);

        //switch savers number and paper curl icon
        PlaceUtil.handlePaperCurl(this, vPaperCurl, place.getIsMem());

        PlaceUtil.handleTextSwitcher(this, tsSaveNumber, place.getIsMem(), place.getNumMems());

        new AvatarThumbnails(this, place.getMems(), -1).setAvatars(rlFooterSavers);

        // isSaved was read from the flag before the saver list changed, so the request matches the
        // state the user toggled to.
        if (isSaved) savePlace(place.getId());
        else deletePlace(place.getId());
    }

    /**
     * DataSingleton keeps the copy that refreshItems later reads back with retrievePlace.
     */
    private void cachePlace(Place place) {
        DataSingleton.addPlace(place);
    }

    /**
     * Disabled places get a different menu resource; returning true makes the inflated menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate menu resource file.
        if (place.getIsEnabled()) getMenuInflater().inflate(R.menu.menu_place_bar, menu);
        else getMenuInflater().inflate(R.menu.menu_place_bar_blue, menu);

        // Return true to display menu
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            case R.id.menu_item_edit:
                onEdit();
                break;
            case R.id.menu_item_info:
                AnalyticsManager.sendEvent("place_main", "Place", "place_main_info_button");
                onInfo();
                break;
            case R.id.menu_item_report:
                Dialogs.reportDialog(this, place.getId(), place.getName());
                break;
            // Home goes through onBackPressed, so it acts like the back key rather than opening a
            // parent screen.
            case android.R.id.home:
                super.onBackPressed();
                break;
            default:
                // Unknown ids fall through to the superclass and its result is returned; every
                // handled id returns true.
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    /**
     * Shared by the header info area and the info menu item; only the analytics label differs
     * between the two.
     */
    private void onInfo() {
        Intent i = new Intent(this, PlaceInfo.class);
        i.putExtra("Object_place", place);
        startActivity(i);
    }

    private void onEdit() {
        Intent i = new Intent(this, EditionPlace.class);
        i.putExtra("place_id", place.getId());
        i.putExtra("place_name", place.getName());
        i.putExtra("edit_current_place", true);
        startActivityForResult(i, C.RESULT_UPDATE_VIEW);
    }


    //callbacks
    @Override
    public void showError(RestErrorEvent event, int messageRes, View.OnClickListener listener, int actionRes) {
        // showError and showErrorExternal behave the same here, and both anchor the snackbar on
        // fabMenu.
        showSnackBar(event, fabMenu, messageRes, listener, actionRes);
    }

    @Override
    public void showErrorExternal(RestErrorEvent event, int messageRes, View.OnClickListener listener, int actionRes) {
        showSnackBar(event, fabMenu, messageRes, listener, actionRes);
    }

    @Override
    public void showToast(String message) {
        displayToast(message);
    }

    @Override
    public void showFeedbackExternal(String message) {
        Snackbar.make(fabMenu, message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        // mProgress is switched only here and in hideLoading, between VISIBLE and GONE.
        mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void itemInsertionAnimation() {

    }

    @Override
    public void showFeedItems(List<FeedItemModel> feedItems) {
        // The adapter is rebuilt rather than appended to. The incoming items are copied into the
        // list field, and the caller's list object is then reused and changed as the adapter data.
        // If TipUtil returns no tip ids, a null entry is appended after the feed items. Otherwise
        // the list is cleared and holds only type-4 tip items, one per id. With two ids, the
        // adapter gets exactly two entries and none of the feed items.
        Log.d(TAG, "showFeedItems feed size: " + feedItems.size());

        for (int i = 0; i < feedItems.size(); i++) {
            list.add(feedItems.get(i));
        }

        List<Integer> displayItems = TipUtil.getPlaceTypesToDisplay(place.getIsMem(), feedItems.size());

        if (displayItems.size() == 0) {

            Log.d(TAG, "don't display tips");
            feedItems.add(null);

        } else {

            Log.d(TAG, "display tip");
            feedItems.clear();

            for (int i = 0; i < displayItems.size(); i++) {
                FeedItemModel tip = new FeedItemModel();
                tip.setType(4);
                tip.setTip(displayItems.get(i));
                feedItems.add(tip);
            }
        }

        // This adapter replaces the placeholder from setEmptyAdapter, and showMoreItems adds later
        // pages to it.
        mAdapter = new PlaceMainAdapter(getContext(), feedItems, place, this);
        rvList.setAdapter(mAdapter);

        //no animation on list update
        RecyclerView.ItemAnimator animator = rvList.getItemAnimator();
        // Turning off change animations stops rows from flashing when the adapter updates an item
        // in place.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }

    @Override
    public void showMoreItems(List<FeedItemModel> list) {
        Log.d(TAG, "showMoreItems");

        // A page that arrives while no adapter exists is dropped; onCreate normally sets one
        // through setEmptyAdapter.
        if (mAdapter != null) mAdapter.addItems(list);
    }

    @Override
    public void showNewNote(FeedItemModel feedItem, String imageUri) {
        Log.d(TAG, "insertNewNote");

        // The note is inserted at the top, and its picture upload starts only when an image URI
        // came with it. The list then scrolls to position 0 so the note is visible, and both tips
        // are removed from the adapter.
        if (mAdapter != null) {
            mAdapter.addItemTop(feedItem);
            if (imageUri != null)
                loadPicture(feedItem.getEvent(), imageUri);
            rvList.scrollToPosition(0);

            mAdapter.deleteBothTip();
        }
    }

    @Override
    public void fadeNewNote(FeedItemModel feedItem) {
        Log.d(TAG, "fadeNewNote");
        // Called from uploadPictureToServer once the full-size picture is stored, with a type-5
        // feed item holding the uploaded URL.
        mAdapter.fadeNotePicture(feedItem);
    }

    @Override
    public void refreshItems() {
        Log.d(TAG, "refreshItems");

        // The cached copy is looked up by the current place, and eight of its fields are copied
        // onto this.place instead of replacing the object. Fields not listed here, such as id,
        // logo, enabled flag and hash URL, keep their intent values, and initHeader then redraws
        // the header.
        Place place = DataSingleton.retrievePlace(this.place);
        if (place != null) {
            this.place.setIsMem(place.getIsMem());
            this.place.setMems(place.getMems());
            this.place.setNumMems(place.getNumMems());
            this.place.setCovers(place.getCovers());
            this.place.setMainColor(place.getMainColor());
            this.place.setTypes(place.getTypes());
            this.place.setName(place.getName());
            this.place.setCity(place.getCity());
            initHeader();
        } else {
            Log.d(TAG, "no cached place to display");
        }
    }

    @Override
    public void updateEvent(EventModel eventModel) {
        mAdapter.updateEvent(eventModel);
    }

    @Override
    public Context getContext() {
        return this;
    }


    /**
     * Only delegates; showNewNote calls it only when the image URI is non-null.
     */
    private void loadPicture(EventModel event, String uri) {
        //upload picture
        uploadPicture(event, uri);
    }

    private void savePlace(String placeId) {
        ApiService api = new RestClient(this).getApiService();

        PostPlaceMemorizeRequest request = new PostPlaceMemorizeRequest();
        // The referrer read from the intent goes with every save request, and it is null when none
        // was passed.
        request.setReferrerUserId(referrerUserId);

        api.savePlace(placeId, request, new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                Log.d(TAG, "savePlace - success");
                // Success removes the save tip from the feed and confirms with the place name
                // formatted into the bookmarked string.
                mAdapter.deleteSaveTip();
                showSnackBar(fabMenu, String.format(getResources().getString(R.string.place_info_bookmarked), place.getName()));
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "savePlace - failure");

                // Failure only reports the error; place keeps its toggled state and cached copy.
                RestErrorEvent event = new RestErrorEvent(error);
                showErrorExternal(event, event.getErrorRes(), null, -1);
            }
        });
    }

    private void deletePlace(String placeId) {
        ApiService api = new RestClient(this).getApiService();
        api.deletePlace(placeId, new Callback<String>() {

            @Override
            public void success(String s, Response response) {
                Log.d(TAG, "deletePlace - success");
                showSnackBar(fabMenu, String.format(getResources().getString(R.string.place_info_unbookmarked), place.getName()));
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "deletePlace - failure");

                RestErrorEvent event = new RestErrorEvent(error);
                showErrorExternal(event, event.getErrorRes(), null, -1);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult requestCode: " + requestCode + "/ resultCode: " + resultCode);

        switch (requestCode) {
            case C.RESULT_UPDATE_NOTES:
                // Only result code 2 under RESULT_UPDATE_NOTES is handled. data must then be
                // non-null, and its event and optional image URI become a new feed item through
                // createNewNote.
                if (resultCode == 2) {
                    Log.d(TAG, "RESULT_ADD_NEW_NOTE");
                    createNewNote((EventModel) data.getSerializableExtra("event_model"), data.getStringExtra("send_note_image_uri"));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Undo hands the event and its former position back to the adapter. Once the snackbar is
     * dismissed in a way SnackbarUtil.doDismiss accepts, the head of the adapter's static
     * deleteIdsQueue, the id queued earliest, is removed and deleted on the server. Each dismissal
     * takes exactly one id.
     */
    public void showDeletePostSnackbar(final EventModel eventModel, final int where) {
        Snackbar snackbar = Snackbar
                .make(fabMenu, R.string.feed_item_to_delete, Snackbar.LENGTH_LONG)
                .setAction(R.string.feed_item_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mAdapter.undoEventRemoval(eventModel, where);
                    }
                });
        snackbar.setCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {

                if (SnackbarUtil.doDismiss(event) && (PlaceMainAdapter.deleteIdsQueue.size() != 0)) {
                    String id = PlaceMainAdapter.deleteIdsQueue.get(0);
                    PlaceMainAdapter.deleteIdsQueue.remove(0);
                    deleteEvent(id);
                }
            }
        });
        snackbar.show();
    }

    /**
     * Success only logs; failure shows an error snackbar with no resend action.
     */
    final void deleteEvent(String eventId) {
        ApiService api = new RestClient(this).getApiService();

        api.deleteEvent(eventId, new Callback<String>() {

            @Override
            public void success(String s, Response response) {
                Log.d(TAG, "deleteNote - success");
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "deleteNote - failure");

                RestErrorEvent event = new RestErrorEvent(error);
                showErrorExternal(event, event.getErrorRes(), null, -1);
            }
        });
    }

    private void createNewNote(EventModel event, String imageUri) {
        FeedItemModel feedItem = new FeedItemModel();
        // The feed item type is derived from the event's type through FeedTextInfos before the
        // presenter receives the item.
        feedItem.setType(new FeedTextInfos().getFeedType(event.getType()));
        feedItem.setEvent(event);

        presenter.insertNewNote(feedItem, imageUri);
    }

    final void uploadPictureToServer(final EventModel event, final String signedUrl, final String uri, final boolean isNormalResolution, final String url) {

        File image;
        if (isNormalResolution) image = ImageUtils.resizeImageSquare(getContext(), 720, uri);
        else image = ImageUtils.resizeImageSquare(getContext(), 1080, uri);

        TypedFile typedFile = new TypedFile("application/octet-stream", image);

        RestClient restClient = new RestClient("https://");
        ApiService apiService = restClient.getApiService();

        apiService.uploadPictureToServer(C.getUrlRetrofit(signedUrl), typedFile, new Callback<String>() {

            @Override
            public void success(String s, Response response) {
                Log.d(TAG, "uploadPictureToServer - success");

                // Only the full-size success updates the feed. It sets url as both normal and full
                // picture on the event and passes a type-5 feed item to fadeNewNote, and the
                // earlier setType is overwritten by 5. Normal-size success does nothing further.
                if (!isNormalResolution) {
                    Picture picture = new Picture();
                    picture.setNormal(url);
                    picture.setFull(url);
                    List<Picture> pictures = new ArrayList<>();
                    pictures.add(picture);
                    event.setPictures(pictures);

                    FeedItemModel feedItem = new FeedItemModel();
                    feedItem.setType(new FeedTextInfos().getFeedType(event.getType()));
                    feedItem.setEvent(event);
                    feedItem.setType(5);
                    fadeNewNote(feedItem);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "uploadPicture - failure for Normal size: " + isNormalResolution);

                // The resend action repeats this upload with the same arguments, so the image is
                // resized again from uri.
                showError(new RestErrorEvent(error), R.string.feed_item_send_picture, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uploadPictureToServer(event, signedUrl, uri, isNormalResolution, url);
                    }
                }, R.string.feed_item_resend);
            }
        });
    }

    final void uploadPicture(final EventModel event, final String imageUri) {

        RestClient client = new RestClient(getContext());
        ApiService api = client.getApiService();

        // Asks the server for picture slots for the note's event id. The response carries a signed
        // upload URL and a public URL for each size.
        api.addPictureToNote(event.getId(), new Callback<PictureResponse>() {
            @Override
            public void success(PictureResponse pictureResponse, Response response) {
                Log.d(TAG, "uploadPicture - success");

                if (imageUri != null) {
                    // Both uploads start at once with no ordering between them, so the full-size
                    // callback may run before the normal one. With a null imageUri nothing is
                    // uploaded.
                    uploadPictureToServer(event, pictureResponse.getNormalSigned(), imageUri, true, pictureResponse.getNormal());
                    uploadPictureToServer(event, pictureResponse.getFullSigned(), imageUri, false, pictureResponse.getFull());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "uploadPicture - failure");

                // Resend restarts from the slot request, so both sizes are uploaded again.
                showError(new RestErrorEvent(error), R.string.feed_item_send_picture, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uploadPicture(event, imageUri);
                    }
                }, R.string.feed_item_resend);
            }
        });
    }


    /**
     * Expanded header height in pixels, read from the app bar layout params in onCreate.
     */
    int mParallaxImageHeight;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // Fade the toolbar color in as the header collapses
        float ratio = Math.min(1, (float) offset / (mParallaxImageHeight - Utils.dpToPx(this, 56)));
        toolbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(Math.abs(ratio), color));

        if (scrollRange == -1) scrollRange = appBarLayout.getTotalScrollRange();
        // scrollRange + offset is 0 only at full collapse, when offset equals minus the total
        // range. The title appears there, and isShow makes the first move away clear it just once.
        if (scrollRange + offset == 0) {
            collapsingToolbarLayout.setTitle(place.getName());
            isShow = true;
        } else if (isShow) {
            collapsingToolbarLayout.setTitle("");
            isShow = false;
        }
    }


    //row recycler view listener
    @Override
    public void onHearthEventClick(EventModel event, boolean isLiked) {
        // Heart taps from a row go straight to the presenter with the event and its liked state.
        presenter.onHearthEventClick(event, isLiked);
    }


    //hide bars listener
    @Override
    public void onUpdateListOffset() {
        Log.d(TAG, "onUpdateListOffset");
    }

    @Override
    public void onUndoFeedback(EventModel event, int where) {
        // The row's removal feedback is the undo snackbar. The app bar's offset is then resynced
        // with a delay.
        showDeletePostSnackbar(event, where);
        smoothAppBarLayout.syncOffsetDelayed();
    }

}

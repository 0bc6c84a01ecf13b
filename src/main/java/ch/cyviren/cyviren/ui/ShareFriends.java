/*
 * Lets the user pick friends and send each of them a recommendation of the place, then closes once
 * every send has answered without a failure. onStart asks the presenter for friends once, and
 * showUsers builds the adapter over that list, so rows, taps and send all read the same objects.
 * Row taps and chip deletes go through the presenter's addChip and removeChip, and showChip and
 * hideChip keep the chip bar in step. send sets pendingShares to the number of picks and calls
 * sharePlace for each pick. Each answer, whether from showFeedbackSent or from showError, lowers
 * the counter by one.
 */
package ch.cyviren.cyviren.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.adapter.ShareAdapter;
import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.FriendSearchModel;
import ch.cyviren.cyviren.mvp.model.UserModel;
import ch.cyviren.cyviren.mvp.presenter.SharePresenter;
import ch.cyviren.cyviren.mvp.view.ShareView;
import ch.cyviren.cyviren.rest.entities.Place;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Recommends the place passed under "Object_place" to friends: the user ticks friends (a chip
 * shows each pick) and sends; one recommendation goes out per picked friend.
 */
public class ShareFriends extends BaseActivity implements ShareView, ShareAdapter.OnItemClickListener {

    private static final String TAG = ShareFriends.class.getSimpleName();

    Toolbar toolbar;
    CoordinatorLayout coordinator;
    RecyclerView rvResults;
    View progressBar;
    ViewGroup flChips;
    FloatingActionButton fabShare;

    Place place;
    SharePresenter presenter;
    ShareAdapter mAdapter;

    /**
     * The rows shown, the same list the adapter holds; a picked friend has requested set.
     */
    List<FriendSearchModel> friends = new ArrayList<>();

    /**
     * Recommendations sent and not answered yet, and whether one of them failed.
     */
    int pendingShares;
    boolean shareFailed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        AnalyticsManager.sendScreenView("share_friends");
        setContentView(R.layout.activity_share_friends);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        coordinator = (CoordinatorLayout) findViewById(R.id.coordinator);
        rvResults = (RecyclerView) findViewById(R.id.rvResults);
        progressBar = findViewById(R.id.progressBar);
        flChips = (ViewGroup) findViewById(R.id.flChips);
        fabShare = (FloatingActionButton) findViewById(R.id.fab_share);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The place may be null when the extra is missing. The subtitle is then skipped and send
        // returns without sharing.
        place = (Place) getIntent().getSerializableExtra("Object_place");
        getSupportActionBar().setTitle(R.string.share_friends_title);
        if (place != null && place.getName() != null) {
            getSupportActionBar().setSubtitle(place.getName());
        }

        rvResults.setHasFixedSize(true);
        rvResults.setLayoutManager(new LinearLayoutManager(this));

        fabShare.setImageDrawable(new IconicsDrawable(this)
                .icon(GoogleMaterial.Icon.gmd_send)
                .color(ContextCompat.getColor(this, R.color.white))
                .sizeDp(24));
        fabShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });

        // onStart calls the presenter, and onCreate always runs before onStart, so it exists by
        // then.
        presenter = new SharePresenter(this, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The friends are loaded once; coming back keeps the picks.
        if (mAdapter == null) {
            showLoading();
            presenter.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * The presenter hands over a second copy of the friends; this screen picks from the rows
     * showUsers keeps, so only the count is logged.
     */
    @Override
    public void saveUsers(List<FriendSearchModel> friendSearchModels) {
        Log.d(TAG, "saveUsers " + friendSearchModels.size());
    }

    @Override
    public void showUsers(List<FriendSearchModel> friendSearchModels) {
        hideLoading();
        // The adapter gets this same list, so a pick toggled in a row is already visible when send
        // scans friends.
        friends = friendSearchModels;
        mAdapter = new ShareAdapter(this, friends, this);
        // With no friends, the adapter shows its empty state and the send button is hidden, so
        // send cannot be reached.
        if (friends.isEmpty()) {
            mAdapter.showEmpty();
            fabShare.setVisibility(View.GONE);
        }
        rvResults.setAdapter(mAdapter);
    }

    @Override
    public void showError(RestErrorEvent event, int messageRes, View.OnClickListener listener, int actionRes) {
        hideLoading();
        // An error that arrives while shares are pending counts as one answered share and marks
        // the batch as failed. For example, with 3 sent and the first failing, pending becomes 2,
        // and the two later successes bring it to 0 without finishing. An error with nothing
        // pending, such as a failed friend load, only shows the snackbar.
        if (pendingShares > 0) {
            pendingShares--;
            shareFailed = true;
            if (pendingShares == 0) {
                fabShare.setEnabled(true);
            }
        }
        showSnackBar(event, coordinator, messageRes, listener, actionRes);
    }

    /**
     * Called once per recommendation sent; the screen closes when the last one is answered and
     * none failed.
     */
    @Override
    public void showFeedbackSent(int message) {
        // The guard keeps the counter from going below zero. With 2 picks that both succeed, the
        // first answer moves 2 to 1 and does nothing else, and the second moves 1 to 0, shows the
        // toast and finishes.
        if (pendingShares > 0) {
            pendingShares--;
        }
        if (pendingShares == 0) {
            hideLoading();
            fabShare.setEnabled(true);
            if (!shareFailed) {
                displayToast(message);
                finish();
            }
        }
    }

    @Override
    public void showChip(UserModel model) {
        final UserModel user = model;
        View chip = LayoutInflater.from(this).inflate(R.layout.it_chip_item, flChips, false);
        // The user id is the tag, so hideChip can find this chip again with findViewWithTag. If
        // two chips shared an id, only the first would be found.
        chip.setTag(user.getId());
        ((TextView) chip.findViewById(R.id.tv_chip)).setText(user.getName());
        chip.findViewById(R.id.chip_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the chip unpicks the friend in the list as well.
                mAdapter.updateChip(false, user.getId());
                presenter.removeChip(user);
            }
        });
        // The bar is made visible on each add because hideChip hides it when the last chip goes.
        flChips.addView(chip);
        flChips.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideChip(UserModel model) {
        View chip = flChips.findViewWithTag(model.getId());
        if (chip != null) {
            flChips.removeView(chip);
        }
        // Once the last chip is removed, the bar is hidden so it takes no space above the list.
        if (flChips.getChildCount() == 0) {
            flChips.setVisibility(View.GONE);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * A tapped row has already toggled its pick, so the chip follows the new state.
     */
    @Override
    public void onCategoryClick(View view, int position) {
        // position indexes friends, which is the same list the adapter shows.
        UserModel friend = friends.get(position).getFriend();
        if (friend.getRequested()) {
            presenter.addChip(friend);
        } else {
            presenter.removeChip(friend);
        }
    }

    /**
     * One recommendation per picked friend.
     */
    final void send() {
        List<UserModel> picked = new ArrayList<>();
        for (FriendSearchModel item : friends) {
            // Null rows and rows without a friend are skipped instead of failing the whole send.
            if (item != null && item.getFriend() != null && item.getFriend().getRequested()) {
                picked.add(item.getFriend());
            }
        }
        // With nothing picked, the user gets a hint and no request is made.
        if (picked.isEmpty()) {
            Snackbar.make(coordinator, R.string.share_friends_none_selected, Snackbar.LENGTH_SHORT).show();
            return;
        }
        // A second tap while a batch is still pending is ignored, so no friend gets a duplicate.
        // The button is also disabled below.
        if (place == null || pendingShares > 0) {
            return;
        }
        AnalyticsManager.sendEvent("place_main", "Share", "place_share_send");
        // The counter holds the full total before the first sharePlace call, so each answer, even
        // an early one, decrements a complete count.
        pendingShares = picked.size();
        // This clears a failure left from an earlier batch, which would otherwise stop this batch
        // from finishing.
        shareFailed = false;
        fabShare.setEnabled(false);
        showLoading();
        for (UserModel friend : picked) {
            presenter.sharePlace(place.getId(), friend.getId());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the back key.
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}

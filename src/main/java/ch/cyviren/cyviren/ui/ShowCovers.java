/*
 * Shows a list of pictures, passed in the launching intent, as a three-column grid that opens with
 * a vertical grow-in animation. onCreate binds the views, reads the list and an enabled flag, and
 * builds the grid through setContent. On first creation it waits for the first pre-draw and then
 * runs startIntroAnimation. When that animation ends, the toolbar elevation is restored and
 * animateContent asks the adapter to update its items. A child screen that returns
 * RESULT_UPDATE_INFO for a RESULT_UPDATE_VIEW request makes this activity pass the same result to
 * its caller and finish.
 */
package ch.cyviren.cyviren.ui;

import ch.cyviren.cyviren.utils.C;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.adapter.CoverAdapter;
import ch.cyviren.cyviren.rest.entities.Picture;
import ch.cyviren.cyviren.utils.ScreenSize;
import ch.cyviren.cyviren.view.SpacesItemDecoration;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

public class ShowCovers extends AppCompatActivity {

    private static final String TAG = ShowCovers.class.getSimpleName();
    /**
     * The intent's "cover_list" extra replaces this empty list in onCreate, so the field is null
     * if the extra is absent.
     */
    List<Picture> list = new ArrayList<Picture>();
    CoverAdapter mAdapter;
    Toolbar toolbar;
    LinearLayout contentRoot;
    RecyclerView rvContent;
    boolean isEnabled;
    /**
     * The y position, in the content root's coordinates, from which the grid grows. It comes from
     * the "arg_drawing_start_location" extra and defaults to 0.
     */
    private int drawingStartLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_covers);
        // Fills toolbar, contentRoot and rvContent through the generated binder; every use of
        // those fields below depends on this call.
        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());
        setSupportActionBar(toolbar);

        // Unchecked cast of the serialized extra. setContent handles a null list by skipping the
        // size log and the placeholder.
        list = (List<Picture>) getIntent().getSerializableExtra("cover_list");
        // Read before setContent, because setContent passes isEnabled to the adapter and uses it
        // to add the trailing placeholder.
        isEnabled = getIntent().getBooleanExtra("PLACE_IS_ENABLED", false);

        setContent();

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_activity_cover);
        getSupportActionBar().setElevation(1.0f);

        contentRoot.setBackgroundColor(ContextCompat.getColor(this, android.R.color.black));
        drawingStartLocation = getIntent().getIntExtra("arg_drawing_start_location", 0);

        // On a restored instance no intro animation is scheduled, so animateContent is not called
        // from here.
        if (savedInstanceState == null) {
            contentRoot.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // The listener removes itself first so the animation starts only once.
                            // Returning true lets this first frame draw.
                            contentRoot.getViewTreeObserver().removeOnPreDrawListener(this);
                            startIntroAnimation();
                            return true;
                        }
                    });
        }
     }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
     }

    final void startIntroAnimation() {
        // The toolbar stays flat while the content grows and gets its 8dp elevation back in
        // onAnimationEnd.
        ViewCompat.setElevation(toolbar, 0);
        // The content starts at 10% height, pivoted at drawingStartLocation. With the default of
        // 0, it grows downward from its top edge over 200 ms.
        contentRoot.setScaleY(0.1f);
        contentRoot.setPivotY(drawingStartLocation);
        contentRoot.animate()
                .scaleY(1)
                .setDuration(200)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ViewCompat.setElevation(toolbar, ScreenSize.dpToPx(8));
                        animateContent();
                    }
                })
                .start();

    }

    final void animateContent() {
        // Runs only after the intro animation ends, so the adapter's item update follows the
        // grow-in.
        mAdapter.updateItems();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Passing 0, 0 turns off the window transition, so the screen closes without an exit
        // animation.
        overridePendingTransition(0, 0);

    }

    private void setContent() {
        rvContent.addItemDecoration(new SpacesItemDecoration(2));
        rvContent.setHasFixedSize(true);
        // The grid has three columns; the item decoration above adds spacing between cells.
        GridLayoutManager layoutManager=new GridLayoutManager(this,3);
        rvContent.setLayoutManager(layoutManager);

        mAdapter = new CoverAdapter(this, list, isEnabled);

        if (list != null) {
            Log.d(TAG, "" + list.size());
            // When isEnabled, a null entry is appended to the end of the list after the adapter is
            // built, so the logged size does not count it.
            if(isEnabled)list.add(null);
        }
        rvContent.setAdapter(mAdapter);
        rvContent.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rvContent.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // As soon as the user starts dragging, the adapter's animations are locked;
                // nothing in this activity unlocks them.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mAdapter.setAnimationsLocked(true);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult, result code: "+resultCode+"// request code: "+requestCode);
        switch (requestCode) {
            // Only RESULT_UPDATE_VIEW requests are handled, and only a RESULT_UPDATE_INFO result
            // forwards the result and closes this screen; every other combination is ignored.
            case C.RESULT_UPDATE_VIEW:
                if(resultCode == C.RESULT_UPDATE_INFO) {
                    Log.d(TAG, "RESULT UPDATE INFO");
                    Log.d(TAG, "update infos");
                    setResult(C.RESULT_UPDATE_INFO, new Intent());
                    finish();
                }
                break;
        }
    }
}

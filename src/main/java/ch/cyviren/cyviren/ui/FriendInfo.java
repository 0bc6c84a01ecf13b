/*
 * Activity that shows a user's name, description and website behind a circular reveal animation.
 * startActivity records the centre of the tapped view on screen and opens the screen with no
 * window animation. onCreate styles the toolbar and status bar, fills the texts from the passed
 * UserModel, and either starts the reveal from that point on a first creation or jumps to its end
 * when restored. When the reveal reports state 2, the content is shown and the reveal view is
 * hidden. Back finishes with no transition.
 */
package ch.cyviren.cyviren.ui;

import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.mvp.model.UserModel;
import ch.cyviren.cyviren.utils.DrawableUtil;
import ch.cyviren.cyviren.utils.RevealBackgroundView;
import ch.cyviren.cyviren.utils.Utils;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;

import io.fabric.sdk.android.Fabric;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FriendInfo extends BaseActivity implements RevealBackgroundView.OnStateChangeListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.tvDescriptionBody)
    TextView tvDescriptionBody;

    @Bind(R.id.tvWebsiteUrl)
    TextView tvWebsiteUrl;

    @Bind(R.id.vRevealBackground)
    RevealBackgroundView vRevealBackground;

    @Bind(R.id.rl_container_friend_info)
    View rlContainerFriendInfo;

    static final String TAG = FriendInfo.class.getSimpleName();

    UserModel user;

    /**
     * Adds half the width and height to the view's top-left screen position, so the reveal starts
     * at the view's centre. For example, a 100x40 view at (10, 200) gives (60, 220). Custom
     * animation ids 0, 0 suppress the default opening transition.
     */
    public static void startActivity(UserModel userModel, Context context, View source){
        int[] startingLocation = new int[2];
        source.getLocationOnScreen(startingLocation);
        startingLocation[0] += source.getWidth() / 2;
        startingLocation[1] += source.getHeight() / 2;
        Intent intent = new Intent(context, FriendInfo.class);
        intent.putExtra("friend_model", userModel);
        intent.putExtra("arg_reveal_start_location", startingLocation);
        context.startActivity(intent, ActivityOptions.makeCustomAnimation(context, 0, 0).toBundle());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        AnalyticsManager.sendScreenView("profile_info");
        setContentView(R.layout.friend_info);
        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);

        // From API 21 on, the status bar becomes translucent, so the container is padded down by
        // the status bar height to stay below it.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.m_black));
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            rlContainerFriendInfo.setPadding(0, Utils.getStatusBarHeight(this), 0, 0);
        }

        toolbar.setTitleTextAppearance(this, R.style.MomToolBarFont);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.colorTextPrimary));
        toolbar.setNavigationIcon(DrawableUtil.getClose(this, R.color.colorTextPrimary));
        // A missing extra leaves user null, and setupInfo then falls back on every field.
        user = (UserModel) getIntent().getSerializableExtra("friend_model");
        setupInfo();
        setupRevealBackground(savedInstanceState);
    }

    private void setupRevealBackground(Bundle savedInstanceState) {
        vRevealBackground.setFillPaintColor(0xFAFFFFFF);
        vRevealBackground.setOnStateChangeListener(this);
        // On a fresh start the reveal waits for the first pre-draw, when the view has been laid
        // out, and removes its listener so it starts only once. A restored instance goes straight
        // to the finished frame.
        if (savedInstanceState == null) {
            final int[] startingLocation = getIntent().getIntArrayExtra("arg_reveal_start_location");
            vRevealBackground.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            vRevealBackground.getViewTreeObserver().removeOnPreDrawListener(this);
                            vRevealBackground.startFromLocation(startingLocation);
                            return true;
                        }
                    });
        } else {
            vRevealBackground.setToFinishedFrame();
        }
    }

    @Override
    protected void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }


    @Override
    public void onBackPressed() {

        // Finishing with transition 0, 0 closes the screen without an exit animation, matching the
        // animation-free opening.
        finish();
        overridePendingTransition(0, 0);

    }

    private void setupInfo() {
        // Each field falls back on its own when the user or that value is null: the title becomes
        // "Description", the body shows the no-description label, and the website line is hidden.
        if (user != null && user.getName() != null){
            toolbar.setTitle(user.getName());
        } else {
            toolbar.setTitle("Description");
        }

        if (user != null && user.getDescription() != null) {
            tvDescriptionBody.setText(user.getDescription());
        } else {
            tvDescriptionBody.setText(R.string.lbl_no_description);
        }

        if (user != null && user.getWebsiteUrl() != null) {
            tvWebsiteUrl.setText(Utils.formatWebsite(user.getWebsiteUrl()));

            tvWebsiteUrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        String websiteUrl = user.getWebsiteUrl();
                        Pattern p = Pattern.compile("^(https?:\\/\\/)?([^\\s\\/?#]+)(\\/[^\\s]*)?$");
                        Matcher m = p.matcher(websiteUrl);
                        if (m.matches()) {
                            String scheme = m.group(1);
                            String url = (scheme == null ? "http://" : scheme) + m.group(2) + (m.group(3) != null ? m.group(3) : "");
                            websiteUrl = url;
                        }

                        AnalyticsManager.sendEvent("profile_info", "User", "profile_info_website");
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(websiteUrl)));
                    } catch (ActivityNotFoundException w) {
                        Log.d(TAG, "Unable to open the url");
                    }

                }
            });
        } else {
            tvWebsiteUrl.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "onStop");
        super.onStop();
    }

    @Override
    public void onStateChange(int state) {
        Log.d(TAG, "onStateChange");
        // 2: reveal animation finished
        if (2 == state) {
            // Once the reveal has finished, the real content becomes visible and the reveal view
            // is taken out of layout.
            rlContainerFriendInfo.setVisibility(View.VISIBLE);
            vRevealBackground.setVisibility(View.GONE);
        }
    }
}

/*
 * Onboarding screen with a swipeable pager of image slides, a row of position dots, and buttons
 * that launch the Facebook, email sign-up and sign-in screens. onCreate inflates the layout and
 * lets the generated binder fill the dot row and button fields and wire their clicks. It then
 * builds the slides list, the pager and the dots, in that order. The pager adapter reads the
 * shared slides list for the page count and images, and the page listener reads it for the colour
 * to fade to. A tap counter can open dialogs that switch the REST client between the default
 * server and a custom one.
 */
package ch.cyviren.cyviren.ui.onboarding;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.IntentCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.preferences.AppPreferences;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.utils.Utils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ObjectAnimator;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

public class Intro extends FragmentActivity {
    String TAG = Intro.class.getSimpleName();
    /**
     * Assigned by the generated binder during ButterKnife.bind and cleared by its unbind.
     */
    LinearLayout llDots;
    View btFacebook;
    View btRegister;
    /**
     * Not bound by ButterKnife: initPager assigns it, so it is null until that runs.
     */
    ViewPager mPager;
    protected PagerAdapter mPagerAdapter;
    /**
     * Shared with ScreenSlidePagerAdapter and the page listener, which both index it by page
     * position.
     */
    List<Slide> slides;
    Intent intent;
    /**
     * Time of the last counted tap in fiveClickToServer; starting at 0 makes the first tap always
     * begin a new count.
     */
    private long lastBackPressTime = 0;

    /**
     * Taps counted in the current one-second run; set back to 0 once the dialog opens.
     */
    private long countClick = 0;


    /**
     * Starts Intro as the root of a fresh task and clears the existing activities, then finishes
     * the caller. The context must be an Activity, or the cast throws ClassCastException.
     */
    public static void startActivity(Context context) {
        context.startActivity(Intent.makeRestartActivityTask(new Intent(context, Intro.class)
                .getComponent()));
        ((Activity) context).finish();
    }

    /**
     * Order matters here. The layout must exist before ButterKnife.bind looks up views. The slides
     * must be created and filled before initPager sets the adapter that counts them. initDefault
     * must come after initPager because it sets mPager's background.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());
        AnalyticsManager.sendScreenView("intro");
        slides = new ArrayList<>();
        initStatusBar();
        initSlides();
        initPager();
        initDefault();
        // Runs after binding, because btFacebook and btRegister are null before it.
        Utils.initButton(this, btFacebook, R.drawable.gradient_button_facebook_48m,
                R.string.sign_in_facebook, R.drawable.ic_action_facebook, R.color.color_facebook_button);
        Utils.initButton(this, btRegister, R.drawable.gradient_btn, R.string.sign_up, R.drawable
                .ic_email, R.color.white);
    }

    /**
     * Sets the static FacebookInfo.isComingFromLogIn flag to false before launching FacebookInfo;
     * unlike the other two buttons, no custom transition is applied.
     */
    void onFacebookClick() {
        FacebookInfo.isComingFromLogIn = false;
        intent = new Intent(getApplicationContext(), FacebookInfo.class);
        startActivityForResult(intent, 0);
    }

    /**
     * overridePendingTransition must follow startActivityForResult directly to replace the default
     * animation with the slide-up entry; all three buttons use request code 0.
     */
    void onSignUpClick() {
        AnalyticsManager.sendEvent("intro", "Account", "signup_email");
        intent = new Intent(getApplicationContext(), Registration.class);
        startActivityForResult(intent, 0);
        overridePendingTransition(R.anim.activity_anim_slide_in_up, R.anim
                .activity_anim_no_move_around);
    }

    void onSignInClick() {
        intent = new Intent(getBaseContext(), SignIn.class);
        startActivityForResult(intent, 0);
        overridePendingTransition(R.anim.activity_anim_slide_in_up, R.anim
                .activity_anim_no_move_around);
    }

    @Override
    protected void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();

    }

    /**
     * Wired to taps on the dot row; it only logs.
     */
    void onPagerClick() {
        Log.d(TAG, "onDotsClick");
    }

    /**
     * The window is measured from the previous tap. With lastBackPressTime at 0, a first tap at
     * time t takes the first branch and sets countClick to 1. A tap at t+600 lands in the else
     * branch, raises the count to 2 and shows the dialog. A tap at t+1500 would instead restart
     * the count at 1. Each tap refreshes the timestamp.
     */
    private void fiveClickToServer() {
        Log.d(TAG, "countClick : " + countClick);
        Log.d(TAG, "lastBackPressTime : " + lastBackPressTime);
        // Two taps within a second open a dialog to change the server configuration
        if (lastBackPressTime < (System.currentTimeMillis() - 1000)) {
            countClick = 1;
            lastBackPressTime = System.currentTimeMillis();
        } else {
            countClick = countClick + 1;
            lastBackPressTime = System.currentTimeMillis();
            if (countClick == 2) {
                // List positions map to the switch below: 0 is the default server and 1 is a
                // custom one.
                CharSequence[] options = {"Default server", "Custom server"};
                final RestClient client = new RestClient(getApplicationContext());
                final AppPreferences preferences = new AppPreferences(getApplicationContext());
                new MaterialDialog.Builder(this).items(options)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View view, int which,
                                                    CharSequence text) {
                                switch (which) {
                                    case 0:
                                        // Switches back to the default server, passing an empty
                                        // URL.
                                        client.useCustomServer(false, "");
                                        Toast.makeText(Intro.this, "Default server " +
                                                "enabled", Toast.LENGTH_SHORT).show();
                                        break;
                                    case 1:
                                        // Prefills the stored custom URL, or the scheme prefix
                                        // when none is stored.
                                        String prefill = preferences
                                                .getCustomServerUrl().isEmpty() ? "http://" :
                                                preferences.getCustomServerUrl();
                                        new MaterialDialog.Builder(Intro.this).title
                                                ("Custom Server")
                                                .inputType(InputType.TYPE_TEXT_VARIATION_URI)
                                                .input("", prefill, new MaterialDialog
                                                        .InputCallback() {
                                                    @Override
                                                    public void onInput(MaterialDialog dialog,
                                                                        CharSequence input) {
                                                        // Surrounding whitespace is trimmed before the URL
                                                        // is handed to the client.
                                                        String value = input.toString().trim();
                                                        client.useCustomServer(true, value);
                                                        Toast.makeText(Intro.this, "Custom server " +
                                                                value + " enabled", Toast
                                                                .LENGTH_SHORT).show();
                                                        // The keyboard is hidden in all three callbacks: on
                                                        // input, on dismiss and on cancel.
                                                        Utils.hideHardKeyboard(Intro.this);
                                                    }
                                                })
                                                .dismissListener(new DialogInterface
                                                        .OnDismissListener() {
                                                    @Override
                                                    public void onDismiss(DialogInterface dialogInterface) {
                                                        Log.d(TAG, "dismiss dialog");
                                                        Utils.hideHardKeyboard(Intro.this);
                                                    }
                                                })
                                                .cancelListener(new DialogInterface
                                                        .OnCancelListener() {
                                                    @Override
                                                    public void onCancel(DialogInterface dialogInterface) {
                                                        Log.d(TAG, "cancel dialog");
                                                        Utils.hideHardKeyboard(Intro.this);
                                                    }
                                                })
                                                .positiveText("APPLY")
                                                .negativeText("CANCEL")
                                                .show();
                                        break;
                                }
                            }
                        }).show();
                // With the count back at 0, the next dialog needs two more quick taps: after a
                // third tap the count is only 1.
                countClick = 0;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling super, so back closes this screen.
        finish();
    }

    /**
     * All five slides share color_slide_1, so page changes fade between equal colours. The order
     * of these calls is the page order.
     */
    private void initSlides() {
        addSlide(R.drawable.slide1, R.color.color_slide_1);
        addSlide(R.drawable.slide2, R.color.color_slide_1);
        addSlide(R.drawable.slide3, R.color.color_slide_1);
        addSlide(R.drawable.slide4, R.color.color_slide_1);
        addSlide(R.drawable.slide5, R.color.color_slide_1);
    }

    /**
     * Builds one Slide from a header colour and an image resource ID and appends it, so its index
     * becomes its page position.
     */
    private void addSlide(int drawabe, int colorRessource) {
        slides.add(new Slide(this).setColorHeader(colorRessource).setDrawable(drawabe));
    }

    /**
     * Highlights the dot at index and greys the rest. Every child must be an ImageView, and an
     * index outside the children leaves every dot grey.
     */
    final void selectDot(int index) {
        for (int i = 0; i < llDots.getChildCount(); i++) {
            ImageView imageView = (ImageView) llDots.getChildAt(i);
            if (i != index) {
                imageView.setImageResource(R.drawable.ic_dot_gray);
            } else {
                imageView.setImageResource(R.drawable.ic_dot_blue);
            }
        }
    }

    /**
     * Makes the status bar translucent only on API 21 and above. The second argument is the mask,
     * so only that flag changes.
     */
    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * With no slides it returns before setting a background or adding dots. Otherwise it gives the
     * pager the first slide's colour and adds one dot per slide, with the first one blue. This
     * matches page 0 before any page-selected event fires.
     */
    private void initDefault() {
        if (slides.size() != 0) {
            mPager.setBackgroundResource(slides.get(0).getColorHeader());
        } else {
            return;
        }
        for (int i = 0; i < slides.size(); i++) {
            llDots.addView(getDot());
        }
        for (int i = 0; i < llDots.getChildCount(); i++) {
            ImageView imageView = (ImageView) llDots.getChildAt(i);
            if (i != 0) {
                imageView.setImageResource(R.drawable.ic_dot_gray);
            } else {
                imageView.setImageResource(R.drawable.ic_dot_blue);
            }
        }
    }

    /**
     * Each dot is 8 dp square with 4 dp margins on every side, so it takes 16 dp along the row.
     * Its image is set later by initDefault or selectDot.
     */
    private ImageView getDot() {
        ImageView imageView = new ImageView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Utils.dpToPx(this, 8),
                Utils.dpToPx(this, 8));
        layoutParams.setMargins(Utils.dpToPx(this, 4), Utils.dpToPx(this, 4), Utils
                .dpToPx(this, 4), Utils.dpToPx(this, 4));
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    /**
     * Starts from the pager's current ColorDrawable colour, or from transparent when the
     * background is another drawable or null. colorTo is a resource ID, not a colour value.
     */
    final void fading(int colorTo) {
        int colorFrom = Color.TRANSPARENT;
        if (mPager.getBackground() instanceof ColorDrawable) {
            ColorDrawable cd = (ColorDrawable) mPager.getBackground();
            colorFrom = cd.getColor();
        }
        fadingAnimation(colorTo, mPager, colorFrom);
    }

    /**
     * colorTo is resolved from resources here, while colorFrom is already an ARGB value. The
     * animator calls setBackgroundColor on target through the property name, and ArgbEvaluator
     * blends each channel over 300 ms.
     */
    private void fadingAnimation(int colorTo, Object target, int colorFrom) {
        ObjectAnimator colorFade = ObjectAnimator.ofObject(target, "backgroundColor", new
                ArgbEvaluator(), colorFrom, getResources().getColor(colorTo));
        colorFade.setDuration(300);
        colorFade.start();
    }

    /**
     * The page listener is attached before the adapter. slides must already be filled because the
     * adapter counts them.
     */
    private void initPager() {
        mPager = (ViewPager) findViewById(R.id.pager);
        mPagerAdapter = new ScreenSlidePagerAdapter(this, getSupportFragmentManager());
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Fades to the new page's header colour and moves the highlight; position indexes
                // slides because they share the pager's order.
                fading(slides.get(position).getColorHeader());
                selectDot(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mPager.setAdapter(mPagerAdapter);
    }
}

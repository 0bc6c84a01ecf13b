/*
 * Shows an event's first picture full screen, with the place name and event text laid over it.
 * onCreate reads the event and place name from the launching intent and fills the text views. When
 * a full-size URL exists, it loads the picture with Universal Image Loader and keeps the spinner
 * visible until the load ends. Each tap on the picture slides the text panel out or back in, and
 * isTextVisible records which way the next tap goes.
 */
package ch.cyviren.cyviren.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.TextView;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.mvp.model.EventModel;
import ch.cyviren.cyviren.rest.entities.Picture;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.view.AngleTextView;
import ch.cyviren.cyviren.view.TintedProgressBar;
import ch.cyviren.cyviren.view.TouchImageView;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import io.fabric.sdk.android.Fabric;

public class NotePictureDetail extends AppCompatActivity {
    private static final String TAG = NotePictureDetail.class.getSimpleName();

    /**
     * Shared by all instances: the text leaves with acceleration and returns with deceleration.
     */
    private static final Interpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator();
    private static final Interpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();

    TouchImageView ivPicture;
    TextView tvPlaceName;
    AngleTextView tvComment;
    View textContent;
    TintedProgressBar progressBar;

    Place place;
    Picture picture;
    /**
     * True while the text panel sits at its layout position; set in onCreate and flipped on each
     * toggle.
     */
    boolean isTextVisible;

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        getSupportActionBar().hide();

        setContentView(R.layout.activity_picture_detail);
        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());


        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.BLACK);
        }

        isTextVisible = true;

        // The spinner is shown before any loading and is hidden on each branch below that has
        // nothing to load.
        progressBar.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        // The caller must put an EventModel under "event_model", because it is used without a null
        // check.
        EventModel eventModel = (EventModel) intent.getSerializableExtra("event_model");
        String placeName = intent.getStringExtra("place_name");
        String placeId = intent.getStringExtra("place_id");


        tvPlaceName.setText(placeName);
        String content = eventModel.getContent();
        // Null content hides the comment view, so it takes no space; any non-null text, even an
        // empty one, is shown.
        if (content != null) {
            tvComment.setVisibility(View.VISIBLE);
            tvComment.setText(content);
        } else {
            tvComment.setVisibility(View.GONE);
        }

        // Only the first picture is used, and only when the list is non-null and non-empty and
        // that picture has a full-size URL.
        if (eventModel.getPictures() != null && eventModel.getPictures().size() != 0) {
            if (eventModel.getPictures().get(0).getFull() != null) {

                picture = eventModel.getPictures().get(0);

                ImageLoader imageLoader = ImageLoader.getInstance(); // Get singleton instance
                imageLoader.init(ImageLoaderConfiguration.createDefault(this));
                // The view is black while loading and shows the grey camera icon for an empty URI
                // or a failed load. The image is cached in memory but not on disk.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(android.R.color.black)
                        .showImageForEmptyUri(R.drawable.ic_camera_grey)
                        .showImageOnFail(R.drawable.ic_camera_grey)
                        .cacheInMemory(true)
                        .cacheOnDisk(false)
                        .build();

                // Load image, decode it to Bitmap and display Bitmap in ImageView (or any other view
                //  which implements ImageAware interface)
                imageLoader.displayImage(picture.getFull(), ivPicture, options, new SimpleImageLoadingListener() {

                    // The listener keeps the spinner in step with the load: shown when it starts,
                    // hidden on both failure and completion.
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        progressBar.setVisibility(View.GONE);
                    }
                });


            } else {
                progressBar.setVisibility(View.GONE);
            }
        } else {
            progressBar.setVisibility(View.GONE);
        }

        ivPicture.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {

            public void onMove() {

                PointF point = ivPicture.getScrollPosition();
                RectF rect = ivPicture.getZoomedRect();
                float currentZoom = ivPicture.getCurrentZoom();
                boolean isZoomed = ivPicture.isZoomed();
            }

        });

        ivPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toogleText();
            }
        });
    }

    /**
     * The flag flips right after the animation starts. A tap during the 150 ms slide starts a new
     * translationY animation on the same view, which replaces the running one, so the panel
     * reverses from its current offset.
     */
    final void toogleText() {
        if (isTextVisible) {
            animateTextOutside();
        } else {
            animateTextInside();
        }

        isTextVisible = !isTextVisible;
    }

    private void animateTextOutside() {
        // Moves the panel down by its own height, for example 240 pixels for a 240-pixel panel,
        // accelerating over 150 ms.
        textContent.animate().translationY(textContent.getHeight()).setDuration(150).setInterpolator(ACCELERATE_INTERPOLATOR).start();
    }

    private void animateTextInside() {
        // Brings the panel back to translation 0, its layout position, decelerating over 150 ms.
        textContent.animate().translationY(0).setDuration(150).setInterpolator(DECELERATE_INTERPOLATOR).start();
    }


}

/*
 * Shows one picture full screen in a zoomable TouchImageView. Depending on the offline flag in the
 * launching intent, the picture comes either through Picasso or from a local Uri.
 */
package ch.cyviren.cyviren.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ImageView;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.view.TouchImageView;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.squareup.picasso.Picasso;

import io.fabric.sdk.android.Fabric;

public class PictureDetail extends AppCompatActivity {
	private static final String TAG = PictureDetail.class.getSimpleName();

	@Override
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.d(TAG, "onCreate");

		// With the action bar hidden and a black status bar on API 21 and up, the image fills the
		// window against a dark frame.
		getSupportActionBar().hide();
		setContentView(R.layout.activity_picture_detail);
		Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			getWindow().setStatusBarColor(Color.BLACK);

		final TouchImageView view = (TouchImageView) findViewById(R.id.imageView);

		Intent datta = getIntent();
		String picture = datta.getStringExtra("picture_gallery");

		// The flag defaults to false, so an intent without it is treated as a Picasso-loaded
		// picture.
		boolean isOffline = datta.getBooleanExtra("picture_gallery_offline", false);

		if (!isOffline) {
			// Picasso shows default_placeholder if loading fails.
			Picasso.with(this).load(picture).error(R.drawable.default_placeholder).into(view);
		} else {
			// The offline branch parses the string as a local Uri and sets CENTER_CROP. When the
			// extra is absent, nothing is shown.
			if (picture != null) {
				Uri uri = Uri.parse(picture);
				view.setImageURI(uri);
				view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
		}

		view.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
			@Override
			public void onMove() {
				view.getScrollPosition();
				view.getZoomedRect();
				view.getCurrentZoom();
				view.isZoomed();
			}
		});

	}
}

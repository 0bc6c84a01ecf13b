/*
 * Runs a square camera screen on top of CameraFragment, with tap-to-focus, a flash toggle, a
 * shutter flash, gallery picking and a validation step. onCreate installs MyCameraHost before
 * onCreateView asks the library for its preview view and places it into frame. A shot starts in
 * onTakePhotoClick, or in onAutoFocus if focusing was still running. The library then calls
 * saveImage, which shows the photo and merges compression with the onValidationClick subject, so
 * SendNote opens only after both finish. The POLAROID_TYPE intent extra decides whether validation
 * leads to SendNote, to Validation or back to the caller.
 */
package ch.cyviren.cyviren.fragment;

import ch.cyviren.cyviren.utils.C;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.ui.Polaroid;
import ch.cyviren.cyviren.ui.SendNote;
import ch.cyviren.cyviren.ui.onboarding.Validation;
import ch.cyviren.cyviren.utils.FadeUtil;
import ch.cyviren.cyviren.utils.ImageUtils;
import ch.cyviren.cyviren.utils.PictureGalleryUtils;
import ch.cyviren.cyviren.utils.PictureHandler;
import ch.cyviren.cyviren.utils.Utils;
import ch.cyviren.cyviren.view.SquareFrameLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.commonsware.cwac.camera.CameraFragment;
import com.commonsware.cwac.camera.CameraUtils;
import com.commonsware.cwac.camera.PictureTransaction;
import com.commonsware.cwac.camera.SimpleCameraHost;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.io.File;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class PolaroidCamera2Fragment extends CameraFragment{

	static final String TAG = PolaroidCamera2Fragment.class.getSimpleName();

	/**
	 * Passed to updateState to pick the panel slide animations and whether ivTakenPhoto shows.
	 */
	private static final int STATE_TAKE_PHOTO=0;
	private static final int STATE_SETUP_PHOTO=1;

	private static final Interpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator();
	private static final Interpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();

	/**
	 * Set by onFocus and cleared in onAutoFocus. While it is true, onTakePhotoClick only sets
	 * takePictureWaitAutofocus, and onAutoFocus then takes the deferred shot.
	 */
	boolean isFocusing=false;
	boolean takePictureWaitAutofocus = false;
	/**
	 * Filled by adjustPreviewParameters when the preview is set up, and applied to a picture only
	 * while flashOn is true.
	 */
	String flashMode=null;
	boolean flashOn=false;
	boolean showFlashButton=false;

	View cameraView;
	SquareFrameLayout frame;
	View vShutter;
	ImageView ivTakenPhoto;
	ViewSwitcher vUpperPanel;
	ViewSwitcher vLowerPanel;
	Button btnTakePhoto;
	ImageButton ibQuitTop;
	ImageButton ibQuit;
	TextView btSkip;
	ImageView ivFocusCircle;
	ImageView ivFlash;

	boolean pendingIntro;

	String imageUri;
	float imageRatio;

	/**
	 * Static, so the listener from the latest newInstance call serves every instance of this
	 * fragment.
	 */
	static OnItemClickListener mListener;
	boolean isProfile;
	boolean useFrontFacingCamera;
	private static final String KEY_USE_FRONT_CAMERA="KEY_USE_FRONT_CAMERA";
	boolean isOnboarding;
	boolean isNote;
	boolean isCamera;
	MaterialDialog loadingSpinner;
	/**
	 * Never emits an item. It only completes in onNextStepRequired, which is what lets the merged
	 * stream in saveImage complete.
	 */
	Subject<Object, Object> onValidationClick=new SerializedSubject<>(PublishSubject.create());
	/**
	 * Chosen in onCreateView and returned by getPhotoPath, so the library writes the photo to this
	 * file.
	 */
	File cameraFile;

	/**
	 * The camera choice goes into the arguments bundle, where onCreateView reads it back.
	 */
	public static PolaroidCamera2Fragment newInstance(boolean useFrontCamera, OnItemClickListener listener) {
		mListener = listener;
		PolaroidCamera2Fragment fragment = new PolaroidCamera2Fragment();
		Bundle args = new Bundle();
		args.putBoolean(KEY_USE_FRONT_CAMERA, useFrontCamera);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * onRotateClick passes the negated facing, while onReTakeClick passes the current one
	 * unchanged.
	 */
	public interface OnItemClickListener{
		void onCameraSwitched(boolean useFrontCamera);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		Log.d(TAG, "onCreateView");

		//root
		View rootView =  inflater.inflate(R.layout.fragment_camera,container,false);

		// Must run before any bound field is used below, since each of them is null until binding.
		ButterKnife.bind(this, rootView);


		// Assumes the fragment came from newInstance; without arguments getArguments() is null and
		// this call throws.
		useFrontFacingCamera = getArguments().getBoolean(KEY_USE_FRONT_CAMERA);
		if(useFrontFacingCamera){
			showFlashButton=false;
		}else{
			showFlashButton=true;
		}

		// Each of these checks calls equals on the extra, so the activity's intent must carry
		// POLAROID_TYPE or they throw a NullPointerException. The registration type counts as both
		// a profile and onboarding.
		isProfile = getActivity().getIntent().getStringExtra("POLAROID_TYPE").equals("POlAROID_TYPE_PROFILE")
				|| getActivity().getIntent().getStringExtra("POLAROID_TYPE").equals("POlAROID_TYPE_PROFILE_REGISTRATION");

		isOnboarding = getActivity().getIntent().getStringExtra("POLAROID_TYPE").equals("POlAROID_TYPE_PROFILE_REGISTRATION");
		isNote = getActivity().getIntent().getStringExtra("POLAROID_TYPE").equals("POlAROID_TYPE_NOTE");

		//skip button
		if(isOnboarding){
			btSkip.setVisibility(View.VISIBLE);
			ibQuitTop.setVisibility(View.GONE);
			ibQuit.setVisibility(View.GONE);
		}

		// Starts in take-photo mode, which also hides ivTakenPhoto after a 400 ms delay.
		updateState(STATE_TAKE_PHOTO);

		if(isProfile){
			cameraFile = PictureHandler.getProfilePictureUri();
		}else{
			cameraFile = PictureHandler.getNewFileStringUri();
		}

		//animate top and lower panels
		vUpperPanel.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				Log.d(TAG, "onPreDraw ");
				vUpperPanel.getViewTreeObserver().removeOnPreDrawListener(this);
				pendingIntro = true;
				vUpperPanel.setTranslationY(-vUpperPanel.getHeight());
				vLowerPanel.setTranslationY(vLowerPanel.getHeight());
				intro();
				return true;
			}
		});

		showFocusArea();

		// Replaces the bound view with the library's preview. Index 0 puts it first among frame's
		// children, drawn beneath the others.
		cameraView = super.onCreateView(inflater, container, savedInstanceState);

		frame.addView(cameraView,0);

		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		Log.d(TAG, "onCreate");

		super.onCreate(savedInstanceState);

		// The host must be set here because onCreateView calls super.onCreateView, which needs it.
		// The Builder wraps MyCameraHost with full-bleed preview and single-shot mode.
		setHost(new SimpleCameraHost.Builder(new MyCameraHost(getActivity()))
				.useFullBleedPreview(true)
				.useSingleShotMode(true)
				.build());
	}

	@Override
	public void onResume() {
		Log.d(TAG, "onResume");
		super.onResume();
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Log.d(TAG, "onViewCreated");
		super.onViewCreated(view, savedInstanceState);
	}


	/**
	 * pendingIntro is set true by onPreDraw just before the call, so the panel and flash intro
	 * runs on that path.
	 */
	final void intro() {
		Log.d(TAG, "intro");
		//show camera view
		frame.setVisibility(View.VISIBLE);

		if (pendingIntro) {
			startIntroAnimation();
		}
	}

	/**
	 * The in/out animations set here take effect on the ViewSwitchers' next showNext. The
	 * take-photo branch hides the photo through a Handler posted on the calling thread's looper.
	 */
	private void updateState(int state) {
		if (state == STATE_TAKE_PHOTO) {
			vUpperPanel.setInAnimation(getActivity(), R.anim.slide_up2);
			vLowerPanel.setInAnimation(getActivity(), R.anim.slide_up2);
			vUpperPanel.setOutAnimation(getActivity(), R.anim.slide_down2);
			vLowerPanel.setOutAnimation(getActivity(), R.anim.slide_down2);

			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					ivTakenPhoto.setVisibility(View.GONE);
				}
			},400);
		} else if (state == STATE_SETUP_PHOTO) {
			vUpperPanel.setInAnimation(getActivity(), R.anim.slide_up1);
			vLowerPanel.setInAnimation(getActivity(), R.anim.slide_up1);
			vUpperPanel.setOutAnimation(getActivity(), R.anim.slide_down1);
			vLowerPanel.setOutAnimation(getActivity(), R.anim.slide_down1);

			ivTakenPhoto.setVisibility(View.VISIBLE);
		}
	}

	public void onRotateClick() {
		mListener.onCameraSwitched(!useFrontFacingCamera);
	}

	/**
	 * A null cameraView makes the tap do nothing. If autofocus is still running, the shot is only
	 * flagged and taken in onAutoFocus. Otherwise the picture is taken now, with flash only when
	 * flashOn, and the button is disabled to block a second shot.
	 */
	public void onTakePhotoClick() {
		//take picture
		if (cameraView != null) {
			if(isFocusing){
				takePictureWaitAutofocus = true;
			}else {

				if (isNote) {
					AnalyticsManager.sendEvent("polaroid", "Memories","polaroid_take_picture", "camera");
				}

				takePictureWaitAutofocus = false;

				PictureTransaction transaction = new PictureTransaction(getCameraHost());
				if(flashOn) {
					transaction.flashMode(flashMode);
				}
				transaction.lockCameraToPreviewOrientation(true);

				takePicture(transaction);

				btnTakePhoto.setEnabled(false);
				animateShutter();
			}
		}
	}

	/**
	 * Any running autofocus is cancelled before a new one starts. Without autofocus support,
	 * isFocusing stays false and shots are never deferred.
	 */
	public void onFocus() {
		Log.d(TAG, "onAutoFocus");

		if(isAutoFocusAvailable()) {
			isFocusing = true;
			cancelAutoFocus();
			autoFocus();
			startZoomInCircle();
		}
	}

	/**
	 * Opens Validation with skip_profile_picture true and finishes this activity.
	 */
	public void onSkip(){

		//log button clicked
		AnalyticsManager.sendEvent("signup_camera", "Account","profile_picture_skip");

		Intent intent = new Intent(getActivity(), Validation.class);
		intent.putExtra("skip_profile_picture", true);
		getActivity().startActivity(intent);
		getActivity().finish();
		getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	/**
	 * Reacts only to ACTION_UP, which it consumes. It centers a square of 125 dp on the touch. For
	 * example, if dpToPx gives 250 px, a raw x of 600 with getLeft() 0 yields a leftMargin of 600
	 * - 125 = 475.
	 */
	private void showFocusArea(){
		//Set Touch Listener on Preview CameraPreview for ManualFocus
		frame.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_UP){
					float x = event.getRawX();
					float y = event.getRawY();

					float leftmargin = x-v.getLeft();
					float topmargin = y-v.getTop();

					int squareSize = 125;
					leftmargin = leftmargin - Utils.dpToPx(getActivity(),squareSize)/2;
					topmargin = topmargin - Utils.dpToPx(getActivity(),squareSize)/2;

					FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(Utils.dpToPx(getActivity(),squareSize),Utils.dpToPx(getActivity(),squareSize));
					layoutParams.leftMargin = (int) leftmargin;
					layoutParams.topMargin = (int) topmargin;

					Log.d(TAG, "leftMargin: "+(x-v.getLeft())+" topMargin: "+(y-v.getTop()));

					ivFocusCircle.setLayoutParams(layoutParams);
					ivFocusCircle.setVisibility(View.VISIBLE);

					onFocus();

					return true;
				}

				return false;
			}
		});
	}

	/**
	 * Clears any running scale first, then grows the circle from 0 to full size around its center
	 * over 300 ms, with overshoot.
	 */
	private void startZoomInCircle() {
		cancelZoomInCircle();

		ScaleAnimation scaleAnimation =
				new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(300);
		scaleAnimation.setInterpolator(new OvershootInterpolator());
		ivFocusCircle.startAnimation(scaleAnimation);
	}

	final void cancelZoomInCircle() {
		ivFocusCircle.clearAnimation();
	}

	/**
	 * Only flips the flag and the icon (auto versus off). The flag is read when the next
	 * PictureTransaction is built.
	 */
	public void onFlashClick() {

		flashOn = !flashOn;
		GoogleMaterial.Icon icon;
		if(flashOn) {
			icon = GoogleMaterial.Icon.gmd_flash_auto;
		}else{
			icon = GoogleMaterial.Icon.gmd_flash_off ;
		}

		IconicsDrawable flashIcon = new IconicsDrawable(getActivity())
				.icon(icon)
				.color(Color.WHITE)
				.sizeDp(24);

		ivFlash.setImageDrawable(flashIcon);
	}

	public void onQuitClick() {
		if(isNote){
			AnalyticsManager.sendEvent("polaroid", "Memories","polaroid_cancel");
		}


		getActivity().onBackPressed();
	}

	public void onReTakeClick() {

		AnalyticsManager.sendEvent("polaroid", "Memories","polaroid_retake");

		mListener.onCameraSwitched(useFrontFacingCamera);
	}



	/**
	 * Four routes. A note from the camera waits on a spinner for compression. A note from the
	 * gallery opens SendNote at once, since onActivityResult already compressed it. Onboarding
	 * opens Validation. Any other profile flow returns imageUri with result code 2.
	 */
	public void onValidationClick() {
		if(!isProfile) {
			// Set true in saveImage's UI runnable and false in the gallery branch of
			// onActivityResult.
			if(isCamera) {
				//log button clicked
				AnalyticsManager.sendEvent("polaroid", "Memories", "polaroid_validation", "camera");

				onNextStepRequired();
			}else{
				//log button clicked
				AnalyticsManager.sendEvent("polaroid", "Memories","polaroid_validation", "gallery");

				Intent intent = new Intent(getActivity(),SendNote.class);
				intent.putExtra("camera_uri", false);
				intent.putExtra("send_note_image_uri", imageUri);
				intent.putExtra("SEND_NOTE_IMAGE_RATIO", imageRatio);
				intent.putExtra("place_name", getActivity().getIntent().getStringExtra("place_name"));
				intent.putExtra("place_id", getActivity().getIntent().getStringExtra("place_id"));

				// The outcome returns to the RESULT_UPDATE_NOTES branch of onActivityResult.
				startActivityForResult(intent, C.RESULT_UPDATE_NOTES);
			}
		}else{
			if(isOnboarding) {

				//log button clicked
				AnalyticsManager.sendEvent("signup_camera", "Account","profile_picture_taken");

				Intent intent = new Intent(getActivity(), Validation.class);
				intent.putExtra("send_note_image_uri", imageUri);
				intent.putExtra("skip_profile_picture", false);
				getActivity().startActivity(intent);
				getActivity().finish();
				getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			}else{

				Intent intent = new Intent();
				intent.putExtra("send_note_image_uri", imageUri);
				getActivity().setResult(2, intent);
				getActivity().finish();
			}
		}
	}

	/**
	 * The spinner cannot be dismissed, so it stays until onNextStepReady cancels it. If
	 * compression has already finished, completing the subject makes the merged stream complete at
	 * once.
	 */
	public void onNextStepRequired() {
		loadingSpinner = new MaterialDialog.Builder(getActivity())
				.content(R.string.loading)
				.progress(true, 0)
				.show();

		loadingSpinner.setCancelable(false);
		loadingSpinner.setCanceledOnTouchOutside(false);

		// lets the merged compression stream in saveImage complete
		onValidationClick.onCompleted();
	}

	/**
	 * Called only from the merged stream's completion, and that needs onValidationClick to
	 * complete in onNextStepRequired. So loadingSpinner has always been set by then.
	 */
	public void onNextStepReady() {

		loadingSpinner.cancel();

		Intent intent = new Intent(getActivity(),SendNote.class);
		intent.putExtra("camera_uri", true);
		intent.putExtra("send_note_image_uri", imageUri);
		intent.putExtra("SEND_NOTE_IMAGE_RATIO", imageRatio);
		intent.putExtra("place_name", getActivity().getIntent().getStringExtra("place_name"));
		intent.putExtra("place_id", getActivity().getIntent().getStringExtra("place_id"));
		startActivityForResult(intent, C.RESULT_UPDATE_NOTES);
	}

	public void onGalleryClick() {
		PictureHandler.openGallery(getActivity());
	}

	/**
	 * Fades the shutter overlay to 0.8 alpha over 100 ms after a 100 ms delay, then back to 0 over
	 * 200 ms. The whole flash takes 400 ms, after which the overlay is hidden.
	 */
	final void animateShutter() {
		vShutter.setVisibility(View.VISIBLE);
		vShutter.setAlpha(0f);

		ObjectAnimator alphaInAnim = ObjectAnimator.ofFloat(vShutter, "alpha", 0f, 0.8f);
		alphaInAnim.setDuration(100);
		alphaInAnim.setStartDelay(100);
		alphaInAnim.setInterpolator(ACCELERATE_INTERPOLATOR);

		ObjectAnimator alphaOutAnim = ObjectAnimator.ofFloat(vShutter, "alpha", 0.8f, 0f);
		alphaOutAnim.setDuration(200);
		alphaOutAnim.setInterpolator(DECELERATE_INTERPOLATOR);

		AnimatorSet animSet = new AnimatorSet();
		animSet.playSequentially(alphaInAnim, alphaOutAnim);
		animSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animator) {
				vShutter.setVisibility(View.GONE);
			}
		});
		animSet.start();
	}

	/**
	 * inSampleSize 2 halves each side, so a 4000x3000 JPEG decodes to 2000x1500, a quarter of the
	 * pixels. With null data the panels still switch and no image is set.
	 */
	final void showTakenPicture(byte[] data) {

		vUpperPanel.showNext();
		vLowerPanel.showNext();

		if (data != null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPurgeable = true;
			options.inInputShareable = true;
			options.inMutable = false;
			options.inSampleSize = 2;
			ivTakenPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ivTakenPhoto.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length, options));
		}
		updateState(STATE_SETUP_PHOTO);
	}

	private void startIntroAnimation() {
		vUpperPanel.animate().translationY(0)
				.setDuration(400)
				.setInterpolator(DECELERATE_INTERPOLATOR);

		vLowerPanel.animate().translationY(0)
				.setDuration(400)
				.setInterpolator(DECELERATE_INTERPOLATOR)
				.start();

		//start flash animation
		if(showFlashButton){
			FadeUtil.fadeInAnimation(ivFlash,600,400);
		}else{
			ivFlash.setVisibility(View.GONE);
		}
	}

	/**
	 * In the gallery branch, data must be non-null when the result is RESULT_OK, since
	 * data.getData() is read. The thumbnail comes from the picked file, while imageUri is then
	 * replaced by the compressed copy's path, which validation passes on.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Log.d(TAG, "onActivityResult, result code: " + resultCode + "// request code: " + requestCode);

		switch (requestCode) {
			case C.TAKE_PICTURE_GALLERY:
				if (resultCode == getActivity().RESULT_OK) {

					//log button clicked
					AnalyticsManager.sendEvent("polaroid", "Memories","feed_take_picture", "gallery");

					btnTakePhoto.setEnabled(false);

					vUpperPanel.showNext();
					vLowerPanel.showNext();

					updateState(STATE_SETUP_PHOTO);
					isCamera = false;


					imageUri = PictureGalleryUtils.getPath(getActivity(), data.getData());

					if (imageUri != null) {
						final Uri uri = Uri.parse(imageUri);
						Log.d(TAG, "image captured uri: " + uri);

						Bitmap bitmap = ImageUtils.getThumbnailExternalFile(imageUri);

						ivTakenPhoto.setImageBitmap(bitmap);
						ivTakenPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);

						String imageUriPathFileName = PictureHandler.getNewFileStringUriString();

						ImageUtils.compressImage(imageUri, imageUriPathFileName);
						imageUri = imageUriPathFileName;

					} else {
						Polaroid.showError(R.string.open_gallery_not_supported);
					}

				}
				break;
			case C.RESULT_UPDATE_NOTES:
				// Any result other than 2 just finishes this activity. Result 2 forwards
				// event_model and the image uri to the caller under the same code.
				if(resultCode != 2){
					getActivity().finish();
				}else{
					Intent result=new Intent();
					result.putExtra("event_model",data.getSerializableExtra("event_model"));
					result.putExtra("send_note_image_uri",data.getSerializableExtra("send_note_image_uri"));
					getActivity().setResult(2,result);
					getActivity().finish();
				}
				break;
		}
	}

	/**
	 * A non-static inner class, so the library's callbacks read and change the fragment's fields
	 * directly.
	 */
	class MyCameraHost extends SimpleCameraHost {

		public MyCameraHost(Context ctxt) {
			super(ctxt);
		}

		@Override
		protected boolean useFrontFacingCamera() {
			Log.d(TAG, "UseFrontFacingCamera "+useFrontFacingCamera);
			return useFrontFacingCamera;
		}

		@Override
		public boolean useFullBleedPreview() {
			return true;
		}

		/**
		 * Clears the focus UI and isFocusing. If a shot was deferred by onTakePhotoClick, it is
		 * taken now with the same transaction setup, but without the analytics event.
		 */
		@Override
		public void onAutoFocus(boolean success, Camera camera) {
			Log.d(TAG, "onAutoFocus success "+success);

			super.onAutoFocus(success, camera);
			cancelZoomInCircle();

			isFocusing = false;

			ivFocusCircle.setVisibility(View.GONE);

			if(takePictureWaitAutofocus){
				Log.d(TAG, "takePicture (onAutoFocus success)");

				PictureTransaction transaction = new PictureTransaction(getCameraHost());
				if(flashOn) {
					transaction.flashMode(flashMode);
				}
				transaction.lockCameraToPreviewOrientation(true);

				takePicture(transaction);

				btnTakePhoto.setEnabled(false);
				animateShutter();
			}

		}

		/**
		 * super.saveImage writes the bytes to getPhotoPath's file, so imageUri points at
		 * cameraFile. Showing the picture is posted through runOnUiThread.
		 */
		@Override
		public void saveImage(PictureTransaction xact, final byte[] image){
			Log.d(TAG, "saveImage");
			super.saveImage(xact, image);

			imageUri = cameraFile.getPath();

			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {

					isCamera = true;
					Log.d(TAG, "showingPicture");
					showTakenPicture(image);
				}
			});

			// merge completes only once compression and onValidationClick have both completed.
			// observeOn makes onNextStepReady run on the main thread.
			Observable.merge(ImageUtils.compressImage(imageUri),onValidationClick)
					.subscribeOn(Schedulers.newThread())
					.observeOn(AndroidSchedulers.mainThread())
					.doOnCompleted(new Action0() {
						@Override
						public void call() {
							Log.d(TAG, "All steps finished");
							onNextStepReady();
						}
					})
					.subscribe();
		}

		@Override
		public Camera.Parameters adjustPreviewParameters(Camera.Parameters parameters){
			// Picks the flash mode from red-eye, auto and on, tried in that order against what the
			// camera supports.
			flashMode = CameraUtils.findBestFlashModeMatch(parameters,
					Camera.Parameters.FLASH_MODE_RED_EYE,
					Camera.Parameters.FLASH_MODE_AUTO,
					Camera.Parameters.FLASH_MODE_ON);
			return(super.adjustPreviewParameters(parameters));
		}

		/**
		 * Ignores the orientation and the view size, taking the library's best size from the
		 * parameters alone.
		 */
		@Override
		public Camera.Size getPreviewSize(int displayOrientation,
										  int width,
										  int height,
										  Camera.Parameters parameters){

			Log.d(TAG, "getPreviewSize "+parameters.getPreviewSize().height+"/"+parameters.getPreviewSize().width);

			Camera.Size result=
					CameraUtils.determineBestPreviewSize(parameters);

			Log.d(TAG, "getPreviewSize "+result.height+"/"+result.width);

			return(result);
		}

		@Override
		public Camera.Size getPictureSize(PictureTransaction xact,
										  Camera.Parameters parameters){

			Log.d(TAG, "getPictureSize "+parameters.getPreviewSize().height+"/"+parameters.getPreviewSize().width);

			Camera.Size result=
					CameraUtils.determineBestPictureSize(parameters);

			Log.d(TAG, "getPictureSize "+result.height+"/"+result.width);

			return(result);
		}

		@Override
		public RecordingHint getRecordingHint(){
			return(RecordingHint.STILL_ONLY);
		}

		@Override
		protected File getPhotoPath(){
			return(cameraFile);
		}

		/**
		 * Shows an error and finishes the hosting activity, so the screen never stays open without
		 * a working camera.
		 */
		@Override
		public void onCameraFail(FailureReason reason){
			super.onCameraFail(reason);

			Polaroid.showError(R.string.camera_init_error);
			getActivity().finish();
		}

		@Override
		public boolean mirrorFFC() {
			return(true);
		}
	}
}

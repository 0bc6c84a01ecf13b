/*
 * Binds the views of PolaroidCamera2Fragment's inflated layout into its fields and routes their
 * clicks to its handler methods. bind looks up each id in the source, assigns the view (cast to
 * the field's type where needed) and attaches a debounced click listener that calls the fragment
 * method. unbind nulls the same fields. The fragment calls ButterKnife.bind(this, rootView) before
 * touching any of these fields, so every field its onCreateView uses is filled by then.
 */
package ch.cyviren.cyviren.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import ch.cyviren.cyviren.R;

public class PolaroidCamera2Fragment$$ViewBinder<T extends PolaroidCamera2Fragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup uses findRequiredView, so a layout missing any of these ids makes binding fail
     * with an error that quotes the description string. castView likewise reports a view of the
     * wrong type using that description. Most views get both a field and a click handler; a few
     * get only one of the two.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.camera, "field 'cameraView'");
        // Only a placeholder: the fragment's onCreateView later reassigns cameraView to the
        // preview view returned by the camera library and adds that view into frame.
        target.cameraView = view;
        view = finder.findRequiredView(source, R.id.frame, "field 'frame' and method 'onFocus'");
        target.frame = finder.castView(view, R.id.frame, "field 'frame'");
        // DebouncingOnClickListener drops further debounced clicks, on any view bound this way,
        // until the current one has been handled. A rapid double tap on the preview therefore
        // calls onFocus once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onFocus();
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.vShutter, "field 'vShutter'");
        target.vShutter = view;
        view = finder.findRequiredView(source, R.id.ivTakenPhoto, "field 'ivTakenPhoto'");
        target.ivTakenPhoto = finder.castView(view, R.id.ivTakenPhoto, "field 'ivTakenPhoto'");
        view = finder.findRequiredView(source, R.id.vUpperPanel, "field 'vUpperPanel'");
        target.vUpperPanel = finder.castView(view, R.id.vUpperPanel, "field 'vUpperPanel'");
        view = finder.findRequiredView(source, R.id.vLowerPanel, "field 'vLowerPanel'");
        target.vLowerPanel = finder.castView(view, R.id.vLowerPanel, "field 'vLowerPanel'");
        view = finder.findRequiredView(source, R.id.btnTakePhoto, "field 'btnTakePhoto' and method 'onTakePhotoClick'");
        target.btnTakePhoto = finder.castView(view, R.id.btnTakePhoto, "field 'btnTakePhoto'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onTakePhotoClick();
                    }
                }
        );
        // Both quit buttons, ibQuitTop here and ibQuit below, call the same onQuitClick. The
        // fragment hides both during onboarding and shows btSkip instead.
        view = finder.findRequiredView(source, R.id.ibQuitTop, "field 'ibQuitTop' and method 'onQuitClick'");
        target.ibQuitTop = finder.castView(view, R.id.ibQuitTop, "field 'ibQuitTop'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onQuitClick();
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.ibQuit, "field 'ibQuit' and method 'onQuitClick'");
        target.ibQuit = finder.castView(view, R.id.ibQuit, "field 'ibQuit'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onQuitClick();
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.btSkip, "field 'btSkip' and method 'onSkip'");
        target.btSkip = finder.castView(view, R.id.btSkip, "field 'btSkip'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onSkip();
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.ivFocusCircle, "field 'ivFocusCircle'");
        target.ivFocusCircle = finder.castView(view, R.id.ivFocusCircle, "field 'ivFocusCircle'");
        // ivFlash both shows the icon set by onFlashClick and toggles the flash. The fragment
        // hides it when the front camera is in use.
        view = finder.findRequiredView(source, R.id.ivFlash, "field 'ivFlash' and method 'onFlashClick'");
        target.ivFlash = finder.castView(view, R.id.ivFlash, "field 'ivFlash'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onFlashClick();
                    }
                }
        );
        // ibRotate, btnReTake, btnValidation and ibSelectPicture are looked up only to attach
        // handlers. The fragment has no field for them, so unbind has nothing to clear for these
        // ids.
        view = finder.findRequiredView(source, R.id.ibRotate, "method 'onRotateClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onRotateClick();
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.btnReTake, "method 'onReTakeClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onReTakeClick();
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.btnValidation, "method 'onValidationClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onValidationClick();
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.ibSelectPicture, "method 'onGalleryClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onGalleryClick();
                    }
                }
        );
    }

    /**
     * Nulls exactly the twelve fields set in bind, so the fragment drops its view references. The
     * click listeners stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.cameraView = null;
        target.frame = null;
        target.vShutter = null;
        target.ivTakenPhoto = null;
        target.vUpperPanel = null;
        target.vLowerPanel = null;
        target.btnTakePhoto = null;
        target.ibQuitTop = null;
        target.ibQuit = null;
        target.btSkip = null;
        target.ivFocusCircle = null;
        target.ivFlash = null;
    }
}

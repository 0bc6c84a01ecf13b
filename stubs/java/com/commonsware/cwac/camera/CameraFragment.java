/* Stand-in for CWAC-Camera's CameraFragment (com.commonsware.cwac.camera), the camera library that drives a camera device this host does not have. */
package com.commonsware.cwac.camera;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;

/**
 * Camera screen without a camera: the preview is a plain dark view, and a shot is a small
 * solid-colour JPEG handed to the host's saveImage. Focus always succeeds. Like the real camera,
 * results arrive later, through the main looper.
 */
public class CameraFragment extends Fragment {

    private static final int PICTURE_SIZE = 64;
    private static final int PICTURE_COLOR = Color.rgb(0x80, 0x80, 0x80);
    private static final int PREVIEW_COLOR = Color.rgb(0x20, 0x20, 0x20);

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CameraHost host;
    private View previewView;
    private boolean inPreview;
    private Runnable pendingFocus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        previewView = new View(getActivity());
        previewView.setBackgroundColor(PREVIEW_COLOR);
        previewView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        inPreview = true;
        return previewView;
    }

    @Override
    public void onDestroyView() {
        cancelAutoFocus();
        inPreview = false;
        previewView = null;
        super.onDestroyView();
    }

    public void setHost(CameraHost host) {
        this.host = host;
    }

    /**
     * The host given to setHost, otherwise the one of an activity that is a CameraHostProvider.
     */
    public CameraHost getCameraHost() {
        if (host == null && getActivity() instanceof CameraHostProvider) {
            host = ((CameraHostProvider) getActivity()).getCameraHost();
        }
        return host;
    }

    /**
     * Needs a running preview. In single-shot mode the preview stays stopped after the shot.
     */
    public void takePicture(final PictureTransaction xact) {
        if (!inPreview) {
            throw new IllegalStateException("Preview mode must have started before you can take a picture");
        }
        inPreview = false;
        final byte[] jpeg = solidJpeg();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                CameraHost target = xact.getHost() != null ? xact.getHost() : getCameraHost();
                target.saveImage(xact, jpeg);
                if (previewView != null && !target.useSingleShotMode()) {
                    inPreview = true;
                }
            }
        });
    }

    public boolean isAutoFocusAvailable() {
        return inPreview;
    }

    /**
     * Reports a successful focus to the host.
     */
    public void autoFocus() {
        if (!inPreview) {
            return;
        }
        cancelAutoFocus();
        pendingFocus = new Runnable() {
            @Override
            public void run() {
                pendingFocus = null;
                CameraHost target = getCameraHost();
                if (target != null) {
                    target.onAutoFocus(true, null);
                }
            }
        };
        mainHandler.post(pendingFocus);
    }

    public void cancelAutoFocus() {
        if (pendingFocus != null) {
            mainHandler.removeCallbacks(pendingFocus);
            pendingFocus = null;
        }
    }

    /**
     * Locks the activity to portrait, or lets it rotate again.
     */
    public void lockToPortrait(boolean lock) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setRequestedOrientation(lock ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    private static byte[] solidJpeg() {
        Bitmap bitmap = Bitmap.createBitmap(PICTURE_SIZE, PICTURE_SIZE, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PICTURE_COLOR);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        bitmap.recycle();
        return out.toByteArray();
    }
}

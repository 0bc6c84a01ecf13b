package ch.cyviren.cyviren.utils;

import android.graphics.Bitmap;

/**
 * Called on the main thread once a notification bitmap has been loaded (or replaced by a default).
 */
public interface OnTaskCompleted {
    void onTaskCompleted(Bitmap bitmap);
}

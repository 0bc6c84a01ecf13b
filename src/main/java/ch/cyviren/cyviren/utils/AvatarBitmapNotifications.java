/*
 * Builds a round avatar Bitmap for a user on a background thread and passes it to an
 * OnTaskCompleted listener. doInBackground ignores the URLs given to execute and downloads the
 * user's picture thumbnail instead; any failure leaves the result null. onPostExecute runs on the
 * UI thread, replaces a null result with a default avatar generated from the user's name, crops it
 * with CircleBitmap and calls the listener. drawableToBitmap turns that default drawable into a
 * Bitmap.
 */
package ch.cyviren.cyviren.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;

import ch.cyviren.cyviren.rest.entities.User;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class AvatarBitmapNotifications extends AsyncTask<URL, Void, Bitmap> {

    private static final String LOG_E_TAG = AvatarBitmapNotifications.class.getSimpleName();

    private OnTaskCompleted listener;
    Context mContext;
    User user ;

    public AvatarBitmapNotifications(Context context, User param,OnTaskCompleted listener) {
        mContext = context;
        user = param;
        this.listener=listener;
    }

    protected Bitmap doInBackground(URL... urls) {

        Bitmap bm = null;
        URL url = null;
        try {

            // With no picture or no thumbnail, url stays null and no network request is made.
            if (user.getPicture() != null && user.getPicture().thumbnail != null) {
                url = new URL(user.getPicture().thumbnail);
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        InputStream inputStream = null;
        // Exceptions from opening or decoding are caught here, leaving bm null so the default
        // avatar is used later.
        try {

            inputStream = url != null ? url.openStream() : null;

            bm = BitmapFactory.decodeStream(inputStream);

        } catch (Exception e) {
            Log.e(LOG_E_TAG,e.getMessage());
            e.printStackTrace();
        } finally {
            // Runs whether decoding succeeded or threw, so the opened stream is closed on every
            // path.
            Utils.closeQuietly(inputStream);
        }
        return bm;
    }

    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap == null) {
            bitmap = drawableToBitmap(new DefaultImageBuilder().getDefaultAvatar(user.getName()));
        }
        // Both downloaded and default bitmaps are cropped, so the listener always receives a
        // circular image.
        bitmap = CircleBitmap.getCircleBitmap(bitmap);
        listener.onTaskCompleted(bitmap);
    }

	/*
	 * Drawable to Bitmap
	 */

    public static Bitmap drawableToBitmap (Drawable drawable) {
        Bitmap bitmap = null;

        // A BitmapDrawable already holds a bitmap, which is returned as is without copying.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            return bitmapDrawable.getBitmap();
        }

        // Fall back to 130px for any dimension without an intrinsic size
        int width = drawable.getIntrinsicWidth() <= 0 ? 130 : drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight() <= 0 ? 130 : drawable.getIntrinsicHeight();
        // A drawable reporting 64 wide and -1 high gives a 64x130 ARGB_8888 bitmap.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        // Setting the bounds to the whole canvas stretches the drawable to fill the new bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}

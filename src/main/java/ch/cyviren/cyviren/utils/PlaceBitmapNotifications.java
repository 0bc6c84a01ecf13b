/*
 * Loads a place's logo thumbnail on a background thread and delivers it to an OnTaskCompleted
 * listener as a circular bitmap. doInBackground downloads and decodes the URL taken from the
 * place, not from the execute arguments. onPostExecute runs on the UI thread, substitutes a
 * default avatar drawn from the place name when nothing was decoded, and then crops the result
 * with CircleBitmap.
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

import ch.cyviren.cyviren.rest.entities.Place;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class PlaceBitmapNotifications extends AsyncTask<URL, Void, Bitmap> {

    private final static String LOG_E_TAG = AvatarBitmapNotifications.class.getSimpleName();
    Context mContext;

    Place place;
    private OnTaskCompleted listener;

    public PlaceBitmapNotifications(Context context, Place place, OnTaskCompleted listener) {
        this.mContext = context;
        this.place = place;
        this.listener = listener;
    }


    @Override
    protected Bitmap doInBackground(URL... params) {
        Bitmap bitmap = null;
        URL url = null;
        try {
            // Without a logo thumbnail, url stays null and no connection is opened.
            if (place.getLogo() != null && place.getLogo().getThumbnail() != null) {
                url = new URL(place.getLogo().getThumbnail());
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        InputStream in = null;
        try {
            in = url != null ? url.openStream() : null;
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            // Network and decode errors are logged and swallowed, leaving bitmap null so that
            // onPostExecute falls back to the default avatar.
            Log.e(LOG_E_TAG, e.getMessage());
            e.printStackTrace();
        } finally {
            // Runs on every path, including when no stream was opened.
            Utils.closeQuietly(in);
        }
        return bitmap;
    }


    @Override
    protected void onPostExecute(Bitmap result) {

        if (result == null) {

            result = drawableToBitmap(new DefaultImageBuilder().getDefaultAvatar(place.getName()));
        }
        Bitmap circleBitmap = CircleBitmap.getCircleBitmap(result);
        // The listener is called on the UI thread and always receives the circle-cropped form,
        // whether the logo was downloaded or generated.
        listener.onTaskCompleted(circleBitmap);


    }

    /**
     * A BitmapDrawable yields its own bitmap directly. Any other drawable is rendered onto a new
     * ARGB_8888 bitmap of its intrinsic size, so one reporting -1x-1 is drawn at 130x130.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap;

        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            return bitmapDrawable.getBitmap();
        }

        // Drawables without an intrinsic size fall back to 130 px on that side
        int width = drawable.getIntrinsicWidth() <= 0 ? 130 : drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight() <= 0 ? 130 : drawable.getIntrinsicHeight();
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

}

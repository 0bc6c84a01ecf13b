/*
 * Fetches a place's logo thumbnail in the background and hands the decoded bitmap to an
 * OnTaskCompleted listener on the UI thread. The URL comes from the place rather than from the
 * execute arguments. When the place has no logo, the URL is malformed or the download fails,
 * onPostExecute instead builds a round placeholder from the place name, colored from its main
 * color and its first type. Unlike PlaceBitmapNotifications, the result is passed on without
 * circle cropping.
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

import ch.cyviren.cyviren.database.TypeInfo;
import ch.cyviren.cyviren.rest.entities.Place;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class PlaceLogoBitmapNotifications extends AsyncTask<URL, Void, Bitmap> {

    private final static String LOG_E_TAG = PlaceLogoBitmapNotifications.class.getSimpleName();
    Context mContext;

    Place place;
    private OnTaskCompleted listener;

    public PlaceLogoBitmapNotifications(Context context, Place place, OnTaskCompleted listener) {
        this.mContext = context;
        this.listener = listener;
        this.place = place;
    }


    @Override
    protected Bitmap doInBackground(URL... params) {
        Bitmap bitmap = null;
        URL url = null;
        try {
            if (place.getLogo() != null && place.getLogo().getThumbnail() != null) {
                url = new URL(place.getLogo().getThumbnail());
            }
            else {
                // A missing logo or thumbnail returns null at once and skips the network step,
                // which leads straight to the generated logo.
                return bitmap;
            }
        } catch (MalformedURLException e) {
            // A malformed URL leaves url null, so no connection is opened.
            e.printStackTrace();
        }
        InputStream in = null;
        try {
            in = url != null ? url.openStream() : null;
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            // Network and decode errors are logged and swallowed, leaving bitmap null for the
            // fallback in onPostExecute.
            Log.e(LOG_E_TAG, e.getMessage());
            e.printStackTrace();
        } finally {
            Utils.closeQuietly(in);
        }
        return bitmap;
    }


    @Override
    protected void onPostExecute(Bitmap result) {

        if (result == null) {
            result = getGeneratedLogo();
                 }
        // The listener receives either the downloaded logo or the generated placeholder, as is.
        listener.onTaskCompleted(result);


    }
    /**
     * Looks up the TypeInfo for the place's first type id and passes it, together with the place's
     * main color, to PlaceUtil.getColor to get the color id for the placeholder;
     * PlaceUtil.getColor decides which of the two is used.
     */
    private Bitmap getGeneratedLogo() {
        TypeInfo typeInfo = TypesUtil.getType(
                TypesUtil.getFirstTypeId(place.getTypesIds()));
        int placeColorId =
                PlaceUtil.getColor(place.getMainColor(),
                        typeInfo);

        return drawableToBitmap(new DefaultImageBuilder().getDefaultPlaceRoundImage(place.getName(), placeColorId));
    }
    /**
     * A BitmapDrawable returns its own bitmap. Other drawables are drawn onto a new ARGB_8888
     * bitmap of their intrinsic size, falling back to 130 px on any side that reports zero or
     * less, so a -1x-1 drawable becomes 130x130.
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

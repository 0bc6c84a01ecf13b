/*
 * Static helpers for the place screens. syncPlace updates a Place when the current user toggles a
 * mem: it sets the flag, adjusts the count and adds or removes the user's own entry in the mem
 * list. The text-switcher helpers roll count labels up or down depending on that toggle. The
 * animation helpers run the like-heart and full-photo like effects on a PlaceNoteVH. The colour
 * helpers pick one colour by a fixed precedence and apply it to views, bars and a tinted map
 * marker. The Wi-Fi helpers show a confirmation dialog, and only its positive button leads to
 * adding and joining the network.
 */
package ch.cyviren.cyviren.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.adapter.viewholders.PlaceNoteVH;
import ch.cyviren.cyviren.database.DatabaseHandler;
import ch.cyviren.cyviren.database.TypeInfo;
import ch.cyviren.cyviren.database.UserInfo;
import ch.cyviren.cyviren.rest.entities.Mem;
import ch.cyviren.cyviren.rest.entities.Place;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

public class PlaceUtil {
    private static final String TAG = PlaceUtil.class.getSimpleName();

    private static final DecelerateInterpolator DECCELERATE_INTERPOLATOR = new DecelerateInterpolator();
    private static final AccelerateInterpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator();
    /**
     * A tension of 4 makes the heart scale overshoot past full size and then settle back to 1.
     */
    private static final OvershootInterpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator(4);

    /**
     * Mutates and returns the same Place. With check true, the count rises by one in every case,
     * but a mem built from the stored user is put at the head of the list only when
     * DatabaseHandler returns a user. With check false, every mem whose id DatabaseHandler.isUser
     * accepts is removed. place.getMems() must be non-null on both paths, since copying or sizing
     * a null list throws.
     */
    public static Place syncPlace(final boolean check, Place place) {

        place.setIsMem(check);

        if (check) {

            place.setNumMems(place.getNumMems() + 1);

            List<Mem> mems;
            // Works on a copy, so the list object the Place held before is not modified; the copy
            // then replaces it.
            mems = new ArrayList<>(place.getMems());

            // create mem with user info
            Mem mem = new Mem();

            // insert user to top
            UserInfo userInfo = DatabaseHandler.getUserInfos();

            if (userInfo != null) {

                mem.setId(userInfo.getUserId());
                mem.setName(userInfo.getName());
                mem.setThumbnail(userInfo.getPictureThumbnail());

                mems.add(0, mem);

                place.setMems(mems);
            }

        } else {

            // minus initial Mem
            if (place.getNumMems() >= 1) {
                // The guard keeps the count from going negative, so a count of 0 stays 0 instead
                // of becoming -1.
                place.setNumMems(place.getNumMems() - 1);
            }

            // delete user mem
            List<Mem> lMem;
            if (place.getMems().size() >= 1) {

                for (int i = 0; i < place.getMems().size(); i++) {
                    if (DatabaseHandler.isUser(place.getMems().get(i).getId())) {
                        // Each match swaps in a copy without index i, and i-- makes the next pass
                        // re-read the same index, which now holds the following element. Example:
                        // for [U, U, X], the first U is removed, giving [U, X]; index 0 is re-read
                        // and the second U is removed, giving [X].
                        lMem = new ArrayList<>(place.getMems());
                        lMem.remove(i);
                        place.setMems(lMem);
                        i--;
                    }
                }
            }
        }
        return place;
    }

    /**
     * The in and out animations must be set before setText, because setText is what runs them.
     * check true uses the push-up pair and false uses the push-down pair. PluralUtil supplies a
     * dedicated string when the count is zero.
     */
    public static void handleEventLikeTextSwitcher(Context context, TextSwitcher textSwitcher, boolean check, int numMem) {

        if (check) {
            textSwitcher.setInAnimation(context, R.anim.push_up_in);
            textSwitcher.setOutAnimation(context, R.anim.push_up_out);
        } else {
            textSwitcher.setInAnimation(context, R.anim.push_down_in);
            textSwitcher.setOutAnimation(context, R.anim.push_down_out);
        }

        textSwitcher.setText(PluralUtil.getEventLikeString(context, numMem));
    }

    /**
     * Disables the like button and polaroid so they cannot be triggered again while the animation
     * runs. The icon first spins one full turn in 300 ms. Then both scale axes grow from 0.2 to 1
     * together with overshoot for another 300 ms, about 600 ms in all.
     */
    public static void animateHearthButton(final PlaceNoteVH placeNoteVH, final Context context) {

        placeNoteVH.btLike.setEnabled(false);
        placeNoteVH.polaroid.setEnabled(false);

        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(placeNoteVH.ivLike, "rotation", 0f, 360f);
        rotationAnim.setDuration(300);
        rotationAnim.setInterpolator(ACCELERATE_INTERPOLATOR);

        ObjectAnimator bounceAnimX = ObjectAnimator.ofFloat(placeNoteVH.ivLike, "scaleX", 0.2f, 1f);
        bounceAnimX.setDuration(300);
        bounceAnimX.setInterpolator(OVERSHOOT_INTERPOLATOR);

        ObjectAnimator bounceAnimY = ObjectAnimator.ofFloat(placeNoteVH.ivLike, "scaleY", 0.2f, 1f);
        bounceAnimY.setDuration(300);
        bounceAnimY.setInterpolator(OVERSHOOT_INTERPOLATOR);
        // The listener sits on the Y bounce rather than on the set, so the liked heart appears
        // when the bounce begins after the spin, and the controls are re-enabled when the bounce
        // ends.
        bounceAnimY.addListener(new HeartAnimationListener(placeNoteVH, context));

        // The X and Y bounce start together, and only after the rotation has finished.
        animatorSet.play(bounceAnimX).with(bounceAnimY).after(rotationAnim);

        animatorSet.start();
    }

    /**
     * set image liked by user, full screen
     **/
    public static void animatePhotoLike(final PlaceNoteVH placeNoteVH) {

        // Both overlays are shown and reset to 10% scale, with the background at full alpha. A
        // previous run leaves the heart at scale 0 and the background at alpha 0, so without this
        // reset a repeated like would animate from that end state.
        placeNoteVH.vBgLikeNote.setVisibility(View.VISIBLE);
        placeNoteVH.ivLikeNote.setVisibility(View.VISIBLE);

        placeNoteVH.vBgLikeNote.setScaleY(0.1f);
        placeNoteVH.vBgLikeNote.setScaleX(0.1f);
        placeNoteVH.vBgLikeNote.setAlpha(1f);
        placeNoteVH.ivLikeNote.setScaleY(0.1f);
        placeNoteVH.ivLikeNote.setScaleX(0.1f);

        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator bgScaleYAnim = ObjectAnimator.ofFloat(placeNoteVH.vBgLikeNote, "scaleY", 0.1f, 1f);
        bgScaleYAnim.setDuration(200);
        bgScaleYAnim.setInterpolator(DECCELERATE_INTERPOLATOR);
        ObjectAnimator bgScaleXAnim = ObjectAnimator.ofFloat(placeNoteVH.vBgLikeNote, "scaleX", 0.1f, 1f);
        bgScaleXAnim.setDuration(200);
        bgScaleXAnim.setInterpolator(DECCELERATE_INTERPOLATOR);
        ObjectAnimator bgAlphaAnim = ObjectAnimator.ofFloat(placeNoteVH.vBgLikeNote, "alpha", 1f, 0f);
        bgAlphaAnim.setDuration(200);
        // The 150 ms delay lets the background grow for most of its 200 ms before it fades, so the
        // fade runs from 150 to 350 ms.
        bgAlphaAnim.setStartDelay(150);
        bgAlphaAnim.setInterpolator(DECCELERATE_INTERPOLATOR);

        ObjectAnimator imgScaleUpYAnim = ObjectAnimator.ofFloat(placeNoteVH.ivLikeNote, "scaleY", 0.1f, 1f);
        imgScaleUpYAnim.setDuration(300);
        imgScaleUpYAnim.setInterpolator(DECCELERATE_INTERPOLATOR);
        ObjectAnimator imgScaleUpXAnim = ObjectAnimator.ofFloat(placeNoteVH.ivLikeNote, "scaleX", 0.1f, 1f);
        imgScaleUpXAnim.setDuration(300);
        imgScaleUpXAnim.setInterpolator(DECCELERATE_INTERPOLATOR);
        ObjectAnimator imgScaleDownYAnim = ObjectAnimator.ofFloat(placeNoteVH.ivLikeNote, "scaleY", 1f, 0f);
        imgScaleDownYAnim.setDuration(300);
        imgScaleDownYAnim.setInterpolator(ACCELERATE_INTERPOLATOR);
        ObjectAnimator imgScaleDownXAnim = ObjectAnimator.ofFloat(placeNoteVH.ivLikeNote, "scaleX", 1f, 0f);
        imgScaleDownXAnim.setDuration(300);
        imgScaleDownXAnim.setInterpolator(ACCELERATE_INTERPOLATOR);

        // Timeline: the background grows from 0 to 200 ms and fades from 150 to 350 ms, while the
        // heart grows from 0 to 300 ms. The shrink pair is chained after imgScaleUpYAnim, so the
        // heart shrinks to 0 between 300 and 600 ms.
        animatorSet.playTogether(bgScaleYAnim, bgScaleXAnim, bgAlphaAnim, imgScaleUpYAnim, imgScaleUpXAnim);
        animatorSet.play(imgScaleDownYAnim).with(imgScaleDownXAnim).after(imgScaleUpYAnim);

        animatorSet.addListener(new EmptyAnimatorListener());

        animatorSet.start();
    }

    /**
     * Same up or down roll as the event-like version, but the label comes from
     * PluralUtil.getPlaceMemString.
     */
    public static void handleTextSwitcher(Context context, TextSwitcher textSwitcher, boolean check, int mem) {

        if (check) {
            textSwitcher.setInAnimation(context, R.anim.push_up_in);
            textSwitcher.setOutAnimation(context, R.anim.push_up_out);
        } else {
            textSwitcher.setInAnimation(context, R.anim.push_down_in);
            textSwitcher.setOutAnimation(context, R.anim.push_down_out);
        }

        textSwitcher.setText(PluralUtil.getPlaceMemString(context, mem));
    }

    /**
     * With animate false, setCurrentText replaces the label without running any in or out
     * animation. With animate true, it behaves like the four-argument overload.
     */
    public static void handleTextSwitcher(Context context, TextSwitcher textSwitcher, boolean check, int mem, boolean animate) {

        if (animate) {

            if (check) {
                textSwitcher.setInAnimation(context, R.anim.push_up_in);
                textSwitcher.setOutAnimation(context, R.anim.push_up_out);
            } else {
                textSwitcher.setInAnimation(context, R.anim.push_down_in);
                textSwitcher.setOutAnimation(context, R.anim.push_down_out);
            }

            textSwitcher.setText(PluralUtil.getPlaceMemString(context, mem));

        } else {
            textSwitcher.setCurrentText(PluralUtil.getPlaceMemString(context, mem));
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void handlePaperCurl(Context context, View curl, boolean check) {

        if (!check) {
            curl.setBackground(context.getResources().getDrawable(R.drawable.curl_out));
        } else {
            curl.setBackground(context.getResources().getDrawable(R.drawable.curl_in));
        }
    }

    /**
     * Colour precedence: a non-null color string wins even when typeInfo has its own main colour,
     * then the type's main colour, then whatever ColorUtil.getParsedColor returns for null. The
     * other colour methods below repeat this same rule.
     */
    public static void setViewColor(View view, String color, TypeInfo typeInfo) {
        int rgbColor;

        if (color != null) {
            rgbColor = ColorUtil.getParsedColor(color);
        } else if (typeInfo != null && typeInfo.getMainColor() != null) {
            rgbColor = ColorUtil.getParsedColor(typeInfo.getMainColor());
        } else {
            rgbColor = ColorUtil.getParsedColor(null);
        }

        view.setBackgroundColor(rgbColor);
    }

    /**
     * The status-bar colour can be set only from Lollipop on; on older versions the call does
     * nothing. The bar gets the darkened shade, not the toolbar colour itself.
     */
    private static void setStatusBarColor(Window window, int color) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getDarkerColor(color));
        }
    }

    /**
     * Tints the collapsed toolbar's content scrim with the resolved colour and the status bar with
     * a darker version of it.
     */
    public static void setActionBarColor(CollapsingToolbarLayout collapsingToolbarLayout, Window window, String color, TypeInfo typeInfo) {
        int rgbColor;

        if (color != null) {
            rgbColor = ColorUtil.getParsedColor(color);
        } else if (typeInfo != null && typeInfo.getMainColor() != null) {
            rgbColor = ColorUtil.getParsedColor(typeInfo.getMainColor());
        } else {
            rgbColor = ColorUtil.getParsedColor(null);
        }

        collapsingToolbarLayout.setContentScrimColor(rgbColor);
        setStatusBarColor(window, rgbColor);
    }

    /**
     * Same as the CollapsingToolbarLayout overload, but it paints a plain Toolbar's background.
     */
    public static void setActionBarColor(Toolbar toolbar, Window window, String color, TypeInfo typeInfo) {
        int rgbColor;

        if (color != null) {
            rgbColor = ColorUtil.getParsedColor(color);
        } else if (typeInfo != null && typeInfo.getMainColor() != null) {
            rgbColor = ColorUtil.getParsedColor(typeInfo.getMainColor());
        } else {
            rgbColor = ColorUtil.getParsedColor(null);
        }

        toolbar.setBackgroundColor(rgbColor);
        setStatusBarColor(window, rgbColor);
    }

    /**
     * Returns the resolved colour without applying it, for callers that tint things themselves,
     * such as getMapMarker.
     */
    public static int getColor(String color, TypeInfo typeInfo) {
        int rgb;

        if (color != null) {
            rgb = ColorUtil.getParsedColor(color);
        } else if (typeInfo != null && typeInfo.getMainColor() != null) {
            rgb = ColorUtil.getParsedColor(typeInfo.getMainColor());
        } else {
            rgb = ColorUtil.getParsedColor(null);
        }

        return rgb;
    }

    /**
     * Converts to HSV and multiplies the value (brightness) by 0.85, leaving hue and saturation
     * unchanged. Example: white has value 1.0, which becomes 0.85, giving a light grey.
     * HSVToColor(float[]) returns a fully opaque colour, so any alpha in c is lost.
     */
    public static int getDarkerColor(int c) {

        float[] hsv = new float[3];

        Color.colorToHSV(c, hsv);

        hsv[2] *= 0.85f; // Value Brightness

        return Color.HSVToColor(hsv);
    }

    /**
     * setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to its
     * intrinsic size before it is placed at the end of the text. check false clears all four
     * compound drawables.
     */
    public static void setClaimedIcon(Context context, TextView textView, boolean check) {
        Drawable drawable = context.getResources().getDrawable(R.drawable.checked);
        assert drawable != null;
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        if (check) {
            textView.setCompoundDrawables(null, null, drawable, null);
        } else {
            textView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * SRC_ATOP paints the colour only over the drawable's visible pixels, so the icon keeps its
     * shape. color is unboxed here, so a null value throws.
     */
    public static void setInfoIcon(ImageView imageView, Integer color, Drawable drawable) {
        imageView.setImageDrawable(drawable);
        imageView.setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Decodes the marker resource on every call, then draws it onto a new bitmap of the same size
     * and config through a SRC_ATOP filter. Every visible pixel takes the given colour, while
     * transparent areas stay transparent.
     */
    public static Bitmap getMapMarker(Context context, int color) {

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.map_marker);
        Bitmap bmpNew = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(bmpNew);
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(bitmap, 0, 0, paint);

        return bmpNew;
    }

    /**
     * The SSID is formatted into the dialog text. The key travels only inside WifiConnectCallback,
     * which acts on the positive button alone.
     */
    public static void wifiDialog(Context context, final String ssid, String key) {

        new MaterialDialog.Builder(context)
                .content(String.format(context.getString(R.string.dialog_wifi_join_content), ssid))
                .positiveText(R.string.dialog_wifi_join_positive)
                .negativeText(R.string.dialog_wifi_join_negative)
                .callback(new WifiConnectCallback(context, ssid, key))
                .show();
    }

    /**
     * Package-private so that WifiConnectCallback can call it after the user confirms.
     */
    static void wifiConnection(Context context, final String ssid, final String key) {
        WifiConfiguration conf = new WifiConfiguration();

        // WifiConfiguration reads quoted values as plain text, that is an ASCII SSID and a WPA
        // passphrase; unquoted values would be taken differently.
        conf.SSID = String.format("\"%s\"", ssid);
        conf.preSharedKey = String.format("\"%s\"", key);

        WifiManager WifiMngr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        int netId = WifiMngr.addNetwork(conf);
        // Drops the current connection, then enables the new network with disableOthers set to
        // true so it is preferred, and reconnect starts association.
        WifiMngr.disconnect();
        WifiMngr.enableNetwork(netId, true);
        WifiMngr.reconnect();
    }
}

/*
 * Loads remote images into ImageViews through Picasso using the stored Context, pairing each URL
 * with a fallback drawable. Logos and person avatars are cropped round by CircleTransform and use
 * a drawable built by DefaultImageBuilder as both placeholder and error image. Covers and
 * notification pictures fall back to fixed drawable resources. Three methods cancel any pending
 * Picasso request for the view first, so an earlier request still in flight can't overwrite the
 * new image.
 */
package ch.cyviren.cyviren.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.database.TypeInfo;
import ch.cyviren.cyviren.rest.entities.Cover;
import ch.cyviren.cyviren.rest.entities.Picture;

import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Random;

public class PutPictures {

    /**
     * Context passed to every Picasso.with call and to DefaultImageBuilder.
     */
    Context mContext;

    public PutPictures(Context context) {
        this.mContext = context;
    }

    public void putLogo(String url, ImageView view, String type, TypeInfo typeInfo, String name) {
        // Color comes from PlaceUtil for the given type and typeInfo and tints the generated
        // placeholder.
        int colorId = PlaceUtil.getColor(type, typeInfo);

        // A substitute string keeps the request non-null, so Picasso attempts it and shows the
        // error drawable (the same placeholder) when it can't be loaded.
        if (url == null)
            url = "no picture";

        // One drawable built from the name serves as both placeholder and error image, so the view
        // looks the same while loading and after a failure.
        Drawable placeHolder = new DefaultImageBuilder().getDefaultPlaceRoundImageCustomFont(mContext, name, colorId);

        Picasso.with(mContext)
                .load(url)
                .fit()
                .centerCrop()
                .placeholder(placeHolder)
                .error(placeHolder)
                .transform(new CircleTransform())
                .into(view);
    }

    public void putRandomCover(List<Cover> covers, ImageView imageView, TypeInfo typeInfo) {
        Picasso.with(mContext).cancelRequest(imageView);

        // Fallback order: a random cover from the list, then typeInfo.coverNormal, then the
        // default_category resource.
        if (covers != null && covers.size() != 0) {
            Random random = new Random();
            // nextInt(size) gives 0 to size-1, e.g. 0, 1 or 2 for three covers.
            int randomIndex = random.nextInt(covers.size());
            String coverString = null;
            if (covers.get(randomIndex) != null && covers.get(randomIndex).getNormal() != null) {
                coverString = covers.get(randomIndex).getNormal();
            } else {
                // A null entry or a null normal URL still goes through Picasso, so the
                // default_category error drawable is shown.
                coverString = "no_picture";
            }

            Picasso.with(mContext)
                    .load(coverString)
                    .fit()
                    .centerCrop()
                    .error(R.drawable.default_category)
                    .into(imageView);

        } else if (typeInfo != null && typeInfo.coverNormal != null) {
            Picasso.with(mContext)
                    .load(typeInfo.coverNormal)
                    .fit()
                    .centerCrop()
                    .error(R.drawable.default_category)
                    .into(imageView);
        } else
            imageView.setImageResource(R.drawable.default_category);
    }

    public void putCategoryCover(ImageView cover, String picture) {

        Picasso.with(mContext).cancelRequest(cover);

        if (picture != null) {
            // Shows a translucent layer while the picture loads, since no placeholder is set on
            // the request.
            cover.setImageResource(R.drawable.black_alpha_20);

            Picasso.with(mContext)
                    .load(picture)
                    .fit().centerCrop()
                    .error(R.drawable.default_category)
                    .into(cover);
        } else {
            cover.setImageResource(R.drawable.default_category);
            // Scale type is set by hand here because no Picasso request with centerCrop runs in
            // this branch.
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    public void putNotePicture(Picture pictureObject, ImageView picture) {
        if (pictureObject != null && pictureObject.normal != null) {

            Picasso.with(mContext)
                    .load(pictureObject.normal)
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.default_notification)
                    .error(R.drawable.no_ic)
                    .into(picture);

        } else
            picture.setImageResource(R.drawable.default_notification);
    }

    public void putFromPicture(Picture pictureObject, String lastName, ImageView imageView) {

        // Defaults the avatar text when no last name is given.
        if (lastName == null)
            lastName = "A";

        Picasso.with(mContext).cancelRequest(imageView);

        // Uses the thumbnail rather than the normal size; the substitute string ends in the error
        // avatar when there is none.
        String picture = "no picture";
        if (pictureObject != null && pictureObject.getThumbnail() != null)
            picture = pictureObject.getThumbnail();

        Picasso.with(mContext)
                .load(picture)
                .fit()
                .centerCrop()
                .placeholder(new DefaultImageBuilder().getDefaultAvatar(lastName))
                .error(new DefaultImageBuilder().getDefaultAvatar(lastName))
                .transform(new CircleTransform())
                .into(imageView);
    }

    public void putEventNotification(Picture pictureObject, ImageView picture) {
        if (pictureObject != null && pictureObject.normal != null) {

            Picasso.with(mContext)
                    .load(pictureObject.normal)
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.default_notification)
                    .error(R.drawable.no_ic)
                    .into(picture);

        } else
            picture.setImageResource(R.drawable.default_notification);
    }
}

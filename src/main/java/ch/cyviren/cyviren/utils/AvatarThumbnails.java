/*
 * Fills the three avatar slots of a layout, each an ImageView with a matching frame view, from a
 * list of members. setAvatars shows and loads a slot for each of the first three members and hides
 * the rest with GONE; a null list hides all three. putAvatar loads the member's thumbnail through
 * Picasso, cropped to fit the view and made circular, with an avatar generated from the member's
 * name shown while loading and on error.
 */
package ch.cyviren.cyviren.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.rest.entities.Mem;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class AvatarThumbnails {
    Context mContext;
    List<Mem> avatars;
    int backgroundColor;

    public AvatarThumbnails(Context context, List<Mem> members,int bgColor) {
        mContext = context;
        avatars = members;
        backgroundColor = bgColor;
    }

    /**
     * The layout must contain img_1..img_3 and frame_1..frame_3; the lists are index-aligned so
     * slot i pairs image i with frame i.
     */
    public void setAvatars(RelativeLayout root) {
        List<ImageView> imageViews = new ArrayList<>();
        imageViews.add((ImageView) root.findViewById(R.id.img_1));
        imageViews.add((ImageView) root.findViewById(R.id.img_2));
        imageViews.add((ImageView) root.findViewById(R.id.img_3));

        List<View> frameViews = new ArrayList<>();
        frameViews.add(root.findViewById(R.id.frame_1));
        frameViews.add(root.findViewById(R.id.frame_2));
        frameViews.add(root.findViewById(R.id.frame_3));

        if (avatars == null) {
            for (int i = 0; i < imageViews.size(); i++) {
                imageViews.get(i).setVisibility(View.GONE);
                frameViews.get(i).setVisibility(View.GONE);
            }
        } else {
            // Members past the third are ignored; with two members, slots 1 and 2 are shown and
            // slot 3 is hidden, and an empty list hides all three.
            for (int i = 0; i < 3; i++) {
                if (i < avatars.size()) {
                    putAvatar(imageViews.get(i), avatars.get(i));
                    imageViews.get(i).setVisibility(View.VISIBLE);
                    frameViews.get(i).setVisibility(View.VISIBLE);
                } else {
                    imageViews.get(i).setVisibility(View.GONE);
                    frameViews.get(i).setVisibility(View.GONE);
                }
            }
        }
    }

    private void putAvatar(ImageView avatar, Mem person) {
        avatar.setVisibility(View.VISIBLE);
        String url ;

        // A missing or empty thumbnail becomes a non-empty placeholder path, which Picasso fails
        // to load, so the error drawable is shown.
        if (person.getThumbnail() == null || person.getThumbnail().equals(""))
            url = "no picture";
        else
            url = person.getThumbnail();

        // One drawable serves as both placeholder and error image, so the generated avatar appears
        // both while loading and when loading fails.
        final Drawable defaultRounded = new DefaultImageBuilder().getDefaultAvatar(person.getName());

        Picasso picasso = Picasso.with(mContext);

        // fit() makes Picasso wait until the view has a size, centerCrop fills that size, and
        // CircleTransform then rounds the result.
        RequestCreator r = picasso.load(url).fit().centerCrop().error(defaultRounded).placeholder(defaultRounded).transform(new CircleTransform());

        r.into(avatar);
    }
}

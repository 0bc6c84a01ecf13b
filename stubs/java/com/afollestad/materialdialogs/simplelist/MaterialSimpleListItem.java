/* Stand-in for material-dialogs' MaterialSimpleListItem (com.afollestad.materialdialogs.simplelist, of the "commons" artifact), which the served core 0.8.5.9 lacks and no registry here serves for that line. Only the members the app uses. */
package com.afollestad.materialdialogs.simplelist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;

/**
 * One row of a {@link MaterialSimpleListAdapter}: an optional icon and a text.
 */
public class MaterialSimpleListItem {

    private final Builder mBuilder;

    private MaterialSimpleListItem(Builder builder) {
        mBuilder = builder;
    }

    public Drawable getIcon() {
        return mBuilder.mIcon;
    }

    public CharSequence getContent() {
        return mBuilder.mContent;
    }

    @Override
    public String toString() {
        return getContent() != null ? getContent().toString() : "(no content)";
    }

    public static class Builder {

        private final Context mContext;
        protected Drawable mIcon;
        protected CharSequence mContent;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder icon(@DrawableRes int iconRes) {
            mIcon = ContextCompat.getDrawable(mContext, iconRes);
            return this;
        }

        public Builder content(@StringRes int contentRes) {
            mContent = mContext.getString(contentRes);
            return this;
        }

        public MaterialSimpleListItem build() {
            return new MaterialSimpleListItem(this);
        }
    }
}

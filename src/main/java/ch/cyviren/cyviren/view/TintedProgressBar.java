package ch.cyviren.cyviren.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * ProgressBar whose spinner takes the theme's accent colour (colorAccent). When the theme has no
 * accent the platform colour is kept.
 */
public class TintedProgressBar extends ProgressBar {

    public TintedProgressBar(Context context) {
        super(context);
        init();
    }

    public TintedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TintedProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        TypedValue value = new TypedValue();
        if (!getContext().getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                || value.type < TypedValue.TYPE_FIRST_COLOR_INT || value.type > TypedValue.TYPE_LAST_COLOR_INT) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setIndeterminateTintList(ColorStateList.valueOf(value.data));
        } else {
            Drawable drawable = getIndeterminateDrawable();
            if (drawable != null) {
                // mutate() keeps the filter off other bars sharing the same drawable state.
                drawable = drawable.mutate();
                drawable.setColorFilter(value.data, PorterDuff.Mode.SRC_IN);
                setIndeterminateDrawable(drawable);
            }
        }
    }
}

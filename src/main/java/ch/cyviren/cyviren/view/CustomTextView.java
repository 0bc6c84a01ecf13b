package ch.cyviren.cyviren.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

/**
 * TextView in the Plantin bold font used for place and category names over cover pictures (the
 * same font as the place initials placeholders).
 */
public class CustomTextView extends TextView {

    private static final String TAG = CustomTextView.class.getSimpleName();

    public CustomTextView(Context context) {
        super(context);
        init();
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (isInEditMode()) return;
        try {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/plantin-bold.ttf"));
        } catch (RuntimeException e) {
            // A missing font asset keeps the default typeface instead of failing the inflation.
            Log.e(TAG, "font not found: " + e.getMessage());
        }
    }
}

package ch.cyviren.cyviren.view.edittext;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;

/**
 * EditText for a note, in the same handwriting font as the AngleTextView that later shows the
 * note.
 */
public class AngledEditText extends EditText {

    private static final String TAG = AngledEditText.class.getSimpleName();

    public AngledEditText(Context context) {
        super(context);
        init();
    }

    public AngledEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AngledEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (isInEditMode()) return;
        try {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/bradley-hand-bold.ttf"));
        } catch (RuntimeException e) {
            // A missing font asset keeps the default typeface instead of failing the inflation.
            Log.e(TAG, "font not found: " + e.getMessage());
        }
    }
}

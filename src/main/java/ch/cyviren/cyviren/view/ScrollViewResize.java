package ch.cyviren.cyviren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that tells a listener when its size changes, e.g. when the soft keyboard opens.
 */
public class ScrollViewResize extends ScrollView {

    private OnSizeChangeListener onSizeChangeListener;

    public ScrollViewResize(Context context) {
        super(context);
    }

    public ScrollViewResize(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewResize(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnSizeChangeListener(OnSizeChangeListener onSizeChangeListener) {
        this.onSizeChangeListener = onSizeChangeListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (onSizeChangeListener != null) {
            onSizeChangeListener.onSizeChange();
        }
    }

    /**
     * Called during layout; work that needs the new layout should be posted.
     */
    public interface OnSizeChangeListener {
        void onSizeChange();
    }
}

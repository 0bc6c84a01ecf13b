package ch.cyviren.cyviren.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical layout manager for a list nested in another list: the list wraps all its rows and does
 * not scroll itself, the outer list does.
 */
public class WrapLinearLayoutManager extends LinearLayoutManager {

    public WrapLinearLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // Measures the rows, so a wrap_content list is as tall as its content.
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}

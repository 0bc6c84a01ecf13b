/*
 * Binds the schedule row's tvTitle and tvDay views by resource id in source, failing if either is
 * missing, and casts them into the holder; unbind sets both fields back to null so the views are
 * released.
 */
package ch.cyviren.cyviren.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class ScheduleListAdapter$ViewHolder$$ViewBinder<T extends ScheduleListAdapter$ViewHolder>
        implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131689705, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, 2131689705, "field 'tvTitle'");
        view = finder.findRequiredView(source, 2131689947, "field 'tvDay'");
        target.tvDay = finder.castView(view, 2131689947, "field 'tvDay'");
    }

    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.tvDay = null;
    }
}

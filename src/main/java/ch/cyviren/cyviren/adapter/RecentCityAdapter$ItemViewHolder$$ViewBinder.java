/*
 * Binds the title TextView of a recent-city row by the same id the header uses, failing if it is
 * absent, and clears it in unbind.
 */
package ch.cyviren.cyviren.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class RecentCityAdapter$ItemViewHolder$$ViewBinder<T extends RecentCityAdapter$ItemViewHolder>
        implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131689705, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, 2131689705, "field 'tvTitle'");
    }

    @Override
    public void unbind(T target) {
        target.tvTitle = null;
    }
}

/*
 * Binds the filter header's icon, row container and label into
 * ProfileCategoriesAdapter.FilterViewHolder, each found by resource id in source and required to
 * exist. unbind clears all three fields again.
 */
package ch.cyviren.cyviren.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class ProfileCategoriesAdapter$FilterViewHolder$$ViewBinder<T extends ProfileCategoriesAdapter.FilterViewHolder>
        implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131689864, "field 'ivFilter'");
        target.ivFilter = finder.castView(view, 2131689864, "field 'ivFilter'");
        view = finder.findRequiredView(source, 2131689863, "field 'rlFilter'");
        // No cast is needed here because rlFilter is declared as a plain View.
        target.rlFilter = view;
        view = finder.findRequiredView(source, 2131689865, "field 'tvFilter'");
        target.tvFilter = finder.castView(view, 2131689865, "field 'tvFilter'");
    }

    @Override
    public void unbind(T target) {
        target.ivFilter = null;
        target.rlFilter = null;
        target.tvFilter = null;
    }
}

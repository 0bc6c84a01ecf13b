/*
 * Binds the three views of a category row into ProfileCategoriesAdapter.CategoryViewHolder: bind
 * looks up each required view by resource id in source, which fails when the view is absent, and
 * casts it to the field's type; unbind nulls all three fields so the holder stops referencing the
 * row's views.
 */
package ch.cyviren.cyviren.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class ProfileCategoriesAdapter$CategoryViewHolder$$ViewBinder<T extends ProfileCategoriesAdapter.CategoryViewHolder>
        implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        // The quoted field name appears only in the error message if the lookup or the cast fails.
        view = finder.findRequiredView(source, 2131689815, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, 2131689815, "field 'tvTitle'");
        view = finder.findRequiredView(source, 2131689813, "field 'ivCategory'");
        target.ivCategory = finder.castView(view, 2131689813, "field 'ivCategory'");
        view = finder.findRequiredView(source, 2131689814, "field 'tvMems'");
        target.tvMems = finder.castView(view, 2131689814, "field 'tvMems'");
    }

    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.ivCategory = null;
        target.tvMems = null;
    }
}

/*
 * Binds a suggestion row's views to the SuggestionVH fields. Each id is looked up with
 * findRequiredView, which fails when the view is missing from the layout, and is then cast to the
 * field's type. unbind sets all five fields back to null.
 */
package ch.cyviren.cyviren.adapter;

import android.view.View;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;

public class SearchUsersAdapter$SuggestionVH$$ViewBinder<T extends SearchUsersAdapter.SuggestionVH> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tvSubtitle, "field 'tvSubtitle'");
        target.tvSubtitle = finder.castView(view, R.id.tvSubtitle, "field 'tvSubtitle'");
        view = finder.findRequiredView(source, R.id.ivIcon, "field 'ivIcon'");
        target.ivIcon = finder.castView(view, R.id.ivIcon, "field 'ivIcon'");
        view = finder.findRequiredView(source, R.id.chkSelected, "field 'chkSelected'");
        target.chkSelected = finder.castView(view, R.id.chkSelected, "field 'chkSelected'");
        // container is stored as a plain View, so it needs no cast. SearchUsersAdapter attaches
        // the click listener that opens the profile to it.
        view = finder.findRequiredView(source, R.id.container, "field 'container'");
        target.container = view;
    }

    @Override public void unbind(T target) {
        target.tvName = null;
        target.tvSubtitle = null;
        target.ivIcon = null;
        target.chkSelected = null;
        target.container = null;
    }
}

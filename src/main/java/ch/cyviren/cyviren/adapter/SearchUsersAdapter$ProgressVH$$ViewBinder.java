/*
 * Looks up the required progressBar view in a loading row and stores it on the ProgressVH holder,
 * and unbind clears that reference again.
 */
package ch.cyviren.cyviren.adapter;

import android.view.View;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;

public class SearchUsersAdapter$ProgressVH$$ViewBinder<T extends SearchUsersAdapter.ProgressVH> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        // castView casts the found view to the field's declared type, TintedProgressBar.
        target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    }

    @Override public void unbind(T target) {
        target.progressBar = null;
    }
}

/*
 * Binds the tvTitle text view of the empty-list row to the EmptyVH holder, failing if the view is
 * missing, and clears it again on unbind.
 */
package ch.cyviren.cyviren.adapter;

import android.view.View;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;

public class ShareAdapter$EmptyVH$$ViewBinder<T extends ShareAdapter.EmptyVH> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    }

    @Override public void unbind(T target) {
        target.tvTitle = null;
    }
}

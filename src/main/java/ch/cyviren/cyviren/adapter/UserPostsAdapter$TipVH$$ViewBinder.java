package ch.cyviren.cyviren.adapter;

import android.view.View;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;

/**
 * Binds the tip content view of a profile's posts list. The id must be present in the row.
 */
public class UserPostsAdapter$TipVH$$ViewBinder<T extends UserPostsAdapter.TipVH> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Only the presence of the tip id is checked; any view type is accepted.
        target.tip = (View) finder.findRequiredView(source, R.id.tip, "field 'tip'");
    }

    @Override
    public void unbind(T target) {
        target.tip = null;
    }
}

/*
 * Binds the title, picture and check views of a friend row to the FriendVH fields. Each lookup
 * fails when its id is missing from the layout, and unbind sets all three fields back to null.
 */
package ch.cyviren.cyviren.adapter;

import android.view.View;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;

public class ShareAdapter$FriendVH$$ViewBinder<T extends ShareAdapter.FriendVH> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.ivPicture, "field 'ivPicture'");
        target.ivPicture = finder.castView(view, R.id.ivPicture, "field 'ivPicture'");
        // ShareAdapter swaps ivCheck's background to show whether the friend is currently
        // selected.
        view = finder.findRequiredView(source, R.id.ivCheck, "field 'ivCheck'");
        target.ivCheck = finder.castView(view, R.id.ivCheck, "field 'ivCheck'");
    }

    @Override public void unbind(T target) {
        target.tvTitle = null;
        target.ivPicture = null;
        target.ivCheck = null;
    }
}

/*
 * Binds the holder's fields: bind looks up five required views by numeric id in the source and
 * casts four of them into typed fields. The fifth is stored as a plain View in container. unbind
 * sets all five fields back to null.
 */
package ch.cyviren.cyviren.adapter;

import android.view.View;

import butterknife.ButterKnife;

public class FollowersAdapter$FollowerVH$$ViewBinder<T extends FollowersAdapter.FollowerVH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689705, "field 'tvName'");
    target.tvName = finder.castView(view, 2131689705, "field 'tvName'");
    view = finder.findRequiredView(source, 2131689671, "field 'tvSubtitle'");
    target.tvSubtitle = finder.castView(view, 2131689671, "field 'tvSubtitle'");
    view = finder.findRequiredView(source, 2131689733, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, 2131689733, "field 'ivIcon'");
    view = finder.findRequiredView(source, 2131689873, "field 'chkSelected'");
    target.chkSelected = finder.castView(view, 2131689873, "field 'chkSelected'");
    // No cast is needed because container is declared as a plain View.
    view = finder.findRequiredView(source, 2131689875, "field 'container'");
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

/*
 * Looks up five views of a FollowerNewVH notification row by id when the holder is bound and keeps
 * them in its fields until unbind sets them back to null.
 */
package ch.cyviren.cyviren.adapter;

import android.view.View;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;

public class NotificationsAdapter$FollowerNewVH$$ViewBinder<T extends NotificationsAdapter.FollowerNewVH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Missing ids fail here with the quoted field name. cvBackground stays a plain View with no
    // castView type check, unlike tvTitle, tvTime, ivAccessTime and ivFromAvatar.
    view = finder.findRequiredView(source, R.id.cv_background, "field 'cvBackground'");
    target.cvBackground = view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.iv_access_time, "field 'ivAccessTime'");
    target.ivAccessTime = finder.castView(view, R.id.iv_access_time, "field 'ivAccessTime'");
    view = finder.findRequiredView(source, R.id.iv_from_avatar, "field 'ivFromAvatar'");
    target.ivFromAvatar = finder.castView(view, R.id.iv_from_avatar, "field 'ivFromAvatar'");
  }

  /**
   * Runs when the holder is released and clears every field bound above.
   */
  @Override public void unbind(T target) {
    target.cvBackground = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.ivAccessTime = null;
    target.ivFromAvatar = null;
  }
}

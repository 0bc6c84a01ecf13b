/*
 * Binds the FriendInfo screen's toolbar, description and website texts, reveal background view and
 * content container into the target's fields, and nulls those five fields again on unbind.
 */
package ch.cyviren.cyviren.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import ch.cyviren.cyviren.R;

public class FriendInfo$$ViewBinder<T extends FriendInfo> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tvDescriptionBody, "field 'tvDescriptionBody'");
    target.tvDescriptionBody = finder.castView(view, R.id.tvDescriptionBody, "field 'tvDescriptionBody'");
    view = finder.findRequiredView(source, R.id.tvWebsiteUrl, "field 'tvWebsiteUrl'");
    target.tvWebsiteUrl = finder.castView(view, R.id.tvWebsiteUrl, "field 'tvWebsiteUrl'");
    view = finder.findRequiredView(source, R.id.vRevealBackground, "field 'vRevealBackground'");
    target.vRevealBackground = finder.castView(view, R.id.vRevealBackground, "field 'vRevealBackground'");
    view = finder.findRequiredView(source, R.id.rl_container_friend_info, "field 'rlContainerFriendInfo'");
    // The container is stored as a plain View, so no cast is applied.
    target.rlContainerFriendInfo = view;
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.tvDescriptionBody = null;
    target.tvWebsiteUrl = null;
    target.vRevealBackground = null;
    target.rlContainerFriendInfo = null;
  }
}

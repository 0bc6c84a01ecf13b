/*
 * Binds a suggestion row's five views to the VHItem fields by id, and clears them again on unbind.
 * Each lookup uses findRequiredView, so a layout missing any of these ids fails at bind time
 * rather than leaving a null field.
 */
package ch.cyviren.cyviren.adapter;

import android.view.View;

import ch.cyviren.cyviren.R;

import butterknife.ButterKnife;

public class FriendSuggestionsHomeAdapter$VHItem$$ViewBinder<T extends FriendSuggestionsHomeAdapter.VHItem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvSubtitle, "field 'tvSubtitle'");
    target.tvSubtitle = finder.castView(view, R.id.tvSubtitle, "field 'tvSubtitle'");
    view = finder.findRequiredView(source, R.id.ivIcon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.ivIcon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.chkSelected, "field 'chkSelected'");
    target.chkSelected = finder.castView(view, R.id.chkSelected, "field 'chkSelected'");
    // The container is kept as a plain View, so it is assigned directly without a cast.
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = view;
  }

  /**
   * Nulls every bound field so the holder keeps no references to the row's views once it is
   * unbound.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvSubtitle = null;
    target.ivIcon = null;
    target.chkSelected = null;
    target.container = null;
  }
}

/*
 * Binds the notifications screen's views into a NotificationsFragment by resource id, and clears
 * them again on unbind. bind looks up each required view in source, casts it where the field is
 * narrower than View, and stores it on the target. unbind nulls the same seven fields, so the
 * target must not use them after unbind until bind runs again.
 */
package ch.cyviren.cyviren.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class NotificationsFragment$$ViewBinder<T extends ch.cyviren.cyviren.fragment.NotificationsFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops binding with the quoted field description if the id is not found in
    // source, so a layout lacking any of these views fails at bind time.
    view = finder.findRequiredView(source, 2131689771, "field 'rvNotifications'");
    target.rvNotifications = finder.castView(view, 2131689771, "field 'rvNotifications'");
    view = finder.findRequiredView(source, 2131689629, "field 'mProgress'");
    // mProgress and emptyView are declared as plain View, so they are stored without castView.
    target.mProgress = view;
    view = finder.findRequiredView(source, 2131689767, "field 'refresh'");
    target.refresh = finder.castView(view, 2131689767, "field 'refresh'");
    view = finder.findRequiredView(source, 2131689618, "field 'toolbar'");
    target.toolbar = finder.castView(view, 2131689618, "field 'toolbar'");
    view = finder.findRequiredView(source, 2131689705, "field 'tvEmptyTitle'");
    target.tvEmptyTitle = finder.castView(view, 2131689705, "field 'tvEmptyTitle'");
    view = finder.findRequiredView(source, 2131689631, "field 'emptyView'");
    target.emptyView = view;
    view = finder.findRequiredView(source, 2131689621, "field 'coordinator'");
    target.coordinator = finder.castView(view, 2131689621, "field 'coordinator'");
  }

  @Override
  public void unbind(T target) {
    target.rvNotifications = null;
    target.mProgress = null;
    target.refresh = null;
    target.toolbar = null;
    target.tvEmptyTitle = null;
    target.emptyView = null;
    target.coordinator = null;
  }
}

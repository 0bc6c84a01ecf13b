/*
 * Connects the account settings layout to a SettingsAccount instance. bind looks up each required
 * view in source by resource id, stores the toolbar and the visibility switch in the target's
 * fields, and gives the other views click listeners that call the matching handler on the target.
 * unbind clears the two stored fields again.
 */
package ch.cyviren.cyviren.ui;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SettingsAccount$$ViewBinder<T extends ch.cyviren.cyviren.ui.SettingsAccount> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so if the layout lacks any of these ids, binding stops with an
   * error, and the quoted text names the field or method in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689618, "field 'toolbar'");
    target.toolbar = finder.castView(view, 2131689618, "field 'toolbar'");
    view = finder.findRequiredView(source, 2131689942, "field 'scIsPublic'");
    // castView turns the found view into the field's declared type, here the SwitchCompat that
    // holds the public or private state.
    target.scIsPublic = finder.castView(view, 2131689942, "field 'scIsPublic'");
    view = finder.findRequiredView(source, 2131689939, "method 'onEditProfile'");
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // runs the handler once and, for example, starts one screen rather than two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onEditProfile();
        }
      });
    view = finder.findRequiredView(source, 2131689940, "method 'onIsPublicClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // onIsPublicClick is the only handler given the clicked view; every other handler takes
          // no arguments.
          target.onIsPublicClick(p0);
        }
      });
    view = finder.findRequiredView(source, 2131689944, "method 'onNotifications'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onNotifications();
        }
      });
    view = finder.findRequiredView(source, 2131689945, "method 'onLinkedAccounts'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onLinkedAccounts();
        }
      });
    view = finder.findRequiredView(source, 2131689946, "method 'onReportProblem'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onReportProblem();
        }
      });
    view = finder.findRequiredView(source, 2131689936, "method 'onPrivacy'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onPrivacy();
        }
      });
    view = finder.findRequiredView(source, 2131689937, "method 'onTos'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onTos();
        }
      });
    view = finder.findRequiredView(source, 2131689938, "method 'onRate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onRate();
        }
      });
    view = finder.findRequiredView(source, 2131689943, "method 'onLogout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onLogout();
        }
      });
  }

  /**
   * Only the two stored fields are cleared; the click listeners set in bind still refer to the
   * target through their closures.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.scIsPublic = null;
  }
}

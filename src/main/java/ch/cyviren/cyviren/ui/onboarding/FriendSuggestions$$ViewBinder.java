/*
 * Binds the friend-suggestions screen's six views by resource id into its fields. Clicks on the
 * share and next buttons are routed through debouncing listeners to onShareClick and onNextClick.
 * unbind sets all six fields back to null.
 */
package ch.cyviren.cyviren.ui.onboarding;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import ch.cyviren.cyviren.R;

public class FriendSuggestions$$ViewBinder<T extends FriendSuggestions> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.coordinator, "field 'coordinator'");
    target.coordinator = finder.castView(view, R.id.coordinator, "field 'coordinator'");
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
    // mProgress and btShare are declared as plain View, so the found view is stored without
    // castView.
    target.mProgress = view;
    view = finder.findRequiredView(source, R.id.bt_share, "field 'btShare' and method 'onShareClick'");
    target.btShare = view;
    // DebouncingOnClickListener suppresses clicks that arrive in quick succession, so a double tap
    // opens only one share chooser.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onShareClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The description names both the field and the method, so the error raised when the button is
    // missing reports both bindings.
    view = finder.findRequiredView(source, R.id.bt_next, "field 'btNext' and method 'onNextClick'");
    target.btNext = finder.castView(view, R.id.bt_next, "field 'btNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onNextClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.rvList = null;
    target.coordinator = null;
    target.mProgress = null;
    target.btShare = null;
    target.tvTitle = null;
    target.btNext = null;
  }
}

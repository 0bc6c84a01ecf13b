/*
 * Generated view binder for the map screen. bind finds each required view by id, casts it to the
 * field's type and stores it on the activity. unbind clears the same six fields to null.
 */
package ch.cyviren.cyviren.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import ch.cyviren.cyviren.R;

public class MapActivity$$ViewBinder<T extends MapActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvSubtitle, "field 'tvSubtitle'");
    target.tvSubtitle = finder.castView(view, R.id.tvSubtitle, "field 'tvSubtitle'");
    view = finder.findRequiredView(source, R.id.ivIcon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.ivIcon, "field 'ivIcon'");
    // The locate button is both a field and a click target, so the error text names both if the
    // view is missing.
    view = finder.findRequiredView(source, R.id.fabLocate, "field 'fabLocate' and method 'onLocateClick'");
    target.fabLocate = finder.castView(view, R.id.fabLocate, "field 'fabLocate'");
    // The debouncing listener collapses rapid repeated taps, so onLocateClick does not fire for
    // each one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onLocateClick();
      }
    });
    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.coordinator = finder.castView(finder.findRequiredView(source, R.id.coordinator, "field 'coordinator'"), R.id.coordinator, "field 'coordinator'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.ivIcon = null;
    target.fabLocate = null;
    target.toolbar = null;
    target.coordinator = null;
  }
}

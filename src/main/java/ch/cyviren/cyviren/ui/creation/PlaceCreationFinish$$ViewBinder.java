/*
 * Binds a PlaceCreationFinish screen's views to its fields and its two buttons to its click
 * handlers. bind looks up each view by resource id in the source, casts it to the field's type and
 * stores it on the target. unbind clears the same seven fields so the activity no longer
 * references its views.
 */
package ch.cyviren.cyviren.ui.creation;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PlaceCreationFinish$$ViewBinder<T extends PlaceCreationFinish> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, with the quoted description in its message, if the id is absent, so
    // a layout that lacks any of these views fails at bind time rather than later.
    view = finder.findRequiredView(source, 2131689618, "field 'toolbar'");
    target.toolbar = finder.castView(view, 2131689618, "field 'toolbar'");
    view = finder.findRequiredView(source, 2131690003, "field 'tvName'");
    target.tvName = finder.castView(view, 2131690003, "field 'tvName'");
    view = finder.findRequiredView(source, 2131690004, "field 'tvCategory'");
    target.tvCategory = finder.castView(view, 2131690004, "field 'tvCategory'");
    view = finder.findRequiredView(source, 2131690005, "field 'tvCity'");
    target.tvCity = finder.castView(view, 2131690005, "field 'tvCity'");
    view = finder.findRequiredView(source, 2131689747, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, 2131689747, "field 'ivLogo'");
    view = finder.findRequiredView(source, 2131689708, "field 'btFinish' and method 'onFinishClick'");
    target.btFinish = finder.castView(view, 2131689708, "field 'btFinish'");
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap on the
    // finish button gives one onFinishClick call and so one creation request.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onFinishClick();
        }
      });
    view = finder.findRequiredView(source, 2131689709, "field 'btAddInfos' and method 'onAddInfosClick'");
    target.btAddInfos = finder.castView(view, 2131689709, "field 'btAddInfos'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onAddInfosClick();
        }
      });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvName = null;
    target.tvCategory = null;
    target.tvCity = null;
    target.ivLogo = null;
    target.btFinish = null;
    target.btAddInfos = null;
  }
}

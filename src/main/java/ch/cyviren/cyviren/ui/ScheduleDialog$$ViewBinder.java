/*
 * Connects ScheduleDialog to its layout. bind looks up five views by id from the given source,
 * stores four of them in the dialog's fields, and routes clicks on all five to the dialog's
 * handler methods. unbind clears the stored fields. ScheduleDialog.onCreate runs this binding
 * through ButterKnife.bind right after setContentView, so every id must exist in that inflated
 * layout.
 */
package ch.cyviren.cyviren.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import ch.cyviren.cyviren.R;

public class ScheduleDialog$$ViewBinder<T extends ScheduleDialog> implements ViewBinder<T> {
    /**
     * findRequiredView throws rather than returning null when an id is missing, and the string
     * names the field or method in that error. Each click goes through DebouncingOnClickListener,
     * which ignores a click that arrives while another one is still being handled.
     */
    @Override public void bind(Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.llSlots, "field 'llSlots'");
        target.llSlots = finder.castView(view, R.id.llSlots, "field 'llSlots'");
    view = finder.findRequiredView(source, R.id.tvStart, "field 'tvStart' and method 'onStartClick'");
    target.tvStart = finder.castView(view, R.id.tvStart, "field 'tvStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onStartClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tvEnd, "field 'tvEnd' and method 'onEndClick'");
    target.tvEnd = finder.castView(view, R.id.tvEnd, "field 'tvEnd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onEndClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btOpen24, "field 'btOpen24' and method 'on24Click'");
    // btOpen24 is declared as a plain View, so the found view is stored without castView.
    target.btOpen24 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.on24Click();
      }
    });
    view = finder.findRequiredView(source, R.id.btCancel, "method 'onCancelClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btConfirm, "method 'onConfirmClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.llSlots = null;
    target.tvStart = null;
    target.tvEnd = null;
    target.btOpen24 = null;
  }
}

/*
 * Binds the place-name screen's views by resource id into the activity's fields and wires two
 * callbacks. Each text change in the entry field goes to target.onTextChanged, and clicks on the
 * next button go through a debouncing listener to target.onNextClick. bind must run before the
 * activity reads any of these fields. unbind sets each of the seven fields assigned here back to
 * null.
 */
package ch.cyviren.cyviren.ui.creation;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import ch.cyviren.cyviren.R;

public class PlaceCreationName$$ViewBinder<T extends PlaceCreationName> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_category, "field 'tvCategory'");
    target.tvCategory = finder.castView(view, R.id.tv_category, "field 'tvCategory'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    // The description names both the field and the method, so the error raised when the view is
    // missing reports both bindings that depend on it.
    view = finder.findRequiredView(source, R.id.et_entry, "field 'etEntry' and method 'onTextChanged'");
    target.etEntry = finder.castView(view, R.id.et_entry, "field 'etEntry'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      // Only onTextChanged is forwarded, and it passes just the new full text; the before and
      // after callbacks do nothing.
      @Override public void onTextChanged(
        CharSequence p0,
        int p1,
        int p2,
        int p3
      ) {
        target.onTextChanged(p0);
      }
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override public void afterTextChanged(Editable s) {
      }
    });
    // The next button is looked up by a literal id, and castView receives the same literal so that
    // any cast error reports the same id; findRequiredView throws if source has no view with it.
    view = finder.findRequiredView(source, 2131689702, "field 'btNext' and method 'onNextClick'");
    target.btNext = finder.castView(view, 2131689702, "field 'btNext'");
    // DebouncingOnClickListener suppresses clicks that arrive in quick succession, so a double tap
    // triggers onNextClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onNextClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvName = null;
    target.tvCategory = null;
    target.tvCity = null;
    target.ivLogo = null;
    target.etEntry = null;
    target.btNext = null;
  }
}

/*
 * Connects a MatchEmail activity to its views. bind looks up the progress bar, email field and
 * toolbar by id, casts each one to its field's type and stores it. It also registers an
 * editor-action listener that passes events to onMailEditorAction; unbind clears the same three
 * fields.
 */
package ch.cyviren.cyviren.ui;

import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import ch.cyviren.cyviren.R;

import com.rengwuxian.materialedittext.MaterialEditText;

public class MatchEmail$$ViewBinder<T extends MatchEmail> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so every bound field
    // is non-null once bind returns.
    view = finder.findRequiredView(source, R.id.ll_progress_bar, "field 'llProgressBar'");
    target.llProgressBar = finder.castView(view, R.id.ll_progress_bar, "field 'llProgressBar'");
    view = finder.findRequiredView(source, R.id.et_email, "field 'etEmail' and method 'onMailEditorAction'");
    target.etEmail = finder.castView(view, R.id.et_email, "field 'etEmail'");
    ((TextView) view).setOnEditorActionListener(
      new TextView.OnEditorActionListener() {
        @Override public boolean onEditorAction(
          TextView textView,
          int actionId,
          KeyEvent event
        ) {
          return target.onMailEditorAction(textView, actionId, event);
        }
      });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  /**
   * Only the field references are cleared; the listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.llProgressBar = null;
    target.etEmail = null;
    target.toolbar = null;
  }
}

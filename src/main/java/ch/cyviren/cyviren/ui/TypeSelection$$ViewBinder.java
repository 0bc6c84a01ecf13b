/*
 * Binds a TypeSelection screen's views into its fields. bind looks up each required view by id,
 * casts it to the field's type and stores it, then hooks the search box so every edit reaches the
 * target's onTextChanged. unbind clears the four fields.
 */
package ch.cyviren.cyviren.ui;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.view.EmptyRecyclerView;

public class TypeSelection$$ViewBinder<T extends TypeSelection> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rv_types, "field 'rvTypes'");
    target.rvTypes = finder.castView(view, R.id.rv_types, "field 'rvTypes'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    // Stored without a cast because progressBar is declared as a plain View.
    target.progressBar = view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onTextChanged'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      // Only this callback forwards. It fires on each change to the text, including text set in
      // code, and passes just the current text.
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0);
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.rvTypes = null;
    target.progressBar = null;
    target.etSearch = null;
  }
}

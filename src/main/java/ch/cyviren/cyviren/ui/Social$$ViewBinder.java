/*
 * Binds and releases the six views of the Social search screen. bind looks up each required id and
 * stores it in the target. unbind clears the same six fields.
 */
package ch.cyviren.cyviren.ui;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.view.EmptyRecyclerView;

public class Social$$ViewBinder<T extends Social> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, T target, Object source) {
    View view;
    // Toolbar, search field and results list are cast to their declared types, while the last
    // three ids are stored as plain View because their fields are declared as View.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.etSearch, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.etSearch, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.rvResults, "field 'rvResults'");
    target.rvResults = finder.castView(view, R.id.rvResults, "field 'rvResults'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = view;
    view = finder.findRequiredView(source, R.id.vEmpty, "field 'vEmpty'");
    target.vEmpty = view;
    view = finder.findRequiredView(source, R.id.vBlank, "field 'vBlank'");
    target.vBlank = view;
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields set in bind, so that no view outlives the binding.
    target.toolbar = null;
    target.etSearch = null;
    target.rvResults = null;
    target.progressBar = null;
    target.vEmpty = null;
    target.vBlank = null;
  }
}

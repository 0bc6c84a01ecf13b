/*
 * Binds and releases the three views that ShowCovers uses. bind looks up each required id in the
 * source and casts the view into the matching field of the target. unbind clears the same fields.
 * bind must run before any of these fields is read.
 */
package ch.cyviren.cyviren.ui;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import ch.cyviren.cyviren.R;

public class ShowCovers$$ViewBinder<T extends ShowCovers> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the layout lacks the id, so a missing toolbar,
    // contentRoot or rvContent shows up at once and not as a later null field.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.contentRoot, "field 'contentRoot'");
    target.contentRoot = finder.castView(view, R.id.contentRoot, "field 'contentRoot'");
    view = finder.findRequiredView(source, R.id.rvContent, "field 'rvContent'");
    target.rvContent = finder.castView(view, R.id.rvContent, "field 'rvContent'");
  }

  @Override
  public void unbind(T target) {
    // The field set here must match bind exactly, so that no view reference outlives the binding.
    target.toolbar = null;
    target.contentRoot = null;
    target.rvContent = null;
  }
}

/*
 * Fills and clears the title view of a SearchAdapter$CreateViewHolder: bind looks up the required
 * tv_title view in the source and stores it in tvTitle, and unbind sets it back to null.
 */
package ch.cyviren.cyviren.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import ch.cyviren.cyviren.R;

public class SearchAdapter$CreateViewHolder$$ViewBinder<T extends SearchAdapter$CreateViewHolder> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
  }
}

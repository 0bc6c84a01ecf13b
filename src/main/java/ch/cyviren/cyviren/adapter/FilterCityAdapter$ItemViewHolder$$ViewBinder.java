/*
 * Binds the holder's tvTitle field: bind looks up the required view by its numeric id in the
 * source, casts it and stores it in the field, and unbind sets the field back to null.
 */
package ch.cyviren.cyviren.adapter;

import android.view.View;

import butterknife.ButterKnife;

public class FilterCityAdapter$ItemViewHolder$$ViewBinder<T extends FilterCityAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689705, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, 2131689705, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
  }
}

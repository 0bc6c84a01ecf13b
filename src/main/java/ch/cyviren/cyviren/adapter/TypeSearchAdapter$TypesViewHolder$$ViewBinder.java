/*
 * Connects a TypeSearchAdapter row holder to its layout. bind finds the required tv_category view,
 * casts it to the field type and stores it in tvCategory, and unbind clears that field.
 */
package ch.cyviren.cyviren.adapter;

import android.view.View;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;

public class TypeSearchAdapter$TypesViewHolder$$ViewBinder<T extends TypeSearchAdapter.TypesViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_category, "field 'tvCategory'");
    target.tvCategory = finder.castView(view, R.id.tv_category, "field 'tvCategory'");
  }

  @Override public void unbind(T target) {
    target.tvCategory = null;
  }
}

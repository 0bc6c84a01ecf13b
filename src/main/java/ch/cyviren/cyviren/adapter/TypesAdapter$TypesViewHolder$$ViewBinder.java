/*
 * Connects a TypesAdapter row holder to its layout. bind stores the required tv_category view cast
 * to the field type, and stores the required dropdown view as a plain View with no cast; unbind
 * clears both fields.
 */
package ch.cyviren.cyviren.adapter;

import android.view.View;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;

public class TypesAdapter$TypesViewHolder$$ViewBinder<T extends TypesAdapter.TypesViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_category, "field 'tvCategory'");
    target.tvCategory = finder.castView(view, R.id.tv_category, "field 'tvCategory'");
    view = finder.findRequiredView(source, R.id.dropdown, "field 'dropdown'");
    target.dropdown = view;
  }

  @Override public void unbind(T target) {
    target.tvCategory = null;
    target.dropdown = null;
  }
}

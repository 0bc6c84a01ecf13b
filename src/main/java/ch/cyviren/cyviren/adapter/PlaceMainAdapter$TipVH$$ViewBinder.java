/*
 * Butter Knife binder that sets the tip row holder's tip view from the row layout on bind and
 * clears it again on unbind.
 */
package ch.cyviren.cyviren.adapter;

import android.view.View;

import butterknife.ButterKnife;

public class PlaceMainAdapter$TipVH$$ViewBinder<T extends PlaceMainAdapter.TipVH>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.tip = ((View)finder.findRequiredView(source, 2131690028, "field 'tip'"));
  }
  
  @Override
  public void unbind(T target)
  {
    target.tip = null;
  }
}

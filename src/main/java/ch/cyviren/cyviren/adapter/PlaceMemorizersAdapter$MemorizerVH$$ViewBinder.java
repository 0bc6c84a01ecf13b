/*
 * Butter Knife binder for the memorizer row holder: bind finds the required title text view and
 * icon image view by resource id and casts them into the holder's fields, and unbind nulls both.
 */
package ch.cyviren.cyviren.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class PlaceMemorizersAdapter$MemorizerVH$$ViewBinder<T extends PlaceMemorizersAdapter.MemorizerVH>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.tvTitle = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131689705, "field 'tvTitle'"), 2131689705, "field 'tvTitle'"));
    target.ivIcon = ((ImageView)finder.castView((View)finder.findRequiredView(source, 2131689733, "field 'ivIcon'"), 2131689733, "field 'ivIcon'"));
  }
  
  @Override
  public void unbind(T target)
  {
    target.tvTitle = null;
    target.ivIcon = null;
  }
}

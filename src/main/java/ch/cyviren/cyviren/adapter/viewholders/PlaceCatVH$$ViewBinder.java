/*
 * Fills the nine view fields of a PlaceCatVH from its item view and clears them again. bind passes
 * each id through findRequiredView, which throws and names the field when the layout lacks the id.
 * It then casts the view to the field's declared type, and that cast fails when the layout holds
 * another class. unbind nulls exactly the fields that bind set.
 */
package ch.cyviren.cyviren.adapter.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;

public class PlaceCatVH$$ViewBinder<T extends PlaceCatVH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.rlFooterSavers = finder.castView((View) finder.findRequiredView(source, R.id.rlFooterSavers, "field 'rlFooterSavers'"), R.id.rlFooterSavers, "field 'rlFooterSavers'");
    target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'");
    target.tvSubtitle = finder.castView((View) finder.findRequiredView(source, R.id.tvSubtitle, "field 'tvSubtitle'"), R.id.tvSubtitle, "field 'tvSubtitle'");
    target.tsSaveNumber = finder.castView((View) finder.findRequiredView(source, R.id.tsSaveNumber, "field 'tsSaveNumber'"), R.id.tsSaveNumber, "field 'tsSaveNumber'");
    target.tvCoverName = finder.castView((View) finder.findRequiredView(source, R.id.tvCoverName, "field 'tvCoverName'"), R.id.tvCoverName, "field 'tvCoverName'");
    // ibOverflow is declared as a plain View, so it is assigned without castView.
    target.ibOverflow = (View) finder.findRequiredView(source, R.id.ibOverflow, "field 'ibOverflow'");
    target.ivCover = finder.castView((View) finder.findRequiredView(source, R.id.ivCover, "field 'ivCover'"), R.id.ivCover, "field 'ivCover'");
    target.ivLogo = finder.castView((View) finder.findRequiredView(source, R.id.ivLogo, "field 'ivLogo'"), R.id.ivLogo, "field 'ivLogo'");
    // Here cvPlace is cast to RelativeLayout, while PlaceVH casts the same id to CardView. Each
    // holder therefore needs a layout whose cvPlace matches its own field type.
    target.cvPlace = finder.castView((View) finder.findRequiredView(source, R.id.cvPlace, "field 'cvPlace'"), R.id.cvPlace, "field 'cvPlace'");
  }

  /**
   * Resets all nine fields to null, in the same set that bind assigned.
   */
  @Override public void unbind(T target) {
    target.rlFooterSavers = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.tsSaveNumber = null;
    target.tvCoverName = null;
    target.ibOverflow = null;
    target.ivCover = null;
    target.ivLogo = null;
    target.cvPlace = null;
  }
}

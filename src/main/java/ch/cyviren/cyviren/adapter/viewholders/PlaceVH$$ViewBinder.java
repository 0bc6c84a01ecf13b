/*
 * Looks up the fifteen views a PlaceVH needs, assigns them, and clears them on unbind. Each lookup
 * uses findRequiredView, which throws when an id is absent from source and names the field in its
 * message. All fields except ibOverflow and vPaperCurl are cast to their declared type as they are
 * assigned.
 */
package ch.cyviren.cyviren.adapter.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;

public class PlaceVH$$ViewBinder<T extends PlaceVH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.rlFooterSavers = finder.castView((View) finder.findRequiredView(source, R.id.rlFooterSavers, "field 'rlFooterSavers'"), R.id.rlFooterSavers, "field 'rlFooterSavers'");
    // cvPlaceItem and cvPlace are separate ids. cvPlaceItem is cast to RelativeLayout here, and
    // cvPlace is cast to CardView below.
    target.cvPlaceItem = finder.castView((View) finder.findRequiredView(source, R.id.cvPlaceItem, "field 'cvPlaceItem'"), R.id.cvPlaceItem, "field 'cvPlaceItem'");
    target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'");
    target.tvSubtitle = finder.castView((View) finder.findRequiredView(source, R.id.tvSubtitle, "field 'tvSubtitle'"), R.id.tvSubtitle, "field 'tvSubtitle'");
    target.tsSaveNumber = finder.castView((View) finder.findRequiredView(source, R.id.tsSaveNumber, "field 'tsSaveNumber'"), R.id.tsSaveNumber, "field 'tsSaveNumber'");
    target.tvHeaderInfos = finder.castView((View) finder.findRequiredView(source, R.id.tvHeaderInfos, "field 'tvHeaderInfos'"), R.id.tvHeaderInfos, "field 'tvHeaderInfos'");
    target.tvHeaderAction = finder.castView((View) finder.findRequiredView(source, R.id.tvHeaderAction, "field 'tvHeaderAction'"), R.id.tvHeaderAction, "field 'tvHeaderAction'");
    // tvCoverName must be the project's CustomTextView, not a plain TextView, or the cast on
    // assignment fails.
    target.tvCoverName = finder.castView((View) finder.findRequiredView(source, R.id.tvCoverName, "field 'tvCoverName'"), R.id.tvCoverName, "field 'tvCoverName'");
    target.ibOverflow = (View) finder.findRequiredView(source, R.id.ibOverflow, "field 'ibOverflow'");
    target.ivCover = finder.castView((View) finder.findRequiredView(source, R.id.ivCover, "field 'ivCover'"), R.id.ivCover, "field 'ivCover'");
    target.ivLogo = finder.castView((View) finder.findRequiredView(source, R.id.ivLogo, "field 'ivLogo'"), R.id.ivLogo, "field 'ivLogo'");
    target.ivFromAvatar = finder.castView((View) finder.findRequiredView(source, R.id.ivFromAvatar, "field 'ivFromAvatar'"), R.id.ivFromAvatar, "field 'ivFromAvatar'");
    // tvDate is bound after ivFromAvatar here, although PlaceVH declares it second. The order of
    // these lines only decides which missing id is reported first.
    target.tvDate = finder.castView((View) finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'"), R.id.tvDate, "field 'tvDate'");
    target.vPaperCurl = (View) finder.findRequiredView(source, R.id.vPaperCurl, "field 'vPaperCurl'");
    // The same id is a RelativeLayout in PlaceCatVH, so a layout whose cvPlace is a CardView does
    // not fit that holder.
    target.cvPlace = finder.castView((View) finder.findRequiredView(source, R.id.cvPlace, "field 'cvPlace'"), R.id.cvPlace, "field 'cvPlace'");
  }

  /**
   * Nulls the same fifteen fields that bind set, so a holder read after unbind sees null views.
   */
  @Override public void unbind(T target) {
    target.rlFooterSavers = null;
    target.cvPlaceItem = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.tsSaveNumber = null;
    target.tvHeaderInfos = null;
    target.tvHeaderAction = null;
    target.tvCoverName = null;
    target.ibOverflow = null;
    target.ivCover = null;
    target.ivLogo = null;
    target.ivFromAvatar = null;
    target.tvDate = null;
    target.vPaperCurl = null;
    target.cvPlace = null;
  }
}

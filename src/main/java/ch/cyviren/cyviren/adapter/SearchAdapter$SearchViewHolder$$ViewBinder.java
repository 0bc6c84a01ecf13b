/*
 * Connects the views of a search result row to the fields of a SearchAdapter$SearchViewHolder.
 * bind looks up seven required views by id in the source and assigns each one to its field,
 * casting to the field's type. unbind sets all seven back to null so the holder no longer refers
 * to the row's views.
 */
package ch.cyviren.cyviren.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import ch.cyviren.cyviren.R;

public class SearchAdapter$SearchViewHolder$$ViewBinder<T extends SearchAdapter$SearchViewHolder> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_subTitle, "field 'tvSubtitle'");
    target.tvSubtitle = finder.castView(view, R.id.tv_subTitle, "field 'tvSubtitle'");
    view = finder.findRequiredView(source, R.id.tv_typePlace, "field 'tvCategory'");
    target.tvCategory = finder.castView(view, R.id.tv_typePlace, "field 'tvCategory'");
    view = finder.findRequiredView(source, R.id.iv_placeLogo, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_placeLogo, "field 'ivIcon'");
    // The ll_savers container is kept as a plain View, so it is assigned without a cast; the
    // adapter only toggles its visibility.
    view = finder.findRequiredView(source, R.id.ll_savers, "field 'savers'");
    target.savers = view;
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.tv_saves, "field 'tvSaves'");
    target.tvSaves = finder.castView(view, R.id.tv_saves, "field 'tvSaves'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.tvCategory = null;
    target.ivIcon = null;
    target.savers = null;
    target.tvDistance = null;
    target.tvSaves = null;
  }
}

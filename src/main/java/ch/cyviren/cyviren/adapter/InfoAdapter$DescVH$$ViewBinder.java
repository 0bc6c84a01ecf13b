/*
 * Looks up the six views of a description row by id, casts each to its field's type and stores it
 * in InfoAdapter.DescVH. unbind nulls them again in the same set.
 */
package ch.cyviren.cyviren.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import ch.cyviren.cyviren.R;

/**
 * Binds the @Bind fields of InfoAdapter.DescVH. Every view is required, so a row layout
 * missing one of these ids fails the bind and names the field.
 */
public class InfoAdapter$DescVH$$ViewBinder<T extends InfoAdapter.DescVH> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivIcon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.ivIcon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvSubtitle, "field 'tvSubtitle'");
    target.tvSubtitle = finder.castView(view, R.id.tvSubtitle, "field 'tvSubtitle'");
    // The id bt_show is stored in the field btEdit.
    view = finder.findRequiredView(source, R.id.bt_show, "field 'btEdit'");
    target.btEdit = finder.castView(view, R.id.bt_show, "field 'btEdit'");
    // The id tv_more is stored in tvMore; this view is found only in this row type.
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'");
    target.tvMore = finder.castView(view, R.id.tv_more, "field 'tvMore'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
  }

  /**
   * Clears all six fields set in bind.
   */
  @Override public void unbind(T target) {
    target.ivIcon = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.btEdit = null;
    target.tvMore = null;
    target.content = null;
  }
}

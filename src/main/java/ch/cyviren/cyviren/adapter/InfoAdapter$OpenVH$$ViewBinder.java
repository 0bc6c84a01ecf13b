/*
 * Looks up the eight views of an opening row by id, casts each to its field's type and stores it
 * in InfoAdapter.OpenVH. unbind nulls them again. Several ids differ from their field names, so
 * renaming either side needs both updated.
 */
package ch.cyviren.cyviren.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import ch.cyviren.cyviren.R;

/**
 * Binds the @Bind fields of InfoAdapter.OpenVH. Every view is required, so a row layout
 * missing one of these ids fails the bind and names the field.
 */
public class InfoAdapter$OpenVH$$ViewBinder<T extends InfoAdapter.OpenVH> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivIcon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.ivIcon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    // The id tvTitleRight is stored in the field getTvSubtitleRight.
    view = finder.findRequiredView(source, R.id.tvTitleRight, "field 'getTvSubtitleRight'");
    target.getTvSubtitleRight = finder.castView(view, R.id.tvTitleRight, "field 'getTvSubtitleRight'");
    view = finder.findRequiredView(source, R.id.tvSubtitle, "field 'tvSubtitle'");
    target.tvSubtitle = finder.castView(view, R.id.tvSubtitle, "field 'tvSubtitle'");
    // ivDropdown and rlRow are bound only in this row type among the info rows.
    view = finder.findRequiredView(source, R.id.ivDropdown, "field 'ivDropdown'");
    target.ivDropdown = finder.castView(view, R.id.ivDropdown, "field 'ivDropdown'");
    // The id bt_show is stored in btEdit.
    view = finder.findRequiredView(source, R.id.bt_show, "field 'btEdit'");
    target.btEdit = finder.castView(view, R.id.bt_show, "field 'btEdit'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.rlRow, "field 'rlRow'");
    target.rlRow = finder.castView(view, R.id.rlRow, "field 'rlRow'");
  }

  /**
   * Sets all eight fields back to null.
   */
  @Override public void unbind(T target) {
    target.ivIcon = null;
    target.tvTitle = null;
    target.getTvSubtitleRight = null;
    target.tvSubtitle = null;
    target.ivDropdown = null;
    target.btEdit = null;
    target.content = null;
    target.rlRow = null;
  }
}

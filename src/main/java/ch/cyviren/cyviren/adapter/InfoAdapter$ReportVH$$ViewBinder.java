package ch.cyviren.cyviren.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import ch.cyviren.cyviren.R;

/**
 * Binds the @Bind fields of InfoAdapter.ReportVH. Every view is required, so a row layout
 * missing one of these ids fails the bind and names the field.
 */
public class InfoAdapter$ReportVH$$ViewBinder<T extends InfoAdapter.ReportVH> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
  }

  @Override public void unbind(T target) {
    target.content = null;
  }
}

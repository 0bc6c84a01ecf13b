/*
 * Connects a SectionTitleReqVH to its layout: bind finds the title view by numeric id and casts it
 * into tvTitle, failing with the field name if it is absent. unbind sets tvTitle back to null.
 */
package ch.cyviren.cyviren.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class FriendSuggestionsAdapter$SectionTitleReqVH$$ViewBinder<T extends ch.cyviren.cyviren.adapter.FriendSuggestionsAdapter.SectionTitleReqVH> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689705, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, 2131689705, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
  }
}

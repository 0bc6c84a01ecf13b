/*
 * Connects a VHHeader to the link-row layout. bind finds five views by numeric id in a fixed
 * order, and the first missing or wrongly typed one stops binding with an exception naming its
 * field. unbind nulls all five fields.
 */
package ch.cyviren.cyviren.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class FriendSuggestionsAdapter$VHHeader$$ViewBinder<T extends ch.cyviren.cyviren.adapter.FriendSuggestionsAdapter.VHHeader> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689896, "field 'link'");
    // link is declared as a plain View, so the found view is stored without a cast.
    target.link = view;
    view = finder.findRequiredView(source, 2131689670, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, 2131689670, "field 'ivIcon'");
    view = finder.findRequiredView(source, 2131689705, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, 2131689705, "field 'tvTitle'");
    view = finder.findRequiredView(source, 2131689671, "field 'tvSubtitle'");
    target.tvSubtitle = finder.castView(view, 2131689671, "field 'tvSubtitle'");
    view = finder.findRequiredView(source, 2131689886, "field 'btLink'");
    target.btLink = finder.castView(view, 2131689886, "field 'btLink'");
  }

  @Override public void unbind(T target) {
    target.link = null;
    target.ivIcon = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.btLink = null;
  }
}

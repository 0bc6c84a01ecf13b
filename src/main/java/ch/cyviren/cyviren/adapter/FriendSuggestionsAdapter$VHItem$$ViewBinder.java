/*
 * Connects a VHItem to its row layout, which serves both suggestion and accepted-request rows.
 * bind finds the name, icon, button and container views by numeric id and fails naming the first
 * one missing. unbind nulls all four.
 */
package ch.cyviren.cyviren.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class FriendSuggestionsAdapter$VHItem$$ViewBinder<T extends ch.cyviren.cyviren.adapter.FriendSuggestionsAdapter.VHItem> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689705, "field 'tvName'");
    target.tvName = finder.castView(view, 2131689705, "field 'tvName'");
    view = finder.findRequiredView(source, 2131689733, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, 2131689733, "field 'ivIcon'");
    view = finder.findRequiredView(source, 2131689873, "field 'chkSelected'");
    target.chkSelected = finder.castView(view, 2131689873, "field 'chkSelected'");
    view = finder.findRequiredView(source, 2131689748, "field 'friendContainer'");
    // friendContainer is a plain View, so no cast is needed.
    target.friendContainer = view;
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.ivIcon = null;
    target.chkSelected = null;
    target.friendContainer = null;
  }
}

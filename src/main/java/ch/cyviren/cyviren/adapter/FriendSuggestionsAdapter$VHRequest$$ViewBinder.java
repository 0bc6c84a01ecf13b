/*
 * Connects a VHRequest to the pending-request layout. bind finds the name, icon, decline and
 * accept buttons and the row container by numeric id, casting each to its field's type; a missing
 * view throws with the field's name. unbind nulls all five fields.
 */
package ch.cyviren.cyviren.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class FriendSuggestionsAdapter$VHRequest$$ViewBinder<T extends ch.cyviren.cyviren.adapter.FriendSuggestionsAdapter.VHRequest> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689705, "field 'tvName'");
    target.tvName = finder.castView(view, 2131689705, "field 'tvName'");
    view = finder.findRequiredView(source, 2131689733, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, 2131689733, "field 'ivIcon'");
    view = finder.findRequiredView(source, 2131689871, "field 'btDecline'");
    target.btDecline = finder.castView(view, 2131689871, "field 'btDecline'");
    view = finder.findRequiredView(source, 2131689872, "field 'btAccept'");
    target.btAccept = finder.castView(view, 2131689872, "field 'btAccept'");
    view = finder.findRequiredView(source, 2131689748, "field 'friendContainer'");
    // friendContainer is typed as View, so it is assigned without a cast.
    target.friendContainer = view;
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.ivIcon = null;
    target.btDecline = null;
    target.btAccept = null;
    target.friendContainer = null;
  }
}

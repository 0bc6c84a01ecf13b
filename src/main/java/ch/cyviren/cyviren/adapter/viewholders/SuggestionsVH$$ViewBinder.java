/*
 * Binds the four views of a SuggestionsVH: btMore as a Button, rvFriendSugg as the project's
 * NonScrollableRecyclerView, and ivIcon and tvTitle. Each goes through findRequiredView and a cast
 * to the field's type. unbind returns all four to null.
 */
package ch.cyviren.cyviren.adapter.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;

public class SuggestionsVH$$ViewBinder<T extends SuggestionsVH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.btMore = finder.castView((View) finder.findRequiredView(source, R.id.btMore, "field 'btMore'"), R.id.btMore, "field 'btMore'");
    // A layout using a plain RecyclerView at rvFriendSugg fails this cast.
    target.rvFriendSugg = finder.castView((View) finder.findRequiredView(source, R.id.rvFriendSugg, "field 'rvFriendSugg'"), R.id.rvFriendSugg, "field 'rvFriendSugg'");
    target.ivIcon = finder.castView((View) finder.findRequiredView(source, R.id.ivIcon, "field 'ivIcon'"), R.id.ivIcon, "field 'ivIcon'");
    target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.btMore = null;
    target.rvFriendSugg = null;
    target.ivIcon = null;
    target.tvTitle = null;
  }
}

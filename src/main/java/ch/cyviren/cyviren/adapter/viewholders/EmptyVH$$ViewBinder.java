/*
 * Sets EmptyVH.tvTitle from R.id.tvTitle in bind and clears it to null in unbind. bind throws if
 * the id is missing, and the cast fails if that view is not a TextView.
 */
package ch.cyviren.cyviren.adapter.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;

public class EmptyVH$$ViewBinder<T extends EmptyVH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
  }
}

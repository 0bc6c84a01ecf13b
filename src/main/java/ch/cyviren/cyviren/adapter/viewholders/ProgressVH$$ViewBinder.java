/*
 * Sets ProgressVH.progress from R.id.progress as a plain View, with no cast, and clears it in
 * unbind. A missing id makes bind throw.
 */
package ch.cyviren.cyviren.adapter.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;

public class ProgressVH$$ViewBinder<T extends ProgressVH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.progress = (View) finder.findRequiredView(source, R.id.progress, "field 'progress'");
  }

  @Override public void unbind(T target) {
    target.progress = null;
  }
}

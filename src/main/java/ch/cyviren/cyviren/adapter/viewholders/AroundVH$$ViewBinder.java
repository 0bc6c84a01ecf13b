/*
 * Wires the views of an AroundVH. bind looks up each required id in source through the ButterKnife
 * Finder, casts the view to the field's type and stores it on the target. unbind sets the same
 * eight fields back to null, so the fields hold views only between the two calls.
 */
package ch.cyviren.cyviren.adapter.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;

public class AroundVH$$ViewBinder<T extends AroundVH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.rvAround = finder.castView((View) finder.findRequiredView(source, R.id.rvAround, "field 'rvAround'"), R.id.rvAround, "field 'rvAround'");
    // The id is ivFilter although the field is ivFilterHome. A missing id throws, with the field
    // named in the message, and a view of another type fails the cast on assignment.
    target.ivFilterHome = finder.castView((View) finder.findRequiredView(source, R.id.ivFilter, "field 'ivFilterHome'"), R.id.ivFilter, "field 'ivFilterHome'");
    target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'");
    // The field btEnableLoc is filled from R.id.btMore, so the layout must have a Button at that
    // id.
    target.btEnableLoc = finder.castView((View) finder.findRequiredView(source, R.id.btMore, "field 'btEnableLoc'"), R.id.btMore, "field 'btEnableLoc'");
    target.progressItem = finder.castView((View) finder.findRequiredView(source, R.id.progressItem, "field 'progressItem'"), R.id.progressItem, "field 'progressItem'");
    // Fields typed View need no castView step and take the found view as it is.
    target.progress = (View) finder.findRequiredView(source, R.id.lAroundProgress, "field 'progress'");
    target.header = (View) finder.findRequiredView(source, R.id.rlHeader, "field 'header'");
    target.rlEmptyResults = (View) finder.findRequiredView(source, R.id.rlEmptyResults, "field 'rlEmptyResults'");
  }

  /**
   * Clears every reference that bind stored, so the holder no longer points at its views.
   */
  @Override public void unbind(T target) {
    target.rvAround = null;
    target.ivFilterHome = null;
    target.tvTitle = null;
    target.btEnableLoc = null;
    target.progressItem = null;
    target.progress = null;
    target.header = null;
    target.rlEmptyResults = null;
  }
}

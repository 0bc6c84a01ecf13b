package ch.cyviren.cyviren.adapter;

import android.view.View;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;

/**
 * Fills the three SlotViewHolder fields from item_schedule. findRequiredView fails when an id is
 * missing from the layout, so all three views must exist there.
 */
public class ScheduleAdapter$SlotViewHolder$$ViewBinder<T extends ScheduleAdapter.SlotViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvDay, "field 'tvDay'");
    target.tvDay = finder.castView(view, R.id.tvDay, "field 'tvDay'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    // btDelete is kept as a plain View, so R.id.buttonDelete can be any kind of view.
    view = finder.findRequiredView(source, R.id.buttonDelete, "field 'btDelete'");
    target.btDelete = view;
  }

  @Override public void unbind(T target) {
    target.tvDay = null;
    target.tvTitle = null;
    target.btDelete = null;
  }
}

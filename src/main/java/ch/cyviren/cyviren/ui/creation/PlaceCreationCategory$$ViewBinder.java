/*
 * Binds a PlaceCreationCategory screen's views into its fields and wires two click handlers. bind
 * looks up the toolbar, three step labels, logo, next button and category box by id, casting each
 * into the target's fields. Clicks on the next button call onNextClick, and clicks on the category
 * box call onCategoryClick, so the box behaves as a button that opens the picker. unbind sets all
 * seven fields to null.
 */
package ch.cyviren.cyviren.ui.creation;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import ch.cyviren.cyviren.R;

public class PlaceCreationCategory$$ViewBinder<T extends PlaceCreationCategory> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_category, "field 'tvCategory'");
    target.tvCategory = finder.castView(view, R.id.tv_category, "field 'tvCategory'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.bt_next, "field 'btNext' and method 'onNextClick'");
    target.btNext = finder.castView(view, R.id.bt_next, "field 'btNext'");
    // The debouncing listener drops rapid repeat clicks, so a double tap does not start the next
    // step twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNextClick();
      }
    });
    view = finder.findRequiredView(source, R.id.et_category, "field 'etCategory' and method 'onCategoryClick'");
    target.etCategory = finder.castView(view, R.id.et_category, "field 'etCategory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCategoryClick();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvName = null;
    target.tvCategory = null;
    target.tvCity = null;
    target.ivLogo = null;
    target.btNext = null;
    target.etCategory = null;
  }
}

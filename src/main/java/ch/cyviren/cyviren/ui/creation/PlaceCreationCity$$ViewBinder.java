/*
 * Connects PlaceCreationCity to its layout. bind looks up each required view by id and casts it
 * into the matching activity field. It also attaches debounced click listeners that call onCLick
 * for the entry field and onNextClick for the next button. unbind clears the same seven fields, so
 * it belongs after bind, once the views are no longer needed.
 */
package ch.cyviren.cyviren.ui.creation;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import ch.cyviren.cyviren.R;

public class PlaceCreationCity$$ViewBinder<T extends PlaceCreationCity> implements ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is missing from the
   * inflated layout, so each id used here must exist in that layout.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvCategory, "field 'tvCategory'");
    target.tvCategory = finder.castView(view, R.id.tvCategory, "field 'tvCategory'");
    view = finder.findRequiredView(source, R.id.tvCity, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tvCity, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.ivLogo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.ivLogo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.etEntry, "field 'etEntry' and method 'onCLick'");
    target.etEntry = finder.castView(view, R.id.etEntry, "field 'etEntry'");
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap opens
    // the city search only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCLick();
      }
    });
    view = finder.findRequiredView(source, R.id.btNext, "field 'btNext' and method 'onNextClick'");
    target.btNext = finder.castView(view, R.id.btNext, "field 'btNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNextClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvName = null;
    target.tvCategory = null;
    target.tvCity = null;
    target.ivLogo = null;
    target.etEntry = null;
    target.btNext = null;
  }
}

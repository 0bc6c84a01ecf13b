/*
 * Attaches a SearchActivity's views and click and text handlers to it, and detaches them again.
 * bind looks up each view by id in the source through the Finder, casts it to the field's type,
 * stores it on the target and, for interactive views, attaches a listener that calls the matching
 * target method. unbind only nulls the stored fields. bind must run after the target's layout
 * exists, because every lookup is a required one.
 */
package ch.cyviren.cyviren.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import ch.cyviren.cyviren.R;

public class SearchActivity$$ViewBinder<T extends ch.cyviren.cyviren.ui.SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method that need this view, so a failed required
    // lookup can report what was missing.
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onSearchChanged'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onSearchChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.et_city, "field 'etCity' and method 'onCityFieldClick'");
    target.etCity = finder.castView(view, R.id.et_city, "field 'etCity'");
    // DebouncingOnClickListener filters out rapid repeated clicks, so opening the city screen
    // cannot be triggered twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCityFieldClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rv_results, "field 'rvResults'");
    target.rvResults = finder.castView(view, R.id.rv_results, "field 'rvResults'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    // The target field is a plain View, so it is stored without a cast.
    target.progressBar = view;
    view = finder.findRequiredView(source, R.id.v_blank, "field 'vBlank'");
    target.vBlank = view;
    view = finder.findRequiredView(source, R.id.ib_clear_query, "field 'ibClearQuery' and method 'onCancelQueryClick'");
    target.ibClearQuery = finder.castView(view, R.id.ib_clear_query, "field 'ibClearQuery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelQueryClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ib_clear_city, "field 'ibClearCity' and method 'onCancelCityClick'");
    target.ibClearCity = finder.castView(view, R.id.ib_clear_city, "field 'ibClearCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelCityClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_filter, "field 'ivFilter' and method 'onIvFilterClick'");
    target.ivFilter = finder.castView(view, R.id.iv_filter, "field 'ivFilter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvFilterClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_filter, "field 'btnFilter' and method 'onRlFilterClick'");
    // As with the progress bar, this is kept as a plain View, but it still gets a click handler.
    target.btnFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlFilterClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_filter, "field 'tvFilter'");
    target.tvFilter = finder.castView(view, R.id.tv_filter, "field 'tvFilter'");
    // This view only gets a click listener; no field on the target keeps it.
    view = finder.findRequiredView(source, R.id.ib_close_search, "method 'onCloseSearchClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseSearchClick();
      }
    });
  }

  /**
   * Only the fields are cleared here; the listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.etSearch = null;
    target.etCity = null;
    target.rvResults = null;
    target.progressBar = null;
    target.vBlank = null;
    target.ibClearQuery = null;
    target.ibClearCity = null;
    target.ivFilter = null;
    target.btnFilter = null;
    target.tvFilter = null;
  }
}

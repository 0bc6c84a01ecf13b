/*
 * Binds the recent-cities list of its row holder: bind finds the required rv_recent_cities view in
 * the source and casts it into rvRecentCities, throwing if the view is absent, and unbind sets the
 * field back to null.
 */
package ch.cyviren.cyviren.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import ch.cyviren.cyviren.R;

public class SearchCityAdapter$RecentCitiesViewHolder$$ViewBinder<T extends SearchCityAdapter.RecentCitiesViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_recent_cities, "field 'rvRecentCities'");
    target.rvRecentCities = finder.castView(view, R.id.rv_recent_cities, "field 'rvRecentCities'");
  }

  @Override public void unbind(T target) {
    target.rvRecentCities = null;
  }
}

/*
 * Copies the search screen's views into the matching fields of a SearchUsers target by resource
 * id, and clears those fields again. bind runs first, so the activity can use the fields; unbind
 * sets each field back to null.
 */
package ch.cyviren.cyviren.ui;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import ch.cyviren.cyviren.R;

public class SearchUsers$$ViewBinder<T extends SearchUsers> implements ViewBinder<T> {

	@Override
	public void bind(Finder finder, T target, Object source) {
		// findRequiredView fails with the quoted field description when the id is missing from the
		// layout, and castView checks the view's type against the field's type.
		target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
		target.rvResults = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rvResults, "field 'rvResults'"), R.id.rvResults, "field 'rvResults'");
		// progressBar and empty are plain View fields, so these two lines skip the cast step.
		target.progressBar = (View) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
		target.etSearch = (AppCompatEditText) finder.castView((View) finder.findRequiredView(source, R.id.etSearch, "field 'etSearch'"), R.id.etSearch, "field 'etSearch'");
		target.coordinator = (CoordinatorLayout) finder.castView((View) finder.findRequiredView(source, R.id.coordinator, "field 'coordinator'"), R.id.coordinator, "field 'coordinator'");
		target.empty = (View) finder.findRequiredView(source, R.id.empty, "field 'empty'");
	}

	@Override
	public void unbind(T target) {
		// Clearing every field means the target holds no view references after unbind, so any
		// later use of these fields sees null.
		target.toolbar = null;
		target.rvResults = null;
		target.progressBar = null;
		target.etSearch = null;
		target.coordinator = null;
		target.empty = null;
	}
}

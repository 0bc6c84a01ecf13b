/*
 * Binds the home fragment's views for ButterKnife. bind looks up the results list, the refresh
 * layout and the toolbar by id in the source, casts them and stores them in the target's fields,
 * then wires the add-notes button to the target's onFabClick. unbind nulls the three fields so the
 * target no longer holds those views.
 */
package ch.cyviren.cyviren.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import ch.cyviren.cyviren.R;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string passed with each lookup names the field or method in the error
        // raised when the id is missing from the layout.
        target.rvResults = (ObservableRecyclerView) finder.castView((View) finder.findRequiredView(
                source, R.id.rv_results, "field 'rvResults'"), R.id.rv_results, "field 'rvResults'");
        target.refresh = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.refresh, "field 'refresh'"), R.id.refresh, "field 'refresh'");
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(
                source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        // The button itself is not kept in a field, so unbind has nothing to clear for it; only
        // its debouncing click listener refers back to the target.
        view = (View) finder.findRequiredView(source, R.id.fab_addNotes, "method 'onFabClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFabClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.rvResults = null;
        target.refresh = null;
        target.toolbar = null;
    }
}

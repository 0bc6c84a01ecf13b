package ch.cyviren.cyviren.adapter;

import android.view.View;

/**
 * onCategoryClick receives an index without the header. The filter callbacks receive the adapter
 * position.
 */
public interface ProfileCategoriesAdapter$OnItemClickListener {
    void onCategoryClick(View view, int position);

    void onFilterClick(View view, int position);

    void onRemoveFilter(View view, int position);
}

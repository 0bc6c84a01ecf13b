package ch.cyviren.cyviren.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Filter header row. Its click listeners are attached in onBindViewHolder on every bind, not here.
 */
public class ProfileCategoriesAdapter$FilterViewHolder extends RecyclerView.ViewHolder {
    final ProfileCategoriesAdapter adapter;

    ImageView ivFilter;
    View rlFilter;
    TextView tvFilter;

    public ProfileCategoriesAdapter$FilterViewHolder(ProfileCategoriesAdapter mAdapter, View v) {
        super(v);

        adapter = mAdapter;

        ButterKnife.bind(this, v);
    }
}

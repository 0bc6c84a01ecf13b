package ch.cyviren.cyviren.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.view.CustomTextView;

/**
 * One category row. The whole row view is the click target.
 */
public class ProfileCategoriesAdapter$CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final ProfileCategoriesAdapter adapter;

    CustomTextView tvTitle;
    ImageView ivCategory;
    TextView tvMems;

    public ProfileCategoriesAdapter$CategoryViewHolder(ProfileCategoriesAdapter mAdapter, View v) {
        super(v);

        adapter = mAdapter;

        v.setOnClickListener(this);
        ButterKnife.bind(this, v);

    }

    @Override
    public void onClick(View view) {
        // The analytics event is sent before the listener runs. Layout position 1 reaches the
        // listener as category index 0.
        AnalyticsManager.sendEvent("profile", "User", "profile_bookmark_category");

        // the first row is the filter header
        adapter.mListener.onCategoryClick(view, getLayoutPosition() - 1);
    }
}

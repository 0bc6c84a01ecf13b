/*
 * Holder whose item view has an icon, a title, a nested NonScrollableRecyclerView and a button.
 * Its constructor binds all four through ButterKnife, so the item view must contain each id.
 */
package ch.cyviren.cyviren.adapter.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.view.NonScrollableRecyclerView;

public class SuggestionsVH extends RecyclerView.ViewHolder {

    @Bind(R.id.btMore)
    public Button btMore;
    @Bind(R.id.rvFriendSugg)
    public NonScrollableRecyclerView rvFriendSugg;
    @Bind(R.id.ivIcon)
    public ImageView ivIcon;
    @Bind(R.id.tvTitle)
    public TextView tvTitle;

    public SuggestionsVH(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}

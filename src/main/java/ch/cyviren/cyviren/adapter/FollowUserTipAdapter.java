package ch.cyviren.cyviren.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ch.cyviren.cyviren.R;

/**
 * Placeholder list of a private profile's tabs while the user does not follow it: a single row
 * telling the user to follow first.
 */
public class FollowUserTipAdapter extends RecyclerView.Adapter<FollowUserTipAdapter.TipVH> {

    @Override
    public TipVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow_user_tip, parent, false);
        return new TipVH(view);
    }

    @Override
    public void onBindViewHolder(TipVH holder, int position) {
        // The row shows fixed text only.
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    static class TipVH extends RecyclerView.ViewHolder {

        TipVH(View itemView) {
            super(itemView);
        }
    }
}

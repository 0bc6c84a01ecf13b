/*
 * Holder with a single title TextView, which ButterKnife.bind fills in the constructor before the
 * holder is returned.
 */
package ch.cyviren.cyviren.adapter.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;

public class EmptyVH extends RecyclerView.ViewHolder {

    @Bind(R.id.tvTitle)
    public TextView tvTitle;

    public EmptyVH(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}

/*
 * Holder holding one ProgressBar. The field being declared after the constructor does not matter,
 * because ButterKnife.bind assigns it once super has returned.
 */
package ch.cyviren.cyviren.adapter.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;

public class ProgressListVH extends RecyclerView.ViewHolder {


    public ProgressListVH(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    @Bind(R.id.progressBar)
    public ProgressBar progressBar;
}

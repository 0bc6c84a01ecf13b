/*
 * Holder with a single progress view, bound in the constructor.
 */
package ch.cyviren.cyviren.adapter.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;

public class ProgressVH extends RecyclerView.ViewHolder {

    /**
     * Package-private, which works because the binder sits in this same package and writes the
     * field directly.
     */
    @Bind(R.id.progress)
    View progress;

    public ProgressVH(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}

/*
 * Holder whose item view contains an EndlessRecyclerView, a header, a title, a filter image, a
 * button, two progress views and an empty-results view. The constructor calls ButterKnife.bind,
 * which finds AroundVH$$ViewBinder by class name and runs its bind on the view.
 */
package ch.cyviren.cyviren.adapter.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;

import com.github.yasevich.endlessrecyclerview.EndlessRecyclerView;

public class AroundVH extends RecyclerView.ViewHolder {

    @Bind(R.id.rvAround)
    public EndlessRecyclerView rvAround;
    @Bind(R.id.ivFilter)
    public ImageView ivFilterHome;
    @Bind(R.id.tvTitle)
    public TextView tvTitle;
    /**
     * Bound to R.id.btMore, not to an id that matches the field name.
     */
    @Bind(R.id.btMore)
    public Button btEnableLoc;
    @Bind(R.id.progressItem)
    public ProgressBar progressItem;
    @Bind(R.id.lAroundProgress)
    public View progress;
    @Bind(R.id.rlHeader)
    public View header;
    @Bind(R.id.rlEmptyResults)
    public View rlEmptyResults;

    public AroundVH(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

}

/*
 * Holder whose item view has a cover image and cover name, a logo, a title and subtitle, a
 * TextSwitcher, an overflow view and a footer layout. The constructor binds all of these fields at
 * once through ButterKnife, so the view passed in must contain every id listed below.
 */
package ch.cyviren.cyviren.adapter.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.view.CustomTextView;

public class PlaceCatVH extends RecyclerView.ViewHolder {

    @Bind(R.id.rlFooterSavers)
    public RelativeLayout rlFooterSavers;
    @Bind(R.id.tvTitle)
    public TextView tvTitle;
    @Bind(R.id.tvSubtitle)
    public TextView tvSubtitle;
    @Bind(R.id.tsSaveNumber)
    public TextSwitcher tsSaveNumber;
    @Bind(R.id.tvCoverName)
    public CustomTextView tvCoverName;
    @Bind(R.id.ibOverflow)
    public View ibOverflow;
    @Bind(R.id.ivCover)
    public ImageView ivCover;
    @Bind(R.id.ivLogo)
    public ImageView ivLogo;
    @Bind(R.id.cvPlace)
    public RelativeLayout cvPlace;

    public PlaceCatVH(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

}

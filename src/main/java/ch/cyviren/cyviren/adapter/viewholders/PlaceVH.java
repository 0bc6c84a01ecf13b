/*
 * Holder whose item view has header texts and an avatar, a cover image, a logo and a cover name, a
 * title and subtitle, a TextSwitcher, a date, an overflow view, a paper-curl view and a footer
 * layout. The constructor calls ButterKnife.bind, so all fifteen fields are set by the time the
 * constructor returns.
 */
package ch.cyviren.cyviren.adapter.viewholders;

import android.support.v7.widget.CardView;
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

public class PlaceVH extends RecyclerView.ViewHolder {

    @Bind(R.id.rlFooterSavers)
    public RelativeLayout rlFooterSavers;
    @Bind(R.id.tvDate)
    public TextView tvDate;
    /**
     * A RelativeLayout with its own id, distinct from the CardView bound at R.id.cvPlace.
     */
    @Bind(R.id.cvPlaceItem)
    public RelativeLayout cvPlaceItem;
    @Bind(R.id.tvTitle)
    public TextView tvTitle;
    @Bind(R.id.tvSubtitle)
    public TextView tvSubtitle;
    @Bind(R.id.tsSaveNumber)
    public TextSwitcher tsSaveNumber;
    @Bind(R.id.tvHeaderInfos)
    public TextView tvHeaderInfos;
    @Bind(R.id.tvHeaderAction)
    public TextView tvHeaderAction;
    @Bind(R.id.tvCoverName)
    public CustomTextView tvCoverName;
    @Bind(R.id.ibOverflow)
    public View ibOverflow;
    @Bind(R.id.ivCover)
    public ImageView ivCover;
    @Bind(R.id.ivLogo)
    public ImageView ivLogo;
    @Bind(R.id.ivFromAvatar)
    public ImageView ivFromAvatar;
    /**
     * Typed CardView here, unlike the RelativeLayout field of the same id in PlaceCatVH.
     */
    @Bind(R.id.cvPlace)
    public CardView cvPlace;
    @Bind(R.id.vPaperCurl)
    public View vPaperCurl;

    public PlaceVH(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

}

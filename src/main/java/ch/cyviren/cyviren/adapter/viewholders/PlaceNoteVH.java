/*
 * Holder whose item view has a polaroid frame, a note picture and comment, an avatar, a date, a
 * place name, two header texts, an overflow view, a like button with its image, a like
 * TextSwitcher, a paper-curl view and two like-note views. Binding happens once, in the
 * constructor, through ButterKnife, which fills every annotated field from the given view.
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
import ch.cyviren.cyviren.utils.SquareImageView;
import ch.cyviren.cyviren.view.AngleTextView;

public class PlaceNoteVH extends RecyclerView.ViewHolder {

    @Bind(R.id.polaroid)
    public View polaroid;
    @Bind(R.id.rvPlaceItem)
    public RelativeLayout rvPlaceItem;
    @Bind(R.id.tsLikeNumber)
    public TextSwitcher tsLikeNumber;
    @Bind(R.id.tvHeaderInfos)
    public TextView tvHeaderInfos;
    @Bind(R.id.tvHeaderAction)
    public TextView tvHeaderAction;
    @Bind(R.id.ibOverflow)
    public View ibOverflow;
    @Bind(R.id.ivFromAvatar)
    public ImageView ivFromAvatar;
    /**
     * SquareImageView and AngleTextView are the project's own view classes. The layout must
     * declare these types, or subclasses of them, at these ids.
     */
    @Bind(R.id.ivNotePicture)
    public SquareImageView ivNotePicture;
    @Bind(R.id.tvNoteComment)
    public AngleTextView tvNoteComment;
    @Bind(R.id.tvDate)
    public TextView tvDate;
    @Bind(R.id.tvPlaceName)
    public TextView tvPlaceName;
    @Bind(R.id.btLike)
    public View btLike;
    @Bind(R.id.ivLike)
    public ImageView ivLike;
    @Bind(R.id.vPaperCurl)
    public View vPaperCurl;

    //Like notes:
    @Bind(R.id.vBgLikeNote)
    public View vBgLikeNote;
    /**
     * Like vBgLikeNote above it, this field is required: an item view without R.id.ivLikeNote
     * cannot be bound.
     */
    @Bind(R.id.ivLikeNote)
    public ImageView ivLikeNote;

    public PlaceNoteVH(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }


}

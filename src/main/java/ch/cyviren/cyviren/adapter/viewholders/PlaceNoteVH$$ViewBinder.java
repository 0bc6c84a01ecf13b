/*
 * Connects the sixteen fields of a PlaceNoteVH to views in its item layout. bind does one lookup
 * per field, in the order written here and not in the holder's declaration order. If an id is
 * missing, an IllegalStateException stops binding at that field: earlier fields are already
 * assigned and later ones are left untouched. unbind resets all sixteen fields to null, so the
 * holder no longer keeps its views.
 */
package ch.cyviren.cyviren.adapter.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;

public class PlaceNoteVH$$ViewBinder<T extends PlaceNoteVH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // polaroid, btLike, vPaperCurl and vBgLikeNote are plain View fields, so they are assigned
    // straight from findRequiredView.
    target.polaroid = (View) finder.findRequiredView(source, R.id.polaroid, "field 'polaroid'");
    target.rvPlaceItem = finder.castView((View) finder.findRequiredView(source, R.id.rvPlaceItem, "field 'rvPlaceItem'"), R.id.rvPlaceItem, "field 'rvPlaceItem'");
    target.tsLikeNumber = finder.castView((View) finder.findRequiredView(source, R.id.tsLikeNumber, "field 'tsLikeNumber'"), R.id.tsLikeNumber, "field 'tsLikeNumber'");
    target.tvHeaderInfos = finder.castView((View) finder.findRequiredView(source, R.id.tvHeaderInfos, "field 'tvHeaderInfos'"), R.id.tvHeaderInfos, "field 'tvHeaderInfos'");
    target.tvHeaderAction = finder.castView((View) finder.findRequiredView(source, R.id.tvHeaderAction, "field 'tvHeaderAction'"), R.id.tvHeaderAction, "field 'tvHeaderAction'");
    target.ibOverflow = (View) finder.findRequiredView(source, R.id.ibOverflow, "field 'ibOverflow'");
    target.ivFromAvatar = finder.castView((View) finder.findRequiredView(source, R.id.ivFromAvatar, "field 'ivFromAvatar'"), R.id.ivFromAvatar, "field 'ivFromAvatar'");
    // The value is cast to SquareImageView here, and to AngleTextView for tvNoteComment below. The
    // layout must use those classes, or subclasses of them, or the assignment fails.
    target.ivNotePicture = finder.castView((View) finder.findRequiredView(source, R.id.ivNotePicture, "field 'ivNotePicture'"), R.id.ivNotePicture, "field 'ivNotePicture'");
    target.tvNoteComment = finder.castView((View) finder.findRequiredView(source, R.id.tvNoteComment, "field 'tvNoteComment'"), R.id.tvNoteComment, "field 'tvNoteComment'");
    target.tvDate = finder.castView((View) finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'"), R.id.tvDate, "field 'tvDate'");
    target.tvPlaceName = finder.castView((View) finder.findRequiredView(source, R.id.tvPlaceName, "field 'tvPlaceName'"), R.id.tvPlaceName, "field 'tvPlaceName'");
    // btLike is kept as a plain View, while ivLike is bound separately as an ImageView.
    target.btLike = (View) finder.findRequiredView(source, R.id.btLike, "field 'btLike'");
    target.ivLike = finder.castView((View) finder.findRequiredView(source, R.id.ivLike, "field 'ivLike'"), R.id.ivLike, "field 'ivLike'");
    target.vPaperCurl = (View) finder.findRequiredView(source, R.id.vPaperCurl, "field 'vPaperCurl'");
    // vBgLikeNote and ivLikeNote follow the same required-view rule as the rest, so a layout
    // without them fails to bind.
    target.vBgLikeNote = (View) finder.findRequiredView(source, R.id.vBgLikeNote, "field 'vBgLikeNote'");
    target.ivLikeNote = finder.castView((View) finder.findRequiredView(source, R.id.ivLikeNote, "field 'ivLikeNote'"), R.id.ivLikeNote, "field 'ivLikeNote'");
  }

  /**
   * Nulls each of the sixteen references that bind assigned.
   */
  @Override public void unbind(T target) {
    target.polaroid = null;
    target.rvPlaceItem = null;
    target.tsLikeNumber = null;
    target.tvHeaderInfos = null;
    target.tvHeaderAction = null;
    target.ibOverflow = null;
    target.ivFromAvatar = null;
    target.ivNotePicture = null;
    target.tvNoteComment = null;
    target.tvDate = null;
    target.tvPlaceName = null;
    target.btLike = null;
    target.ivLike = null;
    target.vPaperCurl = null;
    target.vBgLikeNote = null;
    target.ivLikeNote = null;
  }
}

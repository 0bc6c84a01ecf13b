/*
 * Assigns the views of a NotePictureDetail activity. Each id is looked up as required in the
 * source and cast to its field's type, except the text panel, which is stored as a plain View.
 * unbind clears all five fields.
 */
package ch.cyviren.cyviren.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import ch.cyviren.cyviren.R;

public class NotePictureDetail$$ViewBinder<T extends NotePictureDetail> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted field name, so every field is
    // non-null after bind.
    view = finder.findRequiredView(source, R.id.ivPicture, "field 'ivPicture'");
    target.ivPicture = finder.castView(view, R.id.ivPicture, "field 'ivPicture'");
    view = finder.findRequiredView(source, R.id.tv_place_name, "field 'tvPlaceName'");
    target.tvPlaceName = finder.castView(view, R.id.tv_place_name, "field 'tvPlaceName'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.text_content, "field 'textContent'");
    // textContent is declared as View, so no cast is needed.
    target.textContent = view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  @Override public void unbind(T target) {
    target.ivPicture = null;
    target.tvPlaceName = null;
    target.tvComment = null;
    target.textContent = null;
    target.progressBar = null;
  }
}

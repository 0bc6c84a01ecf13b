/*
 * Binds the views of a SendNote screen. For each view it looks up the id in the given source,
 * casts the view to the field's type and stores it in the matching target field. It also routes
 * clicks on the send button, the place picker and the Facebook container to the target's handler
 * methods. bind must run before the target touches these fields. unbind sets every bound field
 * back to null.
 */
package ch.cyviren.cyviren.ui;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import ch.cyviren.cyviren.utils.SquareImageView;
import ch.cyviren.cyviren.view.ScrollViewResize;
import ch.cyviren.cyviren.view.edittext.AngledEditText;

/**
 * Binder for SendNote and its subclasses. The target's fields are package-visible, so they are
 * assigned directly.
 */
public class SendNote$$ViewBinder<T extends SendNote> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the source has no view with this id. The quoted description only
    // names the field in that failure message.
    view = finder.findRequiredView(source, 2131689914, "field 'ivPicture'");
    target.ivPicture = finder.castView(view, 2131689914, "field 'ivPicture'");
    view = finder.findRequiredView(source, 2131690019, "field 'ivSend'");
    target.ivSend = finder.castView(view, 2131690019, "field 'ivSend'");
    // ibSend and containerFb are declared as plain View, so they are stored without castView,
    // unlike the other fields.
    view = finder.findRequiredView(source, 2131690018, "field 'ibSend' and method 'onSendClick'");
    target.ibSend = view;
    // Clicks are debounced before reaching onSendClick, so a rapid double tap does not start two
    // sends.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSendClick();
      }
    });
    view = finder.findRequiredView(source, 2131689733, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, 2131689733, "field 'ivAvatar'");
    view = finder.findRequiredView(source, 2131690017, "field 'tvSender'");
    target.tvSender = finder.castView(view, 2131690017, "field 'tvSender'");
    view = finder.findRequiredView(source, 2131689677, "field 'llProgressBar'");
    target.llProgressBar = finder.castView(view, 2131689677, "field 'llProgressBar'");
    view = finder.findRequiredView(source, 2131689920, "field 'etNote'");
    target.etNote = finder.castView(view, 2131689920, "field 'etNote'");
    // tvPlacePicker is both stored in a field and given a click listener, so it gets a cast and a
    // listener.
    view = finder.findRequiredView(source, 2131689683, "field 'tvPlacePicker' and method 'onPlacePickerClick'");
    target.tvPlacePicker = finder.castView(view, 2131689683, "field 'tvPlacePicker'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPlacePickerClick();
      }
    });
    view = finder.findRequiredView(source, 2131690016, "field 'coordinatorLayout'");
    target.coordinatorLayout = finder.castView(view, 2131690016, "field 'coordinatorLayout'");
    view = finder.findRequiredView(source, 2131689515, "field 'scroll'");
    target.scroll = finder.castView(view, 2131689515, "field 'scroll'");
    // The whole Facebook container is the tap target for toggling the share, not just the
    // checkbox.
    view = finder.findRequiredView(source, 2131689888, "field 'containerFb' and method 'onFacebookSendClick'");
    target.containerFb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFacebookSendClick();
      }
    });
    view = finder.findRequiredView(source, 2131690021, "field 'ivFacebookLogo'");
    target.ivFacebookLogo = finder.castView(view, 2131690021, "field 'ivFacebookLogo'");
    view = finder.findRequiredView(source, 2131689847, "field 'etFacebook'");
    target.etFacebook = finder.castView(view, 2131689847, "field 'etFacebook'");
    view = finder.findRequiredView(source, 2131690022, "field 'cbSendFacebook'");
    target.cbSendFacebook = finder.castView(view, 2131690022, "field 'cbSendFacebook'");
  }

  /**
   * Nulls the same 14 fields that bind set. Listeners attached to the views are left as they are.
   */
  @Override public void unbind(T target) {
    target.ivPicture = null;
    target.ivSend = null;
    target.ibSend = null;
    target.ivAvatar = null;
    target.tvSender = null;
    target.llProgressBar = null;
    target.etNote = null;
    target.tvPlacePicker = null;
    target.coordinatorLayout = null;
    target.scroll = null;
    target.containerFb = null;
    target.ivFacebookLogo = null;
    target.etFacebook = null;
    target.cbSendFacebook = null;
  }
}

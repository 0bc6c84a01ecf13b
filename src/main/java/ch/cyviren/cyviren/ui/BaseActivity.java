/*
 * Base for the app's screens that routes resources through the Iconics context wrapper and offers
 * shared ways to show messages: snackbars from two libraries, toasts, and handlers for HTTP error
 * codes that log the user out or send them back to the Intro screen. The error helpers return
 * whether they handled the code, so a caller can stop processing the response. Of all the
 * snackbars shown, only the one from the String overload of showUndoSnackBar is kept, in a field,
 * so that onPause can dismiss it when the screen goes to the background.
 */
package ch.cyviren.cyviren.ui;

import android.content.Context;
import android.os.Parcelable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.ui.onboarding.Intro;
import ch.cyviren.cyviren.utils.AuthUtil;
import ch.cyviren.cyviren.utils.SnackbarUtil;
import ch.cyviren.cyviren.utils.UnauthorizedUtil;

import com.github.mrengineer13.snackbar.SnackBar;
import com.github.mrengineer13.snackbar.SnackBar.OnMessageClickListener;
import com.mikepenz.iconics.context.IconicsContextWrapper;

import java.net.HttpURLConnection;

public abstract class BaseActivity extends AppCompatActivity {

  /**
   * Request codes for the runtime permissions asked by subclasses; the answer comes back in
   * onRequestPermissionsResult under the same code.
   */
  public static final int PERMISSION_CAMERA_REQUEST_CODE = 1;
  public static final int PERMISSION_WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 2;

  /**
   * The last undo snackbar shown by the String overload of showUndoSnackBar. It is null until one
   * is shown, and each new one replaces the last; onPause hands it to SnackbarUtil.dismiss.
   */
  private Snackbar snackbar;

  @Override
  protected void onPause() {
    super.onPause();
    SnackbarUtil.dismiss(snackbar);
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    // The base context is wrapped before the activity builds any views, so layouts inflated later
    // resolve through the Iconics wrapper.
    super.attachBaseContext(IconicsContextWrapper.wrap(newBase));
  }

  /**
   * The logout helper runs for every code and the check runs after it. The returned flag only
   * reports whether the code counts as unauthorized.
   */
  protected Boolean unauthorized(int errorCode) {
    UnauthorizedUtil.logOutUnauthorized(this, errorCode);
    return UnauthorizedUtil.isUnauthorized(errorCode);
  }

  /**
   * A 403 means the account was disabled: the stored credentials are cleared, the user is told so
   * and sent back to the Intro screen. The return value reports whether this code counts as a
   * disabled account, so the caller can stop handling the response.
   */
  protected Boolean disabledAccount(int errorCode) {
    if (errorCode == HttpURLConnection.HTTP_FORBIDDEN) {
      displayToast(R.string.error_account_disabled);
      AuthUtil.clearCredentials(this);
      Intro.startActivity(this);
      return true;
    }
    return false;
  }

  /**
   * This snackbar shows a Close action, and the caller's listener decides what pressing it does.
   */
  protected void displaySnackBar(String message, OnMessageClickListener listener) {
    new SnackBar.Builder(this)
            .withMessage(message)
            .withDuration((short) 0)
            .withActionMessageId(R.string.snackbarClose)
            .withTextColorId(R.color.white)
            .withOnClickListener(listener)
            .show();
  }

  /**
   * The Close action here reloads the screen: the activity finishes and then starts again with the
   * same Intent, so it rebuilds from the same extras.
   */
  protected void displaySnackBarButton(String message) {
    new SnackBar.Builder(this)
            .withMessage(message)
            .withDuration((short) 0)
            .withActionMessageId(R.string.snackbarClose)
            .withTextColorId(R.color.white)
            .withOnClickListener(new OnMessageClickListener() {
              @Override
              public void onMessageClick(Parcelable token) {
                finish();
                startActivity(getIntent());
              }
            })
            .show();
  }

  /**
   * snackBar - Snackbar.LENGTH_LONG
   */
  protected void showSnackBar(View view, int message, View.OnClickListener onClickListener, int
          button) {
    // The action button and its white text are added only when a listener is given; with a null
    // listener, the button resource is ignored.
    Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
    if (onClickListener != null) {
      snackbar.setAction(button, onClickListener);
      snackbar.setActionTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
    }
    snackbar.show();
  }

  protected void showSnackBar(View view, String message) {
    Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
    snackbar.show();
  }

  protected void showUndoSnackBar(View view, int message, int button, View.OnClickListener
          onClickListener, Snackbar.Callback snackbarCallback) {
    // Unlike the String overload below, this snackbar is not stored, so onPause does not dismiss
    // it.
    Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
            .setAction(button, onClickListener).setCallback(snackbarCallback);
    snackbar.setActionTextColor(getResources().getColor(R.color.white));
    snackbar.show();
  }

  protected void showUndoSnackBar(View view, String message, int button, View.OnClickListener
          onClickListener, Snackbar.Callback snackbarCallback) {
    Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
            .setAction(button, onClickListener).setCallback(snackbarCallback);
    snackbar.setActionTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
    snackbar.show();
    // The snackbar is kept so onPause can dismiss it when the user leaves the screen.
    this.snackbar = snackbar;
  }

  protected void showSnackBar(RestErrorEvent event, View view, int message, View.OnClickListener
          onClickListener, int button) {
    // A 401 shows no message and sends the user to Intro. A null event or any other code shows the
    // snackbar exactly as the int overload above does.
    if (event != null && event.getError() == 401) {
      Intro.startActivity(this);
    } else {
      Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
      if (onClickListener != null) {
        snackbar.setAction(button, onClickListener);
        snackbar.setActionTextColor(ContextCompat.getColor(getApplicationContext(),
                R.color.white));
      }
      snackbar.show();
    }
  }

  /**
   * Uses a fixed 3500 duration and has no action button.
   */
  protected void displaySnackBar(String str) {
    new SnackBar.Builder(this)
            .withMessage(str)
            .withDuration((short) 3500)
            .show();
  }

  protected void displayToast(String str) {
    Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
  }

  protected void displayToast(int message) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
  }

}

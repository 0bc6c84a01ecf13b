/*
 * Shared base for fragments that gives them snackbar and toast helpers. Undo snackbars are kept in
 * the snackbar field so that onPause can dismiss them when the fragment leaves the foreground,
 * while the other snackbars are shown and then not referenced again. The error snackbar variant
 * handles an HTTP 401 result by clearing the stored credentials and opening the intro screen
 * instead of showing any message.
 */
package ch.cyviren.cyviren.fragment;

import ch.cyviren.cyviren.R;

import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.ui.onboarding.Intro;
import ch.cyviren.cyviren.utils.AuthUtil;
import ch.cyviren.cyviren.utils.SnackbarUtil;

/**
 * Überklasse für alle Fragmente.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Last undo snackbar shown; only showUndoSnackBar assigns it, and it stays null until the
     * first such call.
     */
    Snackbar snackbar;

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing the pending undo snackbar on pause runs its callback's onDismissed, so
        // whatever that callback does on dismissal happens before the fragment is hidden.
        SnackbarUtil.dismiss(snackbar);
    }

    /**
     * einfache SnackBar anzeigen.
     */
    protected void showSnackBar(View mainView, String message) {
        Snackbar.make(mainView, message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * SnackBar anzeigen. Wenn request == 401 dann werden die Zugangsdaten gelöscht und der User auf die Intro-Seite geleitet.
     */
    protected void showSnackBar(RestErrorEvent event, View mainView, int messageRes, View.OnClickListener listener, int actionRes) {
        // A 401 takes precedence over messageRes, listener and actionRes: none of them is used,
        // and the user is sent to the intro after the stored login is cleared.
        if (event != null && event.getError() == 401) {
            AuthUtil.clearCredentials(getContext());
            Intro.startActivity(getContext());
        } else {
            // With an action listener the snackbar stays until acted on or dismissed; without one
            // it is short and actionRes is ignored. This local snackbar is not stored in the
            // field, so onPause leaves it alone.
            Snackbar snackbar = Snackbar.make(mainView, messageRes, listener!=null ? Snackbar.LENGTH_INDEFINITE : Snackbar.LENGTH_SHORT);
            if (listener != null) {
                snackbar.setAction(actionRes, listener);
                snackbar.setActionTextColor(getResources().getColor(R.color.accent));
            }
            snackbar.show();
        }
    }

    protected void showUndoSnackBar(View mainView, int messageRes, int actionRes, View.OnClickListener listener, Snackbar.Callback callback) {
        Snackbar snackbar = Snackbar.make(mainView, messageRes, Snackbar.LENGTH_LONG);
        snackbar.setAction(actionRes, listener);
        snackbar.setCallback(callback);
        snackbar.setActionTextColor(getResources().getColor(R.color.accent));
        snackbar.show();
        this.snackbar = snackbar;
    }

    protected void showUndoSnackBar(View mainView, String message, int actionRes, View.OnClickListener listener,
                                    Snackbar.Callback callback) {
        Snackbar snackbar = Snackbar.make(mainView, message, Snackbar.LENGTH_LONG);
        snackbar.setAction(actionRes, listener);
        snackbar.setCallback(callback);
        snackbar.setActionTextColor(ContextCompat.getColor(getContext(), R.color.accent));
        snackbar.show();
        this.snackbar = snackbar;
    }

    protected void displayToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Shows a non-cancelable rating dialog from an inflated layout and routes the user's choice to
 * analytics, preferences and the store. On display it resets the stored install date and sets the
 * event count to zero through PreferenceHelper. A rating change does not act at once: it schedules
 * a 500 ms action on a Handler, and a one-slot list keeps that pending action so a newer rating or
 * either button can cancel it. Ratings of 4 or more open the store listing, and lower ratings show
 * a toast.
 */
package ch.cyviren.cyviren.utils.rate;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.content.ActivityNotFoundException;
import android.widget.Toast;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.analytics.AnalyticsManager;

import java.util.ArrayList;
import java.util.List;

final class DialogManager {

    public static final String TAG = DialogManager.class.getName();

    private DialogManager() {}

    static void create(final Activity activity) {

        AnalyticsManager.sendScreenView("rating");
        final Handler handler = new Handler();
        // Anonymous listeners can only capture effectively final locals, so this list is a mutable
        // holder for the pending runnable; it is cleared before each add and holds at most one
        // entry.
        final List<Runnable> runnableWrapper = new ArrayList<>();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);

        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_rating, null);
        RatingBar ratingBar = (RatingBar) view.findViewById(R.id.rating_bar);
        Button spaceReminderButton = (Button) view.findViewById(R.id.reminder_button);
        Button spaceNoThanksButton = (Button) view.findViewById(R.id.no_thanks_button);
        builder.setView(view);
        // Back presses and outside taps do not close the dialog; only the rating action or the two
        // buttons dismiss it.
        builder.setCancelable(false);

        // The runnable and both button listeners reference this instance so each can dismiss it.
        final AlertDialog dialog = builder.show();
        PreferenceHelper.setInstallDate(activity);
        PreferenceHelper.setEventTimes(activity, 0);


        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, final float rating, boolean fromUser) {

                // Only the latest rating change is acted upon after a short delay
                if (!runnableWrapper.isEmpty()) {
                    // Cancels the previous pending action. For example, a change to 3 and then to
                    // 5 within 500 ms runs only the action for 5.
                    handler.removeCallbacks(runnableWrapper.get(0));
                }

                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // The cast truncates, so a rating of 3.5 is sent as 3.
                        AnalyticsManager.sendEvent("rating", "Feedback", "rating_rate", (long)rating);
                        PreferenceHelper.setAgreeShowDialog(activity, false);

                        // A rating of 4.0 or 4.5 takes the store path, while 3.5 gets the toast.
                        if (rating >= 4) {
                            try {
                                activity.startActivity(IntentHelper.createIntentForGooglePlayMarket(activity));
                            } catch (ActivityNotFoundException exception) {
                                // Reached when no app handles the market intent, and it falls back
                                // to the web listing. The finally block dismisses the dialog even
                                // if this fallback also throws.
                                activity.startActivity(IntentHelper.createIntentForGooglePlayURL(activity));
                            } finally {
                                dialog.dismiss();
                            }
                        } else {
                            Toast.makeText(activity, R.string.rate_dialog_sorry_message, Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }
                    }
                };

                runnableWrapper.clear();
                runnableWrapper.add(runnable);
                // The 500 ms delay lets the user keep adjusting stars before anything happens.
                handler.postDelayed(runnable, 500);
            }
        });

        spaceReminderButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!runnableWrapper.isEmpty()) {
                    // Cancels a pending rating action so that dismissing here does not also open
                    // the store or show the toast.
                    handler.removeCallbacks(runnableWrapper.get(0));
                }
                // Unlike the decline path, this does not call setAgreeShowDialog, so the stored
                // preference is left as it was.
                AnalyticsManager.sendEvent("rating", "Feedback", "rating_reminder");
                dialog.dismiss();
            }

        });

        spaceNoThanksButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!runnableWrapper.isEmpty()) {
                    handler.removeCallbacks(runnableWrapper.get(0));
                }
                PreferenceHelper.setAgreeShowDialog(activity, false);
                AnalyticsManager.sendEvent("rating", "Feedback", "rating_decline");
                dialog.dismiss();
            }
        });
    }
}

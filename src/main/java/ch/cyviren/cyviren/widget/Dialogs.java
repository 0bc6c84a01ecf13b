/*
 * Builds app dialogs: a place report menu and an indeterminate upload progress dialog. The report
 * menu sends the details or closed report through the REST API, or opens the duplicate report
 * screen. REST results are not returned to the caller; they go out as toast or error events on the
 * shared event bus.
 */
package ch.cyviren.cyviren.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.event.BusProvider;
import ch.cyviren.cyviren.event.GetToast;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.ui.ReportDuplicate;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListAdapter;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListItem;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Dialogs {

  /**
   * Shows a list dialog of three report actions for the given place; the item order set up here
   * fixes the indices handled in the selection switch below.
   */
  public static void reportDialog(final Context context, final String placeId,
      final String placeName) {
    MaterialSimpleListAdapter adapter =
        new MaterialSimpleListAdapter(context);
    adapter.add(new MaterialSimpleListItem.Builder(context)
        .content(R.string.place_report_details)
        .icon(R.drawable.ic_details_icon).build());
    adapter.add(new MaterialSimpleListItem.Builder(context)
        .content(R.string.place_report_closed).icon(R.drawable.ic_clear)
        .build());
    adapter.add(new MaterialSimpleListItem.Builder(context)
        .content(R.string.report_duplicate).icon(R.drawable.ic_duplicate)
        .build());
    new MaterialDialog.Builder(context)
        .title(R.string.place_report_spam_place)
        .adapter(adapter, new MaterialDialog.ListCallback() {
          @Override
          public void onSelection(final MaterialDialog dialog, View view,
              int which, CharSequence text) {
            // A new client is built on each tap, using the dialog's context.
            RestClient restClient = new RestClient(context);

            // "which" is the index of the tapped adapter item: 0 is the details report, 1 the
            // closed report and 2 the duplicates report, in the order they were added above.
            switch (which) {
              case 0:
                // Sends the details report for the place; on success a toast event is posted and
                // the dialog closes.
                restClient.getApiService()
                    .reportPlaceInappropriate(placeId, new Callback<String>() {
                      @Override
                      public void success(String s, Response response) {
                        GetToast getToast = new GetToast(
                            R.string.place_report_success_details);
                        BusProvider.getEventBus().post(getToast);
                        dialog.cancel();
                      }

                      @Override
                      public void failure(RetrofitError error) {
                        // On failure the error goes to the bus as an event and the dialog stays
                        // open, so the user can tap again.
                        RestErrorEvent restErrorEvent =
                            new RestErrorEvent(error);
                        BusProvider.getEventBus().post(restErrorEvent);
                      }
                    });
                break;
              case 1:
                // Same flow as the details report, but with the closed report call and its success
                // message.
                restClient.getApiService()
                    .reportPlaceClosed(placeId, new Callback<String>() {
                      @Override
                      public void success(String s, Response response) {
                        GetToast getToast = new GetToast(
                            R.string.place_report_success_close);
                        BusProvider.getEventBus().post(getToast);
                        dialog.cancel();
                      }

                      @Override
                      public void failure(RetrofitError error) {
                        RestErrorEvent restErrorEvent =
                            new RestErrorEvent(error);
                        BusProvider.getEventBus().post(restErrorEvent);
                      }
                    });
                break;
              case 2:
                // The duplicate report is handed to ReportDuplicate with the place's name and id;
                // no request is made here and the dialog closes at once.
                Intent intent = new Intent(context, ReportDuplicate.class);
                intent.putExtra("place_name", placeName);
                intent.putExtra("place_id", placeId);
                context.startActivity(intent);
                dialog.cancel();
                break;
            }
          }
        })
        .show();
  }

  /**
   * Returns an indeterminate progress dialog that is already showing; the caller keeps the
   * reference to dismiss it when the upload ends.
   */
  public static MaterialDialog profilePictureProgressDialog(Context context) {
    return new MaterialDialog.Builder(context)
        .title(R.string.picture_upload_title)
        .content(R.string.picture_upload_body)
        .progress(true, 0)
        .show();
  }

}

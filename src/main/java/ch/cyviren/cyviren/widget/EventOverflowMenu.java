/*
 * Wires the overflow button of an event item: whether it is shown, and the popup it opens. The
 * popup shares or copies the event's URL, or asks the caller's listener to delete the event. Each
 * action first sends an analytics event chosen by the class of the context. The listener receives
 * the deletion request or, when offline, an error message to show.
 */
package ch.cyviren.cyviren.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.PopupMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.database.DatabaseHandler;
import ch.cyviren.cyviren.mvp.model.EventModel;
import ch.cyviren.cyviren.mvp.model.UserModel;
import ch.cyviren.cyviren.ui.DrawerActivity;
import ch.cyviren.cyviren.ui.EventPost;
import ch.cyviren.cyviren.ui.FriendProfile;
import ch.cyviren.cyviren.ui.PlaceMain;
import ch.cyviren.cyviren.utils.Utils;

public class EventOverflowMenu {

  private static final String TAG = EventOverflowMenu.class.getSimpleName();


  /**
   * Implemented by the screen hosting the event list; it performs the deletion and shows errors,
   * and position lets it update the right item.
   */
  public interface OnClickListener {
    void showError(String message);

    void deleteEvent(EventModel event, int position);
  }

  /**
   * Decides the button's visibility from the event owner: shown for the current user's own events
   * and for public users, hidden otherwise.
   */
  public static void handleOverflowMenu(final Context context,
      final OnClickListener listener,
      final View view,
      UserModel user,
      final EventModel event, final int position) {

    // For the current user's own event the popup opens with the own-event group visible.
    if (DatabaseHandler.isUser(user.getId())) {
      view.setVisibility(View.VISIBLE);
      view.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          showFilterPopup(context, listener, view, event, position, true);
        }
      });
    } else {
      // Other users' events get the button only if that user is public, and the own-event group
      // stays hidden.
      if (user.getIsPublic()) {
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            showFilterPopup(context, listener, view, event, position, false);
          }
        });
      } else {
        // GONE removes the button from the layout, not only from view.
        view.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Method used to show the popup menu and the menu item click listener.
   *
   * @param v popup menu view
   */
  static void showFilterPopup(final Context context,
      final OnClickListener listener, View v,
      final EventModel event, final int position,
      boolean myEvent) {
    PopupMenu popup = new PopupMenu(context, v);

    MenuInflater inflater = popup.getMenuInflater();
    inflater.inflate(R.menu.event_item_popup_menu_items, popup.getMenu());

    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
      @Override public boolean onMenuItemClick(MenuItem menuItem) {

        switch (menuItem.getItemId()) {
          // The event's hash URL is sent as plain text through ACTION_SEND, so the system picks
          // the receiving app.
          case R.id.popup_share_url:
            analyticsShareUrl(context);
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, event.getHashUrl());
            context.startActivity(sendIntent);
            return true;
          case R.id.popup_copy_url:
            analyticsCopyUrl(context);
            ClipboardManager clipboard =
                (ClipboardManager) context.getSystemService(
                    Context.CLIPBOARD_SERVICE);
            // The URL goes to the clipboard under the label "Cyviren" and a short toast confirms
            // the copy.
            ClipData clip =
                ClipData.newPlainText("Cyviren", event.getHashUrl());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context, context.getString(R.string.url_copied_clipboard),
                Toast.LENGTH_SHORT)
                .show();
            return true;
          case R.id.popup_delete_post:
            analyticsDelete(context);
            // Deletion is only passed to the listener when there is a network connection; offline,
            // the listener just gets the network error text.
            if (Utils.isNetworkConnected(context)) {
              listener.deleteEvent(event, position);
            } else {
              listener.showError(context.getString(
                  Utils.getIsNetworkConnectedRes()));
            }
            return true;
        }
        // Returning false leaves menu items not handled here to other handlers.
        return false;
      }
    });

    // Menu items in the myEvent group appear only when myEvent is true; this is set before show so
    // the popup opens with the right items.
    popup.getMenu().setGroupVisible(R.id.myEvent, myEvent);
    popup.show();
  }

  /**
   * Sends the delete analytics event for the screen given by the context's class; EventPost and
   * any other context send nothing.
   */
  static void analyticsDelete(Context context) {
    if (context instanceof DrawerActivity) {
      AnalyticsManager.sendEvent(
          "home",
          "Memories",
          "feed_memory_delete_memory");
    } else if (context instanceof PlaceMain) {
      AnalyticsManager.sendEvent(
          "place_main",
          "Memories",
          "place_main_memory_delete_memory");
    } else if (context instanceof FriendProfile) {
      AnalyticsManager.sendEvent(
          "profile",
          "Memories",
          "profile_memory_delete");
    } else if (context instanceof EventPost) {
    }
  }

  /**
   * Same screen matching as analyticsDelete, for the copy URL action.
   */
  static void analyticsCopyUrl(Context context) {
    if (context instanceof DrawerActivity) {
      AnalyticsManager.sendEvent(
          "home",
          "Share",
          "feed_memory_share_url_copy");
    } else if (context instanceof PlaceMain) {
      AnalyticsManager.sendEvent(
          "place_main",
          "Share",
          "place_main_memory_share_url_copy");
    } else if (context instanceof FriendProfile) {
      AnalyticsManager.sendEvent(
          "profile",
          "Share",
          "profile_memory_share_url_copy");
    } else if (context instanceof EventPost) {
    }
  }

  /**
   * Same screen matching as analyticsDelete, for the share URL action.
   */
  static void analyticsShareUrl(Context context) {
    if (context instanceof DrawerActivity) {
      AnalyticsManager.sendEvent(
          "home",
          "Share",
          "feed_memory_share_url_send");
    } else if (context instanceof PlaceMain) {
      AnalyticsManager.sendEvent(
          "place_main",
          "Share",
          "place_main_memory_share_url_send");
    } else if (context instanceof FriendProfile) {
      AnalyticsManager.sendEvent(
          "profile",
          "Share",
          "profile_memory_share_url_send");
    } else if (context instanceof EventPost) {
    }
  }
}

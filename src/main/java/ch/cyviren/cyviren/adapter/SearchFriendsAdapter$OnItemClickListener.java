package ch.cyviren.cyviren.adapter;

import android.view.View;

import ch.cyviren.cyviren.event.RestErrorEvent;

public interface SearchFriendsAdapter$OnItemClickListener {

  /**
   * Lets the host show a REST error with a coloured action button and label.
   */
  void showErrorExternal(RestErrorEvent error, int color, View.OnClickListener listener, int buttonText);
}

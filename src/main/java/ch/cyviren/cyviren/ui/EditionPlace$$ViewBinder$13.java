/*
 * Watches one text field and passes its whole current text to EditionPlace.onWebsiteChanged on
 * every edit.
 */
package ch.cyviren.cyviren.ui;

import android.text.Editable;
import android.text.TextWatcher;

class EditionPlace$$ViewBinder$13 implements TextWatcher {
  final /* synthetic */ EditionPlace$$ViewBinder this$0;
  final /* synthetic */ EditionPlace val$target;

  EditionPlace$$ViewBinder$13(EditionPlace$$ViewBinder this$0, EditionPlace editionPlace) {
    this.this$0 = this$0;
    this.val$target = editionPlace;
  }

  /**
   * Runs after characters are replaced, so text already holds the new content; the three position
   * arguments are dropped.
   */
  public void onTextChanged(CharSequence text, int start, int count, int after) {
    this.val$target.onWebsiteChanged(text);
  }

  public void beforeTextChanged(CharSequence text, int start, int count, int after) {
  }

  public void afterTextChanged(Editable s) {
  }
}

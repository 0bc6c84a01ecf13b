/*
 * Forwards focus changes of one view to EditionPlace.onFocusChangeStreet, passing the view and
 * whether it gained or lost focus.
 */
package ch.cyviren.cyviren.ui;

import android.view.View;

class EditionPlace$$ViewBinder$1 implements View.OnFocusChangeListener {
  final /* synthetic */ EditionPlace$$ViewBinder this$0;
  /**
   * Screen that receives every forwarded focus event.
   */
  final /* synthetic */ EditionPlace val$target;

  EditionPlace$$ViewBinder$1(EditionPlace$$ViewBinder this$0, EditionPlace editionPlace) {
    this.this$0 = this$0;
    this.val$target = editionPlace;
  }

  public void onFocusChange(View view, boolean hasFocus) {
    this.val$target.onFocusChangeStreet(view, hasFocus);
  }
}

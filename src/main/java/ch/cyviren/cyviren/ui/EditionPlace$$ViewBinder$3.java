/*
 * Runs EditionPlace.onCityClick when the bound view is clicked, through Butter Knife's debouncing
 * click listener.
 */
package ch.cyviren.cyviren.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EditionPlace$$ViewBinder$3 extends DebouncingOnClickListener {
  final /* synthetic */ EditionPlace$$ViewBinder this$0;
  final /* synthetic */ EditionPlace val$target;

  EditionPlace$$ViewBinder$3(EditionPlace$$ViewBinder this$0, EditionPlace editionPlace) {
    this.this$0 = this$0;
    this.val$target = editionPlace;
  }

  /**
   * Called from the base onClick, which drops clicks that arrive before the main thread re-enables
   * it.
   */
  public void doClick(View view) {
    this.val$target.onCityClick();
  }
}

/*
 * Click handler for a snackbar message that restarts EditionPlace: the current instance finishes
 * and a fresh one starts, and passing zero for both transitions suppresses the animations.
 */
package ch.cyviren.cyviren.ui;

import android.content.Intent;
import android.os.Parcelable;

import com.github.mrengineer13.snackbar.SnackBar;

class EditionPlace$9 implements SnackBar.OnMessageClickListener {
    final EditionPlace editionPlace;

    EditionPlace$9(EditionPlace editionPlace) {
        this.editionPlace = editionPlace;
    }

    @Override
    public void onMessageClick(Parcelable message) {
        editionPlace.finish();
        editionPlace.startActivity(new Intent(editionPlace.getApplicationContext(), EditionPlace.class));
        editionPlace.overridePendingTransition(0, 0);
    }
}

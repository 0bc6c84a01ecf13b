/*
 * Snackbar action listener that opens the system location settings screen from the owning
 * EditionPlace; the click token is ignored, and the activity is not finished, so the user comes
 * back to it.
 */
package ch.cyviren.cyviren.ui;

import android.content.Intent;
import android.os.Parcelable;
import android.provider.Settings;

import com.github.mrengineer13.snackbar.SnackBar;

class EditionPlace$10 implements SnackBar.OnMessageClickListener {
   final EditionPlace editionPlace;

    EditionPlace$10( final EditionPlace editionPlace )
    {
        this.editionPlace = editionPlace;
    }

    @Override
    public void onMessageClick( Parcelable token )
    {
        Intent intent = new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS );
        (editionPlace).startActivity( intent );
    }
}

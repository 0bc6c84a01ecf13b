/*
 * Dialog button listener that asks the owning EditionPlace to fetch its location by GPS; the
 * dialog and which arguments are ignored.
 */
package ch.cyviren.cyviren.ui;

import android.content.DialogInterface;

class EditionPlace$1 implements DialogInterface.OnClickListener {
   final EditionPlace editionPlace;

    EditionPlace$1( final EditionPlace editionPlace )
    {
        this.editionPlace = editionPlace;
    }

    @Override
    public void onClick( DialogInterface dialog, int which )
    {
        editionPlace.getLocationGPS();
    }
}

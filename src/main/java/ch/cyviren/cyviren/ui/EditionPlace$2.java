/*
 * Dialog button listener that only dismisses the dialog and leaves the owning EditionPlace
 * untouched; which is ignored.
 */
package ch.cyviren.cyviren.ui;

import android.content.DialogInterface;

class EditionPlace$2 implements DialogInterface.OnClickListener {
   final EditionPlace editionPlace;

    EditionPlace$2( final EditionPlace editionPlace )
    {
        this.editionPlace = editionPlace;
    }

    @Override
    public void onClick( DialogInterface dialog, int which )
    {
        dialog.dismiss();
    }
}

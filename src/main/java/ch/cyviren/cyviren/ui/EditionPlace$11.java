/*
 * Dialog listener that ends the owning EditionPlace with result code 2 and an empty Intent, so the
 * caller receives that code with no extras.
 */
package ch.cyviren.cyviren.ui;

import android.content.DialogInterface;
import android.content.Intent;

class EditionPlace$11 implements DialogInterface.OnClickListener {
   final EditionPlace editionPlace;

    EditionPlace$11( final EditionPlace editionPlace )
    {
        this.editionPlace = editionPlace;
    }

    @Override
    public void onClick( DialogInterface dialog, int which )
    {
        Intent returnIntent = new Intent();
        (editionPlace).setResult( 2, returnIntent );
        (editionPlace).finish();
    }
}

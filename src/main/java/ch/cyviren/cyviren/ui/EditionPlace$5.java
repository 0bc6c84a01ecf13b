/*
 * Click listener that opens TypeSelection for a result with request code 564, so the answer comes
 * back to EditionPlace under that code.
 */
package ch.cyviren.cyviren.ui;

import android.content.Intent;
import android.view.View;

class EditionPlace$5 implements View.OnClickListener {
   final EditionPlace editionPlace;

    EditionPlace$5( final EditionPlace editionPlace )
    {
        this.editionPlace = editionPlace;
    }

    @Override
    public void onClick( View v )
    {
        Intent intent = new Intent( (editionPlace).getContext(),TypeSelection.class );
        (editionPlace).startActivityForResult( intent,564 );
    }
}

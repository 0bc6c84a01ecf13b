/*
 * Dialog item listener for choosing the cover source: item 0 starts a camera capture and keeps the
 * Uri returned by PictureHandler.capturePicture in coverUri, and item 1 opens the gallery. Since
 * which selects the branch, the order of entries in arrayAdapter must match these cases; any other
 * index does nothing.
 */
package ch.cyviren.cyviren.ui;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.ArrayAdapter;

import ch.cyviren.cyviren.utils.PictureHandler;

class EditionPlace$3 implements DialogInterface.OnClickListener {
   final EditionPlace editionPlace;
   final ArrayAdapter arrayAdapter;

    EditionPlace$3( final EditionPlace editionPlace, final ArrayAdapter arrayAdapter )
    {
        this.editionPlace = editionPlace;
        this.arrayAdapter = arrayAdapter;
    }

    @Override
    public void onClick( DialogInterface dialog, int which )
    {
        String strName = (String) arrayAdapter.getItem( which );
        switch ( which ) {
            // coverUri is set as soon as the capture starts, before any picture exists at that
            // Uri.
            case 0:
                //Capture avec camera
                (editionPlace).coverUri = PictureHandler.capturePicture( (editionPlace)
                        .getContext() );
                Log.d( EditionPlace.TAG,
                       "CoverUri: " + (editionPlace).coverUri );
                break;
            // The gallery path leaves coverUri as it was.
            case 1:
                //Capture depuis galerie
                PictureHandler.openGallery( (editionPlace).getContext() );
                break;
        }
    }
}

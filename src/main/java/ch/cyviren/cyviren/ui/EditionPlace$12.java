/*
 * Callback for an upload that returns a string: success marks the cover upload as finished and, if
 * a picture is pending, calls block(); failure calls errorBlock() instead.
 */
package ch.cyviren.cyviren.ui;

import android.util.Log;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class EditionPlace$12 implements Callback<String> {
   final EditionPlace editionPlace;

    EditionPlace$12( EditionPlace editionPlace )
    {
        this.editionPlace = editionPlace;
    }

    @Override
    public void success( String string, Response response )
    {
        Log.d( EditionPlace.TAG,
               "uploadPictureToServer - success" );
        (editionPlace).placeCoverFinished = true;
        // The branch runs only while addPicture is true, so the toggle always sets it to false,
        // and a later success on the same EditionPlace skips block().
        if ( (editionPlace).addPicture ) {
            (editionPlace).block();
            (editionPlace).addPicture
                    = ((editionPlace).addPicture ? false : true);
        }
    }

    @Override
    public void failure( RetrofitError error )
    {
        Log.d( EditionPlace.TAG,
               "uploadPictureToServer - failure" );
        (editionPlace).errorBlock();
    }
}

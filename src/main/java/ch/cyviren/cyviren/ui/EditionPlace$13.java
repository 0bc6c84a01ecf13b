/*
 * Callback for the picture upload request: on success it passes two signed references from the
 * response to uploadPictureToServer, the normal one with true and the full one with false; on
 * failure it calls errorBlock().
 */
package ch.cyviren.cyviren.ui;

import android.util.Log;

import ch.cyviren.cyviren.rest.entities.response.PictureResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class EditionPlace$13 implements Callback<PictureResponse> {
   final EditionPlace editionPlace;

    EditionPlace$13( final EditionPlace editionPlace )
    {
        this.editionPlace = editionPlace;
    }

    @Override
    public void success(
            final PictureResponse pictureResponse,
            final Response response )
    {
        Log.d( EditionPlace.TAG,
               "uploadPicture - success" );
        // When coverUri is null the success path sends nothing further and touches no state
        // besides logging.
        if ( (editionPlace).coverUri != null ) {
            (editionPlace).uploadPictureToServer( pictureResponse
                                                          .getNormalSigned(),
                                                  true );
            (editionPlace).uploadPictureToServer( pictureResponse
                                                          .getFullSigned(),
                                                  false );
        }
    }

    @Override
    public void failure( RetrofitError error )
    {
        Log.d( EditionPlace.TAG,
               "uploadPicture - failure" );
        (editionPlace).errorBlock();
    }
}

/*
 * Callback for saving edits to an existing place: success marks the place request as finished and
 * calls block(). Failure calls errorBlock() first, then shows the error from a RestErrorEvent and
 * stops the loading spinner. Only success sets placeFinished, so after a failure it keeps its
 * previous value.
 */
package ch.cyviren.cyviren.ui;

import android.util.Log;

import ch.cyviren.cyviren.event.RestErrorEvent;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class EditionPlace$19 implements Callback<String> {
   final EditionPlace editionPlace;

    EditionPlace$19( EditionPlace editionPlace )
    {
        this.editionPlace = editionPlace;
    }

    @Override
    public void success( String string, Response response )
    {
        Log.d( EditionPlace.TAG,
               "editPlace - success" );
        // permet de voir si la requête est terminée
        (editionPlace).placeFinished = true;
        (editionPlace).block();
    }

    @Override
    public void failure( RetrofitError error )
    {
        Log.d( EditionPlace.TAG,
               "editPlace - failure" );

        // Arrêter les blocages
        (editionPlace).errorBlock();

        RestErrorEvent restErrorEvent = new RestErrorEvent( error );
        // affiche le snackbar
        (editionPlace).showError( restErrorEvent.getErrorRes(), false );
        // Arrêter le chargement
        (editionPlace).loadingSpinner.cancel();
    }
}

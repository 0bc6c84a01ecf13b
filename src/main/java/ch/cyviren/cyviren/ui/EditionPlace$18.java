/*
 * Callback for reloading a place after saving: success stores the returned place with
 * DataSingleton.addPlace and closes EditionPlace with result code 125 and an empty Intent. Failure
 * shows the error from a RestErrorEvent and stops the loading spinner; the success path finishes
 * the activity rather than cancelling the spinner.
 */
package ch.cyviren.cyviren.ui;

import android.content.Intent;
import android.util.Log;

import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.service.DataSingleton;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class EditionPlace$18 implements Callback<Place> {
   final EditionPlace editionPlace;

    EditionPlace$18( final EditionPlace editionPlace )
    {
        this.editionPlace = editionPlace;
    }

    @Override
    public void success(
            final Place place,
            final Response response )
    {
        Log.d( EditionPlace.TAG,
               "getPlace - success" );
        // Update des données du lieu à l'écran précédent
        Log.d( EditionPlace.TAG,
               "update infos" );
        // Storing the place before setResult and finish means it is already in DataSingleton when
        // the caller handles result 125, since the Intent itself carries no data.
        DataSingleton.addPlace( place );
        Intent returnIntent = new Intent();
        (editionPlace).setResult( 125, returnIntent );
        (editionPlace).finish();
    }

    @Override
    public void failure( RetrofitError error )
    {
        Log.d( EditionPlace.TAG,
               "getPlace - failure" );

        RestErrorEvent restErrorEvent = new RestErrorEvent( error );
        // affiche le snackbar
        (editionPlace).showError( restErrorEvent.getErrorRes(), false );
        // Arrêter le chargement
        (editionPlace).loadingSpinner.cancel();
    }
}

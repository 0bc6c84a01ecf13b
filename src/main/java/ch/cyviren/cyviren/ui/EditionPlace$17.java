/*
 * Callback for fetching a single place: success stops the loading spinner and hands the returned
 * place to goToPlace. Failure turns the Retrofit error into a RestErrorEvent, shows its message
 * resource through showError with false, and stops the spinner, so both paths cancel it.
 */
package ch.cyviren.cyviren.ui;

import android.util.Log;

import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.rest.entities.Place;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class EditionPlace$17 implements Callback<Place> {
   final EditionPlace editionPlace;

    EditionPlace$17( final EditionPlace editionPlace )
    {
        this.editionPlace = editionPlace;
    }

    @Override
    public void success( Place place, Response response )
    {
        Log.d( EditionPlace.TAG,
               "getPlaceReq - success" );
        (editionPlace).loadingSpinner.cancel();
        (editionPlace).goToPlace( place );
    }

    @Override
    public void failure( RetrofitError error )
    {
        Log.d( EditionPlace.TAG,
               "getPlaceReq - failure" );

        RestErrorEvent restErrorEvent = new RestErrorEvent( error );
        (editionPlace).showError( restErrorEvent.getErrorRes(), false );
        (editionPlace).loadingSpinner.cancel();
    }
}

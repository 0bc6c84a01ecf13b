/*
 * Callback for loading a place's details: success replaces the screen's place with the result of
 * Utils.transformPlaceInfos and then calls fillInfos, while failure only shows the error from a
 * RestErrorEvent. Unlike the other request callbacks here, neither path touches the loading
 * spinner.
 */
package ch.cyviren.cyviren.ui;

import android.util.Log;

import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.utils.Utils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class EditionPlace$6 implements Callback<Place> {
   final EditionPlace editionPlace;

    EditionPlace$6( EditionPlace editionPlace  )
    {
        this.editionPlace = editionPlace;
    }

    @Override
    public void success( final Place place, final Response response )
    {
        (editionPlace).place = Utils.transformPlaceInfos( place );
        // Remplir les informations
        (editionPlace).fillInfos();
    }

    @Override
    public void failure( RetrofitError error )
    {
        Log.d( EditionPlace.TAG,
               "getPlaceInfos - failure" );

        RestErrorEvent restErrorEvent = new RestErrorEvent( error );
        // affiche le snackbar
        (editionPlace).showError( restErrorEvent.getErrorRes(), false );
    }
}

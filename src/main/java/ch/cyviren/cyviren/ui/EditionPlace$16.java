package ch.cyviren.cyviren.ui;

import android.util.Log;

import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.rest.entities.Place;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Callback for createPlace. On success it stores the new id, then uploads the picture or reloads
 * the place.
 */
class EditionPlace$16 implements Callback<Place> {
   final EditionPlace editionPlace;

    EditionPlace$16( final EditionPlace editionPlace )
    {
        this.editionPlace = editionPlace;
    }

    @Override
    public void success( Place place, Response response )
    {
        Log.d( EditionPlace.TAG,
               "createPlace - success" );
        // permet de voir si la requête est terminée
        (editionPlace).placeFinished = true;
        // A null body still sets placeFinished but starts no follow-up request, so the spinner
        // stays up.
        if ( place != null ) {
            // Récupérer l'ID du nouveau lieu
            (editionPlace).place.setId( place.getId() );

            // Only one follow-up runs. With a picture the upload goes first, and getPlaceReq is
            // not called here.
            if ( (editionPlace).addPicture ) {
                // Envoi de l'image au serveur
                (editionPlace).uploadPicture();
            } else {
                // Récupérer les informations du nouveau lieu
                (editionPlace).getPlaceReq( place.getId() );
            }
        }
    }

    /**
     * Failure shows the REST error, without finishing the screen, and stops the spinner.
     */
    @Override
    public void failure( RetrofitError error )
    {
        Log.d( EditionPlace.TAG,
               "createPlace - failure" );

        RestErrorEvent restErrorEvent = new RestErrorEvent( error );
        // affiche le snackbar
        (editionPlace).showError( restErrorEvent.getErrorRes(), false );
        // Arrêter le chargement
        (editionPlace).loadingSpinner.cancel();
    }
}

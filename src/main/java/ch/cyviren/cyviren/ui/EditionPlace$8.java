/*
 * Applies the reply of an asynchronous city lookup to the owning EditionPlace screen. On success
 * with at least one city, the coordinates captured when the request was made are written to the
 * screen, street and zip are resolved locally through Utils.getLocInfos, and the form fields, the
 * edited place and the map are all filled from the same values. A failure is shown as an error
 * message.
 */
package ch.cyviren.cyviren.ui;

import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.LocInfos;
import ch.cyviren.cyviren.rest.entities.City;
import ch.cyviren.cyviren.rest.entities.response.CitiesResponse;
import ch.cyviren.cyviren.utils.Utils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class EditionPlace$8 implements Callback<CitiesResponse> {
    final EditionPlace editionPlace;
    final double latitude;
    final double longitude;

    EditionPlace$8(final EditionPlace editionPlace, final double latitude, final double longitude) {
        this.editionPlace = editionPlace;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public void success(final CitiesResponse citiesResponse, final Response response) {
        // A null reply, a null list or a count of zero leaves the screen and the place untouched,
        // so the previous position stays in effect.
        if (citiesResponse != null && citiesResponse.getCities() != null && citiesResponse.getCount() != 0) {
            editionPlace.lat = latitude;
            editionPlace.lng = longitude;
            final LocInfos infos = Utils.getLocInfos(editionPlace.getApplicationContext(), latitude, longitude);
            final String zip = infos.getZip();
            final String street = infos.getStreet();
            // Only the first returned city is used, both for the city field and for the place.
            editionPlace.etCity.setText(((City) citiesResponse.getCities().get(0)).getName());
            editionPlace.etStreet.setText(infos.getStreet());
            editionPlace.etZip.setText(infos.getZip());
            editionPlace.place.setZip(zip);
            editionPlace.place.setStreet(street);
            editionPlace.place.setCity((City) citiesResponse.getCities().get(0));
            editionPlace.place.setLat(latitude);
            editionPlace.place.setLng(longitude);
            editionPlace.fillMap(latitude, longitude);
        }
    }

    public void failure(final RetrofitError retrofitError) {
        final RestErrorEvent restErrorEvent = new RestErrorEvent(retrofitError);
        editionPlace.showError(restErrorEvent.getErrorRes(), false);
    }
}

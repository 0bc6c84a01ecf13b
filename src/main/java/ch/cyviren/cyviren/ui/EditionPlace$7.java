/*
 * Thread that calls getCity with the latitude and longitude from a GetLocation event, so the
 * lookup runs off the caller's thread; start() must be used, because calling run() directly would
 * block the caller.
 */
package ch.cyviren.cyviren.ui;

import ch.cyviren.cyviren.event.GetLocation;

class EditionPlace$7 extends Thread {
   final EditionPlace editionPlace;
   final GetLocation event;

    EditionPlace$7( final EditionPlace editionPlace, final GetLocation event )
    {
        this.editionPlace = editionPlace;
        this.event = event;
    }

    @Override
    public void run()
    {
        (editionPlace).getCity( event.getLocation().getLatitude(),
                                event.getLocation().getLongitude() );
    }
}

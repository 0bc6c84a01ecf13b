/*
 * Click listener that drops the pending cover: it clears addPicture, shows the add-cover button
 * again and hides the picture for coverUri in cvCover, leaving coverUri itself set.
 */
package ch.cyviren.cyviren.ui;

import android.view.View;

import ch.cyviren.cyviren.utils.PictureHandler;

class EditionPlace$15 implements View.OnClickListener {
   final EditionPlace editionPlace;

    EditionPlace$15( final EditionPlace editionPlace )
    {
        this.editionPlace = editionPlace;
    }

    @Override
    public void onClick( View v )
    {
        (editionPlace).addPicture = false;
        (editionPlace).btAddCover.setVisibility( View.VISIBLE );
        PictureHandler.hidePicture( (editionPlace).coverUri,
                                    (editionPlace).cvCover );
    }
}

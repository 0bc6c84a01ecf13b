/*
 * Click listener bound to one category position: it removes the entry at pos from the place's
 * types and redraws the categories. pos is fixed at construction, and remove(int) throws if it is
 * out of range.
 */
package ch.cyviren.cyviren.ui;

import android.view.View;

class EditionPlace$4 implements View.OnClickListener {
   final EditionPlace editionPlace;
   final int pos;

    EditionPlace$4( final EditionPlace editionPlace, int pos )
    {
        this.editionPlace = editionPlace;
        this.pos = pos;
    }

    @Override
    public void onClick( View v )
    {
        (editionPlace).place.getTypes().remove( pos );
        (editionPlace).updateCategories();
    }
}

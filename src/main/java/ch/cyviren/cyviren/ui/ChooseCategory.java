package ch.cyviren.cyviren.ui;

import android.os.Bundle;

import ch.cyviren.cyviren.R;

/**
 * Picks one more category for the place being edited in EditionPlace. It is the type picker of
 * TypeSelection (the types tree level by level, back going up, or a search across the tree): the
 * tapped type goes back with result code 569 under "type", which EditionPlace adds to the place's
 * categories. No list is passed in, so the types are loaded from the server.
 */
public class ChooseCategory extends TypeSelection {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.edit_place_add_category);
    }

    /**
     * Coming back from the subtypes resets the title to the search hint, so the category title is
     * set again once the top list shows.
     */
    @Override
    public void onBackPressed() {
        boolean backToTop = level;
        super.onBackPressed();
        if (backToTop) {
            getSupportActionBar().setTitle(R.string.edit_place_add_category);
        }
    }
}

/*
 * Serializable item with an id, a text and a selected flag, all public fields that callers read
 * and change directly.
 */
package ch.cyviren.cyviren.mvp.model;

import java.io.Serializable;

public class ItemCollectionPicker implements Serializable {

    public String id;
    public String text;
    public Boolean isSelected;

    /**
     * Delegates to the three-argument constructor with isSelected false, so an item built this way
     * starts unselected.
     */
    public ItemCollectionPicker(String collectionId, String description) {
        this(collectionId, description, false);
        this.id = collectionId;
        this.text = description;
    }

    public ItemCollectionPicker(String collectionId, String description, Boolean isSelected) {
        this.id = collectionId;
        this.text = description;
        this.isSelected = isSelected;
    }


}

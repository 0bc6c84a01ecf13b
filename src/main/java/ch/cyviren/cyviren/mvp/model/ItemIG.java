/*
 * Holds an id and a name; each setter returns this, so calls chain, e.g. new
 * ItemIG().setId(a).setName(b).
 */
package ch.cyviren.cyviren.mvp.model;

public class ItemIG {
    String id;
    String name;

    public String getId() {
        return id;
    }

    public ItemIG setId(String id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public ItemIG setName(String name) {
        this.name = name;
        return this;
    }
}

/*
 * Holds an id and a name; each setter returns this, so calls chain, e.g. new
 * ItemFB().setId(a).setName(b).
 */
package ch.cyviren.cyviren.mvp.model;

public class ItemFB {
    String id;
    String name;

    public String getId() {
        return id;
    }

    public ItemFB setId(String id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public ItemFB setName(String name) {
        this.name = name;
        return this;
    }
}

package ch.cyviren.cyviren.rest.entities.response;

import ch.cyviren.cyviren.rest.entities.Picture;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of a Facebook search. count is the number of entries in pages.
 */
public class FacebookResponse {

    @Expose
    private int count;
    @Expose
    private List<Page> pages = new ArrayList<Page>();

    public int getCount() {
        return count;
    }

    public List<Page> getPages() {
        return pages;
    }

    /**
     * A Facebook page matching the query; category is the page category.
     */
    public static class Page {

        @Expose
        private String id;
        @Expose
        private String name;
        @Expose
        private Picture picture;
        @Expose
        private String category;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public Picture getPicture() {
            return picture;
        }

        public String getCategory() {
            return category;
        }
    }
}

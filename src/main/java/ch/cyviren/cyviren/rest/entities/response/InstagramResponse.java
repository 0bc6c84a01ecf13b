/*
 * Search result listing matching accounts as Page objects. TwitterResponse extends this class
 * unchanged, so results from both services are read through the same getters and nested type.
 */
package ch.cyviren.cyviren.rest.entities.response;

import ch.cyviren.cyviren.rest.entities.Picture;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of an Instagram or Twitter search. count is the number of entries in pages.
 */
public class InstagramResponse {

    @Expose
    private int count;
    /**
     * Starts empty, so a body without pages still gives an empty list.
     */
    @Expose
    private List<Page> pages = new ArrayList<Page>();

    public int getCount() {
        return count;
    }

    public List<Page> getPages() {
        return pages;
    }

    /**
     * An account matching the query.
     */
    public static class Page {

        @Expose
        private String id;
        @Expose
        private String name;
        @Expose
        private Picture picture;
        /**
         * Carries username where FacebookResponse.Page carries category instead; the other three
         * fields are the same in both.
         */
        @Expose
        private String username;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public Picture getPicture() {
            return picture;
        }

        public String getUsername() {
            return username;
        }
    }
}

/*
 * Small read-only user record: id, name, birthday and gender, each a raw string from the
 * same-named JSON key. A missing key leaves its getter returning null.
 */
package ch.cyviren.cyviren.rest.entities.response;

import com.google.gson.annotations.Expose;

public class PostUserMeResponse {

    @Expose
    private String id;
    @Expose
    private String name;
    @Expose
    private String birthday;
    @Expose
    private String gender;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getGender() {
        return gender;
    }
}

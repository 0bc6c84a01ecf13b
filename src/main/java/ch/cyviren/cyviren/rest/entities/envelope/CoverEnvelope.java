/*
 * Wraps one Cover under the JSON key "cover"; getCover returns null when that key is absent.
 */
package ch.cyviren.cyviren.rest.entities.envelope;

import ch.cyviren.cyviren.rest.entities.Cover;

import com.google.gson.annotations.Expose;

public class CoverEnvelope {

    @Expose
    private Cover cover;

    public Cover getCover() {
        return cover;
    }
}

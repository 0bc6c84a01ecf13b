/*
 * Request body holding only the nickname, which is fixed at construction because there is no
 * setter.
 */
package ch.cyviren.cyviren.rest.entities.request;

import com.google.gson.annotations.Expose;

public class PutNicknameRequest {

    @Expose
    private String nickname;

    public PutNicknameRequest(String nickname) {
        this.nickname = nickname;
    }
}

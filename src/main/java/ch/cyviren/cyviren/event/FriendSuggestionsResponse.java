/*
 * Reports a friend-suggestions result either as a message with an error flag, or as a list of user
 * models, where message stays null and error stays false.
 */
package ch.cyviren.cyviren.event;

import ch.cyviren.cyviren.mvp.model.UserModel;

import java.util.List;

public class FriendSuggestionsResponse {
    List<UserModel> userModels;
    String message;
    Boolean error = false;

    public FriendSuggestionsResponse(String message, Boolean error) {
        this.message = message;
        this.error = error;
    }

    public FriendSuggestionsResponse(List<UserModel> friendModels) {
        this.userModels = friendModels;
    }

    public List<UserModel> getUserModels() {
        return userModels;
    }

    public Boolean getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}

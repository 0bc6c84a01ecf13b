/*
 * Holds a list of UserModel suggestions with a createdAt string; both are kept as given, with no
 * copying, sorting or date parsing.
 */
package ch.cyviren.cyviren.mvp.model;

import java.util.List;

public class FriendSuggestions {
    private String createdAt;
    private List<UserModel> suggestions;

    public void setSuggestions(List<UserModel> suggestions) {
        this.suggestions = suggestions;
    }

    public List<UserModel> getSuggestions() {
        return suggestions;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}

/*
 * Holds the token string of an authentication response; the field itself is package-private.
 */
package ch.cyviren.cyviren.rest.entities.response;

public class PostAuthResponse {
    String token;

    public String getToken() { return token; }

    public void setToken(String token) { this.token = token; }
}

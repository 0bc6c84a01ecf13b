package ch.cyviren.cyviren.rest.entities.response;

/**
 * No member of the response body is read by the app.
 */
public class AuthResponse {
}

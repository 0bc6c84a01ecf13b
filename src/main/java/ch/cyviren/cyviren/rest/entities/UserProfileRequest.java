package ch.cyviren.cyviren.rest.entities;

/**
 * Groups one Credential and one Profile into a single object with two public fields.
 */
public class UserProfileRequest {

	public Credential credential;
	public Profile profile;

	
}

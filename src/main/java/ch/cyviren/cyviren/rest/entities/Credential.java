/*
 * Plain holder for a type, identifier and secret, used as UserProfileRequest's credential.
 */
package ch.cyviren.cyviren.rest.entities;

public class Credential {
	public String type;
	public String identifier;
	public String secret;
}

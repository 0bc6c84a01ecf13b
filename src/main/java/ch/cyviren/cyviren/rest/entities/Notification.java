package ch.cyviren.cyviren.rest.entities;

import java.io.Serializable;

/**
 * Serializable notification record with id, type, object, sender, recipient and created strings,
 * plus a nullable read flag.
 */
public class Notification implements Serializable {

	public String created;
	public String from;
	public String to;
	public Boolean read;
	public String id;
	public String type;
	public String object;

}

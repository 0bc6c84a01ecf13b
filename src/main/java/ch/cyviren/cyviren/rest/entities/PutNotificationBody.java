package ch.cyviren.cyviren.rest.entities;

import java.io.Serializable;

/**
 * Serializable body holding a single read flag, which is a Boolean and so may be null.
 */
public class PutNotificationBody implements Serializable {

	public Boolean read;
}

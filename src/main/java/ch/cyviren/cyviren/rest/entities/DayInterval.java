/*
 * Serializable pairing of one day string with an array of interval strings.
 */
package ch.cyviren.cyviren.rest.entities;

import java.io.Serializable;

public class DayInterval implements Serializable {

	public String day; 
	public String[] intervals;
}

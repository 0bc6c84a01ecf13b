package ch.cyviren.cyviren.rest.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Cursor of a paged list. next is null on the last page; it is sent back as the raw "next"
 * query value to fetch the following page.
 */
public class Paging implements Serializable {

	@Expose
	private String next;

	public String getNext() {
		return next;
	}
}

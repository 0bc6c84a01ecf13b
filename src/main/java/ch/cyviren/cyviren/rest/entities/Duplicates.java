package ch.cyviren.cyviren.rest.entities;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of a duplicate report: the ids of the places that duplicate the reported one.
 */
public class Duplicates {

	@Expose
	private List<String> duplicates = new ArrayList<String>();

	public void setDuplicates(List<String> duplicates) {
		this.duplicates = duplicates;
	}
}

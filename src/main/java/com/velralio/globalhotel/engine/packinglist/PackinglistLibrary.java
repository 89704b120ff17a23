/*
 * Collects categories in insertion order, and getCategories returns the live list, so changes made
 * through it alter the library.
 */
package com.velralio.globalhotel.engine.packinglist;

import java.util.ArrayList;
import java.util.List;

public class PackinglistLibrary {
	private List<PackinglistCategory> mCategories = new ArrayList<PackinglistCategory>();

	public void addCategory(PackinglistCategory category) {
		mCategories.add(category);
	}

	public List<PackinglistCategory> getCategories() {
		return mCategories;
	}
}

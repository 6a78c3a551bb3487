/*
 * Lists the selectable religions with code/label pairs. It offers exact-match lookups that return
 * null on a miss, getAll for the constants as a list, and builders for code and label lists.
 */
package app.domain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum Religion {
	MUSLIM (
		"MUSLIM", 
		"Muslim"
	),
	HINDU (
		"HINDU", 
		"Hindu"
	),
	BUDDHIST (
		"BUDDHIST", 
		"Buddhist"
	),
	CHRISTIAN (
		"CHRISTIAN", 
		"Christian"
	);

	private final String mName;
	private final String mDisplayName;

	Religion(String aName, String aDisplayName) {
		mName = aName;
		mDisplayName = aDisplayName;
	}

	public String getDisplayName() {
		return mDisplayName;
	}

	public String getName() {
		return mName;
	}

	public static Religion findByDisplayName(String aName) {
		for (Religion type : values()) {
			if (type.getDisplayName().equals(aName))
				return type;
		}
		return null;
	}

	/**
	 * Case-sensitive; "HINDU" resolves HINDU, but "Hindu" returns null here and resolves only
	 * through findByDisplayName.
	 */
	public static Religion findByName(String aName) {
		for (Religion type : values()) {
			if (type.getName().equals(aName))
				return type;
		}
		return null;
	}

	/**
	 * A new ArrayList built from values(), so changes to the result do not touch any shared state.
	 */
	public static List<Religion> getAll() {
		return new ArrayList<Religion>(Arrays.asList(values()));
	}

	public static List<String> getDisplayList() {
		List<String> list = new ArrayList<String>();
		for (Religion type : values()) {
			list.add(type.getDisplayName());
		}
		return list;
	}

	public static List<String> getNameList() {
		List<String> list = new ArrayList<String>();
		for (Religion type : values()) {
			list.add(type.getName());
		}
		return list;
	}
}

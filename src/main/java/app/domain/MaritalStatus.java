/*
 * Holds the selectable marital statuses with code/label pairs. It offers the usual exact-match
 * lookups, along with getAll, which gives the constants themselves as a list, beside the string
 * lists.
 */
package app.domain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum MaritalStatus {
	MARRIED (
		"MARRIED", 
		"Married"
	),
	UNMARRIED (
		"UNMARRIED", 
		"Unmarried"
	),
	DIVORCED (
		"DIVORCED",
		"Divorced"
	),
	WIDOWED (
		"WIDOWED",
		"Widowed"
	);

	private final String mName;
	private final String mDisplayName;

	MaritalStatus(String aName, String aDisplayName) {
		mName = aName;
		mDisplayName = aDisplayName;
	}

	public String getDisplayName() {
		return mDisplayName;
	}

	public String getName() {
		return mName;
	}

	/**
	 * Case-sensitive; "married" returns null while "Married" gives MARRIED.
	 */
	public static MaritalStatus findByDisplayName(String aName) {
		for (MaritalStatus type : values()) {
			if (type.getDisplayName().equals(aName))
				return type;
		}
		return null;
	}

	public static MaritalStatus findByName(String aName) {
		for (MaritalStatus type : values()) {
			if (type.getName().equals(aName))
				return type;
		}
		return null;
	}

	/**
	 * Wraps values() in a new ArrayList, so callers may add to or remove from the result without
	 * affecting the enum or other callers. It holds all four constants in declaration order.
	 */
	public static List<MaritalStatus> getAll() {
		return new ArrayList<MaritalStatus>(Arrays.asList(values()));
	}

	public static List<String> getDisplayList() {
		List<String> list = new ArrayList<String>();
		for (MaritalStatus type : values()) {
			list.add(type.getDisplayName());
		}
		return list;
	}

	public static List<String> getNameList() {
		List<String> list = new ArrayList<String>();
		for (MaritalStatus type : values()) {
			list.add(type.getName());
		}
		return list;
	}
}

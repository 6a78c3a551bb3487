/*
 * Lists the input kinds a form field can take, each pairing an upper-case code with a readable
 * label. Lookups scan values() for an exact match and return null on a miss. The list builders
 * return new lists in declaration order.
 */
package app.domain;

import java.util.ArrayList;
import java.util.List;

public enum FormFieldType {
	SINGLE_SELECTION (
		"SINGLE_SELECTION",
		"Single Selection"
	),
	MULTIPLE_SELECTION (
		"MULTIPLE_SELECTION", 
		"Multiple Selection"
	),
	TEXT (
		"TEXT",
		"Text"
	),
	NUMBER (
		"NUMBER",
		"Number"
	),
	DECIMAL_POINT (
		"DECIMAL_POINT",
		"Decimal Point"
	),
	IMAGE (
		"IMAGE",
		"Image"
	),
	FILE(
		"FILE",
		"File"
	),
	MULTIPLE_IMAGE (
		"MULTIPLE_IMAGE",
		"Multiple Image"
	),
	MULTIPLE_FILE(
		"MULTIPLE_FILE",
		"Multiple File"
	),
	HEADER (
		"HEADER",
		"Header"
	);

	private final String mName;
	private final String mDisplayName;

	FormFieldType(String aName, String aDisplayName) {
		mName = aName;
		mDisplayName = aDisplayName;
	}

	public String getDisplayName() {
		return mDisplayName;
	}

	public String getName() {
		return mName;
	}

	public static FormFieldType findByDisplayName(String aName) {
		for (FormFieldType type : values()) {
			if (type.getDisplayName().equals(aName))
				return type;
		}
		return null;
	}

	/**
	 * Case-sensitive comparison with the stored code, so "text" returns null and only "TEXT"
	 * resolves.
	 */
	public static FormFieldType findByName(String aName) {
		for (FormFieldType type : values()) {
			if (type.getName().equals(aName))
				return type;
		}
		return null;
	}

	/**
	 * A fresh list on each call. Index i holds the label of the i-th constant, matching index i of
	 * getNameList.
	 */
	public static List<String> getDisplayList() {
		List<String> list = new ArrayList<String>();
		for (FormFieldType type : values()) {
			list.add(type.getDisplayName());
		}
		return list;
	}

	public static List<String> getNameList() {
		List<String> list = new ArrayList<String>();
		for (FormFieldType type : values()) {
			list.add(type.getName());
		}
		return list;
	}
}

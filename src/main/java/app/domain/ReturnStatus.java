/*
 * Enumerates return statuses, each with a code name equal to its constant name and a display
 * label. Lookups scan values() in order and return null when nothing matches. The list builders
 * map either every constant, in declaration order, or a caller-given list to names or labels.
 */
package app.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * ALL stands for no selection and is included in every list built from values().
 */
public enum ReturnStatus {
	ALL (
		"ALL",
		"All"
	),
	RETURNED (
		"RETURNED",
		"Returned"
	),
	PARTIALLY_DELIVERED (
		"PARTIALLY_DELIVERED",
		"Partially Delivered"
	),
	DELIVERED (
		"DELIVERED",
		"Delivered"
	),
	REFUNDED (
		"REFUNDED",
		"Refunded"
	),
	ORDERED (
		"ORDERED",
		"Ordered"
	),
	PARTIALLY_ORDERED (
		"PARTIALLY_ORDERED",
		"Partially Ordered"
	),
	UNPROCESSED (
		"UNPROCESSED",
		"Unprocessed"
	),
	PROCESSED (
		"PROCESSED",
		"Processed"
	);

	private final String mName;
	private final String mDisplayName;

	ReturnStatus(String aName, String aDisplayName) {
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
	 * Exact, case-sensitive match; unknown or null input returns null.
	 */
	public static ReturnStatus findByDisplayName(String aName) {
		for (ReturnStatus type : values()) {
			if (type.getDisplayName().equals(aName))
				return type;
		}
		return null;
	}

	/**
	 * Same exact matching as findByDisplayName, but against the code name, which equals the
	 * constant's name().
	 */
	public static ReturnStatus findByName(String aName) {
		for (ReturnStatus type : values()) {
			if (type.getName().equals(aName))
				return type;
		}
		return null;
	}

	public static List<String> getDisplayList() {
		// Follows declaration order, so ALL always comes first: the list starts All, Returned,
		// Partially Delivered and has nine entries.
		List<String> list = new ArrayList<String>();
		for (ReturnStatus type : values()) {
			list.add(type.getDisplayName());
		}
		return list;
	}
	
	/**
	 * Keeps the caller's order and duplicates; a null list gives an empty result.
	 */
	public static List<String> getDisplayList(List<ReturnStatus> aTypes) {
		List<String> list = new ArrayList<String>();
		if(aTypes!=null){
			for (ReturnStatus type : aTypes) {
				// A null element in aTypes throws here when its label is read.
				list.add(type.getDisplayName());
			}
		}
		return list;
	}

	public static List<String> getNameList() {
		// Returns the nine code names in declaration order, ALL first.
		List<String> list = new ArrayList<String>();
		for (ReturnStatus type : values()) {
			list.add(type.getName());
		}
		return list;
	}
	
	/**
	 * A null list gives an empty result; a null element inside the list would throw.
	 */
	public static List<String> getNameList(List<ReturnStatus> aTypes) {
		List<String> list = new ArrayList<String>();
		if(aTypes!=null){
			for (ReturnStatus type : aTypes) {
				list.add(type.getName());
			}
		}
		return list;
	}
}

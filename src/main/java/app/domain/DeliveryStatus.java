/*
 * Gives each delivery state a server name and a display label, and builds both as parallel lists
 * for a status picker.
 */
package app.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * Status of a delivery challan; ALL stands for no selection in the list filter.
 */
public enum DeliveryStatus {
	ALL(
		"ALL",
		"All"
	),
	IN_PROGRESS(
		"IN_PROGRESS",
		"In Progress"
	),
	DELIVERED(
		"DELIVERED",
		"Delivered"
	),
	NOT_DELIVERED(
		"NOT_DELIVERED",
		"Not Delivered"
	),
	CANCELED(
		"CANCELED",
		"Canceled"
	);

	private final String mName;
	private final String mDisplayName;

	DeliveryStatus(String aName, String aDisplayName) {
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
	 * Declaration order, with ALL at index 0, so position i here and in getNameList is the same
	 * status. A picker can turn its selected index straight into a name.
	 */
	public static List<String> getDisplayList() {
		List<String> list = new ArrayList<String>();
		for (DeliveryStatus type : values()) {
			list.add(type.getDisplayName());
		}
		return list;
	}

	/**
	 * A new list on each call, so callers may change it freely.
	 */
	public static List<String> getNameList() {
		List<String> list = new ArrayList<String>();
		for (DeliveryStatus type : values()) {
			list.add(type.getName());
		}
		return list;
	}
}

/*
 * Defines the lifecycle states an order record can hold, from NONE through COMPLETED, each with a
 * code and label. Lookup helpers resolve strings by exact match, returning null on a miss, and
 * list builders emit codes or labels in declaration order.
 */
package app.domain;

import java.util.ArrayList;
import java.util.List;

public enum OrderStatus {
	NONE (
		"NONE",
		"None"
	),
	CREATED (
		"CREATED",
		"Created"
	),
	CANCELED (
		"CANCELED",
		"Canceled"
	),
	PARTIALLY_DELIVERED (
		"PARTIALLY_DELIVERED",
		"Partially Delivered"
	),
	COMPLETED (
		"COMPLETED",
		"Completed"
	);

	private final String mName;
	private final String mDisplayName;

	OrderStatus(String aName, String aDisplayName) {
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
	 * Case-sensitive scan over labels; for example "Partially Delivered" resolves
	 * PARTIALLY_DELIVERED, but "Partially delivered" returns null.
	 */
	public static OrderStatus findByDisplayName(String aName) {
		for (OrderStatus type : values()) {
			if (type.getDisplayName().equals(aName))
				return type;
		}
		return null;
	}

	public static OrderStatus findByName(String aName) {
		for (OrderStatus type : values()) {
			if (type.getName().equals(aName))
				return type;
		}
		return null;
	}

	public static List<String> getDisplayList() {
		List<String> list = new ArrayList<String>();
		for (OrderStatus type : values()) {
			list.add(type.getDisplayName());
		}
		return list;
	}

	public static List<String> getNameList() {
		List<String> list = new ArrayList<String>();
		for (OrderStatus type : values()) {
			list.add(type.getName());
		}
		return list;
	}
}

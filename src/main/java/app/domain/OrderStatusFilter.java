/*
 * Gives the choices for filtering orders by status, including a combined
 * created-or-partially-delivered option. Alongside the standard code/label lookups,
 * getFilterAsInteger turns a filter name into a small integer code, treating empty or unknown
 * input as the NONE filter.
 */
package app.domain;

import app.util.CommonUtils;
import java.util.ArrayList;
import java.util.List;

public enum OrderStatusFilter {
	/**
	 * The label is "All", unlike OrderStatus.NONE, so findByDisplayName("None") returns null for
	 * this enum.
	 */
	NONE (
		"NONE",
		"All"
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
	),
	CREATED_AND_PARTIALLY_DELIVERED (
		"CREATED_AND_PARTIALLY_DELIVERED",
		"Created and Partially Delivered"
	);
	
	private final String mName;
	private final String mDisplayName;

	OrderStatusFilter(String aName, String aDisplayName) {
		mName = aName;
		mDisplayName = aDisplayName;
	}

	public String getDisplayName() {
		return mDisplayName;
	}

	public String getName() {
		return mName;
	}

	public static OrderStatusFilter findByDisplayName(String aName) {
		for (OrderStatusFilter type : values()) {
			if (type.getDisplayName().equals(aName))
				return type;
		}
		return null;
	}

	public static OrderStatusFilter findByName(String aName) {
		for (OrderStatusFilter type : values()) {
			if (type.getName().equals(aName))
				return type;
		}
		return null;
	}

	public static List<String> getDisplayList() {
		List<String> list = new ArrayList<String>();
		for (OrderStatusFilter type : values()) {
			list.add(type.getDisplayName());
		}
		return list;
	}

	public static List<String> getNameList() {
		List<String> list = new ArrayList<String>();
		for (OrderStatusFilter type : values()) {
			list.add(type.getName());
		}
		return list;
	}

	/**
	 * Matches on the Java constant name via name(), which equals the stored code for every
	 * constant here. The codes follow declaration order, from NONE=0 to
	 * CREATED_AND_PARTIALLY_DELIVERED=5.
	 */
	public static Integer getFilterAsInteger(String aName) {
		// Empty input goes straight to 0, the same code as NONE, before any scan.
		if(CommonUtils.isEmptyString(aName)){
			return 0;
		}
		for (OrderStatusFilter type : values()) {
			if (type.name().equals(aName)) {
				switch (type) {
					case NONE:
						return 0;
					case CREATED:
						return 1;
					case CANCELED:
						return 2;
					case PARTIALLY_DELIVERED:
						return 3;
					case COMPLETED:
						return 4;
					case CREATED_AND_PARTIALLY_DELIVERED:
						return 5;
				}
			}
		}
		// Unmatched input also falls back to 0; for example "COMPLETED" gives 4, but the label
		// "Completed" gives 0 because only constant names are compared.
		return 0;
	}
}

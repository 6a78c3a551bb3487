package app.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * ALL stands for no selection and is included in every list built from values().
 */
public enum DeliveryStatus2 {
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

	DeliveryStatus2(String aName, String aDisplayName) {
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
	public static DeliveryStatus2 findByDisplayName(String aName) {
		for (DeliveryStatus2 type : values()) {
			if (type.getDisplayName().equals(aName))
				return type;
		}
		return null;
	}

	public static DeliveryStatus2 findByName(String aName) {
		for (DeliveryStatus2 type : values()) {
			if (type.getName().equals(aName))
				return type;
		}
		return null;
	}

	public static List<String> getDisplayList() {
		List<String> list = new ArrayList<String>();
		for (DeliveryStatus2 type : values()) {
			list.add(type.getDisplayName());
		}
		return list;
	}
	
	/**
	 * Keeps the caller's order and duplicates; a null list gives an empty result.
	 */
	public static List<String> getDisplayList(List<DeliveryStatus2> aTypes) {
		List<String> list = new ArrayList<String>();
		if(aTypes!=null){
			for (DeliveryStatus2 type : aTypes) {
				list.add(type.getDisplayName());
			}
		}
		return list;
	}

	public static List<String> getNameList() {
		List<String> list = new ArrayList<String>();
		for (DeliveryStatus2 type : values()) {
			list.add(type.getName());
		}
		return list;
	}
	
	/**
	 * A null list gives an empty result; a null element inside the list would throw.
	 */
	public static List<String> getNameList(List<DeliveryStatus2> aTypes) {
		List<String> list = new ArrayList<String>();
		if(aTypes!=null){
			for (DeliveryStatus2 type : aTypes) {
				list.add(type.getName());
			}
		}
		return list;
	}
}

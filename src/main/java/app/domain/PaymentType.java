/*
 * Defines the two payment terms, cash and credit, each with a code and label. Static helpers
 * resolve strings by exact, case-sensitive match, returning null on a miss, and build lists in
 * declaration order.
 */
package app.domain;

import java.util.ArrayList;
import java.util.List;

public enum PaymentType {
	CASH (
		"CASH", 
		"Cash"
	),
	CREDIT (
		"CREDIT",
		"Credit"
	);

	private final String mName;
	private final String mDisplayName;

	PaymentType(String aName, String aDisplayName) {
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
	 * For example "Credit" resolves CREDIT, while "credit" or null returns null.
	 */
	public static PaymentType findByDisplayName(String aName) {
		for (PaymentType type : values()) {
			if (type.getDisplayName().equals(aName))
				return type;
		}
		return null;
	}

	public static PaymentType findByName(String aName) {
		for (PaymentType type : values()) {
			if (type.getName().equals(aName))
				return type;
		}
		return null;
	}

	public static List<String> getDisplayList() {
		List<String> list = new ArrayList<String>();
		for (PaymentType type : values()) {
			list.add(type.getDisplayName());
		}
		return list;
	}

	public static List<String> getNameList() {
		List<String> list = new ArrayList<String>();
		for (PaymentType type : values()) {
			list.add(type.getName());
		}
		return list;
	}
}

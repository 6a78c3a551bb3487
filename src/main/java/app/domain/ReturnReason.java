/*
 * Enumerates the reasons a returned order can give, each with a code and a sentence-case label.
 * Helpers resolve codes or labels back to constants by exact match and build lists of either in
 * declaration order.
 */
package app.domain;

import java.util.ArrayList;
import java.util.List;

public enum ReturnReason {
	/**
	 * Labels use sentence case, so lookups by label must use this exact casing.
	 */
	DEFECTIVE_GOODS (
		"DEFECTIVE_GOODS",
		"Defective goods"
	),
	EXCESS_QUANTITY_SHIPPED (
		"EXCESS_QUANTITY_SHIPPED",
		"Excess quantity shipped"
	),
	EXCESS_QUANTITY_ORDERED (
		"EXCESS_QUANTITY_ORDERED",
		"Excess quantity ordered"
	),
	GOODS_SHIPPED_TOO_LATE (
		"GOODS_SHIPPED_TOO_LATE",
		"Goods shipped too late"
	);

	private final String mName;
	private final String mDisplayName;

	ReturnReason(String aName, String aDisplayName) {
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
	 * An exact match is required: "Defective goods" resolves DEFECTIVE_GOODS, while "Defective
	 * Goods" returns null.
	 */
	public static ReturnReason findByDisplayName(String aName) {
		for (ReturnReason type : values()) {
			if (type.getDisplayName().equals(aName))
				return type;
		}
		return null;
	}

	public static ReturnReason findByName(String aName) {
		for (ReturnReason type : values()) {
			if (type.getName().equals(aName))
				return type;
		}
		return null;
	}

	public static List<String> getDisplayList() {
		List<String> list = new ArrayList<String>();
		for (ReturnReason type : values()) {
			list.add(type.getDisplayName());
		}
		return list;
	}

	/**
	 * A new list of the four codes in declaration order, index-aligned with getDisplayList.
	 */
	public static List<String> getNameList() {
		List<String> list = new ArrayList<String>();
		for (ReturnReason type : values()) {
			list.add(type.getName());
		}
		return list;
	}
}

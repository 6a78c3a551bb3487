/*
 * Names the kinds of order, regular or return, plus ALL as a catch-all selector. Besides
 * exact-match lookups and list builders over all constants, it has overloads that map a
 * caller-supplied subset to names or labels, and getOrdinal turns a code into a position number.
 */
package app.domain;

import java.util.ArrayList;
import java.util.List;

public enum OrderType {
	ALL (
		"ALL",
		"All"
	),
	ORDER (
		"ORDER",
		"Regular Order"
	),
	RETURN_ORDER (
		"RETURN_ORDER",
		"Return Order"
	);

	private final String mName;
	private final String mDisplayName;

	OrderType(String aName, String aDisplayName) {
		mName = aName;
		mDisplayName = aDisplayName;
	}

	public String getDisplayName() {
		return mDisplayName;
	}

	public String getName() {
		return mName;
	}

	public static OrderType findByDisplayName(String aName) {
		for (OrderType type : values()) {
			if (type.getDisplayName().equals(aName))
				return type;
		}
		return null;
	}

	public static OrderType findByName(String aName) {
		for (OrderType type : values()) {
			if (type.getName().equals(aName))
				return type;
		}
		return null;
	}

	public static List<String> getDisplayList() {
		List<String> list = new ArrayList<String>();
		for (OrderType type : values()) {
			list.add(type.getDisplayName());
		}
		return list;
	}

	/**
	 * A null list yields an empty result rather than an exception. Otherwise the labels keep the
	 * order of the given list, including any duplicates.
	 */
	public static List<String> getDisplayList(List<OrderType> aTypes) {
		List<String> list = new ArrayList<String>();
		if(aTypes!=null){
			for (OrderType type : aTypes) {
				list.add(type.getDisplayName());
			}
		}
		return list;
	}

	public static List<String> getNameList() {
		List<String> list = new ArrayList<String>();
		for (OrderType type : values()) {
			list.add(type.getName());
		}
		return list;
	}

	/**
	 * Same null handling as the label overload; the codes keep the input order.
	 */
	public static List<String> getNameList(List<OrderType> aTypes) {
		List<String> list = new ArrayList<String>();
		if(aTypes!=null){
			for (OrderType type : aTypes) {
				list.add(type.getName());
			}
		}
		return list;
	}

	/**
	 * Resolves by stored code and falls back to ALL, so null or unknown input returns 0. "ORDER"
	 * returns 1 and "RETURN_ORDER" returns 2. The result depends on declaration order, so
	 * reordering the constants changes these numbers.
	 */
	public static Integer getOrdinal(String aName) {
		OrderType orderType = findByName(aName);
		if(orderType==null)
			orderType = ALL;
		return orderType.ordinal();
	}
}

/*
 * Models the four calendar quarters, each with a code, a long title, a number 1–4, its starting
 * month and a short label. The lookups find a quarter by any of these keys with a linear scan,
 * returning null on a miss. The list builders give each attribute in quarter order.
 */
package app.domain;

import java.util.ArrayList;
import java.util.List;

public enum Quarter {
	QUARTER1 (
		"QUARTER1",
		"Quarter 1",
		1,
		1,
		"Q1"
	),
	QUARTER2 (
		"QUARTER2",
		"Quarter 2",
		2,
		4,
		"Q2"
	),
	QUARTER3 (
		"QUARTER3",
		"Quarter 3",
		3,
		7,
		"Q3"
	),
	QUARTER4 (
		"QUARTER4",
		"Quarter 4",
		4,
		10,
		"Q4"
	);

	private final String mName;
	private final String mTitle;
	/**
	 * Quarter number from 1 to 4, equal to ordinal() + 1 in the current declaration order.
	 */
	private final int mValue;
	/**
	 * First month of the quarter, counting January as 1, so the values are 1, 4, 7 and 10.
	 */
	private final int mMonth;
	/**
	 * Short label such as "Q1"; the longer "Quarter 1" form lives in mTitle.
	 */
	private final String mDisplayName;

	Quarter(String aName, String aTitle, int aValue, int aMonth, String aDisplayName) {
		mName = aName;
		mTitle = aTitle;
		mValue = aValue;
		mMonth = aMonth;
		mDisplayName = aDisplayName;
	}

	public String getDisplayName() {
		return mDisplayName;
	}
	
	public int getMonth() {
		return mMonth;
	}

	public String getName() {
		return mName;
	}
	
	public String getTitle() {
		return mTitle;
	}
	
	public int getValue(){
		return mValue;
	}

	/**
	 * Compares against the short label, so "Q3" resolves QUARTER3 but the title "Quarter 3"
	 * returns null.
	 */
	public static Quarter findByDisplayName(String aName) {
		for (Quarter type : values()) {
			if (type.getDisplayName().equals(aName))
				return type;
		}
		return null;
	}
	
	/**
	 * Only the starting month matches: 4 gives QUARTER2, but 5 or 6 return null, so this cannot
	 * map an arbitrary month to its quarter.
	 */
	public static Quarter findByMonth(int aMonth) {
		for (Quarter type : values()) {
			if (type.getMonth()==aMonth)
				return type;
		}
		return null;
	}

	public static Quarter findByName(String aName) {
		for (Quarter type : values()) {
			if (type.getName().equals(aName))
				return type;
		}
		return null;
	}
	
	/**
	 * Accepts 1 to 4; for example 3 gives QUARTER3, while 0 or 5 return null.
	 */
	public static Quarter findByValue(int aValue) {
		for (Quarter type : values()) {
			if (type.getValue()==aValue)
				return type;
		}
		return null;
	}
	
	public static List<String> getDisplayList() {
		List<String> list = new ArrayList<String>();
		for (Quarter type : values()) {
			list.add(type.getDisplayName());
		}
		return list;
	}
	
	/**
	 * Returns [1, 4, 7, 10] as a new list on each call.
	 */
	public static List<Integer> getMonthList() {
		List<Integer> list = new ArrayList<Integer>();
		for (Quarter type : values()) {
			list.add(type.getMonth());
		}
		return list;
	}

	public static List<String> getNameList() {
		List<String> list = new ArrayList<String>();
		for (Quarter type : values()) {
			list.add(type.getName());
		}
		return list;
	}
	
	public static List<Integer> getValueList() {
		List<Integer> list = new ArrayList<Integer>();
		for (Quarter type : values()) {
			list.add(type.getValue());
		}
		return list;
	}
}

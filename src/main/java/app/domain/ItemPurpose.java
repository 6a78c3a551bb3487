/*
 * Enumerates the purposes an item can be issued for, such as sample, gift or commercial use. Each
 * constant carries a code and a label, and the static helpers map strings back to constants or
 * list them in declaration order.
 */
package app.domain;

import java.util.ArrayList;
import java.util.List;

public enum ItemPurpose {
	SAMPLE (
		"SAMPLE", 
		"Sample"
	),
	GIFT (
		"GIFT",
		"Gift"
	),
	COMMERCIAL (
		"COMMERCIAL",
		"Commercial"
	),
	PROMO (
		"PROMO",
		"Promo"
	),
	OTHER (
		"OTHER",
		"Other"
	),
	/**
	 * The label equals the code here, so findByDisplayName("PPM") and findByName("PPM") both
	 * resolve this constant.
	 */
	PPM (
		"PPM",
		"PPM"
	),
	JOURNAL (
		"JOURNAL",
		"Journal"
	);

	private final String mName;
	private final String mDisplayName;

	ItemPurpose(String aName, String aDisplayName) {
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
	 * Returns the first constant whose label matches exactly. It returns null on a miss or a null
	 * argument, so callers must handle null.
	 */
	public static ItemPurpose findByDisplayName(String aName) {
		for (ItemPurpose type : values()) {
			if (type.getDisplayName().equals(aName))
				return type;
		}
		return null;
	}

	public static ItemPurpose findByName(String aName) {
		for (ItemPurpose type : values()) {
			if (type.getName().equals(aName))
				return type;
		}
		return null;
	}

	public static List<String> getDisplayList() {
		List<String> list = new ArrayList<String>();
		for (ItemPurpose type : values()) {
			list.add(type.getDisplayName());
		}
		return list;
	}

	public static List<String> getNameList() {
		List<String> list = new ArrayList<String>();
		for (ItemPurpose type : values()) {
			list.add(type.getName());
		}
		return list;
	}
}

package app.domain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Where a prescription was seen or captured; the name is sent to the server as capturedFrom.
 */
public enum SeenFromItem {
	CHEMIST (
		"CHEMIST",
		"Chemist"
	),
	CHAMBER (
		"CHAMBER",
		"Chamber"
	),
	INSTITUTE (
		"INSTITUTE",
		"Institute"
	),
	PATIENT (
		"PATIENT",
		"Patient"
	);

	/**
	 * This is the capturedFrom value. findByName needs an exact match, so it must stay as the
	 * server spells it.
	 */
	private final String mName;
	private final String mDisplayName;

	SeenFromItem(String aName, String aDisplayName) {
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
	 * A new, modifiable list in declaration order (callers insert a "please select" entry).
	 */
	public static List<SeenFromItem> getAll() {
		return new ArrayList<SeenFromItem>(Arrays.asList(values()));
	}

	/**
	 * Exact, case-sensitive match; unknown or null input returns null.
	 */
	public static SeenFromItem findByName(String aName) {
		for (SeenFromItem type : values()) {
			if (type.getName().equals(aName))
				return type;
		}
		return null;
	}
}

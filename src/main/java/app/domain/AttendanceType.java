/*
 * Maps each attendance direction to the name sent to the server and a label for display, and looks
 * a direction up by its name.
 */
package app.domain;

/**
 * Direction of an attendance entry, sent to the server by name.
 */
public enum AttendanceType {
	IN(
		"IN",
		"In"
	),
	OUT(
		"OUT",
		"Out"
	);

	private final String mName;
	private final String mDisplayName;

	AttendanceType(String aName, String aDisplayName) {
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
	 * Exact, case-sensitive match on the name. A null or unknown name gives null, so callers must
	 * check the result.
	 */
	public static AttendanceType findByName(String aName) {
		for (AttendanceType type : values()) {
			if (type.getName().equals(aName))
				return type;
		}
		return null;
	}
}

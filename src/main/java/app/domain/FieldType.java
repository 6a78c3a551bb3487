package app.domain;

/**
 * Code of a visit type field whose value needs special handling (number parsing, image or file
 * upload); matched ignoring case against the field code.
 */
public enum FieldType {
	LONG("LONG"),
	DOUBLE("DOUBLE"),
	IMAGE("IMAGE"),
	FILE("FILE");

	/**
	 * Upper case. Matching ignores case, so field codes in any case still hit these.
	 */
	private final String mName;

	FieldType(String aName) {
		mName = aName;
	}

	public String getName() {
		return mName;
	}
}

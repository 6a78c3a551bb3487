/*
 * Holds integer constants and five int arrays of attribute ids. Each index group stays within the
 * bounds of one array: Base 0–8, B 0–3, C 1–3, D 0 and E 0–1.
 */
package app.resources2;

public final class ResourceIds {
	public static final int indexBase0 = 0;
	public static final int indexBase1 = 1;
	public static final int indexBase2 = 2;
	public static final int indexBase3 = 3;
	public static final int indexBase4 = 4;
	public static final int indexBase5 = 5;
	public static final int indexBase6 = 6;
	public static final int indexBase7 = 7;
	public static final int indexBase8 = 8;
	public static final int indexB0 = 0;
	public static final int indexB1 = 1;
	public static final int indexB2 = 2;
	public static final int indexB3 = 3;
	public static final int indexC1 = 1;
	public static final int indexC2 = 2;
	public static final int indexC3 = 3;
	public static final int indexD0 = 0;
	public static final int indexE0 = 0;
	public static final int indexE1 = 1;
	/**
	 * mainAttrIds has nine entries, so indexBase0 through indexBase8 are exactly its valid
	 * positions. secondAttrIds and thirdAttrIds have four entries each, fourthAttrIds one and
	 * fifthAttrIds two.
	 */
	public static final int[] mainAttrIds = new int[] { 16842960, 2130903313, 2130903355, 2130903363, 2130903496, 2130903687, 2130903688, 2130903689, 2130903690 };
	public static final int[] secondAttrIds = new int[] { 16842755, 16843245, 2130903092, 2130903643 };
	public static final int[] thirdAttrIds = new int[] { 16844014, 2130903042, 2130903617, 2130903942 };
	public static final int[] fourthAttrIds = new int[] { 2130903767 };
	public static final int[] fifthAttrIds = new int[] { 16842753, 16842960 };
}

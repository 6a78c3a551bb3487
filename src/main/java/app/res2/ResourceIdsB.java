/*
 * Holds three consecutive integer identifier constants, one apart in value.
 */
package app.res2;

public final class ResourceIdsB {
    public static final int FIRST_ID = 2131099821;

    public static final int SECOND_ID = 2131099822;

    public static final int THIRD_ID = 2131099823;
}

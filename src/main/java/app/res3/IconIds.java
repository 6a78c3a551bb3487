/*
 * Holds three compile-time int constants; code that uses them gets the literal values inlined.
 */
package app.res3;

public final class IconIds {
    public static final int iconIdFirst = 2131231167;
    public static final int iconIdSecond = 2131231543;
    public static final int iconIdThird = 2131231831;
}

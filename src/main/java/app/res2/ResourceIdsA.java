/*
 * Holds a single integer identifier constant for shared use.
 */
package app.res2;

public final class ResourceIdsA {
    public static final int ITEM_ID = 2130903709;
}

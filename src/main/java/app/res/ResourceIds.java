/*
 * Holds one int constant, assigned exactly once in the static initializer.
 */
package app.res;

public final class ResourceIds {
    public final static int RES_ID;
    static {
        RES_ID = 2131231828;
    }
}

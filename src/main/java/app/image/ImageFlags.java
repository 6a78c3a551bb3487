/*
 * Holds one global mutable switch, off until some code sets it.
 */
package app.image;

final public class ImageFlags {

     public static boolean enabled = false;

}

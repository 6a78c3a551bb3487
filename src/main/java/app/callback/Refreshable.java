/*
 * Single-method callback: implementers decide what refresh does, and it takes and returns nothing.
 */
package app.callback;

public interface Refreshable {
    void refresh();
}

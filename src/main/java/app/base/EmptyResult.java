/*
 * Placeholder payload sent on failure; neither constructor keeps any state, and the arguments are
 * ignored.
 */
package app.base;

public class EmptyResult {

    public EmptyResult() {
        this(null, null);
    }

    public EmptyResult(Integer statusCode, String statusMessage) {
    }
}

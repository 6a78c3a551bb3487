/*
 * Single-method callback that receives an error message string.
 */
package callbacks;

public interface StringCallback {
    void onFailure(String errorMessage);
}

/*
 * Tab entry that names a fragment class and its arguments, all passed to TabItem.
 */
package app.model;

import android.os.Bundle;

public class ClassTabItem extends TabItem {
    public ClassTabItem(String label, int count, Class<?> classFragment, Bundle arguments) {
        super(label, count, classFragment, arguments);
    }
}

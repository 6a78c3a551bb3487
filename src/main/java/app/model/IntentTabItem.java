/*
 * Tab entry that carries an Intent rather than a fragment class, so getFragmentClass returns null
 * for it.
 */
package app.model;

import android.content.Intent;

public class IntentTabItem extends TabItem {
    private Intent intent;

    public IntentTabItem(String label, int count, Intent intent) {
        super(label, count);
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }
}

/*
 * Base for screens with an action bar. onCreate turns on the home/up arrow, then has the subclass
 * build its content through initContent, then calls initActivity. The null check on the action bar
 * lets screens without a support action bar still start.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import com.dalveno.generic.ui.DalveNoBaseActivity;

/** Base activity for all activities with toolbar */
public abstract class ToolbarActivity extends DalveNoBaseActivity {

    /** Setup action bar */
    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setupActionBar();
        this.initContent();
        this.initActivity();
    }
    /**
     * Initiate activity content
     */
    protected abstract void initContent();
}

/*
 * Extends the list-and-search screen with a filter button, whose click goes to the subclass's
 * onFilterAction. A successful result for request code 1001 that carries extras is handed to
 * onFilterResult. The button is found in onSetupComplete and wired in onInitListeners, the same
 * order the other toolbar activities use.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dalveno.seliconPlus.beacon2.R;

/** Activity with a filter button */
public abstract class FilterListActivity extends ListSearchActivity {

    protected abstract void onFilterResult(Bundle bundle);

    private ImageView filterButton;

    private void onFilterClicked(View view) {
        this.onFilterAction();
    }

    protected abstract void onFilterAction();

    @Override
    protected void onInitListeners() {
        super.onInitListeners();
        filterButton.setOnClickListener(this::onFilterClicked);
    }

    @Override
    protected void onSetupComplete() {
        super.onSetupComplete();
        this.filterButton = (ImageView) findViewById(R.id.iv_filter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Calling super first lets ListSearchActivity handle a REFRESH command from the same
        // result before the filter bundle is delivered.
        super.onActivityResult(requestCode, resultCode, data);
        // 1001: result of the filter screen
        if(requestCode == 1001 && resultCode == Activity.RESULT_OK && data != null){
            Bundle bundle = data.getExtras();
            if(bundle != null){
                this.onFilterResult(bundle);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

/*
 * Adds a Done button to a toolbar activity and turns its clicks into calls to the subclass's
 * onDoneAction. The button is looked up in onSetupComplete, and its listener is attached in
 * onInitListeners. The base class must therefore run setup before listener initialisation, or the
 * button is still null when the listener is attached.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dalveno.seliconPlus.beacon2.R;

/** Base class for activity that has a Done button */
public abstract class DoneButtonActivity extends ToolbarActivity {

    private Button doneButton;

    private void onDoneClicked(View view) {
        this.onDoneAction();
    }

    /** Called when the done button is clicked */
    protected abstract void onDoneAction();

    @Override
    protected void onInitListeners() {
        super.onInitListeners();
        doneButton.setOnClickListener(this::onDoneClicked);
    }

    @Override
    protected void onSetupComplete() {
        super.onSetupComplete();
        this.doneButton = (Button) findViewById(R.id.btn_done);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

/*
 * Base for screens that show a ListView with a search box. Setup finds both views. Listener
 * initialisation forwards row clicks to onItemSelected with the row position, and every text
 * change to onSearchTextChanged. After the inherited loading step, loadData calls onContentReady.
 * A successful result whose extras carry COMMAND set to REFRESH triggers onRefreshData.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import app.util.CommonUtils;

import com.dalveno.seliconPlus.beacon2.R;

/** base class of list activities with a search */
public abstract class ListSearchActivity extends ToolbarActivity {

    /** handle searches */
    protected abstract void onSearchTextChanged(String text);

    /** handle selected item */
    protected abstract void onItemSelected(int position);

    protected abstract void onContentReady();

    /** data list */
    protected ListView listView;
    /** search Editbox */
    protected EditText searchEditText;

    @Override
    protected void onInitListeners() {
        super.onInitListeners();
        listView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        onItemSelected(position);
                    }
                });
        searchEditText.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(
                            CharSequence charSequence, int start, int count, int after) {}

                    @Override
                    public void onTextChanged(
                            CharSequence charSequence, int start, int before, int count) {
                        // Called on every text change with the whole current text, not only the
                        // changed part, so subclasses receive one call per edit.
                        onSearchTextChanged(charSequence.toString());
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {}
                });
    }

    @Override
    protected void onSetupComplete() {
        super.onSetupComplete();
        this.listView = (ListView) findViewById(R.id.list);
        this.searchEditText = (EditText) findViewById(R.id.et_search);
    }

    @Override
    protected void loadData() {
        // The subclass hook runs only after the inherited loadData has returned.
        super.loadData();
        this.onContentReady();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so a result from any screen that returns OK with
        // COMMAND set to REFRESH reloads this list.
        if(resultCode == Activity.RESULT_OK && data != null){
            Bundle bundle = data.getExtras();
            if(bundle != null){
                String command = bundle.getString("COMMAND");
                if(CommonUtils.equalsStringNullSafe(command, "REFRESH")){
                    this.onRefreshData();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}

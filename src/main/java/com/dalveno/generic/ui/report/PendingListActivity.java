/*
 * Shows a list of report items through ReportItemAdapter. The list view is looked up once setup
 * completes, and the adapter is attached when data loads.
 */
package com.dalveno.generic.ui.report;

import android.os.Bundle;
import android.widget.ListView;

import app.beacon.UserSession;
import app.model.ClassTabItem;
import app.ui.ToolbarActivity;

import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List of all the pending items
 */
@Deprecated
public class PendingListActivity extends ToolbarActivity {
    private ListView listView;

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_pending_list);
    }

    private void setupAdapter() {
        List<ClassTabItem> items = buildItems();
        ReportItemAdapter adapter = new ReportItemAdapter(this, items);
        // listView is assigned in onSetupComplete, so onSetupComplete must have run before
        // loadData, or this throws a NullPointerException.
        listView.setAdapter(adapter);
    }

    private List<ClassTabItem> buildItems() {
        List<ClassTabItem> items = new ArrayList<>();
        UserSession.hasSubordinates(this);
        return items;
    }

    @Override
    protected void onSetupComplete() {
        super.onSetupComplete();
        listView = findViewById(R.id.list);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Each loadData builds a new item list and a new adapter, replacing the previous ones.
        setupAdapter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

/*
 * Shows a list of report items through ReportItemAdapter. The items come from buildItems and are
 * attached when data loads, after onSetupComplete has found the list view.
 */
package com.dalveno.generic.ui.report;

import android.os.Bundle;
import android.widget.ListView;

import app.model.ClassTabItem;
import app.ui.ToolbarActivity;

import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;

public class ReportListActivity extends ToolbarActivity {
    private ListView listView;

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_report_list);
    }

    private void setupAdapter() {
        List<ClassTabItem> items = buildItems();
        ReportItemAdapter adapter = new ReportItemAdapter(this, items);
        // listView must already be set by onSetupComplete, because loadData calls this method and
        // would otherwise hit a NullPointerException.
        listView.setAdapter(adapter);
    }

    private List<ClassTabItem> buildItems() {
        List<ClassTabItem> items = new ArrayList<>();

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
        // Each call replaces the adapter with one built from a fresh item list.
        setupAdapter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

/*
 * Lists saved entries the user can open. buildItems adds an order entry only when the order module
 * is enabled, and tapping that entry makes ReportItemAdapter start OrderOptionActivity with the
 * entry's bundle as extras.
 */
package com.dalveno.generic.ui.report;

import android.os.Bundle;
import android.widget.ListView;

import app.beacon.ModuleAccess;
import app.domain.FeatureModule;
import app.model.ClassTabItem;
import app.ui.ToolbarActivity;

import com.dalveno.generic.ui.order.OrderOptionActivity;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List of the saved items
 */
public class SaveListActivity extends ToolbarActivity {
    private ListView listView;

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_save_list);
    }

    private void setupAdapter() {
        List<ClassTabItem> items = buildItems();
        ReportItemAdapter adapter = new ReportItemAdapter(this, items);
        listView.setAdapter(adapter);
    }

    private List<ClassTabItem> buildItems() {
        List<ClassTabItem> items = new ArrayList<>();
        FeatureModule module = FeatureModule.ORDER;
        // When the module is disabled the list stays empty and nothing can be opened.
        if (ModuleAccess.isModuleEnabled(this, module)) {
            Bundle bundleOrder = new Bundle();
            // When the row is tapped, ORDER_TYPE set to SAVED_ORDER is delivered to
            // OrderOptionActivity as an intent extra.
            bundleOrder.putString("ORDER_TYPE", "SAVED_ORDER");
            items.add(new ClassTabItem(module.getDisplayName(), R.drawable.ic_order_list, OrderOptionActivity.class, bundleOrder));
        }
        return items;
    }

    @Override
    protected void onSetupComplete() {
        super.onSetupComplete();
        // This must run before loadData, because setupAdapter uses listView.
        listView = findViewById(R.id.list);
    }

    @Override
    protected void loadData() {
        super.loadData();
        setupAdapter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

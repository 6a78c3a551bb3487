/*
 * Edits an invoice filter, a status and a date range, received in the FILTER_DETAILS extra, and
 * returns it under the same key with RESULT_OK. A missing filter is replaced by a new one. The
 * date-range fragment is seeded from the filter in onInitData and writes changes back through
 * onDateRangeChanged. The spinner is filled from OrderStatusFilter's display list, and
 * onDoneAction maps the chosen position through statusOptions, built in setupBase.
 */
package com.dalveno.generic.ui.invoice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import app.domain.OrderStatusFilter;

import app.filter.InvoiceFilterDetails;

import app.ui.DoneButtonActivity;

import app.util.CommonUtils;
import app.util.UiHelper;

import com.dalveno.generic.ui.fragment.filter.FilterDateRangeFragment;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class InvoiceListFilterActivity extends DoneButtonActivity implements FilterDateRangeFragment.OnDateRangeChangedListener {

    private InvoiceFilterDetails filterDetails;
    private Spinner statusSpinner;
    private FilterDateRangeFragment dateRangeFragment;
    private List<OrderStatusFilter> statusOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_invoice_list_filter);
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        Bundle data = getIntent().getExtras();
        if (data != null) {
            filterDetails = (InvoiceFilterDetails) data.getSerializable("FILTER_DETAILS");
        }
        if (filterDetails == null) {
            filterDetails = new InvoiceFilterDetails();
        }
    }

    @Override
    protected void onSetupComplete() {
        super.onSetupComplete();
        statusSpinner = findViewById(R.id.spinner_status);
        dateRangeFragment = (FilterDateRangeFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_filter_date_range);
    }

    @Override
    protected void loadData() {
        super.loadData();
        populateStatusSpinner();
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        // The fragment comes from a lookup by id and can be null, so seeding is skipped in that
        // case.
        if (dateRangeFragment != null && filterDetails != null) {
            dateRangeFragment.setDateRange(filterDetails.getStartDate(), filterDetails.getEndDate());
        }
    }

    private void populateStatusSpinner() {
        List<String> options = OrderStatusFilter.getDisplayList();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, options);
        statusSpinner.setAdapter(adapter);
        if (filterDetails != null) {
            // The position found in the name list is used as the spinner position, so the name
            // list and the display list must share one order.
            List<String> statuses = OrderStatusFilter.getNameList();
            int index = UiHelper.indexOfString(statuses, filterDetails.getInvoiceStatusFilter());
            statusSpinner.setSelection(index);
        }
    }

    @Override
    protected void onDoneAction() {
        Intent intent = new Intent();
        if (filterDetails == null) {
            filterDetails = new InvoiceFilterDetails();
        }
        //handle spinner for status
        if (statusSpinner != null) {
            int selectedPosition = statusSpinner.getSelectedItemPosition();
            // The position indexes statusOptions, so its order must match the spinner's display
            // list. An empty list or out-of-range position leaves the previous status in place.
            if (CommonUtils.isNotEmpty(statusOptions) && selectedPosition >= 0 && selectedPosition < statusOptions.size()) {
                filterDetails.setInvoiceStatusFilter(statusOptions.get(selectedPosition).getName());
            }
        }
        // Same key that InvoiceListActivity reads in onFilterResult.
        intent.putExtra("FILTER_DETAILS", filterDetails);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void setupBase() {
        super.setupBase();
        // The order defines the mapping from spinner position to status, with NONE at position 0.
        statusOptions = new ArrayList<>();
        statusOptions.add(OrderStatusFilter.NONE);
        statusOptions.add(OrderStatusFilter.CREATED);
        statusOptions.add(OrderStatusFilter.CANCELED);
        statusOptions.add(OrderStatusFilter.PARTIALLY_DELIVERED);
        statusOptions.add(OrderStatusFilter.COMPLETED);
        statusOptions.add(OrderStatusFilter.CREATED_AND_PARTIALLY_DELIVERED);
    }

    @Override
    public void onDateRangeChanged(Calendar startDate, Calendar endDate) {
        // Dates are written straight into filterDetails. They reach the caller only if
        // onDoneAction later returns the filter.
        if (filterDetails == null) {
            filterDetails = new InvoiceFilterDetails();
        }
        filterDetails.setStartDate(startDate);
        filterDetails.setEndDate(endDate);
    }
}

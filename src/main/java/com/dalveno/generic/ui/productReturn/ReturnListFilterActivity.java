/*
 * Lets the user choose a return status, an approval status and a date range, starting from the
 * filter passed in and handing the edited filter back with RESULT_OK. setupBase builds the fixed
 * option lists, and onSetupComplete looks up the spinners and the date fragment. loadData fills
 * the spinners and preselects the current values, and onInitData pushes the current dates into the
 * fragment. Date changes are written into the filter as they happen through the listener callback,
 * while the spinner choices are read only when Done is pressed.
 */
package com.dalveno.generic.ui.productReturn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import app.ui.DoneButtonActivity;

import com.dalveno.generic.ui.fragment.filter.FilterDateRangeFragment;
import com.dalveno.seliconPlus.beacon2.R;

import app.domain.ApprovalStatus;
import app.domain.ReturnStatus;

import app.filter.ReturnListFilter;

import app.util.CommonUtils;
import app.util.UiHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Edits a ReturnListFilter filter: delivery status goes in label, approval status in text, dates come
 * from the date range fragment, and the result goes back under FILTER_DETAILS.
 */
public class ReturnListFilterActivity extends DoneButtonActivity implements FilterDateRangeFragment.OnDateRangeChangedListener {

    // DECLARATIONS
    private List<ReturnStatus> statuses;
    /**
     * Kept in the same order as the spinner rows, because a selected position is used directly as
     * an index into this list.
     */
    private List<ApprovalStatus> approvalStatuses;
    private Spinner statusSpinner;
    private Spinner approvalSpinner;
    private ReturnListFilter filter;
    private FilterDateRangeFragment dateRangeFragment;

    // METHODS
    private void populateApprovalSpinner() {
        // Rows show display strings but the filter stores names. The preselection therefore looks
        // up filter.getText() in the parallel name list built from the same list.
        List<String> list = ApprovalStatus.getDisplayList(approvalStatuses);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, list);
        approvalSpinner.setAdapter(adapter);
        if (filter != null) {
            approvalSpinner.setSelection(
                    UiHelper.indexOfString(
                            ApprovalStatus.getNameList(approvalStatuses),
                            filter.getText()
                    )
            );
        }
    }

    private void populateStatusSpinner() {
        // Same pattern for return status, matched against filter.getLabel().
        List<String> list = ReturnStatus.getDisplayList(statuses);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, list);
        statusSpinner.setAdapter(adapter);
        if (filter != null) {
            statusSpinner.setSelection(
                    UiHelper.indexOfString(
                            ReturnStatus.getNameList(statuses),
                            filter.getLabel()
                    )
            );
        }
    }

    // EVENTS
    @Override
    protected void onDoneAction() {
        Intent intent = new Intent();
        if (filter == null) {
            filter = new ReturnListFilter();
        }
        if (statusSpinner != null) {
            // The bounds check covers an empty list and the -1 position a spinner reports when
            // nothing is selected. In those cases the filter keeps its previous label.
            int n = statusSpinner.getSelectedItemPosition();
            // Filter Status
            if (CommonUtils.isNotEmpty(statuses) && n >= 0 && n < statuses.size()) {
                ReturnStatus status = statuses.get(n);
                filter.setLabel(status.getName());
            }
        }
        if (approvalSpinner != null) {
            int n = approvalSpinner.getSelectedItemPosition();
            // Approval status
            if (CommonUtils.isNotEmpty(approvalStatuses) && n >= 0 && n < approvalStatuses.size()) {
                ApprovalStatus status = approvalStatuses.get(n);
                filter.setText(status.getName());
            }
        }
        // Dates are not read here because onDateRangeChanged has already stored them in the
        // filter.
        intent.putExtra("FILTER_DETAILS", filter);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    // ACTIVITY LIFECYCLE METHODS
    @Override
    protected void onInitViews() {
        super.onInitViews();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            filter = (ReturnListFilter) bundle.getSerializable("FILTER_DETAILS");
        }
        // Ensures a non-null filter for the later setup steps and for onDoneAction when the caller
        // sent none.
        if (filter == null) {
            filter = new ReturnListFilter();
        }
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        // Skipped when no date range fragment was found. Otherwise the fragment starts from the
        // incoming dates.
        if (dateRangeFragment != null && filter != null) {
            dateRangeFragment.setDateRange(
                    filter.getFromDate(),
                    filter.getToDate()
            );
        }
    }

    @Override
    protected void setupBase() {
        super.setupBase();
        statuses = new ArrayList<>();
        // The order of these adds sets both the row order shown in the spinner and the index
        // mapping used in onDoneAction.
        statuses.add(ReturnStatus.ALL);
        statuses.add(ReturnStatus.RETURNED);
        statuses.add(ReturnStatus.PARTIALLY_DELIVERED);
        statuses.add(ReturnStatus.DELIVERED);
        statuses.add(ReturnStatus.REFUNDED);
        statuses.add(ReturnStatus.ORDERED);
        approvalStatuses = new ArrayList<>();
        approvalStatuses.add(ApprovalStatus.ALL);
        approvalStatuses.add(ApprovalStatus.PENDING);
        approvalStatuses.add(ApprovalStatus.APPROVED);
        approvalStatuses.add(ApprovalStatus.REJECTED);
    }

    @Override
    protected void onSetupComplete() {
        super.onSetupComplete();
        statusSpinner = (Spinner) findViewById(R.id.spinner_status);
        approvalSpinner = (Spinner) findViewById(R.id.spinner_approval_status);
        // Date range
        dateRangeFragment = (FilterDateRangeFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_filter_date_range);
    }

    @Override
    protected void loadData() {
        super.loadData();
        populateStatusSpinner();
        populateApprovalSpinner();
    }

    @Override
    public void onDateRangeChanged(Calendar startDate, Calendar endDate) {
        if (filter == null) {
            filter = new ReturnListFilter();
        }
        filter.setFromDate(startDate);
        filter.setToDate(endDate);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initContent() {
        setContentView(R.layout.activity_return_list_filter);
    }
}

/*
 * Lets the user narrow an order list by approval status, order type and a date range, then returns
 * the choice to the calling screen. Incoming values come from the launch intent's extras: the two
 * names preselect the spinners, and the dates are handed to the embedded date-range fragment. Date
 * changes made in that fragment come back through onDateRangeChanged. When the user confirms,
 * onDoneAction maps each spinner position back to its list entry and sends the names and dates
 * back as an OK result. The spinners and their backing lists must stay in the same order for that
 * mapping to hold.
 */
package com.dalveno.generic.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import app.domain.ApprovalStatus;
import app.domain.OrderType;
import app.ui.DoneButtonActivity;
import app.util.CommonUtils;
import app.util.UiHelper;

import com.dalveno.generic.ui.fragment.filter.FilterDateRangeFragment;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class OrderListFilterActivity extends DoneButtonActivity implements FilterDateRangeFragment.OnDateRangeChangedListener {
    private String approveStatusName;
    private List<ApprovalStatus> approveStatusList;
    private Spinner approveStatusSpinner;

    private String orderTypeName;
    private List<OrderType> orderTypeList;
    private Spinner orderTypeSpinner;


    private Calendar startDate;
    private Calendar endDate;
    private FilterDateRangeFragment filterDateRangeFragment;


    /**
     * Adapter rows come from the display list, while the preselected row is found by matching
     * orderTypeName against the name list built from the same orderTypeList, so both lists index
     * alike.
     */
    private void setupOrderTypeSpinner() {
        List<String> items = OrderType.getDisplayList(orderTypeList);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, items);
        orderTypeSpinner.setAdapter(adapter);

        int selectionIndex = UiHelper.indexOfString(OrderType.getNameList(orderTypeList), orderTypeName);
        orderTypeSpinner.setSelection(selectionIndex);
    }

    /**
     * Works the same way as setupOrderTypeSpinner, matching approveStatusName against the names of
     * approveStatusList to pick the starting row.
     */
    private void setupApproveStatusSpinner() {
        List<String> items = ApprovalStatus.getDisplayList(approveStatusList);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, items);
        approveStatusSpinner.setAdapter(adapter);

        int selectionIndex = UiHelper.indexOfString(ApprovalStatus.getNameList(approveStatusList), approveStatusName);
        approveStatusSpinner.setSelection(selectionIndex);
    }

    @Override
    protected void onDoneAction() {
        Intent intent = new Intent();

        // The spinner position indexes approveStatusList directly, which holds because the adapter
        // was built from that list in the same order. An out-of-range position, or an empty list,
        // simply leaves the extra out.
        if (approveStatusSpinner != null) {
            int position = approveStatusSpinner.getSelectedItemPosition();
            if (CommonUtils.isNotEmpty(approveStatusList) && position >= 0 && position < approveStatusList.size()) {
                intent.putExtra("FILTER_APPROVE_STATUS", approveStatusList.get(position).getName());
            }
        }


        if (orderTypeSpinner != null) {
            int position = orderTypeSpinner.getSelectedItemPosition();
            if (CommonUtils.isNotEmpty(orderTypeList) && position >= 0 && position < orderTypeList.size()) {
                intent.putExtra("FILTER_ORDER_TYPE", orderTypeList.get(position).getName());
            }
        }

        // The dates go in as Serializable Calendar values and may be null if no range was ever
        // received or chosen.
        intent.putExtra("FILTER_START_DATE", startDate);
        intent.putExtra("FILTER_END_DATE", endDate);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            approveStatusName = extras.getString("FILTER_APPROVE_STATUS");
            orderTypeName = extras.getString("FILTER_ORDER_TYPE");
            // Dates arrive as Serializable extras and are cast straight to Calendar.
            startDate = (Calendar) extras.getSerializable("FILTER_START_DATE");
            endDate = (Calendar) extras.getSerializable("FILTER_END_DATE");
        }
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        //setup filterDateRangeFragment
        if (filterDateRangeFragment != null) {
            filterDateRangeFragment.setDateRange(startDate, endDate);
        }
    }


    @Override
    protected void setupBase() {
        super.setupBase();

        // ALL comes first, so position 0 in the spinner means no status restriction; the order
        // here fixes every spinner position.
        approveStatusList = new ArrayList<>();
        approveStatusList.add(ApprovalStatus.ALL);
        approveStatusList.add(ApprovalStatus.PENDING);
        approveStatusList.add(ApprovalStatus.APPROVED);
        approveStatusList.add(ApprovalStatus.REJECTED);
        approveStatusList.add(ApprovalStatus.APPROVED_AND_REJECTED);
        approveStatusList.add(ApprovalStatus.FORWARDED);

        orderTypeList = new ArrayList<>();
        orderTypeList.add(OrderType.ALL);
        orderTypeList.add(OrderType.ORDER);
        orderTypeList.add(OrderType.RETURN_ORDER);
    }

    @Override
    protected void onSetupComplete() {
        super.onSetupComplete();

        approveStatusSpinner = findViewById(R.id.spinner_approve_status);
        orderTypeSpinner = findViewById(R.id.spinner_order_type);

        filterDateRangeFragment = (FilterDateRangeFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_filter_date_range);
    }

    @Override
    protected void loadData() {
        super.loadData();
        setupApproveStatusSpinner();
        setupOrderTypeSpinner();
    }


    @Override
    public void onDateRangeChanged(Calendar fromDate, Calendar toDate) {
        startDate = fromDate;
        endDate = toDate;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_order_list_filter);
    }
}

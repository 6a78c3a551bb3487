/*
 * Lets the user edit a DeliveryFilter received under FILTER_DETAILS and returns it with RESULT_OK
 * under the same key. The status spinner shows DeliveryStatus display names and is preselected
 * from the filter's status. The embedded date range fragment is seeded with the filter's dates and
 * reports changes through onDateRangeChanged, which writes them straight into the filter. On done,
 * the spinner position is mapped through statusList to a status name before the filter is
 * returned.
 */
package com.dalveno.generic.ui.delivery;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import app.ui.DoneButtonActivity;

import app.util.UiHelper;
import app.util.CommonUtils;

import app.domain.DeliveryStatus;

import app.filter.DeliveryFilter;

import com.dalveno.generic.ui.fragment.filter.FilterDateRangeFragment;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DeliveryListFilterActivity extends DoneButtonActivity
    implements FilterDateRangeFragment.OnDateRangeChangedListener {
  private DeliveryFilter filter;
  private List<DeliveryStatus> statusList;
  private Spinner statusSpinner;
  private FilterDateRangeFragment dateRangeFragment;

  /**
   * The rows show display strings, but the selection is found by matching the stored status
   * against the name list, so both lists must keep the same order.
   */
  private void populateStatusSpinner() {
    List<String> titleList = DeliveryStatus.getDisplayList();
    ArrayAdapter<String> statusAdapter =
        new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, titleList);
    statusSpinner.setAdapter(statusAdapter);
    statusSpinner.setSelection(UiHelper.indexOfString(DeliveryStatus.getNameList(), filter.getStatus()));
  }

  @Override
  protected void onDoneAction() {
    Intent intent = new Intent();
    if (filter == null) filter = new DeliveryFilter();
    if (statusSpinner != null) {
      int selPosition = statusSpinner.getSelectedItemPosition();
      // If the position is outside statusList, for example -1 with nothing selected, the filter
      // keeps its previous status.
      if (CommonUtils.isNotEmpty(statusList)
          && selPosition >= 0
          && selPosition < statusList.size())
        filter.setStatus(statusList.get(selPosition).getName());
    }
    intent.putExtra("FILTER_DETAILS", filter);
    setResult(RESULT_OK, intent);
    finish();
  }

  @Override
  protected void onInitViews() {
    super.onInitViews();
    Bundle bundle = getIntent().getExtras();
    // A missing extra or a missing filter falls back to an empty filter, so later steps can
    // dereference it.
    if (bundle != null) filter = (DeliveryFilter) bundle.getSerializable("FILTER_DETAILS");
    if (filter == null) filter = new DeliveryFilter();
  }

  @Override
  protected void onInitData() {
    super.onInitData();
    // The fragment may be absent from the layout; only when it is found does it receive the
    // starting dates.
    if (dateRangeFragment != null && filter != null)
      dateRangeFragment.setDateRange(filter.getStartDate(), filter.getEndDate());
  }

  @Override
  protected void setupBase() {
    super.setupBase();
    // The order here defines what each spinner position means in onDoneAction, so it follows the
    // spinner's rows (DeliveryStatus in declaration order).
    statusList = new ArrayList<>();
    statusList.add(DeliveryStatus.ALL);
    statusList.add(DeliveryStatus.IN_PROGRESS);
    statusList.add(DeliveryStatus.DELIVERED);
    statusList.add(DeliveryStatus.NOT_DELIVERED);
    statusList.add(DeliveryStatus.CANCELED);
  }

  @Override
  protected void onSetupComplete() {
    super.onSetupComplete();
    statusSpinner = findViewById(R.id.spinner_status);
    dateRangeFragment =
        (FilterDateRangeFragment)
            getSupportFragmentManager().findFragmentById(R.id.fragment_filter_date_range);
  }

  @Override
  protected void loadData() {
    super.loadData();
    populateStatusSpinner();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void initContent() {
    setContentView(R.layout.activity_delivery_list_filter);
  }

  @Override
  public void onDateRangeChanged(Calendar startDate, Calendar endDate) {
    if (filter == null) filter = new DeliveryFilter();
    filter.setStartDate(startDate);
    filter.setEndDate(endDate);
  }
}

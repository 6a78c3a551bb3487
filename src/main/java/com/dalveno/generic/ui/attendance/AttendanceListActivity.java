/*
 * Lists the subordinates who have attendance records in the current day. onLoadData asks the
 * attendance API for that day's window with subordinates-only set, and handleListResponse
 * collapses the records into one user per creator id before replacing the adapter. onContentReady
 * installs an empty adapter that the reply later replaces, and a tapped user is sent with the same
 * calendar to the details screen.
 */
package com.dalveno.generic.ui.attendance;

import android.content.Intent;

import api.AttendanceApi;
import app.base.BaseCallback;
import app.beacon.ApiClientFactory;
import app.exception.MissingDataException;
import app.ui.ListSearchActivity;
import attendance.UserListAdapter;
import app.util.DateUtils;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.UserAttendanceDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.response.AttendanceListResponse;
import com.dalveno.generic.response.AttendanceListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The team members who gave attendance today; a member opens that member's attendance of the day
 * (AttendanceDetailsListActivity).
 */
@Deprecated
public class AttendanceListActivity extends ListSearchActivity {

    /**
     * Captured once when the activity is created; every load and every tap use this same instant,
     * so the queried day and the day passed on always match.
     */
    private final Calendar calendar = Calendar.getInstance();
    private UserListAdapter adapter;

    private void handleListResponse(AttendanceListResponse response) {
        try {
            validateResponse(response);
            AttendanceListResponseData data = response.getData();
            // Each missing part throws, and the catch below turns it into an error dialog while
            // the current adapter stays in place.
            if (data == null) throw new MissingDataException("Data");
            if (data.getContent() == null) throw new MissingDataException("Attendance List");
            // one row per member, in the order of their first record
            Map<Long, UserDTO> attended = new LinkedHashMap<>();
            for (UserAttendanceDTO attendance : data.getContent()) {
                UserDTO user = attendance.getCreatedBy();
                // Records without a creator are dropped, and a member with several records, e.g. a
                // check-in and a check-out, gets one row. Matching is by id, so users with a null
                // id share one row.
                if (user != null && !attended.containsKey(user.getId())) attended.put(user.getId(), user);
            }
            // The map values are copied into a list, so rows follow the order of each member's
            // first record.
            adapter = new UserListAdapter(this, new ArrayList<>(attended.values()));
            listView.setAdapter(adapter);
        } catch (Exception e) {
            showMessageDialog(R.string.dialog_title_error, e.getMessage());
        }
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setSubOrdinatesOnly(true);
        criteria.setFromDateTime(DateUtils.formatStartOfDay(calendar));
        criteria.setToDateTime(DateUtils.formatEndOfDay(calendar));
        Call<AttendanceListResponse> call = ApiClientFactory.createApiClient(this)
                .create(AttendanceApi.class).getAttendanceList(criteria);
        showProgress();
        call.enqueue(new BaseCallback<AttendanceListResponse>(this) {
            @Override
            public void onError(Throwable throwable) {
                hideProgress();
                showMessageDialog(R.string.dialog_title_error, throwable.getMessage());
            }

            @Override
            public void onSuccess(Response<AttendanceListResponse> response) {
                hideProgress();
                // A non-2xx reply gives a null body; handleListResponse still ends in the error
                // dialog, since any exception there is caught.
                handleListResponse(response.body());
            }
        });
    }

    @Override
    protected void onContentReady() {
        // Starts with no rows; onSearchTextChanged calls the adapter without a null check, so one
        // is set here before any data arrives.
        adapter = new UserListAdapter(this, null);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onSearchTextChanged(String text) {
        adapter.getFilter().filter(text);
    }

    @Override
    protected void onItemSelected(int position) {
        Intent intent = new Intent(this, AttendanceDetailsListActivity.class);
        // Passes the same Calendar used for the query, so the details screen works on the same
        // day.
        intent.putExtra("CALENDAR_KEY", calendar);
        intent.putExtra("USER_DETAILS_KEY", adapter.getItem(position));
        startActivity(intent);
    }

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_attendance_list);
    }
}

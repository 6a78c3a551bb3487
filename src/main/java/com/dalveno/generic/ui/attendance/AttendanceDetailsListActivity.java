/*
 * Lists one user's attendance for one day. The user and the day come from intent extras. loadData
 * fetches records between the start and end of that day through AttendanceApi, and
 * UserAttendanceAdapter shows and filters them. Approve, forward and reject actions from the
 * adapter go to submitApproval; a confirmed change reloads the list. Two buttons open the
 * attendance map with the current list and the tracking map for the same day and user.
 */
package com.dalveno.generic.ui.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.base.TokenManager;
import app.beacon.ApiClientFactory;
import app.domain.Permission;
import app.exception.MissingDataException;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;
import retrofit2.Callback;
import app.ui.ListSearchActivity;
import app.util.CommonUtils;
import app.util.DateUtils;

import api.AttendanceApi;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.UserAttendanceDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.response.AttendanceListResponse;
import com.dalveno.generic.response.AttendanceListResponseData;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.generic.ui.tracking.TrackingMapActivity;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@Deprecated
public class AttendanceDetailsListActivity extends ListSearchActivity implements UserAttendanceAdapter.ActionListener{

    private List<UserAttendanceDTO> attendanceList;
    private Button locationButton;
    private Button trackingButton;
    private Calendar calendar;
    private UserDTO user;
    private UserAttendanceAdapter adapter;


    /**
     * Chooses the label by priority: approved first, then forwarded, otherwise "Rejected". For
     * example, isApproved null with isForwarded true gives "Forwarded". Any validation or
     * missing-id error is shown as an error dialog instead.
     */
    private void handleApproveResponse(BaseAddResponse response, Boolean isForwarded, Boolean isApproved) {
        try {
            validateResponse(response);
            BaseAddResponseData data = response.getData();
            if (data == null) throw new MissingDataException("Data");
            if (data.getId() == null) throw new MissingDataException("Attendance Approve");
            String action = "Rejected";
            if (isApproved != null && isApproved) {
                action = "Approved";
            } else if (isForwarded != null && isForwarded) {
                action = "Forwarded";
            }
            showMessageDialog(R.string.dialog_title_success, String.format("Attendance %s Successfully", action));
            // Reloads so the list shows the changed status.
            loadData();
        } catch (Exception e) {
            showMessageDialog(R.string.dialog_title_error, e.getMessage());
        }
    }


    /**
     * An empty list shows the no-data dialog but is still assigned and displayed, which disables
     * the location button.
     */
    private void handleListResponse(AttendanceListResponse response) {
        try {
            validateResponse(response);
            AttendanceListResponseData data = response.getData();
            if (data == null) throw new MissingDataException("Data");
            List<UserAttendanceDTO> list = data.getContent();
            if (list == null) throw new MissingDataException("Attendance List");
            if (list.size() == 0) {
                showAlertDialog(R.string.dialog_title_success, R.string.common_no_data);
            }
            attendanceList = list;
            onListUpdated();
        } catch (Exception e) {
            showMessageDialog(R.string.dialog_title_error, e.getMessage());
        }
    }

    private void openAttendanceMap() {
        Intent intent = new Intent(this, AttendanceMapActivity.class);
        // The extra needs a Serializable list, hence the ArrayList cast.
        intent.putExtra("ATTENDANCE_LIST_KEY", (ArrayList<UserAttendanceDTO>) attendanceList);
        startActivity(intent);
    }

    private void openTrackingMap() {
        Intent intent = new Intent(this, TrackingMapActivity.class);
        intent.putExtra("CALENDAR_KEY", calendar);
        intent.putExtra("FIELD_FORCE_ID", user.getId());
        startActivity(intent);
    }

    private void onLocationClick(View v) {
        openAttendanceMap();
    }

    private void onTrackingClick(View v) {
        openTrackingMap();
    }

    private void updateLocationButton() {
        // The map button is enabled only when there is at least one record to plot.
        locationButton.setEnabled(CommonUtils.isNotEmpty(attendanceList));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_attendance_details_list);
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The calendar and the user's id go on to TrackingMapActivity in openTrackingMap.
            calendar = (Calendar) extras.get("CALENDAR_KEY");
            user = (UserDTO) extras.get("USER_DETAILS_KEY");
        }
    }


    @Override
    protected void onInitListeners() {
        super.onInitListeners();
        locationButton.setOnClickListener(this::onLocationClick);
        trackingButton.setOnClickListener(this::onTrackingClick);
    }

    @Override
    protected void onInitState() {
        super.onInitState();
        // The tracking button's visibility depends on the VIEW_LOCATION permission.
        setViewVisibilityByPermission(trackingButton, Permission.VIEW_LOCATION);
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        locationButton = findViewById(R.id.btn_attendance_location);
        trackingButton = findViewById(R.id.btn_tracking);
    }

    @Override
    protected void loadData() {
        super.loadData();
        loadAttendanceList();
    }

    private void onListUpdated() {
        onContentReady();
        updateLocationButton();
    }


    @Override
    protected void onItemSelected(int position) {

    }

    @Override
    protected void onContentReady() {
        // A new adapter is built on each update, with this activity as its action listener.
        adapter = new UserAttendanceAdapter(this, this, attendanceList, user);
        listView.setAdapter(adapter);
    }


    @Override
    protected void onSearchTextChanged(String s) {
        // The adapter is null until the first list arrives, so earlier search text is ignored.
        if (adapter != null) {
            adapter.getFilter().filter(s);
        }
    }

    @Override
    public void onAttendanceAction(UserAttendanceDTO item, Boolean isForwarded, Boolean isApproved) {
        submitApproval(item, isForwarded, isApproved);
    }


    /**
     * Sets the forwarded and approved flags on the list item itself and sends that item as the
     * request body.
     */
    private void submitApproval(UserAttendanceDTO item, Boolean isForwarded, Boolean isApproved) {
        if (item == null) return;
        Retrofit apiClient = ApiClientFactory.createApiClient(this);
        item.setForwarded(isForwarded);
        item.setIsApproved(isApproved);
        Call<BaseAddResponse> apiCall = apiClient.create(AttendanceApi.class).approve(item);
        showProgress();
        apiCall.enqueue(new Callback<BaseAddResponse>() {
            @Override
            public void onFailure(Call<BaseAddResponse> call, Throwable t) {
                hideProgress();
                showMessageDialog(R.string.dialog_title_error, t.getMessage());
            }

            @Override
            public void onResponse(Call<BaseAddResponse> call, Response<BaseAddResponse> response) {
                hideProgress();
                // On 401 the token is refreshed and the user is told; the call itself is not
                // repeated.
                if (response.code() == 401) {
                    try {
                        TokenManager.refreshToken(context);
                        showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (response.isSuccessful() || response.body() != null) {
                    BaseAddResponse body = response.body();
                    handleApproveResponse(body, isForwarded, isApproved);
                } else {
                    try {
                        String error = response.errorBody().string();
                        ObjectMapper objectMapper = new ObjectMapper();
                        BaseAddResponse body = objectMapper.readValue((error), BaseAddResponse.class);
                        handleApproveResponse(body, isForwarded, isApproved);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void loadAttendanceList() {
        // Nothing is fetched without a user from the extras.
        if (user == null) return;
        Retrofit apiClient = ApiClientFactory.createApiClient(this);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setUserId(user.getId());
        // The range covers the whole day of the calendar from the extras.
        criteria.setFromDateTime(DateUtils.formatStartOfDay(calendar));
        criteria.setToDateTime(DateUtils.formatEndOfDay(calendar));
        Call<AttendanceListResponse> apiCall = apiClient.create(AttendanceApi.class).getAttendanceList(criteria);
        showProgress();
        apiCall.enqueue(new Callback<AttendanceListResponse>() {
            @Override
            public void onFailure(Call<AttendanceListResponse> call, Throwable t) {
                hideProgress();
                showMessageDialog(R.string.dialog_title_error, t.getMessage());
            }

            @Override
            public void onResponse(Call<AttendanceListResponse> call, Response<AttendanceListResponse> response) {
                hideProgress();
                if (response.code() == 401) {
                    try {
                        TokenManager.refreshToken(context);
                        showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (response.isSuccessful() || response.body() != null) {
                    AttendanceListResponse body = response.body();
                    handleListResponse(body);
                } else {
                    try {
                        String error = response.errorBody().string();
                        ObjectMapper objectMapper = new ObjectMapper();
                        AttendanceListResponse body = objectMapper.readValue((error), AttendanceListResponse.class);
                        handleListResponse(body);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}

package com.dalveno.generic.ui.attendance;

import android.content.Intent;
import android.widget.ArrayAdapter;

import api.AttendanceApi;
import app.base.BaseCallback;
import app.beacon.ApiClientFactory;
import app.exception.MissingDataException;
import app.ui.ListSearchActivity;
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
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The team members who gave attendance today; a member opens that member's attendance of the day
 * (AttendanceDetailsListActivity).
 */
@Deprecated
public class AttendanceListActivity extends ListSearchActivity {

    private final Calendar calendar = Calendar.getInstance();
    private final List<UserDTO> users = new ArrayList<>();
    private final List<UserDTO> shownUsers = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    private void handleListResponse(AttendanceListResponse response) {
        try {
            validateResponse(response);
            AttendanceListResponseData data = response.getData();
            if (data == null) throw new MissingDataException("Data");
            if (data.getContent() == null) throw new MissingDataException("Attendance List");
            // one row per member, in the order of their first record
            Map<Long, UserDTO> attended = new LinkedHashMap<>();
            for (UserAttendanceDTO attendance : data.getContent()) {
                UserDTO user = attendance.getCreatedBy();
                if (user != null && !attended.containsKey(user.getId())) attended.put(user.getId(), user);
            }
            users.clear();
            users.addAll(attended.values());
            onSearchTextChanged(searchEditText.getText().toString());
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
                handleListResponse(response.body());
            }
        });
    }

    @Override
    protected void onContentReady() {
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
    }

    @Override
    protected void onSearchTextChanged(String text) {
        shownUsers.clear();
        adapter.clear();
        for (UserDTO user : users) {
            String name = user.getName() != null ? user.getName() : "";
            if (text.isEmpty() || name.toLowerCase().contains(text.toLowerCase())) {
                shownUsers.add(user);
                adapter.add(name);
            }
        }
    }

    @Override
    protected void onItemSelected(int position) {
        Intent intent = new Intent(this, AttendanceDetailsListActivity.class);
        intent.putExtra("CALENDAR_KEY", calendar);
        intent.putExtra("USER_DETAILS_KEY", shownUsers.get(position));
        startActivity(intent);
    }

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_attendance_list);
    }
}

/*
 * Shows the signed-in user's name, designation, code, the current date and time, and their market
 * hierarchy, and lets a user with the SUBMIT_ATTENDANCE permission record an IN or OUT attendance
 * with GPS coordinates and, if settings require it, a selfie. Location and attendance history
 * arrive on separate paths. The Google API client asks for fixes every 10 s, and each usable fix
 * sets locationReceived. The shift spinner (or an empty shift list) triggers fetchTodayAttendance,
 * which sets attendanceListLoaded. updateAttendanceButtons enables the IN or OUT button only once
 * both flags are true. A click flows through proceedWithAttendance, an optional selfie capture,
 * validateAndSubmit and submitAttendance, ending in onAttendanceSubmitted, which stores the time
 * and type locally for showLastAttendanceTime.
 */
package com.dalveno.generic.ui.profile;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import app.exception.MissingDataException;

import app.beacon.AttendanceStorage;
import app.beacon.ApiClientFactory;
import app.beacon.ImageCaptureHelper;
import app.beacon.ImageResultCallback;
import app.beacon.LocationHelper;
import app.beacon.PermissionChecks;
import app.beacon.SettingsReader;
import app.beacon.UserSession;

import app.base.TokenManager;

import app.domain.AttendanceType;
import app.domain.Permission;
import app.domain.SettingKey;

import data.ShiftLoader;

import app.ui.ToolbarActivity;

import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.UiHelper;

import api.AttendanceApi;

import com.dalveno.generic.dto.IxvoTixDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.UserAttendanceDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.response.AttendanceListResponse;
import com.dalveno.generic.response.AttendanceListResponseData;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ProfileInfoActivity extends ToolbarActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Passed to startResolutionForResult; when the user cancels the location settings dialog,
     * onActivityResult finishes the activity, so attendance is never attempted without location.
     */
    private static final int REQUEST_CODE_GPS = 101;
    /**
     * onActivityResult treats an OK result with this code as a completed selfie capture and goes
     * straight on to validation and submission.
     */
    private static final int REQUEST_CODE_SELFIE = 901;

    private TextView tvDateMonth;
    private TextView tvYear;
    private TextView tvHourMin;
    private TextView tvAmPm;
    private TextView tvName;
    private TextView tvDesignation;
    private TextView tvCode;
    private TextView tvLastAttendanceTime;
    private LinearLayout llMarket;
    /**
     * Shown until the first fix with both coordinates non-zero arrives in onLocationChanged, which
     * hides it.
     */
    private CardView cvWaitingForLocation;
    private LinearLayout llAttendance;
    private LinearLayout llShift;
    private Spinner spinnerShift;
    private LinearLayout llAttendanceButtonSection;
    private Button btnAttendanceIn;
    private Button btnAttendanceOut;
    // Set while a location settings check is in progress, so it is not started twice
    private boolean locationSettingsRequested = false;

    private LocationRequest locationRequest;
    private GoogleApiClient googleApiClient;
    private ImageCaptureHelper selfieCapture;

    private Calendar calendar;
    private UserDTO user;
    /**
     * After setupShiftSpinner runs on a non-empty list, index 0 holds a null placeholder, so list
     * indexes line up with spinner positions.
     */
    private List<IxvoTixDTO> shiftList;
    /**
     * Today's records for the selected shift; the last element decides which button is enabled. It
     * is reset to null whenever the shift selection changes.
     */
    private List<UserAttendanceDTO> attendanceList;
    /**
     * Holds AttendanceType.IN.name() or AttendanceType.OUT.name(), set by the button clicks before
     * the selfie and validation steps read it.
     */
    private String attendanceType;
    /**
     * Zero here means "no fix yet": isInputValid rejects a submission while either coordinate is
     * still 0.0.
     */
    private Double latitude = 0.0;
    private Double longitude = 0.0;

    /**
     * One request object is reused for every submission, so selfie fields set by selfieListener
     * remain on it until a later capture overwrites them.
     */
    private UserAttendanceDTO attendanceRequest = new UserAttendanceDTO();
    /**
     * Both this flag and attendanceListLoaded must be true before either attendance button can be
     * enabled.
     */
    private boolean locationReceived = false;
    private boolean attendanceListLoaded = false;

    private boolean imageRequiredIn = false;
    private boolean imageRequiredOut = false;

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_profile_info);
    }

    @Override
    protected void onInitListeners() {
        super.onInitListeners();
        // Uses the button fields assigned in onSetupComplete, so this hook only works if the base
        // class runs onSetupComplete first.
        btnAttendanceIn.setOnClickListener(view -> onInClick(view));
        btnAttendanceOut.setOnClickListener(view -> onOutClick(view));
    }

    @Override
    protected void onInitState() {
        super.onInitState();
        // These two flags decide, per attendance type, whether proceedWithAttendance opens the
        // camera and whether isInputValid demands a selfie.
        imageRequiredIn = SettingsReader.getBoolean(this, SettingKey.IMAGE_REQUIRED_FOR_ATTENDANCE_IN);
        imageRequiredOut = SettingsReader.getBoolean(this, SettingKey.IMAGE_REQUIRED_FOR_ATTENDANCE_OUT);
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
    }

    @Override
    protected void setupBase() {
        super.setupBase();
        // Captured once, so the displayed time and the start/end-of-day window used by
        // fetchTodayAttendance both reflect the moment of setup.
        calendar = Calendar.getInstance();
        user = UserSession.getUser(this);
        // Builds and connects the location client here, before the views exist; onConnected and
        // onLocationChanged arrive later on the client's callbacks.
        setupLocationClient();
        ShiftLoader shiftLoader = new ShiftLoader(this);
        shiftList = shiftLoader.getShiftList();
    }

    @Override
    protected void onSetupComplete() {
        super.onSetupComplete();
        tvDateMonth = findViewById(R.id.tv_date_month);
        tvYear = findViewById(R.id.tv_year);
        tvHourMin = findViewById(R.id.tv_hour_min);
        tvAmPm = findViewById(R.id.tv_am_pm);
        tvName = findViewById(R.id.tv_name);
        tvDesignation = findViewById(R.id.tv_designation);
        tvCode = findViewById(R.id.tv_code);
        TextView tvTotalCustomer = findViewById(R.id.tv_total_customer);
        llMarket = findViewById(R.id.ll_market);
        tvLastAttendanceTime = findViewById(R.id.tv_last_attendance_time);
        cvWaitingForLocation = findViewById(R.id.cv_waiting_for_location);
        llAttendance = findViewById(R.id.ll_attendance);
        llShift = findViewById(R.id.ll_shift);
        spinnerShift = findViewById(R.id.spinner_shift);
        llAttendanceButtonSection = findViewById(R.id.ll_attendance_button_section);
        btnAttendanceIn = findViewById(R.id.btn_attendance_in);
        btnAttendanceOut = findViewById(R.id.btn_attendance_out);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Wrapping in "%s" means a null value from UserSession shows as the text "null" rather
        // than failing.
        tvName.setText(String.format("%s", UserSession.getUserName(this)));
        tvDesignation.setText(String.format("%s", UserSession.getUserDesignation(this)));
        tvCode.setText(String.format("%s", UserSession.getUserCode(this)));
        showCurrentDateTime();
        showLastAttendanceTime();
        // On first load both readiness flags are false, so this call leaves both buttons disabled
        // and grey until location and history arrive.
        refreshShiftAndButtons();
        showMarketList();
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        // Hides the attendance section entirely for users without the submit permission;
        // showLastAttendanceTime and setupShiftSpinner check the same permission.
        setViewVisibilityByPermission(tvLastAttendanceTime, Permission.SUBMIT_ATTENDANCE);
        setViewVisibilityByPermission(llAttendance, Permission.SUBMIT_ATTENDANCE);
        setViewVisibilityByPermission(llAttendanceButtonSection, Permission.SUBMIT_ATTENDANCE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_GPS) {
            // Cancelling the GPS resolution dialog ends the screen; any other result lets location
            // updates continue.
            if (resultCode == Activity.RESULT_CANCELED) finish();
        }
        else if (requestCode == REQUEST_CODE_SELFIE) {
            if (resultCode == Activity.RESULT_OK) {
                // The helper is only non-null after openSelfieCapture, so a late or stray result
                // with this code skips straight to validation.
                if (selfieCapture != null) selfieCapture.handleResult();
                // Continues the submission started by the click; isInputValid then rejects it if
                // the selfie data never reached attendanceRequest.
                validateAndSubmit();
            }
        }
    }

    // Location Capture Code
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Check for run time permission
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // If neither fine nor coarse location is granted, no updates are requested from this
            // call, so locationReceived stays false and the buttons stay disabled.
            return;
        }
        // Delivers high-accuracy fixes every 10 s, as set in setupLocationClient, to
        // onLocationChanged on this activity.
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        // The client is created in setupBase, so this assumes setupBase ran before the activity is
        // destroyed.
        googleApiClient.disconnect();
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
        try {
            // Coordinates are stored even when zero; only the flag below gates the buttons, and
            // isInputValid re-checks the values at submit time.
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            LocationHelper.logLocation(location);
            // A fix with either coordinate exactly 0.0 counts as unusable, e.g. (0.0, 12.5)
            // updates the fields but leaves the buttons as they were.
            if (latitude != null && longitude != null && CommonUtils.notEqualsDouble(latitude, 0.0) && CommonUtils.notEqualsDouble(longitude, 0.0)) {
                locationReceived = true;
                cvWaitingForLocation.setVisibility(View.GONE);
                updateAttendanceButtons();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Returning to focus after a settings check clears the guard, so the call below starts a
        // fresh check; while focus is lost with the guard set, the call returns immediately.
        if (hasFocus && locationSettingsRequested) {
            locationSettingsRequested = false;
        }
        requestLocationSettings();
    }

    private View createDividerView() {
        LinearLayout divider = new LinearLayout(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                dpToPx(2)
        );
        params.setMargins(0, dpToPx(16), 0, 0);
        divider.setLayoutParams(params);
        divider.setBackgroundColor(getResources().getColor(R.color.colorBlack));
        return divider;
    }

    /**
     * Builds a horizontal row reading "level:   name - code", with the level label in bold, placed
     * 16 dp below the previous view.
     */
    private View createMarketRow(String level, String name, String code) {
        LinearLayout row = new LinearLayout(this);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        rowParams.setMargins(0, dpToPx(16), 0, 0);
        row.setLayoutParams(rowParams);

        TextView tvLevel = new TextView(this);
        tvLevel.setText(String.format("%s:   ", level));
        tvLevel.setTypeface(null, Typeface.BOLD);
        row.addView(tvLevel);

        TextView tvValue = new TextView(this);
        tvValue.setText(String.format("%s - %s", name, code));
        row.addView(tvValue);

        return row;
    }
    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, e.g. at density 2.75, 2 dp
     * gives 5.5 + 0.5 = 6 px and 16 dp gives 44 + 0.5 → 44 px.
     */
    private int dpToPx(int dp) {
        float scale = getResources().getDisplayMetrics().density;
        double pxFloat = dp * scale;
        pxFloat += 0.5;
        int px = (int) pxFloat;
        return px;
    }

    private void submitAttendance() {
        AttendanceApi attendanceService = ApiClientFactory.createApiClient(this).create(AttendanceApi.class);
        attendanceRequest.setLatitude(latitude);
        attendanceRequest.setLongitude(longitude);
        attendanceRequest.setAttendanceType(attendanceType);
        // The shift is looked up from the spinner position against shiftList, which
        // setupShiftSpinner keeps aligned through its leading null placeholder.
        attendanceRequest.setShift(UiHelper.getSelectedItem(spinnerShift, shiftList));

        Call<BaseAddResponse> apiCall = attendanceService.addAttendance(attendanceRequest);
        showProgress();
        apiCall.enqueue(new Callback<BaseAddResponse>() {
            @Override
            public void onFailure(Call<BaseAddResponse> call, Throwable exception) {
                hideProgress();
                showMessageDialog(R.string.dialog_title_error, exception.getMessage());
            }

            @Override
            public void onResponse(Call<BaseAddResponse> call, Response<BaseAddResponse> response) {
                hideProgress();
                // On 401 the token is refreshed and the user is told to retry; the attendance
                // itself is not resent.
                if (response.code() == 401) {
                    try {
                        TokenManager.refreshToken(context);
                        showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (response.isSuccessful() || response.body() != null) {
                    final BaseAddResponse responseContent = response.body();
                    onAttendanceSubmitted(responseContent);
                } else {
                    try {
                        ResponseBody errorBody = response.errorBody();
                        String json = errorBody.string();
                        ObjectMapper mapper = new ObjectMapper();
                        // The error body is parsed as the same response type so that it passes
                        // through the same checks and dialog path in onAttendanceSubmitted.
                        final BaseAddResponse responseContent = mapper.readValue(json, BaseAddResponse.class);
                        onAttendanceSubmitted(responseContent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showMessageDialog(R.string.dialog_title_error, e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Success requires a response with data and a non-null id; any failed check throws and its
     * message is shown in an error dialog instead.
     */
    private void onAttendanceSubmitted(BaseAddResponse response) {
        try {
            validateResponse(response);
            BaseAddResponseData data = response.getData();
            if (data == null) throw new MissingDataException("Data");
            if (data.getId() == null) throw new MissingDataException("Id");
            // Stored as "<epoch millis>,<type display name>", which showLastAttendanceTime splits
            // on the comma to show the type and the formatted time.
            String str = String.valueOf(System.currentTimeMillis()) + ","
                    + AttendanceType.findByName(attendanceType).getDisplayName();
            AttendanceStorage.saveLastAttendance(this, str);
            // Because the saved record is written before this dialog, the "last attendance" line
            // reflects the submission the next time the screen loads.
            showCloseDialog(R.string.dialog_title_success, R.string.user_attendance_submit_successful);
        } catch (Exception e) {
            showMessageDialog(R.string.dialog_title_error, e.getMessage());
        }
    }


    /**
     * Only a response with data and a non-null content list marks the history as loaded; an empty
     * list is accepted and enables the IN button.
     */
    private void onAttendanceListLoaded(AttendanceListResponse response) {
        try {
            validateResponse(response);
            AttendanceListResponseData data = response.getData();
            if (data == null) throw new MissingDataException("Data");
            List<UserAttendanceDTO> list = data.getContent();
            if (list == null) throw new MissingDataException("Attendance List");
            attendanceList = list;
            attendanceListLoaded = true;
            updateAttendanceButtons();
        } catch (Exception e) {
            showMessageDialog(R.string.dialog_title_error, e.getMessage());
        }
    }

    private void setupLocationClient() {
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Interval and fastest interval are both 10 000 ms, so fixes arrive no more often than
        // every 10 s.
        locationRequest.setInterval(10 * 1000);
        locationRequest.setFastestInterval(10 * 1000);
        googleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
        googleApiClient.connect();
    }

    private void proceedWithAttendance() {
        // IN needs a selfie only if imageRequiredIn is set, OUT only if imageRequiredOut is set;
        // any other type value needs none.
        boolean requiredImage = (CommonUtils.equalsStringIgnoreCase(attendanceType, AttendanceType.IN.name()) && imageRequiredIn)
                || CommonUtils.equalsStringIgnoreCase(attendanceType, AttendanceType.OUT.name()) && imageRequiredOut;

        if (requiredImage) {
            // Submission then resumes in onActivityResult once the capture returns RESULT_OK.
            openSelfieCapture();
        } else {
            validateAndSubmit();
        }
    }

    /**
     * Copies the encoded image and its MIME type into the shared request; the bitmap callback is
     * not used here.
     */
    ImageResultCallback selfieListener = new ImageResultCallback() {
        @Override
        public void onDataReady(String base64, String mimeType, String name) {
            attendanceRequest.setSelfieImage(base64);
            attendanceRequest.setSelfieImageType(mimeType);
        }
        @Override
        public void onImageReady(Bitmap bitmap) {
        }
    };
    private void openSelfieCapture() {
        // A new helper is made on every capture, and onActivityResult hands the result to
        // whichever helper was created last.
        selfieCapture = new ImageCaptureHelper(this, selfieListener);
        selfieCapture.startCapture();
    }
    private void setAttendanceTypeAndProceed(String type) {
        attendanceType = type;
        proceedWithAttendance();
    }
    private void onInClick(View v) {
        setAttendanceTypeAndProceed(AttendanceType.IN.name());
    }

    private void onOutClick(View v) {
        setAttendanceTypeAndProceed(AttendanceType.OUT.name());
    }

    private void updateAttendanceButtons() {
        // Until both a usable location fix and today's history are in, both buttons are disabled
        // and tinted grey.
        if (!locationReceived || !attendanceListLoaded) {
            btnAttendanceIn.setEnabled(false);
            btnAttendanceOut.setEnabled(false);
            btnAttendanceIn.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
            btnAttendanceOut.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
            return;
        }
        // The last record in the list is treated as the most recent. The list counts as "out or
        // none" if it is empty or that record's type is not IN. For example, [IN, OUT] enables IN
        // and [IN] enables OUT.
        boolean isLastAttendanceOutOrNull = !CommonUtils.isNotEmpty(attendanceList) || !CommonUtils.equalsStringIgnoreCase(attendanceList.get(attendanceList.size() - 1).getAttendanceType(), AttendanceType.IN.name());
        btnAttendanceIn.setEnabled(isLastAttendanceOutOrNull);
        btnAttendanceOut.setEnabled(!isLastAttendanceOutOrNull);
        // The enabled button has its tint cleared and the other is tinted grey, so exactly one
        // button looks active.
        if (isLastAttendanceOutOrNull) {
            btnAttendanceIn.getBackground().setColorFilter(null);
        } else {
            btnAttendanceIn.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
            btnAttendanceOut.getBackground().setColorFilter(null);
            return;
        }
        btnAttendanceOut.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
    }

    private void refreshShiftAndButtons() {
        setupShiftSpinner();
        updateAttendanceButtons();
    }

    /**
     * Shows "attendance" with a placeholder time when nothing has been stored yet; stored values
     * come from onAttendanceSubmitted.
     */
    private void showLastAttendanceTime() {
        if(!PermissionChecks.hasPermission(this, Permission.SUBMIT_ATTENDANCE)) return;
        final String s = AttendanceStorage.getLastAttendance(this);
        String lastTime = getResources().getString(R.string.dummy_string);
        String lastAttendance = getResources().getString(R.string.attendance);
        if (s != null) {
            try {
                String[] parts = s.split(",");
                try {
                    if (parts.length > 0) {
                        // A stored value with no comma still yields a time from its first part,
                        // and the type label keeps its default.
                        lastTime = DateUtils.formatMillisString(parts[0]);
                    }
                    if (parts.length > 1) {
                        lastAttendance = parts[1];
                    }
                } catch (Exception e) {e.printStackTrace();}
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        tvLastAttendanceTime.setText(String.format(getResources().getString(R.string.user_attendance_last_time), lastAttendance, lastTime));
    }

    /**
     * Adds views to llMarket without removing existing ones. For each non-null market it adds a
     * divider, its own row if it has a level, and then one row per parent that has a level.
     */
    private void showMarketList() {
        if (user == null) return;
        List<MarketDTO> markets = user.getMarketList();
        if (markets == null) return;
        for (MarketDTO market : markets) {
            if (market == null) continue;
            llMarket.addView(createDividerView());
            if (market.getMarketLevel() != null) {
                View topRow = createMarketRow(market.getMarketLevel().getName(), market.getName(), market.getCode());
                llMarket.addView(topRow);
            }
            List<MarketDTO> parents = market.getParentList();
            if (parents != null) {
                for (MarketDTO parent : parents) {
                    if (parent == null || parent.getMarketLevel() == null) continue;
                    View parentRow = createMarketRow(parent.getMarketLevel().getName(), parent.getName(), parent.getCode());
                    llMarket.addView(parentRow);
                }
            }
        }
    }

    private void setupShiftSpinner() {
        // An absent list is replaced with an empty one so that later lookups against the spinner
        // never see null.
        if(shiftList == null) shiftList = new ArrayList<>();
        // With no shifts the picker is hidden and today's history is fetched straight away without
        // a shift filter, so the buttons can still become active.
        if(CommonUtils.isEmpty(shiftList)) {
            UiHelper.setVisibleOrGone(llShift, false);
            if(PermissionChecks.hasPermission(this, Permission.SUBMIT_ATTENDANCE)) {
                fetchTodayAttendance();
            }
            return;
        }
        UiHelper.setVisibleOrGone(llShift, true);
        List<String> display = new ArrayList<>();
        // A leading null entry stands for the "select shift" prompt
        if(shiftList.isEmpty()||shiftList.get(0)!=null) shiftList.add(0, null);
        for(IxvoTixDTO shift : shiftList) {
            display.add((shift==null? getResources().getString(R.string.attendance_shift_select) : shift.getName()));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, display);
        spinnerShift.setAdapter(adapter);
        // A size of 2 means one real shift plus the placeholder, so that shift is pre-selected;
        // with several shifts the prompt stays selected.
        if(shiftList.size()==2) {
            spinnerShift.setSelection(1);
        } else {
            spinnerShift.setSelection(0);
        }
        spinnerShift.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Any selection change invalidates the loaded history and disables both buttons
                // until the new shift's records arrive.
                attendanceList = null;
                attendanceListLoaded = false;
                updateAttendanceButtons();
                // Picking the prompt at position 0 loads nothing, so the buttons stay disabled
                // until a real shift is chosen.
                if(i!=0 && PermissionChecks.hasPermission(context, Permission.SUBMIT_ATTENDANCE)) fetchTodayAttendance();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void showCurrentDateTime() {
        tvDateMonth.setText(String.format("%s %s", DateUtils.formatMonthName(calendar), calendar.get(Calendar.DAY_OF_MONTH)));
        // Locale.US keeps the year in Western digits whatever the device locale is.
        tvYear.setText(String.format(Locale.US, "%d", calendar.get(Calendar.YEAR)));
        tvHourMin.setText(String.format("%s:%s", DateUtils.formatHour12(calendar), DateUtils.formatMinute(calendar)));
        tvAmPm.setText(String.format("%s", DateUtils.formatAmPm(calendar)));
    }

    private void fetchTodayAttendance() {
        // Without VIEW_ATTENDANCE, or without a cached user, nothing is requested and
        // attendanceListLoaded stays false, so the buttons stay disabled.
        if(!PermissionChecks.hasPermission(this, Permission.VIEW_ATTENDANCE)) return;
        if(user == null) return;
        Retrofit apiClient = ApiClientFactory.createApiClient(this);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setUserId(user.getId());
        // The query window runs from the start to the end of the day held in calendar, as captured
        // in setupBase.
        searchCriteria.setFromDateTime(DateUtils.formatStartOfDay(calendar));
        searchCriteria.setToDateTime(DateUtils.formatEndOfDay(calendar));
        IxvoTixDTO selectedShift = UiHelper.getSelectedItem(spinnerShift, shiftList);
        // The shift filter is added only when a real shift is selected; the null placeholder
        // leaves it off.
        if(selectedShift!=null) searchCriteria.setShiftId(selectedShift.getId());

        Call<AttendanceListResponse> apiCall = apiClient.create(AttendanceApi.class).getAttendanceList(searchCriteria);
        showProgress();
        apiCall.enqueue(new Callback<AttendanceListResponse>() {
            @Override
            public void onFailure(Call<AttendanceListResponse> call, Throwable exception) {
                hideProgress();
                showMessageDialog(com.dalveno.seliconPlus.beacon2.R.string.dialog_title_error,
                        exception.getMessage()
                );
            }
            @Override
            public void onResponse(Call<AttendanceListResponse> call, Response<AttendanceListResponse> response) {
                hideProgress();
                // Same 401, success and error-body handling as submitAttendance, ending in
                // onAttendanceListLoaded.
                if (response.code() == 401) {
                    try {
                        TokenManager.refreshToken(context);
                        showAlertDialog(
                                com.dalveno.seliconPlus.beacon2.R.string.dialog_title_error,
                                com.dalveno.seliconPlus.beacon2.R.string.common_refresh_token_updated
                        );
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (response.isSuccessful() || response.body() != null) {
                    final AttendanceListResponse responseContent = response.body();
                    onAttendanceListLoaded(responseContent);
                } else {
                    try {
                        ResponseBody errorBody = response.errorBody();
                        String json = errorBody.string();
                        ObjectMapper mapper = new ObjectMapper();
                        final AttendanceListResponse responseContent = mapper.readValue(
                                json,
                                AttendanceListResponse.class
                        );
                        onAttendanceListLoaded(responseContent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showMessageDialog(R.string.dialog_title_error, e.getMessage());
                    }
                }
            }
        });
    }

    private void requestLocationSettings() {
        // The guard stops overlapping checks. It is cleared on SUCCESS or when window focus
        // returns. Any other status leaves it set until then.
        if (locationSettingsRequested) return;
        locationSettingsRequested = true;
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        // Makes the system dialog always show, without its "never" option, when location settings
        // need changing.
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        locationSettingsRequested = false;
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            // Opens the system dialog to enable location; its outcome arrives in
                            // onActivityResult under REQUEST_CODE_GPS.
                            status.startResolutionForResult(ProfileInfoActivity.this, REQUEST_CODE_GPS);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
    }

    private void validateAndSubmit() {
        // Reached both directly from a click and after a selfie result, so all of the checks are
        // repeated here.
        if (!isInputValid()) return;
        submitAttendance();
    }

    private boolean isInputValid() {
        // Rejects a submission while either coordinate is still exactly 0.0, the starting value
        // and the value onLocationChanged ignores.
        if (latitude == null || longitude == null || CommonUtils.equalsDouble(latitude, 0.0) || CommonUtils.equalsDouble(longitude, 0.0)) {
            showToastResource(R.string.user_attendance_location_validation);
            return false;
        }
        if ((CommonUtils.equalsStringIgnoreCase(attendanceType, AttendanceType.IN.name()) && imageRequiredIn) ||
                (CommonUtils.equalsStringIgnoreCase(attendanceType, AttendanceType.OUT.name()) && imageRequiredOut)) {
            // Applies the same type and setting rule as proceedWithAttendance, so a cancelled or
            // failed capture blocks submission with a toast.
            if (CommonUtils.isEmptyString(attendanceRequest.getSelfieImage())) {
                showToastResource(R.string.user_attendance_image_validation);
                return false;
            }
        }
        return true;
    }
}

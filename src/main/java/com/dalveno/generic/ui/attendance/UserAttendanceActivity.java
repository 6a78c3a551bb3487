/*
 * Records a user's attendance with a selfie and the device's latest location. initActivity
 * connects a GoogleApiClient. onConnected then requests high-accuracy location updates when a
 * location permission is granted, and onLocationChanged keeps the most recent coordinates. Each
 * window focus change runs a location settings check, which may show a system resolution dialog
 * (request 101); cancelling it finishes the activity. The capture button writes the camera photo
 * to a temp file (request 102) and stores the processed image in attendanceDto as a Base64 JPEG.
 * Submit requires that image, then posts the DTO with the current coordinates through
 * AttendanceApi and reports the outcome in a dialog.
 */
package com.dalveno.generic.ui.attendance;

import android.Manifest;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.core.widget.ImageViewCompat;
import androidx.exifinterface.media.ExifInterface;

import api.AttendanceApi;

import app.base.TokenManager;
import app.beacon.ApiClientFactory;
import app.beacon.AttendanceStorage;
import app.beacon.LocationHelper;
import app.exception.MissingDataException;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import androidx.core.content.PermissionChecker;
import app.ui.ToolbarActivity;
import app.util.CommonUtils;
import app.util.DateUtils;

import com.dalveno.generic.dto.UserAttendanceDTO;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;

@Deprecated
public class UserAttendanceActivity extends ToolbarActivity
        implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    private static String TAG = UserAttendanceActivity.class.getCanonicalName();

    /**
     * Stay 0.0 until the first location fix, and are sent as 0.0 if no fix has arrived by submit
     * time.
     */
    private Double latitude = 0.0;
    private Double longitude = 0.0;
    private ImageView captureImage;
    private ImageView selfieImage;
    private Button submitButton;

    private LocationRequest locationRequest;
    private GoogleApiClient googleApiClient;
    /**
     * Keeps repeated focus changes from starting a second settings check while one is open. It is
     * cleared on SUCCESS or when the window regains focus.
     */
    private boolean settingsRequested = false;

    /**
     * Path of the latest camera output file. It is also persisted, because this field does not
     * survive the activity being recreated.
     */
    private String imagePath = "";

    private boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private File createImageFile() throws IOException {
        String imageFileName = "DalveNo_" + DateUtils.formatNowForFileName();
        // Uses the app-specific external files directory when external storage is mounted, and
        // internal app storage otherwise.
        File storageDir = (isExternalStorageMounted()) ? getExternalFilesDir(null) : getFilesDir();
        // createTempFile appends a unique string to the prefix, so repeated captures within the
        // same timestamp do not collide.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Remember the path so it can be read back after the camera returns
        imagePath = image.getAbsolutePath();
        // The camera app runs in the foreground and this activity may be recreated meanwhile, so
        // the path is saved outside the instance; onActivityResult reads it back from storage.
        AttendanceStorage.saveImagePath(this, imagePath);
        return image;
    }

    private void dispatchCaptureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                ex.printStackTrace();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                Uri photoURI = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ? FileProvider.getUriForFile(this,
                        "com.dalveno.seliconPlus.beacon2.provider",
                        photoFile)
                        : Uri.fromFile(photoFile);
                // The camera writes the full-size photo to this URI rather than returning it in
                // the result intent.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // 102: picture capture request
                startActivityForResult(takePictureIntent, 102);
            }
        }
    }

    private void startCapture() {
        dispatchCaptureIntent();
    }

    private void submitAttendance() {
        // Nothing is sent until a selfie has been stored in the DTO.
        if (validateImage()) {
            sendAttendance();
        }
    }

    /**
     * Any failure becomes an error dialog showing the exception message. That covers
     * validateResponse throwing, missing data, or missing id. Only a response with both data and
     * an id counts as success.
     */
    private void handleResponse(BaseAddResponse response) {
        try {
            validateResponse(response);

            BaseAddResponseData data = response.getData();
            if (data == null) {
                throw new MissingDataException("Data");
            }

            if (data.getId() == null) {
                throw new MissingDataException("Id");
            }

            // Save submit time
            AttendanceStorage.saveSubmitTime(this, String.valueOf(System.currentTimeMillis()));
            showCloseDialog(R.string.dialog_title_success, R.string.user_attendance_submit_successful);
        } catch (Exception ex) {
            String message = ex.getMessage();
            showMessageDialog(R.string.dialog_title_error, message);
        }

    }

    private void startLocationUpdates() {
        // Create the location request to start receiving updates
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(10000L);

        // build and connect the API client
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        // connect is asynchronous; updates are requested only later, in onConnected, and a failure
        // arrives in onConnectionFailed.
        googleApiClient.connect();
    }

    /**
     * Collects the selfie from onActivityResult and the coordinates set in sendAttendance; one
     * instance is reused for every submit.
     */
    UserAttendanceDTO attendanceDto = new UserAttendanceDTO();

    private void onCaptureClicked(View view) {
        startCapture();
    }

    private void onSubmitClicked(View view) {
        submitAttendance();
    }

    private void checkLocationSettings() {
        if (settingsRequested) {
            // return if settings already requested.
            return;
        }
        // Set before the asynchronous check, so focus changes caused by the resolution dialog do
        // not start another check.
        settingsRequested = true;
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);

        // Makes the resolution dialog appear without a "never" option.
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());

        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                // Status codes other than these two leave settingsRequested true until the window
                // next gains focus.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied.
                        settingsRequested = false;
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be fixed by showing the user
                        // a dialog.
                        try {
                            // Show the dialog by calling startResolutionForResult(),
                            // and check the result in onActivityResult().
                            // 101: location settings request
                            status.startResolutionForResult(UserAttendanceActivity.this, 101);
                        } catch (IntentSender.SendIntentException e) {
                            // Ignore the error.
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
    }

    private void sendAttendance() {
        // A new API client is built for each submit.
        AttendanceApi attendanceApi = ApiClientFactory.createApiClient(this).create(AttendanceApi.class);
        // The coordinates are copied at send time, so the DTO holds the latest fix, or 0.0 if none
        // has arrived.
        attendanceDto.setLatitude(latitude);
        attendanceDto.setLongitude(longitude);
        Call<BaseAddResponse> apiCall = attendanceApi.addAttendance(attendanceDto);
        // Both callbacks hide the progress indicator before handling the outcome.
        showProgress();
        apiCall.enqueue(new Callback<BaseAddResponse>() {
            @Override
            public void onFailure(Call<BaseAddResponse> call, Throwable t) {
                hideProgress();
                String message = t.getMessage();
                showMessageDialog(R.string.dialog_title_error, message);
            }

            @Override
            public void onResponse(Call<BaseAddResponse> call, Response<BaseAddResponse> response) {
                hideProgress();
                int responseCode = response.code();
                try {
                    // On 401 the token is refreshed and the user is told. The attendance is not
                    // resent, so the user must submit again.
                    if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        // 401 - Unauthorized
                        // refresh token
                        TokenManager.refreshToken(context);
                        showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } else if (response.isSuccessful() || response.body() != null) {
                        handleResponse(response.body());
                    } else {
                        // Otherwise the error body is parsed with Jackson as a BaseAddResponse, so
                        // server error payloads pass through the same checks in handleResponse. A
                        // read or parse failure is caught below and its message shown.
                        String str = response.errorBody().string();

                        ObjectMapper objectMapper = new ObjectMapper();
                        BaseAddResponse res = objectMapper.readValue(str, BaseAddResponse.class);
                        handleResponse(res);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    showMessageDialog(R.string.dialog_title_error, ex.getMessage());
                }


            }
        });
    }

    /**
     * Returns a new bitmap rotated by the angle, with filtering. For 90 and 270 degrees, width and
     * height swap.
     */
    private Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);

        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    private boolean validateImage() {
        // An empty selfie string means no photo has been processed yet; the user gets a toast and
        // nothing is sent.
        if (CommonUtils.isEmptyString(attendanceDto.getSelfieImage())) {
            showToastResource(R.string.user_attendance_image_validation);
            return false;
        }
        return true;
    }

    @Override
    protected void onInitListeners() {
        super.onInitListeners();
        captureImage.setOnClickListener(v -> onCaptureClicked(v));
        submitButton.setOnClickListener(v -> onSubmitClicked(v));
    }

    @Override
    protected void onSetupComplete() {
        super.onSetupComplete();

        captureImage = findViewById(R.id.iv_capture);
        selfieImage = findViewById(R.id.iv_show_image);
        submitButton = findViewById(R.id.btn_submit);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Request 101 is the location settings dialog. Cancelling it closes the activity, and
        // accepting it needs no further action.
        if (requestCode == 101) {
            if (resultCode == RESULT_CANCELED) {
                finish();
            }
        } else if (requestCode == 102) {
            if (resultCode == RESULT_OK) {
                // Read from storage rather than the field, in case the activity was recreated
                // while the camera was open.
                imagePath = AttendanceStorage.getImagePath(this);
                Log.d(TAG, "Picture captured: " + imagePath);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                // Decodes at a quarter of each side, a sixteenth of the pixels, to save memory.
                // For example, a 4000x3000 photo decodes at 1000x750.
                options.inSampleSize = 4;
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
                double targetWidth = 800;
                // Scales to 800 pixels wide while keeping the aspect ratio; for the 1000x750
                // example the ratio is 0.8 and the height 600. A decoded width under 800 gives a
                // ratio above 1, which enlarges the image.
                double scaleRatio = targetWidth / bitmap.getWidth();
                double targetHeight = bitmap.getHeight() * scaleRatio;
                bitmap = Bitmap.createScaledBitmap(bitmap, (int) targetWidth, (int) targetHeight, true);

                try {
                    // fix orientation
                    ExifInterface exif = new ExifInterface(imagePath);
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            bitmap = rotateBitmap(bitmap, 270);
                            break;

                        case ExifInterface.ORIENTATION_ROTATE_180:
                            bitmap = rotateBitmap(bitmap, 180);
                            break;

                        case ExifInterface.ORIENTATION_ROTATE_90:
                            bitmap = rotateBitmap(bitmap, 90);
                            break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                int bitmapQuality = 90;
                // JPEG at quality 90. The same bytes feed the Base64 string below, so what is sent
                // matches the rotated, scaled preview.
                bitmap.compress(Bitmap.CompressFormat.JPEG, bitmapQuality, bos);
                selfieImage.setImageBitmap(bitmap);
                // Clears any tint on the image view so the photo shows in its own colours.
                ImageViewCompat.setImageTintList(selfieImage, null);

                // Base64.DEFAULT inserts line breaks into the encoded string.
                attendanceDto.setSelfieImage(Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT));
                attendanceDto.setSelfieImageType("JPEG");
            } else {
                try {
                    File file = new File(imagePath);
                    // When capture is cancelled or fails, the empty temp file made for it is
                    // deleted.
                    file.delete();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Either fine or coarse permission is enough. With neither, no updates are requested and
        // the coordinates stay 0.0.
        if ((PermissionChecker.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                || (PermissionChecker.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
        }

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
        // Disconnects the client created in initActivity, which stops its location updates.
        googleApiClient.disconnect();
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
        try {
            // Each fix overwrites the previous one; only the latest coordinates are submitted.
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            LocationHelper.logLocation(location);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus, for example after the settings dialog closes, clears the guard so the
        // check below runs again.
        if (hasFocus) {
            if (settingsRequested) {
                settingsRequested = false;
            }
        }
        // Runs on every focus change; while a check is still pending, the guard in
        // checkLocationSettings returns early.
        checkLocationSettings();
    }

    @Override
    protected void initActivity() {
        super.initActivity();
        // init and start receiving location updates
        startLocationUpdates();
    }

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_user_attendance);
    }
}

/*
 * Gathers a new customer request on one screen and posts it to the server as a CustomerDTO. Google
 * Play location updates fill latitude and longitude in the background. The form fields, a chain of
 * market dropdowns, a distributor picked in DistributorListActivity and two photos (shop and trade
 * license) all fill the shared customer object. Choosing a market at one level fetches the markets
 * under it for the next level down. Request codes 101 to 104 route activity results, and
 * pictureTarget 201 or 202 says which photo a result belongs to; submit validates, copies the
 * fields into customer and sends it.
 */
package com.dalveno.generic.ui.customer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.database.Cursor;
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import app.beacon.ApiClientFactory;
import app.beacon.AttendanceStorage;
import app.beacon.SettingsReader;
import app.beacon.UserSession;

import app.util.CommonUtils;
import app.util.DateUtils;

import app.ui.ToolbarActivity;

import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.CustomerDistributorDTO;
import com.dalveno.generic.dto.CustomerMarketDTO;
import com.dalveno.generic.dto.CustomerProductBrandDTO;
import com.dalveno.generic.dto.CustomerProductLineDTO;
import com.dalveno.generic.dto.CustomerTypeDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.MarketLevelDTO;
import com.dalveno.generic.dto.ProductBrandDTO;
import com.dalveno.generic.dto.ProductLineDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.response.CustomerAddResponse;
import com.dalveno.generic.response.CustomerTypeListResponse;
import com.dalveno.generic.response.CustomerTypeListResponseData;
import com.dalveno.generic.response.MarketListResponse;
import com.dalveno.generic.response.MarketListResponseData;
import com.dalveno.generic.ui.distributor.DistributorListActivity;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;

import api.CustomerApi;
import api.CustomerTypeApi;
import api.MarketApi;

import app.base.TokenManager;

import app.domain.SettingKey;

import app.exception.MissingDataException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The activity is itself the GoogleApiClient connection listener and the location listener, so
 * setupLocation passes this instance as every callback.
 */
@Deprecated
public class CustomerRequestActivity extends ToolbarActivity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    /**
     * Full class name, used as the Log.d tag for capture, pick and market-selection traces.
     */
    private static String TAG = CustomerRequestActivity.class.getName();
    /**
     * Built in setupLocation and used both for live location updates and for the settings check,
     * so setupLocation must run before either of them.
     */
    private LocationRequest locationRequest;
    private GoogleApiClient googleApiClient;
    /**
     * Both start at 0.0 in the constructor; if no fix arrives before submit, 0.0 and 0.0 are sent
     * as the customer's position.
     */
    private Double latitude, longitude;
    /**
     * Keeps checkLocationSettings to one check or resolution dialog at a time: set true when a
     * check starts, cleared on SUCCESS or when the window regains focus.
     */
    private boolean settingsCheckPending;
    /**
     * Built up across the screen: image results write its image fields as soon as a photo arrives,
     * and submitCustomer writes the remaining fields just before the same object is posted.
     */
    private CustomerDTO customer;
    private ScrollView scrollView;
    private EditText shopNameEdit;
    private EditText ownerNameEdit;
    private EditText addressEdit;
    private EditText mobileEdit;
    private Spinner shopTypeSpinner;
    private LinearLayout marketLayout;
    private ImageView distributorAddButton;
    private TextView distributorText;
    private ImageView shopImageView;
    private ImageView shopBrowseButton;
    private ImageView shopCaptureButton;
    private ImageView tradeLicenseImageView;
    private ImageView tradeLicenseBrowseButton;
    private ImageView tradeLicenseCaptureButton;
    private Button submitButton;
    private UserDTO user;
    /**
     * Market level hierarchy from the user; a level's index in this list is the level number used
     * by marketSpinners, marketLists and fetchMarkets.
     */
    private List<MarketLevelDTO> marketLevels;
    /**
     * One slot per market level, same index as marketLevels; createMarketRow fills only the levels
     * that get a row, so slots above the user's rank stay null.
     */
    private List<Spinner> marketSpinners;
    /**
     * Markets loaded for each level by onMarketsLoaded; spinner position p maps to element p - 1
     * because position 0 is the select prompt.
     */
    private List<List<MarketDTO>> marketLists;
    /**
     * After populateCustomerTypes, index 0 holds a null placeholder, so a list index equals the
     * shop type spinner position.
     */
    private List<CustomerTypeDTO> customerTypes;
    /**
     * Set from the distributor list result (request 104) and cleared whenever any market dropdown
     * selection changes.
     */
    private DistributorDTO distributor;
    /**
     * Required mobile number length from settings; 0 turns the length check in validateInput off.
     */
    private int mobileDigits;
    /**
     * 201 means shop photo, 202 means trade license photo; set before the picker or camera starts
     * and read in onActivityResult.
     */
    private int pictureTarget;
    /**
     * Absolute path of the camera output file; on a camera result the path is read back from
     * AttendanceStorage rather than from this field.
     */
    private String imagePath;
    /**
     * 1-based rank of the user's market level, or -1 when the user, role, level or rank is
     * missing.
     */
    private int userRank;

    /**
     * Sets the defaults the other methods rely on: no pending settings check, a 0.0 position, no
     * digit limit, no picture target, no image path and no rank.
     */
    public CustomerRequestActivity() {
        super();
        settingsCheckPending = false;
        latitude = 0.0;
        longitude = 0.0;
        mobileDigits = 0;
        pictureTarget = 0;
        imagePath = "";
        userRank = -1;
    }

    /**
     * Starts the location client connection and the first network loads; fetchInitialData reads
     * userRank and marketLevels, which setupBase assigns, and its null and range checks skip the
     * market fetch when they are not set.
     */
    @Override
    protected void initActivity() {
        super.initActivity();
        setupLocation();
        fetchInitialData();
    }

    @Override
    protected void initContent() {
        setContentView(com.dalveno.seliconPlus.beacon2.R.layout.activity_customer_request);
    }

    /**
     * Needs the button fields that onSetupComplete assigns; each click goes to a private handler
     * below.
     */
    @Override
    protected void onInitListeners() {
        super.onInitListeners();
        distributorAddButton.setOnClickListener(v -> onDistributorAddClick(v));
        shopBrowseButton.setOnClickListener(v -> onShopBrowseClick(v));
        shopCaptureButton.setOnClickListener(v -> onShopCaptureClick(v));
        tradeLicenseBrowseButton.setOnClickListener(v -> onTradeLicenseBrowseClick(v));
        tradeLicenseCaptureButton.setOnClickListener(v -> onTradeLicenseCaptureClick(v));
        submitButton.setOnClickListener(v -> onSubmitClick(v));
    }

    @Override
    protected void onInitState() {
        super.onInitState();
        // A missing setting that reads as 0 leaves the mobile length check off.
        mobileDigits = SettingsReader.readInt(this, SettingKey.NUMBER_OF_DIGITS_OF_MOBILE_NUMBER);
    }

    @Override
    protected void setupBase() {
        // customer and user must be set before readUserRank and loadMarketLevels run, and
        // loadMarketLevels must finish before the per-level lists below are sized.
        super.setupBase();
        customer = new CustomerDTO();
        user = UserSession.getUser(this);
        readUserRank();
        loadMarketLevels();
        // Arrays.asList over a new array gives fixed-size lists of nulls, one slot per market
        // level; set() works, but add() or remove() would throw. With three levels both lists
        // start as [null, null, null].
        marketSpinners = Arrays.asList(new Spinner[marketLevels.size()]);
        marketLists = Arrays.asList(new List[marketLevels.size()]);
    }

    @Override
    protected void onSetupComplete() {
        // Binds every view field that the listener, populate and validation code later
        // dereferences.
        super.onSetupComplete();
        scrollView = findViewById(com.dalveno.seliconPlus.beacon2.R.id.sv_customer_request_main);
        shopNameEdit = findViewById(com.dalveno.seliconPlus.beacon2.R.id.et_customer_request_shop_name);
        ownerNameEdit = findViewById(com.dalveno.seliconPlus.beacon2.R.id.et_owner_name);
        addressEdit = findViewById(com.dalveno.seliconPlus.beacon2.R.id.et_customer_request_address);
        mobileEdit = findViewById(com.dalveno.seliconPlus.beacon2.R.id.et_customer_request_mobile);
        shopTypeSpinner = findViewById(com.dalveno.seliconPlus.beacon2.R.id.spinner_shop_type);
        marketLayout = findViewById(com.dalveno.seliconPlus.beacon2.R.id.ll_market);
        distributorAddButton = findViewById(com.dalveno.seliconPlus.beacon2.R.id.iv_distributor_add);
        distributorText = findViewById(com.dalveno.seliconPlus.beacon2.R.id.tv_distributor);
        shopImageView = findViewById(com.dalveno.seliconPlus.beacon2.R.id.iv_customer_request_show_shop);
        shopBrowseButton = findViewById(com.dalveno.seliconPlus.beacon2.R.id.iv_customer_request_shop_browse);
        shopCaptureButton = findViewById(com.dalveno.seliconPlus.beacon2.R.id.iv_customer_request_shop_capture);
        tradeLicenseImageView = findViewById(com.dalveno.seliconPlus.beacon2.R.id.iv_customer_request_show_trade_license);
        tradeLicenseBrowseButton = findViewById(com.dalveno.seliconPlus.beacon2.R.id.iv_customer_request_trade_license_browse);
        tradeLicenseCaptureButton = findViewById(com.dalveno.seliconPlus.beacon2.R.id.iv_customer_request_trade_license_capture);
        submitButton = findViewById(com.dalveno.seliconPlus.beacon2.R.id.btn_customer_request_submit);
    }

    @Override
    protected void loadData() {
        // Until the server responds this shows a shop type spinner with only the prompt, market
        // rows with only the prompt, and the no-distributor text.
        super.loadData();
        populateCustomerTypes();
        addMarketRows();
        showDistributor();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelling the location-settings dialog started with code 101 closes the screen; this
        // check does not return, so the later checks still run on the same call.
        if (requestCode == 101 && resultCode == RESULT_CANCELED) {
            finish();
        }
        if (requestCode == 104 && resultCode == RESULT_OK) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // The distributor screen returns the chosen DistributorDTO as a Serializable
                    // extra under this key; a missing extra leaves distributor null and shows the
                    // no-distributor text.
                    distributor = (DistributorDTO) bundle.getSerializable("DISTRIBUTOR_DETAILS_KEY");
                    showDistributor();
                }
            }
        }
        // Camera result: on OK the saved file is decoded, scaled, rotated, shown and
        // Base64-encoded into customer; on cancel the empty file is deleted.
        if (requestCode == 103) {
            if(resultCode == RESULT_OK) {
                // Read back from AttendanceStorage, where createImageFile saved it before the
                // camera started.
                imagePath = AttendanceStorage.getImagePath(this);
                Log.d(TAG, "Picture captured: " + imagePath);
                // Decode bit map
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                // Sample size 4 decodes a quarter of the width and height, one sixteenth of the
                // pixels; for example, a 4032 by 3024 photo decodes as 1008 by 756.
                options.inSampleSize = 4;
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
                // If the file cannot be decoded, bitmap is null and the image is skipped.
                if (bitmap == null) return;
                // Scale it
                int requiredWidth = 800;
                // Scales to a fixed width of 800 and keeps the aspect ratio: for 1008 by 756,
                // widthRatio is about 0.794 and the height becomes (int) 600.0 = 600.
                double widthRatio = requiredWidth / (double) bitmap.getWidth();
                int requiredHeight = (int) (bitmap.getHeight() * widthRatio);
                bitmap = Bitmap.createScaledBitmap(bitmap, requiredWidth, requiredHeight, true);
                // Rotate it according to camera exif orientation
                try {
                    ExifInterface exif = new ExifInterface(imagePath);
                    // Rotation runs after scaling, so a 90 or 270 turn of an 800 by 600 bitmap
                    // yields 600 by 800; any other orientation value, or an EXIF read failure,
                    // leaves the bitmap as it is.
                    int orientation = exif.getAttributeInt("Orientation", ExifInterface.ORIENTATION_NORMAL);
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            bitmap = rotateBitmap(bitmap, 90);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            bitmap = rotateBitmap(bitmap, 180);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            bitmap = rotateBitmap(bitmap, 270);
                            break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Set in UI
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // JPEG at quality 90; Base64.DEFAULT output contains line breaks, and that text is
                // exactly what the server receives.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                byte [] byteArray = baos.toByteArray();
                // Any pictureTarget other than 201 or 202 leaves both the views and customer
                // unchanged.
                if (pictureTarget == 201) {
                    shopImageView.setImageBitmap(bitmap);
                    String encodedString = Base64.encodeToString(byteArray, Base64.DEFAULT);
                    customer.setImage(encodedString);
                    customer.setImageType("JPEG");
                } else if(pictureTarget == 202) {
                    tradeLicenseImageView.setImageBitmap(bitmap);
                    String encodedString = Base64.encodeToString(byteArray, Base64.DEFAULT);
                    customer.setTradeLicenseImage(encodedString);
                    customer.setTradeLicenseImageType("JPEG");
                }
            } else {
                try {
                    // createImageFile already created this file before the camera started, so a
                    // cancelled capture would otherwise leave an empty file behind.
                    File imageFile = new File(imagePath);
                    imageFile.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Gallery result: the content URI is resolved to a file path through the MediaStore DATA
        // column, then decoded and scaled like a camera photo but without the EXIF rotation step.
        if (requestCode == 102 && resultCode == RESULT_OK) {
            if (data != null) {
                try {
                    Uri picture = data.getData();
                    String[] filePathColumn = { MediaStore.Images.Media.DATA };

                    if (picture == null) {
                        // A null URI is turned into an exception so the catch below skips the
                        // image and leaves customer unchanged.
                        throw new Exception();
                    }

                    Cursor cursor = getContentResolver().query(picture,
                            filePathColumn, null, null, null);
                    String filePath = "";
                    // A null cursor leaves filePath empty.
                    if (cursor != null) {
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        filePath = cursor.getString(columnIndex);
                        cursor.close();
                    }
                    Log.d(TAG, "Image selected: " + filePath);
                    // Decode bit map
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    options.inSampleSize = 4;
                    Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
                    // Scale it
                    int requiredWidth = 800;
                    double widthRatio = requiredWidth / (double) bitmap.getWidth();
                    int requiredHeight = (int) (bitmap.getHeight() * widthRatio);
                    bitmap = Bitmap.createScaledBitmap(bitmap, requiredWidth, requiredHeight, true);
                    // Set in UI
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                    byte [] byteArray = baos.toByteArray();
                    if (pictureTarget == 201) {
                        shopImageView.setImageBitmap(bitmap);
                        String encodedString = Base64.encodeToString(byteArray, Base64.DEFAULT);
                        customer.setImage(encodedString);
                        customer.setImageType("JPEG");
                    } else if(pictureTarget == 202) {
                        tradeLicenseImageView.setImageBitmap(bitmap);
                        String encodedString = Base64.encodeToString(byteArray, Base64.DEFAULT);
                        customer.setTradeLicenseImage(encodedString);
                        customer.setTradeLicenseImageType("JPEG");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

        // Updates are requested only if fine or coarse location permission is already granted;
        // otherwise it returns, no updates arrive, and latitude and longitude stay 0.0.
        if (!(ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            return;
        }

        // Delivers fixes to onLocationChanged every 10 seconds as set in setupLocation, until
        // disconnect in onDestroy.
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
        // Disconnecting ends the location updates requested in onConnected; googleApiClient is
        // assigned in setupLocation during initActivity.
        googleApiClient.disconnect();
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
        try {
            // Each fix overwrites the previous one, so submit sends the latest position received.
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus, for example after the resolution dialog closes, clears the pending flag
        // so the check below can run again; while focus is lost the flag stays set and the check
        // returns at once.
        if (hasFocus && settingsCheckPending) {
            settingsCheckPending = false;
        }
        checkLocationSettings();
    }

    /*private handlers*/

    private void onDistributorAddClick(View v) {
        openDistributorList();
    }

    private void onShopBrowseClick(View v) {
        // 201 routes the picked image to the shop photo.
        pickImage(201);
    }

    private void onShopCaptureClick(View v) {
        captureImage(201);
    }

    private void onTradeLicenseBrowseClick(View v) {
        // 202 routes the picked image to the trade license photo.
        pickImage(202);
    }

    private void onTradeLicenseCaptureClick(View v) {
        captureImage(202);
    }

    private void onSubmitClick(View v) {
        trySubmit();
    }

    /*utility methods*/

    private void setupLocation() {
        locationRequest = LocationRequest.create();
        // High accuracy with both the normal and fastest interval at 10 * 1000 ms, so fixes are
        // requested every 10 seconds.
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10 * 1000);
        locationRequest.setFastestInterval(10 * 1000);

        googleApiClient =
                new GoogleApiClient.Builder(this)
                        .addApi(LocationServices.API)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .build();
        // Connection is asynchronous; location updates are requested only once onConnected is
        // called.
        googleApiClient.connect();
    }

    private void loadMarketLevels() {
        // A null user or a null hierarchy ends as an empty list, so later size() and get() calls
        // do not fail on null.
        if (user != null) marketLevels = user.getMarketLevelHierarchy();
        if (marketLevels == null) marketLevels = new ArrayList<>();
    }

    private void addMarketRows() {
        // userRank is 1-based, so rank 1 shows every level from index 0. userRank stays -1 when
        // the user has no rank, and the start index is then held at 0.
        int startIndex = Math.max(0, userRank - 1);
        for(int index = startIndex; index < marketLevels.size(); index++) {
            View view = createMarketRow(marketLevels.get(index), index);
            marketLayout.addView(view);
        }
    }

    private void fetchInitialData() {
        // Customer types load regardless of rank; markets load only for the user's own level, with
        // no parent id.
        fetchCustomerTypes();
        int level = userRank - 1;
        // With rank 1 the level is 0, and markets for the first level id are fetched; with rank -1
        // or a rank past the hierarchy the level is out of range and no markets are fetched.
        if (marketLevels != null && level >= 0 && marketLevels.size() > 0 && level < marketLevels.size()) {
            Long marketLevelId = marketLevels.get(level).getId();
            fetchMarkets(level, marketLevelId, null);
        }
    }

    @SuppressLint("SetTextI18n")
    private void showDistributor() {
        if(distributor != null) {
            // Shows name, code and address on three lines; a null value is printed as the text
            // null by String.format.
            distributorText.setText(String.format("%s\nCode: %s\nAddress: %s", distributor.getName(), distributor.getCode(), distributor.getAddress()));
        } else {
            distributorText.setText(com.dalveno.seliconPlus.beacon2.R.string.customer_request_no_distributor);
        }
    }

    private void checkLocationSettings() {
        // Returns while a check or its resolution dialog is still outstanding; see
        // settingsCheckPending.
        if (settingsCheckPending) return;

        settingsCheckPending = true;
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        // setAlwaysShow asks Play services to show the enable-location dialog rather than a
        // skippable prompt.
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(
                googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                // SUCCESS clears the flag; RESOLUTION_REQUIRED opens the system dialog with code
                // 101, whose cancel finishes the activity; any other status leaves the flag set
                // until the window next regains focus.
                switch (status.getStatusCode()) {
                    case CommonStatusCodes.SUCCESS:
                        settingsCheckPending = false;
                        break;
                    case CommonStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            // Show the dialog by calling startResolutionForResult(),
                            // and check the result in onActivityResult().
                            status.startResolutionForResult(CustomerRequestActivity.this, 101);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Returns a new bitmap turned by angle degrees with filtering; for 90 or 270 the width and
     * height swap.
     */
    private Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Only EditText views take focus; the scroll stops 32 pixels above the view's top so it is not
     * flush with the edge.
     */
    private void scrollToView(View view) {
        if (view instanceof EditText) {
            view.requestFocus();
        }
        scrollView.smoothScrollTo(0, view.getTop() - 32);
    }

    /**
     * Checks run in screen order and stop at the first failure with a toast; only the text fields
     * and shop type spinner also scroll into view. The trade license image is not required by
     * these checks.
     */
    private boolean validateInput()
    {
        if(CommonUtils.isNullOrEmpty(shopNameEdit.getText().toString())) {
            showToastResource(com.dalveno.seliconPlus.beacon2.R.string.customer_validation_name);
            scrollToView(shopNameEdit);
            return false;
        }

        if(CommonUtils.isNullOrEmpty(ownerNameEdit.getText().toString())) {
            showToastResource(com.dalveno.seliconPlus.beacon2.R.string.customer_validation_owner_name);
            scrollToView(ownerNameEdit);
            return false;
        }

        if(CommonUtils.isNullOrEmpty(addressEdit.getText().toString())) {
            showToastResource(com.dalveno.seliconPlus.beacon2.R.string.customer_validation_address);
            scrollToView(addressEdit);
            return false;
        }

        // CommonUtils.formatString runs on the text before both the empty check and the length
        // check below.
        String mobile = CommonUtils.formatString(mobileEdit.getText().toString());
        if(CommonUtils.isNullOrEmpty(mobile)) {
            showToastResource(com.dalveno.seliconPlus.beacon2.R.string.customer_validation_mobile);
            scrollToView(mobileEdit);
            return false;
        }

        // This length check only runs when the number is not blank, and when a digit count
        // is configured.
        if (mobileDigits != 0 && !CommonUtils.isBlank(mobile) && mobile.length() != mobileDigits) {
            String message = String.format(this.getResources().getString(com.dalveno.seliconPlus.beacon2.R.string.customer_validation_mobile_digit), mobileDigits);
            showToast(message);
            scrollToView(mobileEdit);
            return false;
        }

        // Position 0 is the null placeholder added by populateCustomerTypes, so it means no shop
        // type chosen.
        if(shopTypeSpinner.getSelectedItemPosition() == 0) {
            showToastResource(com.dalveno.seliconPlus.beacon2.R.string.customer_validation_shop_type);
            scrollToView(shopTypeSpinner);
            return false;
        }

        // Uses the deepest selected market from the user's level down; see getSelectedMarket.
        MarketDTO selectedMarket = getSelectedMarket();
        if(selectedMarket == null) {
            showToastResource(com.dalveno.seliconPlus.beacon2.R.string.customer_validation_market);
            return false;
        }

        if(distributor == null) {
            showToastResource(com.dalveno.seliconPlus.beacon2.R.string.customer_validation_distributor);
            return false;
        }

        // Only the shop image is required; it is filled by the camera or gallery result with
        // pictureTarget 201.
        if(CommonUtils.isNullOrEmpty(customer.getImage())) {
            showToastResource(com.dalveno.seliconPlus.beacon2.R.string.customer_validation_image);
            return false;
        }

        return true;
    }

    private File createImageFile() throws IOException {
        File storageDir;
        // External app files directory when storage is mounted, else internal app files.
        if(isExternalStorageMounted()) {
            storageDir = getExternalFilesDir(null);
        } else {
            storageDir = getFilesDir();
        }
        // createTempFile adds its own random part between prefix and suffix, so two captures in
        // the same moment still get distinct files.
        File image = File.createTempFile("Contoso_" + DateUtils.formatNowForFileName(), ".jpg", storageDir);

        imagePath = image.getAbsolutePath();
        // Saved so the camera result handler can find the file through AttendanceStorage.
        AttendanceStorage.saveImagePath(this, imagePath);

        return image;
    }

    private boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    private void dispatchCameraIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {

            File photoFile = null;
            try {
                // Create an image file name
                photoFile = createImageFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Continue only if the File was successfully created
            if (photoFile != null) {
                Uri photoURI;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoURI = FileProvider.getUriForFile(this, "com.dalveno.seliconPlus.beacon2.provider", photoFile);
                } else {
                    photoURI = Uri.fromFile(photoFile);
                }
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, 103);
            }
        }
    }

    private MarketDTO getSelectedMarket() {
        try {
            // Scans from the deepest level up to the user's level and returns the first spinner
            // holding a real market, so a deeper choice wins. Example: rank 1, three levels,
            // spinner 2 at position 0 and spinner 1 at position 3 returns marketLists[1].get(2);
            // any exception in the scan is caught and null is returned.
            for (int index = marketLevels.size() - 1; index >= userRank - 1; index--) {
                Spinner spinner = marketSpinners.get(index);
                int selectedPosition = spinner.getSelectedItemPosition();
                if(selectedPosition != 0) {
                    MarketDTO market = marketLists.get(index).get(selectedPosition - 1);
                    if (market != null && market.getId() != null) {
                        return market;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Inflates one label and spinner row; the spinner is stored in marketSpinners before the null
     * check so the slot is filled even when the level has no data.
     */
    private View createMarketRow(MarketLevelDTO marketLevel, int level) {
        View view = LayoutInflater.from(this).inflate(com.dalveno.seliconPlus.beacon2.R.layout.listitem_market_dropdown, null);

        TextView labelTextView = view.findViewById(com.dalveno.seliconPlus.beacon2.R.id.tv_market_level);
        Spinner dropDown = view.findViewById(com.dalveno.seliconPlus.beacon2.R.id.spinner_market);
        marketSpinners.set(level, dropDown);
        if (marketLevel == null) return view;

        labelTextView.setText(String.format("%s:", marketLevel.getName()));
        // marketLists at this level is usually still null here, so the spinner starts with just
        // the select prompt until onMarketsLoaded refills it.
        populateMarketSpinner(level);

        return view;
    }

    /**
     * Rebuilds the adapter from marketLists at this level, with the prompt at position 0 and a
     * null market also shown as the prompt; this runs again whenever that level's list is
     * reloaded.
     */
    private void populateMarketSpinner(int level) {
        List<MarketDTO> marketList = marketLists.get(level);
        Spinner spinner = marketSpinners.get(level);
        if(marketList == null) marketList = new ArrayList<>();
        List<String> list = new ArrayList<>();
        list.add(getResources().getString(com.dalveno.seliconPlus.beacon2.R.string.market_select));

        for(MarketDTO ml: marketList) {
            list.add(ml != null ? ml.getName() : getResources().getString(com.dalveno.seliconPlus.beacon2.R.string.market_select));
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d(TAG, "market level: " + level + " position:" + position);
                // Choosing the prompt resets this level and every deeper spinner to the prompt;
                // spinners not yet created are skipped.
                if (position == 0) {
                    for(int nextLevel = level; nextLevel < marketLevels.size(); nextLevel++) {
                        Spinner nextSpinner = marketSpinners.get(nextLevel);
                        if(nextSpinner != null) nextSpinner.setSelection(0);
                    }
                } else {
                   // Choosing a real market at the last level fetches nothing; otherwise it loads
                   // the next level's markets. Example: level 0, position 2 fetches level 1 with
                   // parent id marketLists[0].get(1).getId().
                   if(level + 1 < marketLevels.size()) {
                       fetchMarkets(level + 1, marketLevels.get(level + 1).getId(), marketLists.get(level).get(position - 1).getId());
                   }
                }
               // Any selection change drops the chosen distributor, since the distributor list is
               // opened for one market id.
               distributor = null;
                showDistributor();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void readUserRank() {
        // Each link in the chain is null-checked so a partial user keeps the default rank of -1.
        if (user != null && user.getUserRole() != null && user.getUserRole().getMarketLevel() != null && user.getUserRole().getMarketLevel().getRank() != null) {
            userRank = user.getUserRole().getMarketLevel().getRank();
        }
    }

    private void openDistributorList() {
        Intent intent = new Intent(this, DistributorListActivity.class);
        // SELECT_ONLY, TYPE and MARKET_ID are read by DistributorListActivity; its result comes
        // back with code 104.
        intent.putExtra("SELECT_ONLY", true);
        intent.putExtra("TYPE", "TYPE_CUSTOMER_CREATE");
        MarketDTO selectedMarket = getSelectedMarket();
        // Without a selected market the list is not opened and the market validation message is
        // shown.
        if(selectedMarket == null || selectedMarket.getId() == null) {
            showToastResource(com.dalveno.seliconPlus.beacon2.R.string.customer_validation_market);
            return;
        }
        intent.putExtra("MARKET_ID", selectedMarket.getId());
        startActivityForResult(intent, 104);
    }

    private void pickImage(int target) {
        // pictureTarget is set before launching so the 102 result knows which photo it is.
        pictureTarget = target;
        Intent i = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(i, 102);

    }

    private void captureImage(int target) {
        // Same target rule as pickImage; the camera result arrives with code 103.
        pictureTarget = target;
        dispatchCameraIntent();
    }

    /*Api calls*/
    private void submitCustomer() {

        // Runs only after validateInput passes, so distributor is non-null and the shop type
        // position is at least 1.
        customer.setCustomerName(shopNameEdit.getText().toString());
        customer.setOwnerName(ownerNameEdit.getText().toString());
        customer.setAddress(addressEdit.getText().toString());
        customer.setMobile(mobileEdit.getText().toString());
        // The spinner position indexes customerTypes directly because both have the null
        // placeholder at 0.
        customer.setCustomerType(customerTypes.get(shopTypeSpinner.getSelectedItemPosition()));

        MarketDTO selectedMarket = getSelectedMarket();
        CustomerMarketDTO customerMarket = new CustomerMarketDTO();
        customerMarket.setMarket(selectedMarket);
        // A customer is sent with exactly one market, the one from getSelectedMarket, and exactly
        // one distributor.
        customer.setCustomerMarketList(Collections.singletonList(customerMarket));

        List<CustomerDistributorDTO> customerDistributors = new ArrayList<>();
        CustomerDistributorDTO customerDistributor = new CustomerDistributorDTO();
        customerDistributor.setDistributor(distributor);
        customerDistributors.add(customerDistributor);
        customer.setCustomerDistributorList(customerDistributors);

        // Product lines and brands are copied from the chosen distributor; a null list on the
        // distributor leaves that customer list unset.
        if(distributor.getProductLineList() != null) {
            List<CustomerProductLineDTO> customerProductLineList = new ArrayList<>();
            for(ProductLineDTO pl: distributor.getProductLineList()) {
                CustomerProductLineDTO customerProductLine = new CustomerProductLineDTO();
                customerProductLine.setProductLine(pl);
                customerProductLineList.add(customerProductLine);
            }
            customer.setCustomerProductLineList(customerProductLineList);
        }

        if(distributor.getProductBrandList() != null) {
            List<CustomerProductBrandDTO> customerProductBrandList = new ArrayList<>();
            for(ProductBrandDTO pl: distributor.getProductBrandList()) {
                CustomerProductBrandDTO customerProductBrand = new CustomerProductBrandDTO();
                customerProductBrand.setProductBrand(pl);
                customerProductBrandList.add(customerProductBrand);
            }
            customer.setCustomerProductBrandList(customerProductBrandList);
        }

        // The latest fix from onLocationChanged, or 0.0 if none has arrived.
        customer.setLatitude(latitude);
        customer.setLongitude(longitude);

        Retrofit client = ApiClientFactory.createApiClient(this);
        Call<CustomerAddResponse> apiCall = client.create(CustomerApi.class)
                .add(customer);
        showProgress();
        // Asynchronous; on Android, Retrofit runs these callbacks on the main thread, so they may
        // touch views directly.
        apiCall.enqueue(new Callback<CustomerAddResponse>() {
            @Override
            public void onFailure(Call<CustomerAddResponse> call, Throwable t) {
                hideProgress();
                showMessageDialog(com.dalveno.seliconPlus.beacon2.R.string.dialog_title_error, t.getMessage());
            }

            @Override
            public void onResponse(Call<CustomerAddResponse> call, Response<CustomerAddResponse> response) {
                hideProgress();
                try {
                    // A 401 refreshes the token and shows a notice; the customer is not sent again
                    // from this callback.
                    if(response.code() == 401) {
                        TokenManager.refreshToken(CustomerRequestActivity.this.context);
                        showAlertDialog(com.dalveno.seliconPlus.beacon2.R.string.dialog_title_error, com.dalveno.seliconPlus.beacon2.R.string.common_refresh_token_updated);
                    } else {
                        CustomerAddResponse body = response.body();
                        // An error response without a body has its error JSON parsed with Jackson
                        // into the same type, so validateResponse in onCustomerAdded can report
                        // the server's message.
                        if(!response.isSuccessful() && body == null) {
                            String compactJson = response.errorBody().string();
                            ObjectMapper mapper = new ObjectMapper();
                            body = mapper.readValue(compactJson, CustomerAddResponse.class);
                        }
                        onCustomerAdded(body);
                    }
                } catch (Exception e) {
                    // Parse or read failures are only logged, and no dialog appears.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Empty criteria ask for the customer type list without filters; the result feeds
     * onCustomerTypesLoaded.
     */
    private void fetchCustomerTypes() {
        Retrofit client = ApiClientFactory.createApiClient(this);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        Call<CustomerTypeListResponse> apiCall = client.create(CustomerTypeApi.class)
                .list(criteria);
        showProgress();
        apiCall.enqueue(new Callback<CustomerTypeListResponse>() {
            @Override
            public void onFailure(Call<CustomerTypeListResponse> call, Throwable t) {
                hideProgress();
                showMessageDialog(com.dalveno.seliconPlus.beacon2.R.string.dialog_title_error, t.getMessage());
            }

            @Override
            public void onResponse(Call<CustomerTypeListResponse> call, Response<CustomerTypeListResponse> response) {
                hideProgress();
                try {
                    if(response.code() == 401) {
                        TokenManager.refreshToken(CustomerRequestActivity.this.context);
                        showAlertDialog(com.dalveno.seliconPlus.beacon2.R.string.dialog_title_error, com.dalveno.seliconPlus.beacon2.R.string.common_refresh_token_updated);
                    } else {
                        CustomerTypeListResponse body = response.body();
                        if(!response.isSuccessful() && body == null) {
                            String compactJson = response.errorBody().string();
                            ObjectMapper mapper = new ObjectMapper();
                            body = mapper.readValue(compactJson, CustomerTypeListResponse.class);
                        }
                        onCustomerTypesLoaded(body);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * level is where the result is stored; parentMarketId is null for the user's own level and the
     * chosen parent's id for deeper levels.
     */
    private void fetchMarkets(final int level, Long marketLevelId, Long parentMarketId) {
        Retrofit client = ApiClientFactory.getApiClient(this);
        MarketApi marketApi = client.create(MarketApi.class);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        // Only active markets of the given level, and under the given parent when one is set.
        criteria.setActive(true);
        criteria.setMarketLevelId(marketLevelId);
        criteria.setParentMarketId(parentMarketId);
        Call<MarketListResponse> apiCall = marketApi.list(criteria);
        showProgress();
        apiCall.enqueue(new Callback<MarketListResponse>() {
            @Override
            public void onFailure(Call<MarketListResponse> call, Throwable t) {
                hideProgress();
                showMessageDialog(com.dalveno.seliconPlus.beacon2.R.string.dialog_title_error, t.getMessage());
            }

            @Override
            public void onResponse(Call<MarketListResponse> call, Response<MarketListResponse> response) {
                hideProgress();
                try {
                    if(response.code() == 401) {
                        TokenManager.refreshToken(CustomerRequestActivity.this.context);
                        showAlertDialog(com.dalveno.seliconPlus.beacon2.R.string.dialog_title_error, com.dalveno.seliconPlus.beacon2.R.string.common_refresh_token_updated);
                    } else {
                        MarketListResponse body = response.body();
                        if(!response.isSuccessful() && body == null) {
                            String compactJson = response.errorBody().string();
                            ObjectMapper mapper = new ObjectMapper();
                            body = mapper.readValue(compactJson, MarketListResponse.class);
                        }
                        // The level captured by this call is passed along, so results from several
                        // fetches each land in their own level.
                        onMarketsLoaded(body, level);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /*Response handlers*/

    private void onErrorDialogOk(DialogInterface dialog, int which) {
        finish();
    }

    private void onCustomerAdded(CustomerAddResponse response) {
        try {
            // validateResponse throws when the response reports failure; its message is shown in
            // an error dialog, and the screen stays open so the user can retry.
            this.validateResponse(response);
            showMessageDialogWithListener(com.dalveno.seliconPlus.beacon2.R.string.dialog_title_success,
                    getResources().getString(com.dalveno.seliconPlus.beacon2.R.string.customer_add_success),
                    (dialog, which) -> onErrorDialogOk(dialog, which));
        } catch (Exception e) {
            showMessageDialog(com.dalveno.seliconPlus.beacon2.R.string.dialog_title_error, e.getMessage());
        }
    }

    /**
     * A null data block or null content throws MissingDataException labelled with what was
     * missing, and that message is shown in an error dialog.
     */
    private void onCustomerTypesLoaded(CustomerTypeListResponse response) {
        try {
            this.validateResponse(response);
            CustomerTypeListResponseData data = response.getData();
            if (data == null) {
                throw new MissingDataException("Data");
            }
            List<CustomerTypeDTO> list = data.getContent();
            if (list == null) {
                throw new MissingDataException("Customer Type List");
            }
            // The server list replaces any earlier list, and populateCustomerTypes then inserts
            // the placeholder at index 0.
            customerTypes = list;
            populateCustomerTypes();
        } catch (Exception e) {
            showMessageDialog(com.dalveno.seliconPlus.beacon2.R.string.dialog_title_error, e.getMessage());
        }
    }

    private void onMarketsLoaded(MarketListResponse response, int level) {
        try {
            this.validateResponse(response);
            MarketListResponseData data = response.getData();
            if (data == null) {
                throw new MissingDataException("Data");
            }
            List<MarketDTO> list = data.getContent();
            if (list == null) {
                throw new MissingDataException("Market List");
            }
            // Only this level's list is replaced; deeper levels keep their earlier lists until
            // their own fetch returns.
            marketLists.set(level, list);
            populateMarketSpinner(level);

        } catch (Exception e) {
            showMessageDialog(com.dalveno.seliconPlus.beacon2.R.string.dialog_title_error, e.getMessage());
        }
    }

    /*Populate*/

    private void populateCustomerTypes() {
        // Called once from loadData with a null list and again after the server list arrives; each
        // call inserts a null at index 0, so the list must allow add.
        if(customerTypes == null) {
            customerTypes = new ArrayList<>();
        }
        // Example: [Retail, Wholesale] becomes [null, Retail, Wholesale]; the spinner shows the
        // prompt, Retail, Wholesale, and position 2 maps to Wholesale.
        customerTypes.add(0, null);
        List<String> list = new ArrayList<>();
        for(CustomerTypeDTO ct: customerTypes) {
            list.add(ct != null ? ct.getCustomerTypeName() : getResources().getString(com.dalveno.seliconPlus.beacon2.R.string.customer_type_select));
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        shopTypeSpinner.setAdapter(adapter);
    }

    /*Try methods*/

    private void trySubmit() {
        // Nothing is sent unless every check passes; a failed check has already shown its own
        // message.
        if(validateInput()) {
            submitCustomer();
        }
    }
}

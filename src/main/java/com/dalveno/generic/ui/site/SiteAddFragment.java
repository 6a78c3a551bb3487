/*
 * Collects a new site's details in a form, validates them and sends them to be created, then
 * caches the created site locally. The spinners, the market child fragment, the product-line
 * dialog and the image helper all write into a SiteEditViewModel. submitSite later reads every
 * field back out of that view model into a SiteDTO. Location updates start once the API client
 * connects and keep overwriting the view model's latitude and longitude. Task results come back
 * through onResult: a create result triggers a details load by the new id, and that load's result
 * is saved to SiteCache.
 */
package com.dalveno.generic.ui.site;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.beacon.ImageCaptureHelper;
import app.beacon.ImageResultCallback;

import app.util.CommonUtils;
import app.util.UiHelper;

import app.repository.SiteCache;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.ProductLineDTO;
import com.dalveno.generic.dto.SiteDTO;
import com.dalveno.generic.dto.SiteMarketDTO;
import com.dalveno.generic.dto.SiteProductLineDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.market.MarketLevelFragment;
import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.site.SiteCreateTask;
import app.site.SiteDetailsTask;

import app.mapper.MarketMapper;
import app.mapper.ProductLineMapper;
import app.mapper.SiteOwnerTypeMapper;
import app.mapper.SiteTypeMapper;

import app.model.ImageRecord;
import app.model.KeyedRecord;

import app.model2.RuleEntryRecord;
import app.model2.RuleRefRecord;

import app.databinding.SiteAddFragmentBinding;

import app.sitelist.SiteEditViewModel;

import multiselect.MultiSelectDialogFragment;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as the result callback for both the create task and the details task. It is also the
 * connection listener for the Google API client built in setupLocationClient.
 */
public class SiteAddFragment extends Fragment implements ResultCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Set in onAttach, which runs before onCreate, so guid generation and all later setup can use
     * it.
     */
    private Context context;
    private SiteAddFragmentBinding binding;
    private ImageCaptureHelper imagePicker;
    private SiteEditViewModel viewModel;
    /**
     * Created once per fragment instance in onCreate, so every submission from this screen carries
     * the same guid.
     */
    private String guid;

    private GoogleApiClient googleApiClient;
    private LocationRequest locationRequest;
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Both stay null until onConnected finds a location permission, which is why onDestroy checks
     * the client before removing updates.
     */
    private LocationCallback locationCallback;

    /**
     * Rebuilds the owner-type spinner each time the view model emits a list. Spinner positions
     * match source one to one, so position 0 maps to the null placeholder, and picking it sets the
     * owner type to null.
     */
    private void setupOwnerTypeSpinner(List<RuleRefRecord> list) {
        if (list == null) list = new ArrayList<>();
        // a leading null entry stands for "please select"
        if (list.isEmpty() || list.get(0) != null) list.add(0, null);
        final List<RuleRefRecord> source = list;
        List<String> names = new ArrayList<>();
        for (RuleRefRecord record : source) {
            if (record == null) names.add(getResources().getString(R.string.common_please_select));
            else names.add(UiHelper.nonEmptyOrDummy(context, record.getLabel()));
        }
        ArrayAdapter<String> productAdapter = new ArrayAdapter<>(
                context, android.R.layout.simple_spinner_dropdown_item, names);
        binding.firstLabel.spinner.setAdapter(productAdapter);
        // A size of 2 means one real option after the placeholder, and that option is preselected.
        // For example, [A] becomes [null, A] and index 1 selects A; any other size starts on the
        // placeholder.
        int position = source.size() == 2 ? 1 : 0;
        binding.firstLabel.spinner.setSelection(position);
        binding.firstLabel.spinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                        RuleRefRecord record = source.get(position);
                        viewModel.setOwnerType(record);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                }
        );
    }

    /**
     * Same scheme as the owner-type spinner, applied to site types and viewModel.setSiteType.
     */
    private void setupSiteTypeSpinner(List<RuleEntryRecord> list) {
        if (list == null) list = new ArrayList<>();
        // a leading null entry stands for "please select"
        if (list.isEmpty() || list.get(0) != null) list.add(0, null);
        final List<RuleEntryRecord> source = list;
        List<String> names = new ArrayList<>();
        for (RuleEntryRecord record : source) {
            if (record == null) names.add(getResources().getString(R.string.common_please_select));
            else names.add(UiHelper.nonEmptyOrDummy(context, record.getLabel()));
        }
        ArrayAdapter<String> productAdapter = new ArrayAdapter<>(
                context, android.R.layout.simple_spinner_dropdown_item, names);
        binding.secondLabel.spinner.setAdapter(productAdapter);
        int position = source.size() == 2 ? 1 : 0;
        binding.secondLabel.spinner.setSelection(position);
        binding.secondLabel.spinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                        RuleEntryRecord record = source.get(position);
                        viewModel.setSiteType(record);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                }
        );
    }

    /**
     * Sets phone keyboards for the fourth and seventh fields and an email keyboard for the sixth.
     * The market fragment is also mounted here, so another call would replace it with a fresh
     * instance.
     */
    private void setupInputTypes() {
        binding.fourth.inputField.setInputType(InputType.TYPE_CLASS_PHONE);
        binding.seventh.inputField.setInputType(InputType.TYPE_CLASS_PHONE);
        binding.sixth.inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        setupMarketFragment();
    }

    /**
     * Reads every field back out of the view model, so it relies on validateInput having passed.
     * Text values go through CommonUtils.formatString and picked records through their mappers.
     */
    private void submitSite() {
        SiteDTO siteDTO = new SiteDTO();
        siteDTO.setGuid(guid);
        siteDTO.setName(CommonUtils.formatString(this.viewModel.getName().get()));
        siteDTO.setCode(CommonUtils.formatString(this.viewModel.getCode().get()));
        siteDTO.setAddress(CommonUtils.formatString(this.viewModel.getAddress().get()));
        siteDTO.setMobile(CommonUtils.formatString(this.viewModel.getPhone().get()));
        siteDTO.setSiteType(SiteTypeMapper.toDto(this.viewModel.getSiteType().getValue()));
        siteDTO.setOwnerType(SiteOwnerTypeMapper.toDto(this.viewModel.getOwnerType().getValue()));
        siteDTO.setOwnerName(CommonUtils.formatString(this.viewModel.getOwnerName().get()));
        siteDTO.setOwnerMobile(CommonUtils.formatString(this.viewModel.getOwnerMobile().get()));
        siteDTO.setOwnerEmail(CommonUtils.formatString(this.viewModel.getOwnerEmail().get()));
        siteDTO.setLatitude(viewModel.getLatitude());
        siteDTO.setLongitude(viewModel.getLongitude());
        SiteMarketDTO market = new SiteMarketDTO();
        market.setMarket(MarketMapper.toDto(viewModel.getMarket().getValue()));
        // The market is sent as a one-element list.
        siteDTO.setSiteMarketList(Collections.singletonList(market));
        // Product lines are sent by id only, and null entries are skipped. When the selection is
        // null or empty, the DTO's list is left unset rather than set to an empty list.
        List<KeyedRecord> productLines = viewModel.getProductLines().getValue();
        if (CommonUtils.isNotEmpty(productLines)) {
            List<SiteProductLineDTO> siteProductList = new ArrayList<>();
            for (KeyedRecord productLine : productLines) {
                if (productLine == null) continue;
                SiteProductLineDTO siteProductLine = new SiteProductLineDTO();
                ProductLineDTO line = new ProductLineDTO();
                line.setId(productLine.getKey());
                siteProductLine.setProductLine(line);
                siteProductList.add(siteProductLine);
            }
            siteDTO.setSiteProductLineList(siteProductList);
        }
        // Only the image title, taken from onDataReady's data argument, goes into the DTO; the
        // bitmap does not.
        if (viewModel.getImage() != null)
            siteDTO.setImage(viewModel.getImage().getTitle());
        // The outcome returns through onResult under SiteCreateTask.requestCode.
        SiteCreateTask task = new SiteCreateTask(context, this);
        task.create(siteDTO);
    }

    /**
     * Fetches the newly created site by id. The result arrives in onResult under
     * SiteDetailsTask.requestCode.
     */
    private void loadSite(Long id) {
        SiteDetailsTask task = new SiteDetailsTask(context, this);
        task.load(id);
    }

    /**
     * show commits the transaction asynchronously, so the listener set right after it is in place
     * before the dialog can report a choice.
     */
    private void showProductLineDialog(String tag, final boolean singleSelection, List<KeyedRecord> records, List<KeyedRecord> selectedRecords, MultiSelectDialogFragment.OnSelectionListener listener) {
        // Create the fragment and show it as a dialog.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        MultiSelectDialogFragment multiSelectDialogFragment =
                MultiSelectDialogFragment.newInstanceWithSingleChoice(records, selectedRecords, singleSelection);
        multiSelectDialogFragment.show(ft, tag);
        multiSelectDialogFragment.setListener(listener);
    }

    /**
     * Offers the user's product lines with the current selection already ticked, in multi-select
     * mode. The choice goes to the view model, whose LiveData then redraws the list through
     * showProductLines.
     */
    private void openProductLinePicker() {
        List<KeyedRecord> records = ProductLineMapper.toKeyedRecords(viewModel.getUserProductLines());
        List<KeyedRecord> selectedProducts = viewModel.getProductLines().getValue();
        showProductLineDialog("product_line", false, records, selectedProducts,
                (selected, position) -> onProductLinesSelected(selected, position));
    }

    /**
     * Observers are tied to the view lifecycle, so they stop when the view is destroyed and are
     * added afresh when it is recreated.
     */
    private void observeViewModel() {
        observeSiteTypes(viewModel.getSiteTypes());
        observeOwnerTypes(viewModel.getOwnerTypes());
        observeProductLines(viewModel.getProductLines());
    }

    private void observeProductLines(LiveData<List<KeyedRecord>> data) {
        data.observe(getViewLifecycleOwner(),
                productLines -> showProductLines(productLines));
    }

    private void observeOwnerTypes(LiveData<List<RuleRefRecord>> data) {
        data.observe(getViewLifecycleOwner(), list -> setupOwnerTypeSpinner(list));
    }

    private void observeSiteTypes(LiveData<List<RuleEntryRecord>> data) {
        data.observe(getViewLifecycleOwner(), list -> setupSiteTypeSpinner(list));
    }

    /**
     * Checks fields in a fixed order and toasts only the first one that is missing. The code is
     * required only when isFalse reports auto-generation as off, and the image must have a
     * non-empty title. Returns true only when every check passes.
     */
    private boolean validateInput() {
        int messageId;
        if (CommonUtils.isNullOrEmpty(this.viewModel.getName().get())) {
            messageId = R.string.name_select_warning;
        } else if (CommonUtils.isFalse(this.viewModel.isAutoGenerateCode()) && CommonUtils.isNullOrEmpty(this.viewModel.getCode().get())) {
            messageId = R.string.code_select_warning;
        } else if (CommonUtils.isNullOrEmpty(this.viewModel.getAddress().get())) {
            messageId = R.string.address_select_warning;
        } else if (CommonUtils.isNullOrEmpty(this.viewModel.getPhone().get())) {
            messageId = R.string.mobile_select_warning;
        } else if (viewModel.getSiteType().getValue() == null) {
            messageId = R.string.validation_site_type;
        } else if (this.viewModel.getOwnerType().getValue() == null) {
            messageId = R.string.validation_site_owner_type;
        } else if (CommonUtils.isNullOrEmpty(this.viewModel.getOwnerName().get())) {
            messageId = R.string.owner_name_select_warning;
        } else if (CommonUtils.isNullOrEmpty(this.viewModel.getOwnerMobile().get())) {
            messageId = R.string.owner_mobile_select_warning;
        } else if (CommonUtils.isNullOrEmpty(this.viewModel.getOwnerEmail().get())) {
            messageId = R.string.owner_email_select_warning;
        } else if (viewModel.getMarket().getValue() == null) {
            messageId = R.string.market_select_warning;
        } else if (viewModel.getImage() == null
                || CommonUtils.isNullOrEmpty(viewModel.getImage().getTitle())) {
            messageId = R.string.image_validation;
        } else return true;

        UiHelper.showToastRes(context, messageId);
        return false;
    }

    /**
     * ImageCaptureHelper calls onDataReady after a forwarded camera or gallery result. The bitmap
     * is read from the helper, not from the callback arguments.
     */
    private ImageResultCallback imageListener = new ImageResultCallback() {

        @Override
        public void onImageReady(Bitmap bitmap) {

        }

        @Override
        public void onDataReady(String data, String key, String path) {
            // A missing helper or bitmap leaves the previous image in place. Any exception is
            // printed and swallowed, so a failed image load does not end the form.
            try {
                if (imagePicker == null) return;
                Bitmap bitmap = imagePicker.getBitmap();
                if (bitmap == null) return;
                ImageRecord photoRecord = new ImageRecord();
                photoRecord.setImage(bitmap);
                // This title is what validateInput requires and what submitSite sends.
                photoRecord.setTitle(data);
                viewModel.setImage(photoRecord);
                binding.third.imageView.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    private void openGallery() {
        imagePicker.openGallery();
    }

    private void openCamera() {
        imagePicker.openCamera();
    }

    /**
     * Sends nothing when a check fails; the failing check has already shown its toast.
     */
    private void trySubmit() {
        if (validateInput()) submitSite();
    }

    private void setClickListeners() {
        binding.ninth.button.setOnClickListener(view -> onProductLineClick(view));
        binding.third.galleryButton.setOnClickListener(view -> onGalleryClick(view));
        binding.third.cameraButton.setOnClickListener(view -> onCameraClick(view));
        binding.button.setOnClickListener(view -> onSubmitClick(view));
    }

    /**
     * Asks for high-accuracy updates every 10000 ms, and no faster than every 10000 ms. Updates
     * only begin once connect() succeeds and onConnected runs.
     */
    private void setupLocationClient() {
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(10000);
        if (context != null) {
            googleApiClient = new GoogleApiClient.Builder(context).addApi(LocationServices.API)
                    .addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
        }
        if (googleApiClient != null) googleApiClient.connect();
    }

    private void setupImagePicker() {
        // The fragment is handed to the helper, and onActivityResult forwards the camera and
        // gallery results back to it.
        imagePicker = new ImageCaptureHelper(context, this, imageListener);
    }

    private void onProductLineClick(View view) {
        openProductLinePicker();
    }

    private void onGalleryClick(View view) {
        openGallery();
    }

    private void onCameraClick(View view) {
        openCamera();
    }

    private void onSubmitClick(View view) {
        trySubmit();
    }

    /**
     * The position from the dialog is ignored; the whole selected list replaces the previous one.
     */
    private void onProductLinesSelected(List<KeyedRecord> records, int position) {
        viewModel.setProductLines(records);
    }

    /**
     * replace keeps a single market fragment in the container. Its listener writes the chosen
     * market straight into the view model, where validateInput requires it.
     */
    private void setupMarketFragment() {
        MarketLevelFragment fragment = MarketLevelFragment.newInstance();
        fragment.setListener(values -> viewModel.setMarket(values));
        FragmentTransaction fragmentManager = getChildFragmentManager().beginTransaction();
        fragmentManager.replace(R.id.market_fragment_container, fragment);
        fragmentManager.commit();
    }

    /**
     * Clears the container first, so each emission redraws the list instead of appending to it.
     * Null entries are skipped, and a null or empty list leaves the container empty.
     */
    private void showProductLines(List<KeyedRecord> productLines) {
        binding.ninth.container.removeAllViews();
        if (CommonUtils.isNotEmpty(productLines)) {
            for (KeyedRecord productLine : productLines) {
                if (productLine == null) continue;
                TextView textView = new TextView(context);
                textView.setText(productLine.getName());
                binding.ninth.container.addView(textView);
            }
        }
    }

    /**
     * A created site triggers a details load by its new id plus a success dialog. The loaded
     * details are then saved to the local SiteCache.
     */
    @Override
    public void onResult(Result result) {
        if (result == null) return;
        if (CommonUtils.equalsInteger(result.getRequestCode(), SiteCreateTask.requestCode)) {
            try {
                // Throwing on EmptyResult jumps to the catch, so an empty create result causes
                // neither the details load nor the success dialog.
                if (result.getData() instanceof EmptyResult) throw new Exception();
                // When the data is not a Long, null is passed on as the id.
                Long siteId = (result.getData() instanceof Long) ? (Long) result.getData() : null;
                loadSite(siteId);
                UiHelper.showDialogHideView(context, binding.getRoot(), R.string.dialog_title_success, R.string.submit_successful);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), SiteDetailsTask.requestCode)) {
            try {
                if (result.getData() instanceof EmptyResult) throw new Exception();
                if (result.getData() instanceof SiteDTO) {
                    SiteDTO siteDTO = (SiteDTO) result.getData();
                    // Results whose data is neither EmptyResult nor SiteDTO are ignored.
                    SiteCache repository = SiteCache.forDatabase(((DalveNoApplication) requireActivity().getApplication()).getDatabase());
                    repository.saveSite(siteDTO);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The view model is created before any setup that registers callbacks reading it.
     * observeViewModel runs last, so spinners and product lines are drawn only once everything
     * else is wired.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(SiteEditViewModel.class);
        binding.setViewModel(viewModel);
        setupImagePicker();
        setupLocationClient();
        setClickListeners();
        setupInputTypes();
        observeViewModel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only on RESULT_OK, and a gallery result only with a non-null
        // Intent.
        if (requestCode == ImageCaptureHelper.REQUEST_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                if (imagePicker != null) imagePicker.onCameraResult();
            }
        } else if (requestCode == ImageCaptureHelper.REQUEST_GALLERY) {
            if (resultCode == Activity.RESULT_OK) {
                if (imagePicker != null && data != null) imagePicker.onGalleryResult(data);
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Either fine or coarse permission is enough. With neither, no location client is created
        // and the view model's coordinates are not set from here.
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    if (locationResult == null) return;
                    // Each usable location in a batch is applied in turn, so the last one with
                    // both coordinates non-zero wins. For example, a batch of (0, 0) then (12.5,
                    // 77.6) sets 12.5 and 77.6. A fix with only one coordinate at exactly zero is
                    // dropped as well.
                    for (Location location : locationResult.getLocations()) {
                        if (location == null) continue;
                        double latitude = location.getLatitude();
                        double longitude = location.getLongitude();
                        if (CommonUtils.notEqualsDouble(latitude, 0d)
                                && CommonUtils.notEqualsDouble(longitude, 0d)) {
                            viewModel.setLatitude(latitude);
                            viewModel.setLongitude(longitude);
                        }
                    }
                }
            };
            fusedLocationClient.requestLocationUpdates(locationRequest,
                    locationCallback,
                    null /* Looper */);
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on context already being set by onAttach.
        guid = CommonUtils.generateUniqueId(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.site_add_fragment, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops location updates and disconnects the client, so callbacks no longer reach the view
        // model once the fragment is destroyed.
        if (fusedLocationClient != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
        if (googleApiClient != null && googleApiClient.isConnected()) googleApiClient.disconnect();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host must be HomeActivity or this cast fails; the form keeps the bottom navigation
        // hidden while it is shown.
        HomeActivity homeActivity = (HomeActivity) requireActivity();
        homeActivity.hideBottomNav();
    }
}

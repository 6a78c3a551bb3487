/*
 * Runs a form screen that adds a prescription, edits an existing one, or resumes a locally stored
 * draft, chosen by the TYPE argument that onActivityCreated reads once. Form state lives in
 * PrescriptionManageViewModel. LiveData observers redraw the spinners, product lists and image
 * preview, and user choices go back through the view model setters. Submitting validates the
 * input, may upload the image first to get a temporary upload id, then sends the DTO through
 * AddPrescriptionTask or SavePrescriptionTask, whose results arrive in onResult. Location comes
 * from fused location updates requested after the Google API client connects. An explicit save or
 * a failed add stores the form as a MeetingRecord draft through LocalRecordRepository.
 */
package com.dalveno.generic.ui.prescription;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.beacon.ImageCaptureHelper;
import app.beacon.ImageCompressor;
import app.beacon.ImageResultCallback;
import app.beacon.ImageViewerIntents;
import app.beacon.PrescriptionMapper;

import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.UiHelper;

import app.repository.LocalRecordRepository;

import app.mapper.ChamberMapper;
import app.mapper.DepartmentMapper;
import app.mapper.InstituteMapper;
import app.mapper.PrescriptionTypeMapper;

import app.databinding.FormBinding;

import app.doctor.StatusViewModel;

import app.domain.SeenFromItem;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.prescription.PrescriptionManageViewModel;
import app.prescription.SharedPrescriptionViewModel;

import app.order.ui.QuantityDialogFragment;

import app.log.Logger;

import androidx.core.content.ContextCompat;

import app.model2.BookingRecord;
import app.model2.DoctorRowRecord;
import app.model2.MeetingRecord;
import app.model2.ProductRecord;
import app.model2.ShipmentRecord;
import app.model2.SyncSettings;
import app.model2.TagRecord;

import app.model3.NamedId;
import app.model3.ReportFilter;

import prescription.AddPrescriptionTask;
import prescription.SavePrescriptionTask;

import upload.ImageUploadTask;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.ChamberDTO;
import com.dalveno.generic.dto.CompetitorProductDTO;
import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.dto.InstituteDTO;
import com.dalveno.generic.dto.PrescriptionDTO;
import com.dalveno.generic.dto.PrescriptionDetailDTO;
import com.dalveno.generic.dto.PrescriptionTypeDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.doctor.DoctorDialogFragment;
import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as the ResultCallback for both prescription tasks and as the connection listener of its own
 * GoogleApiClient. It needs a HomeActivity host, because onResume and the title update cast
 * requireActivity() to that class.
 */
public class PrescriptionManageFragment extends Fragment implements ResultCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Set in onAttach and used for dialogs, toasts, adapters, tasks and the image helper, so the
     * fragment must be attached before any of these run.
     */
    private Context context;
    private FormBinding binding;
    /**
     * Scoped to this fragment, so form state outlives a recreated view while the fragment instance
     * lives. sharedViewModel is scoped to the host activity and is only used to raise the
     * refreshing flag after a successful edit.
     */
    private PrescriptionManageViewModel viewModel;
    private SharedPrescriptionViewModel sharedViewModel;
    /**
     * Replaced on every capture, pick and image load. onActivityResult forwards camera and gallery
     * results to whatever instance is stored here at that moment.
     */
    private ImageCaptureHelper imagePicker;

    /**
     * Assigned only in onConnected, and only when a location permission is granted. Otherwise it
     * stays null, which the null checks in onDestroy and startLocationUpdates allow for.
     */
    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;
    private GoogleApiClient googleApiClient;
    /**
     * Built in startLocationUpdates before the client connects and read in onConnected, so it must
     * be set before any connection completes.
     */
    private LocationRequest locationRequest;

    /**
     * Held by the fragment instance, not the view, so the arguments are applied only once even
     * when onActivityCreated runs again for a recreated view.
     */
    private boolean initialized = false;

    // set when a new image has to be uploaded before submitting
    boolean imageRequired = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The binding created in onCreateView must already exist here because setViewModel is
        // called on it at once; onCreateView runs before onActivityCreated in the fragment
        // lifecycle.
        viewModel = new ViewModelProvider(this).get(PrescriptionManageViewModel.class);
        binding.setViewModel(viewModel);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(SharedPrescriptionViewModel.class);
        if (!initialized) {
            Long doctorId = null;
            Bundle arguments = getArguments();
            if (arguments != null) {
                // TYPE 1 opens the form for a given doctor, 3 resumes a draft MeetingRecord and 4
                // edits a PrescriptionDTO. Any other value, including the default 0, starts an
                // empty add form.
                int type = arguments.getInt("TYPE", 0);
                viewModel.setType(type);
                if (type == 1) {
                    // A missing DOCTOR_ID yields -1, which goes to setDoctorId unchanged, because
                    // only null skips the call below.
                    doctorId = arguments.getLong("DOCTOR_ID", -1L);
                } else if (type == 3) {
                    MeetingRecord meeting = (MeetingRecord) arguments.getSerializable("PRESCRIPTION_KEY");
                    restoreDraft(meeting);
                } else if (type == 4) {
                    PrescriptionDTO prescription = (PrescriptionDTO) arguments.getSerializable("PRESCRIPTION_KEY");
                    populateFromDto(prescription);
                }
            }
            // Types 3 and 4 have already set the doctor of the draft or the prescription.
            if (doctorId != null) {
                viewModel.setDoctorId(doctorId);
            }
            initialized = true;
        }
        // These calls run every time, not just on the first call, because each new view has its
        // own binding and view lifecycle owner, and both need listeners and observers again.
        startLocationUpdates();
        setClickListeners();
        observeViewModel();
        initToolbar();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated before onActivityCreated, which then binds the view model to it.
        binding = DataBindingUtil.inflate(inflater, R.layout.prescription_manage_fragment, container, false);
        // Lets data-bound layout expressions observe LiveData with this fragment as lifecycle
        // owner.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the update stream before disconnecting, so the location callback, which reads
        // viewModel, no longer fires once the fragment is destroyed.
        if (fusedLocationClient != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
        if (googleApiClient != null && googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast throws ClassCastException if the host activity is not a HomeActivity.
        HomeActivity homeActivity = (HomeActivity) requireActivity();
        homeActivity.hideBottomNav();
    }


    private void startLocationUpdates() {
        // When the view model reports location as disabled, no client is built. Latitude and
        // longitude then keep whatever values were loaded, and isValidInput can still reject them.
        if (CommonUtils.isFalse(viewModel.getLocationEnabled())) {
            return;
        }
        // Uses high accuracy with both the interval and the fastest interval at 10 * 1000 ms, so
        // updates arrive at most about every 10 seconds.
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10 * 1000);
        locationRequest.setFastestInterval(10 * 1000);

        // Removes the updates and the client left by an earlier call, so a second run after view
        // recreation does not leave two clients or two callbacks active.
        if (fusedLocationClient != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        if (context != null) {
            // This fragment receives onConnected and onConnectionFailed. Location updates are
            // requested only once onConnected runs.
            googleApiClient = new GoogleApiClient.Builder(context)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }
        if (googleApiClient != null) {
            googleApiClient.connect();
        }
    }

    private void initToolbar() {
        updateActionBarTitle();
    }

    /**
     * Type 4 is the edit flow. Every other type, drafts included, shows the add title, and both
     * branches cast the host to HomeActivity.
     */
    private void updateActionBarTitle() {
        HomeActivity homeActivity;
        int titleId;
        if (viewModel.getType() == 4) {
            homeActivity = (HomeActivity) requireActivity();
            titleId = R.string.navigation_prescription_edit;
        } else {
            homeActivity = (HomeActivity) requireActivity();
            titleId = R.string.navigation_prescription_add;
        }
        homeActivity.setTitleResource(titleId);
    }

    /**
     * Clearing both name and path makes isValidInput treat the image as missing when one is
     * required. The preview then falls back to the placeholder drawable.
     */
    private void clearImage() {
        viewModel.setImageName(null);
        viewModel.setImagePath(null);
        binding.ivImage.setImageResource(R.drawable.baseline_image_24);
    }

    /**
     * At API level R and above, the picker opens only with all-files access. Without it, the
     * system settings page for this package opens under request code 1286, and onActivityResult
     * checks again when the user returns. Lower API levels launch the picker directly.
     */
    private void checkStoragePermission() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse(String.format("package:%s", context.getApplicationContext().getPackageName())));
                startActivityForResult(intent, 1286);
            } else {
                launchImagePicker();
            }
        } else {
            launchImagePicker();
        }
    }

    /**
     * The fresh helper receives imageCallback, so its results update this form. Storing it in
     * imagePicker lets onActivityResult route the camera result back to the same instance.
     */
    private void launchImageCapture() {
        imagePicker = new ImageCaptureHelper(context, this, imageCallback);
        imagePicker.captureImage();
    }

    private void launchImagePicker() {
        imagePicker = new ImageCaptureHelper(context, this, imageCallback);
        imagePicker.pickImage();
    }

    /**
     * Returns early when the LiveData is missing or the path is blank, so tapping the placeholder
     * image does nothing.
     */
    private void viewImage() {
        if (viewModel.getImagePath() == null) return;
        String photo = viewModel.getImagePath().getValue();
        if (!CommonUtils.isNotBlank(photo)) return;

        ImageViewerIntents.openImageFile(context, photo);
    }

    /**
     * An item with a server id is kept but flagged with setActive(true). buildPrescriptionDto
     * sends that flag as the detail's deleted value, and showProducts hides flagged items. An item
     * without an id was never submitted, so it is dropped from the list by position. The list is
     * edited in place, so showProducts is called directly to redraw it.
     */
    private void removeProduct(ReportFilter item, int position, DialogInterface dialog, int which) {
        if (item.getId() != null) {
            item.setActive(true);
        } else {
            // position is the index in the full list, including hidden and null entries, as
            // counted in showProducts. E.g. with [A (id 5, flagged), B (no id)], a long press on B
            // passes position 1 and removes B.
            viewModel.getSelectedProducts().getValue().remove(position);
        }
        showProducts(viewModel.getSelectedProducts().getValue());
    }

    /**
     * Any exception while building the dialog, such as an item without getPeriod(), is printed and
     * the item stays in the list.
     */
    private void confirmRemoveProduct(int position, ReportFilter item) {
        try {
            UiHelper.showDeleteWarning(context, item.getPeriod().getDescription(), (dialog, which) -> removeProduct(item, position, dialog, which));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * deleteTempImage removes the image file where its rules allow it, and it always removes the
     * local draft row for this localId. The success dialog follows.
     */
    private void discardPrescription() {
        deleteTempImage();
        UiHelper.showDialogHideView(context, binding.getRoot(), R.string.dialog_title_success, R.string.prescription_discard_successful);
    }

    /**
     * When the input is invalid, isValidInput has already shown its toast, so nothing else happens
     * here.
     */
    private void validateAndSubmit() {
        if (!isValidInput()) {
            return;
        }
        uploadImageAndSubmit();
    }

    /**
     * Stores the form only as a local draft, with no upload and no network call; the image stays
     * in the draft as a local path.
     */
    private void savePrescription() {
        savePrescriptionToDb();
        UiHelper.showDialogHideView(context, binding.getRoot(), R.string.dialog_title_success, R.string.prescription_save_successful);
    }

    /**
     * Deletes the image file only if it came from the camera or the view model enables deleting
     * gallery images; otherwise a picked file stays on disk. The local draft row is removed in
     * every case, even when no file was deleted.
     */
    private void deleteTempImage() {
        Boolean clicked = viewModel.getImageCaptured().getValue();
        boolean deleteImage = CommonUtils.isTrue(clicked) || viewModel.isGalleryDeleteEnabled();
        if (deleteImage) {
            String fullPath = viewModel.getImagePath().getValue();
            if (CommonUtils.isNotBlank(fullPath)) {
                File file = null;
                try {
                    file = new File(fullPath);
                    // File.delete returns false rather than throwing when the file is absent, so
                    // the gallery rescan runs only after an actual deletion.
                    boolean deleted = file.delete();
                    Logger.log("File deleted (" + deleted + "):" + fullPath);
                    if (deleted) {
                        deleteFromGallery(file, fullPath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reaches the repository through the application's database; getLocalId() identifies which
        // draft row to delete.
        LocalRecordRepository repository = LocalRecordRepository.getInstance(((DalveNoApplication) requireActivity().getApplication()).getDatabase());
        repository.deleteRecord(viewModel.getLocalId());
    }

    /**
     * Asks the media scanner to rescan the deleted path, both by a direct scan and by the
     * scan-file broadcast, so gallery listings can drop the entry. The listener only logs, and any
     * failure is ignored because the file is already gone.
     */
    private void deleteFromGallery(File file, String fullPath) {
        try {
            MediaScannerConnection.scanFile(context, new String[]{fullPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    Logger.log("Scanned path: %s", path);
                    Logger.log("Scanned uri: %s", uri);
                }
            });
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            requireActivity().sendBroadcast(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Sends an edit of an existing prescription. The result returns to onResult under
     * SavePrescriptionTask.requestTag.
     */
    private void updatePrescription() {
        // The DTO carries the view model id that populateFromDto set, so the save targets the
        // existing prescription.
        PrescriptionDTO prescription = buildPrescriptionDto();
        SavePrescriptionTask savePrescriptionTask = new SavePrescriptionTask(context, this);
        savePrescriptionTask.savePrescription(prescription);
    }

    /**
     * Runs the checks in a fixed order; the first one that fails shows its toast and returns
     * false, so the user sees one problem at a time. E.g. when a doctor is required and both the
     * doctor and the location are missing, only the doctor warning appears.
     */
    private boolean isValidInput() {
        if (CommonUtils.isTrue(viewModel.isDoctorRequired()) && viewModel.getDoctor().getValue() == null) {
            UiHelper.showToastRes(context, R.string.prescription_doctor_select_warning);
            return false;
        } else if (CommonUtils.isTrue(viewModel.isChamberRequired()) && CommonUtils.isNotTrue(viewModel.getChamberSelected().getValue())) {
            UiHelper.showToastRes(context, R.string.prescription_chamber_select_warning);
            return false;
        } else if (CommonUtils.isTrue(viewModel.isInstituteRequired()) && viewModel.getInstitute().getValue() == null) {
            UiHelper.showToastRes(context, R.string.prescription_institute_select_warning);
            return false;
        } else if (CommonUtils.isTrue(viewModel.isDoctorOrInstituteRequired()) && viewModel.getDoctor().getValue() == null && viewModel.getInstitute().getValue() == null) {
            UiHelper.showToastRes(context, R.string.prescription_doctor_institute_select_warning);
            return false;
        } else if (CommonUtils.isTrue(viewModel.isChamberOrInstituteRequired()) && viewModel.getChamber().getValue() == null && viewModel.getInstitute().getValue() == null) {
            UiHelper.showToastRes(context, R.string.prescription_chamber_institute_select_warning);
            return false;
        } else if (CommonUtils.anyNullOrZero(viewModel.getLatitude(), viewModel.getLongitude())) {
            UiHelper.showToastRes(context, R.string.location_validation);
            return false;
        } else if (viewModel.isPrescriptionTypeMandatory() && viewModel.getPrescriptionType().getValue() == null) {
            UiHelper.showToastRes(context, R.string.prescription_type_mandatory);
            return false;
        } else if (CommonUtils.isTrue(viewModel.isImageRequired()) && CommonUtils.isNullOrEmpty(viewModel.getImageName().getValue()) && CommonUtils.isNullOrEmpty(viewModel.getImagePath().getValue())) {
            UiHelper.showToastRes(context, R.string.image_validation);
            return false;
        } else if (CommonUtils.isTrue(viewModel.isProductRequired()) && CommonUtils.isEmpty(viewModel.getSelectedProducts().getValue())) {
            UiHelper.showToastRes(context, R.string.product_validation);
            return false;
        } else if (CommonUtils.isTrue(viewModel.isCompetitorRequired()) && CommonUtils.isEmpty(viewModel.getSelectedCompetitorProducts().getValue())) {
            UiHelper.showToastRes(context, R.string.competitor_product_validation);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Converts form state into the DTO that both the add and the save task send. The chamber is
     * included only when a doctor is selected, and the department and captured-from values only
     * when an institute is selected, even if the view model holds them.
     */
    private PrescriptionDTO buildPrescriptionDto() {
        BookingRecord department;
        SeenFromItem capturedFrom;
        TagRecord prescriptionType;
        PrescriptionDTO prescription = new PrescriptionDTO();
        prescription.setGuid(viewModel.getGuid());
        prescription.setId(viewModel.getId());
        Calendar calendar = viewModel.getCapturedAt().getValue();
        if (calendar != null) {
            String capturedAt = DateUtils.formatDateTime(calendar);
            prescription.setCapturedAt(capturedAt);
        }

        DoctorRowRecord doctorRecord = viewModel.getDoctor().getValue();
        if (doctorRecord != null) {
            DoctorDTO doctor = new DoctorDTO();
            doctor.setId(doctorRecord.getOwnerId());
            prescription.setDoctor(doctor);
            ProductRecord chamberRecord = viewModel.getChamber().getValue();
            if (chamberRecord != null) {
                ChamberDTO chamber = new ChamberDTO();
                chamber.setId(chamberRecord.getBatchKey());
                prescription.setChamber(chamber);
            }
        }

        ShipmentRecord instituteRecord = viewModel.getInstitute().getValue();
        if (instituteRecord != null) {
            InstituteDTO instituteDTO = new InstituteDTO();
            instituteDTO.setId(instituteRecord.getParentKey());
            prescription.setInstitute(instituteDTO);
            department = viewModel.getDepartment().getValue();
            if (department != null) {
                prescription.setDepartment(DepartmentMapper.toDepartment(department));
            }
            capturedFrom = viewModel.getCapturedFrom().getValue();
            if (capturedFrom != null) {
                prescription.setCapturedFrom(capturedFrom.getName());
            }
        }

        prescriptionType = viewModel.getPrescriptionType().getValue();
        if (prescriptionType != null) {
            PrescriptionTypeDTO prescriptionTypeDto = new PrescriptionTypeDTO();
            prescriptionTypeDto.setId(prescriptionType.getParentKey());
            prescription.setPrescriptionType(prescriptionTypeDto);
        }

        // The image goes out as the temporary upload id returned by ImageUploadTask, never as the
        // local path. Without an upload, the DTO has no image set.
        Long tempUploadId = viewModel.getTempUploadId();
        if (tempUploadId != null) {
            prescription.setImage(tempUploadId.toString());
        }

        // Products and competitor products share one detail list. Each entry sets exactly one of
        // product or competitor product, which is the rule populateFromDto uses to split them
        // again.
        List<PrescriptionDetailDTO> prescriptionDetails = new ArrayList<>();
        List<ReportFilter> products = viewModel.getSelectedProducts().getValue();
        if (CommonUtils.isNotEmpty(products)) {
            for (ReportFilter item : products) {
                // Null items and items whose getPeriod() is null are skipped without notice.
                if (item == null) continue;
                SyncSettings product = item.getPeriod();
                if (product == null) continue;
                PrescriptionDetailDTO prescriptionDetail = new PrescriptionDetailDTO();
                prescriptionDetail.setId(item.getId());
                // getActive() is the removal flag that removeProduct sets, so a flagged item is
                // sent with its server id and deleted set to true.
                prescriptionDetail.setDeleted(item.getActive());
                ProductDTO productDto = new ProductDTO();
                productDto.setId(product.getLocalId());
                prescriptionDetail.setProduct(productDto);
                prescriptionDetails.add(prescriptionDetail);
            }
        }

        List<ReportFilter> competitorProducts = viewModel.getSelectedCompetitorProducts().getValue();
        if (CommonUtils.isNotEmpty(competitorProducts)) {
            for (ReportFilter item : competitorProducts) {
                if (item == null) continue;
                SyncSettings product = item.getPeriod();
                if (product == null) continue;
                PrescriptionDetailDTO prescriptionDetail = new PrescriptionDetailDTO();
                prescriptionDetail.setId(item.getId());
                prescriptionDetail.setDeleted(item.getActive());
                CompetitorProductDTO productDto = new CompetitorProductDTO();
                productDto.setId(product.getLocalId());
                prescriptionDetail.setCompetitorProduct(productDto);
                prescriptionDetails.add(prescriptionDetail);
            }
        }

        prescription.setDetailList(prescriptionDetails);
        prescription.setLatitude(viewModel.getLatitude());
        prescription.setLongitude(viewModel.getLongitude());

        return prescription;
    }

    /**
     * Maps the form onto generic MeetingRecord fields, and restoreDraft reads the same fields
     * back, so any change here must be mirrored there. Unlike buildPrescriptionDto, the chamber
     * and department are stored whether or not a doctor or institute is set. Latitude and
     * longitude are not part of the draft.
     */
    private void savePrescriptionToDb() {
        ProductRecord chamberRecord;
        ShipmentRecord instituteRecord;
        BookingRecord department;
        SeenFromItem capturedFrom;
        TagRecord prescriptionType;
        MeetingRecord doctorMeeting = new MeetingRecord();
        // ownerKey holds the local id and title holds the guid, so a resumed draft keeps its
        // identity for the later delete and submit.
        doctorMeeting.setOwnerKey(viewModel.getLocalId());
        doctorMeeting.setTitle(viewModel.getGuid());

        Calendar calendar = viewModel.getCapturedAt().getValue();
        doctorMeeting.setStartDate(calendar);

        DoctorRowRecord doctorRecord = viewModel.getDoctor().getValue();
        if (doctorRecord != null) {
            doctorMeeting.setParentKey(doctorRecord.getOwnerId());
            doctorMeeting.setLabel(doctorRecord.getName());
        }

        chamberRecord = viewModel.getChamber().getValue();
        if (chamberRecord != null) {
            doctorMeeting.setRowKey(chamberRecord.getBatchKey());
            doctorMeeting.setCode(chamberRecord.getDescription());
        }

        instituteRecord = viewModel.getInstitute().getValue();
        if (instituteRecord != null) {
            doctorMeeting.setBatchKey(instituteRecord.getParentKey());
            doctorMeeting.setNote(instituteRecord.getLabel());
        }

        department = viewModel.getDepartment().getValue();
        if (department != null) {
            doctorMeeting.setSerialKey(department.getParentKey());
            doctorMeeting.setVenue(department.getLabel());
        }

        capturedFrom = viewModel.getCapturedFrom().getValue();
        if (capturedFrom != null) {
            doctorMeeting.setHost(capturedFrom.getName());
        }

        prescriptionType = viewModel.getPrescriptionType().getValue();
        if (prescriptionType != null) {
            doctorMeeting.setSequence(prescriptionType.getParentKey());
            doctorMeeting.setRegion(prescriptionType.getLabel());
        }

        if (viewModel.getTempUploadId() != null) {
            doctorMeeting.setCount(viewModel.getTempUploadId());
        }
        // email holds the image path and open holds the camera flag, so a resumed draft still
        // knows whether deleteTempImage may remove the file.
        doctorMeeting.setEmail(viewModel.getImagePath().getValue());
        doctorMeeting.setOpen(viewModel.getImageCaptured().getValue());

        // Only each product's getLocalId() is kept, joined by CommonUtils.joinWithComma, e.g. ids
        // 12 and 7 become one comma-separated string. The item id and the active flag are not
        // stored, and an empty or missing list stores null.
        List<ReportFilter> products = viewModel.getSelectedProducts().getValue();
        String competitorProductIds = null;
        String productIds;
        if (CommonUtils.isNotEmpty(products)) {
            List<Long> ids = new ArrayList<>();
            for (ReportFilter item : products) {
                if (item == null) continue;
                SyncSettings product = item.getPeriod();
                if (product == null) continue;
                ids.add(product.getLocalId());
            }
            productIds = CommonUtils.joinWithComma(ids);
        } else {
            productIds = null;
        }
        doctorMeeting.setCategory(productIds);

        List<ReportFilter> competitorProducts = viewModel.getSelectedCompetitorProducts().getValue();
        if (CommonUtils.isNotEmpty(competitorProducts)) {
            List<Long> ids = new ArrayList<>();
            for (ReportFilter item : competitorProducts) {
                if (item == null) continue;
                SyncSettings product = item.getPeriod();
                if (product == null) continue;
                ids.add(product.getLocalId());
            }
            competitorProductIds = CommonUtils.joinWithComma(ids);
        }
        doctorMeeting.setSummary(competitorProductIds);

        LocalRecordRepository repository = LocalRecordRepository.getInstance(((DalveNoApplication) requireActivity().getApplication()).getDatabase());
        repository.saveRecord(doctorMeeting);
    }

    /**
     * Passes the full product list and the current selection to the dialog. The confirmed list
     * replaces the selection, and its observer then redraws the list; the total quantity is
     * ignored.
     */
    private void showProductSelector() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        String tag = "product";
        QuantityDialogFragment productFragment = QuantityDialogFragment.newInstance(viewModel.getProductList().getValue(), viewModel.getSelectedProducts().getValue());
        productFragment.show(ft, tag);
        productFragment.setConfirmListener(new QuantityDialogFragment.ConfirmListener() {

            @Override
            public void confirm(List<ReportFilter> items, int totalQuantity) {
                viewModel.setSelectedProducts(items);
            }
        });
    }

    /**
     * Opens on the given date, or on today when none is set.
     */
    private void showDatePicker(Calendar calendar) {
        DatePickerDialog.OnDateSetListener callBack = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // A fresh Calendar from now keeps the current time of day and takes only year,
                // month and day from the picker. The month is zero-based on both sides, matching
                // the Calendar.MONTH value read below.
                Calendar date = Calendar.getInstance();
                date.set(Calendar.YEAR, year);
                date.set(Calendar.MONTH, month);
                date.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                viewModel.setCapturedAt(date);
            }
        };
        Calendar c = calendar;
        if (c == null) {
            c = Calendar.getInstance();
        }
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DATE);
        DatePickerDialog dialog = new DatePickerDialog(context, callBack, year, month, day);
        dialog.show();
    }

    /**
     * Called on every view creation, because each binding holds new views. The gallery button goes
     * through the storage access check first; the camera button does not.
     */
    private void setClickListeners() {
        binding.btnDate.setOnClickListener(this::onDateClick);
        binding.btnDoctor.setOnClickListener(this::onDoctorClick);
        binding.btnClearDoctor.setOnClickListener(this::onClearDoctorClick);
        binding.btnGallery.setOnClickListener(this::onPermissionClick);
        binding.btnCamera.setOnClickListener(this::onCaptureClick);
        binding.btnClearImage.setOnClickListener(this::onClearImageClick);
        binding.ivImage.setOnClickListener(this::onImageClick);
        binding.btnProduct.setOnClickListener(this::onProductSelectClick);
        binding.btnCompetitorProduct.setOnClickListener(this::onCompetitorSelectClick);
        binding.btnSave.setOnClickListener(this::onSaveClick);
        binding.btnSubmit.setOnClickListener(this::onSubmitClick);
        binding.btnDiscard.setOnClickListener(this::onDiscardClick);
    }

    private void onDateClick(View view) {
        openDatePicker();
    }

    private void onSubmitClick(View view) {
        validateAndSubmit();
    }

    private void onDiscardClick(View view) {
        discardPrescription();
    }

    private void onSaveClick(View view) {
        savePrescription();
    }

    private void onProductSelectClick(View view) {
        showProductSelector();
    }

    private void onImageClick(View view) {
        viewImage();
    }

    private void onClearImageClick(View view) {
        clearImage();
    }

    private void onCaptureClick(View view) {
        launchImageCapture();
    }

    private void onPermissionClick(View view) {
        checkStoragePermission();
    }

    private void onClearDoctorClick(View view) {
        clearDoctor();
    }

    private void onDoctorClick(View view) {
        showDoctorDialog();
    }

    private void onCompetitorSelectClick(View view) {
        showCompetitorProductSelector();
    }


    /**
     * Every observer is tied to the view lifecycle owner, so it is removed with the view, and
     * registering again for a new view does not double the callbacks.
     */
    private void observeViewModel() {
        observeDoctor(viewModel.getDoctor());
        observeChambers(viewModel.getChamberList());
        observeInstitutes(viewModel.getInstituteList());
        observeInstitute(viewModel.getInstitute());
        observeDepartments(viewModel.getDepartmentList());
        observeDepartment(viewModel.getDepartment());
        observeCapturedFrom(viewModel.getCapturedFromList());
        observeCapturedFromSelection(viewModel.getCapturedFrom());
        observeMarkets(viewModel.getMarketList());
        observePrescriptionTypes(viewModel.getPrescriptionTypeList());
        observeImagePath(viewModel.getImagePath());
        observeProducts(viewModel.getProductList());
        observeSelectedProducts(viewModel.getSelectedProducts());
        observeCompetitorsList(viewModel.getCompetitorProductList());
        observeSelectedCompetitorProducts(viewModel.getSelectedCompetitorProducts());
    }

    /**
     * A new doctor value reloads chambers and products through onDoctorChanged.
     */
    private void observeDoctor(LiveData<DoctorRowRecord> data) {
        data.observe(getViewLifecycleOwner(), doctorRecord -> onDoctorChanged(doctorRecord));
    }

    private void observeChambers(LiveData<List<ProductRecord>> data) {
        data.observe(getViewLifecycleOwner(), chamberRecords -> populateChambers(chamberRecords));
    }

    private void observeCapturedFrom(LiveData<List<SeenFromItem>> data) {
        data.observe(getViewLifecycleOwner(), capturedFroms -> populateCapturedFromSpinner(capturedFroms));
    }

    private void observeInstitutes(LiveData<List<ShipmentRecord>> data) {
        data.observe(getViewLifecycleOwner(), instituteRecords -> populateInstituteSpinner(instituteRecords));
    }

    private void observeDepartments(LiveData<List<BookingRecord>> data) {
        data.observe(getViewLifecycleOwner(), departmentRecords -> populateDepartmentSpinner(departmentRecords));
    }

    private void observeMarkets(LiveData<List<NamedId>> data) {
        data.observe(getViewLifecycleOwner(), markets -> populateMarketSpinner(markets));
    }

    private void observePrescriptionTypes(LiveData<List<TagRecord>> data) {
        data.observe(getViewLifecycleOwner(), prescriptionTypeRecord -> populatePrescriptionTypeSpinner(prescriptionTypeRecord));
    }

    private void observeImagePath(LiveData<String> data) {
        data.observe(getViewLifecycleOwner(), imagePath -> loadImage(imagePath));
    }

    private void observeInstitute(LiveData<ShipmentRecord> data) {
        data.observe(getViewLifecycleOwner(), instituteRecord -> onInstituteChanged(instituteRecord));
    }


    private void observeDepartment(LiveData<BookingRecord> data) {
        data.observe(getViewLifecycleOwner(), departmentRecord -> onDepartmentChanged(departmentRecord));
    }

    private void observeProducts(LiveData<List<SyncSettings>> data) {
        data.observe(getViewLifecycleOwner(), products -> onProductsChanged(products));
    }

    private void observeSelectedCompetitorProducts(LiveData<List<ReportFilter>> data) {
        data.observe(getViewLifecycleOwner(), products -> showCompetitorProducts(products));
    }

    private void observeSelectedProducts(LiveData<List<ReportFilter>> data) {
        data.observe(getViewLifecycleOwner(), products -> showProducts(products));
    }


    private void observeCompetitorsList(LiveData<List<SyncSettings>> data) {
        data.observe(getViewLifecycleOwner(), competitorProducts -> onCompetitorsChanged(competitorProducts));
    }

    private void observeCapturedFromSelection(LiveData<SeenFromItem> data) {
        data.observe(getViewLifecycleOwner(), capturedFromItem -> onCapturedFromChanged(capturedFromItem));
    }

    /**
     * Empty handlers: changes to these values cause no work in this fragment.
     */
    private static void onCompetitorsChanged(List<SyncSettings> competitorProducts) {
    }

    private static void onCapturedFromChanged(SeenFromItem item) {
    }

    private static void onProductsChanged(List<SyncSettings> products) {
    }

    private static void onDepartmentChanged(BookingRecord departmentRecord) {
    }

    /**
     * Any institute change, including a reset to the null placeholder, asks the view model to
     * reload products.
     */
    private void onInstituteChanged(ShipmentRecord instituteRecord) {
        viewModel.loadProducts();
    }

    /**
     * Both chambers and products are reloaded for the new doctor, and populateChambers runs when
     * the chamber list LiveData changes.
     */
    private void onDoctorChanged(DoctorRowRecord doctorRecord) {
        viewModel.loadChambers();
        viewModel.loadProducts();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Created together with the fragment, before viewModel is assigned, but it reads viewModel
     * only when called back, which happens after onActivityCreated.
     */
    private ImageResultCallback imageCallback = new ImageResultCallback() {
        @Override
        public void onDataReady(String imageName, String imageInfo, String imagePath) {
            // The name is stored even when the path turns out to be unchanged.
            viewModel.setImageName(imageName);
            if (viewModel.getImagePath() == null) return;
            // Reporting the current path again leaves imageRequired alone, so an image that is
            // already known is not uploaded again.
            if (CommonUtils.equalsStringNullSafe(viewModel.getImagePath().getValue(), imagePath)) return;
            viewModel.setImagePath(imagePath);
            // Tells uploadImageAndSubmit that this new file has to be uploaded before the
            // prescription is sent.
            imageRequired = true;
        }

        @Override
        public void onImageReady(Bitmap image) {
            binding.ivImage.setImageBitmap(image);
        }
    };

    /**
     * Remote paths are loaded by Picasso, which shows the sync-problem drawable on failure. Local
     * paths are handed to a new ImageCaptureHelper, which also replaces the stored imagePicker.
     */
    private void loadImage(String photo) {
        imagePicker = new ImageCaptureHelper(context, this, imageCallback);
        if (ImageCaptureHelper.isRemotePath(photo)) {
            Picasso.get().load(CommonUtils.formatString(photo)).error(R.drawable.baseline_sync_problem_24).into(binding.ivImage);
        } else {
            imagePicker.showImage(photo);
        }
    }

    private void openDatePicker() {
        showDatePicker(viewModel.getCapturedAt().getValue());
    }

    /**
     * Works like showProductSelector, but for competitor products under its own dialog tag; the
     * confirmed list replaces the competitor selection.
     */
    private void showCompetitorProductSelector() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        String tag = "competitor_product";
        QuantityDialogFragment productFragment = QuantityDialogFragment.newInstance(viewModel.getCompetitorProductList().getValue(), viewModel.getSelectedCompetitorProducts().getValue());
        productFragment.show(ft, tag);
        productFragment.setConfirmListener(new QuantityDialogFragment.ConfirmListener() {

            @Override
            public void confirm(List<ReportFilter> items, int totalQuantity) {
                viewModel.setSelectedCompetitorProducts(items);
            }
        });
    }

    /**
     * Puts a null placeholder at index 0, so position 0 means no chamber. The insert changes the
     * delivered list itself, and the index-0 check stops a second placeholder when the same list
     * arrives again. displayNames stays aligned with the list, so a spinner position maps straight
     * to items.get(position).
     */
    private void populateChambers(List<ProductRecord> chambers) {
        if (chambers == null) {
            chambers = new ArrayList<>();
        }
        if (chambers.isEmpty() || chambers.get(0) != null) {
            chambers.add(0, null);
        }

        List<String> displayNames = new ArrayList<>();
        for (ProductRecord chamber : chambers) {
            if (chamber == null) {
                displayNames.add(getResources().getString(R.string.doctor_visit_chamber_select));
            } else {
                displayNames.add(UiHelper.nonEmptyOrDummy(context, chamber.getDescription()));
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, displayNames);
        binding.spChamber.setAdapter(adapter);

        // The loop has no break, so with duplicate batch keys the last match wins; with no match,
        // the placeholder stays selected.
        int selectedChamber = 0;
        ProductRecord selected = viewModel.getChamber().getValue();
        if (selected != null) {
            for (int i = 0; i < chambers.size(); i++) {
                ProductRecord chamber = chambers.get(i);
                if (chamber == null) continue;
                if (CommonUtils.equalsLong(selected.getBatchKey(), chamber.getBatchKey())) {
                    selectedChamber = i;
                }
            }
        }
        binding.spChamber.setSelection(selectedChamber);
        final List<ProductRecord> items = chambers;
        binding.spChamber.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking the placeholder passes null, which clears the chamber in the view model.
                viewModel.setChamber(items.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Uses the same placeholder scheme as the chamber spinner, but finds the stored choice by its
     * display name.
     */
    private void populateCapturedFromSpinner(List<SeenFromItem> capturedFroms) {
        if (capturedFroms == null) {
            capturedFroms = new ArrayList<>();
        }
        if (capturedFroms.isEmpty() || capturedFroms.get(0) != null) {
            capturedFroms.add(0, null);
        }

        List<String> displayNames = new ArrayList<>();
        for (SeenFromItem navigationItem : capturedFroms) {
            if (navigationItem == null) {
                displayNames.add(getResources().getString(R.string.common_please_select));
            } else {
                displayNames.add(UiHelper.nonEmptyOrDummy(context, navigationItem.getDisplayName()));
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, displayNames);
        binding.layoutCapturedFrom.spinner.setAdapter(adapter);

        int selectedIndex = 0;
        SeenFromItem selected = viewModel.getCapturedFrom().getValue();
        if (selected != null) {
            selectedIndex = UiHelper.indexOfString(displayNames, selected.getDisplayName());
        }

        // With exactly one real option, the list is the placeholder plus that option, and the
        // option is always chosen, overriding any stored choice; e.g. [Please select, X] selects
        // index 1.
        if (capturedFroms.size() == 2) {
            selectedIndex = 1;
        }
        binding.layoutCapturedFrom.spinner.setSelection(selectedIndex);

        final List<SeenFromItem> items = capturedFroms;
        binding.layoutCapturedFrom.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                viewModel.setCapturedFrom(items.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Keeps ids aligned with displayNames, so UiHelper.indexOfId can locate the stored institute
     * by getParentKey().
     */
    private void populateInstituteSpinner(List<ShipmentRecord> instituteRecords) {
        if (instituteRecords == null) {
            instituteRecords = new ArrayList<>();
        }
        if (instituteRecords.isEmpty() || instituteRecords.get(0) != null) {
            instituteRecords.add(0, null);
        }
        List<Long> ids = new ArrayList<>();
        List<String> displayNames = new ArrayList<>();
        for (ShipmentRecord instituteRecord : instituteRecords) {
            if (instituteRecord == null) {
                ids.add(null);
                displayNames.add(getResources().getString(R.string.institute_select));
            } else {
                ids.add(instituteRecord.getParentKey());
                displayNames.add(UiHelper.nonEmptyOrDummy(context, instituteRecord.getLabel()));
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, displayNames);
        binding.spInstitute.setAdapter(adapter);

        int selectedInstitute = 0;
        ShipmentRecord selected = viewModel.getInstitute().getValue();
        if (selected != null) {
            selectedInstitute = UiHelper.indexOfId(ids, selected.getParentKey());
        }

        binding.spInstitute.setSelection(selectedInstitute);

        final List<ShipmentRecord> items = instituteRecords;
        binding.spInstitute.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selecting the placeholder passes null, and onInstituteChanged then reloads
                // products.
                viewModel.setInstitute(items.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Matches the stored department by getParentKey() like the institute spinner does, but a list
     * with one real department forces that department, as in the captured-from spinner.
     */
    private void populateDepartmentSpinner(List<BookingRecord> departmentRecords) {
        if (departmentRecords == null) {
            departmentRecords = new ArrayList<>();
        }
        if (departmentRecords.isEmpty() || departmentRecords.get(0) != null) {
            departmentRecords.add(0, null);
        }

        List<Long> ids = new ArrayList<>();
        List<String> displayNames = new ArrayList<>();
        for (BookingRecord departmentRecord : departmentRecords) {
            if (departmentRecord == null) {
                ids.add(null);
                displayNames.add(getResources().getString(R.string.common_please_select));
            } else {
                ids.add(departmentRecord.getParentKey());
                displayNames.add(UiHelper.nonEmptyOrDummy(context, departmentRecord.getLabel()));
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, displayNames);
        binding.layoutDepartment.spinner.setAdapter(adapter);

        int selectedDepartment = 0;
        BookingRecord selected = viewModel.getDepartment().getValue();
        if (selected != null) {
            selectedDepartment = UiHelper.indexOfId(ids, selected.getParentKey());
        }

        if (departmentRecords.size() == 2) {
            selectedDepartment = 1;
        }

        binding.layoutDepartment.spinner.setSelection(selectedDepartment);

        final List<BookingRecord> items = departmentRecords;
        binding.layoutDepartment.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                viewModel.setDepartment(items.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * No stored market is restored: the selection starts on the placeholder unless exactly one
     * market exists. The choice only goes to viewModel.setMarket.
     */
    private void populateMarketSpinner(List<NamedId> markets) {
        if (markets == null) {
            markets = new ArrayList<>();
        }
        if (markets.isEmpty() || markets.get(0) != null) {
            markets.add(0, null);
        }
        List<String> displayNames = new ArrayList<>();
        for (NamedId namedId : markets) {
            if (namedId == null) {
                displayNames.add(getResources().getString(R.string.market_select));
            } else {
                displayNames.add(UiHelper.nonEmptyOrDummy(context, namedId.getName()));
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, displayNames);
        binding.spMarket.setAdapter(adapter);

        int selectedMarket = 0;

        if (markets.size() == 2) {
            selectedMarket = 1;
        }

        binding.spMarket.setSelection(selectedMarket);

        final List<NamedId> items = markets;
        binding.spMarket.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                viewModel.setMarket(items.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void populatePrescriptionTypeSpinner(List<TagRecord> prescriptionTypeRecords) {
        if (prescriptionTypeRecords == null) {
            prescriptionTypeRecords = new ArrayList<>();
        }
        if (prescriptionTypeRecords.isEmpty() || prescriptionTypeRecords.get(0) != null) {
            prescriptionTypeRecords.add(0, null);
        }

        List<String> displayNames = new ArrayList<>();
        for (TagRecord prescriptionTypeRecord : prescriptionTypeRecords) {
            if (prescriptionTypeRecord == null) {
                displayNames.add(getResources().getString(R.string.prescription_type_select));
            } else {
                displayNames.add(UiHelper.nonEmptyOrDummy(context, prescriptionTypeRecord.getLabel()));
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, displayNames);
        binding.spPrescriptionType.setAdapter(adapter);

        // The single-option default is applied first and the stored-type match afterwards, so a
        // stored type wins here, unlike in the captured-from and department spinners.
        int selectedPrescriptionType = 0;
        if (prescriptionTypeRecords.size() == 2) {
            selectedPrescriptionType = 1;
        }

        TagRecord selected = viewModel.getPrescriptionType().getValue();
        if (selected != null) {
            for (int i = 0; i < prescriptionTypeRecords.size(); i++) {
                TagRecord prescriptionTypeRecord = prescriptionTypeRecords.get(i);
                if (prescriptionTypeRecord == null) continue;
                if (CommonUtils.equalsLong(selected.getParentKey(), prescriptionTypeRecord.getParentKey())) {
                    selectedPrescriptionType = i;
                }
            }
        }

        binding.spPrescriptionType.setSelection(selectedPrescriptionType);

        final List<TagRecord> items = prescriptionTypeRecords;
        binding.spPrescriptionType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                viewModel.setPrescriptionType(items.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * Loads an existing prescription for editing (type 4), and does nothing for a null DTO. The
     * chamber is read only when the DTO has a doctor, mirroring buildPrescriptionDto.
     */
    private void populateFromDto(PrescriptionDTO prescription) {
        if (prescription == null) return;
        viewModel.setId(prescription.getId());
        viewModel.setCapturedAt(DateUtils.parseDateTime(prescription.getCapturedAt()));
        if (prescription.getDoctor() != null) {
            viewModel.setDoctorId(prescription.getDoctor().getId());
            viewModel.setChamber(ChamberMapper.toEntity(prescription.getChamber()));
        }
        viewModel.setInstitute(InstituteMapper.toEntity(prescription.getInstitute()));
        viewModel.setDepartment(DepartmentMapper.fromDto(prescription.getDepartment()));
        viewModel.setCapturedFrom(SeenFromItem.findByName(prescription.getCapturedFrom()));
        viewModel.setPrescriptionType(PrescriptionTypeMapper.toEntity(prescription.getPrescriptionType()));
        // The image path is the DTO's image string. imageCaptured false stops deleteTempImage from
        // deleting it unless gallery deletion is enabled.
        viewModel.setImagePath(CommonUtils.formatString(prescription.getImage()));
        viewModel.setImageCaptured(false);

        List<PrescriptionDetailDTO> details = prescription.getDetailList();
        List<PrescriptionDetailDTO> products = new ArrayList<>();
        List<PrescriptionDetailDTO> competitorProducts = new ArrayList<>();
        // Details are sorted by which reference they set; an entry with neither a product nor a
        // competitor product is dropped.
        if (CommonUtils.isNotEmpty(details)) {
            for (PrescriptionDetailDTO prescriptionDetailDTO : details) {
                if (prescriptionDetailDTO == null) continue;
                if (prescriptionDetailDTO.getProduct() != null) {
                    products.add(prescriptionDetailDTO);
                } else if (prescriptionDetailDTO.getCompetitorProduct() != null) {
                    competitorProducts.add(prescriptionDetailDTO);
                }
            }
        }
        viewModel.setSelectedProducts(PrescriptionMapper.mapPrescriptionDetails(products));
        viewModel.setSelectedCompetitorProducts(PrescriptionMapper.mapPrescriptionDetails(competitorProducts));
        // The saved coordinates can satisfy validation before any location update arrives; later
        // updates overwrite them.
        viewModel.setLatitude(prescription.getLatitude());
        viewModel.setLongitude(prescription.getLongitude());
    }

    /**
     * Reverses savePrescriptionToDb for type 3 drafts. Chamber, institute, department and
     * prescription type come back as bare records that hold only the stored key and label, which
     * the spinners later match by key.
     */
    private void restoreDraft(MeetingRecord meeting) {
        if (meeting == null) {
            return;
        }
        viewModel.setLocalId(meeting.getOwnerKey());
        if (meeting.getTitle() != null) {
            viewModel.setGuid(meeting.getTitle());
        }
        if (meeting.getStartDate() != null) {
            viewModel.setCapturedAt(meeting.getStartDate());
        }
        if (meeting.getParentKey() != null) {
            viewModel.setDoctorId(meeting.getParentKey());
            // A stored chamber is restored only along with a stored doctor, although the draft can
            // hold a chamber without one.
            if (meeting.getRowKey() != null) {
                ProductRecord chamberRecord = new ProductRecord();
                chamberRecord.setBatchKey(meeting.getRowKey());
                chamberRecord.setDescription(meeting.getCode());
                viewModel.setChamber(chamberRecord);
            }
        }
        if (meeting.getBatchKey() != null) {
            ShipmentRecord instituteRecord = new ShipmentRecord();
            instituteRecord.setParentKey(meeting.getBatchKey());
            instituteRecord.setLabel(meeting.getNote());
            viewModel.setInstitute(instituteRecord);
        }
        if (meeting.getSerialKey() != null) {
            BookingRecord departmentRecord = new BookingRecord();
            departmentRecord.setParentKey(meeting.getSerialKey());
            departmentRecord.setLabel(meeting.getVenue());
            viewModel.setDepartment(departmentRecord);
        }
        if (meeting.getHost() != null) {
            SeenFromItem item = SeenFromItem.findByName(meeting.getHost());
            viewModel.setCapturedFrom(item);
        }
        if (meeting.getSequence() != null) {
            TagRecord prescriptionTypeRecord = new TagRecord();
            prescriptionTypeRecord.setParentKey(meeting.getSequence());
            prescriptionTypeRecord.setLabel(meeting.getRegion());
            viewModel.setPrescriptionType(prescriptionTypeRecord);
        }
        // Restoring the temp upload id lets uploadImageAndSubmit skip a second upload of an image
        // sent before the draft was stored.
        viewModel.setTempUploadId(meeting.getCount());
        viewModel.setImagePath(CommonUtils.formatString(meeting.getEmail()));
        viewModel.setImageCaptured(meeting.getOpen());
        // Products come back as the comma-joined id strings, and the view model resolves them.
        viewModel.setProductIds(meeting.getCategory());
        viewModel.setCompetitorProductIds(meeting.getSummary());
    }

    /**
     * Rebuilds the list views from scratch on every call. The counter advances for every entry,
     * null and flagged ones included, so position always equals the index in the full list that
     * removeProduct edits.
     */
    private void showProducts(List<ReportFilter> items) {
        binding.llProductList.removeAllViews();
        if (CommonUtils.isNotEmpty(items)) {
            int i = 0;
            for (final ReportFilter item : items) {
                final int position = i;
                i++;
                // Entries whose getActive() is true are the ones flagged as removed, so they are
                // not shown.
                if (item != null && CommonUtils.isNotTrue(item.getActive())) {
                    SyncSettings product = item.getPeriod();
                    if (product == null) continue;
                    TextView textView = new TextView(context);
                    textView.setText(UiHelper.nonEmptyOrDummy(context, product.getDescription()));
                    binding.llProductList.addView(textView);
                    textView.setOnLongClickListener(v -> onProductLongClick(position, item, v));
                }
            }
        }
    }

    private void showCompetitorProducts(List<ReportFilter> items) {
        binding.llCompetitorProductList.removeAllViews();
        if (CommonUtils.isNotEmpty(items)) {
            int i = 0;
            for (final ReportFilter item : items) {
                final int position = i;
                i++;
                if (item != null && CommonUtils.isNotTrue(item.getActive())) {
                    SyncSettings product = item.getPeriod();
                    if (product == null) continue;
                    TextView textView = new TextView(context);
                    textView.setText(UiHelper.nonEmptyOrDummy(context, product.getDescription()));
                    binding.llCompetitorProductList.addView(textView);
                    textView.setOnLongClickListener(v -> onCompetitorLongClick(position, item, v));
                }
            }
        }
    }

    /**
     * Returns true to consume the long press, so no other long-click handling runs.
     */
    private boolean onCompetitorLongClick(int position, ReportFilter item, View view) {
        confirmRemoveCompetitorProduct(position, item);
        return true;
    }

    private boolean onProductLongClick(int position, ReportFilter item, View view) {
        confirmRemoveProduct(position, item);
        return true;
    }

    private void confirmRemoveCompetitorProduct(int position, ReportFilter item) {
        try {
            UiHelper.showDeleteWarning(context, item.getPeriod().getDescription(), (dialog, which) -> removeCompetitorProduct(item, position, dialog, which));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same rule as removeProduct, applied to the competitor list: items with an id are flagged,
     * others are removed by position, and the list is redrawn directly.
     */
    private void removeCompetitorProduct(ReportFilter item, int position, DialogInterface dialog, int which) {
        if (item.getId() != null) {
            item.setActive(true);
        } else {
            viewModel.getSelectedCompetitorProducts().getValue().remove(position);
        }
        showCompetitorProducts(viewModel.getSelectedCompetitorProducts().getValue());
    }

    /**
     * Requests updates only if fine or coarse location is already granted; this fragment never
     * asks for the permission, so without it no coordinates arrive.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    if (locationResult == null) {
                        return;
                    }
                    // Checked again on each result, so disabling location in the view model stops
                    // updates from changing the form.
                    if (CommonUtils.isFalse(viewModel.getLocationEnabled())) {
                        return;
                    }
                    // Each valid fix overwrites the previous one, so the last one in the batch is
                    // kept. A fix with latitude or longitude exactly 0 is ignored, in line with
                    // the zero check in isValidInput.
                    for (Location location : locationResult.getLocations()) {
                        if (location != null) {
                            double latitude = location.getLatitude();
                            double longitude = location.getLongitude();
                            if (CommonUtils.notEqualsDouble(latitude, 0d) && CommonUtils.notEqualsDouble(longitude, 0d)) {
                                viewModel.setLatitude(latitude);
                                viewModel.setLongitude(longitude);
                            }
                        }
                    }
                }
            };
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Routes camera, gallery and all-files-access results; other request codes only reach the
     * superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ImageCaptureHelper.REQUEST_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                if (imagePicker != null) {
                    imagePicker.onCaptureResult();
                }
                // Marks the image as a camera capture, which allows deleteTempImage to remove the
                // file after a submit or a discard.
                viewModel.setImageCaptured(true);
            }
        } else if (requestCode == ImageCaptureHelper.REQUEST_GALLERY) {
            if (resultCode == Activity.RESULT_OK) {
                // A gallery result without data is ignored.
                if (imagePicker != null && data != null) {
                    imagePicker.onPickResult(data);
                }
            }
        } else if (requestCode == 1286) {
            // Code 1286 comes from checkStoragePermission. Access is checked again here because
            // the result code of the settings screen does not report whether it was granted.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    launchImagePicker();
                } else {
                    UiHelper.showOkDialog(context, R.string.dialog_title_warning, R.string.permission_allow_all_file_access);
                }
            }
        }
    }

    /**
     * Uploads only when no temp upload id exists yet, a path is set and imageRequired is true.
     * E.g. a new camera photo has a null id, a set path and imageRequired set in onDataReady, so
     * it uploads and onImageUploaded submits. An edit that keeps its remote image has
     * imageRequired false, so the update is sent at once.
     */
    private void uploadImageAndSubmit() {
        String imageFullPath = viewModel.getImagePath().getValue();
        Long tempUploadId = viewModel.getTempUploadId();
        // A resumed draft restores its path without going through onDataReady, so the flag is
        // forced here; a draft that already holds a temp upload id still skips the upload.
        if (CommonUtils.equalsInteger(viewModel.getType(), 3)) {
            imageRequired = true;
        }
        boolean validRequest = tempUploadId == null && CommonUtils.isNotBlank(imageFullPath) && imageRequired;
        if (validRequest) {
            ImageUploadTask imageUploadTask = new ImageUploadTask(context, result -> onImageUploaded(result));
            // The compressed copy of the file is uploaded, not the original.
            imageUploadTask.upload(ImageCompressor.compressImage(new File(imageFullPath), context), true);
        }
        if (!validRequest) {
            if (CommonUtils.equalsInteger(viewModel.getType(), 4)) {
                updatePrescription();
            } else {
                createPrescription();
            }
        }
    }

    /**
     * A Long result becomes the temp upload id that buildPrescriptionDto sends; any other
     * non-empty data submits without one. An EmptyResult throws into the catch, so nothing is
     * submitted and no message is shown.
     */
    private void onImageUploaded(Result result) {
        try {
            if (result.getData() instanceof EmptyResult) {
                throw new Exception();
            } else if (result.getData() instanceof Long) {
                Long tempUploadId = (Long) result.getData();
                viewModel.setTempUploadId(tempUploadId);
            }
            if (CommonUtils.equalsInteger(viewModel.getType(), 4)) {
                updatePrescription();
            } else {
                createPrescription();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The result comes back to onResult under AddPrescriptionTask.requestTag.
     */
    private void createPrescription() {
        PrescriptionDTO prescription = buildPrescriptionDto();
        AddPrescriptionTask addPrescriptionTask = new AddPrescriptionTask(context, this);
        addPrescriptionTask.addPrescription(prescription);
    }


    /**
     * Matches the request code to the task that produced it, and treats an EmptyResult as a
     * failure. A success removes the temp image and the local draft, then shows the success
     * dialog. An edit success also sets the activity-scoped refreshing flag, so screens that share
     * that view model can react.
     */
    @Override
    public void onResult(Result result) {
        if (result == null) {
            return;
        }
        try {
            if (CommonUtils.equalsInteger(result.getRequestCode(), AddPrescriptionTask.requestTag)) {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                deleteTempImage();
                UiHelper.showDialogHideView(context, binding.getRoot(), R.string.dialog_title_success, R.string.prescription_submit_successful);
            } else if (CommonUtils.equalsInteger(result.getRequestCode(), SavePrescriptionTask.requestTag)) {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                deleteTempImage();
                UiHelper.showDialogHideView(context, binding.getRoot(), R.string.dialog_title_success, R.string.edit_successful);
                sharedViewModel.setRefreshing(true);
            }
        } catch (Exception e) {
            // a failed submit is kept locally as a draft
            if (CommonUtils.equalsInteger(result.getRequestCode(), AddPrescriptionTask.requestTag)) {
                // Failed edits never reach this branch; they are only printed below.
                savePrescriptionToDb();
            }
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the attached context is not an Activity. The activity-scoped
     * StatusViewModel result is reset before the dialog opens, and the chosen doctor returns
     * through the listener.
     */
    private void showDoctorDialog() {
        if (context instanceof Activity) {
            new ViewModelProvider(requireActivity()).get(StatusViewModel.class).setResult(null);
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            DoctorDialogFragment doctorFragment = DoctorDialogFragment.newInstance();
            doctorFragment.show(ft, "doctor");
            doctorFragment.setListener(selected -> onDoctorSelected(doctorFragment, selected));
        }
    }

    /**
     * A null selection keeps the current doctor and only closes the dialog.
     */
    private void onDoctorSelected(DoctorDialogFragment doctorFragment, DoctorRowRecord selected) {
        if (selected != null) {
            viewModel.setDoctorId(selected.getOwnerId());
        }
        doctorFragment.dismiss();
    }

    /**
     * With no doctor, isValidInput blocks submission when a doctor is required, and
     * buildPrescriptionDto leaves out both the doctor and the chamber.
     */
    private void clearDoctor() {
        viewModel.setDoctorId(null);
    }

}

/*
 * Drives a doctor form screen that creates a new doctor, edits one fetched from the server, or
 * reopens a locally cached draft, chosen by the TYPE argument (0, 1 or 2). A fragment-scoped
 * DoctorViewModel holds the form fields and option lists, which LiveData observers draw into
 * chips, rows, spinners and child fragments. Activity-scoped view models share chamber, status and
 * refresh-flag state with the chamber screens reached through navigation. Save serializes the form
 * into the task cache, while submit validates, builds a DoctorDTO and sends it through an async
 * task whose result returns to onResult, which then fetches and stores the server copy. For new
 * doctors, a fused location client feeds latitude and longitude into the view model.
 */
package com.dalveno.generic.ui.doctor;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import app.beacon.ImageCaptureHelper;
import app.beacon.ImageResultCallback;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.chamber.FlagViewModel;

import app.doctor.ChamberViewModel;
import app.doctor.DoctorViewModel;
import app.doctor.StatusViewModel;

import app.domain.MaritalStatus;
import app.domain.Religion;

import app.model.ImageRecord;
import app.model.KeyedRecord;

import app.model2.ArchiveRecord;
import app.model2.CustomerRecord;
import app.model2.RuleItemRecord;
import app.model2.RuleNameRecord;
import app.model2.DoctorRowRecord;
import app.model2.FlagRecord;
import app.model2.SiteRouteRecord;
import app.model2.LinkRecord;
import app.model2.PeriodRecord;
import app.model2.MemberRecord;
import app.model2.ProductRecord;
import app.model2.ReportRecord;
import app.model2.ShipmentRecord;
import app.model2.RuleOptionRecord;
import app.model2.SubSpecialityRecord;

import app.mapper.AcademicDegreeMapper;
import app.mapper.ChamberMapper;
import app.mapper.ContactTypeMapper;
import app.mapper.DoctorCategoryMapper;
import app.mapper.JalleZaMapper;
import app.mapper.DoctorImageTypeMapper;
import app.mapper.InstituteMapper;
import app.mapper.MarketMapper;
import app.mapper.ProductBrandMapper;
import app.mapper.SpecialityMapper;
import app.mapper.SubSegmentMapper;
import app.mapper.SubSpecialityMapper;

import app.repository.DoctorListRepository;
import app.repository.TaskCache;

import app.util.CommonUtils;
import app.util.UiHelper;

import api2.DoctorCreateTask;
import api2.DoctorDetailsTask;
import api2.DoctorSaveTask;

import app.databinding.DetailFormBinding;
import app.databinding.ImageAddLayoutBinding;
import app.databinding.ChamberWithAddressListItemBindingBase;
import app.databinding.ImagePairBinding;
import app.databinding.TextInputLayoutBindingBase;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.AcademicDegreeDTO;
import com.dalveno.generic.dto.ChamberDTO;
import com.dalveno.generic.dto.DoctorBrandDTO;
import com.dalveno.generic.dto.DoctorContactDTO;
import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.dto.DoctorDegreeDTO;
import com.dalveno.generic.dto.DoctorImageDTO;
import com.dalveno.generic.dto.DoctorMarketDTO;
import com.dalveno.generic.dto.DoctorSpecialityDTO;
import com.dalveno.generic.dto.DoctorSubSegmentDTO;
import com.dalveno.generic.dto.DoctorSubSpecialityDTO;
import com.dalveno.generic.dto.InstituteDTO;
import com.dalveno.generic.dto.InstituteDoctorDTO;
import com.dalveno.generic.dto.ProductBrandDTO;
import com.dalveno.generic.dto.SpecialityDTO;
import com.dalveno.generic.dto.SubSpecialityDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import multiselect.MultiSelectDialogFragment;

import segment.SegmentSelectionFragment;

import androidx.core.content.PermissionChecker;

/**
 * Besides receiving results from the doctor save, create and details tasks, it takes Google API
 * client connection events, so setupLocation can pass it straight to the client builder. Lifecycle
 * order matters: onAttach sets context before onCreate uses it, and onActivityCreated reads the
 * arguments before any view setup or observer that branches on the type.
 */
public class DoctorManageFragment extends Fragment implements ResultCallback, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    /**
     * Inflated in onCreateView; every render method writes into its containers, so they only work
     * while a view exists.
     */
    private DetailFormBinding binding;
    private DoctorViewModel viewModel;
    private StatusViewModel statusViewModel;
    private ChamberViewModel chamberViewModel;
    private FlagViewModel flagViewModel;

    /**
     * False until the first onActivityCreated finishes. The fragment instance outlives its view
     * while it sits on the back stack, so later passes skip the server fetch, the chamber
     * clearing, the name prefill and the observers meant to be added once.
     */
    private boolean initialized = false;
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Set in onAttach and used for inflaters, toasts, dialogs, analytics and the location client;
     * onCreate relies on it already being set.
     */
    private Context context;

    /**
     * Generated once per fragment instance in onCreate and sent as the DTO guid, so repeated
     * submits from the same screen carry the same value.
     */
    private String guid;

    /**
     * One slot per image type, in the same order as viewModel.getImageTypes(), so index i here
     * matches requirement i in renderImages, validateInput and buildDoctorDto. initImageSlots
     * creates it as a fixed-size list, so slots are only replaced with set, never added.
     */
    private List<ImageRecord> imageRecords;
    /**
     * Server images keyed by image type id, filled by attachImageDtos. Entries are only put, so a
     * later load overwrites per type but never clears types that are gone.
     */
    private Map<Long, DoctorImageDTO> imageDtoMap = new HashMap<>();
    /**
     * Recreated by initImageSlots whenever the image types change; its stored position tells
     * imageCallback which slot a picked or captured picture belongs to.
     */
    private ImageCaptureHelper imageCaptureHelper;
    private LocationRequest locationRequest;
    private GoogleApiClient googleApiClient;
    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;

    /**
     * Set false in onCreate and true once observeDoctor is registered, so that observer is added
     * once per fragment instance rather than on every new view.
     */
    private Boolean doctorObserved;

    /**
     * Runs after the delete dialog is confirmed, with position being the index in the full shared
     * chamber list, deleted entries included, as refreshChamberViews hands it out. In edit mode
     * the chamber is only flagged deleted, so it still goes to the server in buildDoctorDto; in
     * create and draft modes it is removed and the list reposted. The count then drops by one
     * unless it is already zero, and the rows are redrawn.
     */
    public void onDeleteConfirmedDelete(int position) {
        List<ChamberDTO> chambers = chamberViewModel.getChambers().getValue();
        if (chambers != null) {
            ChamberDTO chamber = chambers.get(position);
            if (chamber != null) {
                if (viewModel.getType() == 1) {
                    // edit mode
                    chamber.setDeleted(true);
                } else {
                    // create mode
                    chambers.remove(position);
                    // Reposting the changed list notifies the chamber observers, including
                    // onChambersChanged.
                    chamberViewModel.setChambers(chambers);
                }
            }
        }
        // update count
        Integer count = viewModel.getChamberCount().getValue();
        // A null or zero count is left alone: a count of 2 becomes 1, while 0 stays 0.
        if (count != null) {
            if (count != 0) {
                count--;
                viewModel.setChamberCount(count);
            }
        }
        refreshChamberViews();
    }

    /**
     * Handles both submit paths and the follow-up details fetch, told apart by request code. A
     * submit result carrying EmptyResult counts as failure and jumps to the catch, so there is no
     * cache removal, no status result and no dialog. On success, the id the task returned, if it
     * is a Long, is posted to the status view model and used to fetch the stored doctor.
     */
    @Override
    public void onResult(Result result) {
        if (result == null) return;
        if (CommonUtils.equalsInteger(result.getRequestCode(), DoctorSaveTask.requestId)
                || CommonUtils.equalsInteger(result.getRequestCode(), DoctorCreateTask.requestId)
        ) {
            try {
                // Throwing is how an empty result reaches the catch block, skipping every step
                // below.
                if (result.getData() instanceof EmptyResult) throw new Exception();
                // Only once the server has taken the doctor are the cached draft and the shared
                // chamber list dropped, so a failed submit keeps both.
                removeDoctorFromCache();
                chamberViewModel.clearChambers();
                // on success
                Long id = null;
                // Any other data type leaves id null, which is still posted in the status result
                // and still passed to fetchDoctor.
                if (result.getData() instanceof Long) {
                    id = (Long) result.getData();
                }
                // set result
                DoctorRowRecord ownerResult = new DoctorRowRecord();
                ownerResult.setOwnerId(id);
                // The submitted flag set next is what the details branch checks before it shows
                // any dialog.
                statusViewModel.setResult(ownerResult);
                // flag
                viewModel.setSubmitted(true);
                // fetch doctor details
                fetchDoctor(id);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), DoctorDetailsTask.requestId)) {
            try {
                // An empty result and an unexpected data type both go to the catch. If the form
                // was submitted, the user still gets the success title but with the sync-problem
                // message, since the submit itself had already succeeded by the time this fetch
                // ran.
                if (result.getData() instanceof EmptyResult) throw new Exception();
                if (!(result.getData() instanceof DoctorDTO)) throw new Exception();
                DoctorDTO dto = (DoctorDTO) result.getData();
                // The fetched doctor is written to the local doctor list repository in the app
                // database whether or not this fetch followed a submit.
                DalveNoApplication application = (DalveNoApplication) requireActivity().getApplication();
                DoctorListRepository repository = DoctorListRepository.getInstance(application.getDatabase());
                repository.saveDoctor(dto);
                if (viewModel.isSubmitted()) {
                    UiHelper.showDialogHideView(
                            context,
                            binding.getRoot(),
                            R.string.dialog_title_success,
                            R.string.doctor_submit_successful
                    );
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                if (viewModel.isSubmitted()) {
                    UiHelper.showDialogHideView(
                            context,
                            binding.getRoot(),
                            R.string.dialog_title_success,
                            R.string.doctor_submit_successful_sync_problem
                    );
                }

            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment, so form state lives as long as the fragment instance. The other
        // three view models are scoped to the activity, so the chamber screens opened from here
        // see the same chambers, status result and refresh flag.
        viewModel = new ViewModelProvider(this).get(DoctorViewModel.class);
        binding.setSummary(viewModel);
        statusViewModel = new ViewModelProvider(requireActivity()).get(StatusViewModel.class);
        chamberViewModel = new ViewModelProvider(requireActivity()).get(ChamberViewModel.class);
        flagViewModel = new ViewModelProvider(requireActivity()).get(FlagViewModel.class);
        binding.setChamber(chamberViewModel);
        // routines
        readArguments();
        setupLocation();
        bindClickListeners();
        setupViews();
        observeViewModel();
        // First pass only. Edit mode fetches the doctor from the server, while create and draft
        // modes empty the activity-scoped chamber list so chambers left from an earlier form do
        // not appear.
        if (initialized == false) {
            fetchDoctorIfEdit();
            if (viewModel.getType() == 0 || viewModel.getType() == 2) {
                chamberViewModel.clearChambers();
            }
        }
        initialized = true;
    }

    /**
     * Routes camera and gallery results to the capture helper, which reports back through
     * imageCallback. Cancelled results and a null gallery intent are ignored, and nothing happens
     * if initImageSlots never created the helper.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ImageCaptureHelper.REQUEST_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                if (imageCaptureHelper != null) imageCaptureHelper.handleCameraResult();
            }
        } else if (requestCode == ImageCaptureHelper.REQUEST_GALLERY) {
            if (resultCode == Activity.RESULT_OK) {
                if (imageCaptureHelper != null && data != null) {
                    imageCaptureHelper.handleGalleryResult(data);
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Called by the Google API client after setupLocation connects, which only happens in create
     * mode. Updates are requested only if fine or coarse location permission is already granted at
     * that moment; without a grant the view model gets no coordinates from here.
     */
    @Override
    public void onConnected(Bundle bundle) {
        if ((PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                ||
                (PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
            // check location
            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    if (locationResult == null) return;
                    if (viewModel.getType() != 0) return;
                    List<Location> locations = locationResult.getLocations();
                    for (Location location : locations) {
                        if (location == null) continue;
                        double lat = location.getLatitude();
                        double lon = location.getLongitude();
                        if (CommonUtils.notEqualsDouble(lat, 0.0d) && CommonUtils.notEqualsDouble(lon, 0.0d)) {
                            viewModel.setLatitude(lat);
                            viewModel.setLongitude(lon);
                        }
                    }
                }
            };
            // Uses the request built in setupLocation: high accuracy with a 10000 ms interval and
            // fastest interval, so roughly one fix every 10 seconds. Updates continue until
            // onDestroy removes this callback.
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
        }
    }

    /**
     * Nothing is done on failure, so no location updates are requested and latitude and longitude
     * keep whatever values the view model already holds.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Builds one string per contact type, in the same order, from the contacts saved on the loaded
     * doctor, looked up by each type's child id. Types with no saved contact get an empty string,
     * and a null key list gives an empty list. Example: types with child ids 3 and 8, with a saved
     * contact only for 8, produce an empty string followed by that contact's text.
     */
    private List<String> collectContactValues(List<LinkRecord> contactKeys) {
        List<String> contacts = new ArrayList<>();
        Map<Long, DoctorContactDTO> saved = viewModel.getContactMap();
        if (contactKeys != null) {
            for (LinkRecord key : contactKeys) {
                DoctorContactDTO record = saved.get(key.getChildId());
                String value = record == null ? "" : record.getContact();
                contacts.add(value);
            }
        }
        return contacts;
    }

    /**
     * Places server images into the slots made by initImageSlots, matching by image type id, so
     * slot order follows viewModel.getImageTypes rather than the order of the incoming list. Each
     * match gets the DTO id as key, the decoded bitmap, and the raw image string as title, which
     * is what validateInput checks and buildDoctorDto sends back. When no slots exist yet nothing
     * is placed, but the DTOs stay in imageDtoMap.
     */
    private void attachImageDtos(List<DoctorImageDTO> imageList) {
        if (imageList != null) {
            for (DoctorImageDTO dto : imageList) {
                imageDtoMap.put(dto.getImageType().getId(), dto);
            }
            if (viewModel.getImageTypes().getValue() != null) {
                // i is the slot index and advances for every image type, matched or not, keeping
                // slot i aligned with type i. Example: types A, B and C with a server image only
                // for C fill only slot 2.
                int i = 0;
                for (ArchiveRecord imageType : viewModel.getImageTypes().getValue()) {
                    if (imageRecords != null) {
                        DoctorImageDTO dto = imageDtoMap.get(imageType.getOwnerId());
                        if (dto != null) {
                            ImageRecord imageRecord = new ImageRecord();
                            imageRecord.setKey(dto.getId());
                            String image = dto.getImage();
                            Bitmap bitmap = CommonUtils.decodeBitmap(image);
                            imageRecord.setImage(bitmap);
                            imageRecord.setTitle(image);
                            imageRecords.set(i, imageRecord);
                        }
                    }
                    i++;
                }
            }
        }
    }

    /**
     * Wires the form's controls on each new view: the five title-list buttons open the degree,
     * designation, speciality, sub-speciality and brand pickers, the third opens institutes, the
     * text and image views open the chamber list and chamber create screens, and the three command
     * buttons save, submit and cancel.
     */
    private void bindClickListeners() {
        // selection
        binding.firstTitleList.button.setOnClickListener(this::onDegreeClick);
        binding.secondTitleList.button.setOnClickListener(this::onDesignationClick);
        binding.fifthTitleList.button.setOnClickListener(this::onSpecialityClick);
        binding.sixthTitleList.button.setOnClickListener(this::onSubSpecialityClick);
        binding.fourthTitleList.button.setOnClickListener(this::onProductBrandClick);
        // others
        binding.thirdTitleList.button.setOnClickListener(this::onInstituteClick);
        binding.text.setOnClickListener(this::onChamberListClick);
        binding.image.setOnClickListener(this::onChamberCreateClick);
        // commands
        binding.secondButton.setOnClickListener(this::onSaveClick);
        binding.thirdButton.setOnClickListener(this::onSubmitClick);
        binding.firstButton.setOnClickListener(this::onCancelClick);
    }

    /**
     * Starts an async details load; its result reaches onResult under DoctorDetailsTask.requestId.
     */
    private void fetchDoctor(Long id) {
        DoctorDetailsTask task = new DoctorDetailsTask(context, this);
        task.loadDoctor(id);
    }

    /**
     * Only edit mode loads from the server here, using the doctor id readArguments placed in the
     * view model.
     */
    private void fetchDoctorIfEdit() {
        if (viewModel.getType() == 1) {
            fetchDoctor(viewModel.getDoctorId().getValue());
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * onAttach has already run, so context is usable for generating the guid.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        guid = CommonUtils.generateUniqueId(context);
        doctorObserved = false;
    }

    /**
     * The layout is inflated through data binding; setting the lifecycle owner lets the layout's
     * own LiveData bindings update while this fragment is alive.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.doctor_manage_fragment, container, false);
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    /**
     * Stops the location callback and disconnects the client when the fragment itself is
     * destroyed, not just its view, matching setupLocation, which builds them once per instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fusedLocationClient != null) fusedLocationClient.removeLocationUpdates(locationCallback);
        if (googleApiClient != null) {
            if (googleApiClient.isConnected()) {
                googleApiClient.disconnect();
            }
        }
    }

    /**
     * On every resume the bottom navigation is hidden and a Firebase Analytics screen view is
     * logged with this class name as the screen class.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) requireActivity()).hideBottomNav();
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "DoctorManageFragment");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    /**
     * Cancel removes any cached draft row for this form and shows a success dialog; the form
     * fields themselves are not reset.
     */
    private void onCancelClick(View view) {
        showDiscardSuccess();
    }

    private void onChamberCreateClick(View view) {
        openChamberCreate();
    }

    private void onChamberListClick(View view) {
        openChamberList();
    }

    private void onSaveClick(View view) {
        saveDoctor();
    }

    private void onSubmitClick(View view) {
        submitDoctor();
    }

    /**
     * Opens the chamber screen to add a chamber for this doctor. Create and draft modes pass TYPE
     * 2; edit mode passes TYPE 3 plus the doctor id when one is known. Any other type passes only
     * DOCTOR_ADD.
     */
    private void openChamberCreate() {
        Bundle data = new Bundle();
        data.putBoolean("DOCTOR_ADD", true);
        if (viewModel.getType() == 0 || viewModel.getType() == 2) {
            data.putInt("TYPE", 2);
        } else if (viewModel.getType() == 1) {
            data.putInt("TYPE", 3);
            if (viewModel.getDoctorId().getValue() != null) {
                data.putLong("DOCTOR_ID", viewModel.getDoctorId().getValue());
            }
        }
        Navigation
                .findNavController(binding.getRoot())
                .navigate(R.id.dest_chamber_manage, data);

    }

    /**
     * Opens the chamber screen with TYPE 4 and the chamber as a serializable entity. The position
     * stored in the shared chamber view model is the index in the full chamber list, deleted
     * entries included, as refreshChamberViews computed it.
     */
    private void openChamberEdit(ProductRecord chamber, int position) {
        if (chamber == null) {
            return;
        }
        Bundle data = new Bundle();
        data.putInt("TYPE", 4);
        data.putSerializable("CHAMBER", chamber);
        chamberViewModel.setSelectedId(position);
        Navigation
                .findNavController(binding.getRoot())
                .navigate(R.id.dest_chamber_manage, data);
    }

    /**
     * Opens the chamber list screen with DOCTOR_ADD set and no type or doctor id.
     */
    private void openChamberList() {
        Bundle data = new Bundle();
        data.putBoolean("DOCTOR_ADD", true);
        Navigation
                .findNavController(binding.getRoot())
                .navigate(R.id.dest_chamber_list, data);
    }

    /**
     * Registers every observer against the view lifecycle owner, so they are dropped with the view
     * and added again on the next onActivityCreated. Three are added only once: observeDoctor
     * behind doctorObserved, and the chamber list and task observers behind initialized. The
     * others receive the current value again for each new view, which redraws chips, rows and
     * child fragments.
     */
    private void observeViewModel() {
        observeDoctorId(viewModel.getDoctorId());
        if (!doctorObserved) {
            observeDoctor(viewModel.getDoctor());
            doctorObserved = true;
        }
        observeDegreeOptions(viewModel.getDegreeList());
        observeDegrees(viewModel.getSelectedDegrees());
        observeDesignationOptions(viewModel.getDesignationList());
        observeDesignations(viewModel.getSelectedDesignations());
        observeSpecialityOptions(viewModel.getSpecialityList());
        observeSpecialities(viewModel.getSelectedSpecialities());
        observeSubSpecialityOptions(viewModel.getSubSpecialityList());
        observeSubSpecialities(viewModel.getSelectedSubSpecialities());
        observeProductBrandOptions(viewModel.getProductBrandList());
        observeProductBrands(viewModel.getSelectedProductBrands());
        observeInstituteOptions(viewModel.getInstituteList());
        observeInstitutes(viewModel.getSelectedInstitutes());
        observeSegments(viewModel.getSegments());
        observeSubSegmentSelection(viewModel.getSelectedSubSegments());
        observeSubSegments(viewModel.getDoctorSubSegments());
        observeChambers(chamberViewModel.getChambers());
        if (!initialized) {
            // The chamber list from the view model is loaded only on the first pass; after that
            // the shared chamber view model holds the working list, and loading again would
            // replace it.
            observeChamberList(viewModel.getChamberList());
        }
        observeContacts(viewModel.getContactTypes());
        observeMarkets(viewModel.getSelectedMarkets());
        observeMarketOptions(viewModel.getMarketList());
        observeImageList(viewModel.getImageTypes());
        observeChamberRefresh(viewModel.getContactRefresh());
        observeRefresh(flagViewModel.getFlag());
        observeEditId(viewModel.getLastSavedId());
        observeImages(viewModel.getDoctorImages());
        if (!initialized) {
            observeDoctorSaved(viewModel.getTask());
        }
        observeReligion(viewModel.getReligion());
        observeMaritalStatus(viewModel.getMaritalStatus());
    }

    private void observeChamberList(LiveData<List<ProductRecord>> data) {
        data.observe(getViewLifecycleOwner(), this::onChambersLoaded);
    }

    /**
     * Converts the view model's chamber list to DTOs and makes it the shared working list. The
     * delivered argument is not used; the value is read again from the same LiveData. The count is
     * set only for a non-empty list, so an empty load leaves the previous count.
     */
    private void onChambersLoaded(List<ProductRecord> chambers) {
        List<ChamberDTO> dtos = ChamberMapper.toDtoList(viewModel.getChamberList().getValue());
        chamberViewModel.setChambers(dtos);
        if (CommonUtils.isNotEmpty(dtos)) {
            viewModel.setChamberCount(dtos.size());
        }
        refreshChamberViews();
    }

    /**
     * These observers discard each value. Registering them still keeps the source LiveData active
     * while the view lives; the values themselves are read directly from the view model when a
     * picker opens, during validation and when building the DTO.
     */
    private static void ignoreDegreeOptions(List<RuleItemRecord> degrees) {
    }

    private static void ignoreDesignationOptions(List<RuleNameRecord> designations) {
    }

    private static void ignoreInstituteOptions(List<ShipmentRecord> institutes) {
    }

    private static void ignoreProductBrandOptions(List<MemberRecord> brands) {
    }

    private static void ignoreSegments(List<FlagRecord> segments) {
    }

    private static void ignoreMarkets(List<ReportRecord> markets) {
    }

    private static void ignoreSubSegments(List<SiteRouteRecord> subSegments) {
    }

    private static void ignoreSpecialityOptions(List<RuleOptionRecord> specialities) {
    }

    /**
     * Degree options are read only when the degree picker opens, so this observer does nothing
     * with them.
     */
    private void observeDegreeOptions(LiveData<List<RuleItemRecord>> data) {
        data.observe(getViewLifecycleOwner(), DoctorManageFragment::ignoreDegreeOptions);
    }

    private void observeDegrees(LiveData<List<KeyedRecord>> data) {
        data.observe(getViewLifecycleOwner(), this::renderDegrees);
    }

    private void renderDegrees(List<KeyedRecord> degrees) {
        // render
        renderChips(degrees, binding.firstTitleList.container);
    }

    private void observeDesignationOptions(LiveData<List<RuleNameRecord>> data) {
        data.observe(getViewLifecycleOwner(), DoctorManageFragment::ignoreDesignationOptions);
    }

    private void observeDesignations(LiveData<List<KeyedRecord>> data) {
        data.observe(getViewLifecycleOwner(), this::renderDesignations);
    }

    private void renderDesignations(List<KeyedRecord> designations) {
        renderChips(designations, binding.secondTitleList.container);
    }

    private void renderSpecialities(List<KeyedRecord> specialities) {
        // render
        renderChips(specialities, binding.fifthTitleList.container);
    }

    private void observeSpecialityOptions(LiveData<List<RuleOptionRecord>> data) {
        data.observe(getViewLifecycleOwner(), DoctorManageFragment::ignoreSpecialityOptions);
    }

    private void observeSpecialities(LiveData<List<KeyedRecord>> data) {
        data.observe(getViewLifecycleOwner(), this::onSpecialitiesLoaded);
    }

    /**
     * Sub-speciality option changes go straight to updateSpecialitySelection in the view model;
     * the fragment does not draw them.
     */
    private void observeSubSpecialityOptions(LiveData<List<SubSpecialityRecord>> data) {
        data.observe(getViewLifecycleOwner(), viewModel::updateSpecialitySelection);
    }

    private void observeSubSpecialities(LiveData<List<KeyedRecord>> data) {
        data.observe(getViewLifecycleOwner(), this::renderSubSpecialities);
    }

    private void observeProductBrandOptions(LiveData<List<MemberRecord>> data) {
        data.observe(getViewLifecycleOwner(), DoctorManageFragment::ignoreProductBrandOptions);
    }

    private void observeProductBrands(LiveData<List<KeyedRecord>> data) {
        data.observe(getViewLifecycleOwner(), this::renderProductBrandList);
    }

    private void observeInstituteOptions(LiveData<List<ShipmentRecord>> data) {
        data.observe(getViewLifecycleOwner(), DoctorManageFragment::ignoreInstituteOptions);
    }

    private void observeInstitutes(LiveData<List<KeyedRecord>> data) {
        data.observe(getViewLifecycleOwner(), this::renderInstitutes);
    }

    private void observeSegments(LiveData<List<FlagRecord>> data) {
        data.observe(getViewLifecycleOwner(), DoctorManageFragment::ignoreSegments);
    }

    private void observeSubSegmentSelection(LiveData<List<SiteRouteRecord>> data) {
        data.observe(getViewLifecycleOwner(), DoctorManageFragment::ignoreSubSegments);
    }

    private void observeSubSegments(LiveData<List<DoctorSubSegmentDTO>> data) {
        data.observe(getViewLifecycleOwner(), this::onDoctorSubSegmentsLoaded);
    }

    /**
     * When the doctor's saved sub-segments arrive, the view model applies them and the segment
     * child fragment is rebuilt so it starts from the updated selection.
     */
    private void onDoctorSubSegmentsLoaded(List<DoctorSubSegmentDTO> subSegments) {
        viewModel.applySubSegments(subSegments);
        showSubSegmentFragment();
    }

    private void observeMarkets(LiveData<List<ReportRecord>> data) {
        data.observe(getViewLifecycleOwner(), DoctorManageFragment::ignoreMarkets);
    }

    /**
     * Market option changes go through onMarketsChanged, which rebuilds the market child fragment.
     */
    private void observeMarketOptions(LiveData<List<PeriodRecord>> data) {
        data.observe(getViewLifecycleOwner(), this::onMarketsChanged);
    }

    /**
     * Each doctor id change triggers the view model's detail load; in edit mode readArguments sets
     * this id on the first pass.
     */
    private void observeDoctorId(LiveData<Long> data) {
        data.observe(getViewLifecycleOwner(), viewModel::loadDoctorDetails);
    }

    /**
     * Changes to the cached row id feed loadDoctorRecord; in draft mode readArguments sets it from
     * DOCTOR_ID.
     */
    private void observeEditId(LiveData<Long> data) {
        data.observe(getViewLifecycleOwner(), viewModel::loadDoctorRecord);
    }

    private void renderSubSpecialities(List<KeyedRecord> subSpecialities) {
        // render
        renderChips(subSpecialities, binding.sixthTitleList.container);
    }

    /**
     * A speciality change redraws its chips and then asks the view model to narrow the
     * sub-speciality options to the chosen specialities.
     */
    private void onSpecialitiesLoaded(List<KeyedRecord> specialities) {
        // render
        renderSpecialities(specialities);
        viewModel.filterSubSpecialities(specialities);
    }

    private void observeChambers(LiveData<List<ChamberDTO>> data) {
        data.observe(getViewLifecycleOwner(), this::onChambersChanged);
    }


    private void observeContacts(LiveData<List<LinkRecord>> data) {
        data.observe(getViewLifecycleOwner(), this::renderContactFields);
    }

    /**
     * Acts only on true: redraws the contact inputs from the current contact types, then resets
     * the flag so the same signal is handled once. The false posted by that reset arrives here and
     * is ignored.
     */
    private void refreshContacts(Boolean flag) {
        if (CommonUtils.isTrue(flag)) {
            renderContactFields(viewModel.getContactTypes().getValue());
            viewModel.setContactRefresh(false);
        }
    }

    private void observeImageList(LiveData<List<ArchiveRecord>> data) {
        data.observe(getViewLifecycleOwner(), this::onImageSelectionChanged);
    }

    private void observeImages(LiveData<List<DoctorImageDTO>> data) {
        data.observe(getViewLifecycleOwner(), this::onImagesLoaded);
    }

    /**
     * A new list of image types rebuilds every slot empty before drawing, so pictures picked for
     * the previous list are dropped; server images are placed again only when onImagesLoaded runs.
     */
    private void onImageSelectionChanged(List<ArchiveRecord> images) {
        initImageSlots();
        renderImages(images);
    }

    /**
     * Arrays.asList over a new array gives a list fixed at the number of image types, filled here
     * with empty records. With no types yet, imageRecords keeps its previous value. The capture
     * helper is replaced in every case, which resets its stored position.
     */
    private void initImageSlots() {
        List<ArchiveRecord> images = viewModel.getImageTypes().getValue();
        if (images != null) {
            imageRecords = Arrays.asList(new ImageRecord[images.size()]);
            for (int i = 0; i < imageRecords.size(); i++) {
                imageRecords.set(i, new ImageRecord());
            }
        }
        imageCaptureHelper = new ImageCaptureHelper(context, this, imageCallback);
    }

    /**
     * Server images are merged into the existing slots first, then every row is redrawn from the
     * current image types.
     */
    private void onImagesLoaded(List<DoctorImageDTO> imageList) {
        attachImageDtos(imageList);
        List<ArchiveRecord> imageRequirements = viewModel.getImageTypes().getValue();
        renderImages(imageRequirements);
    }

    private void observeChamberRefresh(LiveData<Boolean> data) {
        data.observe(getViewLifecycleOwner(), this::refreshContacts);
    }

    private void observeRefresh(LiveData<Boolean> data) {
        data.observe(getViewLifecycleOwner(), this::refreshChamberState);
    }

    /**
     * The activity-scoped flag lets another screen ask for a chamber redraw; resetting it to false
     * after handling makes each request fire once.
     */
    private void refreshChamberState(Boolean flag) {
        if (flag) {
            refreshChamberViews();
            flagViewModel.setFlag(false);
        }
    }

    /**
     * Each doctor row the view model publishes is passed back to its populateFromDoctor.
     */
    private void observeDoctor(LiveData<DoctorRowRecord> data) {
        data.observe(getViewLifecycleOwner(), viewModel::populateFromDoctor);
    }

    /**
     * Values from the view model's task LiveData are passed to its loadDoctor; this observer is
     * registered on the first pass only.
     */
    private void observeDoctorSaved(LiveData<CustomerRecord> data) {
        data.observe(getViewLifecycleOwner(), viewModel::loadDoctor);
    }

    private void observeReligion(LiveData<Religion> data) {
        data.observe(getViewLifecycleOwner(), this::onReligionChanged);
    }

    private void observeMaritalStatus(LiveData<MaritalStatus> data) {
        data.observe(getViewLifecycleOwner(), this::onMaritalStatusChanged);
    }

    /**
     * Up swaps with the previous index and down with the next; position is the index in the full
     * brand list, not the priority number shown on the row.
     */
    private void onBrandMoveUp(int position, List<KeyedRecord> brands, View view) {
        swapBrands(position - 1, position, brands);
    }

    private void onBrandMoveDown(int position, List<KeyedRecord> brands, View view) {
        swapBrands(position, position + 1, brands);
    }

    /**
     * Swaps two entries in place in the brand list the observer delivered, then redraws the brand
     * rows; nothing new is posted to the view model. Out-of-range moves return early: in a 3-item
     * list, moving index 0 up asks for -1 and moving index 2 down asks for 3, and both are
     * ignored.
     */
    private void swapBrands(int position1, int position2, List<KeyedRecord> list) {
        try {
            if ((position1 == -1) || position2 > (list.size() - 1)) {
                // outside boundary
                return;
            }
            KeyedRecord brand = list.get(position1);
            list.set(position1, list.get(position2));
            list.set(position2, brand);
            renderProductBrands(list);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The DTO is converted back to an entity because the chamber screen receives a serializable
     * entity.
     */
    private void onChamberClick(ChamberDTO chamber, int position, View view) {
        openChamberEdit(ChamberMapper.toEntity(chamber), position);
    }

    private void onChamberDeleteClick(int position, String name, View view) {
        confirmChamberDelete(position, name);
    }

    private void onImageAddClick(int position, View view) {
        pickImage(position);
    }

    /**
     * Wired to the camera button in renderImages; it opens the camera for that slot.
     */
    private void onImageRemoveClick(int position, View view) {
        captureImage(position);
    }

    /**
     * The slot index is stored in the helper before the gallery opens, so imageCallback can later
     * write the picture into the right slot.
     */
    private void pickImage(int position) {
        imageCaptureHelper.setPosition(position);
        imageCaptureHelper.openGallery();
    }

    private void captureImage(int position) {
        imageCaptureHelper.setPosition(position);
        imageCaptureHelper.openCamera();
    }

    private void onDesignationClick(View view) {
        showDesignationDialog();
    }

    private void onDegreeClick(View view) {
        showDegreeDialog();
    }

    private void onInstituteClick(View view) {
        showSelectionDialog_institute();
    }

    private void onSpecialityClick(View view) {
        showSpecialityDialog();
    }

    private void onSubSpecialityClick(View view) {
        showSubSpecialityDialog();
    }

    private void onProductBrandClick(View view) {
        showProductBrandDialog();
    }

    /**
     * Saving stores the whole form as JSON in the local task cache under the current task id, with
     * no server call. Validation still runs first. The shared chamber list is cleared once the
     * draft is stored.
     */
    private void saveDoctor() {
        if (!validateInput()) return;
        CustomerRecord customer = new CustomerRecord();
        // The view model's last saved id becomes the row id, so a draft opened with TYPE 2 is
        // written under the id it was read with.
        customer.setRowId(viewModel.getLastSavedId().getValue());
        customer.setCustomerId(null);
        customer.setName(viewModel.getDoctorName().get());
        Gson gson = new Gson();
        DoctorDTO dto = buildDoctorDto();
        // The whole DTO, built the same way as for a submit, is stored as JSON in the record's
        // address field, with the doctor name in its name field.
        String doctorJson = gson.toJson(dto);
        customer.setAddress(doctorJson);
        DalveNoApplication application = (DalveNoApplication) requireActivity().getApplication();
        TaskCache cache = TaskCache.getInstance(application.getDatabase());
        cache.saveTask(customer);
        chamberViewModel.clearChambers();
        // open dialog
        UiHelper.showDialogHideView(
                context,
                binding.getRoot(),
                R.string.dialog_title_success,
                R.string.save_successful
        );
    }

    /**
     * Type 1 goes through updateDoctor. Every other type goes through saveNewDoctor. Both report
     * back to onResult.
     */
    private void submitDoctor() {
        if (validateInput()) {
            if (viewModel.getType() == 1) {
                updateDoctor();
            } else {
                saveNewDoctor();
            }
        }
    }

    /**
     * Sends the form through DoctorCreateTask; onResult handles its request id the same way as the
     * save task's.
     */
    private void updateDoctor() {
        DoctorDTO dto = buildDoctorDto();
        new DoctorCreateTask(context, this).createDoctor(dto);
    }

    /**
     * Sends the form through DoctorSaveTask, whose result also comes back to onResult.
     */
    private void saveNewDoctor() {
        DoctorDTO dto = buildDoctorDto();
        new DoctorSaveTask(context, this).saveDoctor(dto);
    }

    private void showDiscardSuccess() {
        removeDoctorFromCache();
        UiHelper.showDialogHideView(
                context,
                binding.getRoot(),
                R.string.dialog_title_success,
                R.string.discard_successful
        );
    }

    /**
     * Removes the cached row whose id is the view model's last saved id; used on cancel and after
     * a successful submit.
     */
    private void removeDoctorFromCache() {
        // remove from cache
        DalveNoApplication application = (DalveNoApplication) requireActivity().getApplication();
        TaskCache cache = TaskCache.getInstance(application.getDatabase());
        cache.removeTask(viewModel.getLastSavedId().getValue());
    }

    /**
     * Shows the delete warning with the chamber's name; the dialog and button values are passed on
     * but not inspected before deleting.
     */
    private void confirmChamberDelete(int position, String name) {
        UiHelper.showDeleteWarning(context, name, (dialog, button) -> {
            onDeleteConfirmed(position, dialog, button);
        });
    }

    private void onDeleteConfirmed(int position, DialogInterface dialog, int button) {
        onDeleteConfirmedDelete(position);
    }

    /**
     * The brand picker result replaces the whole selected brand list; the status argument is
     * ignored.
     */
    private void onProductBrandsChanged(List<KeyedRecord> brands, int status) {
        viewModel.setSelectedProductBrands(brands);
    }

    private void updateToolbarTitle() {
        // set title
        if (viewModel.getType() == 1) {
            ((HomeActivity) requireActivity()).setTitleResource(
                    R.string.navigation_doctor_edit
            );
        } else {
            ((HomeActivity) requireActivity()).setTitleResource(
                    R.string.navigation_doctor_create
            );
        }
    }

    /**
     * Only a new doctor with the prefix option on gets the prefix plus a trailing space;
     * validateInput treats a name equal to that prefix alone as empty.
     */
    private void prefillDoctorName() {
        // pre-fill doctor name with dr. prefix
        if (CommonUtils.isTrue(viewModel.isAddNamePrefix())) {
            if (viewModel.getType() == 0) {
                String name = getResources().getString(R.string.doctor_name_prefix) + " ";
                viewModel.setDoctorName(name);
            }
        }
    }

    /**
     * Sets up the view-bound parts for each new view: the title, the segment and market child
     * fragments, the chamber rows and both spinners. The name prefill runs only on the first pass,
     * so it cannot overwrite a typed name after returning from another screen.
     */
    private void setupViews() {
        updateToolbarTitle();

        // pre-fill doctor name with dr. prefix
        if (initialized == false) prefillDoctorName();
        showSubSegmentFragment();
        refreshChamberViews();
        showMarketFragment();
        setupReligionSpinner();
        setupMaritalStatusSpinner();
    }

    /**
     * Location is collected only for new doctors, and the client is built once per fragment
     * instance: the null check stops a second client from being built when the view is recreated.
     * Connecting leads to onConnected, which starts the updates.
     */
    private void setupLocation() {
        if (viewModel.getType() != 0) return;
        if (googleApiClient != null) return;
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(10000);
        if (context != null) {
            googleApiClient = new GoogleApiClient.Builder(context)
                    // Request access only to the Location API
                    .addApi(LocationServices.API)
                    // this class handles the connection callbacks
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }
        if (googleApiClient != null) {
            googleApiClient.connect();
        }
    }

    /**
     * Replaces the market child fragment with a new one seeded from the selected markets,
     * categories and prescription counts; its changes go to the view model's onMarketsChanged.
     * buildDoctorDto later reads categories and prescription counts by market index.
     */
    private void showMarketFragment() {
        MultipleMarketFragment fragment = MultipleMarketFragment.newInstance(viewModel.getSelectedMarkets().getValue(), viewModel.getCategories(), viewModel.getPrescriptionCounts());
        fragment.setListener(viewModel::onMarketsChanged);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.market_fragment_container, fragment);
        transaction.commit();
    }

    /**
     * The new market options are stored in the view model and the child fragment is rebuilt so it
     * offers them.
     */
    private void onMarketsChanged(List<PeriodRecord> markets) {
        viewModel.setMarketList(markets);
        showMarketFragment();
    }


    /**
     * Keeps the chamber count in step with the shared list. Create and draft modes count every
     * entry, since deleting there removes the entry; edit mode skips entries flagged deleted.
     * Example: [A, B deleted, C] gives 2 in edit mode and 3 in create mode. A null list changes
     * nothing.
     */
    private void onChambersChanged(List<ChamberDTO> chambers) {
        if (chambers == null) return;
        if (viewModel.getType() == 0 || viewModel.getType() == 2) {
            viewModel.setChamberCount(chambers.size());
        } else if (viewModel.getType() == 1) {
            int count = 0;
            for (ChamberDTO chamber : chambers) {
                if (CommonUtils.isTrue(chamber.getDeleted())) {
                    continue;
                }
                count++;
            }
            viewModel.setChamberCount(count);
        }
        refreshChamberViews();
    }

    /**
     * Each picker callback replaces the whole selected list in the view model and ignores the
     * position argument; the selected-list observers then redraw the chips.
     */
    private void onDegreesChanged(List<KeyedRecord> degrees, int position) {
        viewModel.setSelectedDegrees(degrees);
    }

    private void onDesignationsChanged(List<KeyedRecord> designations, int position) {
        viewModel.setSelectedDesignations(designations);
    }

    private void onInstitutesChanged(List<KeyedRecord> institutes, int position) {
        viewModel.setSelectedInstitutes(institutes);
    }

    private void onSpecialitiesChanged(List<KeyedRecord> specialities, int position) {
        viewModel.setSelectedSpecialities(specialities);
    }

    private void onSubSpecialitiesChanged(List<KeyedRecord> subSpecialities, int position) {
        viewModel.setSelectedSubSpecialities(subSpecialities);
    }

    /**
     * Forwards with false as the single-choice flag; the degree, institute and brand pickers open
     * through here.
     */
    private void showSingleSelectDialog(String tag, List<KeyedRecord> items, List<KeyedRecord> selected,
                                        MultiSelectDialogFragment.OnSelectionListener listener) {
        showSelectionDialog(tag, false, items, selected, listener);
    }

    /**
     * Builds the picker from the option list and the current selection, shows it in a child
     * transaction under the given tag, and then sets the listener that receives the new list.
     */
    private void showSelectionDialog(String tag, boolean single, List<KeyedRecord> items, List<KeyedRecord> selected,
                                     MultiSelectDialogFragment.OnSelectionListener listener) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        MultiSelectDialogFragment dialog = MultiSelectDialogFragment.newInstanceWithSingleChoice(items, selected, single);
        dialog.show(transaction, tag);
        dialog.setListener(listener);
    }

    private void showDegreeDialog() {
        showSingleSelectDialog(
                "degree",
                AcademicDegreeMapper.toNamedRefs(viewModel.getDegreeList().getValue()),
                viewModel.getSelectedDegrees().getValue(),
                this::onDegreesChanged
        );
    }

    /**
     * The designation picker is opened as single-choice and is given no current selection.
     */
    private void showDesignationDialog() {
        showSelectionDialog(
                "doctor_designation",
                true,
                JalleZaMapper.toNamedItemList(viewModel.getDesignationList().getValue()),
                null,
                this::onDesignationsChanged
        );
    }

    private void showSelectionDialog_institute() {
        showSingleSelectDialog(
                "institute",
                InstituteMapper.toNamedItems(viewModel.getInstituteList().getValue()),
                viewModel.getSelectedInstitutes().getValue(),
                this::onInstitutesChanged
        );
    }

    /**
     * The speciality and sub-speciality pickers take their choice mode from the view model's
     * single-speciality setting.
     */
    private void showSpecialityDialog() {
        showSelectionDialog(
                "speciality",
                viewModel.isSingleSpeciality(),
                SpecialityMapper.toNamedItemList(viewModel.getSpecialityList().getValue()),
                viewModel.getSelectedSpecialities().getValue(),
                this::onSpecialitiesChanged
        );
    }

    private void showSubSpecialityDialog() {
        showSelectionDialog(
                "sub_speciality",
                viewModel.isSingleSpeciality(),
                SubSpecialityMapper.toOptions(viewModel.getSubSpecialityList().getValue()),
                viewModel.getSelectedSubSpecialities().getValue(),
                this::onSubSpecialitiesChanged
        );
    }

    private void showProductBrandDialog() {
        showSingleSelectDialog(
                "product_brand",
                ProductBrandMapper.toOptionList(viewModel.getProductBrandList().getValue()),
                viewModel.getSelectedProductBrands().getValue(),
                this::onProductBrandsChanged
        );
    }

    /**
     * Rebuilds the religion spinner from the view model's list, with a null entry at index 0 shown
     * as the please-select text. The null is inserted only when index 0 is not already null, so
     * running this again on the same list adds no second placeholder. The current religion is
     * found by display name. Picking the placeholder writes null back to the view model.
     */
    private void setupReligionSpinner() {
        List<Religion> religionList = viewModel.getReligionList();
        // A null list becomes an empty one, which then holds only the placeholder.
        if (religionList == null) religionList = new ArrayList<>();
        if (religionList.isEmpty() || religionList.get(0) != null) {
            religionList.add(0, null);
        }
        List<String> items = new ArrayList<>();
        for (Religion religion : religionList) {
            String item = religion == null
                    ? getResources().getString(R.string.common_please_select)
                    : UiHelper.nonEmptyOrDummy(context, religion.getDisplayName());
            items.add(item);
        }
        ArrayAdapter adapter = new ArrayAdapter(this.context, android.R.layout.simple_spinner_dropdown_item, items);
        binding.secondLabel.spinner.setAdapter(adapter);
        int itemIndex = 0;
        if (viewModel.getReligion().getValue() != null) {
            Religion selected = viewModel.getReligion().getValue();
            itemIndex = UiHelper.indexOfString(items, selected.getDisplayName());
        }
        // With exactly one real religion the list is [null, X], size 2, so X at index 1 is
        // selected even if nothing was chosen yet.
        if (religionList.size() == 2) {
            itemIndex = 1;
        }
        binding.secondLabel.spinner.setSelection(itemIndex);
        List<Religion> religions = religionList;
        binding.secondLabel.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The index maps straight into the religion list because the items were built from
                // it in the same order.
                viewModel.setReligion(religions.get(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Every religion change rebuilds the spinner so its selection matches the view model.
     */
    private void onReligionChanged(Religion religion) {
        setupReligionSpinner();
    }

    /**
     * Same scheme as the religion spinner: a null placeholder at index 0, selection by display
     * name, and the sole real option selected when the list has size 2.
     */
    private void setupMaritalStatusSpinner() {
        List<MaritalStatus> maritalStatusList = viewModel.getMaritalStatusList();
        if (maritalStatusList == null) maritalStatusList = new ArrayList<>();
        if (maritalStatusList.isEmpty() || maritalStatusList.get(0) != null) {
            maritalStatusList.add(0, null);
        }
        List<String> items = new ArrayList<>();
        for (MaritalStatus maritalStatus : maritalStatusList) {
            String item = maritalStatus == null
                    ? getResources().getString(R.string.common_please_select)
                    : UiHelper.nonEmptyOrDummy(context, maritalStatus.getDisplayName());
            items.add(item);
        }
        ArrayAdapter adapter = new ArrayAdapter(this.context, android.R.layout.simple_spinner_dropdown_item, items);
        binding.firstLabel.spinner.setAdapter(adapter);
        int itemIndex = 0;
        if (viewModel.getMaritalStatus().getValue() != null) {
            MaritalStatus selected = viewModel.getMaritalStatus().getValue();
            itemIndex = UiHelper.indexOfString(items, selected.getDisplayName());
        }
        if (maritalStatusList.size() == 2) {
            itemIndex = 1;
        }
        binding.firstLabel.spinner.setSelection(itemIndex);
        List<MaritalStatus> maritalStatuses = maritalStatusList;
        binding.firstLabel.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                viewModel.setMaritalStatus(maritalStatuses.get(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void onMaritalStatusChanged(MaritalStatus maritalStatus) {
        setupMaritalStatusSpinner();
    }

    /**
     * Reads TYPE on every pass, defaulting to 0 when absent; without arguments the type stays as
     * the view model has it. DOCTOR_ID is read only on the first pass: for type 1 it becomes the
     * doctor id that drives the server fetch, and for type 2 the cached row id that save and
     * discard use.
     */
    private void readArguments() {
        Bundle data = getArguments();
        if (data != null) {
            int type = data.getInt("TYPE", 0);
            viewModel.setType(type);
            if (type == 1 && initialized == false) {
                if (data.containsKey("DOCTOR_ID")) {
                    Long id = data.getLong("DOCTOR_ID");
                    viewModel.setDoctorId(id);
                }
            }
            if (type == 2 && initialized == false) {
                if (data.containsKey("DOCTOR_ID")) {
                    Long id = data.getLong("DOCTOR_ID");
                    viewModel.setLastSavedId(id);
                }
            }
        }
    }

    /**
     * Replaces the segment child fragment with one that starts from the current sub-segment
     * selection. Its listener stores the selected sub-segments and segments as separate lists,
     * which validateInput later pairs by index.
     */
    private void showSubSegmentFragment() {
        List<SiteRouteRecord> selected = viewModel.getSelectedSubSegments().getValue();
        SegmentSelectionFragment fragment = SegmentSelectionFragment.newInstance(true, false, selected);
        fragment.setListener(new SegmentSelectionFragment.SegmentSelectionListener() {
            @Override
            public void onSubSegmentsSelected(List<SiteRouteRecord> selectedSubSegments) {
                viewModel.setSelectedSubSegments(selectedSubSegments);
            }

            @Override
            public void onFlagsSelected(List<FlagRecord> segments) {
                viewModel.setSegments(segments);
            }
        });
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.segment_sub_segment_fragment_container, fragment);
        transaction.commit();
    }


    /**
     * Redraws the chamber rows from the shared list, skipping null and deleted entries. counter
     * advances for every entry, so each row's click and delete handlers carry its index in the
     * full list. Example: [A deleted, B] shows only B, with index 1, which is what
     * onDeleteConfirmedDelete and openChamberEdit expect.
     */
    private void refreshChamberViews() {
        List<ChamberDTO> chambers = chamberViewModel.getChambers().getValue();
        // clean up
        binding.secondLayout.removeAllViews();
        if (CommonUtils.isNotEmpty(chambers)) {
            int counter = 0;
            for (ChamberDTO item : chambers) {
                // index in the full chamber list
                int currentIndex = counter;
                counter++;
                if (item != null && CommonUtils.isNotTrue(item.getDeleted())) {
                    ChamberWithAddressListItemBindingBase itemBinding = DataBindingUtil.inflate(
                            LayoutInflater.from(context),
                            R.layout.chamber_with_address_list_item,
                            null,
                            false
                    );
                    ProductRecord chamber = ChamberMapper.toEntity(item);
                    itemBinding.setItem(chamber);
                    itemBinding.setSelected(true);
                    String name = item.getName();
                    // listener
                    itemBinding.container.setOnClickListener((newEventView) -> {
                        onChamberClick(item, currentIndex, newEventView);
                    });
                    itemBinding.icon.setOnClickListener((newEventView) -> {
                        onChamberDeleteClick(currentIndex, name, newEventView);
                    });
                    binding.secondLayout.addView(itemBinding.getRoot());
                }
            }
        }
    }

    /**
     * Shows one plain text view per entry whose active flag is not true. Entries with active set
     * to true are the ones buildDoctorDto sends as deleted, so they stay in the list but are not
     * shown.
     */
    private void renderChips(List<KeyedRecord> items, LinearLayout layout) {
        layout.removeAllViews();
        if (CommonUtils.isNotEmpty(items)) {
            for (KeyedRecord item : items) {
                if (item != null && CommonUtils.isNotTrue(item.getActive())) {
                    TextView textView = new TextView(context);
                    textView.setText(item.getName());
                    layout.addView(textView);
                }
            }
        }
    }

    /**
     * Checks the form in a fixed order and stops at the first failure, showing a toast and
     * returning false. Several checks apply only to new doctors (type 0). The contact and image
     * checks catch their exceptions, such as an index past the end of a shorter list, print them
     * and let validation continue.
     */
    private boolean validateInput() {
        String name = CommonUtils.formatString(viewModel.getDoctorName().get());
        // A name equal to the prefix alone, ignoring case, as prefillDoctorName leaves it, counts
        // as empty.
        String prefix = CommonUtils.formatString(getResources().getString(R.string.doctor_name_prefix));
        // check name
        if (CommonUtils.isNullOrEmpty(name) || CommonUtils.equalsStringIgnoreCase(CommonUtils.formatString(name), prefix)) {
            UiHelper.showToastRes(context, R.string.doctor_name_select_warning);
            return false;
        }
        // check code
        if (CommonUtils.isNotTrue(viewModel.isAutoGenerateDoctorCode()) && CommonUtils.isNullOrEmpty(viewModel.getDoctorCode().get())) {
            UiHelper.showToastRes(context, R.string.code_select_warning);
            return false;
        }
        // check degrees
        if (CommonUtils.isTrue(viewModel.isDegreeRequired()) && CommonUtils.isEmpty(viewModel.getSelectedDegrees().getValue())) {
            UiHelper.showToastRes(context, R.string.degree_select_warning);
            return false;
        }
        // check designation
        if (CommonUtils.isTrue(viewModel.isDesignationRequired()) && CommonUtils.isEmpty(viewModel.getSelectedDesignations().getValue())) {
            UiHelper.showToastRes(context, R.string.designation_select_warning);
            return false;
        }
        // check speciality
        if (CommonUtils.isTrue(viewModel.isSpecialityRequired()) && CommonUtils.isEmpty(viewModel.getSelectedSpecialities().getValue())) {
            UiHelper.showToastRes(context, R.string.speciality_select_warning);
            return false;
        }
        // check product brand
        if (CommonUtils.isTrue(viewModel.isProductBrandRequired()) && CommonUtils.isEmpty(viewModel.getSelectedProductBrands().getValue())) {
            UiHelper.showToastRes(context, R.string.product_brand_select_warning);
            return false;
        }
        //check maximum brand limit
        int limit = viewModel.getMaxBrandsPerDoctor();
        // A limit of 0 means no limit. Only brands whose active flag is not true are counted, the
        // same ones that are drawn. Example: a limit of 3 with four counted brands fails, while
        // three pass.
        int brandCount = countActiveBrands(viewModel.getSelectedProductBrands().getValue());
        if (limit != 0 && brandCount > limit) {
            UiHelper.showToast(context, String.format(
                    Locale.US,
                    getResources().getString(R.string.product_brand_maximum_limit_exceeded_warning_tv),
                    CommonUtils.integerToString(limit)
            ));
            return false;
        }
        // check chamber
        List<ChamberDTO> chambers = chamberViewModel.getChambers().getValue();
        // Counts every chamber entry; this check only runs for new doctors, where deleting removes
        // the entry.
        if (CommonUtils.isTrue(viewModel.isChamberRequired()) && viewModel.getType() == 0) {
            if (chambers == null || chambers.size() == 0) {
                UiHelper.showToastRes(context, R.string.chamber_create_warning);
                return false;
            }
        }
        // check institute (only for create)
        if (CommonUtils.isTrue(viewModel.isInstituteRequired()) && viewModel.getType() == 0) {
            if (CommonUtils.sizeOf(viewModel.getSelectedInstitutes().getValue()) == 0) {
                UiHelper.showToastRes(context, R.string.doctor_institute_warning);
                return false;
            }
        }
        // check either chamber list or institute list is provided
        if (CommonUtils.isTrue(viewModel.isChamberOrInstituteRequired()) && viewModel.getType() == 0) {
            // Passes when either list has an entry; it fails only when both are empty.
            if (CommonUtils.sizeOf(chambers) == 0 && CommonUtils.sizeOf(viewModel.getSelectedInstitutes().getValue()) == 0) {
                UiHelper.showToastRes(context, R.string.doctor_chamber_institute_warning);
                return false;
            }
        }
        // check location
        if (CommonUtils.isTrue(viewModel.isChamberRequired()) && viewModel.getType() == 0) {
            // Location is demanded together with chambers for new doctors. It fails while latitude
            // or longitude is null or zero, and the location callback never stores a zero.
            if (CommonUtils.anyNullOrZero(viewModel.getLatitude(), viewModel.getLongitude())) {
                UiHelper.showToastRes(context, R.string.location_validation);
                return false;
            }
        }
        // check contact fields
        try {
            // Contact values are matched to types by index. Only primary types must be filled, and
            // the warning names that type's kind.
            List<LinkRecord> contactTypes = viewModel.getContactTypes().getValue();
            if (CommonUtils.isNotEmpty(contactTypes)) {
                for (int i = 0; i < contactTypes.size(); i++) {
                    LinkRecord contactType = contactTypes.get(i);
                    if (contactType == null) continue;
                    if (CommonUtils.isTrue(contactType.getPrimary())) {
                        if (CommonUtils.isTrue(CommonUtils.isNullOrEmpty(viewModel.getContactValues().get(i)))) {
                            UiHelper.showToast(context, String.format(
                                    Locale.US,
                                    getResources().getString(R.string.doctor_contact_fill_warning_tv),
                                    contactType.getKind()
                            ));
                            return false;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // check for markets
        List<ReportRecord> markets = viewModel.getSelectedMarkets().getValue();
        // Markets flagged active are not counted, so a list holding only such entries fails as
        // empty. With single market assignment on, two counted markets fail.
        int marketCount = countMarkets(markets);
        if (marketCount == 0) {
            UiHelper.showToastRes(context, R.string.market_select_warning);
            return false;
        } else {
            if (CommonUtils.isTrue(viewModel.isSingleMarketAssignment()) && marketCount > 1) {
                UiHelper.showToastRes(context, R.string.single_market_select_warning);
                return false;
            }
        }
        // check for sub segments
        List<FlagRecord> segments = viewModel.getSegments().getValue();
        List<SiteRouteRecord> subSegments = viewModel.getSelectedSubSegments().getValue();
        // Each segment needs a sub-segment at the same index: two segments with one sub-segment
        // fail here. With equal counts, the loop below still fails on a null entry or one without
        // a route id, naming that segment's title.
        if (CommonUtils.sizeOf(subSegments) < CommonUtils.sizeOf(segments)) {
            UiHelper.showToastRes(context, R.string.validation_sub_segment);
            return false;
        }
        // check matching
        if (CommonUtils.isNotEmpty(segments) && CommonUtils.isNotEmpty(subSegments)) {
            for (int i = 0; i < segments.size(); i++) {
                FlagRecord segment = segments.get(i);
                // validate each
                String name_s = null;
                if (segment != null) name_s = segment.getTitle();
                SiteRouteRecord subSegment = subSegments.get(i);
                if (subSegment == null) {
                    UiHelper.showToast(
                            context,
                            UiHelper.formatResourceWithString(context, R.string.validation_please_set_tv, name_s)
                    );
                    return false;
                } else if (subSegment.getRouteId() == null) {
                    UiHelper.showToast(
                            context,
                            UiHelper.formatResourceWithString(context, R.string.validation_please_set_tv, name_s)
                    );
                    return false;
                }
                // continue for the rest
            }
        }

        // check for additional fields
        if (CommonUtils.isTrue(viewModel.isDivisionRequired()) && CommonUtils.isNullOrEmpty(viewModel.getPrefix().get())) {
            UiHelper.showToastRes(context, R.string.validation_division);
            return false;
        }

        // This check, the division check before it and the two after it read the view model's
        // prefix, first, last and middle name fields, which buildDoctorDto sends as division,
        // district, thana and union.
        if (CommonUtils.isTrue(viewModel.isDistrictRequired()) && CommonUtils.isNullOrEmpty(viewModel.getFirstName().get())) {
            UiHelper.showToastRes(context, R.string.validation_district);
            return false;
        }

        if (CommonUtils.isTrue(viewModel.isThanaRequired()) && CommonUtils.isNullOrEmpty(viewModel.getLastName().get())) {
            UiHelper.showToastRes(context, R.string.validation_thana);
            return false;
        }

        if (CommonUtils.isTrue(viewModel.isUnionRequired()) && CommonUtils.isNullOrEmpty(viewModel.getMiddleName().get())) {
            UiHelper.showToastRes(context, R.string.validation_union);
            return false;
        }

        // check image fields
        try {
            // check images
            List<ArchiveRecord> imageRequirements = viewModel.getImageTypes().getValue();
            if (CommonUtils.isNotEmpty(imageRequirements)) {
                for (int i = 0; i < imageRequirements.size(); i++) {
                    ArchiveRecord rq = imageRequirements.get(i);
                    if (rq == null) continue;
                    // An image type whose archived flag is true is required, and its slot at the
                    // same index must have a non-empty title; both a server image and a newly
                    // picked one set that title.
                    if (CommonUtils.isTrue(CommonUtils.isTrue(rq.getArchived()) && CommonUtils.isNullOrEmpty(imageRecords.get(i).getTitle()))) {
                        UiHelper.showToast(context, String.format(
                                Locale.US,
                                getResources().getString(R.string.doctor_image_select_warning_tv),
                                rq.getTitle()
                        ));
                        return false;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }

    /**
     * Builds the DTO sent to the server or cached as a draft. The shared chamber list is left as
     * it is: save and submit clear it only once the draft is stored or the server has taken the
     * doctor, so a failed submit keeps the chambers for a retry. Entries that came from
     * existing doctor links keep their link id and deleted flag, so the server can update or
     * remove them rather than add duplicates.
     */
    private DoctorDTO buildDoctorDto() {
        // The doctor id, set by readArguments in edit mode, tells the server which doctor to
        // update.
        Long editId = viewModel.getDoctorId().getValue();
        DoctorDTO dto = new DoctorDTO();
        dto.setGuid(guid);
        dto.setId(editId);
        dto.setName(CommonUtils.formatString(viewModel.getDoctorName().get()));
        dto.setCode(CommonUtils.formatString(viewModel.getDoctorCode().get()));
        // get degrees
        List<KeyedRecord> degreeList = viewModel.getSelectedDegrees().getValue();
        // Each selected entry's key becomes the degree id and its parent key the link id, and its
        // active flag becomes the deleted flag. Null entries are skipped, and an empty selection
        // leaves the list unset rather than sending an empty one.
        if (CommonUtils.isNotEmpty(degreeList)) {
            List<DoctorDegreeDTO> degreeDtoList = new ArrayList<>();
            for (KeyedRecord degree : degreeList) {
                if (degree == null) continue;
                AcademicDegreeDTO aD = new AcademicDegreeDTO();
                aD.setId(degree.getKey());
                aD.setName(degree.getName());
                DoctorDegreeDTO dD = new DoctorDegreeDTO();
                dD.setId(degree.getParentKey());
                dD.setDeleted(degree.getActive());
                dD.setDegree(aD);
                degreeDtoList.add(dD);
            }
            dto.setDoctorDegreeList(degreeDtoList);
        }
        //get designation
        List<KeyedRecord> designationDtoList = viewModel.getSelectedDesignations().getValue();
        if (CommonUtils.isNotEmpty(designationDtoList)) {
            // Only the first selected designation is sent.
            dto.setJalleZa(JalleZaMapper.toDto(JalleZaMapper.toModelFromNamedItem(designationDtoList.get(0))));
        }
        // get speciality
        List<KeyedRecord> specialityRecordList = viewModel.getSelectedSpecialities().getValue();
        if (CommonUtils.isNotEmpty(specialityRecordList)) {
            List<DoctorSpecialityDTO> specialityList = new ArrayList<>();
            for (KeyedRecord speciality : specialityRecordList) {
                if (speciality == null) continue;
                SpecialityDTO sD = new SpecialityDTO();
                sD.setId(speciality.getKey());
                sD.setName(speciality.getName());
                DoctorSpecialityDTO dS = new DoctorSpecialityDTO();
                dS.setId(speciality.getParentKey());
                dS.setDeleted(speciality.getActive());
                dS.setSpeciality(sD);
                specialityList.add(dS);
            }
            dto.setDoctorSpecialityList(specialityList);
        }
        // get sub specialities
        List<KeyedRecord> subSpecialityRecordList = viewModel.getSelectedSubSpecialities().getValue();
        if (CommonUtils.isNotEmpty(subSpecialityRecordList)) {
            List<DoctorSubSpecialityDTO> subSpecialityList = new ArrayList<>();
            for (KeyedRecord subSpeciality : subSpecialityRecordList) {
                if (subSpeciality == null) continue;
                SubSpecialityDTO subSpecialityDTO = new SubSpecialityDTO();
                subSpecialityDTO.setId(subSpeciality.getKey());
                subSpecialityDTO.setName(subSpeciality.getName());
                DoctorSubSpecialityDTO dS = new DoctorSubSpecialityDTO();
                dS.setId(subSpeciality.getParentKey());
                dS.setDeleted(subSpeciality.getActive());
                dS.setSubSpeciality(subSpecialityDTO);
                subSpecialityList.add(dS);
            }
            dto.setDoctorSubSpecialityList(subSpecialityList);
        }
        //get brands
        List<KeyedRecord> brandRecordList = viewModel.getSelectedProductBrands().getValue();
        if (CommonUtils.isNotEmpty(brandRecordList)) {
            List<DoctorBrandDTO> brandDTOList = new ArrayList<>();
            // priority counts every non-null brand in list order, including ones flagged deleted:
            // [A, B deleted, C] gets priorities 1, 2 and 3.
            int priority = 1;
            for (KeyedRecord brand : brandRecordList) {
                if (brand == null) continue;
                ProductBrandDTO productBrand = new ProductBrandDTO();
                productBrand.setId(brand.getKey());
                productBrand.setName(brand.getName());
                DoctorBrandDTO db = new DoctorBrandDTO();
                db.setId(brand.getParentKey());
                db.setDeleted(brand.getActive());
                db.setProductBrand(productBrand);
                db.setPriority(priority);
                priority++;
                brandDTOList.add(db);
            }
            dto.setDoctorBrandList(brandDTOList);
        }
        //get sub segments
        List<SiteRouteRecord> segmentRecords = viewModel.getSelectedSubSegments().getValue();
        // Merges the current selection with the doctor's saved sub-segments, which are keyed by
        // sub-segment id. Each selected record removes its match, and saved entries left over are
        // sent again with deleted set. Example: saved 5 and 7 with a selection of 5 and 9 sends
        // entries for 5 and 9 plus the saved 7 marked deleted. A null selection sends no list at
        // all.
        Map<Long, DoctorSubSegmentDTO> segmentRecords_Edit = new HashMap<>();
        if (segmentRecords != null) {
            List<DoctorSubSegmentDTO> segmentDTOList = new ArrayList<>();
            // collect edited
            List<DoctorSubSegmentDTO> editedSubSegmentDtos = viewModel.getDoctorSubSegments().getValue();
            if (editedSubSegmentDtos != null) {
                for (DoctorSubSegmentDTO record : editedSubSegmentDtos) {
                    if (record == null) continue;
                    if (record.getSubSegment() == null) continue;
                    segmentRecords_Edit.put(record.getSubSegment().getId(), record);
                }
            }
            // create / update while deleting
            for (SiteRouteRecord record : segmentRecords) {
                if (record == null) continue;
                // check and remove in edit map if same id
                DoctorSubSegmentDTO preEdit = segmentRecords_Edit.get(record.getRouteId());
                if (preEdit != null) {
                    segmentRecords_Edit.remove(record.getRouteId());
                }
                //add others
                DoctorSubSegmentDTO dS = new DoctorSubSegmentDTO();
                // Selected entries take their link id from the record's sort order and their
                // deleted flag from its active flag, not from the matching saved entry.
                dS.setId(record.getSortOrder());
                dS.setDeleted(record.getActive());
                dS.setSubSegment(SubSegmentMapper.toDto(record));
                segmentDTOList.add(dS);
            }
            // delete existing
            if (!segmentRecords_Edit.keySet().isEmpty()) {
                for (Long key : segmentRecords_Edit.keySet()) {
                    DoctorSubSegmentDTO record = segmentRecords_Edit.get(key);
                    if (record == null) continue;
                    record.setDeleted(true);
                    segmentDTOList.add(record);
                }
            }
            dto.setDoctorSubSegmentList(segmentDTOList);
        }

        // Institutes use the same mapping: key, parent key as link id, and active as deleted.
        // After them the shared chamber list is sent unchanged, including entries flagged deleted
        // in edit mode.
        List<KeyedRecord> instituteRecordList = viewModel.getSelectedInstitutes().getValue();
        if (CommonUtils.isNotEmpty(instituteRecordList)) {
            List<InstituteDoctorDTO> instituteDoctorDtoList = new ArrayList<>();
            for (KeyedRecord keyedRecord : instituteRecordList) {
                if (keyedRecord == null) continue;
                InstituteDTO institute = new InstituteDTO();
                institute.setId(keyedRecord.getKey());
                institute.setName(keyedRecord.getName());
                InstituteDoctorDTO instituteDoctorDTO = new InstituteDoctorDTO();
                instituteDoctorDTO.setId(keyedRecord.getParentKey());
                instituteDoctorDTO.setDeleted(keyedRecord.getActive());
                instituteDoctorDTO.setInstitute(institute);
                instituteDoctorDtoList.add(instituteDoctorDTO);
            }
            dto.setDoctorInstituteList(instituteDoctorDtoList);
        }
        // chambers
        dto.setChamberList(chamberViewModel.getChambers().getValue());
        // contact fields
        try {
            // Only non-blank values become contacts, each paired with the type at the same index.
            // In edit mode the saved contact for that type supplies the id, so the existing
            // contact is updated. The list is set on the DTO inside the loop, so when there are no
            // values at all no contact list is set.
            if (viewModel.getContactValues() != null && viewModel.getContactTypes().getValue() != null) {
                List<DoctorContactDTO> contactList = new ArrayList<>();
                List<LinkRecord> recordList = viewModel.getContactTypes().getValue();
                for (int i = 0; i < viewModel.getContactValues().size(); i++) {
                    String value = viewModel.getContactValues().get(i);
                    if (CommonUtils.isNotBlank(value)) {
                        DoctorContactDTO contactDTO = new DoctorContactDTO();
                        // update mode set id
                        if (viewModel.getType() == 1) {
                            LinkRecord recordKey = recordList.get(i);
                            if (recordKey != null) {
                                Long contactFieldId = recordKey.getChildId();
                                DoctorContactDTO record = viewModel.getContactMap().get(contactFieldId);
                                if (record != null) {
                                    contactDTO.setId(record.getId());
                                }
                            }
                        }
                        contactDTO.setContact(value);
                        // assign contact type
                        LinkRecord record = recordList.get(i);
                        contactDTO.setContactType(ContactTypeMapper.toContactTypeDto(record));
                        contactDTO.setContact(CommonUtils.formatString(value));
                        contactList.add(contactDTO);
                    }
                    dto.setDoctorContactList(contactList);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // load markets
        List<DoctorMarketDTO> marketDtoList = new ArrayList<>();
        // Markets always produce a list, possibly empty. index also advances past null markets,
        // keeping it aligned with the category and prescription count lists read at the same
        // position.
        List<ReportRecord> markets = viewModel.getSelectedMarkets().getValue();
        if (CommonUtils.isNotEmpty(markets)) {
            int index = 0;
            for (ReportRecord market : markets) {
                if (market != null) {
                    DoctorMarketDTO marketDto = new DoctorMarketDTO();
                    marketDto.setId(market.getSequence());
                    marketDto.setDeleted(market.getActive());
                    marketDto.setMarket(MarketMapper.toDto(market));
                    // get category
                    marketDto.setCategory(DoctorCategoryMapper.toDto(viewModel.getCategories().get(index)));
                    // get prescription count
                    if (viewModel.getPrescriptionCounts() != null) {
                        marketDto.setAveragePrescriptionCount(viewModel.getPrescriptionCounts().get(index));
                    }
                    marketDtoList.add(marketDto);
                }
                index++;
            }
        }
        dto.setDoctorMarketList(marketDtoList);

        // set new fields
        dto.setDivision(CommonUtils.formatString(viewModel.getPrefix().get()));
        // Nickname goes to remarks alongside these address parts.
        dto.setDistrict(CommonUtils.formatString(viewModel.getFirstName().get()));
        dto.setThana(CommonUtils.formatString(viewModel.getLastName().get()));
        dto.setUnion(CommonUtils.formatString(viewModel.getMiddleName().get()));
        dto.setRemarks(CommonUtils.formatString(viewModel.getNickName().get()));
        // convert religion
        Religion religion = viewModel.getReligion().getValue();
        // Religion and marital status are sent by name rather than display name; a null choice,
        // including the spinner placeholder, leaves them unset.
        if (religion != null) {
            dto.setReligion(religion.getName());
        }
        // set marital status
        MaritalStatus maritalStatus = viewModel.getMaritalStatus().getValue();
        if (maritalStatus != null) {
            dto.setMaritalStatus(maritalStatus.getName());
        }
        // Notes go to hobby, and the sequence text is parsed as the yearly business capacity,
        // giving null when it cannot be parsed.
        dto.setHobby(CommonUtils.formatString(viewModel.getNotes().get()));
        dto.setYearlyBusinessCapacity(CommonUtils.parseDoubleOrNull(viewModel.getSequence().get()));

        // set images
        List<ArchiveRecord> imageRequirements = viewModel.getImageTypes().getValue();
        List<DoctorImageDTO> imageDTOList = new ArrayList<>();
        // Slots are read by the same index as the image types, and only slots with a title are
        // sent, the title being the image data. The id is the slot key: the server image id when
        // attachImageDtos filled the slot, kept even after a new picture replaces it.
        if (CommonUtils.isNotEmpty(imageRequirements)) {
            for (int i = 0; i < imageRequirements.size(); i++) {
                ArchiveRecord rq = imageRequirements.get(i);
                if (rq == null) continue;
                ImageRecord picked = imageRecords.get(i);
                if (picked == null) continue;
                if (CommonUtils.isNotBlank(picked.getTitle())) {
                    DoctorImageDTO imageDTO = new DoctorImageDTO();
                    imageDTO.setId(picked.getKey());
                    imageDTO.setImage(picked.getTitle());
                    imageDTO.setImageType(DoctorImageTypeMapper.toDto(rq));
                    imageDTOList.add(imageDTO);
                }
            }
            dto.setDoctorImageList(imageDTOList);
        }

        return dto;
    }

    /**
     * Counts non-null markets whose active flag is not true; as with the other selections, a true
     * active flag marks an entry sent as deleted.
     */
    private int countMarkets(List<ReportRecord> markets) {
        int marketCount = 0;
        if (CommonUtils.isNotEmpty(markets)) {
            for (ReportRecord market : markets) {
                if (market == null) continue;
                if (CommonUtils.isNotTrue(market.getActive())) {
                    marketCount++;
                }
            }
        }
        return marketCount;
    }

    /**
     * Counts the brands renderProductBrands shows: non-null with active not true. Example: [A,
     * null, B flagged active] gives 1.
     */
    private int countActiveBrands(List<KeyedRecord> brandRecordList) {
        int brandCount = 0;
        if (CommonUtils.isNotEmpty(brandRecordList)) {
            for (KeyedRecord brand : brandRecordList) {
                if (brand == null) continue;
                if (CommonUtils.isNotTrue(brand.getActive())) {
                    brandCount++;
                }
            }
        }
        return brandCount;
    }

    private void renderProductBrandList(List<KeyedRecord> brands) {
        this.renderProductBrands(brands);
    }

    /**
     * Draws one row per shown brand, numbered 1, 2, 3 in display order; hidden brands take no
     * number here, while buildDoctorDto numbers every non-null entry. The reorder icons are shown
     * only when brand priority is on.
     */
    private void renderProductBrands(List<KeyedRecord> brands) {
        binding.fourthTitleList.container.removeAllViews();
        if (CommonUtils.isNotEmpty(brands)) {
            int position = 0;
            for (KeyedRecord brand : brands) {
                if (brand != null && CommonUtils.isNotTrue(brand.getActive())) {
                    ImagePairBinding itemBinding = DataBindingUtil.inflate(
                            LayoutInflater.from(context),
                            R.layout.product_brand_list_item,
                            null,
                            false
                    );
                    int priority = position + 1;
                    itemBinding.setFirstText(brand.getName());
                    itemBinding.setSecondText(UiHelper.formatResource(context, R.string.product_brand_priority_value_tv, priority));
                    itemBinding.setShowIcon(viewModel.isBrandPriority());
                    // indexOf returns the first equal entry, giving the brand's position in the
                    // full list for the move handlers.
                    int currentIndex = brands.indexOf(brand);
                    itemBinding.secondImage.setOnClickListener((v) -> {
                        onBrandMoveUp(currentIndex, brands, v);
                    });
                    itemBinding.firstImage.setOnClickListener((v) -> {
                        onBrandMoveDown(currentIndex, brands, v);
                    });
                    binding.fourthTitleList.container.addView(itemBinding.getRoot());
                    position = priority;
                }
            }
        }
    }

    private void renderInstitutes(List<KeyedRecord> instituteDTOList) {
        // render
        renderChips(instituteDTOList, binding.thirdTitleList.container);
    }

    /**
     * Draws one row per non-null image type, with gallery and camera buttons bound to its slot
     * index. An existing bitmap is shown directly; otherwise the slot title is loaded with
     * Picasso, showing a sync-problem icon on error. A missing or short slot list throws, which is
     * printed, and the row is still added without a picture.
     */
    private void renderImages(List<ArchiveRecord> imageRequirement) {
        binding.thirdLayout.removeAllViews();
        if (CommonUtils.isNotEmpty(imageRequirement)) {
            for (int i = 0; i < imageRequirement.size(); i++) {
                ArchiveRecord requirement = imageRequirement.get(i);
                if (requirement == null) continue;
                ImageAddLayoutBinding itemBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(context),
                        R.layout.image_add_layout,
                        binding.thirdLayout,
                        false
                );
                itemBinding.setTitle(requirement.getTitle());
                itemBinding.setActive(true);
                itemBinding.setSecondActive(true);
                int currentIndex = i;
                itemBinding.galleryButton.setOnClickListener((v) -> {
                    onImageAddClick(currentIndex, v);
                });
                itemBinding.cameraButton.setOnClickListener((v) -> {
                    onImageRemoveClick(currentIndex, v);
                });
                // show existing image here
                try {
                    ImageRecord imageRecord = imageRecords.get(i);
                    if (imageRecord != null) {
                        if (imageRecord.getImage() != null) {
                            itemBinding.imageView.setImageBitmap(imageRecord.getImage());
                        } else if (imageRecord.getTitle() != null) {
                            String image = imageRecord.getTitle();
                            Picasso picasso = Picasso.get();
                            image = CommonUtils.formatString(image);
                            RequestCreator reqCreator = picasso.load(image);
                            reqCreator.error(R.drawable.baseline_sync_problem_24);
                            reqCreator.into(itemBinding.imageView);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                binding.thirdLayout.addView(itemBinding.getRoot());
            }
        }
    }

    /**
     * Receives pictures from the capture helper after onActivityResult. The bitmap and title go
     * into the slot at the helper's stored position; buildDoctorDto later sends that title as the
     * image data and validateInput checks it. The rows are then redrawn. A null bitmap leaves the
     * slot unchanged.
     */
    private ImageResultCallback imageCallback = new ImageResultCallback() {
        @Override
        public void onDataReady(String title, String description, String imageData) {
            try {
                if (imageCaptureHelper != null) {
                    Bitmap img = imageCaptureHelper.getBitmap();
                    if (img != null) {
                        // get image record
                        ImageRecord record = imageRecords.get(imageCaptureHelper.getPosition());
                        record.setImage(img);
                        record.setTitle(title);
                        renderImages(viewModel.getImageTypes().getValue());
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        @Override
        public void onImageReady(Bitmap image) {

        }
    };

    /**
     * Rebuilds one labelled input per contact type. The values shown come from the view model's
     * current contact values by index, while the list handed to setContactValues at the end starts
     * from the saved contacts through collectContactValues. Each input's watcher writes its text
     * into that list at its index. A null type list leaves the existing inputs untouched.
     */
    private void renderContactFields(List<LinkRecord> contactKeyFields) {
        if (contactKeyFields == null) return;
        binding.contentLayout.removeAllViews();
        List<String> contacts = collectContactValues(contactKeyFields);
        for (int i = 0; i < contactKeyFields.size(); i++) {
            TextInputLayoutBindingBase itemBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.text_input_layout,
                    binding.contentLayout,
                    false
            );
            try {
                // A null type entry or a value list shorter than the types throws here; the error
                // is printed and the input is still added, without a label or value.
                itemBinding.setLabel(contactKeyFields.get(i).getKind());
                if (viewModel.getContactValues() != null) {
                    itemBinding.setValue(viewModel.getContactValues().get(i));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            int currentIndex = i;
            itemBinding.inputField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s != null) {
                        contacts.set(currentIndex, s.toString());
                    }
                }
            });
            // add
            binding.contentLayout.addView(itemBinding.getRoot());
        }
        // map contact values
        viewModel.setContactValues(contacts);
    }

}

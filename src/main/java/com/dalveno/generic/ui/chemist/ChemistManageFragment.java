/*
 * Runs an add-or-edit form for a chemist record: the fragment reads its mode and chemist id from
 * its arguments, binds a ChemistEditViewModel to a data-bound layout, and wires three spinners,
 * two child fragments, a product-line dialog and an image picker into that view model's LiveData.
 * On submit it validates the view model's fields in a fixed order, builds a ChemistDTO and hands
 * it to a create or update task. The task answers through onResult, which refetches the chemist by
 * id, saves it with ChemistListRepository and shows a dialog. A GoogleApiClient connection starts
 * fused location updates that write nonzero coordinates into the view model.
 */
package com.dalveno.generic.ui.chemist;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.beacon.ImageCaptureHelper;
import app.beacon.ImageResultCallback;

import app.util.CommonUtils;
import app.util.UiHelper;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.ChemistDTO;
import com.dalveno.generic.dto.ChemistMarketDTO;
import com.dalveno.generic.dto.ChemistProductLineDTO;
import com.dalveno.generic.dto.ProductLineDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.market.MultipleMarketFragment;
import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.squareup.picasso.Picasso;

import app.base.Result;
import app.base.EmptyResult;
import app.base.ResultCallback;

import app.chemist.ChemistEditViewModel;
import app.databinding.ChemistEditBindingBase;

import app.model.KeyedRecord;
import app.model.ImageRecord;

import app.model2.CatalogRecord;
import app.model2.ClientRecord;
import app.model2.LantaTor;
import app.model2.FlagRecord;
import app.model2.GroupRecord;
import app.model2.ProjectRecord;
import app.model2.ReportRecord;
import app.model2.SalesRecord;
import app.model2.SiteRouteRecord;
import app.model2.TeamRecord;

import app.repository.ChemistListRepository;

import app.mapper.ChemistSubSegmentMapper;
import app.mapper.ChemistTypeMapper;
import app.mapper.LantaTorMapper;
import app.mapper.MarketMapper;
import app.mapper.ProductLineMapper;
import app.mapper.TorbeViaMapper;

import app.chemist.presenter.CreateChemistTask;
import app.chemist.presenter.FetchChemistTask;
import app.chemist.presenter.UpdateChemistTask;

import multiselect.MultiSelectDialogFragment;

import segment.SegmentSelectionFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ResultCallback so the create, update and fetch tasks can all report to onResult, and
 * the two GoogleApiClient listeners so a successful connection can start location updates in
 * onConnected.
 */
public class ChemistManageFragment extends Fragment
    implements ResultCallback,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
  /**
   * Set in onAttach and used for tasks, adapters, toasts and the location client; onCreate reads
   * it for the guid, which works because the fragment lifecycle calls onAttach first.
   */
  private Context context;

  private ChemistEditViewModel viewModel;
  private ChemistEditBindingBase binding;
  /**
   * Generated once in onCreate, so every DTO this instance builds, on both create and update,
   * carries the same guid.
   */
  private String guid;
  /**
   * Built in setupLocationClient and read in onConnected, so it must exist before the connection
   * succeeds; setupLocationClient assigns it before calling connect.
   */
  private LocationRequest mLocationRequest;
  private GoogleApiClient mGoogleApiClient;
  private FusedLocationProviderClient fusedLocationClient;
  private LocationCallback locationCallback;
  private ImageCaptureHelper imagePicker;
  /**
   * Handed to ImageCaptureHelper in initImagePicker; the picker calls back here once a camera or
   * gallery image has been processed.
   */
  private ImageResultCallback imageCallback =
      new ImageResultCallback() {
        @Override
        public void onImageReady(Bitmap bitmap) {
          // No need to handle bitmap here
        }

        // Takes the bitmap from the helper rather than from the arguments, wraps it in an
        // ImageRecord whose title is filePath, and posts it to the view model; observeChemistImage
        // then shows it, and validateInput and buildChemistDto read that title as the image.
        @Override
        public void onDataReady(String filePath, String relativePath, String file) {
          // Any exception is logged and swallowed, so a failed read leaves the previously shown
          // image and the stored ImageRecord unchanged.
          try {
            if (imagePicker != null) {
              Bitmap bitmapOut = imagePicker.getBitmap();
              if (bitmapOut != null) {
                ImageRecord record = new ImageRecord();
                record.setImage(bitmapOut);
                record.setTitle(filePath);
                viewModel.setChemistDetails(record);
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      };

  /**
   * Requests high-accuracy fixes every 10 seconds, with 10 * 1000 ms as both the normal and the
   * fastest interval; connect leads to onConnected or onConnectionFailed.
   */
  private void setupLocationClient() {
    mLocationRequest = LocationRequest.create();
    mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    mLocationRequest.setInterval(10 * 1000);
    mLocationRequest.setFastestInterval(10 * 1000);
    // The client is built only once and only when a context exists; with no context no client is
    // built and no location is ever requested.
    if (context != null && mGoogleApiClient == null) {
      mGoogleApiClient =
          new GoogleApiClient.Builder(context)
              .addApi(LocationServices.API)
              .addConnectionCallbacks(this)
              .addOnConnectionFailedListener(this)
              .build();
    }
    if (mGoogleApiClient != null) {
      mGoogleApiClient.connect();
    }
  }

  /**
   * Position 1 is edit mode here as well as in readArguments, setTitleForMode and submitChemist;
   * the id is the one readArguments stored from the CHEMIST_ID argument.
   */
  private void fetchChemistIfEditing() {
    if (viewModel.getSelectedPosition() == 1) {
      Long chemistId = viewModel.getChemistId().getValue();
      fetchChemist(chemistId);
    }
  }

  private void initImagePicker() {
    imagePicker = new ImageCaptureHelper(context, this, imageCallback);
  }

  private void onProductLineClick(View v) {
    showProductLineDialog();
  }

  private void onGalleryClick(View v) {
    openGallery();
  }

  private void onCameraClick(View v) {
    openCamera();
  }

  private void onSubmitClick(View v) {
    submitChemist();
  }

  /**
   * The id argument is ignored; the chosen records replace the segment types, which
   * showSelectedProductLines renders and buildChemistDto turns into product-line DTOs.
   */
  private void onProductLinesSelected(List<KeyedRecord> segmentTypes, int id) {
    viewModel.setSegmentTypes(segmentTypes);
  }

  /**
   * After the loaded record is copied into the view model, the client spinner is rebuilt from the
   * current site list so its selection matches the loaded chemist's selected site.
   */
  private void onChemistLoaded(CatalogRecord record) {
    viewModel.populateChemist(record);
    List<ClientRecord> site = viewModel.getSiteList().getValue();

    setupClientSpinner(site);
  }

  /**
   * Recreates the market fragment after every segments emission so it is built from the freshly
   * mapped segments.
   */
  private void onSegmentsLoaded(List<GroupRecord> segments) {
    viewModel.mapSegments(segments);
    showMarketFragment();
  }

  /**
   * Recreates the segment fragment after every product-line emission so its sub-segment list
   * follows the mapped product lines.
   */
  private void onProductLinesChanged(List<ProjectRecord> list) {
    viewModel.mapProductLines(list);
    showSegmentFragment();
  }

  /**
   * These three observer targets do nothing; the sites, selected route and site routes are only
   * read later, by validateInput and buildChemistDto.
   */
  private static void onSitesUpdated(List<FlagRecord> records) {
    // ignore
  }

  private static void onSelectedRouteUpdated(LantaTor record) {}

  private static void onSiteRoutesUpdated(List<SiteRouteRecord> routes) {}

  /**
   * Builds labels and keys in step with clientList, so spinner position i always refers to
   * clientList.get(i), including the null placeholder at position 0.
   */
  private void setupClientSpinner(List<ClientRecord> clientList) {

    if (clientList == null) {
      clientList = new ArrayList<>();
    }

    // A leading null entry stands for "please select"
    if (clientList.isEmpty() || clientList.get(0) != null) {
      // The null is inserted into the list passed in; for example [A, B] becomes [null, A, B],
      // while a list that already starts with null is left as is, so a rebuild with the same list
      // adds no second placeholder.
      clientList.add(0, null);
    }

    List<Long> keys = new ArrayList<>();
    List<String> labels = new ArrayList<>();

    for (ClientRecord it : clientList) {
      if (it == null) {
        keys.add(null);
        labels.add(getResources().getString(R.string.common_please_select));
      } else {
        // Each label goes through UiHelper.nonEmptyOrDummy with the context, and the key kept
        // beside it is the record's parent key, which is what the stored selected site is matched
        // on below.
        labels.add(UiHelper.nonEmptyOrDummy(context, it.getLabel()));
        keys.add(it.getParentKey());
      }
    }

    ArrayAdapter<String> adapter =
        new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, labels);

    binding.chemistTypeLabel.spinner.setAdapter(adapter);

    int selectedIndex = 0;

    // Preselects the stored site by looking its parent key up in keys; with no stored site the
    // placeholder at index 0 stays selected.
    if (viewModel.getSelectedSite().getValue() != null) {
      selectedIndex =
          UiHelper.indexOfId(keys, viewModel.getSelectedSite().getValue().getParentKey());
    }

    binding.chemistTypeLabel.spinner.setSelection(selectedIndex);

    List<ClientRecord> finalList = clientList;

    // Picking the placeholder stores a null site, which validateInput reports as missing when a
    // chemist type is required.
    binding.chemistTypeLabel.spinner.setOnItemSelectedListener(
        new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
            viewModel.setSelectedSite(finalList.get(pos));
          }

          @Override
          public void onNothingSelected(AdapterView<?> parent) {}
        });
  }

  /**
   * Same placeholder pattern as setupClientSpinner, for LantaTor records keyed by route id and
   * stored as the selected state.
   */
  private void setupLantaTorSpinner(List<LantaTor> states) {

    if (states == null) {
      states = new ArrayList<>();
    }

    if (states.isEmpty() || states.get(0) != null) {
      states.add(0, null);
    }

    List<Long> keys = new ArrayList<>();
    List<String> labels = new ArrayList<>();

    for (LantaTor it : states) {
      if (it == null) {
        keys.add(null);
        labels.add(getResources().getString(R.string.common_please_select));
      } else {
        labels.add(UiHelper.nonEmptyOrDummy(context, it.getName()));
        keys.add(it.getRouteId());
      }
    }

    ArrayAdapter<String> adapter =
        new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, labels);

    binding.lantaTorLabel.spinner.setAdapter(adapter);

    int selectedIndex = 0;

    if (viewModel.getSelectedState().getValue() != null) {
      selectedIndex =
          UiHelper.indexOfId(keys, viewModel.getSelectedState().getValue().getRouteId());
    }

    // Auto-select the only real option when there is just one
    if (states.size() == 2) {
      // Example: states [R] becomes [null, R] with size 2, so index 1 selects R even when another
      // route or none was stored.
      selectedIndex = 1;
    }

    binding.lantaTorLabel.spinner.setSelection(selectedIndex);

    List<LantaTor> finalStates = states;

    binding.lantaTorLabel.spinner.setOnItemSelectedListener(
        new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
            viewModel.setSelectedState(finalStates.get(pos));
          }

          @Override
          public void onNothingSelected(AdapterView<?> parent) {}
        });
  }

  /**
   * A non-blank subtitle wins and is loaded by Picasso with an error drawable; otherwise the local
   * bitmap is shown, and a null record or one with neither leaves the image view unchanged.
   */
  private void showChemistImage(ImageRecord record) {
    if (record != null) {
      if (CommonUtils.isNotBlank(record.getSubtitle())) {
        Picasso.get()
            .load(CommonUtils.formatString(record.getSubtitle()))
            .error(R.drawable.baseline_sync_problem_24)
            .into(binding.imageAddLayout.imageView);
      } else if (record.getImage() != null) {
        binding.imageAddLayout.imageView.setImageBitmap(record.getImage());
      }
    }
  }

  /**
   * Uses replace, so repeated calls swap the market fragment instead of stacking copies; its
   * listener writes the user's markets back into mappedSegments, which validateInput requires to
   * be non-empty.
   */
  private void showMarketFragment() {
    MultipleMarketFragment fragment =
        MultipleMarketFragment.newInstance(viewModel.getMappedSegments().getValue());
    fragment.setListener(this.viewModel::setMappedSegments);
    FragmentTransaction fm = getChildFragmentManager().beginTransaction();
    fm.replace(R.id.market_fragment_container, fragment);
    fm.commit();
  }

  /**
   * Clears the container first so each emission fully redraws it, then adds one TextView per
   * non-null record; a null or empty list leaves the container empty.
   */
  private void showSelectedProductLines(List<KeyedRecord> productLines) {
    binding.productLineLayout.container.removeAllViews();
    if (CommonUtils.isNotEmpty(productLines)) {
      for (KeyedRecord productLine : productLines) {
        if (productLine != null) {
          TextView tv = new TextView(context);
          tv.setText(productLine.getName());
          binding.productLineLayout.container.addView(tv);
        }
      }
    }
  }

  /**
   * Same placeholder pattern for SalesRecord entries keyed by center id; the choice is stored as
   * chemistInfo, which observeTorbeVia passes to loadStates, so a new choice here can refresh the
   * states list and with it the LantaTor spinner.
   */
  private void setupTorbeViaSpinner(List<SalesRecord> users) {

    if (users == null) {
      users = new ArrayList<>();
    }

    if (users.isEmpty() || users.get(0) != null) {
      users.add(0, null);
    }

    List<String> labels = new ArrayList<>();
    List<Long> keys = new ArrayList<>();

    for (SalesRecord it : users) {

      if (it == null) {
        keys.add(null);
        labels.add(getResources().getString(R.string.common_please_select));
      } else {
        keys.add(it.getCenterId());
        labels.add(UiHelper.nonEmptyOrDummy(context, it.getCode()));
      }
    }

    ArrayAdapter<String> adapter =
        new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, labels);

    binding.torbeViaLayout.spinner.setAdapter(adapter);

    int selectedIndex = 0;
    if (viewModel.getChemistInfo().getValue() != null) {
      selectedIndex = UiHelper.indexOfId(keys, viewModel.getChemistInfo().getValue().getCenterId());
    }
    // Auto-select the only real option when there is just one
    if (users.size() == 2) {
      selectedIndex = 1;
    }

    binding.torbeViaLayout.spinner.setSelection(selectedIndex);

    List<SalesRecord> finalUsers = users;
    binding.torbeViaLayout.spinner.setOnItemSelectedListener(
        new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
            viewModel.setChemistInfo(finalUsers.get(pos));
          }

          @Override
          public void onNothingSelected(AdapterView<?> parent) {}
        });
  }

  /**
   * The listener writes sub-segment choices into chemistTypes and flag choices into sites, the two
   * lists validateInput pairs by index; the starting list comes from the current product lines
   * through ChemistSubSegmentMapper.
   */
  private void showSegmentFragment() {
    SegmentSelectionFragment fragment =
        SegmentSelectionFragment.newInstance(
            false,
            true,
            ChemistSubSegmentMapper.toChemistSubSegments(viewModel.getProductLines().getValue()));
    fragment.setListener(
        new SegmentSelectionFragment.SegmentSelectionListener() {

          @Override
          public void onSubSegmentsSelected(List<SiteRouteRecord> siteRoutes) {
            viewModel.setChemistTypes(siteRoutes);
          }

          @Override
          public void onFlagsSelected(List<FlagRecord> sites) {
            viewModel.setSites(sites);
          }
        });
    FragmentTransaction fm = getChildFragmentManager().beginTransaction();
    fm.replace(R.id.segment_sub_segment_fragment_container, fragment);
    fm.commit();
  }

  /**
   * Position 1 shows the edit title, any other value the add title; both are set through
   * HomeActivity, so the host must be that activity or the cast fails.
   */
  private void setTitleForMode() {
    if (viewModel.getSelectedPosition() == 1) {
      ((HomeActivity) requireActivity()).setTitleResource(R.string.navigation_chemist_edit);
    } else {
      ((HomeActivity) requireActivity()).setTitleResource(R.string.navigation_chemist_add);
    }
  }

  /**
   * Builds both child fragments from whatever the view model holds at this point; the segment and
   * product-line observers replace them once data arrives.
   */
  private void setupViews() {
    setTitleForMode();
    showMarketFragment();
    showSegmentFragment();
  }

  /**
   * The new task gets this fragment as callback, so the outcome returns to onResult under
   * CreateChemistTask.requestTag.
   */
  private void submitCreateChemist() {
    ChemistDTO dto = buildChemistDto();
    new CreateChemistTask(this.context, this).addChemist(dto);
  }

  /**
   * Reports back to onResult under FetchChemistTask.detailsTag with either a ChemistDTO or an
   * EmptyResult.
   */
  private void fetchChemist(Long id) {
    new FetchChemistTask(this.context, this).loadChemistDetails(id);
  }

  /**
   * Reports back to onResult under UpdateChemistTask.updateTag, where it is handled the same way
   * as a create.
   */
  private void submitUpdateChemist() {
    ChemistDTO dto = buildChemistDto();
    new UpdateChemistTask(this.context, this).updateChemist(dto);
  }

  /**
   * Shows the dialog through the child fragment manager with the title as its tag, then attaches
   * the listener that receives the selection.
   */
  private void showMultiSelectDialog(
      String title,
      boolean canSelect,
      List<KeyedRecord> records,
      List<KeyedRecord> selected,
      MultiSelectDialogFragment.OnSelectionListener listener) {
    FragmentTransaction fm = getChildFragmentManager().beginTransaction();
    MultiSelectDialogFragment fragment =
        MultiSelectDialogFragment.newInstanceWithSingleChoice(records, selected, canSelect);
    fragment.show(fm, title);
    fragment.setListener(listener);
  }

  /**
   * Offers the user's product lines as keyed records with the current segment types preselected;
   * the result goes to onProductLinesSelected.
   */
  private void showProductLineDialog() {
    showMultiSelectDialog(
        "product_line",
        false,
        ProductLineMapper.toKeyedRecords(viewModel.getUserProductLines()),
        viewModel.getSegmentTypes().getValue(),
        this::onProductLinesSelected);
  }

  /**
   * Every observer is tied to the view lifecycle, so callbacks stop when the view is destroyed;
   * chemistId feeds loadChemistData and chemistInfo feeds loadStates, so those two emissions
   * trigger further loading.
   */
  private void observeViewModel() {
    observeChemistId(viewModel.getChemistId());
    observeChemist(viewModel.getChemist());
    observeSegments(viewModel.getSegments());
    observeSelectedProductLines(viewModel.getSegmentTypes());
    observeSubSegments(viewModel.getSubSegments());
    observeSalesCenters(viewModel.getChemistList());
    observeTorbeVia(viewModel.getChemistInfo());

    observeDistributionRoutes(viewModel.getStates());
    observeClients(viewModel.getSiteList());
    observeSelectedRoute(viewModel.getSelectedState());
    observeSites(viewModel.getSites());
    observeSiteRoutes(viewModel.getChemistTypes());

    observeProductLines(viewModel.getProductLines());
    observeChemistImage(viewModel.getChemistDetails());
  }

  private void observeChemist(LiveData<CatalogRecord> chemistRecord) {
    chemistRecord.observe(getViewLifecycleOwner(), this::onChemistLoaded);
  }

  private void observeSegments(LiveData<List<GroupRecord>> segments) {
    segments.observe(getViewLifecycleOwner(), this::onSegmentsLoaded);
  }

  private void observeSubSegments(LiveData<List<TeamRecord>> segments) {
    segments.observe(getViewLifecycleOwner(), viewModel::mapSubSegments);
  }

  private void observeProductLines(LiveData<List<ProjectRecord>> productLines) {
    productLines.observe(getViewLifecycleOwner(), this::onProductLinesChanged);
  }

  private void observeClients(LiveData<List<ClientRecord>> list) {
    list.observe(getViewLifecycleOwner(), this::setupClientSpinner);
  }

  private void observeDistributionRoutes(LiveData<List<LantaTor>> list) {
    list.observe(getViewLifecycleOwner(), this::setupLantaTorSpinner);
  }

  private void observeChemistId(LiveData<Long> chemistId) {
    chemistId.observe(getViewLifecycleOwner(), viewModel::loadChemistData);
  }

  private void observeChemistImage(LiveData<ImageRecord> details) {
    details.observe(getViewLifecycleOwner(), this::showChemistImage);
  }

  private void observeSalesCenters(LiveData<List<SalesRecord>> chemist) {
    chemist.observe(getViewLifecycleOwner(), this::setupTorbeViaSpinner);
  }

  private void observeSites(LiveData<List<FlagRecord>> sites) {
    sites.observe(getViewLifecycleOwner(), ChemistManageFragment::onSitesUpdated);
  }

  private void observeSelectedRoute(LiveData<LantaTor> selectedRoute) {
    selectedRoute.observe(getViewLifecycleOwner(), ChemistManageFragment::onSelectedRouteUpdated);
  }

  private void observeSelectedProductLines(LiveData<List<KeyedRecord>> productLines) {
    productLines.observe(getViewLifecycleOwner(), this::showSelectedProductLines);
  }

  private void observeTorbeVia(LiveData<SalesRecord> torbeVia) {
    torbeVia.observe(getViewLifecycleOwner(), viewModel::loadStates);
  }

  private void observeSiteRoutes(LiveData<List<SiteRouteRecord>> siteRoutes) {
    siteRoutes.observe(getViewLifecycleOwner(), ChemistManageFragment::onSiteRoutesUpdated);
  }

  /**
   * Checks run in a fixed order and stop at the first failure, so the user sees one toast at a
   * time and must fix problems one by one.
   */
  private boolean validateInput() {
    // Name
    if (CommonUtils.isNullOrEmpty(viewModel.getChemistName().get())) {
      UiHelper.showToastRes(this.context, R.string.name_select_warning);
      return false;
    }

    // Code
    if (CommonUtils.isFalse(viewModel.getAutoGenerateChemistCode())
        && CommonUtils.isNullOrEmpty(viewModel.getChemistPhone().get())) {
      UiHelper.showToastRes(this.context, R.string.code_select_warning);
      return false;
    }

    // Address
    if (CommonUtils.isNullOrEmpty(viewModel.getChemistEmail().get())) {
      UiHelper.showToastRes(this.context, R.string.address_select_warning);
      return false;
    }

    // Mobile
    if (CommonUtils.isNullOrEmpty(viewModel.getChemistCity().get())) {
      UiHelper.showToastRes(this.context, R.string.mobile_select_warning);
      return false;
    }
    // The owner-name warning is tied to the chemist state field, matching buildChemistDto, which
    // sends that same field as the owner name.
    if (CommonUtils.isNullOrEmpty(viewModel.getChemistState().get())) {
      UiHelper.showToastRes(this.context, R.string.owner_name_select_warning);
      return false;
    }

    // Chemist Type
    if (viewModel.getChemistTypeRequired() && viewModel.getSelectedSite().getValue() == null) {
      UiHelper.showToastRes(this.context, R.string.chemist_type_select_warning);
      return false;
    }

    // Credit Limit
    if (viewModel.getCreditLimitRequired()
        && CommonUtils.isNullOrEmpty(viewModel.getChemistRegion().get())) {
      UiHelper.showToastRes(this.context, R.string.credit_limit_select_warning);
      return false;
    }

    // Market
    if (CommonUtils.isEmpty(viewModel.getMappedSegments().getValue())) {
      UiHelper.showToastRes(this.context, R.string.market_select_warning);
      return false;
    }
    if (CommonUtils.isNullOrEmpty(viewModel.getChemistCode().get())) {
      UiHelper.showToastRes(this.context, R.string.validation_division);
      return false;
    }
    if (CommonUtils.isNullOrEmpty(viewModel.getChemistLandmark().get())) {
      UiHelper.showToastRes(this.context, R.string.validation_district);
      return false;
    }
    if (CommonUtils.isNullOrEmpty(viewModel.getChemistTypeName().get())) {
      UiHelper.showToastRes(this.context, R.string.validation_thana);
      return false;
    }
    if (CommonUtils.isNullOrEmpty(viewModel.getChemistGroup().get())) {
      UiHelper.showToastRes(this.context, R.string.validation_union);
      return false;
    }
    // A sales center is only demanded when the list holds more than one entry; with a single real
    // entry the spinner has already auto-selected it.
    if (UiHelper.hasMoreThanOne(viewModel.getChemistList().getValue())
        && viewModel.getChemistInfo().getValue() == null) {
      UiHelper.showToastRes(this.context, R.string.validation_sales_center);
      return false;
    }

    if (UiHelper.hasMoreThanOne(viewModel.getStates().getValue())
        && viewModel.getSelectedState().getValue() == null) {
      UiHelper.showToastRes(this.context, R.string.validation_distribution_route);
      return false;
    }
    // Site and route pairing is only enforced when both the segment and sub-segment views are on.
    if (viewModel.getViewSegment() && viewModel.getViewSubSegment()) {
      List<FlagRecord> sites = viewModel.getSites().getValue();
      List<SiteRouteRecord> siteRoutes = viewModel.getChemistTypes().getValue();
      // Validate that all sites have corresponding site routes
      int sitesCount = CommonUtils.sizeOf(sites);
      int siteRoutesCount = CommonUtils.sizeOf(siteRoutes);
      // Not enough routes -> invalid
      if (siteRoutesCount < sitesCount) {
        // Example: three sites and two routes fail here before any per-index check runs.
        UiHelper.showToastRes(this.context, R.string.validation_sub_segment);
        return false;
      }
      // Check each site has a route
      if (CommonUtils.isNotEmpty(sites) && CommonUtils.isNotEmpty(siteRoutes)) {
        // Sites and routes are paired by position, so sites[i] needs a route at siteRoutes[i] with
        // a route id; routes beyond the site count are never checked, and a null site gives a null
        // title in the message.
        for (int i = 0; i < sites.size(); i++) {
          FlagRecord site = sites.get(i);
          String siteTitle = null;
          if (site != null) {
            siteTitle = site.getTitle();
          }
          SiteRouteRecord route = siteRoutes.get(i);
          if (route == null || route.getRouteId() == null) {
            UiHelper.showToast(
                context,
                UiHelper.formatResourceWithString(
                    this.context, R.string.validation_please_set_tv, siteTitle));
            return false;
          }
        }
      }
    }
    // The image passes when it has a non-null subtitle or a non-empty title, so either a loaded
    // image or one freshly picked through onDataReady satisfies the rule.
    if (viewModel.getChemistImageRequired()) {
      ImageRecord image = viewModel.getChemistDetails().getValue();
      if (image == null
          || (image.getSubtitle() == null && CommonUtils.isNullOrEmpty(image.getTitle()))) {
        UiHelper.showToastRes(this.context, R.string.image_validation);
        return false;
      }
    }
    return true;
  }

  /**
   * Copies the view model's fields into a new ChemistDTO, passing each text field through
   * CommonUtils.formatString; the id is null in add mode unless one was set.
   */
  private ChemistDTO buildChemistDto() {
    ChemistDTO dto = new ChemistDTO();
    dto.setGuid(guid);
    // Basic
    dto.setId(viewModel.getChemistId().getValue());
    dto.setName(CommonUtils.formatString(viewModel.getChemistName().get()));
    dto.setCode(CommonUtils.formatString(viewModel.getChemistPhone().get()));
    dto.setAddress(CommonUtils.formatString(viewModel.getChemistEmail().get()));
    dto.setPhone(CommonUtils.formatString(viewModel.getChemistAddress().get()));
    dto.setMobile(CommonUtils.formatString(viewModel.getChemistCity().get()));
    // Owner
    dto.setOwnerName(CommonUtils.formatString(viewModel.getChemistState().get()));
    // Credit
    dto.setCreditLimit(CommonUtils.parseDoubleSafe(viewModel.getChemistRegion().get()));
    // Markets
    List<ReportRecord> markets = viewModel.getMappedSegments().getValue();
    // The market list is only set when at least one market is mapped, and each ReportRecord
    // becomes one ChemistMarketDTO through MarketMapper.toDto.
    if (CommonUtils.isNotEmpty(markets)) {
      List<ChemistMarketDTO> chemistChemistMarketList = new ArrayList<>();
      for (ReportRecord market : markets) {
        ChemistMarketDTO chemistChemistMarketDTO = new ChemistMarketDTO();
        chemistChemistMarketDTO.setMarket(MarketMapper.toDto(market));
        chemistChemistMarketList.add(chemistChemistMarketDTO);
      }
      dto.setChemistMarketList(chemistChemistMarketList);
    }
    dto.setDivision(CommonUtils.formatString(viewModel.getChemistCode().get()));
    dto.setDistrict(CommonUtils.formatString(viewModel.getChemistLandmark().get()));
    dto.setThana(CommonUtils.formatString(viewModel.getChemistTypeName().get()));
    dto.setUnion(CommonUtils.formatString(viewModel.getChemistGroup().get()));
    List<KeyedRecord> ps = viewModel.getSegmentTypes().getValue();
    // Null entries are skipped, and each product line is sent as a ProductLineDTO holding only its
    // key as id.
    if (CommonUtils.isNotEmpty(ps)) {
      List<ChemistProductLineDTO> chemistProductLineDTOList = new ArrayList<>();
      for (KeyedRecord p : ps) {
        if (p != null) {
          ChemistProductLineDTO chemistProductLineDTO = new ChemistProductLineDTO();
          ProductLineDTO productLineDTO = new ProductLineDTO();
          productLineDTO.setId(p.getKey());
          chemistProductLineDTO.setProductLine(productLineDTO);
          chemistProductLineDTOList.add(chemistProductLineDTO);
        }
      }
      dto.setChemistProductLineList(chemistProductLineDTOList);
    }
    // The spinner selections may be null after the placeholder is picked, and they go to the
    // mappers as they are.
    dto.setTorbeVia(TorbeViaMapper.toTorbeViaDto(viewModel.getChemistInfo().getValue()));
    dto.setLantaTor(
        LantaTorMapper.toDto(viewModel.getSelectedState().getValue()));
    dto.setChemistSubSegmentList(
        ChemistSubSegmentMapper.toChemistSubSegmentDtos(viewModel.getChemistTypes().getValue()));
    dto.setChemistType(
        ChemistTypeMapper.toChemistTypeDto(viewModel.getSelectedSite().getValue()));
    // Only the image title is sent, which for a freshly picked image is the file path set in
    // onDataReady.
    if (viewModel.getChemistDetails().getValue() != null) {
      dto.setImage(viewModel.getChemistDetails().getValue().getTitle());
    }
    return dto;
  }

  /**
   * imagePicker is created in initImagePicker, which onActivityCreated runs before
   * setupClickListeners, so the buttons can only call this after it exists.
   */
  private void openGallery() {
    imagePicker.openGallery();
  }

  private void openCamera() {
    imagePicker.openCamera();
  }

  /**
   * Edit mode sends an update, any other mode a create; nothing is sent when validation fails.
   */
  private void submitChemist() {
    if (validateInput()) {
      if (viewModel.getSelectedPosition() == 1) {
        submitUpdateChemist();
      } else {
        submitCreateChemist();
      }
    }
  }

  private void readArguments() {
    Bundle bundle = this.getArguments();
    if (bundle != null) {
      // A missing TYPE defaults to 0, add mode, and CHEMIST_ID is read only in edit mode and only
      // when present.
      int position = bundle.getInt("TYPE", 0);
      viewModel.setSelectedPosition(position);
      if (position == 1) {
        if (bundle.containsKey("CHEMIST_ID")) {
          Long chemistId = bundle.getLong("CHEMIST_ID");
          viewModel.setChemistId(chemistId);
        }
      }
    }
  }

  private void setupClickListeners() {
    binding.productLineLayout.button.setOnClickListener(this::onProductLineClick);
    binding.imageAddLayout.galleryButton.setOnClickListener(this::onGalleryClick);
    binding.imageAddLayout.cameraButton.setOnClickListener(this::onCameraClick);
    binding.btnSubmit.setOnClickListener(this::onSubmitClick);
  }

  /**
   * A create or update result enables selection and refetches the chemist by the returned id,
   * which stays null when the data is not a Long; the fetch result is saved locally and then
   * confirmed by dialog.
   */
  @Override
  public void onResult(final Result result) {
    if (result == null) {
      return;
    }
    if (CommonUtils.equalsInteger(result.getRequestCode(), CreateChemistTask.requestTag)
        || CommonUtils.equalsInteger(result.getRequestCode(), UpdateChemistTask.updateTag)) {
      try {
        // Throwing sends an EmptyResult to the catch below, which only logs it, so a failed submit
        // neither refetches nor shows a dialog.
        if (result.getData() instanceof EmptyResult) {
          throw new Exception();
        }
        Long chemistId = null;
        if (result.getData() instanceof Long) {
          chemistId = (Long) result.getData();
        }
        viewModel.setSelectionEnabled(true);
        fetchChemist(chemistId);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (CommonUtils.equalsInteger(result.getRequestCode(), FetchChemistTask.detailsTag)) {
      try {
        // An EmptyResult or any non-ChemistDTO payload is treated as a failed fetch and handled in
        // the catch.
        if (result.getData() instanceof EmptyResult) {
          throw new Exception();
        } else if (!(result.getData() instanceof ChemistDTO)) {
          throw new Exception();
        }
        ChemistDTO dto = (ChemistDTO) result.getData();
        DalveNoApplication app = (DalveNoApplication) requireActivity().getApplication();
        ChemistListRepository repository = ChemistListRepository.getInstance(app.getDatabase());
        repository.saveChemist(dto);
        // The selection flag is set true in this fragment only after a create or update result, so
        // these dialogs are tied to a submit's refetch.
        if (viewModel.getSelectionEnabled()) {
          UiHelper.showDialogHideView(
              context, binding.getRoot(), R.string.dialog_title_success, R.string.submit_successful);
        }
      } catch (Exception e) {
        e.printStackTrace();
        // The submit itself already succeeded at this point, so the dialog keeps the success title
        // and only its message reports the sync problem.
        if (viewModel.getSelectionEnabled()) {
          UiHelper.showDialogHideView(
              context,
              binding.getRoot(),
              R.string.dialog_title_success,
              R.string.submit_successful_sync_problem);
        }
      }
    }
  }

  /**
   * Runs after onCreateView, so binding exists; the view model must be created before
   * readArguments and the helpers use it, and observers need the view lifecycle owner that exists
   * by now.
   */
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    viewModel = new ViewModelProvider(this).get(ChemistEditViewModel.class);
    binding.setViewModel(viewModel);

    readArguments();
    initImagePicker();
    setupLocationClient();
    setupClickListeners();

    setupViews();
    observeViewModel();
    // Fetching last means the observers are registered before the loaded chemist arrives.
    fetchChemistIfEditing();
  }

  /**
   * Only OK results reach the picker; a camera result needs no intent, while a gallery result also
   * needs a non-null intent.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == ImageCaptureHelper.REQUEST_CAMERA) {
      if (resultCode == Activity.RESULT_OK && imagePicker != null) {
        imagePicker.handleCameraResult();
      }
    } else if (requestCode == ImageCaptureHelper.REQUEST_GALLERY) {
      if (resultCode == Activity.RESULT_OK && imagePicker != null && data != null) {
        imagePicker.handleGalleryResult(data);
      }
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  /**
   * Location updates start only when fine or coarse permission is already granted; otherwise the
   * connection is made but nothing is requested.
   */
  @Override
  public void onConnected(Bundle bundle) {
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED
        || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
            == PackageManager.PERMISSION_GRANTED) {

      fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);

      locationCallback =
          new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {

              if (locationResult == null) return;

              // Every location in a batch overwrites the previous one, so the last valid fix in
              // the batch wins.
              for (Location location : locationResult.getLocations()) {
                if (location != null) {
                  double lat = location.getLatitude();
                  double lng = location.getLongitude();

                  // A fix with either coordinate equal to 0.0 is dropped; for example latitude
                  // 23.7 with longitude 0.0 changes nothing.
                  if (CommonUtils.notEqualsDouble(lat, 0.0)
                      && CommonUtils.notEqualsDouble(lng, 0.0)) {

                    viewModel.setLatitude(lat);
                    viewModel.setLongitude(lng);
                  }
                }
              }
            }
          };

      fusedLocationClient.requestLocationUpdates(mLocationRequest, locationCallback, null);
    }
  }

  @Override
  public void onConnectionFailed(ConnectionResult connectionResult) {}

  @Override
  public void onConnectionSuspended(int i) {}

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after onAttach, so context is already set when the guid is generated.
    guid = CommonUtils.generateUniqueId(context);
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.chemist_manage_fragment, container, false);
    // With the fragment as lifecycle owner, LiveData used in the layout's binding expressions
    // updates the views.
    binding.setLifecycleOwner(this);
    return binding.getRoot();
  }

  /**
   * Stops location updates and disconnects the client, so no callback writes to the view model
   * after the fragment is destroyed.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    if (fusedLocationClient != null) {
      fusedLocationClient.removeLocationUpdates(locationCallback);
    }
    if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
      mGoogleApiClient.disconnect();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    ((HomeActivity) requireActivity()).hideBottomNav();
  }
}

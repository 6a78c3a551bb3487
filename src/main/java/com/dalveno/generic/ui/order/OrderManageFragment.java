/*
 * Builds, edits or restores a sales order on one screen and sends it to background tasks.
 * Arguments pick a mode and payload, and the bound view model holds all order state. View model
 * LiveData drives the market spinner, item rows, offers and order summary. Edits to lines,
 * quantities or adjustment call resetState and then recalculateTotals, so campaigns must be chosen
 * again through a new details fetch. Task results come back through onResult, keyed by request
 * code. In mode 1 a Google API client connects and a fused location callback stores nonzero
 * coordinates, which isOrderValid requires before saving, fetching or submitting.
 */
package com.dalveno.generic.ui.order;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import app.beacon.AmountCalculator;
import app.beacon.OfferTextFormatter;
import app.beacon.PermissionChecks;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.databinding.EditTextBinding;
import app.databinding.FilterSheetBinding;
import app.databinding.OrderDetailItemBindingBase;
import app.databinding.OrderOfferBinding;

import app.domain.Permission;
import app.domain.PaymentType;

import app.log.Logger;

import app.model2.CatalogRecord;
import app.model2.EventRecord;
import app.model2.GroupRecord;
import app.model2.MeasureRecord;
import app.model2.SyncSettings;

import app.model3.ReportFilter;

import app.order.OrderFilterViewModel;
import app.order.OrderManageViewModel;

import app.order.ui.OrderProductDialogFragment;

import app.order2.OrderAddTask;
import app.order2.OrderDetailsFetchTask;
import app.order2.OrderSubmitTask;

import androidx.core.content.ContextCompat;

import app.repository.CategoryCache;
import app.repository.ProductRepository;

import app.util.DateUtils;
import app.util.UiHelper;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.CampaignDTO;
import com.dalveno.generic.dto.ChemistDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.OrderDTO;
import com.dalveno.generic.dto.OrderDetailDTO;
import com.dalveno.generic.dto.OrderOfferDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static app.util.CommonUtils.equalsDouble;
import static app.util.CommonUtils.equalsInteger;
import static app.util.CommonUtils.equalsLong;
import static app.util.CommonUtils.equalsStringNullSafe;
import static app.util.CommonUtils.formatString;
import static app.util.CommonUtils.isEmpty;
import static app.util.CommonUtils.isNotBlank;
import static app.util.CommonUtils.isNotEmpty;
import static app.util.CommonUtils.isNotFalse;
import static app.util.CommonUtils.notEqualsDouble;

/**
 * Implements ResultCallback so the add, submit and details-fetch tasks can report to onResult. The
 * Google API client connection callbacks are used only in mode 1, where setupLocation builds the
 * client with this fragment as listener.
 */
public class OrderManageFragment extends Fragment implements ResultCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Scoped to this fragment, so the order state lives as long as this fragment's ViewModelStore
     * and is not shared with other screens.
     */
    private OrderManageViewModel viewModel;
    private FilterSheetBinding binding;
    private Context context;

    /**
     * Scoped to the activity, so a signal posted here after a successful edit reaches any other
     * component that reads the same instance.
     */
    private OrderFilterViewModel filterViewModel;

    /**
     * The four location fields stay null except in mode 1, where setupLocation creates the request
     * and client and onConnected creates the provider client and callback.
     */
    private LocationCallback locationCallback;
    private LocationRequest locationRequest;
    private GoogleApiClient googleApiClient;
    private FusedLocationProviderClient fusedLocationClient;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The generated binding type is FilterSheetBinding even though the layout is
        // order_manage_fragment; every view reference below goes through it.
        binding = DataBindingUtil.inflate(inflater, R.layout.order_manage_fragment,
                container, false);
        // Gives the data binding a lifecycle owner so LiveData expressions in the layout refresh
        // on their own.
        binding.setLifecycleOwner(this);
        // Without this call onCreateOptionsMenu and onPrepareOptionsMenu are never invoked for
        // this fragment.
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    /**
     * Failed connections are not handled, so no location updates are requested and the coordinates
     * keep whatever the view model already holds.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * A suspended connection is not handled; the update request made in onConnected is left as it
     * is.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Order matters: the view model must exist before the binding gets it, and readArguments
        // must set the mode before setupLocation and initTitle read it.
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(OrderManageViewModel.class);
        // Connects the layout's binding expressions to the fragment-scoped view model.
        binding.setModel(viewModel);

        filterViewModel = new ViewModelProvider(requireActivity()).get(OrderFilterViewModel.class);

        // Observers are registered only after the arguments are applied, so their first emissions
        // already reflect the chosen mode and payload.
        readArguments();
        setupLocation();
        setupListeners();
        observeViewModel();
        initTitle();
    }

    @Override
    public void onAttach(Context context) {
        // Keeps the attached context for dialogs, adapters, permission checks and tasks; it stays
        // set after detach.
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Either fine or coarse location permission is enough; with neither granted no updates are
        // requested and validation later fails with the location message.
        int permissionCheckCF = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        int permissionCheckAF = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (permissionCheckCF == PackageManager.PERMISSION_GRANTED || permissionCheckAF == PackageManager.PERMISSION_GRANTED) {
            // locationRequest is already set here, because setupLocation builds it before calling
            // connect.
            this.fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
            this.locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    if (locationResult == null) {
                        return;
                    }
                    // Location is only tracked while adding a new order
                    if (viewModel.getMode() != 1) return;
                    // A batch can hold several fixes; each valid one overwrites the previous, so
                    // the last nonzero fix in the batch wins.
                    for (Location location : locationResult.getLocations()) {
                        if (location != null) {
                            double _lat = location.getLatitude();
                            double _lng = location.getLongitude();
                            // A coordinate of exactly 0 counts as no fix, so both values must be
                            // nonzero; for example, lat 23.7 and lng 0 is dropped.
                            if (notEqualsDouble(_lat, 0d) && notEqualsDouble(_lng, 0d)) {
                                viewModel.setLatitude(_lat);
                                viewModel.setLongitude(_lng);
                            }
                        }
                    }
                }
            };
            // A null looper delivers the callback on the calling thread's looper, which here is
            // the thread running onConnected.
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the campaign action; onPrepareOptionsMenu may hide it again.
        inflater.inflate(R.menu.order_add_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        // Only the campaign action is handled here; returning false lets other items fall through
        // to default handling.
        if (itemId == R.id.action_campaign) {
            openCampaignList();
            return true;
        }
        return false;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides the campaign action when the user lacks the view-campaign permission; otherwise it
        // stays as inflated.
        boolean hasPermission = PermissionChecks.hasPermission(context, Permission.VIEW_CAMPAIGN);
        if (!hasPermission) {
            MenuItem menuItemCampaign = menu.findItem(R.id.action_campaign);
            if (menuItemCampaign != null) menuItemCampaign.setVisible(false);
        }
    }

    @Override
    public void onResume() {
        // The host must be HomeActivity because of the cast below; the bottom navigation is hidden
        // each time this screen resumes.
        super.onResume();
        ((HomeActivity) requireActivity()).hideBottomNav();
    }

    @Override
    public void onDestroy() {
        // Stops location delivery and disconnects the client; in modes other than 1 both fields
        // are null and nothing happens.
        super.onDestroy();
        if (this.fusedLocationClient != null) {
            this.fusedLocationClient.removeLocationUpdates(this.locationCallback);
        }
        if (this.googleApiClient != null && this.googleApiClient.isConnected()){
            this.googleApiClient.disconnect();
        }
    }

    private void readArguments() {
        // With no arguments the mode and chemist are never set, so the view model keeps its own
        // defaults.
        Bundle args = getArguments();
        if (args != null) {
            // Modes: 0 and 1 start a new order for an optional chemist, 2 edits an existing
            // OrderDTO, 3 restores a saved draft; 0 is used when TYPE is absent.
            int mode = args.getInt("TYPE", 0);
            viewModel.setMode(mode);
            if (mode == 0 || mode == 1) {
                Long chemistId = null;
                // getLong returns 0 for a missing key, so the check keeps the chemist id null
                // instead of 0 when none was passed.
                if (args.containsKey("CHEMIST_ID")) {
                    chemistId = args.getLong("CHEMIST_ID");
                }
                viewModel.setChemistId(chemistId);
            } else if (mode == 3) {
                // The ORDER key carries an EventRecord draft in mode 3 but an OrderDTO in mode 2;
                // the cast must match the mode.
                EventRecord draft = (EventRecord) args.getSerializable("ORDER");
                viewModel.restoreDraft(draft);
            } else if (mode == 2) {
                OrderDTO orderDTO = (OrderDTO) args.getSerializable("ORDER");
                viewModel.loadFromOrder(orderDTO);
            }
        }
    }

    // Methods to observe
    //region
    private void observeViewModel() {
        // Some sources only feed back into the view model: a chemist id change calls
        // selectChemist, the payment-visible flag calls loadOrderItems, and a market change
        // reloads products. The rest redraw views. All observers use the view lifecycle owner, so
        // they detach when the view is destroyed.
        observeChemistId(this.viewModel.getChemistId());
        observeMarkets(this.viewModel.getMarketList());
        observeMarket(this.viewModel.getSelectedMarket());
        observePaymentVisible(this.viewModel.getPaymentVisible());
        observeProducts(this.viewModel.getOrderItems());
        observeOrderLines(this.viewModel.getProducts());
        observeProductMap(this.viewModel.getProductMap());
        observeOrderItems(this.viewModel.getOrderLines());
        observeOfferTexts(this.viewModel.getOrderSummaries());
        observeTotals(this.viewModel.getAdjustmentAmount());
        observeCampaigns(this.viewModel.getCampaignGroups());
        observeOrderOffers(this.viewModel.getOrderOffers());
        observeSelectedOrder(this.viewModel.getSelectedOrder());
        observeAdjustmentInput(this.viewModel.getPaymentType());
    }

    private void observeSelectedOrder(LiveData<OrderDTO> orderDetails) {
        // Each fetched order, or null after resetState, rebuilds the summary list under
        // secondLayout.
        orderDetails.observe(getViewLifecycleOwner(), this::showOrderDetails);
    }

    private void observeTotals(ObservableField<Double> totals) {
        // An ObservableField callback is not lifecycle aware; it stays registered for as long as
        // the field lives and fires on every adjustment change.
        totals.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Clearing campaigns and the fetched order before recomputing means a changed
                // adjustment needs a new check and campaign choice.
                resetState();
                recalculateTotals();
            }
        });
    }

    private void observeCampaigns(LiveData<List<List<CampaignDTO>>> campaigns) {
        campaigns.observe(getViewLifecycleOwner(), this::onCampaignsLoaded);
    }

    private void onCampaignsLoaded(List<List<CampaignDTO>> lists) {

    }

    private void observeAdjustmentInput(LiveData<String> paymentType) {
        // The payment type LiveData drives the radio buttons, and onPaymentTypeChanged writes user
        // choices back into it.
        paymentType.observe(getViewLifecycleOwner(), this::selectPaymentRadio);
    }

    private void observeOfferTexts(LiveData<List<String>> searchItems) {
        // Every emitted list replaces the search field's adapter and item listener.
        searchItems.observe(getViewLifecycleOwner(), this::setupChemistSearch);
    }

    private void observeOrderItems(LiveData<List<ReportFilter>> orderItems) {
        orderItems.observe(getViewLifecycleOwner(), this::showOrderItems);
    }

    private void observeOrderOffers(LiveData<List<OrderOfferDTO>> offers) {
        offers.observe(getViewLifecycleOwner(), this::showOrderOffers);
    }

    private void observeOrderLines(LiveData<List<MeasureRecord>> measures) {
        measures.observe(getViewLifecycleOwner(), this::onOrderLinesLoaded);
    }

    private void onOrderLinesLoaded(List<MeasureRecord> measureRecords) {

    }

    private void observeChemistId(LiveData<Long> chemistId) {
        chemistId.observe(getViewLifecycleOwner(), this.viewModel::selectChemist);
    }

    private void observeProductMap(LiveData<Map<Long, MeasureRecord>> productMap) {
        productMap.observe(getViewLifecycleOwner(), this::onProductMapLoaded);
    }

    private void onProductMapLoaded(Map<Long, MeasureRecord> productMap) {

    }

    private void observePaymentVisible(LiveData<Boolean> paymentVisible) {
        paymentVisible.observe(getViewLifecycleOwner(), this.viewModel::loadOrderItems);
    }

    private void observeProducts(LiveData<List<SyncSettings>> products) {
        products.observe(getViewLifecycleOwner(), this.viewModel::updateProductNames);
    }

    private void observeMarket(LiveData<GroupRecord> market) {
        market.observe(getViewLifecycleOwner(), this::onMarketChanged);
    }

    /**
     * The record itself is not used; any market change, including a change to null from the
     * placeholder row, reloads products.
     */
    private void onMarketChanged(GroupRecord marketRecord) {
        this.viewModel.loadProducts();
    }

    private void observeMarkets(LiveData<List<GroupRecord>> markets) {
        markets.observe(getViewLifecycleOwner(), this::setupMarketSpinner);
    }

    // endregion

    //region
    private void updateRadioSelection(int gId, int cId) {
        // Each campaign button sits inside its own LinearLayout, and RadioGroup only keeps single
        // choice among direct RadioButton children. This method makes the choice single by hand.
        // For example, in group 0 with ids 11 and 12, clicking 12 checks 12 and unchecks 11.
        if (isNotEmpty(this.radioButtonGroups)) {
            List<RadioButton> rbl = null;
            try {
                // An out-of-range group index throws here; the error is caught, the list stays
                // null and no button changes.
                rbl = this.radioButtonGroups.get(gId);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (isNotEmpty(rbl)) {
                for (RadioButton rb : rbl) {
                    rb.setChecked(rb.getId() == cId);
                }
            }
        }
    }

    private void onPaymentTypeChanged(RadioGroup group, int checkedId) {
        // Maps the two radio ids to payment type names; any other id, such as -1 after a cleared
        // check, leaves the payment type unchanged.
        if (checkedId == binding.radioFirst.getId()) {
            this.viewModel.setPaymentType(PaymentType.CASH.getName());
        } else if (checkedId == binding.radioSecond.getId()) {
            this.viewModel.setPaymentType(PaymentType.CREDIT.getName());
        }
    }

    private void onSaveClicked(View view) {
        saveDraft();
    }

    private void onSubmitClicked(View view) {
        submitOrderAction();
    }

    private void onDiscardClicked(View view) {
        discardOrder();
    }

    private void onCollectionDateClicked(View view) {
        // Opens the picker at the stored collection date, or at today when none is set.
        showDatePicker(view.getId(), viewModel.getCollectionDate().getValue());
    }

    private void confirmRemoveItem(int index, ReportFilter r) {
        try {
            // The dialog shows the line's product description. Any exception, for example from a
            // line without a product, is swallowed and no dialog appears.
            UiHelper.showDeleteWarning(context, r.getPeriod().getDescription(), (dialog, which) -> onRemoveConfirmed(r,index,dialog,which));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void onCheckClicked(View view) {
        checkAndFetchOrder();
    }

    private void onDeliveryDateClicked(View view) {
        showDatePicker(view.getId(), viewModel.getDeliveryDate().getValue());
    }

    private void onAddProductClicked(View view) {
        openProductDialog();
    }

    private boolean onItemLongClicked(int index, ReportFilter reportFilter, View v) {
        // Returning true consumes the long press so no click follows.
        confirmRemoveItem(index, reportFilter);
        return true;
    }
    //endregion

    private int parseQuantity(String value) {
        int quantity = 1;
        // Blank or non-numeric input yields 1, the least quantity the item rows keep.
        if (value != null && value.trim().length() > 0) {
            try {
                // The blank check trims, but parsing does not, so input like " 5" still throws and
                // keeps the quantity at 1.
                quantity = Integer.parseInt(value);
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        }
        return quantity;
    }

    private void setupLocation() {
        // Location is set up only when adding a new order (mode 1); other modes never request
        // updates.
        if (viewModel.getMode() != 1) return;
        this.locationRequest = LocationRequest.create();
        this.locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Asks for high-accuracy fixes about every 10 seconds, and no faster.
        this.locationRequest.setInterval(10000);
        this.locationRequest.setFastestInterval(10000);
        // Drops an earlier callback and client before building new ones, so repeated setup does
        // not leave two update streams running.
        if (this.fusedLocationClient != null && this.locationCallback != null) {
            this.fusedLocationClient.removeLocationUpdates(this.locationCallback);
        }
        if (this.googleApiClient != null) {
            this.googleApiClient.disconnect();
        }
        // The client is built only when a context is attached. connect is asynchronous, and
        // updates start only once onConnected runs.
        if (context != null)
            this.googleApiClient = new GoogleApiClient.Builder(context)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        if (this.googleApiClient != null) this.googleApiClient.connect();
    }

    private void setupListeners() {
        // Button roles: add opens the product dialog, third checks the order and fetches details,
        // second saves a draft, fourth submits, and first discards the draft.
        binding.toggleLayout.addButton.setOnClickListener(this::onAddProductClicked);
        binding.thirdButton.setOnClickListener(this::onCheckClicked);
        binding.dateLayout.layout.setOnClickListener(this::onDeliveryDateClicked);
        binding.radioGroup.setOnCheckedChangeListener(this::onPaymentTypeChanged);
        binding.collectionDateText.setOnClickListener(this::onCollectionDateClicked);
        binding.secondButton.setOnClickListener(this::onSaveClicked);
        binding.fourthButton.setOnClickListener(this::onSubmitClicked);
        binding.firstButton.setOnClickListener(this::onDiscardClicked);
    }

    /**
     * One list per campaign group shown in the dialog, each holding that group's radio buttons in
     * creation order. applySelectedCampaigns reads it, and resetState sets it to null.
     */
    private List<List<RadioButton>> radioButtonGroups;

    private void openCampaignList() {
        Bundle args = new Bundle();
        // Opens the campaign list in type 1, adding the chosen chemist's parent key when a chemist
        // is loaded.
        args.putInt("TYPE", 1);
        if (viewModel.getChemistDetail().getValue() != null)
            args.putLong("CHEMIST_ID", viewModel.getChemistDetail().getValue().getParentKey());
        Navigation.findNavController(requireActivity(), R.id.my_nav_host_fragment).navigate(R.id.dest_campaign_list, args);
    }

    private void showCampaignDialog(List<List<CampaignDTO>> campaignList) {
        // An empty or null list shows a "nothing to apply" dialog instead of the selection dialog.
        if (isNotEmpty(campaignList)) {
            this.radioButtonGroups = new ArrayList<>();
            // Uses the Material light dialog theme on API 21 and later; older devices get the
            // default dialog theme.
            final Dialog dialog =
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                            new Dialog(this.context, android.R.style.Theme_Material_Light_Dialog) :
                            new Dialog(this.context);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }
            // The dialog can be closed only through Cancel or a successful Done, never by back or
            // an outside touch.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.campaign_selection_dialog);
            dialog.setTitle(R.string.campaign_select_title);
            LinearLayout b = dialog.findViewById(R.id.ll_campaign);
            Button bc = dialog.findViewById(R.id.btn_cancel);
            Button bd = dialog.findViewById(R.id.btn_done);
            int opIndex = 0;
            for (List<CampaignDTO> campaignDTOS : campaignList) {
                // Adds a black divider before every group except the first, so dividers sit only
                // between groups.
                if (opIndex != 0) {
                    View view = new View(this.context);
                    LinearLayout.LayoutParams in = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            (int) this.context.getResources().getDimension(R.dimen.border));
                    // Margins and padding here are raw pixels, not density-independent units.
                    in.setMargins(0, 8, 0, 8);
                    view.setLayoutParams(in);
                    view.setBackgroundColor(getResources().getColor(R.color.colorBlack));
                    view.setPadding(0, 8, 0, 8);
                    b.addView(view);
                }
                // Same list as the loop variable, fetched by index because opIndex also keys the
                // button lists.
                List<CampaignDTO> cList = campaignList.get(opIndex);
                RadioGroup rg = new RadioGroup(this.context);
                List<RadioButton> rbl = new ArrayList<>();
                if (isNotEmpty(cList)) {
                    for (CampaignDTO c : cList) {
                        if (c != null) {
                            LinearLayout cl = new LinearLayout(this.context);
                            RadioButton r = new RadioButton(this.context);
                            // Generated ids let updateRadioSelection tell the clicked button apart
                            // from the others in its group.
                            r.setId(View.generateViewId());
                            rbl.add(r);
                            List<CampaignDTO> ccl = viewModel.getAppliedCampaigns().getValue();
                            if (isNotEmpty(ccl)) {
                                for (CampaignDTO dto : ccl) {
                                    // Pre-checks any campaign already applied, so reopening the
                                    // dialog shows the earlier choice.
                                    if (equalsLong(c.getId(), dto.getId()))
                                        r.setChecked(true);
                                }
                            }
                            LinearLayout ofcl = new LinearLayout(this.context);
                            ofcl.setOrientation(LinearLayout.VERTICAL);
                            cl.addView(r, new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT));
                            cl.addView(ofcl, new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                            ));
                            if (isNotEmpty(c.getOrderOfferList())) {
                                for (OrderOfferDTO ofc : c.getOrderOfferList()) {
                                    TextView _offerText = new TextView(OrderManageFragment.this.context);
                                    _offerText.setText(UiHelper.nonEmptyOrDummy(context, OfferTextFormatter.formatOrderOffer(context, ofc)));
                                    ofcl.addView(_offerText);
                                }
                            }
                            // The lambda needs an effectively final copy of the group index it
                            // belongs to.
                            int finalOpIndex = opIndex;
                            r.setOnClickListener(v ->
                            {
                                Logger.log("radio button id: %d", v.getId());
                                updateRadioSelection(finalOpIndex, v.getId());
                            });
                            rg.addView(cl);
                        }
                    }
                }
                b.addView(rg);
                // Added after the group is built, so the index in radioButtonGroups equals the
                // group's index in campaignList.
                radioButtonGroups.add(rbl);
                opIndex++;
            }
            bc.setOnClickListener(v -> dialog.dismiss());
            // If a group has no choice, the dialog stays open with a toast. Once campaigns are
            // applied, the new fetch no longer reopens this dialog, because onResult shows it only
            // when no campaigns are set.
            bd.setOnClickListener(v -> {
                if (applySelectedCampaigns(campaignList)) {
                    dialog.dismiss();
                    fetchOrderDetails();
                }
            });
            dialog.show();
        } else {
            UiHelper.showOkDialog(context, R.string.dialog_title_success,
                    R.string.campaign_nothing_to_apply);
        }
    }

    private void setupMarketSpinner(List<GroupRecord> marketRecords) {
        // A null list becomes empty, so the spinner still shows the placeholder row.
        if (marketRecords == null) {
            marketRecords = new ArrayList<>();
        }

        // A leading null entry stands for the "please select" option
        if (marketRecords.isEmpty() || marketRecords.get(0) != null) {
            // Inserts into the list passed by LiveData, so a later emission of the same list
            // already starts with null and is not changed again. For example, [A, B] becomes
            // [null, A, B] once.
            marketRecords.add(0, null);
        }

        List<Long> marketIds = new ArrayList<>();
        List<String> marketTexts = new ArrayList<>();
        for (GroupRecord marketRecord : marketRecords) {
            // The id list stays aligned with the rows, with null for the placeholder, so a
            // position maps straight to a market.
            marketIds.add(marketRecord == null ? null : marketRecord.getRowKey());
            String text;
            if(marketRecord == null){
                text= getResources().getString(R.string.common_please_select);
            } else{
                text = UiHelper.nonEmptyOrDummy(context, marketRecord.getLabel());
            }
            marketTexts.add(text);
        }

        final ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, marketTexts);
        binding.spinnerLayout.spinner.setAdapter(dataAdapter);
        int spinnerPosition = 0;
        if (viewModel.getSelectedMarket().getValue() != null) {
            // Restores the spinner to the market already chosen, looked up by row key.
            spinnerPosition = UiHelper.indexOfId(marketIds, viewModel.getSelectedMarket().getValue().getRowKey());
        }
        // A size of 2 means one real market plus the placeholder, so that market is chosen for the
        // user. For example, [null, A] selects A at position 1.
        if (marketRecords.size() == 2) {
            viewModel.setSelectedMarket(marketRecords.get(1));
            spinnerPosition = 1;
        }
        binding.spinnerLayout.spinner.setSelection(spinnerPosition);

        final List<GroupRecord> markets = marketRecords;
        // Position 0 maps to the null placeholder, so picking it clears the selected market and
        // reloads products.
        binding.spinnerLayout.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                viewModel.setSelectedMarket(markets.get(pos));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void showOrderItems(List<ReportFilter> orderItems) {
        // Rebuilds every row from scratch on each emission, then recomputes the totals.
        binding.toggleLayout.itemsLayout.removeAllViews();
        if (isNotEmpty(orderItems)) {
            // The loop index is the position in the full list, including hidden lines, so removal
            // by index hits the right entry.
            for (int i = 0; i < orderItems.size(); i++) {
                ReportFilter r = orderItems.get(i);
                // A line with deleted set to true is skipped; null and false are drawn.
                if (r != null && !Boolean.TRUE.equals(r.getActive())) {
                    View cl = createOrderItemView(i, r);
                    if (cl != null) binding.toggleLayout.itemsLayout.addView(cl);
                }
            }
        }
        recalculateTotals();
    }

    private void selectPaymentRadio(String paymentType) {
        // A null or unknown payment type returns early and leaves both radios as they are.
        RadioButton paymentRadioButton = null;
        if (equalsStringNullSafe(paymentType, PaymentType.CASH.getName())) {
            paymentRadioButton = binding.radioFirst;
        } else if (equalsStringNullSafe(paymentType, PaymentType.CREDIT.getName())) {
            paymentRadioButton = binding.radioSecond;
        } else {
            return;
        }
        // Checking fires onPaymentTypeChanged, which stores the same name again. Checking a button
        // that is already checked raises no new change, so the cycle stops.
        paymentRadioButton.setChecked(true);
    }

    private void recalculateTotals() {
        double amount = 0;
        double payableAmount = 0;
        // Every entry in the line list is passed to AmountCalculator, which decides the MRP,
        // payable and net amount of each line.
        List<ReportFilter> orderItems = this.viewModel.getOrderLines().getValue();
        double totalMRP = 0d;
        if (isNotEmpty(orderItems)) {
            for (ReportFilter r : orderItems) {
                totalMRP += AmountCalculator.getMrpAmount(r,viewModel.isVatCalculationEnabled());
                payableAmount += AmountCalculator.getPayableAmount(r,viewModel.isVatCalculationEnabled());
                amount += AmountCalculator.getNetAmount(r, this.viewModel.isVatCalculationEnabled());
            }
        }
        // The adjustment lowers only the net total. For example, net 500 with adjustment 20 gives
        // a total of 480, while MRP and payable stay as summed.
        if (this.viewModel.getAdjustmentAmount() != null && this.viewModel.getAdjustmentAmount().get() != null) {
            amount -= (this.viewModel.getAdjustmentAmount().get());
        }

        this.viewModel.setTotalMrp(totalMRP);
        this.viewModel.setPayableAmount(payableAmount);
        this.viewModel.setTotalAmount(amount);
    }

    private View createOrderItemView(int i, ReportFilter r) {
        if (r == null) return null;
        // Inflated without a parent, so the row gets its layout params when showOrderItems adds
        // it.
        EditTextBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.order_list_item_layout, null, false);
        itemBinding.setEntry(r);
        // The row's editable flag follows the VAT calculation setting.
        itemBinding.setEditable(viewModel.isVatCalculationEnabled());
        itemBinding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // While the field is empty the line's amount stays as it was; the focus
                    // listener below is what turns blank into 1.
                    if (s != null && s.length() != 0) {
                        String sValue = s.toString();
                        Double quantity;
                        // Quantity is kept between 1 and 100000
                        if (isNotBlank(sValue)) {
                            // Clamping changes only the stored amount, not the text shown. Typing
                            // 0 stores 1, 250000 stores 100000, and 12.5 stays 12.5; text that is
                            // not a number throws and is caught.
                            quantity = Double.valueOf(sValue);
                            quantity = (quantity < 1) ? 1 : quantity;
                            quantity = (quantity > 100000) ? 100000 : quantity;
                        } else {
                            quantity = 1d;
                        }
                        r.setAmount(quantity);
                        // A changed quantity invalidates chosen campaigns and the fetched summary,
                        // so they are cleared before the new totals.
                        resetState();

                        Double amt = AmountCalculator.getNetAmount(r,viewModel.isVatCalculationEnabled());
                        // The row's net amount is shown with two decimals in US format, for
                        // example 1234.5 as "1234.50".
                        itemBinding.textView2.setText(String.format(Locale.US, "%.2f", amt));

                        recalculateTotals();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        itemBinding.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // Runs when the field gains and when it loses focus. Here blank text stores 1, which
            // the text watcher skips.
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String sValue = null;
                Editable editable = itemBinding.editText.getText();
                if (editable != null){
                    sValue = editable.toString();
                }
                Double quantity;
                if (isNotBlank(sValue)) {
                    quantity = Double.valueOf(sValue);
                    quantity = (quantity < 1) ? 1 : quantity;
                    quantity = (quantity > 100000) ? 100000 : quantity;
                } else {
                    quantity = 1d;
                }
                r.setAmount(quantity);
                resetState();

                Double amt = AmountCalculator.getNetAmount(r,viewModel.isVatCalculationEnabled());
                itemBinding.textView2.setText(String.format(Locale.US, "%.2f", amt));

                recalculateTotals();
            }
        });
        // Passes the row's index in the full line list for the removal confirmation.
        itemBinding.getRoot().setOnLongClickListener(v -> onItemLongClicked(i, r, v));
        return itemBinding.getRoot();
    }

    private void showOrderOffers(List<OrderOfferDTO> offerTexts) {
        // Rebuilt on each emission; null after resetState leaves the offer area empty.
        binding.firstLayout.removeAllViews();
        if (isNotEmpty(offerTexts)) {
            for (OrderOfferDTO c : offerTexts) {
                if (c != null) {
                    OrderOfferBinding offerBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.order_details_campaign_list_item, null, false);
                    offerBinding.setOrderOffer(c);
                    binding.firstLayout.addView(offerBinding.getRoot());
                }
            }
        }
    }

    private void showOrderDetails(OrderDTO orderDTO) {
        binding.secondLayout.removeAllViews();
        if (orderDTO != null) {
            List<OrderDetailDTO> summary = orderDTO.getSummary();
            if (isNotEmpty(summary)) {
                for (OrderDetailDTO c : summary) {
                    // Summary lines flagged deleted by the fetched order are not shown.
                    if (c != null && !Boolean.TRUE.equals(c.getDeleted())) {
                        OrderDetailItemBindingBase orderDetailBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.order_details_list_item, null, false);
                        orderDetailBinding.setOrderDetail(c);
                        binding.secondLayout.addView(orderDetailBinding.getRoot());
                    }
                }
            }
        }
    }

    private void setupChemistSearch(List<String> chemistIdNames) {
        // The entries are combined id-and-name strings, and the selected one is split in
        // onChemistItemSelected.
        ArrayAdapter<String> codesConverter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, chemistIdNames);
        binding.toggleLayout.searchField.setAdapter(codesConverter);
        binding.toggleLayout.searchField.setOnItemClickListener((parent, view, position, id) -> onChemistItemSelected(codesConverter,parent,view,position,id));
    }

    private void onChemistItemSelected(ArrayAdapter<String> codesConverter, AdapterView<?> parent, View view, int position, long id) {
        try {
            // The search text is cleared as soon as an entry is picked.
            binding.toggleLayout.searchField.setText("");
            String idName = codesConverter.getItem(position);
            if (idName != null) {
                // The code follows the last "-" of the selected entry
                String chemistCode = formatString(idName.substring(idName.lastIndexOf("-") + 1));
                final ProductRepository productRepository = ProductRepository.getInstance(
                        ((DalveNoApplication) requireActivity().getApplication()).getDatabase());
                // Looks up the product by code with the fragment as lifecycle owner. Each value
                // the lookup emits opens a quantity dialog.
                productRepository.getByCode(chemistCode).observe(this, this::showQuantityDialog);
            }
        } catch (Exception ex) {
        }
    }

    private boolean isOrderValid() {

        int msg = 0;

        if (viewModel.getChemistDetail().getValue() == null) {
            msg = R.string.order_validation_chemist;
        } else if (!isMarketValid()) {
            return false;
        } else if (isEmpty(viewModel.getOrderLines().getValue())) {
            msg = R.string.order_add_validation_product;
        } else if (viewModel.isDeliveryDateRequired() && viewModel.getDeliveryDate().getValue() == null ||
                DateUtils.isBeforeToday(viewModel.getDeliveryDate().getValue())) {
            msg = R.string.order_validation_delivery_date;
        } else if (viewModel.isCollectionDateRequired() && viewModel.getCollectionDate().getValue() == null || DateUtils.isBeforeToday(viewModel.getCollectionDate().getValue())) {
            msg = R.string.order_validation_collection_date;
        } else if (viewModel.getLatitude() == null || viewModel.getLongitude() == null || equalsDouble(viewModel.getLatitude(),0d) || equalsDouble(viewModel.getLongitude(),0d)) {
            msg = R.string.location_validation;
        }
        if (msg != 0) {
            UiHelper.showToastRes(context, msg);
            return false;
        }

        return true;
    }

    private boolean isMarketValid() {
        if (viewModel.getSelectedMarket().getValue() == null) {
            UiHelper.showToastRes(context, R.string.order_validation_market);
            return false;
        }
        return true;
    }

    private void openProductDialog() {
        // Products belong to a market, so the dialog does not open until a market is selected.
        if (!isMarketValid()) return;
        final FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        OrderProductDialogFragment dialog = OrderProductDialogFragment
                .newInstance(this.viewModel.getCustomerId(), this.viewModel.getOrderItems().getValue(),
                        viewModel.getOrderLines().getValue(), 1);
        dialog.show(ft, "product");
        dialog.setListener(new OrderProductDialogFragment.OnItemsSelectedListener() {
            @Override
            public void onSelected(List<ReportFilter> selectedItems) {
                // Copies each selected line's id, flag, product and quantity, and attaches the
                // view model's product for it.
                List<ReportFilter> ss = new ArrayList<>();
                if (isNotEmpty(selectedItems)) {
                    for (ReportFilter r : selectedItems) {
                        if (r != null) {
                            ss.add(new ReportFilter(r.getId(), r.getActive(), r.getPeriod(),
                                    r.getAmount(), viewModel.getProductForLine(r)));
                        }
                    }
                }
                // The selection replaces the whole line list; lines left out of the dialog's
                // result are dropped.
                viewModel.setOrderLines(ss);
                // Changed lines invalidate campaigns and the fetched summary.
                resetState();
            }
        });
    }

    private boolean applySelectedCampaigns(List<List<CampaignDTO>> campaignList) {
        boolean isValid = true;
        List<CampaignDTO> cList = new ArrayList<>();
        try {
            if (isNotEmpty(radioButtonGroups)) {
                // Group i's checked button at position j maps to campaign j of group i; the first
                // checked button wins because break leaves the inner loop.
                for (int i = 0; i < radioButtonGroups.size(); i++) {
                    List<RadioButton> rbl = radioButtonGroups.get(i);
                    CampaignDTO c = null;
                    if (isNotEmpty(rbl)) {
                        for (int j = 0; j < rbl.size(); j++) {
                            if (rbl.get(j).isChecked())
                                try {
                                    c = campaignList.get(i).get(j);
                                    break;
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                        }
                    }
                    // A group with no checked button stops the whole apply. The toast shows its
                    // 1-based number; for example, an empty second group formats the message with
                    // 2.
                    if (c == null) {
                        UiHelper.showToast(context, String.format(getString(R.string
                                        .order_select_campaign_option_tv),
                                (i + 1))
                        );
                        return false;
                    }
                    cList.add(c);
                }
            }
            // Campaigns go into the order DTO through getCampaigns. A separate copy is kept as
            // applied campaigns, which pre-checks the dialog and is saved in drafts.
            viewModel.setCampaigns(cList);
            viewModel.setAppliedCampaigns(new ArrayList<>(cList));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            // Flattens the offers of every chosen campaign into one list for the offer area.
            List<OrderOfferDTO> offerTexts = new ArrayList<>();
            if (isNotEmpty(cList)) {
                for (CampaignDTO c : cList) {
                    if (c != null) {
                        List<OrderOfferDTO> offerList = c.getOrderOfferList();
                        if (isNotEmpty(offerList)) {
                            offerTexts.addAll(offerList);
                        }
                    }
                }
            }
            viewModel.setOrderOffers(offerTexts);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isValid;
    }

    /**
     * Checks and fetches order details
     */
    private void checkAndFetchOrder() {
        // Clearing first leaves campaigns null, so the fetch result will open the campaign dialog
        // again.
        resetState();
        if (!canFetchOrder()) return;

        fetchOrderDetails();
    }

    private void resetState() {
        // Clears campaign groups, radio buttons, chosen campaigns, offers and the fetched order.
        // The next submit then carries no campaigns until a new check is made.
        viewModel.setCampaignGroups(null);
        this.radioButtonGroups = null;
        viewModel.setCampaigns(null);
        viewModel.setOrderOffers(null);
        viewModel.setSelectedOrder(null);
    }

    private void showDatePicker(int _id, Calendar initialDate) {
        // The view id is captured so the chosen date goes to the field that was tapped.
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // Starts from now, so the stored Calendar keeps the current time of day with the
                // picked date.
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.YEAR, year);
                cal.set(Calendar.MONTH, month);
                cal.set(Calendar.DAY_OF_MONTH, day);
                setDateFromPicker(_id, cal);
            }
        };
        if (initialDate == null) {
            initialDate = Calendar.getInstance();
        }
        // Calendar and DatePicker both use 0-based months, so the values pass through unchanged.
        DatePickerDialog dialog = new DatePickerDialog(context, listener,
                initialDate.get(Calendar.YEAR),
                initialDate.get(Calendar.MONTH),
                initialDate.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    private void setDateFromPicker(int _id, Calendar calendar) {
        // Ids of other views are ignored and no date is stored.
        if (_id == binding.dateLayout.layout.getId()) {
            this.viewModel.setDeliveryDate(calendar);
        } else if (_id == binding.collectionDateText.getId()) {
            this.viewModel.setCollectionDate(calendar);
        }
    }

    private void fetchOrderDetails() {
        OrderDTO dto = buildOrderDto();
        // The fetch result arrives in onResult under OrderDetailsFetchTask's request code.
        new OrderDetailsFetchTask(context, this).fetchDetails(dto);
    }

    private void discardOrder() {
        // Removes the stored draft for the saved order id, then shows the success dialog.
        clearDraft();
        UiHelper.showDialogHideView(context, binding.getRoot(), R.string.dialog_title_success,
                R.string.discard_successful);
    }

    private void saveDraft() {
        // A draft must pass the same validation as a submit, including location.
        if (!canSaveDraft()) return;
        // Order fields are stored in generic EventRecord fields: owner key holds the saved id,
        // title the remarks, start date the order date, parent key the chemist and row key the
        // market. Code holds the lines as JSON, note the applied campaigns, end and created dates
        // the delivery and collection dates, venue the payment type, and cost and budget the
        // coordinates. restoreDraft must read the same fields back.
        EventRecord draft = new EventRecord();

        draft.setOwnerKey(viewModel.getSavedOrderId());
        draft.setTitle(viewModel.getRemarks());
        draft.setStartDate(viewModel.getOrderDate());
        if (viewModel.getChemistDetail().getValue() != null) {
            draft.setParentKey(viewModel.getChemistDetail().getValue().getParentKey());
            // the chemist record keeps its name as section name (its label is the code)
            draft.setLabel(viewModel.getChemistDetail().getValue().getSectionName());
        }
        if (viewModel.getSelectedMarket().getValue() != null) {
            draft.setRowKey(viewModel.getSelectedMarket().getValue().getRowKey());
        }
        Gson gson = new Gson();
        // Gson writes a null line list as the text "null".
        draft.setCode(gson.toJson(this.viewModel.getOrderLines().getValue()));
        draft.setAmount(viewModel.getAdjustmentAmount().get());
        // the draft keeps the order's total in its discount field (restoreDraft reads it back so)
        draft.setDiscount(viewModel.getTotalAmount().getValue());
        draft.setNote(viewModel.getAppliedCampaigns().getValue() != null ?
                gson.toJson(viewModel.getAppliedCampaigns().getValue()) : null
        );
        draft.setEndDate(viewModel.getDeliveryDate().getValue());
        draft.setCreatedDate(viewModel.getCollectionDate().getValue());
        draft.setVenue(viewModel.getPaymentType().getValue());
        draft.setCost(viewModel.getLatitude());
        draft.setBudget(viewModel.getLongitude());
        final CategoryCache productRepository = CategoryCache.getInstance(
                ((DalveNoApplication) requireActivity().getApplication()).getDatabase());
        // The draft is stored through CategoryCache under this mapping; clearDraft removes it by
        // the saved order id.
        productRepository.saveCategory(draft);
        UiHelper.showDialogHideView(context, binding.getRoot(), R.string.dialog_title_success,
                R.string.save_successful);
    }

    private void clearDraft() {
        final CategoryCache productRepository = CategoryCache.getInstance(
                ((DalveNoApplication) requireActivity().getApplication()).getDatabase());
        productRepository.removeCategory(viewModel.getSavedOrderId());
    }

    private boolean canSaveDraft() {
        return isOrderValid();
    }

    private void submitOrderAction() {
        if (canSaveDraft()) {
            // Mode 2 submits changes to an existing order; every other mode adds a new one.
            if (viewModel.getMode() == 2) {
                submitEditOrder();
            } else {
                addOrder();
            }
        }
    }

    private boolean canFetchOrder() {
        return isOrderValid();
    }

    private void addOrder() {
        OrderDTO dto = buildOrderDto();
        new OrderAddTask(context, this).add(dto);
    }

    private void submitEditOrder() {
        OrderDTO dto = buildOrderDto();
        new OrderSubmitTask(context, this).submit(dto);
    }

    private OrderDTO buildOrderDto() {
        OrderDTO dto = new OrderDTO();
        // The remarks text is sent as the DTO's guid.
        dto.setGuid(viewModel.getRemarks());
        dto.setId(viewModel.getOrderId());
        CatalogRecord chemistRecord = viewModel.getChemistDetail().getValue();
        if (chemistRecord != null) {
            ChemistDTO chemistDTO = new ChemistDTO();
            // Only the chemist's parent key is sent, not the full record.
            chemistDTO.setId(chemistRecord.getParentKey());
            dto.setChemist(chemistDTO);
        }
        GroupRecord marketRecord = viewModel.getSelectedMarket().getValue();
        if (marketRecord != null) {
            MarketDTO marketDTO = new MarketDTO();
            marketDTO.setId(marketRecord.getRowKey());
            dto.setMarket(marketDTO);
        }
        List<ReportFilter> orderLines = viewModel.getOrderLines().getValue();
        if (isNotEmpty(orderLines)) {
            List<OrderDetailDTO> orderDTOList = new ArrayList<>();
            for (ReportFilter l : orderLines) {
                // Lines without a product are left out of the detail list.
                if (l != null) {
                    SyncSettings p = l.getPeriod();
                    if (p != null) {
                        OrderDetailDTO detail = new OrderDetailDTO();
                        detail.setId(l.getId());
                        // The line's active flag is sent as the deleted flag, so lines marked TRUE
                        // on removal reach the server as deletions.
                        detail.setDeleted(l.getActive());
                        ProductDTO product = new ProductDTO();
                        product.setId(p.getLocalId());
                        product.setName(p.getDescription());
                        detail.setProduct(product);
                        detail.setQuantity(l.getAmount());
                        orderDTOList.add(detail);
                    }
                }
            }
            dto.setDetailList(orderDTOList);
        }
        // The adjustment is sent as held, and can be null.
        if (viewModel.getAdjustmentAmount() != null)
            dto.setAdjustment(viewModel.getAdjustmentAmount().get());
        // Null unless campaigns were applied since the last resetState.
        dto.setSelectedCampaignList(viewModel.getCampaigns().getValue());
        Calendar date = viewModel.getDeliveryDate().getValue();
        if (date != null) {
            // Dates go out as ISO strings; an unset date leaves the DTO field null.
            String dd = DateUtils.formatIsoDate(date);
            dto.setDeliveryDate(dd);
        }
        dto.setPaymentType(viewModel.getPaymentType().getValue());
        date = viewModel.getCollectionDate().getValue();
        if (date != null) {
            String collectionDate = DateUtils.formatIsoDate(date);
            dto.setCollectionDate(collectionDate);
        }
        dto.setLatitude(viewModel.getLatitude());
        dto.setLongitude(viewModel.getLongitude());
        return dto;
    }

    private void initTitle() {
        updateTitle();
    }

    private void updateTitle() {
        // Mode 2 shows the edit title; modes 0, 1 and 3 show the add title.
        if (this.viewModel.getMode() == 2) {
            ((HomeActivity) requireActivity()).setTitleResource(R.string.navigation_order_edit);
        } else {
            ((HomeActivity) requireActivity()).setTitleResource(R.string.navigation_order_add);
        }
    }

    @Override
    public void onResult(Result result) {
        // Dispatch is by request code; codes that match none of the three tasks are ignored.
        if (result == null) return;
        if (equalsInteger(result.getRequestCode(), OrderAddTask.requestCode)) {
            try {
                // An EmptyResult is thrown into the catch, which skips the success dialog and
                // keeps the draft.
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                // A successful add deletes the matching draft before the success dialog.
                clearDraft();
                UiHelper.showDialogHideView(context, binding.getRoot(), R.string.dialog_title_success,
                        R.string.order_add_submit_successful);
                return;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (equalsInteger(result.getRequestCode(), OrderDetailsFetchTask.requestCode)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                } else if (result.getData() instanceof OrderDTO) {
                    OrderDTO dto = (OrderDTO) result.getData();
                    this.viewModel.setSelectedOrder(dto);
                    // Shows the campaign dialog only when no campaigns are chosen yet. After Done
                    // sets campaigns, the next fetch result only refreshes the summary.
                    if (this.viewModel.getCampaigns().getValue() == null && dto != null) {
                        this.viewModel.setCampaignGroups(dto.getApplicableCampaignList());
                        showCampaignDialog(dto.getApplicableCampaignList());
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return;
        } else if (equalsInteger(result.getRequestCode(), OrderSubmitTask.requestCode)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                UiHelper.showDialogHideView(context, binding.getRoot(), R.string.dialog_title_success,
                        R.string.edit_successful);
                // Posts TRUE to the activity-scoped filter view model after a successful edit.
                filterViewModel.postApplySignal(Boolean.TRUE);
                return;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * value true adds a line or updates and restores an existing one; value false removes it. A
     * missing quantity counts as 0.0.
     */
    public void updateQuantity(SyncSettings p, Boolean value, Double tmpQuantity) {
        int index = -1;
        List<ReportFilter> orderLines = viewModel.getOrderLines().getValue();
        // With no list yet a new one is created, and the add branch stores it through
        // setOrderLines.
        if (orderLines == null) orderLines = new ArrayList<>();
        if (tmpQuantity == null) tmpQuantity = 0.0;
        index = findItemIndex(p);
        // For example, when the product is already at index 2, its quantity is overwritten and its
        // flag set back to null, which undoes an earlier removal.
        if (value) {
            if (index == -1) {
                orderLines.add(new ReportFilter(p, tmpQuantity,
                        viewModel.getProductForItem(p)));
            } else {
                ReportFilter r = orderLines.get(index);
                if (r == null) r = new ReportFilter();
                if (r.getPeriod() == null) r.setPeriod(p);
                r.setAmount(tmpQuantity);
                r.setActive(null);
            }
            viewModel.setOrderLines(orderLines);
            resetState();
        } else {
            // A line with a server id is only flagged, so it can be sent as deleted; an unsaved
            // line is removed outright. This branch edits the list in place without calling
            // setOrderLines.
            if (index != -1) {
                ReportFilter r = orderLines.get(index);
                if (r != null && r.getId() != null) {
                    r.setActive(Boolean.TRUE);
                } else {
                    orderLines.remove(index);
                }
            }
        }
    }

    private int findItemIndex(SyncSettings p) {
        // Lines match by the product's local id; the first match wins and -1 means not found.
        List<ReportFilter> orderLines = viewModel.getOrderLines().getValue();
        if (p != null && orderLines != null) {
            for (int i = 0; i < orderLines.size(); i++) {
                ReportFilter orderLine = orderLines.get(i);
                if (orderLine != null) {
                    SyncSettings line = orderLine.getPeriod();
                    if (line != null && equalsLong(line.getLocalId(), p.getLocalId()))
                        return i;
                }
            }
        }
        return -1;
    }

    private void onQuantityConfirmed(SyncSettings p, EditText input, DialogInterface dialogInterface, int which) {
        // The dialog input is restricted to digits, but it can be empty or too large for an int;
        // both cases give 1.
        int quantity = parseQuantity(input.getText().toString());
        // Always adds or updates, never removes, with the parsed whole-number quantity as a
        // double.
        updateQuantity(p, true, (double) quantity);
    }

    private void onRemoveConfirmed(ReportFilter r, int index,
                                   DialogInterface dialogInterface, int which) {
        // Uses the same rule as updateQuantity: flag lines saved on the server, drop unsaved ones
        // by index.
        if (r != null && r.getId() != null) {
            r.setActive(Boolean.TRUE);
        } else {
            // The index comes from showOrderItems over this same list, so it points at the line
            // that was long-pressed.
            viewModel.getOrderLines().getValue().remove(index);
        }
        // Redraws directly, since changing the list in place does not notify the LiveData
        // observers.
        showOrderItems(viewModel.getOrderLines().getValue());
        resetState();
    }

    private void showQuantityDialog(SyncSettings p) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.common_quantity);

        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        // Padding is in raw pixels.
        container.setPadding(20, 0, 20, 0);

        final EditText input = new EditText(context);
        // The number input type allows only digits, so negative and decimal values cannot be
        // typed.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        container.addView(input);

        builder.setView(container);
        // OK sends the typed value through parseQuantity; Cancel closes the dialog with no change.
        builder.setPositiveButton(R.string.action_dialog_ok, (dialogInterface, i) -> onQuantityConfirmed(p, input, dialogInterface, i));
        builder.setNegativeButton(R.string.action_dialog_cancel, null);
        builder.show();
    }
}

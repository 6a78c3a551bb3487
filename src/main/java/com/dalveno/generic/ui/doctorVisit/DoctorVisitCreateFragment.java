/*
 * Records a doctor visit through a data-bound form. onActivityCreated reads a TYPE argument to
 * preselect a doctor, apply a visit plan or restore a saved visit into a fragment-scoped
 * DoctorVisitPlanViewModel, then starts location updates, wires the buttons and attaches
 * twenty-three LiveData observers. Observers rebuild the spinners and the product and brand rows.
 * Picker dialogs and long-click delete confirmations write back through view model setters, which
 * fire the observers again. Save stores an OrderVisit locally with its lists as JSON, while submit
 * validates, builds a DoctorVisitDTO and sends it through DoctorVisitAddTask, whose answer comes
 * back in onResult.
 */
package com.dalveno.generic.ui.doctorVisit;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import branddialog.BrandPickerDialog;
import app.model.KeyedRecord;
import androidx.core.content.ContextCompat;
import app.model3.NamedId;
import app.model3.ReportFilter;
import app.databinding.SyvaNorFormBinding;
import app.databinding.ProductQuantityItemBinding;
import doctorvisit.DoctorVisitAddTask;
import app.domain.ItemPurpose;
import mapper.RoleMapper;
import app.mapper.UserMapper;
import app.model2.AccountRecord;
import app.model2.DoctorRowRecord;
import app.model2.GroupItem;
import app.model2.MemberRecord;
import app.model2.OrderVisit;
import app.model2.ProductRecord;
import app.model2.ShipmentRecord;
import app.model2.SyncSettings;
import app.model2.TrackingRecord;
import app.model2.VendorRecord;
import multiselect.MultiSelectDialogFragment;
import app.order.ui.OrderProductDialogFragment;
import app.repository.OrderVisitRepository;
import app.doctor.StatusViewModel;
import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.UiHelper;
import app.doctorvisit.DoctorVisitPlanViewModel;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.ChamberDTO;
import com.dalveno.generic.dto.IxvoTixDTO;
import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.dto.DoctorVisitAccompanyWithDTO;
import com.dalveno.generic.dto.DoctorVisitDTO;
import com.dalveno.generic.dto.DoctorVisitDetailDTO;
import com.dalveno.generic.dto.DoctorVisitPlanDTO;
import com.dalveno.generic.dto.DoctorVisitPromisedBrandDTO;
import com.dalveno.generic.dto.DoctorVisitTypeDTO;
import com.dalveno.generic.dto.InstituteDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.ProductBrandDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.UserDTO;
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
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Implements ResultCallback so DoctorVisitAddTask can report back to onResult. It also implements
 * the GoogleApiClient connection callbacks, because fused location updates start only from
 * onConnected.
 */
public class DoctorVisitCreateFragment extends Fragment
        implements ResultCallback,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Inflated in onCreateView and null before it. Every method that touches views must therefore
     * run from onActivityCreated onward.
     */
    private SyvaNorFormBinding binding;
    /**
     * Created in onActivityCreated with ViewModelProvider(this), so it lives as long as this
     * fragment. Listeners and observers are attached only after it exists.
     */
    private DoctorVisitPlanViewModel viewModel;
    /**
     * Captured in onAttach. It is used to build toasts, dialogs, row views, the GoogleApiClient
     * and the location permission checks.
     */
    private Context context;

    /**
     * Built on each startLocationUpdates call and read in onConnected when updates are requested.
     */
    private LocationRequest locationRequest = null;
    /**
     * Replaced on each startLocationUpdates call; the previous client is disconnected first if it
     * is connected. onDestroy disconnects it.
     */
    private GoogleApiClient googleApiClient;
    /**
     * Paired with locationCallback: removing updates needs the same callback instance that was
     * registered, so both are replaced together in onConnected.
     */
    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;

    private void onJournalClick(View view) {
        showJournalDialog();
    }

    /**
     * Long-pressing an accompanying user asks for confirmation, showing the user's name. The index
     * is the row's position among the non-null items that renderAccompanyList drew. Returning true
     * consumes the long press.
     */
    private boolean onAccompanyLongClick(KeyedRecord accompany, int index, View view) {
        UiHelper.showDeleteWarning(
                context,
                accompany.getName(),
                (dialog, option) -> onRemoveChamberConfirmed(index, dialog, option));
        return true;
    }

    /**
     * The role list needs no rendering here. showAccompanyUserDialog reads its current value with
     * getValue().
     */
    private void observeFilterOptions(LiveData<List<AccountRecord>> listLiveData) {
        listLiveData.observe(getViewLifecycleOwner(), accounts -> noopFilterList(accounts));
    }

    /**
     * Removes the entry at index through removeGiftItem. The getGiftList observer then redraws the
     * accompanying rows with fresh indices. The dialog and option arguments are not used.
     */
    private void onRemoveChamberConfirmed(int index, DialogInterface dialog, int option) {
        viewModel.removeGiftItem(index);
    }

    /**
     * No-op observer. showGiftedProductDialog reads the candidate product list with getValue()
     * when the dialog opens.
     */
    private void observeGiftProductList(LiveData<List<SyncSettings>> liveData) {
        liveData.observe(getViewLifecycleOwner(), products -> noopGiftList(products));
    }

    /**
     * The delete warning's label is the product description, or null when the row or its product
     * is missing. Any exception is printed and the long press is still consumed, so no click
     * follows it.
     */
    private boolean onJournalItemLongClick(ReportFilter visitProduct, List<ReportFilter> list, int adapterIndex, View view) {
        String productName = null;
        try {
            if (visitProduct != null) {
                SyncSettings product = visitProduct.getPeriod();
                if (product != null) {
                    productName = product.getDescription();
                }
            }
            UiHelper.showDeleteWarning(
                    context,
                    productName,
                    (dialog, which) -> onRemoveJournalConfirmed(list, adapterIndex, dialog, which));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Every emission of getBrandPromoted reloads both the brand list and the brand selection list,
     * whatever the Boolean value is.
     */
    private void observeLoadingState(LiveData<Boolean> loadingObservable) {
        loadingObservable.observe(
                getViewLifecycleOwner(),
                flag -> {
                    onVisitFlagChanged(flag);
                });
    }

    /**
     * No-op observer. validateForm reads getHasSelectedPlan() directly to decide whether a
     * distributed item is required.
     */
    private void observeProductRequired(LiveData<Boolean> liveData) {
        liveData.observe(getViewLifecycleOwner(), flag -> onVisitFlagChangedNoop(flag));
    }

    /**
     * Same flow as the other product rows. Confirming leads to onRemoveGiftedProductConfirmed with
     * this row's list position.
     */
    private boolean onGiftedProductLongClick(
            ReportFilter visitProduct, List<ReportFilter> list, int adapterIndex, View view) {
        String productName = null;
        try {
            if (visitProduct != null) {
                SyncSettings product = visitProduct.getPeriod();
                if (product != null) {
                    productName = product.getDescription();
                }
            }
            UiHelper.showDeleteWarning(
                    context,
                    productName,
                    (dialog, which) -> onRemoveGiftedProductConfirmed(list, adapterIndex, dialog, which));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Any change of the selected doctor reloads the doctor list and the visit chambers. The
     * chamber and market spinners then redraw through their own observers.
     */
    private void observeDoctor(LiveData<DoctorRowRecord> doctorObservable) {
        doctorObservable.observe(getViewLifecycleOwner(), doctorLive -> onDoctorSelected(doctorLive));
    }

    /**
     * The brand label is shown in the warning. A null brand would throw at getLabel, which the
     * catch absorbs, but renderPromotedBrands never attaches this listener to a null item.
     */
    private boolean onProductBrandLongClick(
            MemberRecord medicineBrand, List<MemberRecord> list, int adapterIndex, View view) {
        try {
            UiHelper.showDeleteWarning(
                    context,
                    medicineBrand.getLabel(),
                    (dialog, which) -> onRemoveBrandConfirmed(list, adapterIndex, dialog, which));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * No-op observer. showJournalDialog reads getJournalSelectionsList() directly.
     */
    private void observeJournalProductList(LiveData<List<SyncSettings>> liveData) {
        liveData.observe(getViewLifecycleOwner(), products -> noopSelectionList(products));
    }

    /**
     * Confirming removes the promised brand at adapterIndex and stores the shortened list through
     * setSupportList.
     */
    private boolean onPromisedBrandLongClick(
            MemberRecord medicineBrand, List<MemberRecord> list, int adapterIndex, View view) {
        try {
            UiHelper.showDeleteWarning(
                    context,
                    medicineBrand.getLabel(),
                    (dialog, option) -> onRemovePromisedBrandConfirmed(list, adapterIndex, dialog, option));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * No-op observer. showPpmProductDialog reads getPpmList() directly.
     */
    private void observePpmProductList(LiveData<List<SyncSettings>> liveData) {
        liveData.observe(getViewLifecycleOwner(), products -> noopPromoList(products));
    }

    /**
     * Handles long presses on sample rows. A confirmed delete removes the row from the sample
     * selections through onRemoveSampleConfirmed.
     */
    private boolean onPromotedProductLongClick(
            ReportFilter visitProduct, List<ReportFilter> list, int adapterIndex, View view) {
        String productName = null;
        try {
            if (visitProduct != null) {
                SyncSettings product = visitProduct.getPeriod();
                if (product != null) {
                    productName = product.getDescription();
                }
            }
            UiHelper.showDeleteWarning(
                    context,
                    productName,
                    (dialog, which) -> onRemoveSampleConfirmed(list, adapterIndex, dialog, which));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * No-op observer. Both brand pickers read getBrands() when they open.
     */
    private void observeBrands(LiveData<List<MemberRecord>> liveData) {
        liveData.observe(getViewLifecycleOwner(), brands -> noopBrandList(brands));
    }

    /**
     * Each change to the picked brands redraws the brand rows and then reloads the sample,
     * product, PPM and product selection lists that the dialogs offer.
     */
    private void observeBrandSelectionList(LiveData<List<MemberRecord>> liveData) {
        liveData.observe(getViewLifecycleOwner(), medicineBrands -> onPromotedBrandsLoaded(medicineBrands));
    }

    /**
     * Redraws the sample rows whenever getSelectedSamples emits, including after a
     * quantity-independent delete.
     */
    private void observeSelectedSamples(LiveData<List<ReportFilter>> liveData) {
        liveData.observe(getViewLifecycleOwner(), visitProducts -> renderSampleProducts(visitProducts));
    }

    /**
     * Each emission opens the accompany dialog; showAccompanyUserDialog triggers it by calling
     * loadChamberSummary. LiveData hands its current value to a new observer, so a value already
     * present when observeViewModel runs also opens the dialog.
     */
    private void observeAccompanyWith(LiveData<List<VendorRecord>> liveData) {
        liveData.observe(
                getViewLifecycleOwner(),
                users -> {
                    showAccompanyDialog(users);
                });
    }

    /**
     * getGiftList holds the chosen accompanying users: it is drawn here, preselected in the
     * accompany dialog and sent as the accompany list on submit.
     */
    private void observeAccompanyWithList(LiveData<List<KeyedRecord>> liveData) {
        liveData.observe(getViewLifecycleOwner(), users -> renderAccompanyList(users));
    }

    /**
     * Redraws the journal rows into llJournals on every change of the journal selections.
     */
    private void observeJournalItems(LiveData<List<ReportFilter>> liveData) {
        liveData.observe(
                getViewLifecycleOwner(),
                visitProducts -> {
                    renderJournalProducts(visitProducts);
                });
    }

    private void observeSampleProductsList(LiveData<List<SyncSettings>> liveData) {
        liveData.observe(getViewLifecycleOwner(), products -> noopSampleList(products));
    }

    /**
     * A different institute reloads the visit chambers, so the chamber spinner reflects it.
     */
    private void observeInstitute(LiveData<ShipmentRecord> liveData) {
        liveData.observe(getViewLifecycleOwner(), institute -> onInstituteChanged(institute));
    }

    /**
     * Long press on a PPM row. Confirming removes the row and stores the list through
     * setPpmSelections.
     */
    private boolean onPpmItemLongClick(ReportFilter visitProduct, List<ReportFilter> list, int adapterIndex, View view) {
        String productName = null;
        try {
            if (visitProduct != null) {
                SyncSettings product = visitProduct.getPeriod();
                if (product != null) {
                    productName = product.getDescription();
                }
            }
            UiHelper.showDeleteWarning(
                    context,
                    productName,
                    (dialog, which) -> onRemovePpmConfirmed(list, adapterIndex, dialog, which));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Institute spinner options come from getVisitsList().
     */
    private void observeInstitutes(LiveData<List<ShipmentRecord>> liveData) {
        liveData.observe(
                getViewLifecycleOwner(),
                instituteRecords ->
                        renderInstitutes(instituteRecords));
    }

    /**
     * Market spinner options come from getVisitChambers(). The chosen market is stored as the
     * selected promotion.
     */
    private void observeMarkets(LiveData<List<NamedId>> liveData) {
        liveData.observe(
                getViewLifecycleOwner(),
                marketRecords -> renderMarkets(marketRecords));
    }

    /**
     * Chamber spinner options come from getDoctorList().
     */
    private void observeChambers(LiveData<List<ProductRecord>> liveData) {
        liveData.observe(
                getViewLifecycleOwner(), chamberRecords -> renderChambers(chamberRecords));
    }

    /**
     * Shift spinner options come from getProductList(). The chosen shift is stored as the selected
     * plan.
     */
    private void observeShifts(LiveData<List<TrackingRecord>> liveData) {
        liveData.observe(getViewLifecycleOwner(), shifts -> renderShifts(shifts));
    }

    /**
     * Visit type spinner options come from getAllowedBrands().
     */
    private void observeVisitTypes(LiveData<List<GroupItem>> liveData) {
        liveData.observe(
                getViewLifecycleOwner(), visitTypes -> renderVisitTypes(visitTypes));
    }

    private void observeVisitProducts(LiveData<List<ReportFilter>> liveData) {
        liveData.observe(getViewLifecycleOwner(), groups -> renderVisitProducts(groups));
    }

    private void observePromisedBrandList(LiveData<List<MemberRecord>> liveData) {
        liveData.observe(getViewLifecycleOwner(), promisedBrands -> onPromisedBrandsLoaded(promisedBrands));
    }

    /**
     * A null doctor leaves the current selection unchanged. The dialog is dismissed in both cases.
     */
    private void onDoctorPicked(DoctorDialogFragment dialogFragment, DoctorRowRecord doctor) {
        if (doctor != null) {
            viewModel.selectVisitPlan(doctor.getOwnerId());
        }
        dialogFragment.dismiss();
    }

    /**
     * This method and the static no-op list handlers below give observers a body while their
     * LiveData values are read elsewhere with getValue().
     */
    private static void onVisitFlagChangedNoop(Boolean disabled) {
    }

    private static void noopPromoList(List<SyncSettings> products) {}

    private void observePpmProducts(LiveData<List<ReportFilter>> liveData) {
        liveData.observe(getViewLifecycleOwner(), ppmProducts -> renderPpmProducts(ppmProducts));
    }

    private static void noopBrandList(List<MemberRecord> list) {}

    private static void noopGiftList(List<SyncSettings> list) {}

    private static void noopFilterList(List<AccountRecord> list) {}

    private static void noopSampleList(List<SyncSettings> list) {}

    /**
     * Draws the brand rows first. It then asks for the four candidate lists to be rebuilt for the
     * new brand choice.
     */
    private void onPromotedBrandsLoaded(List<MemberRecord> promotedBrands) {
        renderPromotedBrands(promotedBrands);
        viewModel.loadSampleSelections();
        viewModel.refreshProductSelection();
        viewModel.loadPpmSelections();
        viewModel.loadProductSelections();
    }

    private static void noopSelectionList(List<SyncSettings> journalSelections) {}

    /**
     * The flag value is ignored; any emission reloads both brand lists.
     */
    private void onVisitFlagChanged(Boolean flag) {
        viewModel.loadBrandList();
        viewModel.loadBrandSelectionList();
    }

    /**
     * The list is the same object the view model emitted and that renderVisitProducts bound. It is
     * shortened in place and set back so the observer redraws the rows with fresh indices.
     * Example: deleting index 1 of [A, B, C] leaves [A, C], and C is redrawn with index 1. Without
     * the redraw, a second delete would use a stale index.
     */
    private void onRemoveGiftedProductConfirmed(
            List<ReportFilter> list, int adapterIndex, DialogInterface dialog, int which) {
        list.remove(adapterIndex);
        viewModel.setSelectedGiftItems(list);
    }

    /**
     * Same in-place removal and write-back for samples, so renderSampleProducts redraws the rows
     * with positions that match the list again.
     */
    private void onRemoveSampleConfirmed(
            List<ReportFilter> list, int adapterIndex, DialogInterface dialog, int which) {
        list.remove(adapterIndex);
        viewModel.setSelectedSamples(list);
    }

    /**
     * Removes a promised brand in place and hands the list back through setSupportList, the same
     * setter the promised-brand picker uses.
     */
    private void onRemovePromisedBrandConfirmed(
            List<MemberRecord> list, int adapterIndex, DialogInterface dialog, int which) {
        list.remove(adapterIndex);
        viewModel.setSupportList(list);
    }

    /**
     * The institute argument is not read; the reload takes the institute from the view model.
     */
    private void onInstituteChanged(ShipmentRecord institute) {
        viewModel.loadVisitChambers();
    }

    /**
     * In-place removal for PPM rows, followed by a write-back through setPpmSelections to redraw
     * them.
     */
    private void onRemovePpmConfirmed(
            List<ReportFilter> list, int adapterIndex, DialogInterface dialog, int which) {
        list.remove(adapterIndex);
        viewModel.setPpmSelections(list);
    }

    private void onPromisedBrandsLoaded(List<MemberRecord> promisedBrands) {
        renderPromisedBrands(promisedBrands);
    }

    /**
     * Removes a picked brand. Writing the list back fires observeBrandSelectionList, which redraws
     * the brands and reloads the dependent candidate lists.
     */
    private void onRemoveBrandConfirmed(
            List<MemberRecord> list, int adapterIndex, DialogInterface dialog, int which) {
        list.remove(adapterIndex);
        viewModel.setBrandSelectionList(list);
    }

    /**
     * The role dialog is single choice, so only the first selection is read. Its key loads the
     * chamber summary, and that emission opens the accompany-user dialog. An empty selection or a
     * null key does nothing. The category argument is unused.
     */
    private void onAccompanyRoleSelected(List<KeyedRecord> selections, int category) {
        if (CommonUtils.isNotEmpty(selections)) {
            KeyedRecord selectedItem = selections.get(0);
            if (selectedItem != null && selectedItem.getKey() != null) {
                viewModel.loadChamberSummary(selectedItem.getKey());
            }
        }
    }

    /**
     * In-place removal and write-back for journal rows, keeping the indices of the redrawn rows in
     * step with the list.
     */
    private void onRemoveJournalConfirmed(
            List<ReportFilter> list, int adapterIndex, DialogInterface dialog, int which) {
        list.remove(adapterIndex);
        viewModel.setJournalSelections(list);
    }

    /**
     * Checks the rules in a fixed order. The first rule that fails picks the toast message, and
     * false is returned. The method returns true only from the two success branches at the end.
     */
    private boolean validateForm() {
        int errorText;
        // The coordinates written by the location callback must both be present and nonzero. Until
        // a fix arrives, every save or submit stops here with the location message.
        if (viewModel.getMinAmount() == null
                || viewModel.getMaxAmount() == null
                || CommonUtils.equalsDouble(viewModel.getMinAmount(), 0d)
                || CommonUtils.equalsDouble(viewModel.getMaxAmount(), 0d)) {
            errorText = R.string.doctor_visit_location_validation;
        } else if (CommonUtils.isTrue(viewModel.getDcrDoctorRequired())
                && CommonUtils.isNotTrue(viewModel.getOtherType().getValue())) {
            errorText = R.string.doctor_select_warning;
        } else if (CommonUtils.isTrue(viewModel.getDcrChamberRequired())
                && viewModel.getSelectedChamber().getValue() == null) {
            errorText = R.string.doctor_visit_chamber_select_warning;
        } else if (CommonUtils.isTrue(viewModel.getDcrInstituteRequired())
                && viewModel.getSelectedInstitute().getValue() == null) {
            errorText = R.string.institute_select_warning;
        } else if (CommonUtils.isTrue(viewModel.getDcrDoctorOrInstituteRequired())
                && CommonUtils.isNotTrue(viewModel.getOtherType().getValue())
                && viewModel.getSelectedInstitute().getValue() == null) {
            errorText = R.string.doctor_visit_doctor_institute_select_warning;
        } else if (CommonUtils.isTrue(viewModel.getDcrChamberOrInstituteRequired())
                && viewModel.getSelectedChamber().getValue() == null
                && viewModel.getSelectedInstitute().getValue() == null) {
            errorText = R.string.doctor_visit_chamber_institute_select_warning;
        } else {
            // A visit type is needed. The placeholder row at position 0 stores null, which fails
            // here.
            GroupItem doctorVisit = viewModel.getSelectedDoctorVisit().getValue();
            if (doctorVisit == null || doctorVisit.getId() == null) {
                errorText = R.string.visit_type_select_warning;
            } else {
                // A shift is needed and must carry a device id, which is what submit sends as the
                // shift id.
                TrackingRecord visitPlan = viewModel.getSelectedPlan().getValue();
                if (visitPlan == null || visitPlan.getDeviceId() == null) {
                    errorText = R.string.shift_select_warning;
                } else {
                    // Passes when a market with an id is chosen. Otherwise it depends on
                    // hasInstitute, which is true only when both a doctor and an institute are
                    // selected. If neither holds, the market message is shown.
                    NamedId promotion = viewModel.getSelectedPromotion().getValue();
                    boolean hasInstitute =
                            viewModel.getDoctorSelection().getValue() != null && viewModel.getSelectedInstitute().getValue() != null;
                    if ((promotion != null && promotion.getId() != null) || !CommonUtils.isFalse(hasInstitute)) {
                        // When getHasSelectedPlan() is true, the form is valid without any
                        // distributed item.
                        if (!CommonUtils.isNotTrue(viewModel.getHasSelectedPlan().getValue())) {
                            return true;
                        } else {
                            // Otherwise at least one of the five selection lists must be
                            // non-empty. Example: no brands and no gifts but one sample row is
                            // enough to pass.
                            boolean isDistributed =
                                    CommonUtils.isNotEmpty(viewModel.getBrandSelectionList().getValue())
                                            || CommonUtils.isNotEmpty(viewModel.getSelectedGiftItems().getValue())
                                            || CommonUtils.isNotEmpty(viewModel.getSelectedSamples().getValue())
                                            || CommonUtils.isNotEmpty(viewModel.getPpmSelections().getValue())
                                            || CommonUtils.isNotEmpty(viewModel.getJournalSelections().getValue());
                            if (isDistributed) {
                                return true;
                            } else {
                                errorText = R.string.doctor_visit_product_select_warning;
                            }
                        }
                    } else {
                        errorText = R.string.market_select_warning;
                    }
                }
            }
        }
        UiHelper.showToastRes(context, errorText);
        return false;
    }

    /**
     * The emitted doctor is not read; both reloads take the doctor from the view model.
     */
    private void onDoctorSelected(DoctorRowRecord selectedDoctor) {
        viewModel.loadDoctorList();
        viewModel.loadVisitChambers();
    }

    /**
     * Passes when getAllowAllProducts() is true or at least one brand is picked. Only the sample
     * dialog uses this gate.
     */
    private boolean validateProductBrand() {
        if (CommonUtils.isNotTrue(viewModel.getAllowAllProducts())
                && CommonUtils.isEmpty(viewModel.getBrandSelectionList().getValue())) {
            UiHelper.showToastRes(context, R.string.dcr_product_brand_select_warning);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Loads the stored visit for getDoctorVisitId() through the repository singleton bound to the
     * application database. Discard and a successful submit both end here.
     */
    private void reloadDoctorVisit() {
        OrderVisitRepository.getInstance(((DalveNoApplication) requireActivity().getApplication()).getDatabase())
                .loadDoctorVisit(viewModel.getDoctorVisitId());
    }

    /**
     * Discard does not clear the view model fields itself. It reloads the stored visit and then
     * shows the success dialog.
     */
    private void discardChanges() {
        reloadDoctorVisit();
        UiHelper.showDialogHideView(context, binding.getRoot(), R.string.dialog_title_success, R.string.discard_successful);
    }

    /**
     * Clears the container and rebuilds one TextView per non-null user. The index counts drawn
     * rows only, so it starts at zero and skips nulls.
     */
    private void renderAccompanyList(List<KeyedRecord> list) {
        binding.accompanyWith.container.removeAllViews();
        if (CommonUtils.isNotEmpty(list)) {
            int index = 0;
            for (KeyedRecord item : list) {
                if (item != null) {
                    TextView textView = new TextView(context);
                    textView.setText(UiHelper.nonEmptyOrDummy(context, item.getName()));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // The element_margin dimension goes through UiHelper.dpToPx and is applied to
                    // all four sides of each row.
                    double margin = context.getResources().getDimension(R.dimen.element_margin);
                    int marginPx = UiHelper.dpToPx(context, margin);
                    params.setMargins(marginPx, marginPx, marginPx, marginPx);
                    textView.setLayoutParams(params);
                    binding.accompanyWith.container.addView(textView);
                    int finalIndex = index;
                    textView.setOnLongClickListener(view -> onAccompanyLongClick(item, finalIndex, view));
                    index++;
                }
            }
        }
    }

    /**
     * Rebuilds the institute spinner. Labels and ids are built in the same order, so spinner
     * position, label and list element stay aligned.
     */
    private void renderInstitutes(List<ShipmentRecord> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        List<ShipmentRecord> finalList = list;
        // A null placeholder is inserted at index 0 of the emitted list itself, unless the first
        // element is already null. A second render of the same list therefore adds no second
        // placeholder. finalList is that same list, so position 0 maps to null, which clears the
        // institute.
        if (list.isEmpty() || list.get(0) != null) {
            list.add(0, null);
        }
        List<String> labelList = new ArrayList<>();
        List<Long> idList = new ArrayList<>();
        for (ShipmentRecord record : list) {
            String text = null;
            if (record == null) {
                idList.add(null);
                text = getResources().getString(R.string.institute_select);
            } else {
                idList.add(record.getParentKey());
                text = UiHelper.nonEmptyOrDummy(context, record.getLabel());
            }
            labelList.add(text);
        }
        ArrayAdapter<String> dataAdapter =
                new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, labelList);
        binding.spInstitute.setAdapter(dataAdapter);
        // Restores the previous choice by parent key. Example: [X with key 7, Y with key 9]
        // becomes [null, X, Y], and a selected key of 9 gives position 2.
        int selection = 0;
        if (viewModel.getSelectedInstitute().getValue() != null) {
            selection = UiHelper.indexOfId(idList, viewModel.getSelectedInstitute().getValue().getParentKey());
        }
        binding.spInstitute.setSelection(selection);

        // The listener is attached after setSelection. The spinner can still report its current
        // position once laid out, which writes the same institute back to the view model.
        binding.spInstitute.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position,
                                               long id) {
                        ShipmentRecord selectedItem = finalList.get(position);
                        viewModel.setSelectedInstitute(selectedItem);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
    }

    /**
     * The dialog is blocked only when both allow flags are off and no brand is picked. The dialog
     * gets the candidate products and the current gift selections.
     */
    private void showGiftedProductDialog() {
        if (!viewModel.getAllowAllProducts()
                && !viewModel.getAllowIndependentGifts()
                && CommonUtils.isEmpty(viewModel.getBrandSelectionList().getValue())) {
            UiHelper.showToastRes(context, R.string.dcr_product_brand_select_warning);
            return;
        }
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        OrderProductDialogFragment orderProductDialogFragment =
                OrderProductDialogFragment.newInstance(
                        null,
                        viewModel.getProductSelectionList().getValue(),
                        viewModel.getSelectedGiftItems().getValue(),
                        0);
        orderProductDialogFragment.show(fragmentTransaction, "gifted_product");
        // The listener is set right after show; the dialog's view appears only once the
        // transaction runs. The returned items replace the gift selections, and the gift rows
        // redraw through their observer.
        orderProductDialogFragment.setListener(
                new OrderProductDialogFragment.OnItemsSelectedListener() {
                    @Override
                    public void onSelected(List<ReportFilter> items) {
                        List<ReportFilter> groups = new ArrayList<>();
                        if (CommonUtils.isNotEmpty(items)) {
                            for (ReportFilter item : items) {
                                if (item != null) {
                                    groups.add(new ReportFilter(item.getPeriod(), item.getAmount()));
                                }
                            }
                        }
                        viewModel.setSelectedGiftItems(items);
                    }
                });
    }

    /**
     * Reloading the doctor list after clearing the chamber lets the chamber spinner redraw without
     * the old choice.
     */
    private void clearDoctorSelection() {
        // Clear the selected doctor and chamber
        viewModel.selectVisitPlan(null);
        viewModel.setSelectedChamber(null);
        viewModel.loadDoctorList();
    }

    /**
     * Submit runs only after every rule in validateForm passes. On failure, validateForm has
     * already shown the toast.
     */
    private void validateAndSubmit() {
        if (validateForm()) {
            submitDoctorVisit();
        }
    }

    /**
     * Builds one editable quantity row for a selected product. A null item gives a null view, and
     * callers skip it.
     */
    private View createProductRow(ReportFilter visitProduct) {
        View view = null;
        if (visitProduct != null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // This local binding shadows the fragment's field. Every listener below works on this
            // row's binding only.
            ProductQuantityItemBinding binding =
                    DataBindingUtil.inflate(inflater, R.layout.product_quantity_list_item, null, false);
            binding.setItem(visitProduct);
            binding.setEditable(true);
            binding.increaseButton.setOnClickListener(button -> {
                onQuantityIncrement(visitProduct, binding, button);
            });
            binding.decreaseButton.setOnClickListener(button -> {
                onQuantityDecrement(visitProduct, binding, button);
            });
            binding.quantityInput.addTextChangedListener(
                    new TextWatcher() {
                        @Override
                        public void beforeTextChanged(
                                CharSequence s, int start, int count, int after) {
                            // NO-OP
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // NO-OP
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            try {
                                // Empty text is ignored, so the user can clear the field while
                                // typing without the amount jumping to 1.
                                if (s == null || s.length() == 0) return;
                                String stringQuantity = s.toString();
                                double doubleQuantity = 1d;
                                boolean isCorrectionRequired = false;
                                // The amount is clamped to the range 1 to 100000. Example: typing
                                // 0.5 stores 1.0, and 250000 stores 100000.0. Only a clamped value
                                // triggers a rebind, which pushes the corrected item back to the
                                // row. Text that is not a number throws in Double.valueOf, is
                                // printed, and leaves the amount unchanged.
                                if (CommonUtils.isNotBlank(stringQuantity)) {
                                    doubleQuantity = Double.valueOf(stringQuantity);
                                    if (doubleQuantity < 1.0) {
                                        doubleQuantity = 1.0;
                                        isCorrectionRequired = true;
                                    }
                                    if (doubleQuantity > 100000.0) {
                                        doubleQuantity = 100000.0;
                                        isCorrectionRequired = true;
                                    }
                                }
                                visitProduct.setAmount(doubleQuantity);
                                if (isCorrectionRequired) {
                                    binding.setItem(visitProduct);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
            // Checks the value again whenever focus changes. Unlike the text watcher, blank text
            // sets the amount to 1.0 without a rebind, so the field can stay blank while the item
            // holds 1.
            binding.quantityInput.setOnFocusChangeListener(
                    new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            Editable editableQuantity = binding.quantityInput.getText();
                            String stringQuantity = null;
                            if (editableQuantity != null) {
                                stringQuantity = editableQuantity.toString();
                            }
                            double doubleQuantity = 1d;
                            boolean isCorrectionRequired = false;
                            boolean isEntered = CommonUtils.isNotBlank(stringQuantity);
                            if (isEntered) {
                                try {
                                    doubleQuantity = Double.valueOf(stringQuantity);
                                } catch (NumberFormatException ex) {
                                    ex.printStackTrace();
                                    return;
                                }
                                if (doubleQuantity < 1.0) {
                                    doubleQuantity = 1.0;
                                    isCorrectionRequired = true;
                                }
                                if (doubleQuantity > 100000.0) {
                                    doubleQuantity = 100000.0;
                                    isCorrectionRequired = true;
                                }
                            } else {
                                doubleQuantity = 1.0;
                                isCorrectionRequired = false;
                            }
                            visitProduct.setAmount(doubleQuantity);
                            if (isCorrectionRequired) {
                                binding.setItem(visitProduct);
                            }
                        }
                    });
            view = binding.getRoot();
        }
        return view;
    }

    /**
     * Same placeholder and alignment scheme as the institute spinner. The previous chamber is
     * found by a linear scan on row keys with equalsLong. When nothing matches, position 0 is used
     * and the placeholder is selected.
     */
    private void renderChambers(List<ProductRecord> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        List<ProductRecord> finalList = list;
        if (list.isEmpty() || list.get(0) != null) {
            list.add(0, null);
        }
        List<String> labelList = new ArrayList<>();
        List<Long> idList = new ArrayList<>();
        for (ProductRecord record : list) {
            String text = null;
            if (record == null) {
                idList.add(null);
                text = getResources().getString(R.string.doctor_visit_chamber_select);
            } else {
                idList.add(record.getRowKey());
                text = UiHelper.nonEmptyOrDummy(context, record.getDescription());
            }
            labelList.add(text);
        }
        ArrayAdapter<String> dataAdapter =
                new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, labelList);
        binding.spChamber.setAdapter(dataAdapter);
        int selection = 0;
        ProductRecord selectedChamber = viewModel.getSelectedChamber().getValue();
        if (selectedChamber != null) {
            int tempPosition = 0;
            // The scan does not stop at a match, so with duplicate row keys the last matching
            // position wins.
            for (int i = 0; i < list.size(); i++) {
                ProductRecord record = list.get(i);
                if (record != null) {
                    if (CommonUtils.equalsLong(selectedChamber.getRowKey(), record.getRowKey())) {
                        tempPosition = i;
                    }
                }
            }
            selection = tempPosition;
        }
        binding.spChamber.setSelection(selection);

        binding.spChamber.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        ProductRecord selectedItem = finalList.get(position);
                        viewModel.setSelectedChamber(selectedItem);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
    }

    /**
     * Market spinner built the same way, keyed by NamedId id. The chosen market is stored through
     * setSelectedPromotion.
     */
    private void renderMarkets(List<NamedId> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        List<NamedId> finalList = list;
        if (list.isEmpty() || list.get(0) != null) {
            list.add(0, null);
        }
        List<String> labelList = new ArrayList<>();
        List<Long> idList = new ArrayList<>();
        for (NamedId record : list) {
            String text = null;
            if (record == null) {
                idList.add(null);
                text = getResources().getString(R.string.doctor_visit_market_select);
            } else {
                idList.add(record.getId());
                text = UiHelper.nonEmptyOrDummy(context, record.getName());
            }
            labelList.add(text);
        }
        ArrayAdapter<String> dataAdapter =
                new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, labelList);
        binding.spMarket.setAdapter(dataAdapter);
        int selection = 0;
        if (viewModel.getSelectedPromotion().getValue() != null) {
            selection = UiHelper.indexOfId(idList, viewModel.getSelectedPromotion().getValue().getId());
        }
        // A single real option is selected automatically
        if (list.size() == 2) {
            selection = 1;
        }
        binding.spMarket.setSelection(selection);

        binding.spMarket.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        viewModel.setSelectedPromotion(finalList.get(position));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
    }

    /**
     * Shift spinner keyed by device id, with the same placeholder at position 0 and the same
     * auto-selection when only one real shift exists.
     */
    private void renderShifts(List<TrackingRecord> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        List<TrackingRecord> finalList = list;
        if (list.isEmpty() || list.get(0) != null) {
            list.add(0, null);
        }
        List<String> labelList = new ArrayList<>();
        List<Long> idList = new ArrayList<>();
        for (TrackingRecord record : list) {
            String text = null;
            if (record == null) {
                idList.add(null);
                text = getResources().getString(R.string.doctor_visit_shift_select);
            } else {
                idList.add(record.getDeviceId());
                text = UiHelper.nonEmptyOrDummy(context, record.getCode());
            }
            labelList.add(text);
        }
        ArrayAdapter<String> dataAdapter =
                new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, labelList);
        binding.spShift.setAdapter(dataAdapter);
        int selection = 0;
        if (viewModel.getSelectedPlan().getValue() != null) {
            selection = UiHelper.indexOfId(idList, viewModel.getSelectedPlan().getValue().getDeviceId());
        }
        if (list.size() == 2) {
            selection = 1;
        }
        binding.spShift.setSelection(selection);

        binding.spShift.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        viewModel.setSelectedPlan(finalList.get(position));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
    }

    /**
     * Visit type spinner keyed by GroupItem id. A single real type is selected automatically, as
     * with markets and shifts.
     */
    private void renderVisitTypes(List<GroupItem> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        List<GroupItem> finalList = list;
        if (list.isEmpty() || list.get(0) != null) {
            list.add(0, null);
        }
        List<String> labelList = new ArrayList<>();
        List<Long> idList = new ArrayList<>();
        for (GroupItem record : list) {
            String text = null;
            if (record == null) {
                idList.add(null);
                text = getResources().getString(R.string.doctor_visit_type_select);
            } else {
                idList.add(record.getId());
                text = UiHelper.nonEmptyOrDummy(context, record.getName());
            }
            labelList.add(text);
        }
        ArrayAdapter<String> dataAdapter =
                new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, labelList);
        binding.spVisitType.setAdapter(dataAdapter);
        int selection = 0;
        if (viewModel.getSelectedDoctorVisit().getValue() != null) {
            selection = UiHelper.indexOfId(idList, viewModel.getSelectedDoctorVisit().getValue().getId());
        }
        if (list.size() == 2) {
            selection = 1;
        }
        binding.spVisitType.setSelection(selection);

        binding.spVisitType.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        viewModel.setSelectedDoctorVisit(finalList.get(position));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
    }

    /**
     * Opens the brand picker with all brands and the current picks. The picked list replaces the
     * selection, which in turn reloads the candidate product lists. The mode argument is unused.
     */
    private void showProductBrandDialog() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        BrandPickerDialog brandPickerDialog =
                BrandPickerDialog.newInstance(
                        viewModel.getBrands().getValue(), viewModel.getBrandSelectionList().getValue());
        brandPickerDialog.show(fragmentTransaction, "product_brand");
        brandPickerDialog.setOnBrandsPickedListener(
                new BrandPickerDialog.OnBrandsPickedListener() {
                    @Override
                    public void onBrandsPicked(List<MemberRecord> brands, int mode) {
                        viewModel.setBrandSelectionList(brands);
                    }
                });
    }

    /**
     * Journal items are allowed when all products or all journals are allowed, or once a brand is
     * picked.
     */
    private void showJournalDialog() {
        if (!viewModel.getAllowAllProducts()
                && !viewModel.getAllowAllJournal()
                && CommonUtils.isEmpty(viewModel.getBrandSelectionList().getValue())) {
            UiHelper.showToastRes(context, R.string.dcr_product_brand_select_warning);
            return;
        }
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        OrderProductDialogFragment orderProductDialogFragment =
                OrderProductDialogFragment.newInstance(
                        null,
                        viewModel.getJournalSelectionsList().getValue(),
                        viewModel.getJournalSelections().getValue(),
                        0);
        orderProductDialogFragment.show(fragmentTransaction, "journal");
        // The chosen items replace the journal selections and redraw llJournals.
        orderProductDialogFragment.setListener(
                new OrderProductDialogFragment.OnItemsSelectedListener() {
                    @Override
                    public void onSelected(List<ReportFilter> items) {
                        List<ReportFilter> groups = new ArrayList<>();
                        if (CommonUtils.isNotEmpty(items)) {
                            for (ReportFilter item : items) {
                                if (item != null) {
                                    groups.add(new ReportFilter(item.getPeriod(), item.getAmount()));
                                }
                            }
                        }
                        viewModel.setJournalSelections(items);
                    }
                });
    }

    /**
     * The index advances for every element, including nulls. finalIndex is therefore the true list
     * position that the delete confirmation removes.
     */
    private void renderVisitProducts(List<ReportFilter> list) {
        binding.llGiftedProducts.removeAllViews();
        if (CommonUtils.isNotEmpty(list)) {
            int index = 0;
            for (ReportFilter item : list) {
                int finalIndex = index++;
                View row = createProductRow(item);
                if (row != null) {
                    binding.llGiftedProducts.addView(row);
                    row.setOnLongClickListener(view -> onGiftedProductLongClick(item, list, finalIndex, view));
                }
            }
        }
    }

    /**
     * Converts users with UserMapper and preselects the current accompanying users. Whatever the
     * dialog returns replaces getGiftList entirely.
     */
    private void showAccompanyDialog(List<VendorRecord> users) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        MultiSelectDialogFragment multiSelectDialogFragment =
                MultiSelectDialogFragment.newInstance(
                        UserMapper.toUserSummaries(users), viewModel.getGiftList().getValue());
        multiSelectDialogFragment.show(fragmentTransaction, "accompany_with");
        multiSelectDialogFragment.setListener(
                (selections, category) -> onAccompanySelected(selections, category));
    }

    /**
     * Opens only when the context is an Activity. The activity-scoped StatusViewModel result is
     * cleared before the doctor dialog is shown.
     */
    private void showDoctorPicker() {
        if (context instanceof Activity) {
            StatusViewModel statusViewModel =
                    new ViewModelProvider(requireActivity()).get(StatusViewModel.class);
            statusViewModel.setResult(null);
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            DoctorDialogFragment doctorDialogFragment = DoctorDialogFragment.newInstance();
            doctorDialogFragment.show(fragmentTransaction, "doctor");
            doctorDialogFragment.setListener(doctor -> onDoctorPicked(doctorDialogFragment, doctor));
        }
    }

    /**
     * Single-choice role dialog with no preselection. The chosen role leads to the accompany-user
     * dialog through onAccompanyRoleSelected.
     */
    private void showAccompanyUserDialog() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        MultiSelectDialogFragment multiSelectDialogFragment =
                MultiSelectDialogFragment.newInstanceWithSingleChoice(
                        RoleMapper.toRoleModels(viewModel.getViewModelRoles().getValue()), null, true);
        multiSelectDialogFragment.show(fragmentTransaction, "accompany_with_user_role");
        multiSelectDialogFragment.setListener(
                (selections, multiSelectValue) -> {
                    onAccompanyRoleSelected(selections, multiSelectValue);
                });
    }

    /**
     * PPM items are allowed when all products or all PPM items are allowed, or once a brand is
     * picked. The chosen items replace the PPM selections.
     */
    private void showPpmProductDialog() {
        if (!viewModel.getAllowAllProducts()
                && !viewModel.getAllowAllPpm()
                && CommonUtils.isEmpty(viewModel.getBrandSelectionList().getValue())) {
            UiHelper.showToastRes(context, R.string.dcr_product_brand_select_warning);
            return;
        }
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        OrderProductDialogFragment orderProductDialogFragment =
                OrderProductDialogFragment.newInstance(
                        null, viewModel.getPpmList().getValue(), viewModel.getPpmSelections().getValue(), 0);
        orderProductDialogFragment.show(fragmentTransaction, "ppm_product");
        orderProductDialogFragment.setListener(
                new OrderProductDialogFragment.OnItemsSelectedListener() {
                    @Override
                    public void onSelected(List<ReportFilter> items) {
                        List<ReportFilter> groups = new ArrayList<>();
                        if (CommonUtils.isNotEmpty(items)) {
                            for (ReportFilter item : items) {
                                if (item != null) {
                                    groups.add(new ReportFilter(item.getPeriod(), item.getAmount()));
                                }
                            }
                        }
                        viewModel.setPpmSelections(items);
                    }
                });
    }

    /**
     * Uses the same brand picker, with all brands as candidates and the promised brands
     * preselected. The result is stored through setSupportList.
     */
    private void showPromisedBrandDialog() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        BrandPickerDialog brandPickerDialog =
                BrandPickerDialog.newInstance(
                        viewModel.getBrands().getValue(), viewModel.getPromisedBrands().getValue());
        brandPickerDialog.show(fragmentTransaction, "product_promised_brand");
        brandPickerDialog.setOnBrandsPickedListener(
                new BrandPickerDialog.OnBrandsPickedListener() {
                    @Override
                    public void onBrandsPicked(List<MemberRecord> brands, int mode) {
                        viewModel.setSupportList(brands);
                    }
                });
    }

    /**
     * Samples use only the validateProductBrand gate: either all products are allowed or a brand
     * is picked. No sample-specific flag is checked.
     */
    private void showSampleProductDialog() {
        if (!validateProductBrand()) return;
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        OrderProductDialogFragment orderProductDialogFragment =
                OrderProductDialogFragment.newInstance(
                        null, viewModel.getSampleList().getValue(), viewModel.getSelectedSamples().getValue(), 0);
        orderProductDialogFragment.show(fragmentTransaction, "sample_product");
        orderProductDialogFragment.setListener(
                new OrderProductDialogFragment.OnItemsSelectedListener() {
                    @Override
                    public void onSelected(List<ReportFilter> items) {
                        List<ReportFilter> groups = new ArrayList<>();
                        if (CommonUtils.isNotEmpty(items)) {
                            for (ReportFilter item : items) {
                                if (item != null) {
                                    groups.add(new ReportFilter(item.getPeriod(), item.getAmount()));
                                }
                            }
                        }
                        viewModel.setSelectedSamples(items);
                    }
                });
    }

    /**
     * Adds one to the amount, capped at 100000, and rebinds so the row shows it. Example: 99999.5
     * becomes 100000.0. A null amount stays null.
     */
    private static void onQuantityIncrement(
            ReportFilter visitProduct, ProductQuantityItemBinding binding, View view) {
        Double quantity = visitProduct.getAmount();
        if (quantity != null) {
            quantity = quantity + 1.0;
            if (quantity > 100000.0) quantity = 100000.0;
        }
        visitProduct.setAmount(quantity);
        binding.setItem(visitProduct);
    }

    /**
     * Subtracts one, with a floor of 1. Example: 1.5 becomes 1.0, not 0.5. A null amount stays
     * null.
     */
    private static void onQuantityDecrement(
            ReportFilter visitProduct, ProductQuantityItemBinding binding, View view) {
        Double quantity = visitProduct.getAmount();
        if (quantity != null) {
            quantity = quantity - 1.0;
            if (quantity < 1.0) quantity = 1.0;
        }
        visitProduct.setAmount(quantity);
        binding.setItem(visitProduct);
    }

    /**
     * Journal rows work like gift rows. The position captured for each row is its list index,
     * nulls included.
     */
    private void renderJournalProducts(List<ReportFilter> list) {
        binding.llJournals.removeAllViews();
        if (CommonUtils.isNotEmpty(list)) {
            int index = 0;
            for (ReportFilter item : list) {
                int finalIndex = index++;
                View row = createProductRow(item);
                if (row != null) {
                    binding.llJournals.addView(row);
                    row.setOnLongClickListener(
                            view -> onJournalItemLongClick(item, list, finalIndex, view));
                }
            }
        }
    }

    /**
     * One TextView per picked brand. The index advances even for null entries, so it matches the
     * list position used by the delete confirmation.
     */
    private void renderPromotedBrands(List<MemberRecord> list) {
        binding.llProductBrands.removeAllViews();
        if (CommonUtils.isNotEmpty(list)) {
            int index = 0;
            for (MemberRecord item : list) {
                int finalIndex = index++;
                if (item != null) {
                    TextView textView = new TextView(context);
                    textView.setText(UiHelper.nonEmptyOrDummy(context, item.getLabel()));
                    binding.llProductBrands.addView(textView);
                    textView.setOnLongClickListener(
                            view -> onProductBrandLongClick(item, list, finalIndex, view));
                }
            }
        }
    }

    /**
     * Promised brands are drawn the same way as picked brands, each with its own long-press
     * delete.
     */
    private void renderPromisedBrands(List<MemberRecord> list) {
        binding.llPromisedBrands.removeAllViews();
        if (CommonUtils.isNotEmpty(list)) {
            int index = 0;
            for (MemberRecord item : list) {
                int finalIndex = index++;
                if (item != null) {
                    TextView textView = new TextView(context);
                    textView.setText(UiHelper.nonEmptyOrDummy(context, item.getLabel()));
                    binding.llPromisedBrands.addView(textView);
                    textView.setOnLongClickListener(
                            view -> onPromisedBrandLongClick(item, list, finalIndex, view));
                }
            }
        }
    }

    /**
     * PPM rows come from createProductRow. Each long press removes the item at its captured list
     * position.
     */
    private void renderPpmProducts(List<ReportFilter> list) {
        binding.llPpmProducts.removeAllViews();
        if (CommonUtils.isNotEmpty(list)) {
            int index = 0;
            for (ReportFilter item : list) {
                int finalIndex = index++;
                View row = createProductRow(item);
                if (row != null) {
                    binding.llPpmProducts.addView(row);
                    row.setOnLongClickListener(
                            view -> onPpmItemLongClick(item, list, finalIndex, view));
                }
            }
        }
    }

    /**
     * Sample rows. The long-press handler is onPromotedProductLongClick, whose confirmation edits
     * the sample selections.
     */
    private void renderSampleProducts(List<ReportFilter> list) {
        binding.llSampleProducts.removeAllViews();
        if (CommonUtils.isNotEmpty(list)) {
            int index = 0;
            for (ReportFilter item : list) {
                int finalIndex = index++;
                View row = createProductRow(item);
                if (row != null) {
                    binding.llSampleProducts.addView(row);
                    row.setOnLongClickListener(
                            view -> onPromotedProductLongClick(item, list, finalIndex, view));
                }
            }
        }
    }

    /**
     * Saves locally only after the same validation as submit. The visit's fields are written into
     * OrderVisit setters: the visit id into customerId, the user code into customerName, the
     * doctor's owner id and name into orderId and orderCode.
     */
    private void saveDoctorVisit() {
        if (!validateForm()) return;
        OrderVisit doctorVisit = new OrderVisit();
        doctorVisit.setCustomerId(viewModel.getDoctorVisitId());
        doctorVisit.setCustomerName(viewModel.getUserCode());
        DoctorRowRecord doctor = viewModel.getDoctorSelection().getValue();
        if (doctor != null) {
            doctorVisit.setOrderId(doctor.getOwnerId());
            doctorVisit.setOrderCode(doctor.getName());
        }
        doctorVisit.setVisitDate(viewModel.getSelectedDate());
        // Visit type id goes to productId, shift device id to quantity, market id to count,
        // chamber row key to statusId, and institute parent key and label to warehouseId and
        // notes. Each is written only when present.
        if (viewModel.getSelectedDoctorVisit().getValue() != null) {
            doctorVisit.setProductId(viewModel.getSelectedDoctorVisit().getValue().getId());
        }
        if (viewModel.getSelectedPlan().getValue() != null) {
            doctorVisit.setQuantity(viewModel.getSelectedPlan().getValue().getDeviceId());
        }
        if (viewModel.getSelectedPromotion().getValue() != null) {
            doctorVisit.setCount(viewModel.getSelectedPromotion().getValue().getId());
        }
        if (viewModel.getSelectedChamber().getValue() != null) {
            doctorVisit.setStatusId(viewModel.getSelectedChamber().getValue().getRowKey());
        }
        ShipmentRecord selectedInstitute = viewModel.getSelectedInstitute().getValue();
        if (selectedInstitute != null) {
            doctorVisit.setWarehouseId(selectedInstitute.getParentKey());
            doctorVisit.setNotes(selectedInstitute.getLabel());
        }
        // The seven lists are stored as Gson JSON strings. A null LiveData value becomes the text
        // null.
        Gson gson = new Gson();
        doctorVisit.setStatusName(gson.toJson(viewModel.getGiftList().getValue()));
        doctorVisit.setAddress(gson.toJson(viewModel.getBrandSelectionList().getValue()));
        doctorVisit.setPhone(gson.toJson(viewModel.getPromisedBrands().getValue()));
        doctorVisit.setEmail(gson.toJson(viewModel.getSelectedGiftItems().getValue()));
        doctorVisit.setContactName(gson.toJson(viewModel.getSelectedSamples().getValue()));
        doctorVisit.setRegion(gson.toJson(viewModel.getJournalSelections().getValue()));
        doctorVisit.setCity(gson.toJson(viewModel.getPpmSelections().getValue()));
        doctorVisit.setRemarks(viewModel.getRemarks().get());
        // Latitude and longitude come from the min and max amount fields that the location
        // callback fills.
        doctorVisit.setLatitude(viewModel.getMinAmount());
        doctorVisit.setLongitude(viewModel.getMaxAmount());
        // The success dialog is shown as soon as saveVisit returns.
        OrderVisitRepository.getInstance(((DalveNoApplication) requireActivity().getApplication()).getDatabase())
                .saveVisit(doctorVisit);
        UiHelper.showDialogHideView(context, binding.getRoot(), R.string.dialog_title_success, R.string.save_successful);
    }

    /**
     * Builds the request and hands it to DoctorVisitAddTask. The answer arrives in onResult,
     * which reloads the visit and shows the success dialog.
     */
    private void submitDoctorVisit() {
        DoctorVisitDTO doctorVisitDTO = new DoctorVisitDTO();
        // The user code becomes the visit's guid.
        doctorVisitDTO.setGuid(viewModel.getUserCode());
        DoctorRowRecord doctor = viewModel.getDoctorSelection().getValue();
        if (doctor != null) {
            DoctorDTO doctorDTO = new DoctorDTO();
            doctorDTO.setId(doctor.getOwnerId());
            doctorVisitDTO.setDoctor(doctorDTO);
        }
        // The same selected date is sent twice: as an ISO date for scheduledOn and as a date-time
        // for visitedAt.
        doctorVisitDTO.setScheduledOn(DateUtils.formatIsoDate(viewModel.getSelectedDate()));
        doctorVisitDTO.setVisitedAt(DateUtils.formatDateTime(viewModel.getSelectedDate()));
        doctorVisitDTO.setLatitude(viewModel.getMinAmount());
        doctorVisitDTO.setLongitude(viewModel.getMaxAmount());
        // Visit type is attached to every detail line
        DoctorVisitTypeDTO scheduledType = null;
        GroupItem type = viewModel.getSelectedDoctorVisit().getValue();
        if (type != null) {
            scheduledType = new DoctorVisitTypeDTO();
            scheduledType.setId(type.getId());
        }
        TrackingRecord doctorVisitPlan = viewModel.getSelectedPlan().getValue();
        if (doctorVisitPlan != null) {
            IxvoTixDTO ixvoTixDTO = new IxvoTixDTO();
            ixvoTixDTO.setId(doctorVisitPlan.getDeviceId());
            doctorVisitDTO.setShift(ixvoTixDTO);
        }
        NamedId market = viewModel.getSelectedPromotion().getValue();
        if (market != null) {
            MarketDTO marketDTO = new MarketDTO();
            marketDTO.setId(market.getId());
            doctorVisitDTO.setMarket(marketDTO);
        }
        ProductRecord chamber = viewModel.getSelectedChamber().getValue();
        if (chamber != null) {
            ChamberDTO chamberDTO = new ChamberDTO();
            chamberDTO.setId(chamber.getRowKey());
            doctorVisitDTO.setChamber(chamberDTO);
        }
        ShipmentRecord institute = viewModel.getSelectedInstitute().getValue();
        if (institute != null) {
            InstituteDTO instituteDTO = new InstituteDTO();
            instituteDTO.setId(institute.getParentKey());
            doctorVisitDTO.setInstitute(instituteDTO);
        }
        // The accompany list is set on the DTO only when at least one user exists; null entries
        // are skipped.
        List<KeyedRecord> users = viewModel.getGiftList().getValue();
        if (CommonUtils.isNotEmpty(users)) {
            List<DoctorVisitAccompanyWithDTO> accompanyWithList = new ArrayList<>();
            for (KeyedRecord user : users) {
                if (user != null) {
                    DoctorVisitAccompanyWithDTO accompanyWithDTO = new DoctorVisitAccompanyWithDTO();
                    UserDTO userDTO = new UserDTO();
                    userDTO.setId(user.getKey());
                    accompanyWithDTO.setUser(userDTO);
                    accompanyWithList.add(accompanyWithDTO);
                }
            }
            doctorVisitDTO.setAccompanyWithList(accompanyWithList);
        }
        // Detail lines are added in a fixed order: gifts, samples, journals, PPM, then brands.
        // Each product line records its product's getCreatedAt() value in the set.
        List<DoctorVisitDetailDTO> doctorVisitDetails = new ArrayList<>();
        Set<Long> medicineBrandIdDict = new HashSet<>();
        List<ReportFilter> giftItems = viewModel.getSelectedGiftItems().getValue();
        if (CommonUtils.isNotEmpty(giftItems)) {
            for (ReportFilter filter : giftItems) {
                // A null selection is skipped. A selection without a product still yields a line
                // with its quantity and visit type but no product.
                if (filter == null) continue;
                DoctorVisitDetailDTO detailDTO = new DoctorVisitDetailDTO();
                detailDTO.setPromotionType(ItemPurpose.GIFT.getName());
                SyncSettings product = filter.getPeriod();
                if (product != null) {
                    ProductDTO productDTO = new ProductDTO();
                    productDTO.setId(product.getLocalId());
                    detailDTO.setProduct(productDTO);
                    medicineBrandIdDict.add(product.getCreatedAt());
                }
                detailDTO.setQuantity(filter.getAmount());
                detailDTO.setDoctorVisitType(scheduledType);
                doctorVisitDetails.add(detailDTO);
            }
        }
        List<ReportFilter> sampleItems = viewModel.getSelectedSamples().getValue();
        if (CommonUtils.isNotEmpty(sampleItems)) {
            for (ReportFilter filter : sampleItems) {
                if (filter == null) continue;
                DoctorVisitDetailDTO detailDTO = new DoctorVisitDetailDTO();
                detailDTO.setPromotionType(ItemPurpose.SAMPLE.getName());
                SyncSettings product = filter.getPeriod();
                if (product != null) {
                    ProductDTO productDTO = new ProductDTO();
                    productDTO.setId(product.getLocalId());
                    detailDTO.setProduct(productDTO);
                    medicineBrandIdDict.add(product.getCreatedAt());
                }
                detailDTO.setQuantity(filter.getAmount());
                detailDTO.setDoctorVisitType(scheduledType);
                doctorVisitDetails.add(detailDTO);
            }
        }
        List<ReportFilter> journalItems = viewModel.getJournalSelections().getValue();
        if (CommonUtils.isNotEmpty(journalItems)) {
            for (ReportFilter filter : journalItems) {
                if (filter == null) continue;
                DoctorVisitDetailDTO detailDTO = new DoctorVisitDetailDTO();
                detailDTO.setPromotionType(ItemPurpose.JOURNAL.getName());
                SyncSettings product = filter.getPeriod();
                if (product != null) {
                    ProductDTO productDTO = new ProductDTO();
                    productDTO.setId(product.getLocalId());
                    detailDTO.setProduct(productDTO);
                    medicineBrandIdDict.add(product.getCreatedAt());
                }
                detailDTO.setQuantity(filter.getAmount());
                detailDTO.setDoctorVisitType(scheduledType);
                doctorVisitDetails.add(detailDTO);
            }
        }
        List<ReportFilter> ppmItems = viewModel.getPpmSelections().getValue();
        if (CommonUtils.isNotEmpty(ppmItems)) {
            for (ReportFilter filter : ppmItems) {
                if (filter == null) continue;
                DoctorVisitDetailDTO detailDTO = new DoctorVisitDetailDTO();
                detailDTO.setPromotionType(ItemPurpose.PPM.getName());
                SyncSettings product = filter.getPeriod();
                if (product != null) {
                    ProductDTO productDTO = new ProductDTO();
                    productDTO.setId(product.getLocalId());
                    detailDTO.setProduct(productDTO);
                    medicineBrandIdDict.add(product.getCreatedAt());
                }
                detailDTO.setQuantity(filter.getAmount());
                detailDTO.setDoctorVisitType(scheduledType);
                doctorVisitDetails.add(detailDTO);
            }
        }
        List<MemberRecord> brands = viewModel.getBrandSelectionList().getValue();
        if (CommonUtils.isNotEmpty(brands)) {
            for (MemberRecord brand : brands) {
                if (brand == null) continue;
                // A picked brand whose parent key is already in the set gets no PROMO line.
                // Example: a sample whose product reports 5 and picked brands 5 and 8 yield one
                // PROMO line, for brand 8.
                if (medicineBrandIdDict.contains(brand.getParentKey())) continue;
                DoctorVisitDetailDTO detailDTO = new DoctorVisitDetailDTO();
                // PROMO lines carry the brand and visit type but no product or quantity.
                detailDTO.setPromotionType(ItemPurpose.PROMO.getName());
                ProductBrandDTO productBrandDTO = new ProductBrandDTO();
                productBrandDTO.setId(brand.getParentKey());
                detailDTO.setBrand(productBrandDTO);
                detailDTO.setDoctorVisitType(scheduledType);
                doctorVisitDetails.add(detailDTO);
            }
        }
        doctorVisitDTO.setDetailList(doctorVisitDetails);
        // Unlike the accompany list, the promised brand list is always set, possibly empty.
        List<MemberRecord> promisedBrands = viewModel.getPromisedBrands().getValue();
        List<DoctorVisitPromisedBrandDTO> promisedBrandDTOList = new ArrayList<>();
        if (CommonUtils.isNotEmpty(promisedBrands)) {
            for (MemberRecord brand : promisedBrands) {
                if (brand != null) {
                    DoctorVisitPromisedBrandDTO promisedBrandDTO = new DoctorVisitPromisedBrandDTO();
                    ProductBrandDTO brandDTO = new ProductBrandDTO();
                    brandDTO.setId(brand.getParentKey());
                    promisedBrandDTO.setBrand(brandDTO);
                    promisedBrandDTOList.add(promisedBrandDTO);
                }
            }
        }
        doctorVisitDTO.setPromisedBrandList(promisedBrandDTOList);
        String remarks = viewModel.getRemarks().get();
        // Remarks pass through CommonUtils.formatString before sending.
        remarks = CommonUtils.formatString(remarks);
        doctorVisitDTO.setRemarks(remarks);
        // The task gets this fragment as its callback, so its answer returns through onResult.
        DoctorVisitAddTask doctorVisitAddTask = new DoctorVisitAddTask(context, this);
        doctorVisitAddTask.addDoctorVisit(doctorVisitDTO);
    }

    /**
     * Attaches the twelve button listeners once, after the view model exists. Each handler reads
     * it.
     */
    private void bindListeners() {
        binding.accompanyWith.button.setOnClickListener(view -> onAccompanyUserClick(view));
        binding.ivDoctor.setOnClickListener(view -> onDoctorClick(view));
        binding.btnReset.setOnClickListener(view -> onResetClick(view));
        binding.btnAddProductBrand.setOnClickListener(view -> onProductBrandClick(view));
        binding.btnAddPromisedBrand.setOnClickListener(view -> onPromisedBrandClick(view));
        binding.btnAddGiftedProduct.setOnClickListener(view -> onGiftedProductClick(view));
        binding.btnAddSampleProduct.setOnClickListener(view -> onSampleProductClick(view));
        binding.btnAddPpmProduct.setOnClickListener(view -> onPpmProductClick(view));
        binding.btnAddJournal.setOnClickListener(view -> onJournalClick(view));
        binding.btnSave.setOnClickListener(view -> onSaveClick(view));
        binding.btnSubmit.setOnClickListener(view -> onSubmitClick(view));
        binding.btnDiscard.setOnClickListener(view -> onDiscardClick(view));
    }

    private void onAccompanyUserClick(View view) {
        showAccompanyUserDialog();
    }

    private void onSaveClick(View view) {
        saveDoctorVisit();
    }

    private void onSubmitClick(View view) {
        validateAndSubmit();
    }

    private void onDiscardClick(View view) {
        discardChanges();
    }

    private void onDoctorClick(View view) {
        showDoctorPicker();
    }

    private void onResetClick(View view) {
        clearDoctorSelection();
    }

    private void onSampleProductClick(View view) {
        showSampleProductDialog();
    }

    /**
     * Attaches every observer to the view lifecycle, so they detach when the view is destroyed.
     * Values already held are delivered once that lifecycle reaches the started state.
     */
    private void observeViewModel() {
        observeDoctor(viewModel.getDoctorSelection());
        observeChambers(viewModel.getDoctorList());
        observeInstitutes(viewModel.getVisitsList());
        observeInstitute(viewModel.getSelectedInstitute());
        observeVisitTypes(viewModel.getAllowedBrands());
        observeShifts(viewModel.getProductList());
        observeMarkets(viewModel.getVisitChambers());
        observeFilterOptions(viewModel.getViewModelRoles());
        observeAccompanyWith(viewModel.getChamberSummary());
        observeAccompanyWithList(viewModel.getGiftList());
        observeProductRequired(viewModel.getHasSelectedPlan());
        observeLoadingState(viewModel.getBrandPromoted());
        observeBrands(viewModel.getBrands());
        observeBrandSelectionList(viewModel.getBrandSelectionList());
        observePromisedBrandList(viewModel.getPromisedBrands());
        observeGiftProductList(viewModel.getProductSelectionList());
        observeVisitProducts(viewModel.getSelectedGiftItems());
        observeSampleProductsList(viewModel.getSampleList());
        observeSelectedSamples(viewModel.getSelectedSamples());
        observeJournalProductList(viewModel.getJournalSelectionsList());
        observeJournalItems(viewModel.getJournalSelections());
        observePpmProductList(viewModel.getPpmList());
        observePpmProducts(viewModel.getPpmSelections());
    }

    /**
     * Replaces the accompanying users with the dialog's choice. The category argument is unused.
     */
    private void onAccompanySelected(List<KeyedRecord> selections, int category) {
        viewModel.setGiftList(selections);
    }

    private void onPpmProductClick(View view) {
        showPpmProductDialog();
    }

    private void onProductBrandClick(View view) {
        showProductBrandDialog();
    }

    private void onGiftedProductClick(View view) {
        showGiftedProductDialog();
    }

    private void onPromisedBrandClick(View view) {
        showPromisedBrandDialog();
    }

    /**
     * Not run when isStageThree() is true, so no coordinates are collected then. Otherwise the
     * request asks for high accuracy every 10 seconds.
     */
    private void startLocationUpdates() {
        if (viewModel.isStageThree()) return;
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(10000L);
        // A connected client is disconnected before a new one is built, so repeated calls leave
        // one connection. Connecting leads to onConnected or onConnectionFailed.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
        if (context != null) {
            googleApiClient =
                    new GoogleApiClient.Builder(context)
                            .addApi(LocationServices.API)
                            .addConnectionCallbacks(this)
                            .addOnConnectionFailedListener(this)
                            .build();
        }
        if (googleApiClient != null) {
            googleApiClient.connect();
        }
    }

    /**
     * Only answers carrying DoctorVisitAddTask's request code are handled; a null result is
     * ignored.
     */
    @Override
    public void onResult(Result result) {
        if (result == null) return;
        if (CommonUtils.equalsInteger(result.getRequestCode(), DoctorVisitAddTask.requestCode)) {
            try {
                // An EmptyResult counts as failure. The throw jumps to the catch, so no reload and
                // no success dialog happen.
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                reloadDoctorVisit();
                // The answer may arrive after the fragment is detached. The success dialog is
                // shown only while a context exists.
                if (getContext() != null) {
                    UiHelper.showDialogHideView(getContext(), binding.getRoot(), R.string.dialog_title_success, R.string.doctor_visit_submit_successful);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        int type = 0;
        Long argDoctorId = null;
        DoctorVisitPlanDTO argDoctorVisitPlan = null;
        OrderVisit argSavedDoctorVisit = null;
        if (bundle != null) {
            // TYPE selects the source of the doctor id. Types 0 and 1 read DOCTOR_ID, which
            // defaults to 0 rather than null. Type 2 takes the plan's doctor and type 3 the saved
            // visit's orderId. Any other type, or no arguments at all, leaves it null.
            type = bundle.getInt("TYPE", 0);
            if (type == 0 || type == 1) {
                argDoctorId = bundle.getLong("DOCTOR_ID", 0L);
            } else if (type == 2) {
                argDoctorVisitPlan =
                        (DoctorVisitPlanDTO) bundle.getSerializable("DOCTOR_VISIT_PLAN");
                if (argDoctorVisitPlan != null) {
                    BaseEntityDTO doctorSimpleDTO = argDoctorVisitPlan.getDoctor();
                    if (doctorSimpleDTO != null) {
                        argDoctorId = doctorSimpleDTO.getId();
                    }
                }
            } else if (type == 3) {
                argSavedDoctorVisit = (OrderVisit) bundle.getSerializable("DOCTOR_VISIT");
                if (argSavedDoctorVisit != null) {
                    argDoctorId = argSavedDoctorVisit.getOrderId();
                }
            }
        }
        viewModel = new ViewModelProvider(this).get(DoctorVisitPlanViewModel.class);
        // The doctor is selected and the stage set before the plan or saved visit is applied. The
        // second setViewModel binds again after that state is loaded.
        viewModel.selectVisitPlan(argDoctorId);
        binding.setViewModel(viewModel);
        viewModel.setStage(type);
        if (type == 2) {
            viewModel.applyVisitPlan(argDoctorVisitPlan);
        } else if (type == 3) {
            viewModel.loadSavedState(argSavedDoctorVisit);
        }
        binding.setViewModel(viewModel);
        // Location, listeners and observers start only after the view model holds its initial
        // state.
        startLocationUpdates();
        bindListeners();
        observeViewModel();
    }

    @Override
    public void onAttach(Context c) {
        super.onAttach(c);
        context = c;
    }

    /**
     * Runs when the GoogleApiClient connects. Updates start only if fine or coarse location is
     * granted, where 0 is the granted value. Otherwise nothing is requested.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
        if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0
                || ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
            // Any earlier callback is removed before a new one is registered, so reconnecting
            // never leaves two callbacks writing coordinates.
            if (fusedLocationClient != null) {
                fusedLocationClient.removeLocationUpdates(locationCallback);
            }
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
            locationCallback =
                    new LocationCallback() {
                        @Override
                        public void onLocationResult(LocationResult locationResult) {
                            if (locationResult == null) {
                                return;
                            }
                            if (viewModel.isStageThree()) {
                                return;
                            }
                            // Each location with both coordinates nonzero overwrites the stored
                            // pair, so the last usable fix in a batch wins. Zero values are
                            // skipped, and validateForm keeps rejecting them.
                            for (Location location : locationResult.getLocations()) {
                                if (location != null) {
                                    double latitude = location.getLatitude();
                                    double longitude = location.getLongitude();
                                    if (CommonUtils.notEqualsDouble(latitude, 0.0)
                                            && CommonUtils.notEqualsDouble(longitude, 0.0)) {
                                        viewModel.setMinAmount(latitude);
                                        viewModel.setMaxAmount(longitude);
                                    }
                                }
                            }
                        }
                    };
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
        }
    }

    /**
     * Connection failure is ignored. The coordinates stay unset and validation keeps showing the
     * location message.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    /**
     * The fragment is set as the binding's lifecycle owner, so LiveData bound in the layout
     * follows this fragment.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.doctor_visit_create_fragment, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    /**
     * Stops location updates and disconnects the client when the fragment is destroyed, not when
     * its view is.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fusedLocationClient != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
        if (googleApiClient != null && googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
    }

    /**
     * The host must be a HomeActivity. The cast runs on every resume and hides its bottom
     * navigation while this form is shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) requireActivity()).hideBottomNav();
    }
}

/*
 * Edits one doctor visit plan: which brands it covers and the gift, sample and ppm products with
 * their quantities. It then writes the plan back into the selected day of an activity-scoped cache
 * and navigates up. A fragment-scoped plan view model, built from the fragment arguments, holds
 * the option and selection lists. A shared settings view model's getAddEnabled gates quantity
 * editing and long-press deletion. Observers form a chain: a doctor flag change reloads allowed
 * brands, new allowed brands select brands, and a new brand selection redraws the chips and
 * reloads the three product lists. The picker dialogs write selections back into the view model,
 * and the matching observers redraw the rows.
 */
package com.dalveno.generic.ui.doctorVisitPlan;

import static app.util.CommonUtils.equalsLong;
import static app.util.CommonUtils.isNotBlank;
import static app.util.CommonUtils.isNotEmpty;
import static app.util.CommonUtils.isTrue;
import static app.util.UiHelper.nonEmptyOrDummy;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import app.util.UiHelper;

import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.DoctorVisitPlanBrandDTO;
import com.dalveno.generic.dto.DoctorVisitPlanDTO;
import com.dalveno.generic.dto.DoctorVisitPlanProductDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;

import app.order.ui.QuantityDialogFragment;

import branddialog.BrandPickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.visitplan2.VisitPlanManageViewModel;

import app.model2.MemberRecord;
import app.model2.SyncSettings;

import app.mapper.ProductBrandMapper;
import app.mapper.ProductMapper;

import app.model3.ReportFilter;

import app.databinding.FragmentDoctorVisitPlanManageBinding;
import app.databinding.ProductQuantityItemBinding;

public class DoctorVisitPlanManageFragment extends Fragment {

    /**
     * Host context captured in onAttach; used for row inflation, label fallbacks and delete
     * dialogs, so it must not be read before attach.
     */
    private Context context;

    /**
     * Fragment-scoped, created by the factory in onActivityCreated; holds allowed and selected
     * brands, product options and the gift, sample and ppm selections.
     */
    private com.dalveno.generic.ui.doctorVisitPlan.DoctorVisitPlanViewModel viewModel;
    /**
     * Activity-scoped, so it outlives this fragment; saveVisitPlan stores the edited plan into its
     * selected day.
     */
    private VisitPlanManageViewModel cacheViewModel;
    /**
     * Activity-scoped; its getAddEnabled value decides whether rows are editable and whether long
     * presses offer deletion.
     */
    private app.visitplan2.DoctorVisitPlanViewModel settingsViewModel;
    private FragmentDoctorVisitPlanManageBinding binding;

    /**
     * Needs binding from onCreateView, which runs earlier. Missing arguments leave position -1,
     * plan and calendar null and editable false, and the factory receives those values. Listeners
     * and observers are wired last because their handlers dereference viewModel and
     * settingsViewModel.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arg = getArguments();
        int position = -1;
        DoctorVisitPlanDTO plan = null;
        Calendar calendar = null;
        boolean editable = false;
        if (arg != null) {
            position = arg.getInt("POSITION_KEY", -1);
            plan = (DoctorVisitPlanDTO) arg.getSerializable("DOCTOR_VISIT_PLAN");
            calendar = (Calendar) arg.getSerializable("CALENDAR_KEY");
            editable = arg.getBoolean("IS_EDITABLE", false);
        }
        DoctorVisitPlanViewModel.PlanViewModelFactory factory = new DoctorVisitPlanViewModel.PlanViewModelFactory(requireActivity().getApplication(), position, calendar, plan);
        // Scoped to this fragment, so the factory runs only when no instance exists yet for this
        // fragment.
        viewModel = ViewModelProviders.of(this, factory).get(DoctorVisitPlanViewModel.class);
        binding.setViewModel(viewModel);
        binding.setEditable(editable);
        cacheViewModel = ViewModelProviders.of(requireActivity()).get(VisitPlanManageViewModel.class);
        settingsViewModel = ViewModelProviders.of(requireActivity()).get(app.visitplan2.DoctorVisitPlanViewModel.class);
        binding.setSettingsViewModel(settingsViewModel);
        bindButtonListeners();
        observeViewModel();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * The layout is inflated without attaching to container; the fragment framework adds the root
     * view itself.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.doctor_visit_plan_manage_fragment, container, false);
        // Makes LiveData expressions in the layout refresh with this fragment's lifecycle.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Throws ClassCastException if the host is not HomeActivity.
        HomeActivity homeActivity = (HomeActivity) requireActivity();
        homeActivity.hideBottomNav();
    }

    /**
     * Returns true, so trySave always proceeds to saveVisitPlan.
     */
    private boolean isSaveAllowed() {
        return true;
    }

    private void trySave() {
        if (!isSaveAllowed()) return;
        saveVisitPlan();
    }

    /**
     * Merges the on-screen selections into the plan's existing brand and product lists instead of
     * replacing them. A matched entry is kept and removed from the selection list, so only
     * unmatched selections remain as new entries. Entries with no match are flagged deleted.
     * Example: plan brands A and B with selection A and C keeps A, sets B deleted and appends C.
     * The removals mutate the lists held by the view model's LiveData.
     */
    private void saveVisitPlan() {
        DoctorVisitPlanDTO doctorVisitPlan = viewModel.getVisitPlan();
        if (doctorVisitPlan == null) doctorVisitPlan = new DoctorVisitPlanDTO();
        // brands
        List<DoctorVisitPlanBrandDTO> planBrandList = doctorVisitPlan.getVisitPlanBrandList();
        // A fresh list lets new selections be appended when the plan has none yet.
        if (planBrandList == null) planBrandList = new ArrayList<>();
        List<MemberRecord> allowedBrandList = viewModel.getSelectedBrands().getValue();
        if (isNotEmpty(planBrandList)) {
            for (DoctorVisitPlanBrandDTO planBrand : planBrandList) {
                if (planBrand == null) continue;
                BaseEntityDTO brand = planBrand.getBrand();
                if (brand != null) {
                    // Compares the plan brand's id with each selected brand's parent key; -1 means
                    // it is no longer selected.
                    int selectedIndex = findBrandIndex(brand.getId(), allowedBrandList);
                    if (allowedBrandList != null && selectedIndex >= 0 && selectedIndex < allowedBrandList.size()) {
                        allowedBrandList.remove(selectedIndex);
                        // A brand that was flagged deleted earlier and is selected again gets the
                        // flag reset to null rather than false.
                        if (isTrue(planBrand.getDeleted()))
                            planBrand.setDeleted(null);
                    } else {
                        planBrand.setDeleted(true);
                    }
                }
            }
        }
        if (isNotEmpty(allowedBrandList)) {
            for (MemberRecord brand : allowedBrandList) {
                if (brand == null) continue;
                DoctorVisitPlanBrandDTO visitPlanBrand = new DoctorVisitPlanBrandDTO();
                visitPlanBrand.setBrand(ProductBrandMapper.toDto(brand));
                planBrandList.add(visitPlanBrand);
            }
        }
        doctorVisitPlan.setVisitPlanBrandList(planBrandList);
        // supplementary products
        List<DoctorVisitPlanProductDTO> planProductList = doctorVisitPlan.getVisitPlanProductList();
        if (planProductList == null) planProductList = new ArrayList<>();
        // These are the live LiveData lists; removals below change them in place.
        List<ReportFilter> giftedProducts = viewModel.getGifts().getValue();
        List<ReportFilter> sampleProducts = viewModel.getSamples().getValue();
        List<ReportFilter> ppmProducts = viewModel.getPpms().getValue();
        if (isNotEmpty(planProductList)) {
            for (DoctorVisitPlanProductDTO planProduct : planProductList) {
                if (planProduct == null) continue;
                ProductDTO product = planProduct.getProduct();
                if (product != null) {
                    // The product's own gift, sample or ppm flag decides which selection list it
                    // is matched against, checked in that order. A product with none of the three
                    // flags is left untouched.
                    if (isTrue(product.getGift())) {
                        int selectedIndex = findProductIndex(product.getId(), giftedProducts);
                        if (giftedProducts != null && selectedIndex >= 0 && selectedIndex < giftedProducts.size()) {
                            // The on-screen quantity overwrites the stored one before the match is
                            // consumed.
                            planProduct.setQuantity(giftedProducts.get(selectedIndex).getAmount());
                            giftedProducts.remove(selectedIndex);
                            if (isTrue(planProduct.getDeleted()))
                                planProduct.setDeleted(null);
                        } else {
                            planProduct.setDeleted(true);
                        }
                    } else if (isTrue(product.getSample())) {
                        int selectedIndex = findProductIndex(product.getId(), sampleProducts);
                        if (sampleProducts != null && selectedIndex >= 0 && selectedIndex < sampleProducts.size()) {
                            planProduct.setQuantity(sampleProducts.get(selectedIndex).getAmount());
                            sampleProducts.remove(selectedIndex);
                            if (isTrue(planProduct.getDeleted()))
                                planProduct.setDeleted(null);
                        } else {
                            planProduct.setDeleted(true);
                        }
                    } else if (isTrue(product.getPpm())) {
                        int selectedIndex = findProductIndex(product.getId(), ppmProducts);
                        if (ppmProducts != null && selectedIndex >= 0 && selectedIndex < ppmProducts.size()) {
                            planProduct.setQuantity(ppmProducts.get(selectedIndex).getAmount());
                            ppmProducts.remove(selectedIndex);
                            if (isTrue(planProduct.getDeleted()))
                                planProduct.setDeleted(null);
                        } else {
                            planProduct.setDeleted(true);
                        }
                    }
                }
            }
        }
        // Leftovers from all three lists are new products and are appended in gift, sample, ppm
        // order.
        List<ReportFilter> orderItems = new ArrayList<>();
        if (isNotEmpty(giftedProducts)) {
            orderItems.addAll(giftedProducts);
        }
        if (isNotEmpty(sampleProducts)) {
            orderItems.addAll(sampleProducts);
        }
        if (isNotEmpty(ppmProducts)) {
            orderItems.addAll(ppmProducts);
        }
        if (isNotEmpty(orderItems)) {
            for (ReportFilter item : orderItems) {
                if (item == null) continue;
                DoctorVisitPlanProductDTO visitPlanProduct = new DoctorVisitPlanProductDTO();
                // The item's period record is mapped to a ProductDTO; each new entry has no
                // deleted flag.
                ProductDTO productDTO = ProductMapper.toProductDto(item.getPeriod());
                visitPlanProduct.setProduct(productDTO);
                visitPlanProduct.setQuantity(item.getAmount());
                planProductList.add(visitPlanProduct);
            }
        }
        doctorVisitPlan.setVisitPlanProductList(planProductList);
        try {
            // Replaces the entry at the plan type index of the selected day's visits. Any
            // exception, such as a null day or an index out of range, is only printed and
            // navigation still happens, so the edit is then lost.
            cacheViewModel.getSelectedDay().getVisits().set(viewModel.getPlanType(), doctorVisitPlan);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NavController navController = Navigation.findNavController(binding.getRoot());
        navController.navigateUp();
    }

    /**
     * Each section layout exposes a button that opens its picker.
     */
    private void bindButtonListeners() {
        binding.brandSection.button.setOnClickListener(this::onBrandButtonClick);
        binding.giftSection.button.setOnClickListener(this::onGiftButtonClick);
        binding.sampleSection.button.setOnClickListener(this::onSampleButtonClick);
        binding.ppmSection.button.setOnClickListener(this::onPpmButtonClick);
        binding.saveButton.setOnClickListener(this::onSaveButtonClick);
    }

    private void onSaveButtonClick(View view) {
        trySave();
    }

    private void onPpmButtonClick(View view) {
        openPpmDialog();
    }

    private void onSampleButtonClick(View view) {
        openSampleDialog();
    }

    private void onGiftButtonClick(View view) {
        openGiftDialog();
    }

    private void onBrandButtonClick(View view) {
        openBrandDialog();
    }

    /**
     * Passes both the allowed and the currently selected brands so the dialog can preselect. The
     * picked list replaces the selection, which fires onSelectedBrandsChanged. The color code is
     * ignored.
     */
    private void openBrandDialog() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        BrandPickerDialog fragment = BrandPickerDialog.newInstance(viewModel.getAllowedBrands().getValue(), viewModel.getSelectedBrands().getValue());
        fragment.show(ft, "product_brand");
        fragment.setOnBrandsPickedListener(new BrandPickerDialog.OnBrandsPickedListener() {
            @Override
            public void onBrandsPicked(List<MemberRecord> pickedBrands, int colorCode) {
                viewModel.setSelectedBrands(pickedBrands);
            }
        });
    }

    /**
     * Options come from getGiftProducts and the current quantities from getGifts. Confirming
     * replaces the gift list, which renderGiftRows redraws. The color code is ignored.
     */
    private void openGiftDialog() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        QuantityDialogFragment fragment = QuantityDialogFragment.newInstance(viewModel.getGiftProducts().getValue(), viewModel.getGifts().getValue());
        fragment.show(ft, "gifted_product");
        fragment.setConfirmListener(new QuantityDialogFragment.ConfirmListener() {
            @Override
            public void confirm(List<ReportFilter> quantities, int colorCode) {
                viewModel.setGifts(quantities);
            }
        });
    }

    /**
     * Same flow as the gift dialog, using the sample options and the sample selection.
     */
    private void openSampleDialog() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        QuantityDialogFragment fragment = QuantityDialogFragment.newInstance(viewModel.getSampleProducts().getValue(), viewModel.getSamples().getValue());
        fragment.show(ft, "sample_product");
        fragment.setConfirmListener(new QuantityDialogFragment.ConfirmListener() {
            @Override
            public void confirm(List<ReportFilter> quantities, int colorCode) {
                viewModel.setSamples(quantities);
            }
        });
    }

    /**
     * Same flow as the gift dialog, using the ppm options and the ppm selection.
     */
    private void openPpmDialog() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        QuantityDialogFragment fragment = QuantityDialogFragment.newInstance(viewModel.getPpmProducts().getValue(), viewModel.getPpms().getValue());
        fragment.show(ft, "ppm_product");
        fragment.setConfirmListener(new QuantityDialogFragment.ConfirmListener() {
            @Override
            public void confirm(List<ReportFilter> quantities, int colorCode) {
                viewModel.setPpms(quantities);
            }
        });
    }

    /**
     * Observers use the fragment as lifecycle owner; they start once the fragment is started and
     * are removed when it is destroyed.
     */
    private void observeViewModel() {
        observeEditable(viewModel.getDoctorFlag());
        observeBrandOptions(viewModel.getAllowedBrands());
        observeSelectedBrands(viewModel.getSelectedBrands());
        observeGiftOptions(viewModel.getGiftProducts());
        observeSelectedGifts(viewModel.getGifts());
        observeSampleOptions(viewModel.getSampleProducts());
        observeSelectedSamples(viewModel.getSamples());
        observePpmOptions(viewModel.getPpmProducts());
        observeSelectedPpms(viewModel.getPpms());
    }

    private void observeEditable(LiveData<Boolean> editable) {
        editable.observe(this, this::onEditableChanged);
    }

    /**
     * The flag value is ignored; every emission reloads the allowed brands and restarts the
     * observer chain.
     */
    private void onEditableChanged(Boolean editable) {
        viewModel.loadAllowedBrands();
    }

    private void observeBrandOptions(LiveData<List<MemberRecord>> productBrands) {
        productBrands.observe(this, this::onBrandOptionsChanged);
    }

    private void observeSelectedBrands(LiveData<List<MemberRecord>> selectedBrands) {
        selectedBrands.observe(this, this::onSelectedBrandsChanged);
    }

    private void observeGiftOptions(LiveData<List<SyncSettings>> giftOptions) {
        giftOptions.observe(this, this::onGiftOptionsChanged);
    }

    private void observeSelectedGifts(LiveData<List<ReportFilter>> selectedProducts) {
        selectedProducts.observe(this, this::renderGiftRows);
    }

    private void observeSampleOptions(LiveData<List<SyncSettings>> productSamples) {
        productSamples.observe(this, this::onSampleOptionsChanged);
    }

    private void observeSelectedSamples(LiveData<List<ReportFilter>> selectedBrands) {
        selectedBrands.observe(this, this::renderSampleRows);
    }

    private void observePpmOptions(LiveData<List<SyncSettings>> productPpms) {
        productPpms.observe(this, this::onPpmOptionsChanged);
    }

    private void observeSelectedPpms(LiveData<List<ReportFilter>> selectedBrands) {
        selectedBrands.observe(this, this::renderPpmRows);
    }

    private void onBrandOptionsChanged(List<MemberRecord> productBrands) {
        // Selecting from the new allowed list updates getSelectedBrands, which reaches
        // onSelectedBrandsChanged.
        viewModel.selectAllowedBrands();
    }

    /**
     * Each selection change redraws the chips and reloads all three product option lists, which
     * depend on the chosen brands.
     */
    private void onSelectedBrandsChanged(List<MemberRecord> productBrands) {
        renderBrandChips(productBrands);
        viewModel.loadGiftProductsByBrand();
        viewModel.loadSampleProductsByBrand();
        viewModel.loadPpmProductsByBrand();
    }

    private void onGiftOptionsChanged(List<SyncSettings> giftOptions) {

    }

    private void onSampleOptionsChanged(List<SyncSettings> productSamples) {

    }

    private void onPpmOptionsChanged(List<SyncSettings> productPpms) {

    }

    /**
     * Rebuilds the chips from scratch on each emission; an empty or null list leaves the container
     * empty. The counter advances only for non-null brands, so with [A, null, B] B gets position
     * 1.
     */
    private void renderBrandChips(List<MemberRecord> selectedBrands) {
        binding.brandSection.container.removeAllViews();
        if (!isNotEmpty(selectedBrands)) return;
        int counter = 0;
        for (MemberRecord brand : selectedBrands) {
            if (brand == null) continue;
            TextView textView = new TextView(getContext());
            // Falls back through nonEmptyOrDummy when the label is empty.
            textView.setText(nonEmptyOrDummy(this.context, brand.getLabel()));
            final int position = counter;
            textView.setOnLongClickListener(v -> onBrandLongClick(brand, position, v));
            binding.brandSection.container.addView(textView);
            counter++;
        }
    }

    /**
     * Unlike the brand chips, the counter advances for null entries too, because createProductRow
     * returns null for them. Each row's position therefore equals its list index, and
     * removeProductAfterConfirm relies on that index.
     */
    private void renderGiftRows(List<ReportFilter> selectedProducts) {
        binding.giftSection.container.removeAllViews();
        if (!isNotEmpty(selectedProducts)) return;
        int counter = 0;
        for (ReportFilter product : selectedProducts) {
            View child = createProductRow(1, product, counter);
            if (child != null) binding.giftSection.container.addView(child);
            counter++;
        }
    }

    /**
     * Same as renderGiftRows with mode 2, so deletions target the sample list.
     */
    private void renderSampleRows(List<ReportFilter> selectedProducts) {
        binding.sampleSection.container.removeAllViews();
        if (!isNotEmpty(selectedProducts)) return;
        int counter = 0;
        for (ReportFilter product : selectedProducts) {
            View child = createProductRow(2, product, counter);
            if (child != null) binding.sampleSection.container.addView(child);
            counter++;
        }
    }

    /**
     * Same as renderGiftRows with mode 3, so deletions target the ppm list.
     */
    private void renderPpmRows(List<ReportFilter> selectedProducts) {
        binding.ppmSection.container.removeAllViews();
        if (!isNotEmpty(selectedProducts)) return;
        int counter = 0;
        for (ReportFilter product : selectedProducts) {
            View child = createProductRow(3, product, counter);
            if (child != null) binding.ppmSection.container.addView(child);
            counter++;
        }
    }

    /**
     * Returns true in every case, so the long press is consumed even when deletion is disabled and
     * no dialog appears.
     */
    private boolean onBrandLongClick(MemberRecord brand, int position, View view) {
        if (isTrue(settingsViewModel.getAddEnabled().getValue())) {
            String title = nonEmptyOrDummy(context, brand.getLabel());
            UiHelper.showDeleteWarning(context, title, (dialog, which) -> removeBrandAfterConfirm(position, dialog, which));
        }
        return true;
    }

    /**
     * Removes in place from the live list, then sets the same list back so observers redraw. An
     * out-of-range position leaves the list unchanged but still triggers the redraw.
     */
    private void removeBrandAfterConfirm(int position, DialogInterface dialog, int which) {
        List<MemberRecord> selectedBrandValues = viewModel.getSelectedBrands().getValue();
        if (selectedBrandValues != null && position >= 0 && position < selectedBrandValues.size()) {
            selectedBrandValues.remove(position);
        }
        viewModel.setSelectedBrands(selectedBrandValues);
    }

    // mode: 1 = gift, 2 = sample, 3 = ppm
    private View createProductRow(int mode, ReportFilter item, int position) {
        if (item == null) return null;
        // Row bindings are created per call and not kept; each row lives only until the next
        // redraw clears the container.
        ProductQuantityItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.product_quantity_list_item, null, false);
        binding.setItem(item);
        LiveData<Boolean> liveEditable = settingsViewModel.getAddEnabled();
        // A snapshot taken when the row is built, not observed. A later change to getAddEnabled
        // shows only after the list redraws; null counts as not editable.
        boolean editable = liveEditable != null && liveEditable.getValue() != null ? liveEditable.getValue() : false;
        binding.setEditable(editable);
        binding.increaseButton.setOnClickListener(view -> increaseQuantity(item, binding, view));
        binding.decreaseButton.setOnClickListener(view -> decreaseQuantity(item, binding, view));
        binding.quantityInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    // Cleared text returns early and keeps the previous amount, so the field can
                    // be emptied while typing.
                    if (editable == null || editable.length() == 0)
                        return;
                    String value = editable.toString();
                    Double qty = 1.0;
                    boolean notify = false;
                    if (isNotBlank(value)) {
                        // Unparseable text throws and is caught below, leaving the amount
                        // unchanged.
                        qty = Double.valueOf(value);
                        if (qty < 1) {
                            notify = true;
                            qty = 1.0;
                        }
                        if (qty > 100000) {
                            notify = true;
                            qty = 100000.0;
                        }
                    }
                    item.setAmount(qty);
                    if (notify)
                        binding.setItem(item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        binding.quantityInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Editable editable = binding.quantityInput.getText();
                String value = editable != null ? editable.toString() : null;
                Double qty = 1.0;
                boolean notify = false;
                if (isNotBlank(value)) {
                    try {
                        qty = Double.valueOf(value);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        return;
                    }
                    if (qty < 1) {
                        notify = true;
                        qty = 1.0;
                    }
                    if (qty > 100000) {
                        notify = true;
                        qty = 100000.0;
                    }
                }
                item.setAmount(qty);
                if (notify)
                    binding.setItem(item);
            }
        });
        // The mode and position captured here tell the delete handler which list and index to
        // remove.
        binding.getRoot().setOnLongClickListener(view -> onProductLongClick(item, mode, position, view));
        return binding.getRoot();
    }

    private boolean onProductLongClick(ReportFilter item, int mode, int position, View view) {
        if (isTrue(settingsViewModel.getAddEnabled().getValue())) {
            SyncSettings period = item.getPeriod();
            // A null period leaves the title null, which nonEmptyOrDummy replaces.
            String title = period != null ? period.getDescription() : null;
            UiHelper.showDeleteWarning(context, nonEmptyOrDummy(context, title), (dialog, which) -> removeProductAfterConfirm(mode, position, dialog, which));
        }
        return true;
    }

    /**
     * Mode picks the list: 1 gift, 2 sample, 3 ppm. Any other mode does nothing. The list is
     * changed in place and set back so its row observer redraws.
     */
    private void removeProductAfterConfirm(int mode, int position, DialogInterface dialog, int which) {
        if (mode == 1) {
            List<ReportFilter> selectedProductValues = viewModel.getGifts().getValue();
            if (selectedProductValues != null && position >= 0 && position < selectedProductValues.size()) {
                selectedProductValues.remove(position);
            }
            viewModel.setGifts(selectedProductValues);
        } else if (mode == 2) {
            List<ReportFilter> selectedProductValues = viewModel.getSamples().getValue();
            if (selectedProductValues != null && position >= 0 && position < selectedProductValues.size()) {
                selectedProductValues.remove(position);
            }
            viewModel.setSamples(selectedProductValues);
        } else if (mode == 3) {
            List<ReportFilter> selectedProductValues = viewModel.getPpms().getValue();
            if (selectedProductValues != null && position >= 0 && position < selectedProductValues.size()) {
                selectedProductValues.remove(position);
            }
            viewModel.setPpms(selectedProductValues);
        }
    }


    /**
     * Returns the index of the first non-null brand whose parent key equals the given id, using
     * equalsLong, or -1 for a null or empty list or no match.
     */
    private int findBrandIndex(Long parentKey, List<MemberRecord> productOptions) {
        if (!isNotEmpty(productOptions)) return -1;
        for (int i = 0; i < productOptions.size(); i++) {
            MemberRecord selectedProduct = productOptions.get(i);
            if (selectedProduct == null) continue;
            if (equalsLong(parentKey, selectedProduct.getParentKey()))
                return i;
        }
        return -1;
    }

    /**
     * Matches on the period's local id and skips null items or periods. Returns the first match,
     * or -1 when the list is null or empty or nothing matches.
     */
    private int findProductIndex(Long key, List<ReportFilter> productOptions) {
        if (!isNotEmpty(productOptions)) return -1;
        for (int i = 0; i < productOptions.size(); i++) {
            ReportFilter selectedProduct = productOptions.get(i);
            if (selectedProduct == null) continue;
            SyncSettings period = selectedProduct.getPeriod();
            if (period == null) continue;
            if (equalsLong(key, period.getLocalId()))
                return i;
        }
        return -1;
    }

    /**
     * Adds one and caps at 100000, so 99999.5 becomes 100000.0. A null amount stays null.
     * Rebinding refreshes the row from the updated item.
     */
    private static void increaseQuantity(ReportFilter orderItem, ProductQuantityItemBinding binding, View view) {
        Double qty = orderItem.getAmount();
        if (qty != null) {
            qty = qty + 1;
            if (qty > 100000)
                qty = 100000.0;
        }
        orderItem.setAmount(qty);
        binding.setItem(orderItem);
    }

    /**
     * Subtracts one with a floor of 1, so 1.5 becomes 1.0 and 1.0 stays 1.0. A null amount stays
     * null.
     */
    private static void decreaseQuantity(ReportFilter orderItem, ProductQuantityItemBinding binding, View view) {
        Double qty = orderItem.getAmount();
        if (qty != null) {
            qty = qty - 1;
            if (qty < 1)
                qty = 1.0;
        }
        orderItem.setAmount(qty);
        binding.setItem(orderItem);
    }

}

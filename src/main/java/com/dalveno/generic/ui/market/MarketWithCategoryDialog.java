/*
 * Shows a bottom sheet for picking three things: a market through an embedded MarketLevelFragment,
 * a category from a spinner fed by the DoctorViewModel market list, and an optional Rx count. All
 * three go to an OnMarketSelectedListener. Setup runs in onActivityCreated, once the binding from
 * onCreateView exists: the child fragment is attached, the buttons are wired and the market
 * LiveData is observed. The child's market choice and the spinner choice are both written into the
 * view model, and onConfirmClicked reads them back only after validateSelection passes. The sheet
 * closes on cancel, and after any confirm that passes validation whether or not a listener is set.
 */
package com.dalveno.generic.ui.market;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.ViewBindingBase;
import app.market2.DoctorViewModel;
import app.model2.ReportRecord;
import app.model2.RuleLabelRecord;
import app.util.CommonUtils;
import app.util.UiHelper;

import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class MarketWithCategoryDialog extends BottomSheetDialogFragment {

    /**
     * Set in onCreateView and used by every later setup and event method, so none of them may run
     * before the view is inflated.
     */
    private ViewBindingBase binding;
    private DoctorViewModel viewModel;
    /**
     * Kept from onAttach for the spinner adapter, toasts and resource formatting.
     */
    private Context context;
    private OnMarketSelectedListener listener;

    public static MarketWithCategoryDialog newInstance() {
        return new MarketWithCategoryDialog();
    }

    // -------------------------------------------------------------------------
    // Lifecycle
    // -------------------------------------------------------------------------

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater,
                R.layout.market_with_category_dialog_fragment,
                container,
                false);

        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // Once the dialog is shown, its sheet is switched to fully expanded so the whole form is
        // visible, rather than left at its collapsed peek height.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        dialog.setOnShowListener(d -> {
            BottomSheetDialog bottomSheet = (BottomSheetDialog) d;
            FrameLayout layout = bottomSheet.findViewById(R.id.design_bottom_sheet);

            if (layout != null) {
                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(layout);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Scoped to this dialog and shared by the child-fragment callback, the spinner and the
        // confirm handler. It must exist before the three setup calls below, which all use it.
        viewModel = new ViewModelProvider(this).get(DoctorViewModel.class);

        initializeView();
        bindListeners();
        observeData();
    }

    // -------------------------------------------------------------------------
    // Setup
    // -------------------------------------------------------------------------

    private void initializeView() {
        setupChildFragment();
    }

    private void bindListeners() {
        binding.cancelButton.setOnClickListener(this::onCancelClicked);
        binding.confirmButton.setOnClickListener(this::onConfirmClicked);
    }

    // -------------------------------------------------------------------------
    // Actions
    // -------------------------------------------------------------------------

    private void setupChildFragment() {

        // The child fragment handles market picking. Its choice reaches the view model only
        // through the listener set below, and onConfirmClicked later reads it back via
        // getSelected.
        MarketLevelFragment fragment = MarketLevelFragment.newInstance(null);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.market_fragment_container, fragment);
        transaction.commit();

        fragment.setListener(this::onMarketChanged);
    }

    private void observeData() {
        observeMarkets(viewModel.getMarkets());
    }

    private void observeMarkets(LiveData<List<RuleLabelRecord>> liveData) {
        liveData.observe(getViewLifecycleOwner(), this::populateSpinner);
    }

    private void populateSpinner(List<RuleLabelRecord> markets) {

        // A null list is treated as empty, so the spinner still shows the single prompt entry.
        if (markets == null) markets = new ArrayList<>();

        // Index 0 is reserved for a null placeholder shown as the please-select prompt, and the
        // check stops it being added twice when the same list is delivered again. Example: [A, B]
        // becomes [null, A, B]; a second pass finds null at 0 and leaves it. The list passed in is
        // changed in place.
        if (markets.isEmpty() || markets.get(0) != null) {
            markets.add(0, null);
        }

        // Labels are built in the same order as markets, so a spinner position is also an index
        // into markets.
        List<String> labels = new ArrayList<>();
        for (RuleLabelRecord market : markets) {
            String label = market == null
                    ? getResources().getString(R.string.common_please_select)
                    : UiHelper.nonEmptyOrDummy(context, market.getLabel());
            labels.add(label);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                context,
                android.R.layout.simple_spinner_dropdown_item,
                labels);

        binding.filterSpinner.spinner.setAdapter(adapter);
        // The spinner starts on the prompt entry.
        binding.filterSpinner.spinner.setSelection(0);

        final List<RuleLabelRecord> items = markets;
        binding.filterSpinner.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The position indexes straight into items, so choosing the prompt passes null
                    // to select. Any exception here is printed and the choice is dropped.
                    viewModel.select(items.get(position));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override public void onNothingSelected(AdapterView<?> parent) {}
        });
    }

    // -------------------------------------------------------------------------
    // Events
    // -------------------------------------------------------------------------

    private void onCancelClicked(View view) {
        dismiss();
    }

    private void onConfirmClicked(View view) {

        // While validation fails nothing is reported or dismissed, and the warning toast appears
        // with the dialog still open.
        if (!validateSelection()) return;

        if (listener != null) {

            // A blank Rx field becomes a null rank, so an empty field reaches the listener as null
            // and not as 0.
            String rankText = CommonUtils.formatString(
                    binding.maxRxCountLayout.getEditText().getText().toString());

            Integer rank = CommonUtils.isNotBlank(rankText)
                    ? Integer.valueOf(rankText)
                    : null;

            // The market is the one stored by onMarketChanged from the child fragment; the
            // category is the view model's current selection result.
            listener.onSelected(
                    viewModel.getSelected(),
                    viewModel.getSelectionResult().getValue(),
                    rank
            );
        }

        dismiss();
    }

    private void onMarketChanged(ReportRecord market) {
        viewModel.setSelected(market);
    }

    // -------------------------------------------------------------------------
    // Validation
    // -------------------------------------------------------------------------

    private boolean validateSelection() {

        // A category is demanded only when the view model says it is required.
        if (CommonUtils.isTrue(viewModel.isDoctorCategoryRequired())
                && viewModel.getSelectionResult().getValue() == null) {

            UiHelper.showToastRes(context, R.string.doctor_category_select_warning);
            return false;
        }

        // An average Rx count above the organisation's maximum is refused.
        if (!isWithinMaxRxCount()) {

            UiHelper.showToast(context,
                    UiHelper.formatResource(context,
                            R.string.max_average_rx_count_warning,
                            viewModel.getMaxAveragePatientCount()));

            return false;
        }

        return true;
    }

    private boolean isWithinMaxRxCount() {

        // A missing or blank field counts as 0, which passes for any maximum of 0 or more.
        int value = 0;

        if (binding.maxRxCountLayout.getEditText() != null
                && binding.maxRxCountLayout.getEditText().getText() != null) {

            String text = CommonUtils.formatString(
                    binding.maxRxCountLayout.getEditText().getText().toString());

            if (CommonUtils.isNotBlank(text)) {
                value = Integer.parseInt(text);
            }
        }

        Integer max = viewModel.getMaxAveragePatientCount();
        // A maximum of 0 means no limit; otherwise the entry must not exceed it. Example: with max
        // 20, an entry of 20 passes and 21 fails; with max 0, an entry of 500 passes.
        return max == 0 || max >= value;
    }

    // -------------------------------------------------------------------------
    // Public API
    // -------------------------------------------------------------------------

    public void setListener(OnMarketSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the market, the category and a rank that is null when the Rx field was blank.
     */
    public interface OnMarketSelectedListener {
        void onSelected(ReportRecord market, RuleLabelRecord category, Integer rank);
    }
}

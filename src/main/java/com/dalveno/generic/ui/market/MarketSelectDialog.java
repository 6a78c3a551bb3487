/*
 * A bottom sheet hosting a MarketLevelFragment with no preselection, for picking a single market.
 * Each pick from the embedded picker overwrites the market held in a dialog-scoped
 * SelectedMarketViewModel. Confirm hands the last stored market, possibly null, to the optional
 * listener and then dismisses; cancel dismisses without calling it. The sheet is forced to its
 * expanded state each time it is shown.
 */
package com.dalveno.generic.ui.market;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.MarketContainerBinding;
import app.model2.ReportRecord;
import app.market2.SelectedMarketViewModel;

import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class MarketSelectDialog extends BottomSheetDialogFragment {

    private MarketContainerBinding binding;
    private SelectedMarketViewModel viewModel;
    /**
     * Optional; it must be set by the host before confirm, or the pick is dropped.
     */
    private OnMarketSelectedListener listener;

    /**
     * Binds click listeners to dialog buttons.
     */
    private void bindListeners() {
        binding.cancelButton.setOnClickListener(this::onCancelClick);
        binding.confirmButton.setOnClickListener(this::onConfirmClick);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onConfirmClick(View view) {
        if (listener != null) {
            // Passes null when nothing was picked or the picker last reported no selection.
            listener.onMarketSelected(viewModel.getSelectedMarket());
        }
        // Dismisses whether or not a listener was set.
        dismiss();
    }

    /**
     * Expands a {@link BottomSheetDialog} to its expanded state
     * when it is shown.
     */
    private static void expandBottomSheet(DialogInterface dialog) {
        // The cast holds because onCreateDialog builds a BottomSheetDialog and registers this
        // method as its show listener.
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
        FrameLayout bottomSheet = bottomSheetDialog.findViewById(
                R.id.design_bottom_sheet);
        // When the Material sheet container is not found, the sheet keeps its default state.
        if (bottomSheet != null) {
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(
                    bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    private void onMarketSelected(ReportRecord market) {
        // Overwrites the stored market on every pick, including null when no level has a real
        // selection.
        viewModel.setSelectedMarket(market);
    }

    public static MarketSelectDialog newInstance() {
        return new MarketSelectDialog();
    }

    /**
     * Displays the list of markets by initializing
     * a market level fragment.
     */
    private void showMarketList() {
        // Null gives no preselected path and hides no levels, so every level from the user's rank
        // down is shown.
        MarketLevelFragment fragment = MarketLevelFragment.newInstance(null);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.market_fragment_container, fragment);
        transaction.commit();
        // The listener is attached right after the commit; pick callbacks come only from spinners
        // the child builds later.
        fragment.setListener(market -> {
            onMarketSelected(market);
        });
    }

    /**
     * Sets the callback listener for market selection events.
     *
     * @param listener The callback to notify when a market is selected.
     */
    public void setOnMarketSelectedListener(OnMarketSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Initializes the {@link SelectedMarketViewModel}, sets up the market list,
     * and binds button click listeners.
     *
     * @param savedInstanceState The saved instance state bundle.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this dialog, so the stored pick is discarded when the dialog goes away.
        viewModel = new ViewModelProvider(this).get(SelectedMarketViewModel.class);
        showMarketList();
        bindListeners();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Expands the sheet on every show instead of leaving it at the default peek height.
        dialog.setOnShowListener(dialogInterface -> expandBottomSheet(dialogInterface));
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.market_dialog_fragment, container, false);
        // Lets LiveData bound in the layout update the views while this dialog is alive.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    /**
     * Callback interface for market selection events.
     */
    public interface OnMarketSelectedListener {
        void onMarketSelected(ReportRecord market);
    }
}

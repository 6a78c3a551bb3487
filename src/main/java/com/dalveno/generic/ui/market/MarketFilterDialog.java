/*
 * A bottom-sheet dialog that edits a market filter shared with the host activity. On activity
 * creation it copies the activity-scoped VisitStateViewModel item into a dialog-scoped
 * EventViewModel as a MarketSelection. It then embeds a MarketLevelFragment preselected from that
 * selection's market, and writes each picked market into the working copy. Apply writes the
 * working selection back to the activity-scoped model and raises its loading flag; cancel only
 * dismisses, so the shared filter keeps its old item.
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

import app.databinding.FragmentBindingBase;
import app.filter.MarketSelection;
import app.model2.ReportRecord;
import app.market2.EventViewModel;
import app.market2.VisitStateViewModel;

import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class MarketFilterDialog extends BottomSheetDialogFragment {

    /**
     * Set in onCreateView, which runs before onActivityCreated, so every later callback can use
     * it.
     */
    private FragmentBindingBase binding;
    /**
     * Activity-scoped, so its item outlives this dialog and is the value shared with the host
     * activity.
     */
    private VisitStateViewModel filterViewModel;
    /**
     * Dialog-scoped working copy; picks made here reach filterViewModel only through onApplyClick.
     */
    private EventViewModel viewModel;

    /**
     * Attaches click listeners to dialog buttons for cancel and apply actions.
     */
    private void bindListeners() {
        binding.filterTop.cancelButton.setOnClickListener(this::onCancelClick);
        binding.filterTop.applyButton.setOnClickListener(this::onApplyClick);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * Publishes the selected market to the view model and dismisses the dialog.
     */
    private void onApplyClick(View view) {
        // Hands over the working MarketSelection object, whose market may be null if the picker
        // reported no selection; the item is stored before the loading flag is raised.
        filterViewModel.setItem(viewModel.getEvents().getValue());
        filterViewModel.setLoading(true);
        dismiss();
    }

    /**
     * Forces the BottomSheetDialog into an expanded state.
     */
    private static void expandBottomSheet(DialogInterface dialog) {
        // The cast holds because onCreateDialog builds a BottomSheetDialog and registers this
        // method as that dialog's show listener.
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
        FrameLayout bottomSheet = bottomSheetDialog.findViewById(
                R.id.design_bottom_sheet);
        // design_bottom_sheet is the Material library's sheet container; if it is not found the
        // sheet keeps its default state.
        if (bottomSheet != null) {
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(
                    bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Stores the selected market in the dialog's filter selection.
     */
    private void onMarketSelected(ReportRecord market) {
        // Creates an empty selection when none exists yet, so that setMarket below has an object
        // to write into.
        if (viewModel.getEvents().getValue() == null)
            viewModel.postEvent(new MarketSelection());
        // The picker passes null when no level has a real selection, which clears the market in
        // the working selection.
        viewModel.getEvents().getValue().setMarket(market);
    }

    public static MarketFilterDialog newInstance() {
        return new MarketFilterDialog();
    }

    /**
     * Shows the embedded market picker fragment and wires its callbacks.
     */
    private void showMarketList() {
        MarketSelection filter = viewModel.getEvents().getValue();
        // The current filter's market preselects the dropdown path.
        MarketLevelFragment fragment = MarketLevelFragment.newInstance(filter != null ? filter.getMarket() : null);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.market_fragment_container, fragment);
        transaction.commit();
        // The listener is attached right after the commit; selection callbacks only come from
        // spinners built once the child's view and data exist.
        fragment.setListener(market -> {
            onMarketSelected(market);
        });
    }

    /**
     * Initializes view models, binds the UI, loads the current filter
     * and wires the buttons.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must come before setViewModel, which binds the layout to this instance.
        viewModel = new ViewModelProvider(this).get(EventViewModel.class);
        binding.setViewModel(viewModel);
        filterViewModel = new ViewModelProvider(requireActivity()).get(VisitStateViewModel.class);
        // Seeds the working copy from the shared filter before the picker is built, so
        // showMarketList can read its market.
        viewModel.postEvent(MarketSelection.from(filterViewModel.getItem()));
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
        // Expands the sheet each time it is shown instead of leaving it at the default peek
        // height.
        dialog.setOnShowListener(dialogInterface -> expandBottomSheet(dialogInterface));
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.market_list_filter_dialog_fragment, container, false);
        // Lets LiveData bound in the layout update the views while this dialog is alive.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }
}

/*
 * Shows a bottom sheet that edits a draft of the attendance summary filter and hands the draft
 * back to the screen's shared state when the user applies it. onActivityCreated gets a
 * dialog-scoped SummaryFilterViewModel and an activity-scoped SummaryViewModel, and seeds the
 * draft from OrderItem.copy of the shared selected state. It then embeds a MarketLevelFragment and
 * wires the buttons. Market picks and date picks change the draft object in place, creating an
 * empty OrderItem first when there is none. Apply writes the draft to SummaryViewModel and raises
 * its visible flag; Cancel only dismisses, so nothing reaches SummaryViewModel. onActivityCreated
 * relies on binding, so it needs onCreateView to have run first.
 */
package attendance;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.AttendanceSummaryFilterDialogFragmentBinding;
import app.filter.OrderItem;
import app.model2.ReportRecord;

import com.dalveno.generic.ui.market.MarketLevelFragment;
import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Calendar;

public class AttendanceFilterDialog extends BottomSheetDialogFragment {
    /**
     * Holds the draft selection; it is scoped to this dialog, so it lives and dies with the dialog
     * rather than the activity.
     */
    private SummaryFilterViewModel selectionViewModel;
    /**
     * Activity-scoped, so it is the same instance any other fragment of the activity gets, and it
     * carries the applied selection.
     */
    private SummaryViewModel summaryViewModel;
    private AttendanceSummaryFilterDialogFragmentBinding binding;
    /**
     * Captured in onAttach and used only as the parent context for the date picker dialog.
     */
    private Context context;

    public static AttendanceFilterDialog newInstance() {
        return new AttendanceFilterDialog();
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The expansion is deferred to the show callback, because design_bottom_sheet is looked up
        // on the dialog only once the dialog has been shown.
        dialog.setOnShowListener(boxi -> setupBottomSheet(boxi));
        return dialog;
    }

    // Opens the bottom sheet fully expanded once it is shown
    private static void setupBottomSheet(@NonNull DialogInterface dialogInterface) {
        BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
        FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
        // Without the sheet container, the sheet is left in its default behaviour state.
        if (bottomSheet == null) {
            return;
        }
        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,
                R.layout.attendance_summary_filter_dialog_fragment,
                container,
                false);
        // Lets the data-bound layout observe LiveData such as the view model's draft and refresh
        // itself.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ViewModelProvider(this) scopes the draft to this dialog, while requireActivity() on the
        // next lines gives the shared summary model.
        selectionViewModel = new ViewModelProvider(this).get(SummaryFilterViewModel.class);
        binding.setViewModel(selectionViewModel);
        summaryViewModel = new ViewModelProvider(requireActivity()).get(SummaryViewModel.class);
        OrderItem orderItem = summaryViewModel.getSelectedState().getValue();
        // The draft must be set before setupMarketFragment, which reads the market from it;
        // getValue can return null when nothing was selected yet.
        selectionViewModel.setData(OrderItem.copy(orderItem));
        setupMarketFragment();
        bindListeners();
        observeSelection(selectionViewModel.getData());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private void bindListeners() {
        binding.footerBinding.cancelButton.setOnClickListener(this::onCancelClick);
        binding.footerBinding.applyButton.setOnClickListener(this::onApplyClick);
        binding.headerBinding.startDateView.setOnClickListener(this::onInTimeClick);
        binding.headerBinding.endDateView.setOnClickListener(this::onOutTimeClick);
    }

    private void onCancelClick(View view) {
        this.dismiss();
    }

    private void onApplyClick(View view) {
        OrderItem orderItem = selectionViewModel.getData().getValue();
        // Hands the draft object itself to the shared model, then posts visible as true before
        // closing.
        summaryViewModel.setSelectedState(orderItem);
        summaryViewModel.setVisible(true);
        this.dismiss();
    }

    private void setupMarketFragment() {
        OrderItem orderItem = selectionViewModel.getData().getValue();
        // When no draft exists the market fragment starts with a null market.
        MarketLevelFragment fragment = MarketLevelFragment.newInstance(orderItem != null ? orderItem.getMarket() : null);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.market_fragment_container, fragment);
        transaction.commit();
        // Each market the child fragment reports is stored on the draft by onMarketSelected.
        fragment.setListener(this::onMarketSelected);
    }

    private void onMarketSelected(ReportRecord report) {
        // Creates an empty draft when none exists, then mutates the held value in place instead of
        // replacing it through setData.
        if(selectionViewModel.getData().getValue() == null) {
            selectionViewModel.setData(new OrderItem());
        }
        selectionViewModel.getData().getValue().setMarket(report);
    }

    private void observeSelection(LiveData<OrderItem> selectionViewModel) {
    }

    private void onInTimeClick(View targetView) {
        // Both date views share pickDate; the clicked view's id decides whether the start or end
        // date is edited.
        pickDate(targetView.getId());
    }

    private void onOutTimeClick(View targetView) {
        pickDate(targetView.getId());
    }

    private void pickDate(int targetId) {
        // Stays null when there is no draft or the id matches neither date view, in which case the
        // picker opens on today.
        Calendar initialDate = null;
        if(selectionViewModel.getData().getValue() != null) {
            if(targetId == binding.headerBinding.startDateView.getId()) {
                initialDate = selectionViewModel.getData().getValue().getStartDate();
            }
            else if(targetId == binding.headerBinding.endDateView.getId()) {
                initialDate = selectionViewModel.getData().getValue().getEndDate();
            }
        }
        showDatePicker(targetId, initialDate);
    }

    private void showDatePicker(int targetId, Calendar initialDate) {
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Starts from the current instant, so only year, month and day are replaced and
                // the time-of-day fields keep the moment of picking.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                // DatePicker months are zero-based like Calendar.MONTH, so the third month arrives
                // as 2 and is stored unchanged.
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // A date can be picked before any draft exists, so an empty OrderItem is created
                // to receive it.
                if(selectionViewModel.getData().getValue() == null) {
                    selectionViewModel.setData(new OrderItem());
                }
                if(targetId == binding.headerBinding.startDateView.getId()) {
                    selectionViewModel.getData().getValue().setStartDate(calendar);
                }
                else if(targetId == binding.headerBinding.endDateView.getId()) {
                    selectionViewModel.getData().getValue().setEndDate(calendar);
                }
            }
        };
        Calendar calendar = initialDate;
        // Falls back to today when the draft has no date for this field.
        if(calendar == null) {
            calendar = Calendar.getInstance();
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, listener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }
}

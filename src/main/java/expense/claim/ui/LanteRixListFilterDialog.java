/*
 * Bottom-sheet dialog for choosing status, month, year and market for the claim list. When the
 * activity is created it reads the current filter from the activity-scoped
 * LanteRixListStateViewModel, passes it through copy into its own fragment-scoped
 * LanteRixListFilterViewModel, and builds the spinners and the market fragment from that working
 * filter. Status and market choices are written into the working filter as they happen; month and
 * year are read from the spinners only on Apply. Apply hands the working filter to the state view
 * model and posts a dismiss request, while Cancel only dismisses.
 */
package expense.claim.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import app.util.UiHelper;

import app.databinding.SectionsBinding;

import app.filter.LanteRixListFilterState;

import app.model2.ReportRecord;

import com.dalveno.generic.ui.market.MarketLevelFragment;
import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Calendar;
import java.util.List;

public class LanteRixListFilterDialog extends BottomSheetDialogFragment {
    /**
     * Scoped to this fragment, so the working filter lives only as long as the dialog.
     */
    private LanteRixListFilterViewModel viewModel;
    private Context context;
    private SectionsBinding binding;
    /**
     * Scoped to the activity, so it outlives the dialog and carries the result back to whatever
     * observes it there.
     */
    private LanteRixListStateViewModel stateViewModel;

    public LanteRixListFilterDialog() {
    }

    /**
     * Looks up the sheet container by the Material design_bottom_sheet id and forces the expanded
     * state so all sections show without dragging; if the container is not found nothing changes.
     */
    private static void expandSheet(DialogInterface dialog) {
        BottomSheetDialog d = (BottomSheetDialog) dialog;
        FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    public static LanteRixListFilterDialog newInstance() {
        return new LanteRixListFilterDialog();
    }

    private void bindListeners() {
        binding.thirdSection.cancelButton.setOnClickListener(this::onCancelClicked);
        binding.thirdSection.applyButton.setOnClickListener(this::onApplyClicked);
    }

    private void onMarketSelected(ReportRecord market) {
        // The working filter is null when the state view model held none, so one is created before
        // the market is stored.
        if (viewModel.getFilter().getValue() == null) {
            viewModel.setFilter(new LanteRixListFilterState());
        }
        // The held object is changed in place rather than replaced with a new value.
        viewModel.getFilter().getValue().setMarket(market);
    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    private void onApplyClicked(View v) {
        // Status and market were already written by their listeners; only month and year come from
        // the spinners here.
        LanteRixListFilterState filter = viewModel.getFilter().getValue();
        if (filter == null) {
            filter = new LanteRixListFilterState();
        }
        Calendar calendar = filter.getCalendar();
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        // The day goes to 1 first because Calendar is lenient: keeping day 31 and then setting a
        // 30-day month would roll the date into the following month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int monthIndex = binding.firstSection.monthSelector.spinner.getSelectedItemPosition();
        // The spinner position is used as Calendar.MONTH directly, since both count from 0 for the
        // first month.
        calendar.set(Calendar.MONTH, monthIndex);
        int yearIndex = binding.firstSection.yearSelector.spinner.getSelectedItemPosition();
        // the year list starts one year before the current year
        int year = yearIndex + viewModel.getCurrentYear() - 1;
        // Position 0 gives the previous year, 1 the current and 2 the next; setupYearSpinner
        // applies the inverse.
        calendar.set(Calendar.YEAR, year);
        filter.setCalendar(calendar);
        // The filter is stored before the dismiss flag is posted, so an observer of that flag can
        // read the new filter.
        stateViewModel.setFilter(filter);
        stateViewModel.setDismissRequested(true);
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Expansion waits until the dialog is shown, when the sheet container can be found.
        dialog.setOnShowListener(LanteRixListFilterDialog::expandSheet);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.expense_claim_list_filter_dialog_fragment, container, false);
        // Lets binding expressions in the layout observe LiveData with this fragment's lifecycle.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    private void setupStatusSpinner() {
        // Display names, names and statuses are built from one list in one order, so a spinner
        // position indexes all three.
        List<String> values = viewModel.getStatusDisplayNames();
        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, values);
        binding.secondSection.spinner.setAdapter(adapter);
        LanteRixListFilterState filter = viewModel.getFilter().getValue();
        int position = 0;
        if (filter != null) {
            String status = filter.getStatus();
            // The stored status is an enum name, so it is looked up among the names, not the
            // display names.
            position = UiHelper.indexOfString(viewModel.getStatusNames(), status);
        }
        binding.secondSection.spinner.setSelection(position);
        binding.secondSection.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (viewModel.getFilter().getValue() == null) {
                    viewModel.setFilter(new LanteRixListFilterState());
                }
                // Stores the enum name, e.g. position 1 stores the name of PENDING, which is the
                // form setupStatusSpinner looks up.
                viewModel.getFilter().getValue().setStatus(viewModel.getStatuses().get(i).name());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private void setupMonthSpinner() {
        LanteRixListFilterState filter = viewModel.getFilter().getValue();
        List<String> monthList = viewModel.getMonths();
        ArrayAdapter<String> monthAdapter = new ArrayAdapter<>(
                context,
                android.R.layout.simple_spinner_dropdown_item,
                monthList
        );
        binding.firstSection.monthSelector.spinner.setAdapter(monthAdapter);
        int monthIndex = 0;
        if (filter != null) {
            Calendar calendar = filter.getCalendar();
            if (calendar != null) {
                // Calendar.MONTH counts from 0 like the spinner, so it serves as the position
                // unchanged.
                monthIndex = calendar.get(Calendar.MONTH);
            }
        }
        binding.firstSection.monthSelector.spinner.setSelection(monthIndex);
    }

    private void setupYearSpinner() {
        LanteRixListFilterState filter = viewModel.getFilter().getValue();
        List<String> yearList = viewModel.getYears();
        ArrayAdapter<String> yearAdapter = new ArrayAdapter<>(
                context,
                android.R.layout.simple_spinner_dropdown_item,
                yearList
        );
        binding.firstSection.yearSelector.spinner.setAdapter(yearAdapter);
        int yearIndex = 0;
        if (filter != null) {
            Calendar calendar = filter.getCalendar();
            if (calendar != null) {
                int year = calendar.get(Calendar.YEAR);
                int currentYear = viewModel.getCurrentYear();
                // Inverse of the Apply formula: the current year gives position 1, the previous 0,
                // the next 2.
                yearIndex = year - currentYear + 1;
            }
        }
        binding.firstSection.yearSelector.spinner.setSelection(yearIndex);
    }

    private void setupMarketFragment() {
        LanteRixListFilterState filter = viewModel.getFilter().getValue();
        // With no filter the market fragment starts with no market selected.
        ReportRecord selectedMarketLevel = filter == null ? null : filter.getMarket();
        Fragment fragment = MarketLevelFragment.newInstance(selectedMarketLevel);
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace keeps a single market fragment in the container if this runs again.
        transaction.replace(R.id.market_fragment_container, fragment);
        transaction.commit();
        MarketLevelFragment marketLevelFragment = (MarketLevelFragment) fragment;
        // The commit runs later, but the listener is set on the same instance that was committed.
        marketLevelFragment.setListener(this::onMarketSelected);
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Kept for building the spinner adapters in onActivityCreated.
        this.context = context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity fragmentActivity = requireActivity();
        ViewModelProvider provider = new ViewModelProvider(this);
        viewModel = provider.get(LanteRixListFilterViewModel.class);
        ViewModelProvider filterViewModelProvider = new ViewModelProvider(fragmentActivity);
        stateViewModel = filterViewModelProvider.get(LanteRixListStateViewModel.class);
        // Can be null before any filter has been applied; the value is passed to copy as is.
        LanteRixListFilterState selectedFilter = stateViewModel.getFilter().getValue();
        viewModel.setFilter(LanteRixListFilterState.copy(selectedFilter));
        // Setup runs only after both view models and the working filter exist, since each step
        // reads viewModel.getFilter(); the buttons are bound last.
        setupStatusSpinner();
        setupMonthSpinner();
        setupYearSpinner();
        setupMarketFragment();
        bindListeners();
    }
}

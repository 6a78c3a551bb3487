/*
 * Bottom-sheet dialog where the user edits a working filter held in its own
 * SyvaNorFilterViewModel. A child MarketLevelFragment sets the filter's status, and a spinner fed
 * by observed region records sets its market level. Apply writes the working filter into the
 * activity-scoped ActivityViewModel and marks it applied; cancel just closes the sheet.
 * onCreateView creates the binding, and onActivityCreated then wires everything. It seeds the
 * working filter before showing the child fragment or observing levels, because both read it.
 */
package syvanor;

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
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.ContainerFragmentBinding;
import app.filter.SyvaNorFilter;
import app.model2.ReportRecord;
import app.model2.RegionRecord;
import activity.ActivityViewModel;
import app.util.UiHelper;

import com.dalveno.generic.ui.market.MarketLevelFragment;
import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class MarketFilterDialog extends BottomSheetDialogFragment {
    /**
     * Captured in onAttach; used later for the spinner adapter and for label fallback.
     */
    private Context context;
    private SyvaNorFilterViewModel viewModel;
    private ActivityViewModel activityViewModel;
    private ContainerFragmentBinding binding;

    private void bindListeners() {
        // Needs the binding, so this runs only after onCreateView.
        binding.filterTopLayout.cancelButton.setOnClickListener(this::onCancelClicked);
        binding.filterTopLayout.applyButton.setOnClickListener(this::onApplyClicked);
    }

    private void onCancelClicked(View view) {
        // Nothing is written back, so the activity's filter keeps its earlier value.
        dismiss();
    }

    private void onApplyClicked(View view) {
        // Hands over the working filter, which can still be null if the activity had no filter and
        // nothing was picked.
        activityViewModel.setFilter(viewModel.getSelectedFilter().getValue());
        activityViewModel.setApplied(true);
        dismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Expanding on show makes the whole sheet visible at once instead of its collapsed height.
        dialog.setOnShowListener(dlg -> {
            expandSheet(dlg);
        });
        return dialog;
    }

    private static void expandSheet(DialogInterface dlg) {
        BottomSheetDialog d = (BottomSheetDialog) dlg;
        FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
        // The sheet container is looked up by the Material library's view id; if it is absent, the
        // state is left as is.
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.field_force_list_filter_dialog_fragment,
                container, false);
        // Binding to this fragment's lifecycle lets LiveData bound in the layout update the views.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    private void onMarketSelected(ReportRecord record) {
        // The filter is created lazily, then changed in place; that change does not go through
        // setSelectedFilter, so observers are not notified.
        if (viewModel.getSelectedFilter().getValue() == null) {
            viewModel.setSelectedFilter(new SyvaNorFilter());
        }
        viewModel.getSelectedFilter().getValue().setStatus(record);
    }

    public static MarketFilterDialog newInstance() {
        return new MarketFilterDialog();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog-scoped model holds the working copy, and the activity-scoped one holds the
        // filter the activity uses.
        viewModel = new ViewModelProvider(this).get(SyvaNorFilterViewModel.class);
        binding.setViewModel(viewModel);
        activityViewModel = new ViewModelProvider(requireActivity()).get(ActivityViewModel.class);
        // Must come before showMarketFragment and observeLevels, which both read the selected
        // filter.
        viewModel.setSelectedFilter(SyvaNorFilter.copy(activityViewModel.getFilter()));
        showMarketFragment();
        bindListeners();
        observeLevels(viewModel.getMarketLevels());
    }

    private void showMarketFragment() {
        SyvaNorFilter filter = viewModel.getSelectedFilter().getValue();

        // Passes the current status so the fragment can start with it, or null when there is no
        // filter.
        MarketLevelFragment fragment = MarketLevelFragment.newInstance((filter != null ? filter.getStatus() : null));

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.market_fragment_container, fragment);
        transaction.commit();

        // The listener is attached to the fragment instance right after the transaction is
        // committed.
        fragment.setListener(this::onMarketSelected);
    }

    /**
     * Builds two parallel lists, ids and labels, with a leading null entry. For levels [A(key 5),
     * B(key 9)], ids become [null, 5, 9] and labels [All, A, B]. A filter whose level key is 9
     * then selects index 2. Picking a row stores the matching record, or null for "All".
     */
    private void populateLevels(List<RegionRecord> levels) {
        List<Long> ids = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        if (levels == null) {
            levels = new ArrayList<>();
        }
        // a leading null entry stands for "all"
        if (levels.isEmpty() || levels.get(0) != null) {
            // Inserting only when the first entry is not already null stops a repeated call with
            // the same list from adding a second "All" row.
            levels.add(0, null);
        }
        for (RegionRecord w : levels) {
            String label = null;
            if (w == null) {
                ids.add(null);
                label = getResources().getString(R.string.all);
            } else {
                ids.add(w.getParentKey());
                // Labels go through UiHelper.nonEmptyOrDummy rather than being shown raw.
                label = UiHelper.nonEmptyOrDummy(context, w.getLabel());
            }
            labels.add(label);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_dropdown_item,
                labels);
        binding.filterSpinner.spinner.setAdapter(adapter);
        // Stays 0, meaning "All", when there is no filter or no level selected.
        int selectedIndex = 0;
        SyvaNorFilter filter = viewModel.getSelectedFilter().getValue();
        if (filter != null) {
            RegionRecord selectedWarehouse = filter.getMarketLevel();
            if (selectedWarehouse != null) {
                selectedIndex = UiHelper.indexOfId(ids, selectedWarehouse.getParentKey());
            }
        }
        binding.filterSpinner.spinner.setSelection(selectedIndex);
        // Shares its order with ids and labels, so a spinner position maps to the same record.
        final List<RegionRecord> items = levels;
        binding.filterSpinner.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (viewModel.getSelectedFilter().getValue() == null) {
                    viewModel.setSelectedFilter(new SyvaNorFilter());
                }
                // Position 0 stores null, meaning all levels; other positions store the record
                // shown at that row.
                viewModel.getSelectedFilter().getValue().setMarketLevel(items.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void observeLevels(LiveData<List<RegionRecord>> liveData) {
        // Tied to the view lifecycle so updates stop once the view is destroyed; each emission
        // rebuilds the adapter and its listener.
        liveData.observe(getViewLifecycleOwner(), (data) -> {
            populateLevels(data);
        });
    }
}

/*
 * Bottom sheet where the user picks a quarter and applies the filter through the activity-scoped
 * TargetAchievementViewModel. Each spinner selection writes the quarter into the view model at
 * once. Apply only posts filterApplied as true and Cancel only dismisses, so a quarter picked
 * before cancelling stays in the view model. onAttach keeps the Context for the adapter and
 * onCreateView creates the binding; both must happen before onActivityCreated sets up the spinner
 * and buttons.
 */
package target;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import app.databinding.QuarterFilterDialogBinding;

import app.domain.Quarter;

import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class QuarterFilterDialogFragment extends BottomSheetDialogFragment {

    private QuarterFilterDialogBinding binding;
    private TargetAchievementViewModel viewModel;
    private Context context;

    private void bindListeners() {
        binding.buttons.cancelButton.setOnClickListener(this::onCancelClick);
        binding.buttons.applyButton.setOnClickListener(this::onApplyClick);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onApplyClick(View view) {
        // postValue delivers the flag to observers later on the main thread rather than during
        // this call.
        viewModel.setFilterApplied(true);
        dismiss();
    }

    /**
     * Takes no arguments; the dialog reads all its state from the shared view model.
     */
    public static QuarterFilterDialogFragment newInstance() {
        return new QuarterFilterDialogFragment();
    }

    private void setupQuarterSpinner() {
        // The value list and the display list are read as parallel, so spinner position pos shows
        // displays.get(pos) and stores values.get(pos).
        List<Integer> values = Quarter.getValueList();
        List<String> displays = new ArrayList<>(Quarter.getDisplayList());
        ArrayAdapter<String> adapter =
            new ArrayAdapter<>(
                context,
                android.R.layout.simple_spinner_dropdown_item,
                displays);
        binding.quarterSpinner.spinner.setAdapter(adapter);
        int index = 0;
        // Preselection treats the stored quarter as one-based, so quarter 3 selects position 2.
        // With no quarter stored, the first item is selected.
        if (viewModel.getQuarter() != null) {
            index = viewModel.getQuarter() - 1;
        }
        binding.quarterSpinner.spinner.setSelection(index);
        binding.quarterSpinner.spinner.setOnItemSelectedListener(
            new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(
                    AdapterView<?> adapterView,
                    View view,
                    int pos,
                    long l) {
                    viewModel.setQuarter(values.get(pos));
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        QuarterFilterViewModel filterViewModel = new ViewModelProvider(this).get(QuarterFilterViewModel.class);
        viewModel =
            ViewModelProviders.of(requireActivity()).get(TargetAchievementViewModel.class);
        setupQuarterSpinner();
        bindListeners();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState) {
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.quarter_target_filter_dialog_fragment,
                container,
                false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }
}

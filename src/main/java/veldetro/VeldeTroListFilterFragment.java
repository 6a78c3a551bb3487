/*
 * Bottom sheet for choosing a sample stock category. It fills a spinner with an "all" entry
 * followed by the options from VeldeTroFilterViewModel and preselects the category stored in the
 * activity-scoped VeldeTroFilterSelectionViewModel. Each spinner pick is recorded in the
 * fragment-scoped filter model. Only on apply is that pick copied to the shared selection model
 * and the applied flag posted, so cancelling leaves the shared selection unchanged.
 */
package veldetro;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.TwoSectionBinding;
import app.filter.TextModel;
import app.util.CommonUtils;
import app.util.UiHelper;

import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class VeldeTroListFilterFragment extends BottomSheetDialogFragment {

    /**
     * Scoped to this fragment, so the pick it holds lives only as long as the dialog.
     */
    private VeldeTroFilterViewModel filterViewModel;
    /**
     * Scoped to the activity, so the applied choice outlives the dialog.
     */
    private VeldeTroFilterSelectionViewModel selectionViewModel;
    private TwoSectionBinding binding;
    private Context context;

    private void setupListeners() {
        binding.firstSection.cancelButton.setOnClickListener(this::onCancelClick);
        binding.firstSection.applyButton.setOnClickListener(this::onApplyClick);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onApplyClick(View view) {
        // Copies the model object itself, not its text, so both view models then refer to the same
        // TextModel.
        selectionViewModel.setSelected(filterViewModel.getSelectedFilter().getValue());
        selectionViewModel.setApplied(true);
        dismiss();
    }

    public static VeldeTroListFilterFragment newInstance() {
        return new VeldeTroListFilterFragment();
    }

    private void setupOptionSpinner(List<String> options) {
        if (options == null) {
            options = new ArrayList<>();
        }
        // Makes index 0 null, the "all" entry, and leaves a list that already starts with null as
        // it is. The passed list itself is changed: three options become four, with null first.
        if (options.isEmpty() || options.get(0) != null) {
            options.add(0, null);
        }

        // dummyValues and displayedValues stay parallel to options, with the same length and
        // order, so one spinner position indexes all three lists.
        List<String> dummyValues = new ArrayList<>();
        List<String> displayedValues = new ArrayList<>();

        for(String option : options) {
            String displayValue;

            // Options that CommonUtils.isEmptyString treats as empty are stored as null and
            // labelled with the "all" string.
            if (CommonUtils.isEmptyString(option)) {
                dummyValues.add(null);
                displayValue = getResources().getString(R.string.all);
            } else {
                dummyValues.add(option);
                displayValue = UiHelper.nonEmptyOrDummy(context, option);
            }

            displayedValues.add(displayValue);
        }

        ArrayAdapter<String> statusAdapter = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_dropdown_item, displayedValues);
        binding.secondSection.spinner.setAdapter(statusAdapter);

        TextModel selectedStatus = selectionViewModel.getSelected();
        String status = selectedStatus == null ? null : selectedStatus.getText();
        // Defaults to 0, the "all" entry, when nothing is stored; otherwise the stored text is
        // looked up among dummyValues, which keep the raw option strings.
        int selectedIndex = 0;
        if (status != null) {
            selectedIndex = UiHelper.indexOfString(dummyValues, status);
        }
        binding.secondSection.spinner.setSelection(selectedIndex);

        // An effectively final copy, so the anonymous listener can capture the list.
        List<String> finalOptions = options;
        binding.secondSection.spinner.setOnItemSelectedListener(new
                                                                       AdapterView.OnItemSelectedListener() {
                                                                           @Override
                                                                           public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                                               // Creates the model on the first pick. Later picks
                                                                               // edit its text in place, which does not notify
                                                                               // LiveData observers.
                                                                               if (filterViewModel.getSelectedFilter().getValue() == null) {
                                                                                   filterViewModel.setSelectedFilter(new TextModel());
                                                                               }
                                                                               // Position 0 stores null text, meaning no category.
                                                                               filterViewModel.getSelectedFilter().getValue().setText(finalOptions.get(position));
                                                                           }

                                                                           @Override
                                                                           public void onNothingSelected
                                                                                   (AdapterView<?> parent) {

                                                                           }
                                                                       });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        filterViewModel = new ViewModelProvider(this).get(VeldeTroFilterViewModel.class);
        selectionViewModel = new ViewModelProvider(requireActivity()).get(VeldeTroFilterSelectionViewModel.class);

        // Listeners and spinner are wired after both view models exist, since setupOptionSpinner
        // reads the stored selection.
        setupListeners();
        setupOptionSpinner(filterViewModel.getFilterOptions());
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.sample_stock_list_filter_dialog_fragment, container,
                false);

        binding.setLifecycleOwner(this);

        return binding.getRoot();
    }

}

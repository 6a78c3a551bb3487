/*
 * On start, copies the current request from ApprovalViewModel into a fresh SelectableItem held by
 * FilterViewModel. It then fills the status spinner, rebuilds the category spinner whenever the
 * categories LiveData emits, and hosts a market picker fragment. Apply reads all four controls
 * back into that item before handing it over; cancel just dismisses.
 */
package app.doctor;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.TabsBinding;
import app.domain.ApprovalStatus;
import app.filter.SelectableItem;
import app.mapper.MarketMapper;
import app.model2.ReportRecord;
import app.model2.RuleLabelRecord;
import app.util.CommonUtils;

import com.dalveno.generic.ui.market.MarketLevelFragment;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Filter sheet of the doctor list: approval status, doctor category, market and top doctors only.
 * Apply hands the filter to the activity-scoped ApprovalViewModel and raises its success flag,
 * which makes the list filter again.
 */
public class DoctorFilterDialog extends DialogFragment {
    /**
     * The order here fixes the status spinner's positions: position i shows, and maps back to,
     * STATUSES.get(i).
     */
    private static final List<ApprovalStatus> STATUSES = Arrays.asList(
            ApprovalStatus.APPROVED, ApprovalStatus.PENDING, ApprovalStatus.WAITING_FOR_APPROVAL);

    private Context context;
    private TabsBinding binding;
    private FilterViewModel viewModel;
    private ApprovalViewModel sharedViewModel;
    private MarketLevelFragment marketFragment;
    private List<RuleLabelRecord> categories = new ArrayList<>();

    public static DoctorFilterDialog newInstance() {
        return new DoctorFilterDialog();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.doctor_list_filter_dialog_fragment, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both view models are scoped to the activity, so the same instances outlive this dialog
        // and are shared with other fragments of that activity.
        viewModel = new ViewModelProvider(requireActivity()).get(FilterViewModel.class);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(ApprovalViewModel.class);
        binding.setData(viewModel);
        // The request is copied field by field into a new item, so changes made here go into a
        // separate object until Apply. With no request yet, the item starts empty.
        SelectableItem current = sharedViewModel.getRequest();
        SelectableItem item = new SelectableItem();
        if (current != null) {
            item.setStatus(current.getStatus());
            item.setCustomerId(current.getCustomerId());
            item.setMarket(current.getMarket());
            item.setSiteRouteList(current.getSiteRouteList());
            item.setChecked(current.isChecked());
        }
        viewModel.setSelectedItem(item);

        List<String> statusNames = ApprovalStatus.getDisplayList(STATUSES);
        binding.statusLayout.spinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, statusNames));
        // The loop does not stop at a match, so the last matching status wins. With no match, the
        // spinner keeps its default position.
        for (int i = 0; i < STATUSES.size(); i++) {
            if (CommonUtils.equalsString(STATUSES.get(i).getName(), item.getStatus())) {
                binding.statusLayout.spinner.setSelection(i);
            }
        }
        // Each emission rebuilds the category spinner; the observer is tied to the view's
        // lifecycle rather than the fragment's.
        viewModel.getCategories().observe(getViewLifecycleOwner(), this::showCategories);
        binding.checkboxLayout.checkBox.setOnCheckedChangeListener((view, checked) -> item.setChecked(checked));

        marketFragment = MarketLevelFragment.newInstance();
        // The market picker is placed in the layout's container as a child fragment, and Apply
        // later asks it for its selection.
        getChildFragmentManager().beginTransaction().replace(R.id.market_fragment_container, marketFragment).commit();

        binding.topLayout.cancelButton.setOnClickListener(v -> dismiss());
        binding.topLayout.applyButton.setOnClickListener(this::onApplyClick);
    }

    /**
     * Prepends an "All" label, so spinner position 0 means no category and position i + 1 stands
     * for categories[i]. For example, a customer id equal to the third category's item id selects
     * position 3. With no match or no id, the spinner goes to 0.
     */
    private void showCategories(List<RuleLabelRecord> list) {
        // A null list is treated as empty, leaving only the All entry.
        categories = list != null ? list : new ArrayList<>();
        List<String> labels = new ArrayList<>();
        labels.add(getString(R.string.all));
        int selected = 0;
        SelectableItem item = viewModel.getSelectedItem().getValue();
        for (int i = 0; i < categories.size(); i++) {
            labels.add(categories.get(i).getLabel());
            if (item != null && item.getCustomerId() != null && CommonUtils.equalsLong(item.getCustomerId(), categories.get(i).getItemId())) {
                selected = i + 1;
            }
        }
        binding.spinnerLayout.spinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, labels));
        binding.spinnerLayout.spinner.setSelection(selected);
    }

    private void onApplyClick(View view) {
        SelectableItem item = viewModel.getSelectedItem().getValue();
        if (item == null) item = new SelectableItem();
        int status = binding.statusLayout.spinner.getSelectedItemPosition();
        // Math.max turns an unselected position of -1 into 0, the first status.
        item.setStatus(STATUSES.get(Math.max(status, 0)).getName());
        int category = binding.spinnerLayout.spinner.getSelectedItemPosition();
        // Position 0 (All), or any position past the list, clears the category. Position 2, for
        // instance, takes categories[1]'s item id.
        item.setCustomerId(category > 0 && category <= categories.size() ? categories.get(category - 1).getItemId() : null);
        ReportRecord market = marketFragment.getSelectedMarket();
        // With no market picked, the item keeps whatever market it already had.
        if (market != null) item.setMarket(MarketMapper.toDto(market));
        item.setChecked(binding.checkboxLayout.checkBox.isChecked());
        sharedViewModel.setRequest(item);
        // The request is stored before the success flag is raised, so whatever reacts to the flag
        // finds the new filter already in place.
        sharedViewModel.setSuccess(true);
        dismiss();
    }
}

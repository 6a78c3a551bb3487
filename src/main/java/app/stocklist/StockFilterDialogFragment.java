/*
 * Lets the user narrow the stock list to one sales centre, or to none. onCreateView binds the
 * layout, gets the activity-scoped SharedStockViewModel and observes every sales record from
 * TorbeViaRepository. Each emission rebuilds the spinner and preselects the centre in the current
 * filter. Apply turns the spinner position back into a record, stores a fresh StockFilter and
 * raises the refresh flag before closing.
 */
package app.stocklist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.StockListFilterDialogFragmentBinding;
import com.dalveno.generic.DalveNoApplication;
import app.filter.StockFilter;
import app.model2.SalesRecord;
import app.repository.TorbeViaRepository;

import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet that picks the sales centre whose stock is listed (All first). Apply hands the
 * choice to SharedStockViewModel and asks the list to load again; cancel leaves it unchanged.
 */
public class StockFilterDialogFragment extends BottomSheetDialogFragment {
    private StockListFilterDialogFragmentBinding binding;
    private SharedStockViewModel sharedViewModel;
    /**
     * Runs parallel to the spinner entries: index 0 is null for All, and index i holds the record
     * shown at spinner position i.
     */
    private final List<SalesRecord> centres = new ArrayList<>();

    public static StockFilterDialogFragment newInstance() {
        return new StockFilterDialogFragment();
    }

    private void showCentres(List<SalesRecord> records) {
        centres.clear();
        // The null placeholder keeps list positions aligned with spinner positions, so
        // onApplyClick can read centres.get(position) directly.
        centres.add(null);
        if (records != null) centres.addAll(records);
        List<String> names = new ArrayList<>();
        int selected = 0;
        StockFilter filter = sharedViewModel.getFilter();
        for (SalesRecord centre : centres) {
            names.add(centre == null ? getString(R.string.all) : centre.getCode());
            // Only a real centre can be preselected. With no filter, or a filter whose record
            // matches none, selected stays 0 and All is shown; if several centres match, the last
            // one wins.
            if (filter != null && centre != null && SalesRecord.isSameCenter(centre, filter.getSalesRecord()))
                selected = names.size() - 1;
        }
        binding.spinner.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item, names));
        binding.spinner.setSelection(selected);
    }

    private void onApplyClick(View view) {
        int position = binding.spinner.getSelectedItemPosition();
        StockFilter filter = new StockFilter();
        // Position 0 (All) or an out-of-range position gives a null record, meaning no centre. For
        // example, with two centres loaded, position 2 maps to centres.get(2), the second centre.
        filter.setSalesRecord(position > 0 && position < centres.size() ? centres.get(position) : null);
        sharedViewModel.setFilter(filter);
        sharedViewModel.setRefreshRequested(true);
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.stock_list_filter_dialog_fragment, container, false);
        binding.setLifecycleOwner(this);
        // Scoped to the activity, so the list screen reads the same instance this dialog writes
        // to.
        sharedViewModel = new ViewModelProvider(requireActivity()).get(SharedStockViewModel.class);
        binding.applyButton.setOnClickListener(this::onApplyClick);
        binding.cancelButton.setOnClickListener(v -> dismiss());
        TorbeViaRepository.getInstance(((DalveNoApplication) requireActivity().getApplication()).getDatabase()).getAll()
                .observe(this, this::showCentres);
        return binding.getRoot();
    }
}

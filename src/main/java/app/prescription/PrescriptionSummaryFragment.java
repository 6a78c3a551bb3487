/*
 * Renders the Rx-by-source summary from the activity-scoped ReportViewModel as a vertical list of
 * inflated item views. Each emission of that LiveData clears the container and rebuilds it. It
 * adds one item per non-null entry, with a text line for each source count and the entry's total.
 */
package app.prescription;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.ListContainerBinding;
import app.databinding.MarketRxByRxBinding;
import app.util.CommonUtils;

import com.dalveno.generic.dto.MarketRxByRxFromDTO;
import com.dalveno.generic.dto.RxFromCountDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

public class PrescriptionSummaryFragment extends Fragment {

    private Context context;
    private ListContainerBinding binding;
    private ReportViewModel viewModel;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout's generated binding is ListContainerBinding, whose layout container receives
        // the rows.
        binding =
                DataBindingUtil.inflate(
                        inflater,
                        R.layout.prescription_summary_by_type_fragment,
                        container,
                        false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ViewModelProvider provider = new ViewModelProvider(this);
        SummaryViewModel summaryViewModel = provider.get(SummaryViewModel.class);

        ViewModelProvider sharedProvider = new ViewModelProvider(requireActivity());
        // Taken from the activity, so this fragment sees the same report data as the activity's
        // other screens.
        viewModel = sharedProvider.get(ReportViewModel.class);
        binding.setViewModel(viewModel);

        subscribe();
    }

    private void subscribe() {
        observe(viewModel.getMarketRxByRxFrom());
    }

    private void observe(LiveData<List<MarketRxByRxFromDTO>> data) {
        data.observe(getViewLifecycleOwner(), this::onSummaryChanged);
    }

    /**
     * The emitted list is ignored; renderSummary reads the LiveData's current value, which is the
     * same list at dispatch time.
     */
    private void onSummaryChanged(List<MarketRxByRxFromDTO> list) {
        renderSummary();
    }

    private void renderSummary() {
        List<MarketRxByRxFromDTO> list = viewModel.getMarketRxByRxFrom().getValue();
        // Clears old rows first so each emission replaces the list rather than appending to it.
        binding.layout.removeAllViews();
        if (CommonUtils.isNotEmpty(list)) {
            for (MarketRxByRxFromDTO item : list) {
                if (item == null) {
                    continue;
                }
                // Inflated without a parent and not attached; the root is added to the container
                // explicitly at the end of the loop.
                MarketRxByRxBinding itemBinding =
                        DataBindingUtil.inflate(
                                LayoutInflater.from(context),
                                R.layout.prescription_summary_by_type_list_item,
                                null,
                                false);
                itemBinding.setDto(item);
                if (item.getRxFromList() != null) {
                    for (RxFromCountDTO countDTO : item.getRxFromList()) {
                        // Counts with no source are skipped, since the line needs the source name.
                        if (countDTO.getRxFrom() == null) {
                            continue;
                        }
                        TextView textView = new TextView(context);
                        textView.setTextColor(getResources().getColor(R.color.colorBlack));
                        // Fills the string resource's placeholders with the source name first and
                        // the count second.
                        textView.setText(
                                String.format(
                                        getString(R.string.prescription_rx_summary_total),
                                        countDTO.getRxFrom().getName(),
                                        countDTO.getCount()));
                        itemBinding.container.addView(textView);
                    }
                }
                // The total is set only when present; otherwise the value view keeps whatever the
                // item layout gives it.
                if (item.getTotalRxCount() != null) {
                    itemBinding.valueView.setText(String.valueOf(item.getTotalRxCount()));
                }
                binding.layout.addView(itemBinding.getRoot());
            }
        }
    }
}

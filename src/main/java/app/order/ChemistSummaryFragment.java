/*
 * Lists the per-chemist order summaries from the activity-scoped OrderSummaryViewModel as inflated
 * rows, followed by a bold total row. onActivityCreated binds the shared view model and observes
 * its chemist summary LiveData, and each emission rebuilds the whole list in showSummaries. Rows
 * are plain views added to the summaryList container, not adapter items, so every update inflates
 * one row per non-null summary plus one for the total.
 */
package app.order;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.ChemistSummaryFragmentBinding;
import app.databinding.OrderSummaryByChemistListItemBinding;
import app.util.CommonUtils;

import com.dalveno.generic.dto.ChemistDTO;
import com.dalveno.generic.dto.OrderSummaryByChemistDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

public class ChemistSummaryFragment extends Fragment {

    private OrderSummaryViewModel orderSummaryViewModel;
    private ChemistSummaryFragmentBinding fragmentBinding;
    /**
     * Set in onAttach and used to inflate rows and read the total label string.
     */
    private Context context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState
    ) {
        fragmentBinding = DataBindingUtil.inflate(inflater, R.layout.order_summary_by_chemist_fragment, container, false);
        fragmentBinding.setLifecycleOwner(this);
        return fragmentBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        ChemistSummaryViewModel viewModel = viewModelProvider.get(ChemistSummaryViewModel.class);
        ViewModelProvider activityViewModelProvider = new ViewModelProvider(requireActivity());
        // The same activity-scoped instance other fragments of the activity get, so this list
        // reflects the shared state.
        orderSummaryViewModel = activityViewModelProvider.get(OrderSummaryViewModel.class);
        fragmentBinding.setViewModel(orderSummaryViewModel);
        observeSummaries(orderSummaryViewModel.getChemistSummary());
    }

    private void observeSummaries(final LiveData<List<OrderSummaryByChemistDTO>> orderSummaries) {
        // Observes against the view lifecycle so a recreated view does not receive updates through
        // an observer of the old one.
        orderSummaries.observe(getViewLifecycleOwner(),this::showSummaries);
    }

    private void showSummaries(final List<OrderSummaryByChemistDTO> orderSummaries) {
        // Clearing first makes each emission replace the rows instead of appending; a list
        // CommonUtils.isNotEmpty rejects leaves the container blank, with no total row.
        fragmentBinding.summaryList.removeAllViews();
        if (CommonUtils.isNotEmpty(orderSummaries)) {
            int totalOrderCount = 0;
            double totalOrderAmount = 0.0;
            for (OrderSummaryByChemistDTO s : orderSummaries) {
                // Null entries get no row and add nothing to the totals.
                if (s != null) {
                    final OrderSummaryByChemistListItemBinding binding =DataBindingUtil.inflate(
                            LayoutInflater.from(context),
                            R.layout.order_summary_by_chemist_list_item,
                            null,
                            false);
                    binding.setSummary(s);
                    fragmentBinding.summaryList.addView(binding.getRoot());
                    // A missing count or amount adds zero, e.g. counts 3 and null with amounts
                    // 100.0 and 50.5 give a total of 3 orders and 150.5.
                    if (s.getOrderCount() != null) {
                        totalOrderCount += s.getOrderCount().intValue();
                    }
                    if (s.getOrderAmount() != null) {
                        totalOrderAmount += s.getOrderAmount();
                    }
                }
            }
            // The total row reuses the summary DTO and row layout with a stand-alone chemist named
            // by the common_total string, so the row binding needs no special case.
            final OrderSummaryByChemistDTO overallSummary = new OrderSummaryByChemistDTO();
            final ChemistDTO chemistDTO = new ChemistDTO();
            chemistDTO.setName(context.getResources().getString(R.string.common_total));
            overallSummary.setChemist(chemistDTO);
            overallSummary.setOrderCount(totalOrderCount);
            overallSummary.setOrderAmount(totalOrderAmount);
            final OrderSummaryByChemistListItemBinding binding =DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.order_summary_by_chemist_list_item,
                    null,
                    false);
            binding.setSummary(overallSummary);
            // make it bold
            binding.titleView.setTypeface(binding.titleView.getTypeface(), Typeface.BOLD);
            binding.countView.setTypeface(binding.countView.getTypeface(), Typeface.BOLD);
            binding.amountView.setTypeface(binding.amountView.getTypeface(), Typeface.BOLD);
            // Added last, so the total sits below every chemist row.
            fragmentBinding.summaryList.addView(binding.getRoot());
        }
    }
}

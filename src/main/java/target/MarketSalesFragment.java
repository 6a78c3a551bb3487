/*
 * Shows the market sales target rows from the activity-scoped TargetAchievementViewModel, one
 * inflated item per entry. Each row gets a visibility flag taken from the view model's
 * multi-market LiveData, which is derived from the same list. Two observers feed one rebuild, one
 * on the list and one on the derived flag, so rows are redrawn when either changes. onAttach keeps
 * the Context and onCreateView creates the binding, and onActivityCreated must run after both to
 * bind the view model and start observing. The filter action in the options menu is made visible
 * for this screen.
 */
package target;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.MarketSalesTargetAchievementFragmentBindingBase;
import app.databinding.MarketSalesTargetBindingBase;

import app.util.CommonUtils;

import com.dalveno.generic.dto.MarketSalesTargetDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

public class MarketSalesFragment extends Fragment {

    private MarketSalesTargetAchievementFragmentBindingBase binding;
    private TargetAchievementViewModel viewModel;
    private Context context;

    /**
     * The flag argument is ignored. The current list is reread and rebuilt so every row picks up
     * the flag's newest value.
     */
    private void onRemainingChanged(Boolean flag) {
        List<MarketSalesTargetDTO> list = viewModel.getMarketSales().getValue();
        showMarketSales(list);
    }

    private void showMarketSales(List<MarketSalesTargetDTO> list) {
        binding.layout.removeAllViews();
        if (CommonUtils.isNotEmpty(list)) {
            // This is the mapped LiveData's current value, which can still come from the previous
            // list when the list observer runs first. The flag observer's later rebuild then
            // replaces these rows with the updated flag.
            Boolean flag = viewModel.getMarketMultiMarket().getValue();
            for (MarketSalesTargetDTO entry : list) {
                MarketSalesTargetBindingBase b =
                    DataBindingUtil.inflate(
                        LayoutInflater.from(context),
                        R.layout.market_sales_target_list_item,
                        null,
                        false);
                b.setSalesTarget(entry);
                b.setVisible(flag);
                binding.layout.addView(b.getRoot());
            }
        }
    }

    private void observeData() {
        LiveData<List<MarketSalesTargetDTO>> marketSales = viewModel.getMarketSales();
        observeMarketSales(marketSales);
        // Observing the derived flag also keeps it active, since a Transformations.map result
        // computes nothing while it has no active observer.
        LiveData<Boolean> liveData = viewModel.getMarketMultiMarket();
        observeRemainingFlag(liveData);
    }

    private void observeRemainingFlag(LiveData<Boolean> liveData) {
        liveData.observe(
            getViewLifecycleOwner(), MarketSalesFragment.this::onRemainingChanged);
    }

    private void observeMarketSales(LiveData<List<MarketSalesTargetDTO>> marketSales) {
        marketSales.observe(
            getViewLifecycleOwner(), MarketSalesFragment.this::showMarketSales);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MarketSalesViewModel marketSalesViewModel =
            new ViewModelProvider(this).get(MarketSalesViewModel.class);
        viewModel =
            new ViewModelProvider(requireActivity()).get(TargetAchievementViewModel.class);
        binding.setDataItem(viewModel);
        observeData();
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
                R.layout.market_sales_target_achievement_fragment,
                container,
                false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem filterItem = menu.findItem(R.id.action_filter);
        if (filterItem != null) {
            filterItem.setVisible(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setHasOptionsMenu(true);
    }
}

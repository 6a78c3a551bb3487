/*
 * Shows market product sales targets from the activity-scoped TargetAchievementViewModel,
 * inflating one bound item view per target into a container. Two flags, multiple markets and show
 * remaining, are computed once from the whole list and applied to every row. onActivityCreated
 * binds the shared view model to the layout and then starts observing, since each render depends
 * on it. The toolbar filter action is shown on this screen.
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

import app.databinding.MarketProductSalesTargetAchievementBinding;
import app.databinding.MarketProductSalesTargetListItemBinding;
import app.util.CommonUtils;

import com.dalveno.generic.dto.MarketProductSalesTargetDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

public class MarketProductSalesTargetFragment extends Fragment {

    private TargetAchievementViewModel sharedViewModel;
    private Context context;
    private MarketProductSalesTargetAchievementBinding binding;

    @Override
    public void onCreate(Bundle args) {
        super.onCreate(args);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,
                R.layout.market_product_sales_target_achievement_fragment, container,
                false);
        binding.setLifecycleOwner(this);

        return binding.getRoot();
    }

    @Override

    public void onPrepareOptionsMenu(Menu menu) {
        final MenuItem filter = menu.findItem(R.id.action_filter);
        if (filter != null) {
            filter.setVisible(true);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Opting into the options menu lets onPrepareOptionsMenu show the filter action.
        setHasOptionsMenu(true);
    }

    private void renderTargets(List<MarketProductSalesTargetDTO> list) {
        // Cleared on every render so each emission replaces the rows rather than adding to them.
        binding.rootLayout.removeAllViews();
        if(CommonUtils.isNotEmpty(list)){
            // Both flags come from the whole list, so every row gets the same values.
            Boolean multipleMarkets = sharedViewModel.hasMultipleMarketsInProductSales(list);
            Boolean shouldShowRemaining = sharedViewModel.hasRemainingInProductSales(list);
            for (MarketProductSalesTargetDTO targetDTO : list){
                // This local binding shadows the field; the container is reached through
                // this.binding.
                MarketProductSalesTargetListItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                        R.layout.market_product_sales_target_list_item, null, false);
                binding.setTarget(targetDTO);
                binding.setMultipleMarkets(multipleMarkets);
                binding.setShowRemaining(shouldShowRemaining);
                this.binding.rootLayout.addView(binding.getRoot());
            }
        }
    }

    private void observeTargets() {
        observeTargetList(sharedViewModel.getMarketProductSales());
    }

    private void observeTargetList(LiveData<List<MarketProductSalesTargetDTO>> targetList) {
        // Tied to the view lifecycle so renders stop once the view is destroyed.
        targetList.observe(getViewLifecycleOwner(), targets -> renderTargets(targets));
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        MarketProductSalesTargetViewModel viewModel = new ViewModelProvider(this).get(MarketProductSalesTargetViewModel.class);
        sharedViewModel =
                new ViewModelProvider(
                        requireActivity())
                        .get(TargetAchievementViewModel.class);
        binding.setSharedViewModel(sharedViewModel);


        // Called after sharedViewModel is set, because each render reads flags from it.
        observeTargets();


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
}

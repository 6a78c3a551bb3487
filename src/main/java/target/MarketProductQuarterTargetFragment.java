/*
 * Shows per-market product targets for a selected quarter, rebuilding a list of bound item views
 * whenever the shared view model's quarter target list changes. Each row shows a remaining value,
 * taken from quantities or amounts according to one flag computed for the whole list. The
 * in-layout filter image opens QuarterFilterDialogFragment, while the toolbar filter action is
 * hidden on this screen. Both the fragment-scoped MarketProductQuarterViewModel and the
 * activity-scoped shared view model are bound into the layout before observing starts.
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
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.ProductTargetListBindingBase;
import app.databinding.MarketProductTargetLayoutBinding;
import app.domain.Quarter;
import app.util.CommonUtils;

import com.dalveno.generic.dto.MarketProductTargetInQuarterDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

public class MarketProductQuarterTargetFragment extends Fragment {

    /**
     * Fragment-scoped and bound as the layout's secondary item; it carries only the
     * remaining-permission flag.
     */
    private MarketProductQuarterViewModel viewModel;
    private TargetAchievementViewModel sharedViewModel;
    private Context context;
    private ProductTargetListBindingBase binding;

    private void bindListeners() {
        // This image is the filter entry point here, because onPrepareOptionsMenu hides the
        // toolbar filter action.
        this.binding.imageView.setOnClickListener(view -> onFilterClicked(view));
    }

    private void onFilterClicked(View view) {
        showFilterDialog();
    }
    private void renderTargets(List<MarketProductTargetInQuarterDTO> dailySalesTargets) {
        this.binding.layout.removeAllViews();
        // If findByValue returns null for the shared quarter, the previous title stays in place.
        Quarter quarter = Quarter.findByValue(sharedViewModel.getQuarter());
        if(quarter != null) this.binding.setTitle(quarter.getTitle());
        if(CommonUtils.isNotEmpty(dailySalesTargets)){
            // A single flag for the whole list decides whether every row uses quantities or
            // amounts.
            Boolean shouldShowRemaining = sharedViewModel.hasRemainingInQuarter(dailySalesTargets);
            for (MarketProductTargetInQuarterDTO targetDTO : dailySalesTargets){
                MarketProductTargetLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                        R.layout.market_product_sales_of_quarter_target_list_item, null, false);
                double remaining = 0;
                // Remaining is computed only when all four values are present; otherwise it stays
                // 0.
                if(targetDTO.getTargetQuantity() != null && targetDTO.getAchievedQuantity() != null
                    && targetDTO.getTargetAmount() != null && targetDTO.getAchievedAmount() != null) {
                    // For example, with the flag true, a target quantity of 50 and an achieved
                    // quantity of 42 give 8. With the flag false, a target amount of 1000 and an
                    // achieved amount of 1000.4 give -0.4.
                    remaining = (shouldShowRemaining ? targetDTO.getTargetQuantity() : targetDTO.getTargetAmount()) -
                            (shouldShowRemaining ? targetDTO.getAchievedQuantity() : targetDTO.getAchievedAmount());
                }
                // Anything under 1, including negative values from over-achievement, is shown as
                // 0; so -0.4 and 0.6 both become 0.
                if(remaining < 1) remaining = 0;
                binding.setTarget(targetDTO);
                // The remaining value is passed through the binding's percent variable.
                binding.setPercent(remaining);
                binding.setQuantityVisible(shouldShowRemaining);
                this.binding.layout.addView(binding.getRoot());

            }
        }
    }

    private void showFilterDialog() {
        // Using the child fragment manager ties the dialog to this fragment.
        FragmentTransaction ft = this.getChildFragmentManager().beginTransaction();
        // Create and show the dialog.
        QuarterFilterDialogFragment newFragment = QuarterFilterDialogFragment.newInstance();
        newFragment.show(ft, "filter");
    }

    private void observeTargets() {
        observeTargetList(sharedViewModel.getMarketProductQuarter());
    }

    private void observeTargetList(LiveData<List<MarketProductTargetInQuarterDTO>> targetList) {
        targetList.observe(getViewLifecycleOwner(), targets -> renderTargets(targets));
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,
                R.layout.market_product_sales_target_achievement_of_quarter_fragment, container,
                false);
        binding.setLifecycleOwner(this);

        return binding.getRoot();
    }

    @Override

    public void onPrepareOptionsMenu(Menu menu) {
        final MenuItem filter = menu.findItem(R.id.action_filter);
        if (filter != null) {
            // Hidden here because the in-layout image opens this screen's own quarter dialog.
            filter.setVisible(false);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Opting into the options menu lets onPrepareOptionsMenu hide the filter action.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        this.viewModel = new ViewModelProvider(this).get(MarketProductQuarterViewModel.class);
        this.binding.setSecondaryItem(viewModel);
        this.sharedViewModel =
                new ViewModelProvider(
                        requireActivity())
                        .get(TargetAchievementViewModel.class);
        // Bound before observing, since the layout and renderTargets both read the shared view
        // model.
        binding.setPrimaryItem(sharedViewModel);

        bindListeners();
        // Runs last because renderTargets needs sharedViewModel, and LiveData replays its current
        // value on start.
        observeTargets();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
}

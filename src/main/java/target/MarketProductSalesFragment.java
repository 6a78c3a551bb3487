/*
 * Shows the product sales target rows held in the activity-scoped TargetAchievementViewModel, and
 * rebuilds the whole row container each time that list's LiveData emits. Because the view model
 * belongs to the activity, other screens that post new lists to it update this one without calling
 * it directly. onAttach stores the Context used to inflate rows and onCreateView creates the
 * binding. Only after both does onActivityCreated fetch the view model, bind it, wire the filter
 * image and start observing. The filter action in the options menu is hidden for this screen.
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

import app.databinding.MarketSalesBindingBase;
import app.databinding.MarketTargetBaseBinding;

import app.util.CommonUtils;

import com.dalveno.generic.dto.MarketProductSalesTargetDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

public class MarketProductSalesFragment extends Fragment {

    private MarketSalesBindingBase binding;
    private TargetAchievementViewModel viewModel;
    private Context context;

    private void bindListeners() {
        binding.imageView.setOnClickListener(this::onFilterClick);
    }

    private void onFilterClick(View view) {
        showFilterDialog();
    }

    /**
     * Removing every child first stops repeated emissions from stacking duplicate rows. When the
     * list fails CommonUtils.isNotEmpty, the container is left empty.
     */
    private void showProductSales(List<MarketProductSalesTargetDTO> list) {
        binding.imageContainer.removeAllViews();
        if (CommonUtils.isNotEmpty(list)) {
            // Decided once for the whole list, so every row uses the same measure: quantities when
            // any entry has a nonzero target or achieved quantity, amounts otherwise.
            Boolean hasRemaining = viewModel.hasRemainingInProductSales(list);
            for (MarketProductSalesTargetDTO entry : list) {
                MarketTargetBaseBinding b =
                    DataBindingUtil.inflate(
                            LayoutInflater.from(context),
                            R.layout.market_product_sales_target_with_remaining_list_item,
                            null,
                            false);
                double remaining = 0.0;
                // All four values must be present even though only two are used; otherwise the row
                // shows zero.
                if (entry.getTargetQuantity() != null
                    && entry.getAchievedQuantity() != null
                    && entry.getTargetAmount() != null
                    && entry.getAchievedAmount() != null) {
                    if (hasRemaining) {
                        remaining = entry.getTargetQuantity() - entry.getAchievedQuantity();
                    } else {
                        remaining = entry.getTargetAmount() - entry.getAchievedAmount();
                    }
                }
                // Anything under one is shown as zero, including negatives from overachievement.
                // Target 10 with achieved 12 gives -2, and target 10 with achieved 9.5 gives 0.5;
                // both become 0.
                if (remaining < 1.0) {
                    remaining = 0;
                }
                b.setTarget(entry);
                b.setAmount(remaining);
                // Rows are enabled only in quantity mode.
                b.setEnabled(hasRemaining);
                binding.imageContainer.addView(b.getRoot());
            }
        }
    }

    private void showFilterDialog() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Shown through the child fragment manager under the tag "filter", so the dialog belongs
        // to this fragment.
        TargetFilterDialog dialog = TargetFilterDialog.newInstance();
        dialog.show(ft, "filter");
    }

    private void observeData() {
        LiveData<List<MarketProductSalesTargetDTO>> productSales =
            viewModel.getMarketProductSales();
        observeProductSales(productSales);
    }

    private void observeProductSales(LiveData<List<MarketProductSalesTargetDTO>> liveData) {
        // Bound to the view lifecycle so the observer is removed when the view is destroyed and
        // never touches a stale binding.
        liveData.observe(
            getViewLifecycleOwner(), this::showProductSales);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ProductSalesViewModel productSalesViewModel =
            new ViewModelProvider(this).get(ProductSalesViewModel.class);
        viewModel =
            new ViewModelProvider(requireActivity()).get(TargetAchievementViewModel.class);
        binding.setViewModel(viewModel);
        bindListeners();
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
                R.layout.market_product_sales_target_achievement_with_remaining_fragment,
                container,
                false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem filterItem = menu.findItem(R.id.action_filter);
        if (filterItem != null) {
            filterItem.setVisible(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setHasOptionsMenu(true);
    }
}

/*
 * Hosts a tabbed pager of product target screens whose tab list comes from a fragment-scoped
 * ProductTargetViewModel. onCreateView creates the binding first. onActivityCreated then gets the
 * view model, drops the tab strip when there is only one tab, builds the adapter and links the tab
 * layout to the pager.
 */
package target;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.ProductTargetFragmentBindingBase;
import app.menu.MenuPagerAdapter;

import com.dalveno.seliconPlus.beacon2.R;

public class ProductTargetFragment extends Fragment {

    private ProductTargetFragmentBindingBase binding;
    private ProductTargetViewModel viewModel;
    private MenuPagerAdapter pagerAdapter;

    private void setupPager() {
        // The child fragment manager nests the tab fragments inside this fragment, so they follow
        // its lifecycle.
        pagerAdapter =
            new MenuPagerAdapter(getChildFragmentManager(), viewModel.getTabs());
        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fragment scope means the tab list is built once per fragment instance, not shared
        // across the whole activity.
        viewModel =
            new ViewModelProvider(this).get(ProductTargetViewModel.class);
        // With exactly one tab the strip is removed from the pager; with zero or several tabs it
        // stays.
        if (viewModel.getTabs().size() == 1) {
            binding.viewPager.removeView(binding.tabLayout);
        }
        setupPager();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState) {
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.product_target_fragment,
                container,
                false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        setHasOptionsMenu(true);
    }
}

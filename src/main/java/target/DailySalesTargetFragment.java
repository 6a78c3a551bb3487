/*
 * Shows the daily sales targets held by the activity-scoped TargetAchievementViewModel, inflating
 * one bound item view per target into a container. The list is rebuilt whenever the daily sales
 * list or the daily multi-market flag changes. onAttach stores the context and onCreateView
 * creates the binding. onActivityCreated then fetches the shared view model and starts observing,
 * because renderTargets needs the binding, the context and the view model.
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

import app.databinding.DailySalesTargetListItemBinding;
import app.databinding.SelectionBinding;
import app.util.CommonUtils;

import com.dalveno.generic.dto.DailySalesTargetDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

/**
 * Fragment to show daily sales target achievement
 */

public class DailySalesTargetFragment extends Fragment {

    /**
     * Obtained from the activity, so it is the same instance that TargetFilterDialog writes the
     * selected date into.
     */
    private TargetAchievementViewModel sharedViewModel;
    /**
     * Kept from onAttach for inflating the item views.
     */
    private Context context;
    private SelectionBinding binding;

    @Override
    public void onCreate(Bundle args) {
        super.onCreate(args);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,
                R.layout.daily_sales_target_achievement_fragment, container,
                false);
        // Lets LiveData-backed expressions in the layout refresh with this fragment's lifecycle.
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
        // Opting into the options menu here lets onPrepareOptionsMenu show the filter action for
        // this screen.
        setHasOptionsMenu(true);
    }

    /**
     * Re-renders the current list; renderTargets reads the new flag back from the view model
     * itself.
     */
    private void onRemarkChanged(Boolean remark) {
        List<DailySalesTargetDTO> dailySalesTargets = sharedViewModel.getDailySales().getValue();
        renderTargets(dailySalesTargets);
    }

    private void renderTargets(List<DailySalesTargetDTO> dailySalesTargets) {
        // Cleared on every render so repeated emissions replace the rows instead of adding more.
        binding.rootLayout.removeAllViews();
        if(CommonUtils.isNotEmpty(dailySalesTargets)){
            // Read once per render and applied to every row; the value can be null before anything
            // is posted.
            Boolean shouldShowRemark = sharedViewModel.getDailyMultiMarket().getValue();
            for (DailySalesTargetDTO targetDTO : dailySalesTargets){
                // This local binding shadows the field, so the container is reached through
                // this.binding.
                DailySalesTargetListItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                        R.layout.daily_sales_target_list_item, null, false);
                binding.setTarget(targetDTO);
                binding.setShowRemark(shouldShowRemark);
                this.binding.rootLayout.addView(binding.getRoot());
            }
        }

    }

    private void observeAll() {
        observeTargets(sharedViewModel.getDailySales());
        observeRemark(sharedViewModel.getDailyMultiMarket());
    }

    private void observeTargets(LiveData<List<DailySalesTargetDTO>> targetList) {
        // Tied to the view lifecycle, so updates stop when the view is destroyed and resume for a
        // recreated view.
        targetList.observe(getViewLifecycleOwner(), targets -> renderTargets(targets));
    }

    private void observeRemark(LiveData<Boolean> remarks) {
        remarks.observe(getViewLifecycleOwner(), remark -> onRemarkChanged(remark));
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        DailySalesTargetViewModel viewModel = new ViewModelProvider(this).get(DailySalesTargetViewModel.class);
        sharedViewModel =
                new ViewModelProvider(
                        requireActivity())
                        .get(TargetAchievementViewModel.class);
        binding.setSelection(sharedViewModel);
        // Runs after sharedViewModel is assigned, since both observers call into it. LiveData
        // delivers the current value once observing starts.
        observeAll();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
}

/*
 * Shows claims fetched by SyveZaListTask as a column of inflated item views. It uses two
 * ViewModels. The fragment-scoped SyveZaListViewModel holds the selected position and the loaded
 * claims. The activity-scoped MileageFilterViewModel holds the filter and two boolean events,
 * shared with the filter dialog opened from the options menu. On the first onActivityCreated of an
 * instance, it reads the TYPE argument, sets a default filter, clears the list and requests
 * claims. Every view creation re-observes the claims and the two events. onResult appends fetched
 * claims, and each claims emission rebuilds the container.
 */
package com.dalveno.generic.ui.syveZa;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.databinding.SyveZaItemBinding;
import app.databinding.SyveZaLayoutBinding;
import app.domain.ApprovalStatus;
import app.filter.MileageFilter;
import app.mileage.SyveZaFilterDialog;
import app.mileage.SyveZaListViewModel;
import app.mileage.MileageFilterViewModel;
import app.syveza.SyveZaListTask;
import app.util.CommonUtils;
import app.util.DateUtils;

import com.dalveno.generic.dto.SyveZaDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.Calendar;
import java.util.List;

public class SyveZaListFragment extends Fragment implements ResultCallback {

    private SyveZaLayoutBinding binding;
    private Context context;
    private SyveZaListViewModel viewModel;
    /**
     * Scoped to the activity, so its filter and events outlive this fragment's view and are shared
     * with other users of that activity's ViewModel.
     */
    private MileageFilterViewModel activityViewModel;
    /**
     * Set true at the end of the first onActivityCreated and kept by the instance, so the default
     * filter and the initial refresh happen once even if the view is recreated.
     */
    private boolean initialized = false;

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing TYPE gives position 0.
            int type = bundle.getInt("TYPE", 0);
            viewModel.setSelectedPosition(type);
        }
    }

    private void loadClaims() {
        if (!initialized) {
            MileageFilter filter = new MileageFilter();
            // Only position 5 filters by status, for example TYPE=5 gives WAITING_FOR_APPROVAL's
            // name. Every position starts at the start of the current month.
            filter.setStatus((viewModel.getSelectedPosition() == 5) ? ApprovalStatus.WAITING_FOR_APPROVAL.getName() : null);
            filter.setStartDate(DateUtils.startOfMonth(Calendar.getInstance()));
            activityViewModel.setFilter(filter);
        }
    }

    private void refresh() {
        // onResult appends with addClaims, so clearing first keeps a refresh from duplicating the
        // earlier claims.
        viewModel.clearClaims();
        requestClaims();
    }

    private void openDetails(SyveZaDTO claim, View v) {
        Bundle args = new Bundle();
        // The clicked claim travels to the details destination under "MILEAGE_CLAIM_DETAILS".
        args.putSerializable("MILEAGE_CLAIM_DETAILS", claim);
        NavController navController = Navigation.findNavController(binding.getRoot());
        navController.navigate(R.id.dest_mileage_claim_details, args);
    }

    private void onApproveResult(Boolean isClaimed) {
        // The list is refreshed when the shared dismiss event turns true. Resetting it to false
        // means a later observer, such as one added when the view is recreated, sees false and
        // does nothing.
        if (isClaimed) {
            refresh();
            activityViewModel.setDismissEvent(false);
        }
    }

    private void onRejectResult(Boolean isClaimed) {
        // Same pattern for the apply event: refresh once, then reset to false so the event is not
        // handled again.
        if (isClaimed) {
            refresh();
            activityViewModel.setApplyEvent(false);
        }
    }

    private void showClaims(List<SyveZaDTO> claims) {
        // The container is rebuilt from scratch on every emission; a null or empty list leaves it
        // empty.
        binding.claimsContainer.removeAllViews();
        if (CommonUtils.isNotEmpty(claims)) {
            for (final SyveZaDTO claim : claims) {
                LayoutInflater inflater = LayoutInflater.from(context);
                // Inflated with no parent and attached by addView below.
                SyveZaItemBinding vBinding = DataBindingUtil.inflate(inflater, R.layout.mileage_claim_list_item, null, false);
                vBinding.setSyveZa(claim);
                vBinding.getRoot().setOnClickListener(v -> openDetails(claim, v));
                binding.claimsContainer.addView(vBinding.getRoot());
            }
        }
    }

    private void requestClaims() {
        SyveZaListTask task = new SyveZaListTask(context, this);
        // The selected position is sent as the user type, and the filter is read as it stands at
        // call time.
        task.setUserType(viewModel.getSelectedPosition());
        task.setFilter(activityViewModel.getFilter().getValue());
        task.execute();
    }

    private void showFilterDialog() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        SyveZaFilterDialog dialog = SyveZaFilterDialog.newInstance();
        // Shown through the child fragment manager under the tag "filter".
        dialog.show(transaction, "filter");
    }

    private void observeViewModels() {
        observeClaims(viewModel.getClaims());
        observeRejection(activityViewModel.getApplyEvent());
        observeApproval(activityViewModel.getDismissEvent());
    }

    private void observeApproval(LiveData<Boolean> isClaimed) {
        // Each view creation registers fresh observers tied to the view lifecycle, so those of a
        // destroyed view are removed.
        isClaimed.observe(getViewLifecycleOwner(), this::onApproveResult);
    }

    private void observeRejection(LiveData<Boolean> isClaimed) {
        isClaimed.observe(getViewLifecycleOwner(), this::onRejectResult);
    }

    private void observeClaims(LiveData<List<SyveZaDTO>> claims) {
        claims.observe(getViewLifecycleOwner(), this::showClaims);
    }

    @Override
    public void onResult(Result result) {
        if (result == null) {
            return;
        }
        int requestCode = result.getRequestCode();
        // Only responses carrying SyveZaListTask.requestId are handled.
        if (CommonUtils.equalsInteger(requestCode, SyveZaListTask.requestId)) {
            try {
                // An EmptyResult, or data of the wrong type, ends in the catch block and adds
                // nothing.
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                @SuppressWarnings("unchecked")
                List<SyveZaDTO> tmpList = (List<SyveZaDTO>) result.getData();
                viewModel.addClaims(tmpList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(SyveZaListViewModel.class);
        activityViewModel = new ViewModelProvider(requireActivity()).get(MileageFilterViewModel.class);
        binding.setClaimListModel(viewModel);
        binding.setFilterModel(activityViewModel);
        readArguments();
        // loadClaims runs before refresh so the default filter is handed to the shared ViewModel
        // before requestClaims reads it.
        loadClaims();
        if (!initialized) {
            refresh();
        }
        // Observers are added after the first request is sent, and again on every view recreation.
        observeViewModels();

        initialized = true;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.mileage_claim_list_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.mileage_claim_list_fragment, container, false);
        binding.setLifecycleOwner(this);
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only the filter item is handled here; any other item returns false so normal menu
        // handling continues.
        if (item.getItemId() == R.id.action_filter) {
            showFilterDialog();
            return true;
        }
        return false;
    }
}

/*
 * Shows one claim passed in the fragment arguments, lets the user approve or reject it, and loads
 * visit counts for the claim's user and date. onActivityCreated gets a fragment-scoped
 * SharedTourViewModel and an activity-scoped FilterSelectionViewModel, stores the argument claim
 * in the first, and then observes it to render its approval list. The approval submitter and the
 * visit summary loader both report back through onResult, which tells them apart by request code.
 * A successful decision raises the shared dismiss flag, which PelreRaListFragment observes through
 * the same activity-scoped view model.
 */
package com.dalveno.generic.ui.taDa;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApprovalListRenderer;
import app.beacon.PermissionChecks;
import app.databinding.TaDaClaimDetailsFragmentBinding;
import app.domain.Permission;
import app.zaltaro.FilterSelectionViewModel;
import app.zaltaro.SharedTourViewModel;
import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.UiHelper;
import visit.summary.VisitSummaryLoader;

import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.PelreRaDTO;
import com.dalveno.generic.dto.VisitPrescriptionAndOrderCountDTO;
import com.dalveno.seliconPlus.beacon2.R;

import pelrera.PelreRaApprovalSubmitter;

public class PelreRaDetailsFragment extends Fragment implements ResultCallback {

    /**
     * Set in onAttach and used by the renderer, the submitter, the loader and the dialogs, so none
     * of these may run before the fragment is attached.
     */
    private Context context;
    private TaDaClaimDetailsFragmentBinding binding;
    /**
     * Fragment-scoped holder of the current claim and its visit counts; the layout is bound to it
     * in onActivityCreated.
     */
    private SharedTourViewModel viewModel;
    /**
     * Activity-scoped, so other fragments in the same activity see the same instance; this screen
     * only writes its dismiss flag.
     */
    private FilterSelectionViewModel sharedViewModel;

    private void showApprovals(PelreRaDTO pelreRa) {
        // Clearing first lets each emission replace the rows instead of appending to them; a null
        // claim leaves the container empty.
        binding.searchBar.container.removeAllViews();
        if (pelreRa != null) {
            ApprovalListRenderer.render(context, binding.searchBar.container,
                    pelreRa.getApprovalList());
        }
    }

    private void bindClickListeners() {
        binding.toolbar.okButton.setOnClickListener(this::onApproveClicked);
        binding.toolbar.cancelButton.setOnClickListener(this::onRejectClicked);
    }

    private void onApproveClicked(View view) {
        approveClaim();
    }

    private void onRejectClicked(View view) {
        rejectClaim();
    }

    private void approveClaim() {
        submitApproval(Boolean.TRUE);
    }

    private void rejectClaim() {
        submitApproval(Boolean.FALSE);
    }

    /**
     * Reads the claim id when the button is clicked; with no claim set, nothing is sent and the
     * user sees no feedback.
     */
    private void submitApproval(Boolean isApproved) {
        PelreRaApprovalSubmitter submitter = new PelreRaApprovalSubmitter(context, this);
        if (viewModel.getPelreRa().getValue() != null) {
            Long pelreRaId = viewModel.getPelreRa().getValue().getId();
            submitter.submitApproval(pelreRaId, isApproved);
        }
    }

    private void loadVisitCounts() {
        fetchVisitCounts();
    }

    private void fetchVisitCounts() {
        // Without this permission no loader runs, and the counts keep whatever the view model
        // already holds.
        if (!PermissionChecks.hasPermission(context, Permission.VISIT_PRESCRIPTION_AND_ORDER_COUNT_OF_USER)) {
            return;
        }
        // When no claim is set, the loader still executes, with neither user id nor date set on
        // it.
        VisitSummaryLoader loader = new VisitSummaryLoader(context, this);
        PelreRaDTO pelreRaDTO = viewModel.getPelreRa().getValue();
        if (pelreRaDTO != null) {
            BaseEntityDTO user = pelreRaDTO.getUser();
            if (user != null) {
                loader.setUserId(user.getId());
            }
            // The claim date is held as a string and is parsed by DateUtils before it reaches the
            // loader.
            loader.setDate(DateUtils.parseDate(pelreRaDTO.getClaimDate()));
        }
        loader.execute();
    }

    private void loadClaimFromArguments() {
        Bundle args = getArguments();
        if (args != null) {
            // The key must match the one PelreRaListFragment puts in the bundle; with no
            // arguments, the view model keeps its current claim.
            PelreRaDTO pelreRaDTO = (PelreRaDTO) args.getSerializable(
                    "TA_DA_DETAILS");
            viewModel.setPelreRa(pelreRaDTO);
        }
    }

    private void observeClaim() {
        observeClaimData(viewModel.getPelreRa());
    }

    private void observeClaimData(LiveData<PelreRaDTO> data) {
        // The observer is tied to the view lifecycle, and LiveData hands it the current value on
        // start, so a claim set before this call is still rendered.
        data.observe(getViewLifecycleOwner(), this::showApprovals);
    }


    /**
     * Order matters: both view models must exist before loadClaimFromArguments, and the claim must
     * be stored before loadVisitCounts reads it; binding is already set because onCreateView runs
     * first.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ViewModelProvider viewModelFactory = new ViewModelProvider(this);
        viewModel = viewModelFactory.get(SharedTourViewModel.class);
        binding.setViewModel(viewModel);
        // The activity is the owner here, so this is the instance shared with the list screen.
        viewModelFactory = new ViewModelProvider(requireActivity());
        sharedViewModel = viewModelFactory.get(FilterSelectionViewModel.class);
        loadClaimFromArguments();
        bindClickListeners();
        observeClaim();
        loadVisitCounts();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.ta_da_claim_details_fragment, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onResult(Result result) {
        if (result == null) {
            return;
        }
        // An EmptyResult is turned into an exception and caught, so a failed call only prints a
        // stack trace and shows no dialog.
        if (CommonUtils.equalsInteger(result.getRequestCode(), PelreRaApprovalSubmitter.requestCode)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                Boolean decision = (Boolean) result.getData();
                // Example: data TRUE gives approve_successful, FALSE gives reject_successful, and
                // null keeps operation_successful.
                int message = R.string.operation_successful;
                if (CommonUtils.isTrue(decision)) {
                    message = R.string.approve_successful;
                } else if (CommonUtils.isFalse(decision)) {
                    message = R.string.reject_successful;
                }
                UiHelper.showDialogHideView(context, binding.getRoot(), R.string.dialog_title_success, message);
                // PelreRaListFragment observes this flag, reloads its list when it turns true, and
                // resets it to false.
                sharedViewModel.setDismissRequested(Boolean.TRUE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), VisitSummaryLoader.requestKey)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                // The counts reach the layout through the bound view model.
                VisitPrescriptionAndOrderCountDTO counts = (VisitPrescriptionAndOrderCountDTO) result.getData();
                viewModel.setVisitPrescriptionCount(counts);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

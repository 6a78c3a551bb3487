/*
 * Shows the details of one claim and lets the user approve it, reject it or open it for editing.
 * The claim passed in the arguments goes into a fragment-scoped view model. An observer on that
 * view model renders the info rows, the approval list and the photo. The claim is then requested
 * again by id, and the presenter's result replaces the view model value, which renders again.
 * Approve and reject send the id to the approve presenter. On success a dialog appears and the
 * refresh flag is raised on the activity-scoped shared view model, which the list screen observes.
 */
package com.dalveno.generic.ui.lanteRix;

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
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import app.beacon.ApprovalListRenderer;
import app.beacon.ImageViewerIntents;

import app.util.CommonUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.LanteRixDTO;
import com.dalveno.generic.dto.ExpenseInfoDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;
import com.squareup.picasso.Picasso;

import lanterix.LanteRixApprovePresenter;
import lanterix.LanteRixDetailsPresenter;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import java.util.List;

import expense.claim.ui.LanteRixListStateViewModel;
import expense.claim.ui.SelectedClaimViewModel;

import app.databinding.ContentFormBinding;

public class LanteRixDetailsFragment extends Fragment implements ResultCallback {

  /**
   * Set in onAttach, which runs before onActivityCreated, so presenters, renderers and created
   * views can use it.
   */
  private Context context;
  /**
   * Holds the displayed claim as LiveData and is the only source of the id used by the approve and
   * reload requests.
   */
  private SelectedClaimViewModel detailsViewModel;
  private ContentFormBinding binding;
  /**
   * Activity-scoped, so the same instance is reached by the list fragment, which reloads when its
   * refresh flag turns TRUE.
   */
  private LanteRixListStateViewModel sharedViewModel;

  private void approve() {
    updateApproval(Boolean.TRUE);
  }

  /**
   * TYPE 2 is the value the manage screen's readArguments treats as edit mode, and it reads the
   * claim back under the same key.
   */
  private void openEditScreen() {
    Bundle args = new Bundle();
    args.putInt("TYPE", 2);
    args.putSerializable("EXPENSE_CLAIM_DETAILS_KEY", detailsViewModel.getClaim().getValue());
    NavController navController = Navigation.findNavController(binding.getRoot());
    navController.navigate(R.id.dest_expense_claim_manage, args);
  }

  private void reject() {
    updateApproval(Boolean.FALSE);
  }

  private void readArguments() {
    Bundle args = getArguments();
    if (args != null) {
      // The cast needs the stored object to be a LanteRixDTO, otherwise a ClassCastException is
      // thrown; with no arguments the claim stays unset and the later reload sends nothing.
      LanteRixDTO dto = (LanteRixDTO) args.getSerializable("EXPENSE_CLAIM_DETAILS_KEY");
      detailsViewModel.setClaim(dto);
    }
  }

  private void setListeners() {
    binding.submitButton.setOnClickListener(this::onEditClick);
    binding.detailsInclude.okButton.setOnClickListener(this::onApproveClick);
    binding.detailsInclude.cancelButton.setOnClickListener(this::onRejectClick);
  }

  /**
   * Goes through submitDelete, which asks LanteRixDetailsPresenter for the claim's details by id;
   * the answer comes back through onResult.
   */
  private void deleteClaim() {
    submitDelete();
  }

  private void onEditClick(View view) {
    openEditScreen();
  }

  private void onApproveClick(View view) {
    approve();
  }

  private void onRejectClick(View view) {
    reject();
  }

  private void onImageClick(LanteRixDTO claim, View view) {
    ImageViewerIntents.openImage(context, claim.getImage());
  }

  private void showApprovals(LanteRixDTO claim) {
    // Cleared first because this runs on every claim emission, so rows from an earlier claim never
    // stay behind.
    binding.headerInclude.container.removeAllViews();
    if (claim != null) {
      ApprovalListRenderer.render(
          context, binding.headerInclude.container, claim.getApprovalList());
    }
  }

  private void showImage(LanteRixDTO claim) {
    // The picture and its click handler are set only when the image string is not blank; a failed
    // load shows the error drawable.
    if (claim != null && CommonUtils.isNotBlank(claim.getImage())) {
      Picasso.get()
          .load(CommonUtils.formatString(claim.getImage()))
          .error(R.drawable.baseline_sync_problem_24)
          .into(binding.photoView);
      binding.photoView.setOnClickListener(v -> onImageClick(claim, v));
    }
  }

  /**
   * Adds one TextView per non-null info entry, filling the two-argument expense_info_tv format
   * with the field name and the value, each replaced by nonEmptyOrDummy when missing.
   */
  private void showInfoList(LanteRixDTO claim) {
    binding.photoContainer.removeAllViews();
    if (claim != null) {
      List<ExpenseInfoDTO> list = claim.getInfoList();
      if (CommonUtils.isNotEmpty(list)) {
        for (ExpenseInfoDTO dto : list) {
          if (dto != null) {
            String field = null;
            if (dto.getField() != null) {
              field = dto.getField().getFieldName();
            }
            String s =
                String.format(
                    getString(R.string.expense_info_tv),
                    UiHelper.nonEmptyOrDummy(context, field),
                    UiHelper.nonEmptyOrDummy(context, dto.getValue()));
            TextView tv = new TextView(context);
            tv.setText(s);
            binding.photoContainer.addView(tv);
          }
        }
      }
    }
  }

  /**
   * Called for every value of the claim LiveData, including the one set from the reload result in
   * onResult.
   */
  private void renderClaim(LanteRixDTO claim) {
    showInfoList(claim);
    showApprovals(claim);
    showImage(claim);
  }

  /**
   * A new presenter is made per call; nothing is sent while no claim is loaded, and the outcome
   * arrives in onResult under the approve request code.
   */
  private void updateApproval(Boolean approve) {
    LanteRixApprovePresenter presenter = new LanteRixApprovePresenter(context, this);
    if (detailsViewModel.getClaim().getValue() != null) {
      presenter.approveLanteRix(detailsViewModel.getClaim().getValue().getId(), approve);
    }
  }

  private void submitDelete() {
    LanteRixDetailsPresenter presenter = new LanteRixDetailsPresenter(context, this);
    if (detailsViewModel.getClaim().getValue() != null) {
      presenter.fetchLanteRixDetails(detailsViewModel.getClaim().getValue().getId());
    }
  }

  private void observeClaim() {
    observeData(detailsViewModel.getClaim());
  }

  private void observeData(LiveData<LanteRixDTO> liveData) {
    // Bound to the view lifecycle so the observer is removed with the view; the first render
    // happens as soon as a claim value is present.
    liveData.observe(getViewLifecycleOwner(), this::renderClaim);
  }

  @Override
  public void onResult(Result result) {
    // Results are told apart by request code, and an EmptyResult is turned into an exception so
    // the catch below only prints it and leaves the screen unchanged.
    if (result == null) return;
    if (CommonUtils.equalsInteger(result.getRequestCode(), LanteRixDetailsPresenter.requestCode)) {
      try {
        if (result.getData() instanceof EmptyResult) throw new Exception();
        LanteRixDTO claim = (LanteRixDTO) result.getData();
        detailsViewModel.setClaim(claim);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (CommonUtils.equalsInteger(result.getRequestCode(), LanteRixApprovePresenter.requestCode)) {
      try {
        if (result.getData() instanceof EmptyResult) throw new Exception();
        // TRUE picks the approve message, FALSE the reject message and any other value the generic
        // one; data that is not a Boolean fails the cast and lands in the catch.
        Boolean approved = (Boolean) result.getData();
        UiHelper.showDialogHideView(
            context,
            binding.getRoot(),
            R.string.dialog_title_success,
            CommonUtils.isTrue(approved)
                ? R.string.approve_successful
                : CommonUtils.isFalse(approved) ? R.string.reject_successful : R.string.operation_successful);
        // Tells the list screen to reload, so the changed approval state shows there.
        sharedViewModel.setRefreshRequested(Boolean.TRUE);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Both view models must exist before readArguments and deleteClaim, since the reload takes its
    // id from the claim that readArguments stored.
    detailsViewModel =
        new ViewModelProvider(this).get(SelectedClaimViewModel.class);
    binding.setViewModel(detailsViewModel);
    sharedViewModel =
        new ViewModelProvider(requireActivity()).get(LanteRixListStateViewModel.class);
    readArguments();
    setListeners();
    observeClaim();
    deleteClaim();
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    binding =
        DataBindingUtil.inflate(
            inflater, R.layout.expense_claim_details_fragment, container, false);
    // Lets data binding expressions in the layout follow LiveData values.
    binding.setLifecycleOwner(this);
    return binding.getRoot();
  }

  @Override
  public void onResume() {
    super.onResume();
    ((HomeActivity) requireActivity()).showBottomNav();
  }
}

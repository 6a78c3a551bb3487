/*
 * Shows one entry's approval history and product lines and lets the user approve or reject it. The
 * entry passed in the arguments under seen_rx is posted to SynoRioDetailViewModel, whose observer
 * redraws both lists. SynoRioDetailsTask then fetches the full entry by id, and its result is
 * posted the same way, triggering a redraw. Approving or rejecting sends ApproveTask, and a
 * successful reply shows a dialog and signals the activity-scoped SharedFilterViewModel to clear.
 */
package com.dalveno.generic.ui.synoRio;

import android.content.Context;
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

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApprovalListRenderer;
import app.databinding.ApprovalHeaderBinding;
import app.databinding.SynoRioDetailBindingBase;
import app.synorio.ApproveTask;
import app.synorio.SynoRioDetailsTask;
import app.melsavan.SynoRioDetailViewModel;
import app.melsavan.SharedFilterViewModel;
import app.util.CommonUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.SynoRioDTO;
import com.dalveno.generic.dto.SynoRioDetailDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

public class SynoRioDetailsFragment extends Fragment implements ResultCallback {
  private ApprovalHeaderBinding binding;
  private SynoRioDetailViewModel viewModel;
  /**
   * Scoped to the activity rather than this fragment, so other fragments in the same activity see
   * the clear signal.
   */
  private SharedFilterViewModel sharedViewModel;
  private Context context;

  /**
   * Approve button pressed
   */
  private void onApproveClick() {
    submitApproval(true);
  }

  private void onApproveButtonClick(View view) {
    onApproveClick();
  }

  /**
   * Reject button pressed
   */
  private void onRejectClick() {
    submitApproval(false);
  }

  private void onRejectButtonClick(View view) {
    onRejectClick();
  }

  private void bindClickListeners() {
    binding.approveLayout.okButton.setOnClickListener(
      this::onApproveButtonClick
    );
    binding.approveLayout.cancelButton.setOnClickListener(
      this::onRejectButtonClick
    );
  }

  /**
   * Binds details to UI components
   */
  private void bindDto(SynoRioDTO synoRio) {
    bindApprovals(synoRio);
    bindDetailList(synoRio);
  }

  /**
   * Shows the approval details
   */
  private void bindApprovals(SynoRioDTO synoRio) {
    // Both bind methods clear their container first, so each new value posted to the view model
    // replaces the rows instead of appending to them; a null entry leaves them empty.
    binding.titleListLayout.container.removeAllViews();
    if (synoRio != null) {
      ApprovalListRenderer.render(
        context,
        binding.titleListLayout.container,
        synoRio.getApprovalList()
      );
    }
  }

  /**
   * Shows the details list
   */
  private void bindDetailList(SynoRioDTO synoRio) {
    binding.container.removeAllViews();
    if (synoRio != null) {
      List<SynoRioDetailDTO> list = synoRio.getDetailList();
      if (CommonUtils.isNotEmpty(list)) {
        // One inflated row per detail, bound through setDetail and added in list order.
        for (SynoRioDetailDTO detailDTO : list) {
          SynoRioDetailBindingBase detailBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.seen_rx_details_product_list_item,
            null,
            false
          );
          detailBinding.setDetail(detailDTO);
          binding.container.addView(detailBinding.getRoot());
        }
      }
    }
  }

  /**
   * Loads details from the fragment arguments
   */
  private void loadSynoRio() {
    Bundle bundle = getArguments();
    if (bundle != null) {
      // A missing key yields null, which is posted as is and leaves both lists empty.
      SynoRioDTO synoRioDTO = (SynoRioDTO) bundle.getSerializable("seen_rx");
      viewModel.postSynoRio(synoRioDTO);
    }
  }

  private void loadSynoRioDetails() {
    fetchDetails();
  }

  /**
   * Requests the full details of the current entry
   */
  private void fetchDetails() {
    SynoRioDetailsTask task = new SynoRioDetailsTask(context, this);
    // Nothing is requested when no entry is loaded, since the id comes from the current view model
    // value.
    if (viewModel.getSynoRio().getValue() != null) {
      task.loadDetails(viewModel.getSynoRio().getValue().getId());
    }
  }

  /**
   * Submits approval
   *
   * @param isApproved whether the entry is approved
   */
  private void submitApproval(Boolean isApproved) {
    // Does nothing when no entry is loaded; the task reports back through onResult.
    ApproveTask task = new ApproveTask(context, this);
    if (viewModel.getSynoRio().getValue() != null) {
      task.approve(viewModel.getSynoRio().getValue().getId(), isApproved);
    }
  }

  private void observeSynoRio() {
    bindSynoRioLiveData(viewModel.getSynoRio());
  }

  private void bindSynoRioLiveData(LiveData<SynoRioDTO> liveData) {
    liveData.observe(getViewLifecycleOwner(), t -> bindDto(t));
  }

  @Override
  public void onResult(Result result) {
    if (result == null) {
      return;
    }
    // A details reply replaces the entry in the view model, which the observer turns into a
    // redraw; an EmptyResult or data of the wrong type lands in the catch and is only logged.
    if (CommonUtils.equalsInteger(result.getRequestCode(), SynoRioDetailsTask.taskId)) {
      try {
        if (result.getData() instanceof EmptyResult) {
          throw new Exception();
        }
        SynoRioDTO synoRioDTO = (SynoRioDTO) result.getData();
        viewModel.postSynoRio(synoRioDTO);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    } else if (CommonUtils.equalsInteger(result.getRequestCode(), ApproveTask.taskId)) {
      try {
        if (result.getData() instanceof EmptyResult) {
          throw new Exception();
        }
        // The reply carries the decision: true picks the approve message, false the reject
        // message, and anything else keeps the generic success text.
        Boolean isApproved = (Boolean) result.getData();
        int msgRes = R.string.operation_successful;
        if (CommonUtils.isTrue(isApproved)) {
          msgRes = R.string.approve_successful;
        } else if (CommonUtils.isFalse(isApproved)) {
          msgRes = R.string.reject_successful;
        }
        UiHelper.showDialogHideView(
          context,
          binding.getRoot(),
          R.string.dialog_title_success,
          msgRes
        );
        // Posted only after an approve or reject reply that reaches this point without an
        // exception.
        sharedViewModel.postClear(true);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // ViewModel
    viewModel = new ViewModelProvider(this).get(SynoRioDetailViewModel.class);
    binding.setModel(viewModel);
    sharedViewModel =
      new ViewModelProvider(requireActivity()).get(SharedFilterViewModel.class);
    // The argument entry is posted before fetchDetails, which takes its id from the view model
    // value, and the observer is attached before the fetch so the fetched entry is drawn.
    loadSynoRio();
    bindClickListeners();
    observeSynoRio();
    loadSynoRioDetails();
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public View onCreateView(
    LayoutInflater inflater,
    ViewGroup container,
    Bundle savedInstanceState
  ) {
    binding =
      DataBindingUtil.inflate(inflater, R.layout.seen_rx_details_fragment, container, false);
    binding.setLifecycleOwner(this);
    return binding.getRoot();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Shows the bottom navigation again, which the add form hides; the host must be HomeActivity.
    HomeActivity activity = (HomeActivity) requireActivity();
    activity.showBottomNav();
  }
}

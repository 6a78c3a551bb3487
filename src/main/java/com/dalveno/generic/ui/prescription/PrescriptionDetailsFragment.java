/*
 * Displays one prescription and lets the user edit, approve or reject it. onActivityCreated
 * creates a fragment-scoped PrescriptionViewModel, seeds it from the arguments, wires the three
 * buttons, observes the held prescription and then asks PrescriptionDetailsTask for fresh details.
 * Each value the view model publishes flows through onPrescriptionChanged, which patches the list
 * entry and redraws the products, the competitor products and the image. Approve and reject go
 * through ApprovePrescriptionTask; a successful reply shows a dialog and starts another details
 * fetch, whose reply is stored back into the view model and so redraws the screen.
 */
package com.dalveno.generic.ui.prescription;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import app.beacon.ImageViewerIntents;

import app.util.CommonUtils;
import app.util.UiHelper;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.databinding.PrescriptionDetailBinding;

import app.prescription.PrescriptionListViewModel;
import app.prescription.PrescriptionViewModel;

import com.dalveno.generic.ProgressImageLoader;
import com.dalveno.generic.dto.CompetitorProductDTO;
import com.dalveno.generic.dto.PrescriptionDTO;
import com.dalveno.generic.dto.PrescriptionDetailDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import prescription.ApprovePrescriptionTask;
import prescription.PrescriptionDetailsTask;

import java.util.List;

/**
 * Shows one prescription, reports results from the approve and details tasks through onResult,
 * and writes every changed prescription back into the activity-scoped list so the list screen
 * stays in step.
 */
public class PrescriptionDetailsFragment extends Fragment implements ResultCallback {

  private Context context;
  /**
   * Fragment-scoped; holds the prescription being shown and its position on the list screen.
   */
  private PrescriptionViewModel viewModel;

  private PrescriptionDetailBinding binding;

  /**
   * Writes into the list value in place, at the position taken from the arguments, without setting
   * a new value on the LiveData, so list observers are not notified by this call. With the default
   * position of -1, or any index outside the list, set throws and the catch leaves the list as it
   * was.
   */
  private void updateInList(PrescriptionDTO prescription) {
    try {
      final PrescriptionListViewModel prescriptionListViewModel = new ViewModelProvider(requireActivity()).get(PrescriptionListViewModel.class);
      List<PrescriptionDTO> prescriptions = prescriptionListViewModel.getPrescriptions().getValue();
      if (prescriptions != null) {
        prescriptions.set(viewModel.getSelectedPosition(), prescription);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void approve() {
    updateStatus(true);
  }

  /**
   * The manage screen receives the currently held prescription under the same key readArguments
   * reads, so it starts from the latest fetched state rather than the original argument.
   */
  private void openManage() {
    final Bundle args = new Bundle();
    args.putInt("TYPE", 4);
    args.putSerializable("PRESCRIPTION_KEY", viewModel.getPrescription().getValue());
    final NavController navController = Navigation.findNavController(binding.getRoot());
    navController.navigate(R.id.dest_prescription_manage, args);
  }

  private void reject() {
    updateStatus(false);
  }

  private void readArguments() {
    // Stays -1 when there are no arguments or no POSITION_KEY; a missing PRESCRIPTION_KEY stores
    // null, and the fetch and status calls then send nothing.
    int selectedPosition = -1;
    Bundle args = getArguments();
    if (args != null) {
      selectedPosition = args.getInt("POSITION_KEY", -1);
      PrescriptionDTO prescription = (PrescriptionDTO) args.getSerializable("PRESCRIPTION_KEY");
      viewModel.setPrescription(prescription);
    }
    viewModel.setSelectedPosition(selectedPosition);
  }

  private void setListeners() {
    binding.editButton.setOnClickListener(this::onEditClick);
    binding.approveButton.setOnClickListener(this::onApproveClick);
    binding.rejectButton.setOnClickListener(this::onRejectClick);
  }

  private void refresh() {
    reloadPrescription();
  }

  private void onEditClick(View view) {
    openManage();
  }

  private void onApproveClick(View view) {
    approve();
  }

  private void onRejectClick(View view) {
    reject();
  }

  private void onImageClick(PrescriptionDTO prescriptionDTO, View view) {
    ImageViewerIntents.openImage(context, prescriptionDTO.getImage());
  }

  /**
   * Runs for every value the observer delivers: the list entry is patched before the view model
   * applies the value, and the three views are then rebuilt from it.
   */
  private void onPrescriptionChanged(PrescriptionDTO prescription) {
    updateInList(prescription);
    viewModel.applyPrescription(prescription);
    showDetails(prescription);
  }

  private void showCompetitorProducts(PrescriptionDTO prescription) {
    // Cleared first because this runs on every change, and rows from the previous value would
    // otherwise stay. Null details and details without a competitor product are skipped, so
    // details [with competitor A, null, without competitor] give one row for A. If no row was
    // added, a single placeholder row is shown instead.
    binding.competitorProductContainer.removeAllViews();
    boolean availProducts = false;
    if (prescription != null) {
      final List<PrescriptionDetailDTO> prescriptionDetails = prescription.getDetailList();
      if (CommonUtils.isNotEmpty(prescriptionDetails)) {
        for (PrescriptionDetailDTO prescriptionDetail : prescriptionDetails) {
          if (prescriptionDetail == null) {
            continue;
          }
          CompetitorProductDTO competitorProduct = prescriptionDetail.getCompetitorProduct();
          if (competitorProduct != null) {
            TextView tv = new TextView(context);
            availProducts = true;
            tv.setText(UiHelper.nonEmptyOrDummy(context, competitorProduct.getName()));
            binding.competitorProductContainer.addView(tv);
          }
        }
      }
    }
    if (!availProducts) {
      TextView tv = new TextView(context);
      tv.setText(R.string.dummy_string);
      binding.competitorProductContainer.addView(tv);
    }
  }

  /**
   * When the prescription is null or its image is blank nothing is touched, so an image and click
   * listener from an earlier value stay in place.
   */
  private void showImage(PrescriptionDTO prescription) {
    if (prescription != null) {
      String prescriptionImage = prescription.getImage();
      if (CommonUtils.isNotBlank(prescriptionImage)) {
        RequestOptions options = new RequestOptions().centerInside().priority(Priority.HIGH);
        ProgressImageLoader imageLoader = new ProgressImageLoader(
            binding.prescriptionImage,
            binding.imageProgress);
        String url = CommonUtils.formatString(prescription.getImage());
        imageLoader.loadImage(url, options);
        // The listener captures this prescription, so a tap opens the image of the last value that
        // was drawn with an image.
        binding.prescriptionImage.setOnClickListener(v -> {
          onImageClick(prescription, v);
        });
      }
    }
  }

  private void showProducts(PrescriptionDTO prescription) {
    // Same rules as showCompetitorProducts, applied to each detail's own product: cleared first,
    // null details skipped, one placeholder row when no detail has a product.
    binding.productContainer.removeAllViews();
    boolean availProducts = false;
    if (prescription != null) {
      final List<PrescriptionDetailDTO> prescriptionDetails = prescription.getDetailList();
      if (CommonUtils.isNotEmpty(prescriptionDetails)) {
        for (PrescriptionDetailDTO prescriptionDetail : prescriptionDetails) {
          if (prescriptionDetail == null) {
            continue;
          }
          ProductDTO product = prescriptionDetail.getProduct();
          if (product != null) {
            TextView tv = new TextView(context);
            availProducts = true;
            tv.setText(UiHelper.nonEmptyOrDummy(context, product.getName()));
            binding.productContainer.addView(tv);
          }
        }
      }
    }
    if (!availProducts) {
      TextView tv = new TextView(context);
      tv.setText(R.string.dummy_string);
      binding.productContainer.addView(tv);
    }
  }

  private void showDetails(PrescriptionDTO prescription) {
    showProducts(prescription);
    showCompetitorProducts(prescription);
    showImage(prescription);
  }

  /**
   * Does nothing when no prescription is held. true approves and false rejects, and onResult
   * receives the outcome.
   */
  private void updateStatus(final Boolean status) {
    ApprovePrescriptionTask task = new ApprovePrescriptionTask(context, this);
    if (viewModel.getPrescription().getValue() != null) {
      task.approvePrescription(viewModel.getPrescription().getValue().getId(), status);
    }
  }

  private void reloadPrescription() {
    PrescriptionDetailsTask task = new PrescriptionDetailsTask(context, this);
    if (viewModel.getPrescription().getValue() != null) {
      task.fetchDetails(viewModel.getPrescription().getValue().getId());
    }
  }

  private void observePrescription() {
    observeData(viewModel.getPrescription());
  }

  private void observeData(LiveData<PrescriptionDTO> data) {
    // Bound to the view lifecycle, so the observer goes away with the view. LiveData hands over
    // its current value once the view is started, so the prescription from the arguments is drawn
    // before the fetch replies.
    data.observe(getViewLifecycleOwner(), this::onPrescriptionChanged);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.prescription_details_fragment, container, false);
    binding.setLifecycleOwner(this);
    return binding.getRoot();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Must exist before readArguments writes into it and before observePrescription; refresh runs
    // last so the fetch reply reaches an attached observer.
    this.viewModel = new ViewModelProvider(this).get(PrescriptionViewModel.class);
    binding.setViewModel(viewModel);
    readArguments();
    setListeners();
    observePrescription();
    refresh();
  }

  @Override
  public void onResume() {
    // The host activity must be HomeActivity; the cast below throws otherwise.
    super.onResume();
    ((HomeActivity) requireActivity()).showBottomNav();
  }

  @Override
  public void onResult(Result result) {
    // Replies are told apart by request code. An EmptyResult is turned into an exception so its
    // branch stops in the catch, showing nothing and changing nothing.
    if (result == null) {
      return;
    }
    if (CommonUtils.equalsInteger(result.getRequestCode(), ApprovePrescriptionTask.requestTag)) {
      try {
        //1. parse data
        if (result.getData() instanceof EmptyResult) {
          throw new Exception();
        }
        // A failed cast also ends in the catch. true picks the approve message, false the reject
        // message, and null keeps the generic success text.
        Boolean approved = (Boolean) result.getData();
        int resId = R.string.operation_successful;
        if (CommonUtils.isTrue(approved)) {
          resId = R.string.prescription_approve_successful;
        } else if (CommonUtils.isFalse(approved)) {
          resId = R.string.prescription_rejected_successful;
        }
        //2. publish data
        UiHelper.showDialogHideView(context,
            binding.getRoot(),
            R.string.dialog_title_success,
            resId);
        // Fetches again so the shown status matches what the server now returns.
        reloadPrescription();
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    } else if (CommonUtils.equalsInteger(result.getRequestCode(), PrescriptionDetailsTask.requestTag)) {
      try {
        //1. parse data
        if (result.getData() instanceof EmptyResult) {
          throw new Exception();
        }
        PrescriptionDTO prescription = (PrescriptionDTO) result.getData();
        // Publishing here reaches onPrescriptionChanged through the observer.
        viewModel.setPrescription(prescription);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }
}

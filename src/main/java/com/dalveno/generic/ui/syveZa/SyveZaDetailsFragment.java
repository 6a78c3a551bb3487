/*
 * Shows one claim passed in the arguments and lets the user approve or reject it. The claim is
 * stored in SyveZaDetailViewModel, and its observer draws the approval list and loads the meter
 * image with Picasso. Both buttons go through sendApproval to SyveZaApproveTask. On a successful
 * result, a message chosen by the returned Boolean is shown and the activity-scoped
 * MileageFilterViewModel receives a dismiss event.
 */
package com.dalveno.generic.ui.syveZa;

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
import app.beacon.ImageViewerIntents;
import app.databinding.NavigationImageBinding;
import app.mileage.SyveZaDetailViewModel;
import app.mileage.MileageFilterViewModel;
import app.syveza.SyveZaApproveTask;
import app.util.CommonUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.SyveZaDTO;
import com.dalveno.seliconPlus.beacon2.R;
import com.squareup.picasso.Picasso;

public class SyveZaDetailsFragment extends Fragment implements ResultCallback {

	private NavigationImageBinding binding;
	private SyveZaDetailViewModel viewModel;
	/**
	 * Scoped to the activity rather than this fragment, so its dismiss event reaches other
	 * fragments of the same activity.
	 */
	private MileageFilterViewModel sharedViewModel;
	private Context context;

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Nullable
	@Override
	public View onCreateView(
			@NonNull LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {

		binding = DataBindingUtil.inflate(
				inflater,
				R.layout.mileage_claim_details_fragment,
				container,
				false);

		binding.setLifecycleOwner(this);
		return binding.getRoot();
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		viewModel = new ViewModelProvider(this)
				.get(SyveZaDetailViewModel.class);

		binding.setViewModel(viewModel);

		sharedViewModel = new ViewModelProvider(requireActivity())
				.get(MileageFilterViewModel.class);

		loadClaimFromArguments();
		bindListeners();
		observeClaim();
	}

	private void loadClaimFromArguments() {
		Bundle bundle = getArguments();
		// Without arguments no claim is set: the observer has nothing to draw, and sendApproval
		// sends nothing.
		if (bundle == null) return;

		SyveZaDTO claim =
				(SyveZaDTO) bundle.getSerializable("MILEAGE_CLAIM_DETAILS");

		viewModel.setClaim(claim);
	}

	private void bindListeners() {
		binding.navigationBinding.okButton.setOnClickListener(this::onApproveClicked);
		binding.navigationBinding.cancelButton.setOnClickListener(this::onRejectClicked);
	}

	/* -------------------- Actions -------------------- */

	private void approve() {
		sendApproval(true);
	}

	private void reject() {
		sendApproval(false);
	}

	/* -------------------- Button Handlers -------------------- */

	private void onApproveClicked(View view) {
		approve();
	}

	private void onRejectClicked(View view) {
		reject();
	}

	private void onMeterImageClicked(SyveZaDTO claim, View view) {
		ImageViewerIntents.openImage(context, claim.getMeterImage());
	}

	/* -------------------- UI Rendering -------------------- */

	private void renderClaim(SyveZaDTO claim) {
		showApprovals(claim);
		loadMeterImage(claim);
	}

	private void showApprovals(SyveZaDTO claim) {
		// Rows are cleared first, so redrawing after a claim change does not stack approvals.
		binding.includedLayout.container.removeAllViews();

		if (claim != null) {
			ApprovalListRenderer.render(
					context,
					binding.includedLayout.container,
					claim.getApprovalList());
		}
	}

	private void loadMeterImage(SyveZaDTO claim) {
		// With no claim or a blank image reference, the image view is left untouched and gets no
		// click handler.
		if (claim == null || !CommonUtils.isNotBlank(claim.getMeterImage())) return;

		// A failed load shows the sync-problem drawable instead; a tap opens the image through
		// ImageViewerIntents.
		Picasso.get()
				.load(CommonUtils.formatString(claim.getMeterImage()))
				.error(R.drawable.baseline_sync_problem_24)
				.into(binding.navImage);

		binding.navImage.setOnClickListener(view -> onMeterImageClicked(claim, view));
	}

	/* -------------------- API -------------------- */

	private void sendApproval(Boolean approved) {

		SyveZaApproveTask task =
				new SyveZaApproveTask(context, this);

		// The claim is read at click time. With none loaded, no request is made and no result
		// arrives.
		SyveZaDTO claim = viewModel.getClaim().getValue();

		if (claim != null) {
			task.approve(claim.getId(), approved);
		}
	}

	@Override
	public void onResult(Result result) {

		if (result == null) return;

		if (CommonUtils.equalsInteger(result.getRequestCode(), SyveZaApproveTask.requestId)) {
			try {
				if (result.getData() instanceof EmptyResult) throw new Exception();

				// The returned Boolean chooses the message: true gives the approve text, false the
				// reject text, and any other value a general success text.
				Boolean status = (Boolean) result.getData();

				UiHelper.showDialogHideView(
						context,
						binding.getRoot(),
						R.string.dialog_title_success,
						CommonUtils.isTrue(status)
								? R.string.approve_successful
								: CommonUtils.isFalse(status)
								? R.string.reject_successful
								: R.string.operation_successful);

				// Raised only after a non-empty result; the exception path skips it.
				sharedViewModel.setDismissEvent(true);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/* -------------------- LiveData -------------------- */

	private void observeClaim() {
		observeClaimData(viewModel.getClaim());
	}

	private void observeClaimData(LiveData<SyveZaDTO> liveData) {
		// Each new claim value redraws both the approval list and the meter image.
		liveData.observe(getViewLifecycleOwner(), this::renderClaim);
	}
}

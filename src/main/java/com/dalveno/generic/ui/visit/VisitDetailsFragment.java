/*
 * Shows one visit, first from the copy passed in the "visit" argument and then from a fresh fetch
 * by its id, and lets the user approve or reject it, see it on the map or edit it. Both presenters
 * report back through onResult, which tells them apart by request code and data type. A VisitDTO
 * from the details presenter replaces the visit in the view model. A Boolean from the approval
 * presenter shows the outcome and fetches the visit again. The map and edit screens receive
 * whatever visit the view model holds at that moment.
 */
package com.dalveno.generic.ui.visit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import app.base.Result;
import app.base.ResultCallback;
import app.databinding.VisitBaseBinding;
import app.util.CommonUtils;
import app.util.UiHelper;
import app.visit2.VisitApprovalPresenter;
import app.visit2.VisitDetailsPresenter;
import app.visit3.VisitViewModel;

import com.dalveno.generic.dto.VisitDTO;
import com.dalveno.seliconPlus.beacon2.R;

/**
 * One chemist or site visit ("visit"), fetched again by its id: what was recorded, approve or
 * reject, its check-in and check-out on the map, and its edit button (the visit form in edit mode).
 */
public class VisitDetailsFragment extends Fragment implements ResultCallback {

    private VisitBaseBinding binding;
    private VisitViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.visit_details_fragment, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(this).get(VisitViewModel.class);
        VisitDTO visit = (VisitDTO) requireArguments().getSerializable("visit");
        // The passed copy is set first so the screen has data before the fetch returns.
        viewModel.setVisit(visit);
        binding.setVisit(viewModel);
        binding.buttons.okButton.setOnClickListener(v -> approve(true));
        binding.buttons.cancelButton.setOnClickListener(v -> approve(false));
        binding.imageView.setOnClickListener(v -> openMap());
        binding.actionButton.setOnClickListener(v -> openEdit());
        // With no visit argument nothing is fetched, and the screen stays on the empty model.
        if (visit != null) new VisitDetailsPresenter(requireContext(), this).loadDetails(visit.getId());
    }

    private void approve(boolean approved) {
        // The id comes from the model's current visit, so after a fetch the latest copy is the one
        // approved.
        new VisitApprovalPresenter(requireContext(), this).approve(viewModel.getVisit().getValue().getId(), approved);
    }

    private void openMap() {
        Bundle args = new Bundle();
        args.putSerializable("visit", viewModel.getVisit().getValue());
        Navigation.findNavController(requireActivity(), R.id.my_nav_host_fragment).navigate(R.id.dest_visit_map, args);
    }

    /** The visit form in edit mode (TYPE 2) with this visit. */
    private void openEdit() {
        Bundle args = new Bundle();
        args.putInt("TYPE", 2);
        args.putSerializable("visit", viewModel.getVisit().getValue());
        Navigation.findNavController(requireActivity(), R.id.my_nav_host_fragment).navigate(R.id.dest_visit_manage, args);
    }

    @Override
    public void onResult(Result result) {
        if (result == null) return;
        // Results with other request codes, or with unexpected data types, match neither branch
        // and are ignored.
        if (CommonUtils.equalsInteger(result.getRequestCode(), VisitDetailsPresenter.tag) && result.getData() instanceof VisitDTO) {
            viewModel.setVisit((VisitDTO) result.getData());
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), VisitApprovalPresenter.tag) && result.getData() instanceof Boolean) {
            UiHelper.showDialogWithMessage(requireContext(), R.string.dialog_title_success,
                    getString((Boolean) result.getData() ? R.string.common_approved : R.string.common_rejected));
            // The visit is fetched again after the dialog so it shows its new approval status.
            new VisitDetailsPresenter(requireContext(), this).loadDetails(viewModel.getVisit().getValue().getId());
        }
    }
}

/*
 * Shows one payment's approvers and lets the user approve it, reject it or open it for editing.
 * onActivityCreated seeds PaymentHolderViewModel from the "PAYMENT_DETAILS_KEY" argument, asks
 * PaymentDetailsTask for a fresh copy by id, and observes the payment LiveData so each new value
 * redraws the approval rows. Both tasks report back through onResult, told apart by request code.
 * A details result replaces the payment in the view model, which fires the observer and
 * re-renders. An approve or reject result shows a success dialog and raises the refresh flag on
 * the activity-scoped PaymentSharedViewModel, which PaymentListFragment watches in order to reload
 * its list.
 */
package com.dalveno.generic.ui.payment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.databinding.PaymentDetailBindingBase;
import app.payment.PaymentHolderViewModel;
import payment.PaymentSharedViewModel;
import app.payment2.PaymentApproveTask;
import app.payment2.PaymentDetailsTask;
import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.PaymentApprovalDTO;
import com.dalveno.generic.dto.PaymentDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

/**
 * Fragment for showing payment details
 *
 */
public class PaymentDetailsFragment extends Fragment implements ResultCallback {

    // data binding
    private PaymentDetailBindingBase binding;
    // context
    private Context context;
    // view model
    private PaymentHolderViewModel viewModel;
    // shared view model
    private PaymentSharedViewModel sharedViewModel;

    public PaymentDetailsFragment() {
    }

    private void approvePayment() {
        updateStatus(true);
    }

    private void navigateToManage() {
        Bundle args = new Bundle();
        // TYPE 2 makes PaymentManageFragment bind the passed payment and submit it through
        // PaymentSaveTask as an edit rather than a create.
        args.putInt("TYPE", 2); // update
        args.putSerializable("PAYMENT_DETAILS_KEY", viewModel.getPayment().getValue()); // pass payment details
        androidx.navigation.Navigation.findNavController(binding.getRoot()).navigate(
                R.id.dest_payment_manage,
                args
        );
    }

    private void rejectPayment() {
        updateStatus(false);
    }

    private void readArguments() {
        Bundle args = getArguments();
        // With no arguments the payment is null, so fetchPaymentDetails sends no request and
        // renderApprovals draws nothing.
        PaymentDTO payment = args != null ? (PaymentDTO) args.getSerializable("PAYMENT_DETAILS_KEY") : null;
        viewModel.setPayment(payment);
    }

    private void setupListeners() {
        binding.button.setOnClickListener(this::onEditClicked);
        binding.includeToolbar.okButton.setOnClickListener(this::onApproveClicked);
        binding.includeToolbar.cancelButton.setOnClickListener(this::onRejectClicked);
    }

    private void reloadPayment() {
        fetchPaymentDetails();
    }

    private void onEditClicked(View view) {
        navigateToManage();
    }

    private void onApproveClicked(View view) {
        approvePayment();
    }

    private void onRejectClicked(View view) {
        rejectPayment();
    }

    private void onPaymentChanged(PaymentDTO payment) {
        refreshApprovals();
    }

    private void renderApprovals() {
        // Old rows are cleared first, so re-rendering on each LiveData change never stacks
        // duplicate rows.
        binding.layout.removeAllViews();
        PaymentDTO payment = viewModel.getPayment().getValue();
        if (payment == null) {
            return;
        }
        List<PaymentApprovalDTO> approvals = payment.getApprovalList();
        if (!CommonUtils.isNotEmpty(approvals)) {
            return;
        }
        for (PaymentApprovalDTO approval : approvals) {
            // Null approvals and approvals without an approving user are skipped rather than drawn
            // as blank rows.
            if (approval == null) {
                continue;
            }
            UserDTO user = approval.getApprovedBy();
            if (user == null) {
                continue;
            }
            // The string resource takes four arguments in this order: name, code, designation and
            // reformatted creation time, each passed through nonEmptyOrDummy.
            String text = String.format(
                    getString(R.string.payment_approval_tv),
                    UiHelper.nonEmptyOrDummy(context, user.getName()),
                    UiHelper.nonEmptyOrDummy(context, user.getCode()),
                    UiHelper.nonEmptyOrDummy(context, user.getDesignation()),
                    UiHelper.nonEmptyOrDummy(context, DateUtils.reformatDateTime(approval.getCreatedAt()))
            );
            TextView tv = new TextView(context);
            tv.setText(text);
            binding.layout.addView(tv);
        }
    }

    private void refreshApprovals() {
        renderApprovals();
    }

    /**
     * decision is true for approve and false for reject. Nothing is sent while no payment is
     * loaded, because the request needs its id.
     */
    private void updateStatus(Boolean decision) {
        PaymentApproveTask task = new PaymentApproveTask(context, this);
        if (viewModel.getPayment().getValue() != null) {
            task.approve(viewModel.getPayment().getValue().getId(), decision);
        }
    }

    private void fetchPaymentDetails() {
        PaymentDetailsTask task = new PaymentDetailsTask(context, this);
        if (viewModel.getPayment().getValue() != null) {
            task.loadDetails(viewModel.getPayment().getValue().getId());
        }
    }

    private void observePayment() {
        observePaymentData(viewModel.getPayment());
    }

    // observers
    private void observePaymentData(LiveData<PaymentDTO> data) {
        data.observe(getViewLifecycleOwner(), this::onPaymentChanged);
    }

    @Override
    public void onResult(Result result) {
        if (result == null) {
            return;
        }
        try {
            // A details result replaces the view-model payment. The observer then calls
            // renderApprovals, so this path needs no explicit redraw.
            if (CommonUtils.equalsInteger(result.getRequestCode(), PaymentDetailsTask.tag)) {
                if (result.getData() instanceof EmptyResult) {
                    // An EmptyResult is turned into an exception that the catch below only prints,
                    // so a failed request leaves the screen unchanged.
                    throw new Exception();
                }
                PaymentDTO payment = (PaymentDTO) result.getData();
                viewModel.setPayment(payment);
                return;
            }
            if (CommonUtils.equalsInteger(result.getRequestCode(), PaymentApproveTask.tag)) {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                Boolean decision = (Boolean) result.getData();
                // The message follows the decision echoed back by the task: approve for true,
                // reject for false, and the generic message for anything CommonUtils treats as
                // neither.
                UiHelper.showDialogHideView(
                        context,
                        binding.getRoot(),
                        R.string.dialog_title_success,
                        CommonUtils.isTrue(decision) ? R.string.approve_successful :
                                CommonUtils.isFalse(decision) ? R.string.reject_successful :
                                        R.string.operation_successful
                );
                // PaymentListFragment observes this flag, reloads its list, then sets it back to
                // false.
                sharedViewModel.setRefresh(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The binding already exists here because onCreateView runs first. The holder view model
        // is fragment-scoped, while the shared one is activity-scoped so the list fragment sees
        // the same instance.
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(PaymentHolderViewModel.class);
        binding.setViewModel(viewModel);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(PaymentSharedViewModel.class);
        // begin
        readArguments();
        // Must follow readArguments, because the fetch reads the payment id that readArguments
        // stores.
        reloadPayment();
        setupListeners();
        observePayment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for creating tasks and the approval TextViews.
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = androidx.databinding.DataBindingUtil.inflate(
                inflater, R.layout.payment_details_fragment, container, false);
        // setting life cycle owner
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        // The manage screen hides the bottom navigation, so this screen shows it again whenever it
        // resumes.
        super.onResume();
        ((HomeActivity) requireActivity()).showBottomNav();
    }
}

/*
 * Displays one order's approvals, detail lines and offers, and lets the user approve it, reject it
 * or open it for management. onActivityCreated loads the order from the arguments into an
 * OrderViewModel, wires the buttons, observes the order and refetches it. Every change to the
 * order redraws the three sections and writes the order back into the activity-scoped
 * OrderListViewModel list at the selected index. Approve and detail requests go through task
 * objects that report back to onResult. After an approval it shows a success dialog and refetches;
 * a fetched order is posted into the view model, which starts the redraw again.
 */
package com.dalveno.generic.ui.order;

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
import androidx.navigation.Navigation;

import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.ApprovalDTO;
import com.dalveno.generic.dto.OrderDTO;
import com.dalveno.generic.dto.OrderDetailDTO;
import com.dalveno.generic.dto.OrderOfferDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;

import app.order.OrderViewModel;
import app.order.OrderListViewModel;

import app.base.EmptyResult;
import app.base.ResultCallback;
import app.base.Result;

import java.io.Serializable;
import java.util.List;

import app.order2.OrderApproveTask;
import app.order2.OrderDetailsTask;

import app.databinding.OrderOfferBinding;
import app.databinding.ApprovalBinding;
import app.databinding.OrderDetailItemBindingBase;

/**
 * Shows one order's approvals, detail lines and offers, and receives the results of the approve
 * and detail-fetch tasks through onResult.
 */
public class OrderDetailsFragment extends Fragment implements ResultCallback {

  /**
   * Created in onCreateView, so it must exist before onActivityCreated sets the view model and
   * listeners on it.
   */
  private ApprovalBinding binding;
  /**
   * Host context captured in onAttach; used to build tasks, inflate rows and resolve placeholder
   * text.
   */
  private Context context;
  /**
   * Fragment-scoped. Its order LiveData drives every redraw, and its selected index locates this
   * order in the shared list.
   */
  private OrderViewModel viewModel;

  private void approveOrder() {
    setApproval(Boolean.TRUE);
  }

  /**
   * Passes the current order value to the manage destination with TYPE 2; the value is null if no
   * order was loaded.
   */
  private void openOrderManage() {
    Bundle args = new Bundle();
    args.putInt("TYPE", 2);
    args.putSerializable("ORDER", (Serializable) viewModel.getOrder().getValue());
    Navigation.findNavController(binding.getRoot()).navigate(R.id.dest_order_manage, args);
  }

  private void rejectOrder() {
    setApproval(Boolean.FALSE);
  }

  /**
   * Without arguments the index stays -1 and no order is posted, so later fetches and approvals
   * send nothing. With arguments but no POSITION_KEY, the index is also -1.
   */
  private void readArguments() {
    Bundle args = getArguments();
    int selectedIndex = -1;
    if (args != null) {
      selectedIndex = args.getInt("POSITION_KEY", -1);
      OrderDTO order = (OrderDTO) args.getSerializable("ORDER");
      viewModel.postOrder(order);
    }
    viewModel.setSelectedIndex(selectedIndex);
  }

  private void setListeners() {
    binding.button.setOnClickListener(this::onManageClick);
    binding.twoButton.okButton.setOnClickListener(this::onApproveClick);
    binding.twoButton.cancelButton.setOnClickListener(this::onRejectClick);
  }

  private void refresh() {
    fetchOrder();
  }

  private void onManageClick(View view) {
    openOrderManage();
  }

  private void onApproveClick(View view) {
    approveOrder();
  }

  private void onRejectClick(View view) {
    rejectOrder();
  }

  /**
   * Update the order in the UI
   *
   * @param order details of order
   */
  private void onOrderChanged(OrderDTO order) {
    saveOrderToList(order);
    showSections(order);
  }

  /**
   * Each section clears its container first, so a redraw replaces rows rather than appending them.
   * A null order or an empty list leaves the section empty.
   */
  private void showApprovals(OrderDTO order) {
    binding.firstLayout.removeAllViews();
    if (order == null) {
      return;
    }
    List<ApprovalDTO> list = order.getApprovalList();
    if (!CommonUtils.isNotEmpty(list)) {
      return;
    }
    for (ApprovalDTO e : list) {
      if (e == null) {
        continue;
      }
      // Entries with no approving user are skipped, since the row is built only from that user's
      // name, code and designation.
      UserDTO user = e.getApprovedBy();
      if(user == null){
        continue;
      }
      // Fills the format with name, code, designation and the reformatted creation time; blank
      // values become UiHelper's placeholder text.
      String s =
          String.format(
              getString(R.string.approval_name_code_designation_date_time_tv),
              UiHelper.nonEmptyOrDummy(context, user.getName()),
              UiHelper.nonEmptyOrDummy(context, user.getCode()),
              UiHelper.nonEmptyOrDummy(context, user.getDesignation()),
              UiHelper.nonEmptyOrDummy(context, DateUtils.reformatDateTime(e.getCreatedAt())));
      TextView tv = new TextView(context);
      tv.setText(s);
      binding.firstLayout.addView(tv);
    }
  }

  private void showOffers(OrderDTO order) {
    binding.secondLayout.removeAllViews();
    if (order == null) {
      return;
    }
    List<OrderOfferDTO> list = order.getOrderOfferList();
    if (!CommonUtils.isNotEmpty(list)) {
      return;
    }
    for (OrderOfferDTO e : list) {
      if (e == null) {
        continue;
      }
      // Inflated with a null parent and no attach, then added to secondLayout by hand.
      OrderOfferBinding itemBinding =
          DataBindingUtil.inflate(
              LayoutInflater.from(context),
              R.layout.order_details_campaign_list_item,
              null,
              false);
      itemBinding.setOrderOffer(e);
      binding.secondLayout.addView(itemBinding.getRoot());
    }
  }

  private void showDetailItems(OrderDTO order) {
    binding.thirdLayout.removeAllViews();
    if (order == null) {
      return;
    }
    List<OrderDetailDTO> list = order.getDetailList();
    if (!CommonUtils.isNotEmpty(list)) {
      return;
    }
    for (OrderDetailDTO e : list) {
      if (e == null) {
        continue;
      }
      OrderDetailItemBindingBase itemBinding =
          DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.order_details_list_item, null, false);
      itemBinding.setOrderDetail(e);
      binding.thirdLayout.addView(itemBinding.getRoot());
    }
  }

  /**
   * Sections go into firstLayout, thirdLayout and secondLayout respectively.
   */
  private void showSections(OrderDTO order) {
    showApprovals(order);
    showDetailItems(order);
    showOffers(order);
  }

  /**
   * Nothing is sent until an order is loaded. The Boolean is passed through and comes back in
   * onResult to pick the message.
   */
  private void setApproval(Boolean approved) {
    // The task reports to this fragment's onResult, where it is recognised by
    // OrderApproveTask.requestCode.
    OrderApproveTask task = new OrderApproveTask(context, this);
    if (viewModel.getOrder().getValue() != null) {
      task.approve(viewModel.getOrder().getValue().getId(), approved);
    }
  }

  /**
   * Refetches by the id of the order currently held; the answer arrives in onResult and is posted
   * to the view model.
   */
  private void fetchOrder() {
    OrderDetailsTask task = new OrderDetailsTask(context, this);
    if (viewModel.getOrder().getValue() != null) {
      task.fetchDetails(viewModel.getOrder().getValue().getId());
    }
  }

  private void observeOrder() {
    observeData(viewModel.getOrder());
  }

  private void observeData(final LiveData<OrderDTO> observableData) {
    // Observation is tied to the view lifecycle, so updates stop once the view is destroyed.
    observableData.observe(getViewLifecycleOwner(), this::onOrderChanged);
  }

  /**
   * Replaces the entry at the selected index in the activity-scoped list, so the list screen sees
   * the new state. An index of -1 or out of range makes set throw; the catch only logs that, as it
   * does for any other failure here.
   */
  private void saveOrderToList(OrderDTO order) {
    try {
      ViewModelProvider viewModelProvider = new ViewModelProvider(requireActivity());
      OrderListViewModel orderListViewModel = viewModelProvider.get(OrderListViewModel.class);
      List<OrderDTO> list = (List) orderListViewModel.getOrders().getValue();
      if (list != null) {
        list.set(viewModel.getSelectedIndex(), order);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /** Assign result to {@link OrderDTO} and update UI */
  @Override
  public void onResult(Result result) {
    if (result == null) {
      return;
    }
    try {
      // Approve result: the data is the Boolean that was passed to setApproval. True gives the
      // approve message, false the reject message and null the generic one. The order is then
      // refetched so the screen shows its new status.
      if (CommonUtils.equalsInteger(result.getRequestCode(), OrderApproveTask.requestCode)) {
        // An EmptyResult means no usable data. Throwing jumps to the catch, which only logs, so no
        // dialog appears and nothing is refetched.
        if (result.getData() instanceof EmptyResult) {
          throw new Exception();
        }
        Boolean approved = (Boolean) result.getData();
        int messageRes =
            CommonUtils.isTrue(approved)
                ? R.string.order_approve_successful
                : (CommonUtils.isFalse(approved)
                    ? R.string.order_reject_successful
                    : R.string.operation_successful);
        UiHelper.showDialogHideView(
            context, binding.getRoot(), R.string.dialog_title_success, messageRes);
        fetchOrder();
      } else if (CommonUtils.equalsInteger(result.getRequestCode(), OrderDetailsTask.requestCode)) {
        if (result.getData() instanceof EmptyResult) {
          throw new Exception();
        }
        // Posting triggers the observer, which stores the order in the shared list and redraws.
        OrderDTO order = (OrderDTO) result.getData();
        viewModel.postOrder(order);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    // Order matters here. The view model must exist before the arguments post into it, and the
    // observer is registered before refresh so the fetched order is drawn.
    super.onActivityCreated(savedInstanceState);
    ViewModelProvider viewModelProvider = new ViewModelProvider(this);
    viewModel = viewModelProvider.get(OrderViewModel.class);
    binding.setViewModel(viewModel);
    readArguments();
    setListeners();
    observeOrder();
    refresh();
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // Kept for later use; the other methods read this field rather than calling requireContext.
    this.context = context;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.order_details_fragment, container, false);
    binding.setLifecycleOwner(this);
    return binding.getRoot();
  }

  @Override
  public void onResume() {
    // Each resume shows the host's bottom navigation again; the cast requires the host to be a
    // HomeActivity.
    super.onResume();
    ((HomeActivity) requireActivity()).showBottomNav();
  }
}

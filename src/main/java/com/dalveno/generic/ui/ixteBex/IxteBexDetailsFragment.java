/*
 * Shows one IxteBexDTO order passed in the arguments, then reloads its full details through
 * IxteBexDetailsLoader. The order lives in IxteBexViewModel's LiveData. It is first set from the
 * arguments, then replaced by the loader result in onResult, and each value triggers bindOrder.
 * bindOrder writes the order back into the activity-scoped IxteBexListViewModel list at the
 * position from the arguments, then rebuilds the detail rows, additional fields and image.
 */
package com.dalveno.generic.ui.ixteBex;

import android.app.Activity;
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

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.databinding.IxteBexDetailBinding;
import app.databinding.PanelBinding;
import app.beacon.ImageViewerIntents;
import app.ixnetia.IxteBexDetailsLoader;
import app.ixtebex.IxteBexListViewModel;
import app.ixtebex.IxteBexViewModel;
import app.util.CommonUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.IxteBexDTO;
import com.dalveno.generic.dto.IxteBexDetailDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

public class IxteBexDetailsFragment extends Fragment implements ResultCallback {

    private Context context;
    private PanelBinding binding;

    private IxteBexViewModel viewModel;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding =
                DataBindingUtil.inflate(inflater, R.layout.doctor_order_details_fragment, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(IxteBexViewModel.class);
        binding.setViewModel(viewModel);
        // readArguments must come first: observing then binds the passed order at once, and
        // fetchOrder needs that order's id.
        readArguments();
        observeOrder();
        fetchOrder();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        Activity activity = requireActivity();
        // The cast requires the host to be HomeActivity; any other host throws ClassCastException
        // here.
        HomeActivity homeActivity = (HomeActivity) activity;
        homeActivity.showBottomNav();
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        // Stays -1 when there are no arguments or no "POSITION_KEY", and updateOrderInList then
        // fails on set(-1, ...), which is caught so the list stays unchanged.
        int orderId = -1;
        if (arguments != null) {
            orderId = arguments.getInt("POSITION_KEY", -1);
            // getSerializable yields null when "DOCTOR ORDER" is absent, in which case no details
            // are requested.
            IxteBexDTO order = (IxteBexDTO) arguments.getSerializable("DOCTOR ORDER");
            viewModel.setOrder(order);
        }
        viewModel.setOrderId(orderId);
    }

    private void fetchOrder() {
        requestOrderDetails();
    }

    private void onImageClick(IxteBexDTO order, View v) {
        ImageViewerIntents.openImage(context, order.getImage());
    }

    private void bindOrder(IxteBexDTO order) {
        updateOrderInList(order);
        bindDetails(order);
        bindImage(order);
    }

    private void bindAdditionalFields(IxteBexDTO order) {
        if (order == null) {
            return;
        }
        Map<String, String> additionalFields = order.getAdditionalFields();
        // Only a non-empty map clears and rebuilds the rows; a null or empty map leaves the layout
        // as it is.
        if (CommonUtils.isNotEmptyMap(additionalFields)) {
            binding.additionalFieldsLayout.removeAllViews();
            for (String key : additionalFields.keySet()) {
                if (key == null) {
                    continue;
                }
                String value = additionalFields.get(key);
                // Null keys and blank values are skipped; each remaining pair becomes one TextView
                // formatted from additional_fields with key and value.
                if (CommonUtils.isNotBlank(value)) {
                    TextView tv = new TextView(context);
                    tv.setText(
                            UiHelper.formatResourceWithStrings(
                                    context, R.string.additional_fields, key, value));
                    binding.additionalFieldsLayout.addView(tv);
                }
            }
        }
    }

    private void bindDetailList(IxteBexDTO order) {
        // Clearing comes before the null check, so a null order still empties the rows.
        binding.detailListLayout.removeAllViews();
        if (order == null) {
            return;
        }
        List<IxteBexDetailDTO> detailList = order.getDetailList();
        if (CommonUtils.isNotEmpty(detailList)) {
            for (IxteBexDetailDTO detail : detailList) {
                if (detail == null) {
                    continue;
                }
                // Inflated with no parent and attached by addView, so each detail gets its own row
                // view.
                IxteBexDetailBinding detailBinding =
                        DataBindingUtil.inflate(
                                LayoutInflater.from(context),
                                R.layout.doctor_order_details_list_item,
                                null,
                                false);
                detailBinding.setOrder(detail);
                binding.detailListLayout.addView(detailBinding.getRoot());
            }
        }
    }

    private void bindImage(IxteBexDTO order) {
        // The image panel shows only for a non-blank image path; a failed load shows the error
        // drawable, and a tap opens the full image.
        if (order != null && CommonUtils.isNotBlank(order.getImage())) {
            Picasso.get()
                    .load(CommonUtils.formatString(order.getImage()))
                    .error(R.drawable.baseline_sync_problem_24)
                    .into(binding.imageLayout.image);
            binding.imageLayout.getRoot().setVisibility(View.VISIBLE);
            binding.imageLayout.image.setOnClickListener(v -> onImageClick(order, v));
        } else {
            binding.imageLayout.getRoot().setVisibility(View.GONE);
        }
    }

    private void bindDetails(IxteBexDTO order) {
        bindDetailList(order);
        bindAdditionalFields(order);
    }

    private void requestOrderDetails() {
        IxteBexDetailsLoader loader = new IxteBexDetailsLoader(context, this);
        // Without an order nothing is requested, and the screen keeps only what the arguments
        // supplied.
        if (viewModel.getOrder().getValue() != null) {
            loader.loadDetails(viewModel.getOrder().getValue().getId());
        }
    }

    private void observeOrder() {
        observeData(viewModel.getOrder());
    }

    private void observeData(LiveData<IxteBexDTO> data) {
        // Bound to the view lifecycle, so updates stop when the view is destroyed and resume with
        // the latest value when it is recreated.
        data.observe(getViewLifecycleOwner(), this::bindOrder);
    }

    private void updateOrderInList(IxteBexDTO order) {
        try {
            @SuppressWarnings("unchecked")
            List<IxteBexDTO> orderList =
                    new ViewModelProvider(requireActivity())
                            .get(IxteBexListViewModel.class)
                            .getDoctorOrders()
                            .getValue();
            if (orderList != null) {
                // Replaces the entry in place at the position from the arguments; an out-of-range
                // index throws and is logged by the catch below.
                orderList.set(viewModel.getOrderId(), order);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResult(Result result) {
        if (result == null) {
            return;
        }
        // An EmptyResult is logged and ignored, leaving the argument order shown; any other data
        // is cast and set, which calls bindOrder again.
        if (CommonUtils.equalsInteger(result.getRequestCode(), IxteBexDetailsLoader.loaderId)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                } else {
                    IxteBexDTO order = (IxteBexDTO) result.getData();
                    viewModel.setOrder(order);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}

/*
 * Edits the sub segments of one chemist and submits them to the server. At start the view model
 * loads the chemist's stored sub segments, which seed the SegmentSelectionFragment picker, while
 * FetchChemistTask fetches the full chemist. The picker's choices go into the view model's order
 * items; on submit they replace the fetched chemist's sub segment list and UpdateChemistTask sends
 * it. A successful update triggers a second fetch, whose result is saved locally and then
 * confirmed with a success dialog.
 */
package com.dalveno.generic.ui.chemist;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.chemist.OrderProductViewModel;
import app.chemist.presenter.FetchChemistTask;
import app.chemist.presenter.UpdateChemistTask;
import app.databinding.FragmentButtonBinding;
import app.mapper.ChemistSubSegmentMapper;
import app.model2.FlagRecord;
import app.model2.ProjectRecord;
import app.model2.SiteRouteRecord;
import app.repository.ChemistListRepository;
import app.util.CommonUtils;
import app.util.UiHelper;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.ChemistDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

import segment.SegmentSelectionFragment;

/**
 * Sets the sub segments of one chemist (CHEMIST_ID argument). The chemist's current sub segments
 * come from the local database; the chemist itself is fetched from the server, so the submitted
 * edit carries every other field unchanged. After the edit the chemist is fetched again and saved.
 */
public class ChemistSubSegmentManageFragment extends Fragment implements ResultCallback {

    private Context context;
    private FragmentButtonBinding binding;
    private OrderProductViewModel viewModel;
    /**
     * Stays null when the CHEMIST_ID argument is missing, and is passed on as null to the view
     * model and the fetch.
     */
    private Long chemistId;
    /**
     * The chemist as the server has it, the base of the edit; null until the fetch answers.
     */
    private ChemistDTO chemist;
    /**
     * Set only after a successful update, so the fetch result that follows shows the success
     * dialog while the first fetch does not.
     */
    private boolean submitted = false;

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("CHEMIST_ID")) {
            chemistId = arguments.getLong("CHEMIST_ID");
        }
    }

    private void fetchChemist() {
        new FetchChemistTask(context, this).loadChemistDetails(chemistId);
    }

    /**
     * The picker starts from the sub segments stored for the chemist, so it is rebuilt when they
     * are loaded.
     */
    private void onStocksLoaded(List<ProjectRecord> subSegments) {
        // The stored sub segments become the initial order items before the picker is built from
        // them.
        viewModel.setStocksAsOrderItems(subSegments);
        showSegmentFragment(subSegments);
    }

    private void showSegmentFragment(List<ProjectRecord> subSegments) {
        // Each load builds a new picker seeded with the mapped stored sub segments.
        SegmentSelectionFragment fragment = SegmentSelectionFragment.newInstance(
                false, true, ChemistSubSegmentMapper.toChemistSubSegments(subSegments));
        // The picker writes its choices into the view model; onSubmitClick later reads them from
        // getOrderItems.
        fragment.setListener(new SegmentSelectionFragment.SegmentSelectionListener() {
            @Override
            public void onSubSegmentsSelected(List<SiteRouteRecord> siteRoutes) {
                viewModel.setOrderItems(siteRoutes);
            }

            @Override
            public void onFlagsSelected(List<FlagRecord> segments) {
                viewModel.setProducts(segments);
            }
        });
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Replace rather than add, so a second load swaps the picker instead of stacking one on
        // top.
        transaction.replace(R.id.segment_sub_segment_fragment_container, fragment);
        transaction.commit();
    }

    private void onSubmitClick(View v) {
        // A tap before the fetch has answered does nothing.
        if (chemist == null) {
            return;
        }
        // Only the sub segment list changes; every other field is sent as the server returned it.
        chemist.setChemistSubSegmentList(
                ChemistSubSegmentMapper.toChemistSubSegmentDtos(viewModel.getOrderItems().getValue()));
        new UpdateChemistTask(context, this).updateChemist(chemist);
    }

    @Override
    public void onResult(Result result) {
        if (result == null) {
            return;
        }
        if (CommonUtils.equalsInteger(result.getRequestCode(), UpdateChemistTask.updateTag)) {
            // An EmptyResult from the update leaves submitted false and fetches nothing.
            if (!(result.getData() instanceof EmptyResult)) {
                submitted = true;
                fetchChemist();
            }
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), FetchChemistTask.detailsTag)) {
            // Both the first fetch and the fetch after an update end here: the chemist is kept as
            // the new edit base and saved to the local database.
            if (result.getData() instanceof ChemistDTO) {
                chemist = (ChemistDTO) result.getData();
                ChemistListRepository.getInstance(
                        ((DalveNoApplication) requireActivity().getApplication()).getDatabase())
                        .saveChemist(chemist);
                if (submitted) {
                    UiHelper.showDialogHideView(context, binding.getRoot(),
                            R.string.dialog_title_success, R.string.submit_successful);
                }
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(OrderProductViewModel.class);
        binding.setViewModel(viewModel);
        // Arguments are read before the id is handed to the view model and the fetch.
        readArguments();
        viewModel.setCustomerId(chemistId);
        viewModel.loadData(chemistId);
        binding.button.setOnClickListener(this::onSubmitClick);
        viewModel.getStocks().observe(getViewLifecycleOwner(), this::onStocksLoaded);
        // The fetch runs alongside the local load, and submit waits on it through the null check.
        fetchChemist();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.chemist_sub_segment_manage_fragment, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) requireActivity()).hideBottomNav();
    }
}

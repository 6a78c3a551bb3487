/*
 * Collects a name, a code and a parent market, validates them, sends a new market through
 * MarketAddTask, then fetches the created market with MarketDetailsTask and saves it into
 * MarketCache. The parent comes from an embedded MarketLevelFragment with its bottom level hidden,
 * relayed into MarketEditViewModel. Both task results arrive in onResult and are told apart by
 * request code. A details result always ends in a dialog: plain success, or success with a
 * sync-problem message when the market could not be saved locally.
 */
package com.dalveno.generic.ui.market;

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
import app.databinding.ButtonFragmentBinding;
import app.mapper.MarketMapper;
import app.model2.ReportRecord;
import app.repository.MarketCache;
import app.beacon.UserSession;
import app.market.MarketAddTask;
import app.market.MarketDetailsTask;
import app.util.CommonUtils;
import app.util.UiHelper;
import app.market2.MarketEditViewModel;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.MarketLevelDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.Collections;
import java.util.List;

/**
 * Form for creating one market under a parent picked from the market level dropdowns; implements
 * ResultCallback so it receives both the add and the details results.
 */
public class MarketManageFragment extends Fragment implements ResultCallback {

    private Context context;
    private MarketEditViewModel viewModel;
    private ButtonFragmentBinding binding;

    /**
     * Parent and level are filled only when a parent is selected; the level is the user's
     * highest-ranked one, for example ranks 1, 2, 3 give the rank-3 level.
     */
    private MarketDTO createMarketDto() {
        MarketDTO dto = new MarketDTO();
        MarketLevelDTO userLevel = null;
        if (viewModel.getSelectedMarket().getValue() != null) {
            List<MarketLevelDTO> levels = getUserMarketLevels();
            if (CommonUtils.isNotEmpty(levels)) {
                int maxRank = 0;
                for (MarketLevelDTO level : levels) {
                    // maxRank starts at 0 and needs a strictly greater rank, so levels ranked 0 or
                    // below are never chosen and ties keep the first.
                    if (level != null && level.getRank() != null && level.getRank() > maxRank) {
                        maxRank = level.getRank();
                        userLevel = level;
                    }
                }
            }
            MarketDTO parent = new MarketDTO();
            // The new market's parent carries only the selected record's parent key as its id.
            parent.setId(viewModel.getSelectedMarket().getValue().getParentKey());
            dto.setParent(parent);
        }
        dto.setName(CommonUtils.formatString(viewModel.getNameText().get()));
        // The code may be empty when auto-generation is on, since validateInput only requires it
        // otherwise.
        dto.setCode(CommonUtils.formatString(viewModel.getCodeText().get()));
        if (userLevel != null) {
            // Only the level's id is sent, not the whole level object.
            MarketLevelDTO level = new MarketLevelDTO();
            level.setId(userLevel.getId());
            dto.setMarketLevel(level);
        }
        return dto;
    }

    private List<MarketLevelDTO> sortMarketLevels(List<MarketLevelDTO> marketLevels) {
        if (CommonUtils.isNotEmpty(marketLevels)) {
            // Sorts the given list in place and returns the same reference.
            Collections.sort(marketLevels, (level1, level2) -> {
                return compareByRank(level1, level2);
            });
        }
        return marketLevels;
    }

    /**
     * Ascending by rank; a null level or null rank sorts before any ranked level.
     */
    private static int compareByRank(MarketLevelDTO level1, MarketLevelDTO level2) {
        Integer rank1 = level1 == null ? null : level1.getRank();
        Integer rank2 = level2 == null ? null : level2.getRank();
        if (rank1 == null) return rank2 == null ? 0 : -1;
        if (rank2 == null) return 1;
        return rank1.compareTo(rank2);
    }

    private List<MarketLevelDTO> getUserMarketLevels() {
        UserDTO userDto = UserSession.getUser(context);
        return userDto!=null?userDto.getMarketLevelHierarchy():null;
    }

    private MarketLevelDTO getSecondLowestLevel() {
        List<MarketLevelDTO> marketLevels = getUserMarketLevels();
        marketLevels = sortMarketLevels(marketLevels);
        try {
            // After the ascending sort this is the second-highest rank, for example rank 2 of [1,
            // 2, 3]; a single level is returned as is and an empty list gives null.
            return CommonUtils.isNotEmpty(marketLevels) ? (marketLevels.size() > 1 ? marketLevels.get(marketLevels.size() - 2) : (marketLevels.size() == 1 ? marketLevels.get(0) : null)) : null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must come before setModel so the layout binds to this instance.
        viewModel = new ViewModelProvider(this).get(MarketEditViewModel.class);
        binding.setModel(viewModel);
        showCreateTitle();
        addMarketLevelFragment();
        setListeners();
    }

    private void setListeners() {
        binding.actionButton.setOnClickListener(view -> onSubmitClicked(view));
    }

    private void submitIfValid() {
        if (validateInput()) submitMarket();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.market_manage_fragment, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) requireActivity()).hideBottomNav();
    }

    private void onSubmitClicked(View view) {
        submitIfValid();
    }

    private void setParentMarket(ReportRecord market) {
        if (viewModel.getSelectedMarket() == null)
            viewModel.setSelectedMarket(new ReportRecord());
        // The net effect is that the selected market becomes the picked one, which may be null and
        // is then rejected by validateInput.
        viewModel.setSelectedMarket(market);
    }

    private void addMarketLevelFragment() {
        // No preselection, and one bottom level is hidden so the deepest level cannot be picked as
        // a parent.
        MarketLevelFragment fragment = MarketLevelFragment.newInstanceWithArgs(null, 1);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.market_fragment_container, fragment);
        transaction.commit();
        // The listener is attached right after the commit, before the child's spinners can report
        // a pick.
        fragment.setListener(market -> setParentMarket(market));
    }

    private void showCreateTitle() {
        ((HomeActivity) requireActivity()).setTitleResource(R.string.navigation_market_create);
    }

    private void submitMarket() {
        MarketDTO marketDto = createMarketDto();
        MarketAddTask task = new MarketAddTask(context, this);
        task.add(marketDto);
    }

    @Override
    public void onResult(Result result) {
        if (result == null) return;
        if (CommonUtils.equalsInteger(result.getRequestCode(), MarketAddTask.requestCode)) {
            try {
                // An EmptyResult ends handling silently, so no details are fetched and no dialog
                // is shown.
                if (result.getData() instanceof EmptyResult) throw new Exception();
                // Data that is not a Long still triggers a fetch, with a null id.
                Long id = result.getData() instanceof Long ? (Long) result.getData() : null;
                fetchMarket(id);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), MarketDetailsTask.requestCode)) {
            try {
                if (result.getData() instanceof EmptyResult) throw new Exception();
                // Data that is not a MarketDTO goes to the catch branch like any other failure.
                if (!(result.getData() instanceof MarketDTO)) throw new Exception();
                MarketDTO dto = (MarketDTO) result.getData();
                DalveNoApplication application = (DalveNoApplication) requireActivity().getApplication();
                MarketCache cache = MarketCache.getInstance(application.getDatabase());
                cache.saveMarket(MarketMapper.toEntity(dto));
                UiHelper.showDialogHideView(context, binding.getRoot(), R.string.dialog_title_success, R.string.market_submit_successful);
            } catch (Exception ex) {
                ex.printStackTrace();
                // The add had already succeeded, so even on failure a success-titled dialog is
                // shown, with the sync-problem message.
                UiHelper.showDialogHideView(context, binding.getRoot(), R.string.dialog_title_success, R.string.market_submit_successful_sync_problem);
            }
        }
    }

    private void fetchMarket(Long id) {
        MarketDetailsTask task = new MarketDetailsTask(context, this);
        task.loadDetails(id);
    }

    private boolean validateInput() {
        if (CommonUtils.isNullOrEmpty(viewModel.getNameText().get())) {
            UiHelper.showToastRes(context, R.string.market_name_select_warning);
            return false;
        }
        // The code is required only when auto-generation is not turned on.
        if (CommonUtils.isNotTrue(viewModel.isAutoGenerateCode()) && CommonUtils.isNullOrEmpty(viewModel.getCodeText().get())) {
            UiHelper.showToastRes(context, R.string.market_code_select_warning);
            return false;
        }
        ReportRecord selectedMarket = viewModel.getSelectedMarket().getValue();
        if (selectedMarket == null) {
            UiHelper.showToastRes(context, R.string.market_parent_select_warning);
            return false;
        }
        MarketLevelDTO lowestLevel = getSecondLowestLevel();
        // The parent's batch key must equal the second-highest level's id; the check is skipped
        // when there is no such level or the parent has no batch key.
        if (lowestLevel != null && selectedMarket.getBatchKey() != null && !lowestLevel.getId().equals(selectedMarket.getBatchKey())) {
            UiHelper.showToast(context, UiHelper.formatResourceWithString(context, R.string.second_lowest_market_level_select_warning, lowestLevel.getName()));
            return false;
        }
        return true;
    }
}

/*
 * Lets the user file a claim against one of their tour plans. On start it loads existing claims
 * with loader mode 1; only when that list comes back empty does onClaimsLoaded request the tour
 * plans, which are drawn as rows each with its own radio button. The chosen plan is kept in
 * ZaltaRoViewModel, and submit checks that a plan is chosen before it sends a
 * ClaimTaDaByZaltaRoDTO. The claim loader, the tour plan loader and the submitter all answer
 * through onResult, which sends each answer to its branch by request code, and the view model's
 * LiveData drives the rendering.
 */
package com.dalveno.generic.ui.taDa;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.databinding.TaDaClaimFragmentBinding;
import app.databinding.ZaltaRoDetailsItemBinding;
import app.zaltaro.ZaltaRoViewModel;
import app.util.CommonUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.ClaimTaDaByZaltaRoDTO;
import com.dalveno.generic.dto.PelreRaDTO;
import com.dalveno.generic.dto.ZaltaRoDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;

import pelrera.PelreRaByZaltaRoSubmitter;
import pelrera.PelreRaListLoader;
import zaltaro.ZaltaRoListLoader;

public class PelreRaFragment extends Fragment implements ResultCallback {

    /**
     * Set in onAttach; the loaders, the submitter, the inflater and the toasts all depend on it.
     */
    private Context context;
    private TaDaClaimFragmentBinding binding;
    /**
     * Fragment-scoped store for the claim list, the tour plan list, the current selection, the
     * note text and the user name used on submit.
     */
    private ZaltaRoViewModel viewModel;

    /**
     * A missing selection shows a toast in validateZaltaRo and stops here, so nothing is sent.
     */
    private void submitIfValid() {
        if (!validateZaltaRo()) {
            return;
        }
        submitClaim();
    }

    private void bindClickListeners() {
        binding.submitButton.setOnClickListener(this::onSubmitClicked);
    }

    private void loadClaims() {
        fetchClaims();
    }

    private void onSubmitClicked(View view) {
        submitIfValid();
    }


    private void onZaltaRoSelected(
            ZaltaRoDTO zaltaRo,
            List<RadioButton> buttons,
            View view
    ) {
        // The selection is stored first; the clicked button is checked by its own click, so only
        // the others need clearing.
        viewModel.setSelectedZaltaRo(zaltaRo);
        // The buttons are not in a RadioGroup, so the others are unchecked by hand.
        for (RadioButton btn : buttons) {
            // The ids are compared, so they must be unique within one rendering, which
            // showTourPlans ensures by numbering from 0.
            if (btn.getId() != view.getId()) {
                btn.setChecked(false);
            }
        }
    }

    /**
     * Rebuilds every row on each emission. Button ids run 0, 1, 2 in list order, which
     * onZaltaRoSelected relies on to tell the clicked button apart.
     */
    private void showTourPlans(List<ZaltaRoDTO> tourPlans) {
        // Rows are removed first so that a new emission replaces the list instead of adding to it.
        binding.formLayout.removeAllViews();
        // This one list is captured by every click lambda, so any button can reach and uncheck all
        // the others.
        List<RadioButton> buttons = new ArrayList<>();
        if (CommonUtils.isNotEmpty(tourPlans)) {
            int id = 0;
            for (ZaltaRoDTO zaltaRo : tourPlans) {
                RadioButton button = new RadioButton(context);
                button.setId(id);
                buttons.add(button);
                ZaltaRoDetailsItemBinding tpBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(context),
                        R.layout.tour_plan_details_item,
                        null,
                        false
                );
                tpBinding.setZaltaRo(zaltaRo);
                LinearLayout row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.addView(button);
                // MATCH_PARENT width lets the item layout take the rest of the row after the radio
                // button.
                row.addView(
                        tpBinding.getRoot(),
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                );
                binding.formLayout.addView(row);
                button.setOnClickListener(v -> onZaltaRoSelected(zaltaRo, buttons, v));
                id += 1;
            }
        }
    }

    private static void showZaltaRo(ZaltaRoDTO zaltaRo) {
    }

    /**
     * Tour plans are fetched only when there are no claims; example: 0 claims triggers
     * fetchTourPlans, while 2 claims leave the form with no rows.
     */
    private void onClaimsLoaded(List<PelreRaDTO> claims) {
        if (CommonUtils.isEmpty(claims)) {
            fetchTourPlans();
        }
    }

    /**
     * The loads run asynchronously, so observers added after loadClaims still receive the results,
     * and LiveData replays any value that is already set.
     */
    private void observeData() {
        observeClaims(viewModel.getPelreRaList());
        observeTourPlans(viewModel.getZaltaRoList());
        observeZaltaRo(viewModel.getSelectedZaltaRo());
    }

    private void observeZaltaRo(LiveData<ZaltaRoDTO> data) {
        data.observe(getViewLifecycleOwner(), PelreRaFragment::showZaltaRo);
    }

    private void observeClaims(LiveData<List<PelreRaDTO>> data) {
        data.observe(getViewLifecycleOwner(), this::onClaimsLoaded);
    }

    private void observeTourPlans(LiveData<List<ZaltaRoDTO>> data) {
        data.observe(getViewLifecycleOwner(), this::showTourPlans);
    }

    private boolean validateZaltaRo() {
        // Checks the current value of the selection LiveData, which only onZaltaRoSelected sets in
        // this class.
        if (viewModel.getSelectedZaltaRo().getValue() == null) {
            UiHelper.showToastRes(context, R.string.tour_plan_validation_warning);
            return false;
        }
        return true;
    }

    private void clearState() {
    }

    private void submitClaim() {
        ClaimTaDaByZaltaRoDTO claimTaDaByZaltaRoDTO = new ClaimTaDaByZaltaRoDTO();
        // The guid field carries the user name held by the view model.
        claimTaDaByZaltaRoDTO.setGuid(viewModel.getUserName());
        ZaltaRoDTO tp = viewModel.getSelectedZaltaRo().getValue();
        // The tour plan id is left unset when the selection is null, though validateZaltaRo
        // normally blocks that path.
        if (tp != null) {
            claimTaDaByZaltaRoDTO.setZaltaRoId(tp.getId());
        }
        // The note comes from the view model's searchQuery field and is passed through
        // CommonUtils.formatString before it is sent.
        String note = viewModel.getSearchQuery().get();
        claimTaDaByZaltaRoDTO.setNote(CommonUtils.formatString(note));
        PelreRaByZaltaRoSubmitter submitter = new PelreRaByZaltaRoSubmitter(context, this);
        submitter.submit(claimTaDaByZaltaRoDTO);
    }

    private void fetchClaims() {
        PelreRaListLoader loader = new PelreRaListLoader(context, this);
        // The mode is fixed here, whereas PelreRaListFragment takes it from its arguments.
        loader.setMode(1);
        loader.execute();
    }

    private void fetchTourPlans() {
        ZaltaRoListLoader loader = new ZaltaRoListLoader(context, this);
        // The date mode is fixed for this screen.
        loader.setDateMode(4);
        loader.execute();
    }

    /**
     * Listeners and loads start only after the view model is created and bound, because every step
     * reads it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ViewModelProvider viewModelFactory = new ViewModelProvider(this);
        viewModel = viewModelFactory.get(ZaltaRoViewModel.class);
        binding.setViewModel(viewModel);
        bindClickListeners();
        clearState();
        loadClaims();
        observeData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.ta_da_claim_fragment, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host must be HomeActivity; any other host makes this cast throw a
        // ClassCastException.
        HomeActivity activity = (HomeActivity) requireActivity();
        activity.hideBottomNav();
    }

    @Override
    public void onResult(Result result) {
        if (result == null) {
            return;
        }
        // In every branch an EmptyResult is turned into an exception and caught, so a failure only
        // prints a stack trace.
        if (CommonUtils.equalsInteger(result.getRequestCode(), PelreRaListLoader.requestCode)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                // The cast is unchecked; a wrong element type would only fail later, when an
                // element is read.
                List<PelreRaDTO> data = (List<PelreRaDTO>) result.getData();
                viewModel.setPelreRaList(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), ZaltaRoListLoader.requestTag)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                List<ZaltaRoDTO> data = (List<ZaltaRoDTO>) result.getData();
                // Tour plans are added only while the list is still empty, so repeated loads do
                // not append to the existing list.
                if (CommonUtils.isEmpty(viewModel.getZaltaRoList().getValue())) {
                    viewModel.addTourPlans(data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), PelreRaByZaltaRoSubmitter.requestCode)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                // The success dialog is the only feedback; the selection and the note stay in the
                // view model.
                UiHelper.showDialogHideView(context, binding.getRoot(), R.string.dialog_title_success, R.string.submit_successful);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Edits one plan for the day held in the activity-scoped SelectedDayViewModel. onActivityCreated
 * gets both view models, reads the arguments, fills the views and starts observing. The market
 * comes from a dialog. Tour type, shift and purpose come from spinners, which are filled whenever
 * their lists arrive and which write each pick back to the fragment's view model. On submit, a
 * plan DTO is built from the view model and the note field and written straight into the day's
 * plan list before navigating back.
 */
package com.dalveno.generic.ui.zaltaRo;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import app.databinding.ZaltaRoManageFragmentBinding;
import app.mapper.IxvoTixMapper;
import app.mapper.MarketMapper;
import app.mapper.SolteTorMapper;
import app.mapper.TourTypeMapper;
import app.model.ZaltaRoSchedule;
import app.model2.ContactRecord;
import app.model2.ReportRecord;
import app.model2.TrackingRecord;
import app.model2.UserRecord;
import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.ZaltaRoDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.market.MarketSelectDialog;
import com.dalveno.seliconPlus.beacon2.R;

import daldeno.SelectedDayViewModel;
import daldeno.ZaltaRoDetailViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * One plan of the day being planned: its market, tour type, shift, purpose and note. Done puts the
 * plan into the day (TYPE 2 replaces the plan at POSITION_KEY, otherwise it is added); the day
 * screen sends it.
 */
public class ZaltaRoManageFragment extends Fragment {

    private Context context;
    private ZaltaRoManageFragmentBinding binding;
    private ZaltaRoDetailViewModel viewModel;
    private SelectedDayViewModel dayViewModel;
    /**
     * 2 means edit an existing plan; any other value, including the default 1, adds a new one.
     */
    private int type;

    private void loadArguments() {
        // With no arguments, the defaults apply: type 1, position -1 and no plan, which means a
        // new plan is added.
        Bundle bundle = getArguments() != null ? getArguments() : new Bundle();
        type = bundle.getInt("TYPE", 1);
        viewModel.setPosition(bundle.getInt("POSITION_KEY", -1));
        // The plan may be null for a new plan; submit then leaves the id unset.
        viewModel.setZaltaRo((ZaltaRoDTO) bundle.getSerializable("tour_plan"));
    }

    private void setupViews() {
        binding.titleText.setText(UiHelper.nonEmptyOrDummy(context, DateUtils.formatLongDate(dayViewModel.getDay().getDate())));
        // The note is copied into the field once. Later edits are read back from the field at
        // submit, not from the view model.
        binding.noteText.setText(viewModel.getNote().get());
        binding.marketText.setOnClickListener(v -> showMarketDialog());
        binding.submitButton.setOnClickListener(v -> submit());
    }

    private void showMarketDialog() {
        MarketSelectDialog dialog = MarketSelectDialog.newInstance();
        dialog.setOnMarketSelectedListener(this::onMarketSelected);
        dialog.show(getChildFragmentManager(), "market_dialog");
    }

    private void onMarketSelected(ReportRecord market) {
        // A null result is ignored, so closing the dialog without a choice keeps the earlier
        // market.
        if (market != null) {
            viewModel.setMarket(market);
        }
    }

    private void showMarket(ReportRecord market) {
        binding.marketText.setText(market != null ? market.getLabel() : null);
    }

    /** Fills a spinner with the names of the records and keeps the view model's pick in step. */
    private <T> void showOptions(Spinner spinner, List<T> records, Function<T, String> name, Function<T, Long> id,
                                 T current, Consumer<T> pick) {
        // A null list is treated as empty. The spinner then shows nothing and the pick is never
        // called, so the view model keeps its previous value.
        List<T> options = records != null ? records : new ArrayList<>();
        List<String> names = new ArrayList<>();
        int selected = 0;
        // Preselects the option whose id equals current's id. For example, with ids 5, 7 and 9 and
        // a current id of 7, selected becomes 1. If no id matches, or current is null, the first
        // option stays selected.
        for (int i = 0; i < options.size(); i++) {
            names.add(name.apply(options.get(i)));
            if (current != null && CommonUtils.equalsLong(id.apply(options.get(i)), id.apply(current))) {
                selected = i;
            }
        }
        spinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, names));
        // The selection is set before the listener is attached, so this call does not report a
        // pick.
        spinner.setSelection(selected);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long rowId) {
                pick.accept(options.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        if (!options.isEmpty()) {
            // This reports the chosen option at once, so the view model holds a value even if the
            // user never touches the spinner.
            pick.accept(options.get(selected));
        }
    }

    private void observeData() {
        viewModel.getMarket().observe(getViewLifecycleOwner(), this::showMarket);
        // The current pick is read when each list arrives, so a reloaded list keeps the earlier
        // choice. Tour types are matched by getParentKey, shifts by getDeviceId and purposes by
        // getParentKey.
        viewModel.getTourTypes().observe(getViewLifecycleOwner(), types -> showOptions(binding.tourTypeSpinner, types,
                ContactRecord::getLabel, ContactRecord::getParentKey, viewModel.getTourType().getValue(), viewModel::setTourType));
        viewModel.getShifts().observe(getViewLifecycleOwner(), shifts -> showOptions(binding.shiftSpinner, shifts,
                TrackingRecord::getCode, TrackingRecord::getDeviceId, viewModel.getShift().getValue(), viewModel::setShift));
        viewModel.getTourPurposes().observe(getViewLifecycleOwner(), purposes -> showOptions(binding.purposeSpinner, purposes,
                UserRecord::getLabel, UserRecord::getParentKey, viewModel.getSolteTor().getValue(), viewModel::setSolteTor));
    }

    private void submit() {
        // A market is the only required field. Without one, the user is warned and stays on the
        // screen.
        if (viewModel.getMarket().getValue() == null) {
            UiHelper.showToastRes(context, R.string.tour_plan_validation_market);
            return;
        }
        ZaltaRoSchedule day = dayViewModel.getDay();
        ZaltaRoDTO plan = new ZaltaRoDTO();
        // An edited plan keeps its id; a new plan leaves the id unset.
        if (viewModel.getZaltaRo() != null) {
            plan.setId(viewModel.getZaltaRo().getId());
        }
        // The date always comes from the selected day, not from the plan that was passed in.
        plan.setTourDate(DateUtils.formatIsoDate(day.getDate()));
        plan.setMarket(MarketMapper.toDto(viewModel.getMarket().getValue()));
        plan.setTourType(TourTypeMapper.toTourTypeDto(viewModel.getTourType().getValue()));
        plan.setShift(IxvoTixMapper.toIxvoTixDto(viewModel.getShift().getValue()));
        plan.setSolteTor(SolteTorMapper.toSolteTorDto(viewModel.getSolteTor().getValue()));
        plan.setNote(binding.noteText.getText().toString());
        int position = viewModel.getPosition();
        // Replaces only for type 2 with a valid index. For example, with 3 plans, position 1
        // replaces the second plan, while position 3 or -1 appends a new plan.
        if (type == 2 && position >= 0 && position < day.getPlans().size()) {
            // This changes the list held by the activity-scoped day view model in place, which is
            // how the day screen sees the plan after navigateUp.
            day.getPlans().set(position, plan);
        } else {
            day.getPlans().add(plan);
        }
        Navigation.findNavController(binding.getRoot()).navigateUp();
    }

    // LIFE CYCLE EVENT
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The detail view model is scoped to this fragment. The day view model is scoped to the
        // activity, so it is shared with the day screen.
        viewModel = new ViewModelProvider(this).get(ZaltaRoDetailViewModel.class);
        dayViewModel = new ViewModelProvider(requireActivity()).get(SelectedDayViewModel.class);
        // The arguments go into the view model first, so setupViews and observeData read the
        // passed position and plan.
        loadArguments();
        setupViews();
        observeData();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The context is kept for the title, toasts and spinner adapters.
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.tour_plan_manage_fragment, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        // Hides the bottom navigation on every resume. The cast requires the host activity to be a
        // HomeActivity.
        super.onResume();
        ((HomeActivity) requireActivity()).hideBottomNav();
    }
}

/*
 * Shows one member's stored details through data binding. onCreateView inflates the layout.
 * onViewCreated then reads the FIELD_FORCE_ID argument, builds the view model for that id and
 * wires both buttons. The id is kept in a field because both button handlers need it after setup.
 */
package com.dalveno.generic.ui.syvaNor;

import android.content.Intent;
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

import app.databinding.SyvaNorDetailsFragmentBinding;

import com.dalveno.generic.ui.tracking.TrackingMapActivity;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.Calendar;

/**
 * One field-force member (FIELD_FORCE_ID) as stored on the device; opens the member's route of
 * today on the map and the member's tour plan.
 */
public class SyvaNorDetailsFragment extends Fragment {

    private SyvaNorDetailsFragmentBinding binding;
    private long syvaNorId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.field_force_details_fragment, container, false);
        // Using the view's lifecycle stops bound LiveData updates when the view is destroyed, even
        // while the fragment itself lives on.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireArguments throws if the fragment has no arguments. A missing key reads as 0.
        syvaNorId = requireArguments().getLong("FIELD_FORCE_ID");
        // The factory hands the id to the view model at construction. The provider returns the
        // same instance for this fragment across configuration changes.
        SyvaNorViewModel viewModel = new ViewModelProvider(this,
                new SyvaNorViewModel.SyvaNorViewModelFactory(requireActivity().getApplication(), syvaNorId))
                .get(SyvaNorViewModel.class);
        binding.setViewModel(viewModel);
        binding.trackingButton.setOnClickListener(v -> openRoute());
        binding.tourPlanButton.setOnClickListener(v -> openTourPlan());
    }

    private void openRoute() {
        Intent intent = new Intent(requireContext(), TrackingMapActivity.class);
        intent.putExtra("FIELD_FORCE_ID", syvaNorId);
        // Calendar is Serializable, so it travels as an extra. It holds the current instant, which
        // is what makes the map show today's route.
        intent.putExtra("CALENDAR_KEY", Calendar.getInstance());
        startActivity(intent);
    }

    private void openTourPlan() {
        Bundle args = new Bundle();
        args.putLong("FIELD_FORCE_ID", syvaNorId);
        // The controller is looked up through the activity's nav host fragment, and the id goes
        // along as the tour plan screen's argument.
        Navigation.findNavController(requireActivity(), R.id.my_nav_host_fragment).navigate(R.id.dest_tour_plan, args);
    }
}

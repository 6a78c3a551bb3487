package com.dalveno.generic.ui.doctor.chamber;

import android.content.Context;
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
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.chamber.ChamberListAdapter;
import app.databinding.ChamberListFragmentBinding;
import app.doctor.ChamberViewModel;
import app.mapper.ChamberMapper;

import com.dalveno.seliconPlus.beacon2.R;

/**
 * A doctor's chambers. With DOCTOR_ID (from the doctor's details) they come from the local
 * database and a new one is saved to the server; with DOCTOR_ADD (from the doctor form) they are
 * the form's chambers, kept in the activity-scoped ChamberViewModel until the doctor is sent.
 */
public class ChamberListFragment extends Fragment {
    private Context context;
    private ChamberListFragmentBinding binding;
    private ChamberListAdapter adapter;
    private boolean doctorForm;
    private Long doctorId;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.chamber_list_fragment, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            doctorForm = args.getBoolean("DOCTOR_ADD", false);
            // The containsKey check keeps doctorId null when absent; getLong alone would give 0.
            if (args.containsKey("DOCTOR_ID")) doctorId = args.getLong("DOCTOR_ID");
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(context, layoutManager.getOrientation()));
        adapter = new ChamberListAdapter(context);
        binding.recyclerView.setAdapter(adapter);
        // The form's chambers live in the activity, so chambers added on the manage screen show
        // here on return without any database read.
        if (doctorForm) {
            ChamberViewModel formChambers = new ViewModelProvider(requireActivity()).get(ChamberViewModel.class);
            // The form holds DTOs, and the adapter takes entities, so each change is mapped first.
            formChambers.getChambers().observe(getViewLifecycleOwner(), chambers -> adapter.setChambers(ChamberMapper.toEntityList(chambers)));
        } else {
            // doctorId may be null here when neither key was passed.
            ChamberListViewModel viewModel = new ViewModelProvider(this,
                    new ChamberListViewModel.ViewModelFactory(requireActivity().getApplication(), doctorId))
                    .get(ChamberListViewModel.class);
            viewModel.getChambers().observe(getViewLifecycleOwner(), chambers -> adapter.setChambers(chambers));
        }
        binding.fabButton.setOnClickListener(this::onAddClick);
    }

    /**
     * The form's list gets the chamber through the manage screen's type 2 (new doctor) or 3
     * (edited doctor); a saved doctor's chamber is sent to the server (no type).
     */
    private void onAddClick(View view) {
        Bundle data = new Bundle();
        if (doctorForm) {
            data.putBoolean("DOCTOR_ADD", true);
            // In the form, no doctor id means a new doctor (2) and an id means an edited doctor
            // (3).
            data.putInt("TYPE", doctorId == null ? 2 : 3);
        }
        // DOCTOR_ID goes along in both modes when known, so a chamber saved for a saved doctor
        // names its doctor.
        if (doctorId != null) data.putLong("DOCTOR_ID", doctorId);
        Navigation.findNavController(binding.getRoot()).navigate(R.id.dest_chamber_manage, data);
    }
}

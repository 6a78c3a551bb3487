/*
 * Shows one chamber record through data binding and sends the user to the manage or location
 * screens. onActivityCreated reads the CHAMBER argument, builds ChamberModel through its factory,
 * binds the model and wires both buttons. The click handlers read the chamber back from the model
 * rather than from the arguments.
 */
package com.dalveno.generic.ui.doctor.chamber;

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

import app.databinding.ChamberDetailsFragmentBinding;
import app.model2.ProductRecord;

import com.dalveno.seliconPlus.beacon2.R;

/**
 * One chamber of a saved doctor, handed in as CHAMBER. Users who may update chambers or edit the
 * doctor can edit it or update its location and image.
 */
public class ChamberDetailsFragment extends Fragment {
    private ChamberDetailsFragmentBinding binding;
    private ChamberModel model;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.chamber_details_fragment, container, false);
        // With a lifecycle owner set, LiveData used in the layout updates the views.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The chamber stays null when there are no arguments, and the factory is given null.
        ProductRecord chamber = null;
        Bundle args = getArguments();
        if (args != null) chamber = (ProductRecord) args.getSerializable("CHAMBER");
        // Scoped to this fragment; the factory is only used when no ChamberModel exists yet, so a
        // recreated view reuses the existing model.
        model = new ViewModelProvider(this,
                new ChamberModel.ViewModelFactory(requireActivity().getApplication(), chamber))
                .get(ChamberModel.class);
        binding.setModel(model);
        binding.editButton.setOnClickListener(this::onEditClick);
        binding.locationButton.setOnClickListener(this::onLocationClick);
    }

    /**
     * Edits the saved chamber: the manage screen sends it to the server for its doctor.
     */
    private void onEditClick(View view) {
        Bundle data = new Bundle();
        data.putSerializable("CHAMBER", model.getChamber());
        // getOwnerKey is boxed, so DOCTOR_ID is left out when it is null instead of unboxing null
        // into putLong.
        if (model.getChamber().getOwnerKey() != null) data.putLong("DOCTOR_ID", model.getChamber().getOwnerKey());
        Navigation.findNavController(binding.getRoot()).navigate(R.id.dest_chamber_manage, data);
    }

    private void onLocationClick(View view) {
        Bundle data = new Bundle();
        // The same null check applies to the batch key, sent as ID.
        if (model.getChamber().getBatchKey() != null) data.putLong("ID", model.getChamber().getBatchKey());
        Navigation.findNavController(binding.getRoot()).navigate(R.id.dest_chamber_update_location, data);
    }
}

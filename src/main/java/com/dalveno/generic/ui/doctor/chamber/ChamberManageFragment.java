/*
 * Adds or edits one chamber through a form bound to the fragment-scoped ChamberViewModel. Chamber
 * types come from that model's LiveData and fill a spinner whose first entry is a placeholder; the
 * chamber's own type is selected once both types and source are known. Camera or gallery results
 * arrive through ImageCaptureHelper, which shows the picture and keeps its image string. On submit
 * the form is validated and turned into a ChamberDTO, then either written into the activity-scoped
 * app.doctor.ChamberViewModel list or saved through ChamberSaveTask, whose answer starts a
 * DoctorDetailsTask whose result is stored locally.
 */
package com.dalveno.generic.ui.doctor.chamber;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import api2.ChamberSaveTask;
import api2.DoctorDetailsTask;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ImageCaptureHelper;
import app.beacon.ImageResultCallback;
import app.chamber.ChamberViewModel;
import app.databinding.ButtonSectionBinding;
import app.mapper.ChamberTypeMapper;
import app.model2.ProductRecord;
import app.model2.TaskRecord;
import app.repository.DoctorListRepository;
import app.util.CommonUtils;
import app.util.UiHelper;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.ChamberDTO;
import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds or edits one chamber. TYPE 2 and 3 add to the doctor form's chambers (new and edited
 * doctor), TYPE 4 replaces the form's chamber at the shared model's selected position; without a
 * TYPE the chamber of a saved doctor (DOCTOR_ID, and CHAMBER when editing) is sent to the server
 * and the doctor is then reloaded into the local database.
 */
public class ChamberManageFragment extends Fragment implements ResultCallback {
    private Context context;
    private ButtonSectionBinding binding;
    private ChamberViewModel viewModel;
    /**
     * Activity scoped, so the chamber list it holds is the one the doctor form shows.
     */
    private app.doctor.ChamberViewModel formChambers;
    private ImageCaptureHelper imagePicker;
    /**
     * Holds the types in spinner order less the placeholder: the type at index i sits at spinner
     * position i + 1.
     */
    private List<TaskRecord> chamberTypes = new ArrayList<>();
    /**
     * 0 when no TYPE is given, which selects the server-save path on submit.
     */
    private int type;
    private Long doctorId;
    /**
     * Image string from the picker callback or from the edited chamber's notes; sent as the
     * chamber image and checked when an image is required.
     */
    private String imageData;

    /**
     * Shows the picked bitmap at once and keeps the string form for buildChamber.
     */
    private final ImageResultCallback imageCallback = new ImageResultCallback() {
        @Override
        public void onImageReady(Bitmap bitmap) {
            binding.section.imageView.setImageBitmap(bitmap);
        }

        @Override
        public void onDataReady(String image, String name, String filePath) {
            imageData = image;
        }
    };

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.chamber_manage_fragment, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(ChamberViewModel.class);
        formChambers = new ViewModelProvider(requireActivity()).get(app.doctor.ChamberViewModel.class);
        binding.setModel(viewModel);
        Bundle args = getArguments();
        ProductRecord chamber = null;
        if (args != null) {
            type = args.getInt("TYPE", 0);
            if (args.containsKey("DOCTOR_ID")) doctorId = args.getLong("DOCTOR_ID");
            // CHAMBER is present only when editing; it stays null for a new chamber.
            chamber = (ProductRecord) args.getSerializable("CHAMBER");
        }
        // Fills the form only on the first creation and while the view model has no chamber id, so
        // edits kept in the view model are not overwritten after recreation; the record's batch
        // key, price, weight and notes carry the id, latitude, longitude and image.
        if (chamber != null && savedInstanceState == null && viewModel.getChamberId() == null) {
            viewModel.setChamberId(chamber.getBatchKey());
            viewModel.fillFields(chamber);
            viewModel.setLatitude(chamber.getPrice());
            viewModel.setLongitude(chamber.getWeight());
            imageData = chamber.getNotes();
        }
        // The types and the source can arrive in either order, so both observers try the
        // selection.
        viewModel.getChambers().observe(getViewLifecycleOwner(), this::showChamberTypes);
        viewModel.getSource().observe(getViewLifecycleOwner(), source -> selectChamberType());
        binding.section.cameraButton.setOnClickListener(this::onCameraClick);
        binding.section.galleryButton.setOnClickListener(this::onGalleryClick);
        binding.button.setOnClickListener(this::onSubmitClick);
    }

    private void showChamberTypes(List<TaskRecord> types) {
        // A null list is treated as empty, leaving only the placeholder.
        chamberTypes = types != null ? types : new ArrayList<>();
        List<String> labels = new ArrayList<>();
        labels.add(getString(R.string.common_please_select));
        for (TaskRecord chamberType : chamberTypes) {
            // Null types keep a blank label, so positions still line up with chamberTypes.
            labels.add(chamberType == null ? "" : chamberType.getLabel());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, labels);
        binding.titleSection.spinner.setAdapter(adapter);
        selectChamberType();
    }

    /** Selects the chamber's own type once both the types and the chamber are known. */
    private void selectChamberType() {
        // Matches on parent key; if the source's key equals that of the type at index 2, position
        // 3 is selected, and when several match the last one wins.
        TaskRecord source = viewModel.getSource().getValue();
        if (source == null) return;
        for (int i = 0; i < chamberTypes.size(); i++) {
            if (chamberTypes.get(i) != null && CommonUtils.equalsLong(chamberTypes.get(i).getParentKey(), source.getParentKey())) {
                binding.titleSection.spinner.setSelection(i + 1);
            }
        }
    }

    private void onCameraClick(View view) {
        // A new helper per click; onActivityResult forwards to the latest one.
        imagePicker = new ImageCaptureHelper(context, this, imageCallback);
        imagePicker.openCamera();
    }

    private void onGalleryClick(View view) {
        imagePicker = new ImageCaptureHelper(context, this, imageCallback);
        imagePicker.openGallery();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled pick or a gallery result without data
        // changes nothing.
        if (requestCode == ImageCaptureHelper.REQUEST_CAMERA && resultCode == Activity.RESULT_OK && imagePicker != null) {
            imagePicker.handleCameraResult();
        } else if (requestCode == ImageCaptureHelper.REQUEST_GALLERY && resultCode == Activity.RESULT_OK && imagePicker != null && data != null) {
            imagePicker.handleGalleryResult(data);
        }
    }

    private TaskRecord selectedChamberType() {
        int position = binding.titleSection.spinner.getSelectedItemPosition();
        // Maps the spinner back to a type: position 0 (the placeholder) or an out-of-range
        // position gives null, and position 3 gives the type at index 2.
        return position > 0 && position <= chamberTypes.size() ? chamberTypes.get(position - 1) : null;
    }

    /**
     * The form's fields as the binding writes them: getCode holds the name, getName the address,
     * getEmail the practice days and getPhone the remarks.
     */
    private ChamberDTO buildChamber() {
        ChamberDTO chamber = new ChamberDTO();
        chamber.setId(viewModel.getChamberId());
        chamber.setName(CommonUtils.formatString(viewModel.getCode().get()));
        chamber.setAddress(CommonUtils.formatString(viewModel.getName().get()));
        String practiceDays = viewModel.getEmail().get();
        // Blank practice days are sent as null; other text goes through parseIntSafe.
        chamber.setPracticeDayCount(CommonUtils.isBlank(practiceDays) ? null : CommonUtils.parseIntSafe(practiceDays));
        chamber.setRemarks(CommonUtils.formatString(viewModel.getPhone().get()));
        chamber.setChamberType(ChamberTypeMapper.toDto(selectedChamberType()));
        chamber.setLatitude(viewModel.getLatitude());
        chamber.setLongitude(viewModel.getLongitude());
        chamber.setImage(imageData);
        // The doctor is attached by id alone, and only when DOCTOR_ID was given.
        if (doctorId != null) {
            DoctorDTO doctor = new DoctorDTO();
            doctor.setId(doctorId);
            chamber.setDoctor(doctor);
        }
        return chamber;
    }

    private boolean validateInput() {
        // Checks run in order and stop at the first failure with its toast: name, then type, then
        // image when the view model requires one.
        if (CommonUtils.isBlank(viewModel.getCode().get())) {
            UiHelper.showToastRes(context, R.string.chamber_name_warning);
            return false;
        }
        if (selectedChamberType() == null) {
            UiHelper.showToastRes(context, R.string.chamber_type_warning);
            return false;
        }
        if (viewModel.isImageRequired() && CommonUtils.isBlank(imageData)) {
            UiHelper.showToastRes(context, R.string.image_validation);
            return false;
        }
        return true;
    }

    private void onSubmitClick(View view) {
        if (!validateInput()) return;
        ChamberDTO chamber = buildChamber();
        if (type == 2 || type == 3 || type == 4) {
            List<ChamberDTO> chambers = formChambers.getChambers().getValue();
            // A copy is edited and set back, so the shared list is never changed in place.
            chambers = chambers == null ? new ArrayList<>() : new ArrayList<>(chambers);
            // Type 4 replaces the selected entry only when the index is in range: with 3 chambers,
            // selected id 1 replaces index 1, while id 5 falls through and appends.
            if (type == 4 && formChambers.getSelectedId() < chambers.size()) {
                chambers.set(formChambers.getSelectedId(), chamber);
            } else {
                chambers.add(chamber);
            }
            formChambers.setChambers(chambers);
            // The local paths return to the doctor form at once; nothing is sent to the server.
            Navigation.findNavController(binding.getRoot()).navigateUp();
        } else {
            // Without TYPE 2, 3 or 4 the chamber is sent to the server and the flow continues in
            // onResult.
            new ChamberSaveTask(context, this).saveChamber(chamber);
        }
    }

    @Override
    public void onResult(Result result) {
        // An EmptyResult from either task ends the flow with no dialog.
        if (result == null || result.getData() instanceof EmptyResult) return;
        if (CommonUtils.equalsInteger(result.getRequestCode(), ChamberSaveTask.requestId)) {
            // After a save the doctor is reloaded by doctorId, so the local copy gains the new
            // chamber.
            new DoctorDetailsTask(context, this).loadDoctor(doctorId);
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), DoctorDetailsTask.requestId)) {
            DalveNoApplication application = (DalveNoApplication) requireActivity().getApplication();
            // The reloaded doctor is stored locally before the success dialog is shown.
            DoctorListRepository.getInstance(application.getDatabase()).saveDoctor((DoctorDTO) result.getData());
            UiHelper.showDialogHideView(context, binding.getRoot(), R.string.dialog_title_success, R.string.save_successful);
        }
    }
}

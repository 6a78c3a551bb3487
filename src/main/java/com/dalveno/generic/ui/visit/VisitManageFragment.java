/*
 * Records a field visit, either adding a new one with a running timer and GPS check-in and
 * check-out points, or editing an existing one. Mode, target chemist or site, and any visit being
 * edited are read from the arguments into a fragment-scoped VisitFormViewModel, whose LiveData
 * drives the visit type spinner and the rebuilding of input rows for each field definition. Input
 * rows write their values back into that view model keyed by field. Pressing start raises the
 * submitted flag, whose observer starts the timer. Pressing stop records check-out and duration,
 * validates, uploads pending media one file at a time, then builds a VisitDTO and hands it to a
 * presenter whose reply arrives in onResult.
 */
package com.dalveno.generic.ui.visit;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.beacon.AttachmentListener;
import app.beacon.FilePicker;
import app.beacon.ImageCaptureHelper;
import app.beacon.ImageResultCallback;

import app.databinding.FileLayoutBinding;
import app.databinding.ImageAddLayoutBinding;
import app.databinding.TextInputLayoutBinding;
import app.databinding.VisitManageFragmentBinding;

import app.domain.FieldType;

import app.mapper.ChemistMapper;
import app.mapper.MarketDaoBase;
import app.mapper.SiteMapper;
import app.mapper.VisitTypeMapper;

import app.model.DetailRecord;
import app.model.ImageRecord;

import app.model2.LocationRecord;
import app.model2.SessionRecord;

import app.util.CommonUtils;
import app.util.UiHelper;

import app.visit2.VisitCreatePresenter;
import app.visit2.VisitSavePresenter;

import app.visit3.VisitFormViewModel;
import viewmodel.VisitSharedViewModel;

import com.dalveno.generic.dto.VisitDTO;
import com.dalveno.generic.dto.VisitFieldDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.squareup.picasso.Picasso;

import upload.ImageUploadTask;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.PermissionChecker;

/**
 * Implements ResultCallback so both presenters report back through onResult. It also takes the
 * Google API connection callbacks so location updates can begin once the client has connected.
 */
public class VisitManageFragment extends Fragment implements ResultCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Set in onAttach, which runs before onCreate, so generating the guid in onCreate can already
     * use it.
     */
    private Context context;

    /**
     * Created only in onConnected, and only when a location permission is granted, so it can stay
     * null for the fragment's whole life.
     */
    private FusedLocationProviderClient locationClient;
    private GoogleApiClient apiClient;
    private LocationCallback locationCallback;
    private LocationRequest locationRequest;
    private VisitManageFragmentBinding binding;
    private VisitFormViewModel visitViewModel;
    private VisitSharedViewModel activityViewModel;
    private ImageCaptureHelper imageHelper;
    private FilePicker fileHelper;
    /**
     * Generated once in onCreate and copied into every DTO this instance builds, so repeated
     * submits from the same instance carry the same value.
     */
    private String guid;
    /**
     * Holds the elapsedRealtime at which the add-mode timer started, with zero meaning not started
     * yet. It is written to the saved state and read back in onActivityCreated so a recreated view
     * continues the same count.
     */
    private long timerBase = 0L;

    /**
     * Runs on every emission of the field definitions, so the container is cleared first and each
     * row is rebuilt with its value restored from the view model. A null or empty list leaves the
     * container empty.
     */
    private void renderFields(List<LocationRecord> fields) {
        binding.container.removeAllViews();
        if (!CommonUtils.isNotEmpty(fields)) {
            return;
        }
        for (LocationRecord field : fields) {
            if (field == null) {
                continue;
            }
            // Codes are matched case-insensitively: image and file get their own rows, and every
            // other code, including the numeric ones, gets a text row.
            if (CommonUtils.equalsStringIgnoreCase(field.getCode(), FieldType.IMAGE.getName())) {
                addImageField(field);
            } else if (CommonUtils.equalsStringIgnoreCase(field.getCode(), FieldType.FILE.getName())) {
                addFileField(field);
            } else {
                addTextField(field);
            }
        }
    }

    private void addFileField(LocationRecord field) {
        if (field == null) {
            return;
        }
        FileLayoutBinding fileLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.file_layout, binding.container, false);
        fileLayoutBinding.setLabel(field.getLabel());
        fileLayoutBinding.setLabelVisible(true);

        // A previously picked file stored as a DetailRecord is shown again. This restores the row
        // after the definitions list re-emits or the view is recreated.
        Object savedValue = visitViewModel.getFieldValue(field);
        if (savedValue instanceof DetailRecord) {
            DetailRecord existingRecord = (DetailRecord) savedValue;
            fileLayoutBinding.setSubtitle(existingRecord.getSubtitle());
            fileLayoutBinding.setSubtitleVisible(true);
            fileLayoutBinding.setDescription(existingRecord.getDescription());
        }

        AttachmentListener listener = new AttachmentListener() {
            @Override
            public void onAttachment(DetailRecord record) {
                // The picked record is stored before the null check, so a null result is also
                // passed to the view model. The subtitle only changes when a record is present.
                visitViewModel.putFieldValue(field, record);
                if (record != null) {
                    fileLayoutBinding.setSubtitle(record.getTitle());
                    fileLayoutBinding.setSubtitleVisible(true);
                }
            }
        };
        fileLayoutBinding.openButton.setOnClickListener(view -> onFileClick(listener, view));

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable == null) {
                    return;
                }
                // The typed description is kept only once a file record exists for this field.
                // Text typed before a file is picked is not written anywhere.
                Object obj = visitViewModel.getFieldValue(field);
                if (obj != null && obj instanceof DetailRecord) {
                    DetailRecord record = (DetailRecord) obj;
                    record.setDescription(editable.toString());
                    visitViewModel.putFieldValue(field, record);
                }
            }
        };
        fileLayoutBinding.nameInput.inputField.addTextChangedListener(textWatcher);

        binding.container.addView(fileLayoutBinding.getRoot());
    }

    /**
     * Function used to add image type of field
     *
     * @param field field
     */
    private void addImageField(LocationRecord field) {
        if (field == null) {
            return;
        }
        ImageAddLayoutBinding imageLayout = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.image_add_layout, binding.container, false);
        imageLayout.setTitle(field.getLabel());
        imageLayout.setActive(true);
        imageLayout.setSecondActive(true);

        // Only an ImageRecord value is restored. Its subtitle is used as the address, and when
        // that is empty a local file URI is built from the summary instead, so a summary of
        // /tmp/a.jpg becomes file:/tmp/a.jpg.
        Object savedValue = visitViewModel.getFieldValue(field);
        if (savedValue instanceof ImageRecord) {
            ImageRecord imageRecord = (ImageRecord) savedValue;
            String imageUrl = imageRecord.getSubtitle();
            if (CommonUtils.isNullOrEmpty(imageUrl)) {
                imageUrl = "file:" + imageRecord.getSummary();
            }
            if (CommonUtils.isNotBlank(imageUrl)) {
                Picasso.get().load(CommonUtils.formatString(imageUrl)).error(R.drawable.baseline_sync_problem_24).into(imageLayout.imageView);
            }
        }

        ImageResultCallback listener = new ImageResultCallback() {
            @Override
            public void onDataReady(String fileUri, String fileUrl, String mime) {
                try {
                    if (imageHelper != null) {
                        Bitmap bitmap = imageHelper.getBitmap();
                        if (bitmap != null) {
                            ImageRecord record = new ImageRecord();
                            record.setImage(bitmap);
                            record.setTitle(fileUri);
                            record.setSummary(imageHelper.getFileName());
                            visitViewModel.putFieldValue(field, record);
                            imageLayout.imageView.setImageBitmap(bitmap);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onImageReady(Bitmap bitmap) {

            }
        };
        imageLayout.cameraButton.setOnClickListener(view -> onCameraClick(listener, view));
        imageLayout.galleryButton.setOnClickListener(view -> onGalleryClick(listener, view));
        binding.container.addView(imageLayout.getRoot());
    }

    /**
     * Function used to add text and number type of field
     *
     * @param field field
     */
    private void addTextField(LocationRecord field) {
        if (field == null) {
            return;
        }
        TextInputLayoutBinding textLayout = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.text_input_layout, binding.container, false);
        textLayout.setLabel(field.getLabel());
        // A restored value is cast directly to String, so this row expects the view model to hold
        // text for non-media fields.
        Object savedValue = visitViewModel.getFieldValue(field);
        textLayout.setValue((String) savedValue);

        // LONG fields get a digits-only keyboard and DOUBLE fields one that also allows a decimal
        // point. Any other code keeps the layout's default input type.
        if (CommonUtils.equalsStringIgnoreCase(field.getCode(), FieldType.LONG.getName())) {
            textLayout.inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (CommonUtils.equalsStringIgnoreCase(field.getCode(), FieldType.DOUBLE.getName())) {
            textLayout.inputField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit stores the full current text, so clearing the box stores an empty
                // string rather than null, and validateInput counts that as set.
                if (editable != null) {
                    visitViewModel.putFieldValue(field, editable.toString());
                }
            }
        };
        textLayout.inputField.addTextChangedListener(textWatcher);
        binding.container.addView(textLayout.getRoot());
    }

    private void updateTitle(){
        // tabs 0 and 1 add a visit, tab 2 edits one
        if (visitViewModel.getTab() == 1 || visitViewModel.getTab() == 0) {
            ((HomeActivity)requireActivity()).setTitleResource(R.string.navigation_visit_add);
        } else if (visitViewModel.getTab() == 2) {
            ((HomeActivity)requireActivity()).setTitleResource(R.string.navigation_visit_edit);
        }
    }

    private void initTitle(){
        updateTitle();
    }
    /**
     * Function used to bind spinner
     *
     * @param list visit type list
     */
    private void bindVisitTypes(@Nullable List<SessionRecord> list) {
        // A null list becomes an empty one, so the spinner still shows the placeholder row.
        if (list == null) {
            list = new ArrayList<>();
        }
        final List<SessionRecord> visitTypes = list;
        // The null placeholder is inserted into the emitted list itself. The check stops a
        // repeated emission of the same list from gaining a second placeholder.
        if (visitTypes.isEmpty() || visitTypes.get(0) != null) {
            visitTypes.add(0, null);
        }
        // valueList and labelList run parallel to visitTypes, so spinner position i always maps to
        // visitTypes.get(i).
        List<Long> valueList = new ArrayList<>();
        List<String> labelList = new ArrayList<>();
        for (SessionRecord visitType : visitTypes) {
            String label = null;
            if (visitType == null) {
                labelList.add(getResources().getString(R.string.common_please_select));
                valueList.add(null);
            } else {
                valueList.add(visitType.getParentKey());
                label = UiHelper.nonEmptyOrDummy(context, visitType.getLabel());
                labelList.add(label);
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, labelList);
        binding.footer.spinner.setAdapter(adapter);
        int index = 0;
        // Preselects the stored visit type by matching its parent key against valueList.
        if (visitViewModel.getVisitType().getValue() != null) {
            index = UiHelper.indexOfId(valueList, visitViewModel.getVisitType().getValue().getParentKey());
        }
        // A size of 2 means the placeholder plus exactly one real type, so that type is selected
        // automatically and overrides any stored match.
        if (visitTypes.size() == 2) {
            index = 1;
        }
        binding.footer.spinner.setSelection(index);
        binding.footer.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking the placeholder sets the visit type to null, which validateInput
                // rejects. Any real choice triggers the observer that loads that type's field
                // definitions.
                SessionRecord header = visitTypes.get(position);
                visitViewModel.setVisitType(header);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Function used to call API for visit save
     */
    private void submitAdd() {
        // Used in tabs 0 and 1, and its reply is matched against VisitSavePresenter.tag in
        // onResult.
        VisitDTO dto = buildVisitDto();
        VisitSavePresenter presenter = new VisitSavePresenter(context, this);
        presenter.save(dto);
    }

    /**
     * Function used to call API for visit edit
     */
    private void submitEdit() {
        // Used in tab 2, and its reply is matched against VisitCreatePresenter.tag in onResult.
        VisitDTO dto = buildVisitDto();
        VisitCreatePresenter presenter = new VisitCreatePresenter(context, this);
        presenter.create(dto);
    }

    /**
     * Function used to start the timer
     * Add mode: assign elapsedRealtime to the timer base, start timer and set the check in location
     * Edit mode: Calculate start elapsedRealtime from duration and set the timer base
     */
    private void startTimer() {
        if (visitViewModel.getTab() == 1 || visitViewModel.getTab() == 0) {
            // A timer already running before the view was recreated keeps its base and check-in
            // point.
            if (timerBase != 0L) {
                binding.timer.setBase(timerBase);
                binding.timer.start();
                return;
            }
            // First start in add mode: the base is stored so it can be saved in the instance
            // state.
            timerBase = SystemClock.elapsedRealtime();
            binding.timer.setBase(timerBase);
            binding.timer.start();

            // The check-in point is copied from the latest location fix. If no fix has arrived yet
            // these values may be null or zero, and the location callback fills them in from the
            // first non-zero fix.
            visitViewModel.setCheckInLatitude(visitViewModel.getCurrentLatitude());
            visitViewModel.setCheckInLongitude(visitViewModel.getCurrentLongitude());
        } else if (visitViewModel.getTab() == 2) {
            int duration = 0;
            if (visitViewModel.getDuration() != null) {
                duration = visitViewModel.getDuration();
            }
            // Edit mode moves the base back by the stored duration so the chronometer shows it,
            // without starting the count. For example, a duration of 90 gives a base of now minus
            // 90000 ms, which displays 01:30.
            binding.timer.setBase(SystemClock.elapsedRealtime() - (duration * 1000));
        }
    }

    /**
     * Function used to stop the timer
     * Add mode: set the check out location and the duration from the timer
     * Edit mode: Nothing
     */
    private void stopTimer() {
        if (visitViewModel.getTab() == 1 || visitViewModel.getTab() == 0) {
            // Check-out is taken from the current fix at the moment stop is pressed.
            visitViewModel.setCheckOutLatitude(visitViewModel.getCurrentLatitude());
            visitViewModel.setCheckOutLongitude(visitViewModel.getCurrentLongitude());
            Long elapsedMillis = SystemClock.elapsedRealtime() - binding.timer.getBase();
            // Whole seconds, truncated, so 65,400 ms becomes 65. In edit mode this branch is
            // skipped, and the duration stays the one loaded by populate.
            int duration = (int) (elapsedMillis / 1000);
            visitViewModel.setDuration(duration);
        }
    }

    /**
     * Wires the view model chain: chemist and site ids load their records, the submitted flag
     * starts the timer, the visit list fills the spinner, and the selected type loads field
     * definitions, which then render the rows. Observers are bound to the view lifecycle, so a
     * recreated view receives the current values again.
     */
    private void observeViewModel() {
        observeChemistId(visitViewModel.getChemistId());
        observeSiteId(visitViewModel.getSiteId());
        observeTimerRunning(visitViewModel.getSubmitted());
        observeVisitTypes(visitViewModel.getVisits());
        observeVisitType(visitViewModel.getVisitType());
        observeFields(visitViewModel.getFieldDefinitions());
    }

    private void observeChemistId(LiveData<Long> data) {
        data.observe(getViewLifecycleOwner(), visitViewModel::loadChemist);
    }

    private void observeVisitType(LiveData<SessionRecord> data) {
        data.observe(getViewLifecycleOwner(), visitViewModel::loadFieldDefinitions);
    }

    private void observeSiteId(LiveData<Long> data) {
        data.observe(getViewLifecycleOwner(), visitViewModel::loadSite);
    }

    private void observeTimerRunning(LiveData<Boolean> data) {
        // Because LiveData redelivers the current value, a recreated view with submitted already
        // true calls startTimer again, which then reuses the saved timerBase.
        data.observe(getViewLifecycleOwner(), submitted -> onTimerStateChanged(submitted));
    }

    private void observeFields(LiveData<List<LocationRecord>> data) {
        data.observe(getViewLifecycleOwner(), list -> renderFields(list));
    }

    private void observeVisitTypes(LiveData<List<SessionRecord>> data) {
        data.observe(getViewLifecycleOwner(), list -> bindVisitTypes(list));
    }

    /**
     * Function used to upload non uploaded images and files one by one, then submit the visit
     */
    private void uploadPendingMedia() {
        // Runs as a chain. Each pass finds the first media field whose record has no key yet,
        // starts one upload and returns. onUploadResult stores the returned key and calls back in,
        // so that field is skipped on the next pass. With two pending images there are three
        // passes, and only the last one submits.
        List<LocationRecord> fields = visitViewModel.getFieldDefinitions().getValue();
        if (CommonUtils.isNotEmpty(fields)) {
            for (LocationRecord field : fields) {
                if (field == null) {
                    continue;
                }

                boolean isImageField = CommonUtils.equalsStringIgnoreCase(field.getCode(), FieldType.IMAGE.getName());
                boolean isFileField = CommonUtils.equalsStringIgnoreCase(field.getCode(), FieldType.FILE.getName());

                if (!isFileField && !isImageField) {
                    continue;
                }

                Object value = visitViewModel.getFieldValue(field);
                if (value == null) {
                    continue;
                }

                String fileUri = null;

                // A file record's local path is taken from its subtitle and an image record's from
                // its summary. A record that already has a key counts as uploaded.
                if (isFileField && value instanceof DetailRecord) {
                    DetailRecord record = (DetailRecord) value;
                    if (record.getKey() == null) {
                        fileUri = record.getSubtitle();
                    }
                } else if (isImageField && value instanceof ImageRecord) {
                    ImageRecord record = (ImageRecord) value;
                    if (record.getKey() == null) {
                        fileUri = record.getSummary();
                    }
                }
                if (CommonUtils.isNullOrEmpty(fileUri)) {
                    continue;
                }

                // The lambda captures this field and value so the returned id is written to the
                // right record.
                ImageUploadTask uploader = new ImageUploadTask(context, result -> onUploadResult(isFileField, value, field, isImageField, result));
                uploader.upload(fileUri);
                return;
            }
        }

        // Reached only when nothing is left to upload. A tab value other than 0, 1 or 2 submits
        // nothing.
        if (visitViewModel.getTab() == 1 || visitViewModel.getTab() == 0) {
            submitAdd();
        } else if (visitViewModel.getTab() == 2) {
            submitEdit();
        }
    }

    /**
     * Function used to validate user input
     *
     * @return true if valid
     */
    private boolean validateInput() {
        // A zero coordinate counts as missing, the same as null, so a visit started before any
        // non-zero fix fails here.
        if (CommonUtils.anyNullOrZero(visitViewModel.getCheckInLatitude(), visitViewModel.getCheckInLongitude())) {
            UiHelper.showToastRes(context, R.string.location_validation);
            return false;
        }
        // Check-out values were just set by stopTimer, which submit calls before this method.
        if (CommonUtils.anyNullOrZero(visitViewModel.getCheckOutLatitude(), visitViewModel.getCheckOutLongitude())) {
            UiHelper.showToastRes(context, R.string.location_validation);
            return false;
        }
        if (visitViewModel.getVisitType().getValue() == null) {
            UiHelper.showToastRes(context, R.string.validation_visit_type);
            return false;
        }
        // filter 1: visit for a chemist, filter 2: visit for a site
        if (visitViewModel.getFilter() == 1) {
            // A chemist visit needs a loaded chemist with a parent key, while a site visit needs a
            // loaded site with a local id. Any other filter value skips both checks.
            if (visitViewModel.getChemistData().getValue() == null || visitViewModel.getChemistData().getValue().getParentKey() == null) {
                UiHelper.showToastRes(context, R.string.validation_chemist);
                return false;
            }
        }
        if (visitViewModel.getFilter() == 2) {
            if (visitViewModel.getSiteData().getValue() == null || visitViewModel.getSiteData().getValue().getLocalId() == null) {
                UiHelper.showToastRes(context, R.string.validation_site);
                return false;
            }
        }

        List<LocationRecord> fields = visitViewModel.getFieldDefinitions().getValue();
        if (CommonUtils.isNotEmpty(fields)) {
            for (LocationRecord field : fields) {
                // Only active definitions are required, and only null is rejected, so an empty
                // string passes.
                if (field == null || !CommonUtils.isTrue(field.getActive())) {
                    continue;
                }
                Object value = visitViewModel.getFieldValue(field);
                if (value == null) {
                    UiHelper.showToast(context, UiHelper.formatResourceWithString(context, R.string.validation_please_set_tv, field.getLabel()));
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Function used to create dto
     *
     * @return visit dto
     */
    private VisitDTO buildVisitDto() {
        VisitDTO dto = new VisitDTO();
        dto.setGuid(guid);
        dto.setId(visitViewModel.getVisitId());
        dto.setChemist(ChemistMapper.toDto(visitViewModel.getChemistData().getValue()));
        dto.setSite(SiteMapper.toSiteDto(visitViewModel.getSiteData().getValue()));
        // The note is run through formatString before it is sent.
        dto.setNote(CommonUtils.formatString(visitViewModel.getNote().get()));
        dto.setVisitType(VisitTypeMapper.toDto(visitViewModel.getVisitType().getValue()));
        dto.setDuration(visitViewModel.getDuration());
        dto.setCheckInLatitude(visitViewModel.getCheckInLatitude());
        dto.setCheckInLongitude(visitViewModel.getCheckInLongitude());
        dto.setCheckOutLatitude(visitViewModel.getCheckOutLatitude());
        dto.setCheckOutLongitude(visitViewModel.getCheckOutLongitude());

        List<LocationRecord> fields = visitViewModel.getFieldDefinitions().getValue();
        if (CommonUtils.isNotEmpty(fields)) {
            List<VisitFieldDTO> fieldDTOList = new ArrayList<>();
            for (LocationRecord field : fields) {
                if (field == null) {
                    continue;
                }

                // Fields without a value are left out of the list entirely.
                Object value = visitViewModel.getFieldValue(field);
                if (value != null) {
                    VisitFieldDTO fieldDto = new VisitFieldDTO();
                    fieldDto.setId(visitViewModel.getFieldId(field));
                    fieldDto.setField(MarketDaoBase.toFieldDto(field));

                    String stringValue = null, description = null;

                    if (CommonUtils.equalsStringIgnoreCase(field.getCode(), FieldType.FILE.getName()) &&
                            value instanceof DetailRecord) {
                        DetailRecord record = (DetailRecord) value;
                        // A file field sends its upload key as a string together with its
                        // description. Without a key both stay null.
                        if (record.getKey() != null) {
                            stringValue = record.getKey().toString();
                            description = record.getDescription();
                        }
                    } else if (CommonUtils.equalsStringIgnoreCase(field.getCode(), FieldType.IMAGE.getName()) &&
                            value instanceof ImageRecord) {
                        ImageRecord record = (ImageRecord) value;
                        // An image field sends only its upload key, and no description.
                        if (record.getKey() != null) {
                            stringValue = record.getKey().toString();
                        }
                    } else {
                        // Text and numeric fields send the stored value's string form.
                        stringValue = value.toString();
                    }

                    fieldDto.setValue(stringValue);
                    fieldDto.setFieldDescription(CommonUtils.formatString(description));

                    fieldDTOList.add(fieldDto);
                }
            }
            dto.setFieldList(fieldDTOList);
        }
        return dto;
    }

    /**
     * Function used to upload photo and submit
     */
    private void submit() {
        // stopTimer runs before validation so the check-out point and duration are current. A
        // second press after a failed check recomputes from the same base, so the duration keeps
        // growing.
        stopTimer();
        if (validateInput()) {
            uploadPendingMedia();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.visit_manage_fragment, container, false);
        // Lets the layout's LiveData bindings follow this fragment's lifecycle.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing TYPE or visit_for key defaults to 0, which is treated as add mode with no
            // target.
            int type = bundle.getInt("TYPE", 0);
            visitViewModel.setTab(type);
            int filter = bundle.getInt("visit_for", 0);
            visitViewModel.setFilter(filter);

            // type 0 and 1 add a visit, type 2 edits one; filter 1 is a chemist, filter 2 a site
            if (type == 0 || type == 1) {
                Long chemistId = null;
                Long siteId = null;
                if (filter == 1) {
                    // When the id key is absent a null id is still set, so the chemist or site
                    // observer receives null.
                    if (bundle.containsKey("CHEMIST_ID")) {
                        chemistId = bundle.getLong("CHEMIST_ID");
                    }
                    visitViewModel.setChemistId(chemistId);
                } else if (filter == 2) {
                    if (bundle.containsKey("site_id")) {
                        siteId = bundle.getLong("site_id");
                    }
                    visitViewModel.setSiteId(siteId);
                }
            } else if (type == 2) {
                // Edit mode fills the view model from the serialized visit.
                VisitDTO visit = (VisitDTO) bundle.getSerializable("visit");
                visitViewModel.populate(visit);
            }
        }
    }

    private void bindClickListeners() {
        binding.startButton.setOnClickListener(this::onStartClick);
        binding.stopButton.setOnClickListener(this::onSubmitClick);
    }

    private void initLocationClient() {
        // Requests high-accuracy fixes every 10 seconds, with the fastest interval capped at the
        // same 10,000 ms.
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10*1000);
        locationRequest.setFastestInterval(10*1000);

        if (context != null) {
            // The client reports back to this fragment, so location updates start in onConnected
            // once the connection succeeds.
            apiClient = new GoogleApiClient.Builder(context)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this).build();
        }
        if (apiClient != null) apiClient.connect();
    }

    private void initHelpers(){
        // The helpers get this fragment so their camera, gallery and file picks return through
        // onActivityResult below.
        imageHelper = new ImageCaptureHelper(context, this, null);
        fileHelper = new FilePicker(context, this, null);
    }

    private void onStartClick(View view) {
        // Does not start the timer directly; setting this flag makes the submitted observer call
        // startTimer.
        visitViewModel.setSubmitted(true);
    }

    private void onSubmitClick(View view) {
        submit();
    }

    private void onFileClick(AttachmentListener listener, View view) {
        fileHelper.pickFileWithCallback(listener);
    }

    private void onCameraClick(ImageResultCallback listener, View view) {
        imageHelper.pickFromCamera(listener);
    }

    private void onGalleryClick(ImageResultCallback listener, View view) {
        imageHelper.pickFromGallery(listener);
    }

    private void onTimerStateChanged(Boolean submitted) {
        if (CommonUtils.isTrue(submitted)) {
            startTimer();
        }
    }

    private void onUploadResult(boolean isFileField, Object value, LocationRecord field, boolean isImageField, Result result) {
        try {
            // An EmptyResult is turned into an exception so it lands in the catch. A failed upload
            // therefore only prints a trace, the chain stops and the visit is not submitted.
            if (result.getData() instanceof EmptyResult) {
                throw new Exception();
            }

            // A payload that is not a Long also throws here and ends the chain in the same way.
            Long id = (Long) result.getData();
            if (isFileField && value instanceof DetailRecord) {
                DetailRecord record = (DetailRecord) value;
                record.setKey(id);
                visitViewModel.putFieldValue(field, record);
            } else if (isImageField && value instanceof ImageRecord) {
                ImageRecord record = (ImageRecord) value;
                record.setKey(id);
                visitViewModel.putFieldValue(field, record);
            }
            // Re-enters the chain so the next pending media file is uploaded, or the visit is
            // submitted if none is left.
            uploadPendingMedia();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResult(Result result) {
        if (result == null) {
            return;
        }
        // Replies are told apart by request code. An EmptyResult is treated as failure and shows
        // no dialog.
        if (CommonUtils.equalsInteger(result.getRequestCode(), VisitSavePresenter.tag)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                UiHelper.showDialogHideView(context, binding.getRoot(), R.string.dialog_title_success, R.string.submit_successful);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), VisitCreatePresenter.tag)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                UiHelper.showDialogHideView(context, binding.getRoot(), R.string.dialog_title_success, R.string.edit_successful);

                // Only a successful edit asks the activity-scoped view model to refresh, so
                // screens sharing it can reload.
                activityViewModel.setRefreshNeeded(true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the fragment, so the form state outlives view recreation.
        visitViewModel = new ViewModelProvider(this).get(VisitFormViewModel.class);
        binding.setViewModel(visitViewModel);
        if (savedInstanceState != null) {
            timerBase = savedInstanceState.getLong("timer_base", 0L);
        }
        activityViewModel = new ViewModelProvider(requireActivity()).get(VisitSharedViewModel.class);


        // readArguments must run before the tab checks that follow, and observeViewModel runs last
        // so its observers see the ids and mode already set.
        readArguments();
        initHelpers();
        // Location is only tracked in add mode; editing never requests updates.
        if (visitViewModel.getTab() == 0 || visitViewModel.getTab() == 1) {
            initLocationClient();
        }
        bindClickListeners();
        initTitle();
        observeViewModel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 901: camera, 902: gallery, 951: file picker
        if (requestCode == ImageCaptureHelper.REQUEST_CAMERA) {
            // Non-OK results are ignored. A gallery pick also needs a non-null intent, while the
            // camera path reads its output from the helper.
            if (resultCode == Activity.RESULT_OK && imageHelper != null) {
                imageHelper.onCameraResult();
            }
        } else if (requestCode == ImageCaptureHelper.REQUEST_GALLERY) {
            if (resultCode == Activity.RESULT_OK && imageHelper != null && data != null) {
                imageHelper.onGalleryResult(data);
            }
        } else if (requestCode == FilePicker.REQUEST_SINGLE) {
            if (resultCode == Activity.RESULT_OK && fileHelper != null) {
                fileHelper.handleSingleResult(data);
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Either fine or coarse permission is enough. Without one, no updates are requested and
        // the current location stays unset.
        if (PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
                || PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            locationClient = LocationServices.getFusedLocationProviderClient(context);

            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    if (locationResult == null) {
                        return;
                    }
                    List<Location> locations = locationResult.getLocations();
                    for (Location location : locations) {
                        if (location != null) {
                            double latitude = location.getLatitude();
                            double longitude = location.getLongitude();

                            // Fixes with a zero latitude or longitude are dropped.
                            if (CommonUtils.notEqualsDouble(latitude, 0D) &&
                                    CommonUtils.notEqualsDouble(longitude, 0D)) {
                                visitViewModel.setCurrentLatitude(latitude);
                                visitViewModel.setCurrentLongitude(longitude);

                                // Fills the check-in point from the first usable fix when
                                // startTimer ran before any fix had arrived.
                                if (CommonUtils.anyNullOrZero(visitViewModel.getCheckInLatitude(), visitViewModel.getCheckInLongitude())) {
                                    visitViewModel.setCheckInLatitude(latitude);
                                    visitViewModel.setCheckInLongitude(longitude);
                                }
                            }
                        }
                    }
                }
            };
            locationClient.requestLocationUpdates(locationRequest, locationCallback, null);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the context saved by onAttach, which has already run at this point.
        guid = CommonUtils.generateUniqueId(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Updates are removed only if onConnected created the client, and the API client is
        // disconnected only while it is connected.
        if (locationClient != null) {
            locationClient.removeLocationUpdates(locationCallback);
        }
        if (apiClient != null && apiClient.isConnected()) {
            apiClient.disconnect();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the timer start so a recreated fragment resumes the same count instead of
        // restarting it.
        outState.putLong("timer_base", timerBase);
    }

    @Override
    public void onResume() {
        // Hides the bottom navigation each time the fragment resumes, for as long as it is on
        // screen.
        super.onResume();
        ((HomeActivity)requireActivity()).hideBottomNav();
    }
}

/*
 * Renders the questions of a survey held by SurveyDetailsViewModel as answer widgets and writes
 * user input back into the SurveyAnswerDTO objects inside that survey. The same answers are then
 * saved as a local draft, submitted, sent as an edit, or approved or rejected. onActivityCreated
 * sets up the view models, copies the fragment arguments into the survey view model, creates the
 * pickers, binds the buttons and builds the question views, in that order. Submitting validates
 * the answers, counts the local attachments, then uploads them one at a time; each upload result
 * re-enters uploadPendingFiles until none are left, and then the respondent is posted. Results of
 * the respondent tasks arrive in onResult and are told apart by request code.
 */
package com.dalveno.generic.ui.survey;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.AttachmentListener;
import app.beacon.FileDownloader;
import app.beacon.FilePicker;
import app.beacon.ImageCaptureHelper;
import app.beacon.ImageResultCallback;
import app.beacon.MenuCallback;
import androidx.core.content.ContextCompat;
import app.databinding.ApprovalActionsBinding;
import app.databinding.FileAnswerBinding;
import app.databinding.ProfileFormBinding;
import app.databinding.QuestionItemBinding;
import app.databinding.TextInputLayoutBindingBase;
import app.domain.FormFieldType;
import app.model2.CatalogRecord;
import app.model2.DoctorRowRecord;
import app.model2.DeliverySchedule;
import app.model2.SiteRecord;
import app.model2.VendorRecord;
import app.model.DetailRecord;
import app.repository.TerritoryCache;
import app.survey2.SurveyRespondentApproveTask;
import app.survey2.SurveyRespondentCreateTask;
import app.survey2.SurveyRespondentSaveTask;
import app.survey4.SurveyAnswerViewModel;
import app.survey4.SurveyDetailsViewModel;
import app.survey4.SurveyViewModel;
import upload.ImageUploadTask;
import app.util.CommonUtils;
import app.util.UiHelper;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.ChemistDTO;
import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.dto.QuestionOptionDTO;
import com.dalveno.generic.dto.SiteDTO;
import com.dalveno.generic.dto.SurveyAnswerDTO;
import com.dalveno.generic.dto.SurveyDTO;
import com.dalveno.generic.dto.SurveyQuestionDTO;
import com.dalveno.generic.dto.SurveyRespondentDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.seliconPlus.beacon2.R;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements ResultCallback so the save, create and approve respondent tasks, which all receive
 * this fragment, report back through onResult.
 */
public class SurveyQuestionFragment extends Fragment implements ResultCallback {

    /**
     * Scoped to this fragment through ViewModelProvider(this). Holds the survey with its question
     * and answer lists, the respondent, the selected index read from the TYPE argument, the survey
     * and user ids and the selected date.
     */
    private SurveyDetailsViewModel surveyViewModel;
    /**
     * Scoped to the activity, so other fragments of the same activity share it. Supplies the
     * read-only and saved flags, the loading flag, four ids and their LiveData records.
     */
    private SurveyAnswerViewModel formViewModel;
    /**
     * Activity-scoped as well; here it is only used to raise the saving flag after an approval
     * result.
     */
    private SurveyViewModel activityViewModel;
    /**
     * Captured in onAttach and used for inflation, pickers, tasks, toasts and dialogs, so it is
     * set before onActivityCreated runs.
     */
    private Context context;
    /**
     * Inflated in onCreateView; onActivityCreated and all the builders depend on it already
     * existing.
     */
    private ApprovalActionsBinding binding;
    /**
     * Created in initPickers. Camera and gallery results reach it from onActivityResult, and image
     * row callbacks read the bitmap and path it keeps from the latest pick.
     */
    private ImageCaptureHelper imagePicker;
    private FilePicker filePicker;
    /**
     * Number of attachment answers that still hold a local path. countPendingFiles sets it before
     * each upload chain, and uploadPendingFiles passes it as the total for upload progress.
     */
    private int pendingUploadCount;

    // ═══════════════════════════════════════════════════════════════════
    // Data Preparation
    // ═══════════════════════════════════════════════════════════════════

    private boolean validateAnswers() {
        // Checks the questions in order and stops at the first one that is unanswered, showing a
        // toast through showValidationError and returning false. A null survey or an empty
        // question list passes as valid.
        SurveyDTO survey = surveyViewModel.getSurvey().getValue();
        if (survey != null) {
            List<SurveyQuestionDTO> questionList = survey.getQuestionList();
            if (CommonUtils.isNotEmpty(questionList)) {
                for (SurveyQuestionDTO question : questionList) {
                    if (question == null) continue;
                    String type = question.getQuestionType();
                    // Headers take no answer, so they are never checked.
                    if (CommonUtils.equalsStringIgnoreCase(type, FormFieldType.HEADER.getName()))
                        continue;
                    List<SurveyAnswerDTO> answers = question.getAnswerList();
                    // This check is all that NUMBER, DECIMAL_POINT and unknown types get. A NUMBER
                    // question whose only answer has blank text still passes, because no branch
                    // below matches it.
                    if (CommonUtils.isEmpty(answers)) {
                        return showValidationError(question.getQuestion());
                    }
                    // A selection question needs at least one answer flagged selected. For
                    // example, three options with none selected fail, and one selected checkbox
                    // out of three passes.
                    if (CommonUtils.equalsStringIgnoreCase(type, FormFieldType.SINGLE_SELECTION.getName())
                            || CommonUtils.equalsStringIgnoreCase(type, FormFieldType.MULTIPLE_SELECTION.getName())) {
                        boolean hasSelected = false;
                        for (SurveyAnswerDTO answer : answers) {
                            if (answer != null && CommonUtils.isTrue(answer.getSelected())) {
                                hasSelected = true;
                            }
                        }
                        if (!hasSelected) return showValidationError(question.getQuestion());
                    } else if (CommonUtils.equalsStringIgnoreCase(type, FormFieldType.TEXT.getName())) {
                        // Only the first answer is checked, because addTextAnswerView reads and
                        // writes only slot 0.
                        SurveyAnswerDTO answer = answers.get(0);
                        if (answer == null || CommonUtils.isBlank(answer.getAnswer())) {
                            return showValidationError(question.getQuestion());
                        }
                    } else if (CommonUtils.equalsStringIgnoreCase(type, FormFieldType.IMAGE.getName())
                            || CommonUtils.equalsStringIgnoreCase(type, FormFieldType.MULTIPLE_IMAGE.getName())
                            || CommonUtils.equalsStringIgnoreCase(type, FormFieldType.FILE.getName())
                            || CommonUtils.equalsStringIgnoreCase(type, FormFieldType.MULTIPLE_FILE.getName())) {
                        // For multiple image or file questions only slot 0 is checked, so a list
                        // whose first slot is filled passes even if later slots are empty.
                        SurveyAnswerDTO answer = answers.get(0);
                        if (answer == null || CommonUtils.isNullOrEmpty(answer.getImageOrFile())) {
                            return showValidationError(question.getQuestion());
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Swaps two answers in the list and then rebuilds every row from index 0. Each row captured
     * its own index in its listeners when it was built, so swapping just two views would leave
     * those indices stale. If bIndex is past the end, for example moving down from index 2 in a
     * list of 3, it returns with nothing changed. Moving up from the first row gives aIndex -1;
     * get throws before any set, the catch prints it, and the list stays as it was.
     */
    private void swapAnswers(int aIndex, int bIndex, boolean isImage, SurveyQuestionDTO question, LinearLayout itemView) {
        try {
            if (bIndex > (question.getAnswerList().size() - 1)) return;
            SurveyAnswerDTO answer1 = question.getAnswerList().get(aIndex);
            SurveyAnswerDTO answer2 = question.getAnswerList().get(bIndex);
            question.getAnswerList().set(aIndex, answer2);
            question.getAnswerList().set(bIndex, answer1);
            itemView.removeAllViews();
            if (isImage) {
                // The rebuild always passes true for multiple, which matches the only callers:
                // move buttons that are bound on every row.
                addImageAnswerView(itemView, question, 0, true);
            } else {
                addFileAnswerView(itemView, question, 0, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void countPendingFiles() {
        pendingUploadCount = 0;
        SurveyDTO txn = surveyViewModel.getSurvey().getValue();
        if (txn != null) {
            List<SurveyQuestionDTO> questionList = txn.getQuestionList();
            if (CommonUtils.isNotEmpty(questionList)) {
                for (SurveyQuestionDTO question : questionList) {
                    if (question == null) continue;
                    String type = question.getQuestionType();
                    if (CommonUtils.equalsStringIgnoreCase(type, FormFieldType.IMAGE.getName()) ||
                            CommonUtils.equalsStringIgnoreCase(type, FormFieldType.MULTIPLE_IMAGE.getName()) ||
                            CommonUtils.equalsStringIgnoreCase(type, FormFieldType.FILE.getName()) ||
                            CommonUtils.equalsStringIgnoreCase(type, FormFieldType.MULTIPLE_FILE.getName())) {
                        List<SurveyAnswerDTO> answers = question.getAnswerList();
                        if (CommonUtils.isNotEmpty(answers)) {
                            for (int i = 0; i < answers.size(); i++) {
                                SurveyAnswerDTO answer = answers.get(i);
                                if (answer == null) continue;
                                String file = answer.getImageOrFile();
                                if (file == null || file.startsWith("http")) continue;
                                try {
                                    // If parsing succeeds the file was already uploaded and is
                                    // skipped. Only a NumberFormatException marks a pending local
                                    // path.
                                    Long.parseLong(file);
                                } catch (NumberFormatException e) {
                                    pendingUploadCount++;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Drops the TerritoryCache entry for the current survey id, which is the id saveDraft stores
     * as deliveryId. Called after a successful submit and on discard.
     */
    private void refreshSurveyData() {
        TerritoryCache territoryCache = TerritoryCache.getInstance(((DalveNoApplication) requireActivity().getApplication()).getDatabase());
        territoryCache.removeTerritory(surveyViewModel.getSurveyId());
    }

    /**
     * Builds the payload for both the save and the create task. The guid comes from the user id.
     * The id is copied from the loaded respondent when there is one. Each of the four ids held by
     * formViewModel becomes an id-only reference, and ids that are null are left unset.
     */
    private SurveyRespondentDTO buildRespondentDTO() {
        SurveyRespondentDTO dto = new SurveyRespondentDTO();
        dto.setGuid(surveyViewModel.getUserId());
        SurveyRespondentDTO excel = surveyViewModel.getSurveyRespondent().getValue();
        if (excel != null) dto.setId(excel.getId());
        // chemist
        if (formViewModel.getSurveyId() != null) {
            ChemistDTO chemist = new ChemistDTO();
            chemist.setId(formViewModel.getSurveyId());
            dto.setChemist(chemist);
        }
        // site
        if (formViewModel.getQuestionId() != null) {
            SiteDTO site = new SiteDTO();
            site.setId(formViewModel.getQuestionId());
            dto.setSite(site);
        }
        // doctor
        if (formViewModel.getRespondentId() != null) {
            DoctorDTO doctor = new DoctorDTO();
            doctor.setId(formViewModel.getRespondentId());
            dto.setDoctor(doctor);
        }
        // user
        if (formViewModel.getAnswerId() != null) {
            UserDTO user = new UserDTO();
            user.setId(formViewModel.getAnswerId());
            dto.setEmployee(user);
        }
        // survey
        SurveyDTO txn = surveyViewModel.getSurvey().getValue();
        // The survey is sent as an id-only SurveyDTO plus the question list from the view model,
        // whose answers the views have been editing in place. After an upload chain, that list
        // holds ids and sequence numbers.
        if (txn != null) {
            SurveyDTO txnDto = new SurveyDTO();
            txnDto.setId(txn.getId());
            dto.setSurvey(txnDto);
            dto.setQuestionList(txn.getQuestionList());
        }
        return dto;
    }

    private void approveRespondent() {
        updateApproval(true, null);
    }

    /**
     * Discard makes no server call. It only removes the cached draft, sets the loading flag and
     * shows a success dialog.
     */
    private void showDiscardSuccess() {
        formViewModel.setLoading(true);
        refreshSurveyData();
        int title = R.string.dialog_title_success;
        int message = R.string.discard_successful;
        UiHelper.showDialogHideView(context, binding.getRoot(), title, message);
    }

    private void onRejectClicked() {
        showRejectReasonDialog();
    }

    /**
     * Saves the current state locally by packing it into a DeliverySchedule. deliveryId holds the
     * survey id, deliveryCode the user id, the route fields the chemist id and section name,
     * stopCount the site id, vehicleNo the site title, the supplier fields the doctor and the
     * store fields the user. No validation runs, and attachments keep their local paths.
     */
    private void saveDraft() {
        DeliverySchedule dto = new DeliverySchedule();
        dto.setDeliveryId(surveyViewModel.getSurveyId());
        dto.setDeliveryCode(surveyViewModel.getUserId());
        Calendar date = surveyViewModel.getSelectedDate();
        dto.setDate(date);
        dto.setRouteId(formViewModel.getSurveyId());
        CatalogRecord ch = formViewModel.getQuestions().getValue();
        dto.setRouteName(ch != null ? ch.getSectionName() : null);
        dto.setStopCount(formViewModel.getQuestionId());
        SiteRecord site = formViewModel.getResponses().getValue();
        dto.setVehicleNo(site != null ? site.getTitle() : null);
        dto.setSupplierId(formViewModel.getRespondentId());
        DoctorRowRecord doc = formViewModel.getRespondents().getValue();
        dto.setSupplierName(doc != null ? doc.getName() : null);
        dto.setStoreId(formViewModel.getAnswerId());
        VendorRecord user = formViewModel.getAnswers().getValue();
        dto.setStoreName(user != null ? user.getLabel() : null);
        Gson gson = new Gson();
        SurveyDTO txn = surveyViewModel.getSurvey().getValue();
        // The memo carries the whole survey, answers included, as JSON; readArguments later hands
        // such a record to loadFromSavedSurvey when TYPE is 3. A null survey serializes to the
        // text null.
        String memo = gson.toJson(txn);
        dto.setMemo(memo);
        if (txn != null) {
            dto.setDriverName(txn.getName());
        }
        TerritoryCache territoryCache = TerritoryCache.getInstance(((DalveNoApplication) requireActivity().getApplication()).getDatabase());
        territoryCache.saveTerritory(dto);
        formViewModel.setLoading(true);
        int title = R.string.dialog_title_success;
        int message = R.string.save_successful;
        UiHelper.showDialogHideView(context, binding.getRoot(), title, message);
    }

    /**
     * countPendingFiles has to run before uploadPendingFiles, because the upload chain uses
     * pendingUploadCount as the progress total. Nothing is uploaded when validation fails.
     */
    private void submitSurvey() {
        if (validateAnswers()) {
            countPendingFiles();
            uploadPendingFiles();
        }
    }

    // ═══════════════════════════════════════════════════════════════════
    // ViewInitialization
    // ═══════════════════════════════════════════════════════════════════

    private void readArguments() {
        // Copies the fragment arguments into the survey view model. TYPE defaults to 0 and becomes
        // the selected index, which later picks between submit and edit. TYPE 2 also loads the
        // respondent, and TYPE 3 restores a draft saved by saveDraft.
        Bundle args = getArguments();
        if (args != null) {
            int type = args.getInt("TYPE", 0);
            surveyViewModel.setSelectedIndex(type);
            SurveyDTO txn = (SurveyDTO) args.getSerializable("survey");
            surveyViewModel.setSurvey(txn);
            if (type == 2) {
                SurveyRespondentDTO excel = (SurveyRespondentDTO) args.getSerializable("survey_respondent");
                surveyViewModel.setSurveyRespondent(excel);
            } else if (type == 3) {
                DeliverySchedule dto = (DeliverySchedule) args.getSerializable("saved_survey");
                surveyViewModel.loadFromSavedSurvey(dto);
            }
            // Clearing empties the bundle. A later call still finds the bundle non-null but reads
            // TYPE as 0 and a null survey.
            args.clear();
        }
    }

    /**
     * Wires each button to its handler: rejectButton saves a draft, approveButton discards,
     * saveButton submits, the approve layout's ok button approves, and its cancel button opens the
     * rejection reason dialog.
     */
    private void bindClickListeners() {
        binding.rejectButton.setOnClickListener(this::onSaveClicked);
        binding.approveButton.setOnClickListener(this::onDiscardClicked);
        binding.saveButton.setOnClickListener(this::onSubmitClicked);
        binding.approveLayout.okButton.setOnClickListener(this::onApproveClicked);
        binding.approveLayout.cancelButton.setOnClickListener(this::onRejectViewClicked);

    }

    /**
     * Both pickers receive this fragment. onActivityResult hands them results by request code, and
     * they then invoke the callback given to the pick call.
     */
    private void initPickers() {
        imagePicker = new ImageCaptureHelper(context, this, null);
        filePicker = new FilePicker(context, this, null);
    }

    private void onSaveClicked(View view) {
        saveDraft();
    }

    private void onDiscardClicked(View view) {
        showDiscardSuccess();
    }

    private void onSubmitClicked(View view) {
        submitSurvey();
    }

    private void onApproveClicked(View view) {
        approveRespondent();
    }

    private void onRejectViewClicked(View view) {
        onRejectClicked();
    }

    /**
     * Rows whose path starts with "/" are built non-openable, so this is reached for stored paths
     * and for values set before a local pick replaced them.
     */
    private void openAttachment(String attachmentPath, View view) {
        FileDownloader.download(context, attachmentPath);
    }

    /**
     * Moving up swaps with the previous slot; on the first row this yields index -1, which
     * swapAnswers absorbs.
     */
    private void moveFileUp(int index, SurveyQuestionDTO question, LinearLayout itemView, View view) {
        swapAnswers(index - 1, index, false, question, itemView);
    }

    private void moveFileDown(int index, SurveyQuestionDTO question, LinearLayout itemView, View view) {
        swapAnswers(index, index + 1, false, question, itemView);
    }

    /**
     * Multiple mode delivers a list to the MenuCallback, while single mode delivers one
     * DetailRecord to the AttachmentListener.
     */
    private void onFilePickClicked(boolean multiple, MenuCallback menuCb, AttachmentListener
            attachmentCb, View view) {
        if (multiple) filePicker.pickMultipleFilesWithCallback(menuCb);
        else filePicker.pickFileWithCallback(attachmentCb);
    }

    private void onCameraClicked(ImageResultCallback imageResultCallback, View view) {
        imagePicker.captureImage(imageResultCallback);
    }

    private void onGalleryClicked(ImageResultCallback imageResultCallback, View view) {
        imagePicker.pickFromGallery(imageResultCallback);
    }

    /**
     * Multi-image selection from storage; the chosen items come back as a list to the row's
     * MenuCallback.
     */
    private void onFileChooseClicked(MenuCallback menuCb, View view) {
        filePicker.pickImagesWithCallback(menuCb);
    }

    private void moveImageUp(int index, SurveyQuestionDTO question, LinearLayout itemView, View view) {
        swapAnswers(index - 1, index, true, question, itemView);
    }

    private void moveImageDown(int index, SurveyQuestionDTO question, LinearLayout itemView, View view) {
        swapAnswers(index, index + 1, true, question, itemView);
    }

    /**
     * isPressed is only true for a user tap, so checks set from code do not change the answer.
     */
    private static void onCheckboxChanged(SurveyAnswerDTO answer, CompoundButton
            buttonView, boolean isChecked) {
        if (buttonView.isPressed()) answer.setSelected(isChecked);
    }

    /**
     * Re-flags every answer with an option at once: an answer is selected only when its option id,
     * mapped to the view id, equals checkedId. For example, with options 10 and 11 and checkedId
     * 11, answer 10 becomes false and answer 11 becomes true.
     */
    private static void onRadioChanged(List<SurveyAnswerDTO> answerList, Map<Long, Integer> optionIdIdMap,
                                       RadioGroup group, int checkedId) {
        for (SurveyAnswerDTO answer : answerList) {
            if (answer == null) continue;
            BaseEntityDTO option = answer.getOption();
            if (option == null) continue;
            answer.setSelected(CommonUtils.equalsInteger(optionIdIdMap.get(option.getId()), checkedId));
        }
    }

    /**
     * The reason may be empty; it is sent unchanged as the comment of a rejection, with false as
     * the approval flag.
     */
    private void onRejectReasonConfirmed(EditText input, DialogInterface dialog, int id) {
        String reason = input.getText().toString();
        updateApproval(false, reason);
    }

    /**
     * These four observers are registered by observeLiveData and do nothing when a value changes.
     */
    private static void onUserChanged(VendorRecord user) {
    }

    private static void onSiteChanged(SiteRecord site) {
    }

    private static void onDoctorChanged(DoctorRowRecord doctor) {
    }

    private static void onChemistChanged(CatalogRecord chemist) {
    }

    /**
     * An EmptyResult is treated as a failed upload. The thrown exception is caught, so the chain
     * stops and nothing is posted. A Long result replaces the local path with the id as text,
     * which the next scan treats as already uploaded before it moves on to the next file.
     */
    private void onImageUploadResult(SurveyAnswerDTO answer, Result result) {
        try {
            if (result.getData() instanceof EmptyResult) throw new Exception();
            if (result.getData() instanceof Long)
                answer.setImageOrFile(((Long) result.getData()).toString());
            uploadPendingFiles();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ═══════════════════════════════════════════════════════════════════
    // View Builders
    // ═══════════════════════════════════════════════════════════════════

    private void addFileAnswerView(LinearLayout itemView, SurveyQuestionDTO question, int index,
                                   boolean multipleFiles) {
        // Builds the row for the answer at index and, for multiple files, may recurse to build the
        // next row. One call at index 0 therefore lays out the whole chain, and view positions
        // match answer indices because rows are added in order.
        FileAnswerBinding fileView = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.survey_file_layout, itemView, false);
        fileView.setHint("File");
        fileView.setEditable(formViewModel.isReadOnly());
        fileView.setMultiple(multipleFiles);
        // An index past the end of the list (the empty trailing row) throws here. The catch leaves
        // the row with no path and no open listener.
        try {
            String path = question.getAnswerList().get(index).getImageOrFile();
            fileView.setFilePath(path);
            fileView.setOpenable(true);
            // Values starting with "/" are local files that have not been uploaded, so opening is
            // turned off for them.
            if (path != null && path.startsWith("/")) fileView.setOpenable(false);
            fileView.openButton.setOnClickListener(v -> openAttachment(path, v));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String caption = question.getAnswerList().get(index).getCaption();
            fileView.setCaption(caption);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When isReadOnly() reports false, the caption field takes no input and loses its
        // background.
        if (!formViewModel.isReadOnly()) {
            fileView.input.setInputType(InputType.TYPE_NULL);
            fileView.input.setBackground(null);
        }
        // Handles a single pick for this row. If the row is the trailing one, the list grows by
        // one so that index is valid, and a null slot is replaced and stored. For multiple files,
        // picking into the last slot adds a new empty row. For example, with 2 answers a pick in
        // row 2 grows the list to 3, and row 3 is added.
        AttachmentListener attachmentCallback = new AttachmentListener() {
            @Override
            public void onAttachment(DetailRecord dto) {
                if (dto != null) {
                    List<SurveyAnswerDTO> answerList = question.getAnswerList();
                    if (answerList.size() <= index) answerList.add(new SurveyAnswerDTO());
                    SurveyAnswerDTO answer = answerList.get(index);
                    if (answer == null) {
                        answer = new SurveyAnswerDTO();
                        answerList.set(index, answer);
                    }
                    answer.setImageOrFile(dto.getSubtitle());
                    fileView.setFilePath(dto.getSubtitle());
                    fileView.setOpenable(false);
                    if (multipleFiles && index == answerList.size() - 1)
                        addFileAnswerView(itemView, question, index + 1, true);
                }
            }
        };
        // Handles several picks at once. The first item fills this row's slot. Each later item
        // goes to the end of the list (pos = size), after the view at pos is removed. For example,
        // with answers [A, B] and rows 0 to 2, picking two files on row 0 replaces A. The second
        // pick removes the trailing row 2, stores the file as answer 2, rebuilds row 2 filled, and
        // then adds a new trailing row 3.
        MenuCallback menuCallback = new MenuCallback() {
            @Override
            public void onMenuLoaded(List<DetailRecord> detailList) {
                try {
                    if (CommonUtils.isNotEmpty(detailList)) {
                        for (int counter = 0; counter < detailList.size(); counter++) {
                            DetailRecord amd = detailList.get(counter);
                            if (amd != null) {
                                int pos = index;
                                List<SurveyAnswerDTO> answerList = question.getAnswerList();
                                if (counter != 0) {
                                    pos = answerList.size();
                                    try {
                                        // When no view sits at pos, for example when picking from
                                        // the trailing row itself, removeViewAt throws and the
                                        // catch skips the removal.
                                        itemView.removeViewAt(pos);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (answerList.size() <= pos) answerList.add(new SurveyAnswerDTO());
                                SurveyAnswerDTO answer = answerList.get(pos);
                                if (answer == null) {
                                    answer = new SurveyAnswerDTO();
                                    answerList.set(pos, answer);
                                }
                                answer.setImageOrFile(amd.getSubtitle());
                                // Only the first item updates this row's own widgets; later items
                                // get their own rows built below.
                                if (counter == 0 && CommonUtils.isNotBlank(amd.getSubtitle())) {
                                    fileView.setFilePath(amd.getSubtitle());
                                    fileView.setOpenable(false);
                                }
                                if (multipleFiles && pos == answerList.size() - 1) {
                                    if (counter != 0) addFileAnswerView(itemView, question, pos, true);
                                    if (counter == detailList.size() - 1)
                                        addFileAnswerView(itemView, question, pos + 1, true);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // The move buttons capture this row's index, which is why swapAnswers rebuilds all rows
        // afterwards.
        fileView.moveUpButton.setOnClickListener(v -> moveFileUp(index, question, itemView, v));
        fileView.moveDownButton.setOnClickListener(v -> moveFileDown(index, question, itemView, v));
        fileView.pickButton.setOnClickListener(v -> onFilePickClicked(multipleFiles, menuCallback, attachmentCallback, v));
        fileView.input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    try {
                        List<SurveyAnswerDTO> answerList = question.getAnswerList();
                        // A caption on the empty trailing row appends a new answer so that index
                        // becomes valid. A new answer made for a null slot is stored back in the
                        // list.
                        if (answerList.size() <= index) answerList.add(new SurveyAnswerDTO());
                        SurveyAnswerDTO answer = answerList.get(index);
                        if (answer == null) {
                            answer = new SurveyAnswerDTO();
                            answerList.set(index, answer);
                        }
                        answer.setCaption(editable.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // The row is added before the next row is built, so the rows stay in index order.
        itemView.addView(fileView.getRoot());
        // Decides whether to chain a next row. This happens only when the answer holds a file and
        // the question allows several. Recursion stops at a blank value or when index runs past
        // the list, where get throws and the exception is caught.
        try {
            String file = question.getAnswerList().get(index).getImageOrFile();
            if (CommonUtils.isNotBlank(file) && multipleFiles) {
                SurveyRespondentDTO excel = surveyViewModel.getSurveyRespondent().getValue();
                // With a loaded respondent, canEdit true chains while index < size, which includes
                // one empty trailing row. Otherwise it chains while index < size - 1. For example,
                // with canEdit false and answers [A, B], row 0 adds row 1 and row 1 stops, so no
                // empty row is shown.
                if (excel != null && (CommonUtils.isTrue(excel.getCanEdit()) ? index < question.getAnswerList().size() : index < question.getAnswerList().size() - 1))
                    addFileAnswerView(itemView, question, index + 1, true);
            }
            // With selected index 1 or 3, the chain continues while index < size, ending in one
            // empty trailing row.
            if ((surveyViewModel.getSelectedIndex() == 3 || surveyViewModel.getSelectedIndex() == 1) && CommonUtils.isNotBlank(file) && multipleFiles) {
                SurveyDTO txn = surveyViewModel.getSurvey().getValue();
                if (txn != null && index < question.getAnswerList().size())
                    addFileAnswerView(itemView, question, index + 1, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an image row that works like the file row, but shows a preview through Picasso and
     * offers camera, gallery and multi-select buttons. It also chains further rows for multiple
     * images.
     */
    private void addImageAnswerView(LinearLayout itemView, SurveyQuestionDTO question, int index,
                                    boolean multiImages) {
        ProfileFormBinding imageView = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.survey_image_layout, itemView, false);
        imageView.setHint("Image");
        imageView.setFocusFlag(formViewModel.isReadOnly());
        imageView.setVisibleFlag(formViewModel.isReadOnly());
        imageView.setRequiredFlag(formViewModel.isReadOnly() && multiImages);
        imageView.setEnabledFlag(multiImages);
        try {
            String file = question.getAnswerList().get(index).getImageOrFile();
            if (CommonUtils.isNotBlank(file)) {
                // Picasso needs a URI scheme for absolute paths, so local files get the "file:"
                // prefix. Other values go through CommonUtils.formatString, and a failed load
                // shows the sync-problem drawable.
                if (file.startsWith("/")) file = "file:" + file;
                Picasso.get().load(CommonUtils.formatString(file)).error(R.drawable.baseline_sync_problem_24).into(imageView.icon1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String caption = question.getAnswerList().get(index).getCaption();
            imageView.setCaption(caption);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!formViewModel.isReadOnly()) {
            imageView.input.setInputType(InputType.TYPE_NULL);
            imageView.input.setBackground(null);
        }
        // The parameters of onDataReady are not used. The bitmap and path are read from
        // imagePicker, which holds the result of the latest camera or gallery pick, so each
        // callback relies on the picker having finished that pick.
        ImageResultCallback imageResultCallback = new ImageResultCallback() {
            @Override
            public void onDataReady(String fileName, String fileContent, String errors) {
                try {
                    if (imagePicker != null) {
                        Bitmap bmp = imagePicker.getBitmap();
                        if (bmp != null) {
                            List<SurveyAnswerDTO> answerList = question.getAnswerList();
                            if (answerList.size() <= index) answerList.add(new SurveyAnswerDTO());
                            SurveyAnswerDTO answer = answerList.get(index);
                            if (answer == null) {
                                answer = new SurveyAnswerDTO();
                                answerList.set(index, answer);
                            }
                            answer.setImageOrFile(imagePicker.getImagePath());
                            imageView.icon1.setImageBitmap(bmp);
                            // When this is now the last slot, any row at index + 1 is removed and
                            // an empty one is rebuilt there. For example, with one answer and rows
                            // 0 and 1, a new image in row 0 removes row 1 and adds a fresh
                            // trailing row 1. A pick in row 1 grows the list to 2, removeViewAt(2)
                            // throws and is caught, and row 2 is added.
                            if (multiImages && index == answerList.size() - 1) {
                                try {
                                    itemView.removeViewAt(index + 1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                addImageAnswerView(itemView, question, index + 1, true);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Unused here; results come through onDataReady instead.
            @Override
            public void onImageReady(Bitmap bitmap) {
            }
        };
        // Same placement rules as the file row's MenuCallback: the first item fills this slot, and
        // later items are appended with their own rows, then a trailing row follows the last one.
        MenuCallback menuCallback = new MenuCallback() {
            @Override
            public void onMenuLoaded(List<DetailRecord> detailList) {
                try {
                    if (CommonUtils.isNotEmpty(detailList)) {
                        for (int counter = 0; counter < detailList.size(); counter++) {
                            DetailRecord amd = detailList.get(counter);
                            if (amd != null) {
                                int pos = index;
                                List<SurveyAnswerDTO> answerList = question.getAnswerList();
                                if (counter != 0) {
                                    pos = answerList.size();
                                    try {
                                        itemView.removeViewAt(pos);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (answerList.size() <= pos) answerList.add(new SurveyAnswerDTO());
                                SurveyAnswerDTO answer = answerList.get(pos);
                                if (answer == null) {
                                    answer = new SurveyAnswerDTO();
                                    answerList.set(pos, answer);
                                }
                                answer.setImageOrFile(amd.getSubtitle());
                                if (counter == 0 && CommonUtils.isNotBlank(amd.getSubtitle())) {
                                    // Picked items are local, so the preview always gets the
                                    // "file:" prefix.
                                    String file = "file:" + CommonUtils.formatString(amd.getSubtitle());
                                    Picasso.get().load(file).error(R.drawable.baseline_sync_problem_24).into(imageView.icon1);
                                }
                                if (multiImages && pos == answerList.size() - 1) {
                                    if (counter != 0)
                                        addImageAnswerView(itemView, question, pos, true);
                                    if (counter == detailList.size() - 1)
                                        addImageAnswerView(itemView, question, pos + 1, true);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // icon2 opens the camera, icon4 the gallery and icon3 the multi-select picker; icon6 and
        // icon5 move this row up and down.
        imageView.icon2.setOnClickListener(v -> onCameraClicked(imageResultCallback, v));
        imageView.icon4.setOnClickListener(v -> onGalleryClicked(imageResultCallback, v));
        imageView.icon3.setOnClickListener(v -> onFileChooseClicked(menuCallback, v));
        imageView.icon6.setOnClickListener(v -> moveImageUp(index, question, itemView, v));
        imageView.icon5.setOnClickListener(v -> moveImageDown(index, question, itemView, v));
        imageView.input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    try {
                        List<SurveyAnswerDTO> answerList = question.getAnswerList();
                        // Same growth rule as the file caption watcher: a caption typed on the
                        // trailing row appends the missing answer.
                        if (answerList.size() <= index) answerList.add(new SurveyAnswerDTO());
                        SurveyAnswerDTO answer = answerList.get(index);
                        if (answer == null) {
                            answer = new SurveyAnswerDTO();
                            answerList.set(index, answer);
                        }
                        answer.setCaption(editable.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Added before chaining, so view positions keep matching answer indices for the
        // removeViewAt calls above.
        itemView.addView(imageView.getRoot());
        // Chaining follows the same rules as in the file row: respondent canEdit, or selected
        // index 1 or 3, with a non-blank value.
        try {
            String file = question.getAnswerList().get(index).getImageOrFile();
            if (CommonUtils.isNotBlank(file) && multiImages) {
                SurveyRespondentDTO excel = surveyViewModel.getSurveyRespondent().getValue();
                if (excel != null && (CommonUtils.isTrue(excel.getCanEdit()) ? index < question.getAnswerList().size() : index < question.getAnswerList().size() - 1))
                    addImageAnswerView(itemView, question, index + 1, true);
            }
            if ((surveyViewModel.getSelectedIndex() == 3 || surveyViewModel.getSelectedIndex() == 1) && CommonUtils.isNotBlank(file) && multiImages) {
                SurveyDTO txn = surveyViewModel.getSurvey().getValue();
                if (txn != null && index < question.getAnswerList().size())
                    addImageAnswerView(itemView, question, index + 1, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the container with one checkbox per answer that has an option; null answers and
     * answers without an option get no box. The listener is attached after setChecked, so the
     * stored state is not written back.
     */
    private void addCheckboxOptions(LinearLayout itemView, List<SurveyAnswerDTO> answerList) {
        itemView.removeAllViews();
        if (CommonUtils.isNotEmpty(answerList)) {
            for (SurveyAnswerDTO answer : answerList) {
                if (answer == null) continue;
                QuestionOptionDTO option = answer.getOption();
                if (option == null) continue;
                // check box
                final CheckBox checkBox = new AppCompatCheckBox(context);
                checkBox.setText(UiHelper.nonEmptyOrDummy(context, option.getOption()));
                checkBox.setChecked(CommonUtils.isTrue(answer.getSelected()));
                checkBox.setClickable(formViewModel.isReadOnly());
                itemView.addView(checkBox);
                checkBox.setOnCheckedChangeListener((compoundButton, isChecked) ->
                        onCheckboxChanged(answer, compoundButton, isChecked));
            }
        }
    }

    /**
     * Builds one RadioGroup for the options. Each button's view id is its option id narrowed to
     * int, and the map records that int so onRadioChanged can match checkedId back to the answer.
     * The cast keeps the low 32 bits, so an id of 4294967297 becomes 1.
     */
    private void addRadioOptions(LinearLayout itemView, List<SurveyAnswerDTO> answerList) {
        itemView.removeAllViews();
        Map<Long, Integer> optionIdIdMap = new HashMap<>();
        RadioGroup radioGroup = new RadioGroup(context);
        if (CommonUtils.isNotEmpty(answerList)) {
            for (SurveyAnswerDTO answer : answerList) {
                if (answer == null) continue;
                QuestionOptionDTO option = answer.getOption();
                // Options without an id get no button, since the id is needed both as the view id
                // and as the map key.
                if (option == null || option.getId() == null) continue;
                RadioButton radioButton = new RadioButton(context);
                radioButton.setId((int) option.getId().longValue());
                optionIdIdMap.put(option.getId(), (int) option.getId().longValue());
                radioButton.setText(UiHelper.nonEmptyOrDummy(context, option.getOption()));
                radioButton.setChecked(CommonUtils.isTrue(answer.getSelected()));
                radioButton.setClickable(formViewModel.isReadOnly());
                radioGroup.addView(radioButton);
            }
        }
        // The listener is set after the initial checks, so building the group does not rewrite the
        // selections.
        radioGroup.setOnCheckedChangeListener((group, checkedId) ->
                onRadioChanged(answerList, optionIdIdMap, group, checkedId));
        itemView.addView(radioGroup);
    }

    /**
     * Shows one input bound to the first answer. NUMBER gets a numeric keyboard and DECIMAL_POINT
     * a numeric one with decimals. When isReadOnly() reports false, TYPE_NULL replaces either of
     * these and editing stops.
     */
    private void addTextAnswerView(LinearLayout parentView, SurveyQuestionDTO question) {
        if (question == null) return;
        TextInputLayoutBindingBase inputView = DataBindingUtil.inflate(LayoutInflater.from
                (context), R.layout.text_input_layout, parentView, false);
        inputView.setLabel(question.getQuestion());
        String qType = question.getQuestionType();
        if (CommonUtils.equalsStringIgnoreCase(qType, FormFieldType.NUMBER.getName()))
            inputView.inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
        else if (CommonUtils.equalsStringIgnoreCase(qType, FormFieldType.DECIMAL_POINT.getName()))
            inputView.inputField.setInputType(InputType.TYPE_CLASS_NUMBER |
                    InputType.TYPE_NUMBER_FLAG_DECIMAL);
        if (!formViewModel.isReadOnly()) {
            inputView.inputField.setInputType(InputType.TYPE_NULL);
            inputView.inputField.setBackground(null);
        }
        try {
            // An empty answer list throws here; the catch leaves the field empty.
            String answer = question.getAnswerList().get(0).getAnswer();
            inputView.setValue(answer);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        inputView.inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    try {
                        List<SurveyAnswerDTO> answerList = question.getAnswerList();
                        // The first keystroke on an empty list creates the answer that
                        // validateAnswers reads from slot 0.
                        if (answerList.isEmpty()) answerList.add(new SurveyAnswerDTO());
                        SurveyAnswerDTO answer = answerList.get(0);
                        if (answer == null) answer = new SurveyAnswerDTO();
                        answer.setAnswer(editable.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        parentView.addView(inputView.getRoot());
    }

    /**
     * Clears the container and inflates one item per non-null question. Headers are shown
     * unnumbered and do not advance the counter. For example, questions [Q, Header, Q] are shown
     * as 1, an unnumbered header, and 2.
     */
    private void renderQuestions() {
        binding.actionsLayout.removeAllViews();
        SurveyDTO txn = surveyViewModel.getSurvey().getValue();
        if (txn != null) {
            List<SurveyQuestionDTO> questionList = txn.getQuestionList();
            if (CommonUtils.isNotEmpty(questionList)) {
                int questionNumber = 1;
                for (int i = 0; i < questionList.size(); i++) {
                    SurveyQuestionDTO question = questionList.get(i);
                    if (question == null) continue;
                    String type = question.getQuestionType();
                    // question
                    QuestionItemBinding itemView = DataBindingUtil.inflate(LayoutInflater.from
                            (context), R.layout.survey_question_layout, binding.actionsLayout, false);
                    itemView.setQuestion(question);
                    itemView.setNumber(questionNumber);
                    boolean isNumbered = true;
                    if (CommonUtils.equalsStringIgnoreCase(type, FormFieldType.HEADER.getName()))
                        isNumbered = false;
                    else questionNumber++;
                    itemView.setNumbered(isNumbered);
                    // answer
                    List<SurveyAnswerDTO> answerList = question.getAnswerList();
                    // A question without answers gets one blank answer per option, and the list is
                    // stored back on the question so that the views, validation and the submitted
                    // payload share the same list. Questions without options get an empty list
                    // that later input fills.
                    if (CommonUtils.isEmpty(answerList)) {
                        answerList = new ArrayList<>();
                        question.setAnswerList(answerList);
                        List<QuestionOptionDTO> optionList = question.getOptionList();
                        if (CommonUtils.isNotEmpty(optionList)) {
                            for (QuestionOptionDTO option : optionList) {
                                SurveyAnswerDTO answer = new SurveyAnswerDTO();
                                answer.setOption(option);
                                answerList.add(answer);
                            }
                        }
                    }
                    // Unknown types fall back to a text input; HEADER only gets the title colour
                    // and no answer widget.
                    if (CommonUtils.equalsStringIgnoreCase(type, FormFieldType.SINGLE_SELECTION.getName()))
                        addRadioOptions(itemView.answerContainer, answerList);
                    else if (CommonUtils.equalsStringIgnoreCase(type, FormFieldType.MULTIPLE_SELECTION.getName()))
                        addCheckboxOptions(itemView.answerContainer, answerList);
                    else if (CommonUtils.equalsStringIgnoreCase(type, FormFieldType.TEXT.getName()) ||
                            CommonUtils.equalsStringIgnoreCase(type, FormFieldType.NUMBER.getName()) ||
                            CommonUtils.equalsStringIgnoreCase(type, FormFieldType.DECIMAL_POINT.getName()))
                        addTextAnswerView(itemView.answerContainer, question);
                    else if (CommonUtils.equalsStringIgnoreCase(type, FormFieldType.IMAGE.getName()))
                        addImageAnswerView(itemView.answerContainer, question, 0, false);
                    else if (CommonUtils.equalsStringIgnoreCase(type, FormFieldType.MULTIPLE_IMAGE.getName()))
                        addImageAnswerView(itemView.answerContainer, question, 0, true);
                    else if (CommonUtils.equalsStringIgnoreCase(type, FormFieldType.FILE.getName()))
                        addFileAnswerView(itemView.answerContainer, question, 0, false);
                    else if (CommonUtils.equalsStringIgnoreCase(type, FormFieldType.MULTIPLE_FILE.getName()))
                        addFileAnswerView(itemView.answerContainer, question, 0, true);
                    else if (CommonUtils.equalsStringIgnoreCase(type, FormFieldType.HEADER.getName()))
                        itemView.titleText.setTextColor(ContextCompat.getColor(context, R.color.colorTextTitle));
                    else addTextAnswerView(itemView.answerContainer, question);
                    binding.actionsLayout.addView(itemView.getRoot());
                }
            }
        }
    }

    /**
     * The outcome arrives in onResult under SurveyRespondentSaveTask.requestId.
     */
    private void postSurveySubmit() {
        SurveyRespondentDTO dto = buildRespondentDTO();
        SurveyRespondentSaveTask task = new SurveyRespondentSaveTask(context, this);
        task.save(dto);
    }

    /**
     * Sends the decision for the loaded respondent; without one, nothing is sent and no feedback
     * is shown.
     */
    private void updateApproval(Boolean isApproved, String comment) {
        SurveyRespondentApproveTask task = new SurveyRespondentApproveTask(context, this);
        if (surveyViewModel.getSurveyRespondent().getValue() != null) {
            task.approve(surveyViewModel.getSurveyRespondent().getValue().getId(), isApproved, comment);
        }
    }

    /**
     * Used when the selected index is 2; the outcome arrives under
     * SurveyRespondentCreateTask.requestId.
     */
    private void postSurveyEdit() {
        SurveyRespondentDTO dto = buildRespondentDTO();
        SurveyRespondentCreateTask task = new SurveyRespondentCreateTask(context, this);
        task.create(dto);
    }

    /**
     * The input is captured by the OK handler, which sends its text as a rejection; Cancel only
     * closes the dialog.
     */
    private void showRejectReasonDialog() {
        EditText input = new EditText(context);
        AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.common_comment)
                .setMessage(R.string.reason_for_rejection)
                .setView(input)
                .setCancelable(true)
                .setPositiveButton(R.string.action_dialog_ok, (dialogInterface, id) ->
                        onRejectReasonConfirmed(input, dialogInterface, id))
                .setNegativeButton(R.string.action_dialog_cancel, null);
        dialog.create().show();
    }

    /**
     * Returns false so that validateAnswers can return this result directly.
     */
    private boolean showValidationError(String question) {
        String validationMessage = UiHelper.formatResourceWithString(context, R.string
                .validation_please_set_tv, question);
        UiHelper.showToast(context, validationMessage);
        return false;
    }

    /**
     * Uses getViewLifecycleOwner, so it can only run once the view exists, as it does in
     * onActivityCreated.
     */
    private void observeLiveData() {
        observeChemist(formViewModel.getQuestions());
        observeSite(formViewModel.getResponses());
        observeDoctor(formViewModel.getRespondents());
        observeUser(formViewModel.getAnswers());
    }

    private void observeChemist(LiveData<CatalogRecord> liveData) {
        liveData.observe(getViewLifecycleOwner(), SurveyQuestionFragment::onChemistChanged);
    }

    private void observeDoctor(LiveData<DoctorRowRecord> liveData) {
        liveData.observe(getViewLifecycleOwner(), SurveyQuestionFragment::onDoctorChanged);
    }

    private void observeUser(LiveData<VendorRecord> liveData) {
        liveData.observe(getViewLifecycleOwner(), SurveyQuestionFragment::onUserChanged);
    }

    private void observeSite(LiveData<SiteRecord> liveData) {
        liveData.observe(getViewLifecycleOwner(), SurveyQuestionFragment::onSiteChanged);
    }

    /**
     * Scans attachment answers in question order. The first local path found starts an
     * ImageUploadTask, and the method returns. That task's result calls onImageUploadResult, which
     * stores the id and calls back in, so the next scan skips the finished file. When no local
     * path is left, selected index 1 or 3 posts through the save task, 2 through the create task,
     * and any other value posts nothing.
     */
    private void uploadPendingFiles() {
        SurveyDTO txn = surveyViewModel.getSurvey().getValue();
        if (txn != null) {
            // Acts as the current position for upload progress; it starts at 1 and grows with each
            // finished numeric id seen. For example, with two local files the first upload shows 1
            // of 2, and the second shows 2 of 2 because the first now holds an id.
            int fileCount = 1;
            List<SurveyQuestionDTO> questionList = txn.getQuestionList();
            if (CommonUtils.isNotEmpty(questionList)) {
                for (SurveyQuestionDTO question : questionList) {
                    if (question == null) continue;
                    String type = question.getQuestionType();
                    if (CommonUtils.equalsStringIgnoreCase(type, FormFieldType.IMAGE.getName()) ||
                            CommonUtils.equalsStringIgnoreCase(type, FormFieldType.MULTIPLE_IMAGE.getName()) ||
                            CommonUtils.equalsStringIgnoreCase(type, FormFieldType.FILE.getName()) ||
                            CommonUtils.equalsStringIgnoreCase(type, FormFieldType.MULTIPLE_FILE.getName())) {
                        List<SurveyAnswerDTO> answers = question.getAnswerList();
                        if (CommonUtils.isNotEmpty(answers)) {
                            for (int i = 0; i < answers.size(); i++) {
                                SurveyAnswerDTO answer = answers.get(i);
                                // A null in the last slot is removed, which shrinks the list and
                                // ends the loop for this question.
                                if (i == answers.size() - 1 && answer == null) answers.remove(i);
                                if (answer == null) continue;
                                String file = answer.getImageOrFile();
                                // Set before the skip checks, so each non-null answer the scan
                                // reaches, remote ones included, carries its list position.
                                answer.setSequence(i);
                                if (file == null || file.startsWith("http")) continue;
                                try {
                                    Long.parseLong(file);
                                    fileCount++;
                                } catch (NumberFormatException e) {
                                    ImageUploadTask xImage = new ImageUploadTask(context, result ->
                                            onImageUploadResult(answer, result));
                                    xImage.setProgressInfo(fileCount, pendingUploadCount).upload(file);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        if (surveyViewModel.getSelectedIndex() == 1 || surveyViewModel.getSelectedIndex() == 3)
            postSurveySubmit();
        else if (surveyViewModel.getSelectedIndex() == 2) postSurveyEdit();
    }

    @Override
    public void onResult(Result result) {
        // A null result is ignored. For each task, an EmptyResult is treated as failure: the
        // thrown exception is caught, and no dialog or flag change follows.
        if (result == null) return;
        if (CommonUtils.equalsInteger(result.getRequestCode(), SurveyRespondentSaveTask.requestId)) {
            try {
                if (result.getData() instanceof EmptyResult) throw new Exception();
                formViewModel.setLoading(true);
                // Only a successful submit clears the cached draft; the edit branch below leaves
                // it.
                refreshSurveyData();
                int title = R.string.dialog_title_success;
                int message = R.string.submit_successful;
                UiHelper.showDialogHideView(context, binding.getRoot(), title, message);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), SurveyRespondentCreateTask.requestId)) {
            try {
                if (result.getData() instanceof EmptyResult) throw new Exception();
                formViewModel.setLoading(true);
                int title = R.string.dialog_title_success;
                int message = R.string.edit_successful;
                UiHelper.showDialogHideView(context, binding.getRoot(), title, message);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), SurveyRespondentApproveTask.requestId)) {
            try {
                if (result.getData() instanceof EmptyResult) throw new Exception();
                // The task returns the decision as a Boolean. true shows the approve message,
                // false the reject message, and anything else the generic success message.
                Boolean isApproved = (Boolean) result.getData();
                int title = R.string.dialog_title_success;
                int message = R.string.operation_successful;
                if (CommonUtils.isTrue(isApproved)) message = R.string.approve_successful;
                else if (CommonUtils.isFalse(isApproved))
                    message = R.string.reject_successful;
                UiHelper.showDialogHideView(context, binding.getRoot(), title, message);
                formViewModel.setLoading(true);
                // After an approval the activity-wide saving flag is also raised.
                activityViewModel.setSaving(true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must exist before binding.setModel. readArguments fills it before renderQuestions reads
        // the survey, and the pickers exist before any row button can be tapped.
        surveyViewModel = new ViewModelProvider(this).get(SurveyDetailsViewModel.class);
        binding.setModel(surveyViewModel);
        formViewModel = new ViewModelProvider(requireActivity()).get(SurveyAnswerViewModel.class);
        // The reject controls follow formViewModel's read-only and saved flags.
        binding.setCanReject(formViewModel.isReadOnly());
        binding.setShowReject(formViewModel.isSaved());
        activityViewModel = new ViewModelProvider(requireActivity()).get(SurveyViewModel.class);
        readArguments();
        initPickers();
        bindClickListeners();
        observeLiveData();
        renderQuestions();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Routes each result to the picker that started it. Results that are not RESULT_OK are
        // dropped, so the row callbacks never run. The camera result needs no Intent because the
        // picker tracks its own image, while the gallery result requires one.
        if (requestCode == ImageCaptureHelper.REQUEST_CAMERA) {
            if (resultCode == Activity.RESULT_OK && imagePicker != null) {
                imagePicker.handleCameraResult();
            }
        } else if (requestCode == ImageCaptureHelper.REQUEST_GALLERY) {
            if (resultCode == Activity.RESULT_OK && imagePicker != null && data != null) {
                imagePicker.handleGalleryResult(data);
            }
        } else if (requestCode == FilePicker.REQUEST_SINGLE) {
            if (resultCode == Activity.RESULT_OK && filePicker != null) {
                filePicker.handleSingleResult(data);
            }
        } else if (requestCode == FilePicker.REQUEST_MULTIPLE) {
            if (resultCode == Activity.RESULT_OK && filePicker != null) {
                filePicker.handleMultipleResult(data);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment becomes the binding's
        // lifecycle owner so LiveData bindings update with it.
        binding = DataBindingUtil.inflate(inflater, R.layout.survey_question_fragment, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }
}

/*
 * Builds an exam screen from the selected survey by inflating one item per question and a
 * type-specific input inside it, and each input writes straight back into that question's answer
 * list. Setup must run in order: both view models exist before the arguments are read, and the
 * survey is stored before questions render. Image and file questions can grow extra slots as their
 * last slot is filled, and can be reordered, which rebuilds that question's slots from index zero.
 * Submitting validates, counts local attachments, then rescans after each upload finishes until
 * none remain, and finally adds or updates the respondent.
 */
package com.dalveno.generic.ui.exam;

import android.app.Activity;
import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.beacon.AttachmentListener;
import app.beacon.FilePicker;
import app.beacon.FileDownloader;
import app.beacon.ImageCaptureHelper;
import app.beacon.ImageResultCallback;
import app.beacon.MenuCallback;
import app.beacon.UserSession;

import app.util.CommonUtils;
import app.util.UiHelper;

import app.survey.request.RespondentAddRequest;
import app.survey.request.RespondentUpdateRequest;

import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.QuestionOptionDTO;
import com.dalveno.generic.dto.SurveyAnswerDTO;
import com.dalveno.generic.dto.SurveyDTO;
import com.dalveno.generic.dto.SurveyQuestionDTO;
import com.dalveno.generic.dto.SurveyRespondentDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.seliconPlus.beacon2.R;
import com.squareup.picasso.Picasso;

import app.base.EmptyResult;
import app.base.ResultCallback;
import app.base.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zaldatro.SurveySelectionViewModel;
import zaldatro.SurveyDetailViewModel;

import app.model2.VendorRecord;

import androidx.core.content.ContextCompat;

import upload.ImageUploadTask;

import app.databinding.SurveyQuestionBaseBinding;
import app.databinding.FileAnswerBinding;
import app.databinding.ProfileFormBinding;
import app.databinding.TextInputLayoutBindingBase;
import app.databinding.ToggleFormBinding;

import app.domain.FormFieldType;
import app.model.DetailRecord;

/**
 * Renders a survey as an exam form, keeps the user's choices in the survey's own answer lists,
 * uploads local images and files one at a time, then adds or updates the respondent. Results of
 * the add and update requests come back through onResult.
 */
public class ExamQuestionFragment extends Fragment implements ResultCallback {

    /**
     * Saved in onAttach and used for inflating views, building the helpers, toasts, dialogs and
     * the add, update and upload requests.
     */
    private Context context;
    /**
     * Root binding of the fragment; its container holds every question item and its root is passed
     * to the success dialog.
     */
    private ToggleFormBinding binding;
    /**
     * Activity-scoped, so it is shared with other fragments of the same activity; it supplies the
     * working and ready flags, the observed items, the id used for the respondent's employee, and
     * the loading flag.
     */
    private SurveyDetailViewModel sharedViewModel;
    /**
     * Fragment-scoped model that holds the selected survey and respondent, the editing flag and
     * the account id sent with the respondent.
     */
    private SurveySelectionViewModel surveyViewModel;
    /**
     * Set from the arguments; when true, questions show achieved scores, controls are gated by
     * isEditable and submission updates instead of adds.
     */
    private boolean fromAnswerList = false;
    /**
     * Filled by isEditable from the selected respondent's employee and kept between calls, so
     * without a respondent the previous value is compared.
     */
    Long employeeId;
    /**
     * Created in initHelpers; camera and gallery results reach it through onActivityResult.
     */
    private ImageCaptureHelper imageHelper;
    /**
     * Created in initHelpers; single and multiple file results reach it through onActivityResult.
     */
    private FilePicker fileHelper;

    // ─── Lifecycle ───────────────────────────────────────────────────────────

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                              @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the view is returned and the fragment framework attaches
        // it itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.exam_question_fragment, container, false);
        // Needed so LiveData used in the layout's binding expressions updates the views.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment, so the selected survey and respondent are private to this
        // screen.
        surveyViewModel = new ViewModelProvider(this).get(SurveySelectionViewModel.class);
        binding.setModel(surveyViewModel);
        // Scoped to the activity so state such as isWorking and the loading flag is shared with
        // other screens.
        sharedViewModel = new ViewModelProvider(requireActivity()).get(SurveyDetailViewModel.class);
        // Both flags are read once here and not observed, so later changes in the shared model do
        // not reach these bindings.
        binding.setOptionFlag(sharedViewModel.isWorking());
        binding.setEnabledFlag(sharedViewModel.isReady());
        // Must precede populateQuestions, which reads the survey this call stores; initHelpers
        // must precede any click that uses the helpers.
        readArguments();
        initHelpers();
        bindClickListeners();
        observeProgress();
        populateQuestions();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera result carries no data the helper needs, so only the result code is checked;
        // the gallery result also requires a non-null intent.
        if (requestCode == ImageCaptureHelper.REQUEST_CAMERA) {
            if (resultCode == Activity.RESULT_OK && imageHelper != null) {
                imageHelper.handleCameraResult();
            }
        } else if (requestCode == ImageCaptureHelper.REQUEST_GALLERY) {
            if (resultCode == Activity.RESULT_OK && imageHelper != null && data != null) {
                imageHelper.handleGalleryResult(data);
            }
        } else if (requestCode == FilePicker.REQUEST_SINGLE) {
            if (resultCode == Activity.RESULT_OK && fileHelper != null) {
                fileHelper.handleSingleResult(data);
            }
        } else if (requestCode == FilePicker.REQUEST_MULTIPLE) {
            if (resultCode == Activity.RESULT_OK && fileHelper != null) {
                fileHelper.handleMultipleResult(data);
            }
        }
    }

    @Override
    public void onResult(Result result) {
        // A null result is ignored without any dialog.
        if (result == null) {
            return;
        }
        try {
            // Only the add and update request codes are handled; any other result code falls
            // through and does nothing.
            if (CommonUtils.equalsInteger(result.getRequestCode(), RespondentAddRequest.requestCode)) {
                // An EmptyResult counts as failure: the throw jumps to the catch, which only logs,
                // so the success dialog is skipped.
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                // The shared loading flag is set to TRUE before the success dialog is shown.
                sharedViewModel.setLoading(Boolean.TRUE);
                UiHelper.showDialogHideView(context, binding.getRoot(), R.string.dialog_title_success, R.string.submit_successful);
            } else if (CommonUtils.equalsInteger(result.getRequestCode(), RespondentUpdateRequest.requestCode)) {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                sharedViewModel.setLoading(Boolean.TRUE);
                UiHelper.showDialogHideView(context, binding.getRoot(), R.string.dialog_title_success, R.string.edit_successful);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ─── Setup ───────────────────────────────────────────────────────────────

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing key defaults to false, so the screen starts in new-answer mode.
            fromAnswerList = bundle.getBoolean("FROM_ANSWER_LIST", false);
            // A missing survey stores null, and populateQuestions then renders nothing.
            SurveyDTO selectedSurvey = (SurveyDTO) bundle.getSerializable("survey");
            surveyViewModel.setSelectedSurvey(selectedSurvey);
            if (fromAnswerList) {
                // The respondent is only read in answer-list mode, which also switches the model
                // to editing.
                SurveyRespondentDTO selectedRespondent = (SurveyRespondentDTO) bundle.getSerializable("survey_respondent");
                surveyViewModel.setSelectedRespondent(selectedRespondent);
                surveyViewModel.setEditing(true);
            }
            // Once cleared, any later read of this bundle finds no keys and yields false and a
            // null survey.
            bundle.clear();
        }
    }

    private void bindClickListeners() {
        // The action button is the only entry to submission.
        binding.actionButton.setOnClickListener(this::onSubmitClick);
    }

    private void onSubmitClick(View v) {
        submitIfValid();
    }

    private void initHelpers() {
        // Both helpers are given this fragment; their activity results come back through
        // onActivityResult above.
        imageHelper = new ImageCaptureHelper(context, this, null);
        fileHelper = new FilePicker(context, this, null);
    }

    private void observeProgress() {
        observeLoading(sharedViewModel.getItems());
    }

    private void observeLoading(LiveData<VendorRecord> profileRecord) {
        // Observation is tied to the view lifecycle, so it stops when the view is destroyed.
        profileRecord.observe(getViewLifecycleOwner(), ExamQuestionFragment::handleProgress);
    }

    private static void handleProgress(VendorRecord record) {
    }

    // ─── Render ──────────────────────────────────────────────────────────────

    private void populateQuestions() {
        // Cleared first so a re-render does not stack a second copy of every question.
        binding.container.removeAllViews();
        SurveyDTO survey = surveyViewModel.getSelectedSurvey().getValue();
        if (survey == null) return;

        List<SurveyQuestionDTO> questions = survey.getQuestionList();
        if (!CommonUtils.isNotEmpty(questions)) return;

        // Only non-header questions advance the counter, and a header shows the number of the
        // question after it; for Header, Text, Header, Radio the indexes are 1, 1, 2, 2.
        int questionNumber = 1;
        for (int index = 0; index < questions.size(); index++) {
            SurveyQuestionDTO question = questions.get(index);
            if (question == null) continue;

            String type = question.getQuestionType();

            SurveyQuestionBaseBinding questionItemBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(context), R.layout.exam_question_layout, binding.container, false);
            questionItemBinding.setQuestion(question);
            questionItemBinding.setHasError(fromAnswerList);

            questionItemBinding.setIndex(questionNumber);
            boolean numbered = !CommonUtils.equalsStringIgnoreCase(type, FormFieldType.HEADER.getName());
            if (numbered) questionNumber++;
            // Headers are collapsed and every other type is expanded.
            questionItemBinding.setIsExpanded(numbered);

            if (question.getScore() != null) {
                // intValue drops any fraction, so a score of 7.9 would show as 7.
                questionItemBinding.setAnswerValue(String.valueOf(question.getScore().intValue()));
            }

            List<SurveyAnswerDTO> answers = question.getAnswerList();
            // With no stored answers, one unselected answer is made per option and attached to the
            // question, so later edits land in the list the survey submits; a question with no
            // options keeps an empty list.
            if (CommonUtils.isEmpty(answers)) {
                answers = new ArrayList<>();
                question.setAnswerList(answers);
                List<QuestionOptionDTO> optionList = question.getOptionList();
                if (CommonUtils.isNotEmpty(optionList)) {
                    for (QuestionOptionDTO option : optionList) {
                        SurveyAnswerDTO answer = new SurveyAnswerDTO();
                        answer.setOption(option);
                        answers.add(answer);
                    }
                }
            } else if (fromAnswerList) {
                SurveyAnswerDTO baseAnswer = answers.get(0);
                String scoreMax = (question.getScore() != null) ? String.valueOf(question.getScore().intValue()) : "--";
                String scoreAchieved = (baseAnswer.getAchievedScore() != null) ? String.valueOf(baseAnswer.getAchievedScore().intValue()) : "--";
                String scoreText = UiHelper.formatResourceWithStrings(context, R.string.mark_tv, scoreAchieved, scoreMax);
                questionItemBinding.setAnswerValue(scoreText);
            }

            // Types are compared case-insensitively; any type not matched below falls back to a
            // text input.
            if (CommonUtils.equalsStringIgnoreCase(type, FormFieldType.SINGLE_SELECTION.getName())) {
                addRadioOptions(questionItemBinding.questionContainer, answers);
            } else if (CommonUtils.equalsStringIgnoreCase(type, FormFieldType.MULTIPLE_SELECTION.getName())) {
                addCheckboxOptions(questionItemBinding.questionContainer, answers);
            } else if (CommonUtils.equalsStringIgnoreCase(type, FormFieldType.TEXT.getName())
                    || CommonUtils.equalsStringIgnoreCase(type, FormFieldType.NUMBER.getName())
                    || CommonUtils.equalsStringIgnoreCase(type, FormFieldType.DECIMAL_POINT.getName())) {
                addTextQuestion(questionItemBinding.questionContainer, question);
            } else if (CommonUtils.equalsStringIgnoreCase(type, FormFieldType.IMAGE.getName())) {
                // Image and file questions start at slot 0; the multiple variants may append
                // further slots after it.
                addImageQuestion(questionItemBinding.questionContainer, question, 0, false);
            } else if (CommonUtils.equalsStringIgnoreCase(type, FormFieldType.MULTIPLE_IMAGE.getName())) {
                addImageQuestion(questionItemBinding.questionContainer, question, 0, true);
            } else if (CommonUtils.equalsStringIgnoreCase(type, FormFieldType.FILE.getName())) {
                addFileQuestion(questionItemBinding.questionContainer, question, 0, false);
            } else if (CommonUtils.equalsStringIgnoreCase(type, FormFieldType.MULTIPLE_FILE.getName())) {
                addFileQuestion(questionItemBinding.questionContainer, question, 0, true);
            } else if (CommonUtils.equalsStringIgnoreCase(type, FormFieldType.HEADER.getName())) {
                // Headers get no input, only the title text color.
                questionItemBinding.questionText.setTextColor(ContextCompat.getColor(context, R.color.colorTextTitle));
            } else {
                addTextQuestion(questionItemBinding.questionContainer, question);
            }

            binding.container.addView(questionItemBinding.getRoot());
        }
    }

    // ─── Question type builders ──────────────────────────────────────────────

    private void addRadioOptions(final LinearLayout container, final List<SurveyAnswerDTO> answers) {
        // Removes any earlier radio group before a new one is built.
        container.removeAllViews();
        // Maps each option id to the int used as its button id, so the checked-change handler can
        // match the long option id against the int checkedId.
        final Map<Long, Integer> optionIdMap = new HashMap<>();
        RadioGroup radioGroup = new RadioGroup(context);
        if (CommonUtils.isNotEmpty(answers)) {
            for (SurveyAnswerDTO answer : answers) {
                if (answer == null) continue;
                QuestionOptionDTO option = answer.getOption();
                // Answers whose option or option id is null get no button.
                if (option != null && option.getId() != null) {
                    RadioButton radioButton = new RadioButton(context);
                    // intValue keeps only the low 32 bits, so two ids that differ only above that
                    // range would get the same button id.
                    radioButton.setId(option.getId().intValue());
                    optionIdMap.put(option.getId(), option.getId().intValue());
                    radioButton.setText(UiHelper.nonEmptyOrDummy(context, option.getOption()));
                    // Set before the listener is attached at the end, so restoring the stored
                    // state does not write back into the answers.
                    radioButton.setChecked(CommonUtils.isTrue(answer.getSelected()));
                    // In answer-list mode a button is clickable only when the current user is the
                    // respondent's employee; otherwise only while the shared model is working.
                    radioButton.setClickable(fromAnswerList ? isEditable() : sharedViewModel.isWorking());
                    radioGroup.addView(radioButton);
                }
            }
        }
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> onOptionGroupChecked(answers, optionIdMap, group, checkedId));
        container.addView(radioGroup);
    }

    /**
     * Rewrites the selected flag on every answer, so exactly the answer whose mapped id equals
     * checkedId becomes TRUE and the rest FALSE; a cleared group reports -1 and leaves none TRUE.
     */
    private static void onOptionGroupChecked(List<SurveyAnswerDTO> answers, Map<Long, Integer> optionIdMap, RadioGroup group, int checkedId) {
        for (SurveyAnswerDTO answer : answers) {
            if (answer == null) continue;
            BaseEntityDTO option = answer.getOption();
            if (option == null) continue;
            boolean selected = CommonUtils.equalsInteger(optionIdMap.get(option.getId()), checkedId);
            answer.setSelected(selected ? Boolean.TRUE : Boolean.FALSE);
        }
    }

    /**
     * Checkboxes go straight into the container with no group, so any number can be selected.
     */
    private void addCheckboxOptions(final LinearLayout container, final List<SurveyAnswerDTO> answers) {
        container.removeAllViews();
        if (CommonUtils.isNotEmpty(answers)) {
            for (SurveyAnswerDTO answer : answers) {
                if (answer == null) continue;
                QuestionOptionDTO option = answer.getOption();
                if (option == null) continue;
                CheckBox checkBox = new AppCompatCheckBox(context);
                checkBox.setText(UiHelper.nonEmptyOrDummy(context, option.getOption()));
                // Restored before the listener is attached, and the listener also ignores changes
                // that are not presses.
                checkBox.setChecked(CommonUtils.isTrue(answer.getSelected()));
                checkBox.setClickable(fromAnswerList ? isEditable() : sharedViewModel.isWorking());
                container.addView(checkBox);
                checkBox.setOnCheckedChangeListener((btn, checked) -> setOptionSelected(answer, btn, checked));
            }
        }
    }

    private static void setOptionSelected(SurveyAnswerDTO answer, CompoundButton btn, boolean checked) {
        // isPressed is true only while the user touches the box, so programmatic check changes
        // never alter the answer.
        if (btn.isPressed()) {
            answer.setSelected(checked);
        }
    }

    private void addTextQuestion(final LinearLayout container, final SurveyQuestionDTO question) {
        if (question == null) return;
        TextInputLayoutBindingBase itemBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.text_input_layout, container, false);
        itemBinding.setLabel(question.getQuestion());
        String type = question.getQuestionType();
        // NUMBER gets a numeric keyboard, DECIMAL_POINT also allows a decimal point, and TEXT
        // keeps the layout's default type.
        if (CommonUtils.equalsStringIgnoreCase(type, FormFieldType.NUMBER.getName())) {
            itemBinding.inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (CommonUtils.equalsStringIgnoreCase(type, FormFieldType.DECIMAL_POINT.getName())) {
            itemBinding.inputField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        itemBinding.inputField.setEnabled(fromAnswerList ? isEditable() : sharedViewModel.isWorking());
        // Runs after the numeric types are set and overrides them: when not working the field
        // takes no input and loses its background, so it reads as plain text.
        if (!sharedViewModel.isWorking()) {
            itemBinding.inputField.setInputType(InputType.TYPE_NULL);
            itemBinding.inputField.setBackground(null);
        }
        try {
            // Prefills from the first answer; an empty list throws here, which is caught and
            // leaves the field blank.
            List<SurveyAnswerDTO> answers = question.getAnswerList();
            SurveyAnswerDTO baseAnswer = answers.get(0);
            itemBinding.setValue(baseAnswer.getAnswer());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        itemBinding.inputField.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) return;
                try {
                    // Writes to the first answer and creates one when the list is empty, so a text
                    // question with no options gets its answer on the first keystroke.
                    List<SurveyAnswerDTO> answers = question.getAnswerList();
                    if (answers.isEmpty()) answers.add(new SurveyAnswerDTO());
                    SurveyAnswerDTO answer = answers.get(0);
                    if (answer == null) { answer = new SurveyAnswerDTO(); }
                    answer.setAnswer(s.toString());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        container.addView(itemBinding.getRoot());
    }

    /**
     * Builds the view for one image slot; slot answerIndex of the answer list backs this view, and
     * for multiple images further slots are appended recursively.
     */
    private void addImageQuestion(final LinearLayout container, final SurveyQuestionDTO question, int answerIndex, final boolean enableMultiple) {
        ProfileFormBinding itemBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.survey_image_layout, container, false);
        itemBinding.setHint("Image");
        itemBinding.setFocusFlag(sharedViewModel.isWorking());
        itemBinding.setVisibleFlag(true);
        itemBinding.setRequiredFlag(sharedViewModel.isWorking() && enableMultiple);
        itemBinding.setEnabledFlag(enableMultiple);

        try {
            List<SurveyAnswerDTO> answers = question.getAnswerList();
            SurveyAnswerDTO answer = answers.get(answerIndex);
            // Reads the slot's stored path; an index past the list throws and is caught, leaving
            // an empty slot.
            String imagePath = answer.getImageOrFile();
            if (CommonUtils.isNotBlank(imagePath)) {
                // An absolute local path gets a "file:" prefix so Picasso loads it from disk, and
                // other values are loaded as given; a failed load shows the sync-problem drawable.
                String url = imagePath.startsWith("/") ? "file:" + imagePath : imagePath;
                Picasso.get()
                        .load(CommonUtils.formatString(url))
                        .error(R.drawable.baseline_sync_problem_24)
                        .into(itemBinding.icon1);
            }
        } catch (Exception ex) { ex.printStackTrace(); }

        try { itemBinding.setCaption(question.getAnswerList().get(answerIndex).getCaption()); }
        catch (Exception ex) { ex.printStackTrace(); }

        // TYPE_NULL with no background keeps the caption field from taking typed input while its
        // watcher stays attached.
        itemBinding.input.setInputType(InputType.TYPE_NULL);
        itemBinding.input.setBackground(null);

        // Every callback below writes to slot idx, the position this view was built for.
        final int idx = answerIndex;

        ImageResultCallback imageCb = new ImageResultCallback() {
            @Override
            public void onDataReady(String dataUrl, String fileName, String mimeType) {
                try {
                    if (imageHelper == null) return;
                    Bitmap bitmap = imageHelper.getBitmap();
                    if (bitmap == null) return;
                    List<SurveyAnswerDTO> answers = question.getAnswerList();
                    if (answers.size() <= idx) answers.add(new SurveyAnswerDTO());
                    SurveyAnswerDTO answer = answers.get(idx);
                    if (answer == null) { answer = new SurveyAnswerDTO(); answers.set(idx, answer); }
                    answer.setImageOrFile(imageHelper.getImagePath());
                    itemBinding.icon1.setImageBitmap(bitmap);
                    // For multiple images, filling the last slot appends a fresh slot after it;
                    // with one answer and idx 0, the view at position 1 is removed (a missing view
                    // throws and is caught) and an empty slot 1 is added.
                    if (enableMultiple && idx == answers.size() - 1) {
                        try { container.removeViewAt(idx + 1); } catch (Exception ex) { ex.printStackTrace(); }
                        addImageQuestion(container, question, idx + 1, true);
                    }
                } catch (Exception ex) { ex.printStackTrace(); }
            }
            @Override
            public void onImageReady(android.graphics.Bitmap bitmap) {}
        };

        MenuCallback menuCallback = new MenuCallback() {
            // Handles several picked images at once: the first record fills this slot and gets a
            // preview, and each later record goes to a new slot at the end of the list.
            @Override
            public void onMenuLoaded(List<DetailRecord> records) {
                try {
                    if (!CommonUtils.isNotEmpty(records)) return;
                    for (int size = 0; size < records.size(); size++) {
                        DetailRecord item = records.get(size);
                        if (item == null) continue;
                        int slot = idx;
                        List<SurveyAnswerDTO> answers = question.getAnswerList();
                        if (size != 0) {
                            // The answer count is used as the view position, so within this
                            // container the view positions and answer indexes must line up; the
                            // view already there is removed before a filled one replaces it.
                            slot = answers.size();
                            try { container.removeViewAt(slot); } catch (Exception ex) { ex.printStackTrace(); }
                        }
                        if (answers.size() <= slot) answers.add(new SurveyAnswerDTO());
                        SurveyAnswerDTO answer = answers.get(slot);
                        if (answer == null) { answer = new SurveyAnswerDTO(); answers.set(slot, answer); }
                        answer.setImageOrFile(item.getSubtitle());
                        if (size == 0 && CommonUtils.isNotBlank(item.getSubtitle())) {
                            Picasso.get()
                                    .load("file:" + CommonUtils.formatString(item.getSubtitle()))
                                    .error(R.drawable.baseline_sync_problem_24)
                                    .into(itemBinding.icon1);
                        }
                        // A later record re-adds its filled slot, and after the last record one
                        // empty slot is appended; with one answer and three records picked at slot
                        // 0, the records end up in slots 0, 1 and 2.
                        if (enableMultiple && slot == answers.size() - 1) {
                            if (size != 0) addImageQuestion(container, question, slot, true);
                            if (size == records.size() - 1) addImageQuestion(container, question, slot + 1, true);
                        }
                    }
                } catch (Exception ex) { ex.printStackTrace(); }
            }
        };

        // The icons map to actions: icon2 opens the camera, icon4 the gallery, icon3 a multi-image
        // pick, icon6 moves this slot up and icon5 moves it down.
        itemBinding.icon2.setOnClickListener(v -> onCameraClick(imageCb, v));
        itemBinding.icon4.setOnClickListener(v -> onGalleryClick(imageCb, v));
        itemBinding.icon3.setOnClickListener(v -> onPickFilesClick(menuCallback, v));
        itemBinding.icon6.setOnClickListener(v -> moveImageUp(idx, question, container, v));
        itemBinding.icon5.setOnClickListener(v -> moveImageDown(idx, question, container, v));
        // Caption edits go to slot idx; an empty list first gets one answer so slot 0 exists.
        itemBinding.input.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) return;
                try {
                    List<SurveyAnswerDTO> answers = question.getAnswerList();
                    if (answers.isEmpty()) answers.add(new SurveyAnswerDTO());
                    SurveyAnswerDTO answer = answers.get(idx);
                    if (answer == null) { answer = new SurveyAnswerDTO(); }
                    answer.setCaption(s.toString());
                } catch (Exception ex) { ex.printStackTrace(); }
            }
        });

        // The view is added before the tail below, so any follow-on slots appear after it in
        // order.
        container.addView(itemBinding.getRoot());
        try {
            List<SurveyAnswerDTO> answers = question.getAnswerList();
            SurveyAnswerDTO answer = answers.get(answerIndex);
            String imagePath = answer.getImageOrFile();
            // For multiple images with a filled slot and a respondent: if the respondent can edit,
            // slots chain on past the last answer and end with an empty one; if not, the chain
            // stops at the last stored answer, so 2 stored images show 2 slots instead of 3.
            if (CommonUtils.isNotBlank(imagePath) && enableMultiple) {
                SurveyRespondentDTO selectedRespondent = surveyViewModel.getSelectedRespondent().getValue();
                if (selectedRespondent != null) {
                    if (CommonUtils.isTrue(selectedRespondent.getCanEdit())) {
                        if (answerIndex < question.getAnswerList().size()) {
                            addImageQuestion(container, question, answerIndex + 1, true);
                        }
                    } else {
                        if (answerIndex < question.getAnswerList().size() - 1) {
                            addImageQuestion(container, question, answerIndex + 1, true);
                        }
                    }
                }
            }
            // Applies when a survey is selected and there is no respondent.
            if (CommonUtils.isNotBlank(imagePath) && enableMultiple) {
                SurveyDTO selectedSurvey = surveyViewModel.getSelectedSurvey().getValue();
                if (selectedSurvey != null && surveyViewModel.getSelectedRespondent().getValue() == null
                        && answerIndex < question.getAnswerList().size()) {
                    addImageQuestion(container, question, answerIndex + 1, true);
                }
            }
        } catch (Exception ex) { ex.printStackTrace(); }
    }

    /**
     * Mirrors addImageQuestion for files: slot answerIndex backs this view, and multiple-file
     * questions append further slots.
     */
    private void addFileQuestion(final LinearLayout container, final SurveyQuestionDTO question, int answerIndex, final boolean enableMultiple) {
        FileAnswerBinding itemBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.survey_file_layout, container, false);
        itemBinding.setHint("File");
        itemBinding.setEditable(sharedViewModel.isWorking());
        itemBinding.setMultiple(enableMultiple);
        try {
            // The open button captures the path present at render time; a missing slot throws here
            // and is caught, leaving no path and no open handler.
            String filePath = question.getAnswerList().get(answerIndex).getImageOrFile();
            itemBinding.setFilePath(filePath);
            itemBinding.setOpenable(true);
            // A path starting with "/" is a local file not yet uploaded, so it is marked not
            // openable; other values can be opened through FileDownloader.
            if (filePath != null && filePath.startsWith("/")) itemBinding.setOpenable(false);
            itemBinding.openButton.setOnClickListener(v -> openFile(filePath, v));
        } catch (Exception ex) { ex.printStackTrace(); }

        try { itemBinding.setCaption(question.getAnswerList().get(answerIndex).getCaption()); }
        catch (Exception ex) { ex.printStackTrace(); }

        itemBinding.input.setInputType(InputType.TYPE_NULL);
        itemBinding.input.setBackground(null);

        final int idx = answerIndex;

        AttachmentListener fileCb = new AttachmentListener() {
            @Override
            public void onAttachment(DetailRecord menuItem) {
                if (menuItem == null) return;
                List<SurveyAnswerDTO> answers = question.getAnswerList();
                if (answers.size() <= idx) answers.add(new SurveyAnswerDTO());
                SurveyAnswerDTO answer = answers.get(idx);
                if (answer == null) { answer = new SurveyAnswerDTO(); answers.set(idx, answer); }
                answer.setImageOrFile(menuItem.getSubtitle());
                itemBinding.setFilePath(menuItem.getSubtitle());
                itemBinding.setOpenable(false);
                // Only multiple-file questions append a new slot, and only when the filled slot is
                // the last one.
                if (enableMultiple && idx == answers.size() - 1) {
                    addFileQuestion(container, question, idx + 1, true);
                }
            }
        };

        MenuCallback menuCallback = new MenuCallback() {
            @Override
            public void onMenuLoaded(List<DetailRecord> records) {
                try {
                    if (!CommonUtils.isNotEmpty(records)) return;
                    for (int size = 0; size < records.size(); size++) {
                        DetailRecord item = records.get(size);
                        if (item == null) continue;
                        int slot = idx;
                        List<SurveyAnswerDTO> answers = question.getAnswerList();
                        if (size != 0) {
                            // As with images, the answer count doubles as the view position of the
                            // slot being replaced.
                            slot = answers.size();
                            try { container.removeViewAt(slot); } catch (Exception ex) { ex.printStackTrace(); }
                        }
                        if (answers.size() <= slot) answers.add(new SurveyAnswerDTO());
                        SurveyAnswerDTO answer = answers.get(slot);
                        if (answer == null) { answer = new SurveyAnswerDTO(); answers.set(slot, answer); }
                        answer.setImageOrFile(item.getSubtitle());
                        if (size == 0 && CommonUtils.isNotBlank(item.getSubtitle())) {
                            itemBinding.setFilePath(item.getSubtitle());
                            itemBinding.setOpenable(false);
                        }
                        if (enableMultiple && slot == answers.size() - 1) {
                            if (size != 0) addFileQuestion(container, question, slot, true);
                            if (size == records.size() - 1) addFileQuestion(container, question, slot + 1, true);
                        }
                    }
                } catch (Exception ex) { ex.printStackTrace(); }
            }
        };

        itemBinding.moveUpButton.setOnClickListener(v -> moveQuestionUp(idx, question, container, v));
        itemBinding.moveDownButton.setOnClickListener(v -> moveQuestionDown(idx, question, container, v));
        // Multiple-file questions open a multi-pick that returns a list; single ones open a
        // one-file pick.
        itemBinding.pickButton.setOnClickListener(v -> onFileAction(enableMultiple, menuCallback, fileCb, v));
        // Captions are stored on slot idx, just as for images.
        itemBinding.input.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) return;
                try {
                    List<SurveyAnswerDTO> answers = question.getAnswerList();
                    if (answers.isEmpty()) answers.add(new SurveyAnswerDTO());
                    SurveyAnswerDTO answer = answers.get(idx);
                    if (answer == null) { answer = new SurveyAnswerDTO(); }
                    answer.setCaption(s.toString());
                } catch (Exception ex) { ex.printStackTrace(); }
            }
        });

        container.addView(itemBinding.getRoot());
        try {
            List<SurveyAnswerDTO> answers = question.getAnswerList();
            SurveyAnswerDTO answer = answers.get(answerIndex);
            String filePath = answer.getImageOrFile();
            // Same chaining rules as for images: an editable or absent respondent ends the slots
            // with an empty one, and a non-editable respondent stops at the last stored file.
            if (CommonUtils.isNotBlank(filePath) && enableMultiple) {
                SurveyRespondentDTO selectedRespondent = surveyViewModel.getSelectedRespondent().getValue();
                if (selectedRespondent != null) {
                    if (CommonUtils.isTrue(selectedRespondent.getCanEdit())) {
                        if (answerIndex < question.getAnswerList().size()) {
                            addFileQuestion(container, question, answerIndex + 1, true);
                        }
                    } else {
                        if (answerIndex < question.getAnswerList().size() - 1) {
                            addFileQuestion(container, question, answerIndex + 1, true);
                        }
                    }
                }
            }
            if (CommonUtils.isNotBlank(filePath) && enableMultiple) {
                SurveyDTO selectedSurvey = surveyViewModel.getSelectedSurvey().getValue();
                if (selectedSurvey != null && surveyViewModel.getSelectedRespondent().getValue() == null
                        && answerIndex < question.getAnswerList().size()) {
                    addFileQuestion(container, question, answerIndex + 1, true);
                }
            }
        } catch (Exception ex) { ex.printStackTrace(); }
    }

    // ─── Actions ─────────────────────────────────────────────────────────────

    private void onCameraClick(ImageResultCallback cb, View v) {
        // The photo arrives later through onActivityResult and the helper, which then calls the
        // given callback.
        imageHelper.capture(cb);
    }

    private void onGalleryClick(ImageResultCallback cb, View v) {
        imageHelper.pickFromGallery(cb);
    }

    private void onPickFilesClick(MenuCallback cb, View v) {
        fileHelper.pickImagesWithCallback(cb);
    }

    private void onFileAction(boolean multiple, MenuCallback menuCb, AttachmentListener singleCb, View v) {
        if (multiple) {
            fileHelper.pickMultipleFilesWithCallback(menuCb);
        } else {
            fileHelper.pickFileWithCallback(singleCb);
        }
    }

    private void openFile(String uri, View v) {
        FileDownloader.download(context, uri);
    }

    /**
     * Moving up swaps with the previous slot; from slot 0 the index -1 throws inside swapAnswers
     * and is caught, so nothing changes.
     */
    private void moveQuestionUp(int index, SurveyQuestionDTO question, LinearLayout container, View v) {
        swapAnswers(index - 1, index, false, question, container);
    }

    /**
     * Moving down from the last slot returns early in swapAnswers without a change.
     */
    private void moveQuestionDown(int index, SurveyQuestionDTO question, LinearLayout container, View v) {
        swapAnswers(index, index + 1, false, question, container);
    }

    private void moveImageUp(int index, SurveyQuestionDTO question, LinearLayout container, View v) {
        swapAnswers(index - 1, index, true, question, container);
    }

    private void moveImageDown(int index, SurveyQuestionDTO question, LinearLayout container, View v) {
        swapAnswers(index, index + 1, true, question, container);
    }

    // ─── Submission logic ─────────────────────────────────────────────────────

    private int pendingUploadCount;

    private void submitIfValid() {
        // Nothing is uploaded unless every required answer is present.
        if (validateAnswers()) {
            countPendingUploads();
            uploadFilesThenSubmit();
        }
    }

    /**
     * An answer counts as pending when its path is non-null, does not start with "http" and does
     * not parse as a long; for "12", "/storage/a.jpg", a value starting with http, and null, only
     * the path counts, giving 1.
     */
    private void countPendingUploads() {
        pendingUploadCount = 0;
        SurveyDTO survey = surveyViewModel.getSelectedSurvey().getValue();
        if (survey == null) return;
        List<SurveyQuestionDTO> questions = survey.getQuestionList();
        if (!CommonUtils.isNotEmpty(questions)) return;

        for (SurveyQuestionDTO question : questions) {
            if (question == null) continue;
            String type = question.getQuestionType();
            if (!CommonUtils.equalsStringIgnoreCase(type, FormFieldType.IMAGE.getName())
                    && !CommonUtils.equalsStringIgnoreCase(type, FormFieldType.MULTIPLE_IMAGE.getName())
                    && !CommonUtils.equalsStringIgnoreCase(type, FormFieldType.FILE.getName())
                    && !CommonUtils.equalsStringIgnoreCase(type, FormFieldType.MULTIPLE_FILE.getName())) {
                continue;
            }
            List<SurveyAnswerDTO> answers = question.getAnswerList();
            if (!CommonUtils.isNotEmpty(answers)) continue;
            for (int i = 0; i < answers.size(); i++) {
                SurveyAnswerDTO answer = answers.get(i);
                if (answer == null) continue;
                String imageOrFile = answer.getImageOrFile();
                if (imageOrFile == null || imageOrFile.startsWith("http")) continue;
                try {
                    // A value that parses as a number is a server file id from an earlier upload.
                    Long.parseLong(imageOrFile);
                    // already a server file id — not pending
                } catch (NumberFormatException ex) {
                    pendingUploadCount++;
                }
            }
        }
    }

    /**
     * Each call rescans from the start and uploads only the first pending attachment, then
     * returns; the upload callback swaps in the file id and calls again, so uploads run one after
     * another and submission happens only on the pass that finds none.
     */
    private void uploadFilesThenSubmit() {
        SurveyDTO survey = surveyViewModel.getSelectedSurvey().getValue();
        if (survey != null) {
            List<SurveyQuestionDTO> questions = survey.getQuestionList();
            if (CommonUtils.isNotEmpty(questions)) {
                // Counts numeric ids before the pending one, so with three pending files the first
                // pass shows 1 of 3 and the second, after the first became an id, shows 2 of 3;
                // server ids that were there before also raise it.
                int currentUploadNumber = 1;
                for (SurveyQuestionDTO question : questions) {
                    if (question == null) continue;
                    String questionType = question.getQuestionType();
                    if (!CommonUtils.equalsStringIgnoreCase(questionType, FormFieldType.IMAGE.getName())
                            && !CommonUtils.equalsStringIgnoreCase(questionType, FormFieldType.MULTIPLE_IMAGE.getName())
                            && !CommonUtils.equalsStringIgnoreCase(questionType, FormFieldType.FILE.getName())
                            && !CommonUtils.equalsStringIgnoreCase(questionType, FormFieldType.MULTIPLE_FILE.getName())) {
                        continue;
                    }
                    List<SurveyAnswerDTO> answers = question.getAnswerList();
                    if (!CommonUtils.isNotEmpty(answers)) continue;
                    for (int answerIndex = 0; answerIndex < answers.size(); answerIndex++) {
                        final SurveyAnswerDTO answer = answers.get(answerIndex);
                        // A trailing null answer is dropped from the list; the null check below
                        // then skips it.
                        if (answerIndex == answers.size() - 1 && answer == null) {
                            answers.remove(answerIndex);
                        }
                        if (answer == null) continue;
                        String imageOrFile = answer.getImageOrFile();
                        // Sequence is set from the list position for every non-null answer,
                        // including remote links, so the order after any swaps is what gets sent.
                        answer.setSequence(answerIndex);
                        // Null paths and values starting with "http" are neither uploaded nor
                        // counted.
                        if (imageOrFile == null || imageOrFile.startsWith("http")) continue;
                        try {
                            Long.parseLong(imageOrFile);
                            // files that already have a server id count toward the current upload number
                            currentUploadNumber++;
                        } catch (NumberFormatException ex) {
                            new ImageUploadTask(context, (result) -> onUploadResult(answer, result))
                                    .setProgressInfo(currentUploadNumber, pendingUploadCount)
                                    .upload(imageOrFile);
                            // Stops this pass; the rest continues from onUploadResult.
                            return;
                        }
                    }
                }
            }
        }
        if (fromAnswerList) {
            editSurvey();
        } else {
            submitSurvey();
        }
    }

    private void onUploadResult(final SurveyAnswerDTO answer, Result result) {
        try {
            // An EmptyResult throws into the catch, which only logs, so the chain stops and
            // nothing is submitted.
            if (result.getData() instanceof EmptyResult) throw new Exception();
            // Only a Long result replaces the local path with the server id, which makes the next
            // pass treat this answer as done.
            if (result.getData() instanceof Long) {
                Long fileId = (Long) result.getData();
                answer.setImageOrFile(fileId.toString());
            }
            uploadFilesThenSubmit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Stops at the first unanswered question and shows a toast naming it; headers are skipped.
     */
    private boolean validateAnswers() {
        SurveyDTO survey = surveyViewModel.getSelectedSurvey().getValue();
        if (survey != null) {
            List<SurveyQuestionDTO> questions = survey.getQuestionList();
            if (CommonUtils.isNotEmpty(questions)) {
                for (SurveyQuestionDTO question : questions) {
                    if (question == null) continue;
                    String questionType = question.getQuestionType();
                    if (CommonUtils.equalsStringIgnoreCase(questionType, FormFieldType.HEADER.getName())) {
                        continue;
                    }
                    List<SurveyAnswerDTO> answers = question.getAnswerList();
                    // An empty or null answer list falls through to the error for every non-header
                    // type.
                    if (!CommonUtils.isEmpty(answers)) {
                        if (CommonUtils.equalsStringIgnoreCase(questionType, FormFieldType.SINGLE_SELECTION.getName())
                                || CommonUtils.equalsStringIgnoreCase(questionType, FormFieldType.MULTIPLE_SELECTION.getName())) {
                            boolean found = false;
                            for (SurveyAnswerDTO answer : answers) {
                                // A selection question passes when at least one answer is
                                // selected.
                                if (answer != null && CommonUtils.isTrue(answer.getSelected())) {
                                    found = true;
                                }
                            }
                            if (found) continue;
                        } else if (CommonUtils.equalsStringIgnoreCase(questionType, FormFieldType.TEXT.getName())) {
                            // TEXT checks only the first answer, which must be non-blank.
                            SurveyAnswerDTO answer = answers.get(0);
                            boolean found = answer != null && CommonUtils.isNotBlank(answer.getAnswer());
                            if (found) continue;
                        } else if (CommonUtils.equalsStringIgnoreCase(questionType, FormFieldType.IMAGE.getName())
                                || CommonUtils.equalsStringIgnoreCase(questionType, FormFieldType.MULTIPLE_IMAGE.getName())
                                || CommonUtils.equalsStringIgnoreCase(questionType, FormFieldType.FILE.getName())
                                || CommonUtils.equalsStringIgnoreCase(questionType, FormFieldType.MULTIPLE_FILE.getName())) {
                            // Image and file types check only the first slot, so a filled later
                            // slot with an empty first slot fails.
                            SurveyAnswerDTO answer = answers.get(0);
                            if (answer != null && !CommonUtils.isNullOrEmpty(answer.getImageOrFile())) continue;
                        } else {
                            // Other types, such as NUMBER and DECIMAL_POINT, pass whenever their
                            // list has an answer, without checking its content.
                            continue;
                        }
                    }
                    return showValidationError(question.getQuestion());
                }
            }
        }
        return true;
    }

    /**
     * Returns false so the caller can return it as the validation result.
     */
    private boolean showValidationError(String message) {
        UiHelper.showToast(context, UiHelper.formatResourceWithString(context, R.string.validation_please_set_tv, message));
        return false;
    }

    private void editSurvey() {
        SurveyRespondentDTO respondentDTO = buildRespondentDTO();
        // The result comes back to onResult with the update request code.
        new RespondentUpdateRequest(context, this).updateRespondent(respondentDTO);
    }

    private void submitSurvey() {
        SurveyRespondentDTO respondentDTO = buildRespondentDTO();
        // The result comes back to onResult with the add request code.
        new RespondentAddRequest(context, this).saveRespondent(respondentDTO);
    }

    private boolean isEditable() {
        // Reads the selected respondent's employee id each time one exists; otherwise the last
        // stored employeeId is compared.
        if (surveyViewModel.getSelectedRespondent().getValue() != null) {
            employeeId = surveyViewModel.getSelectedRespondent().getValue().getEmployee().getId();
        }
        // Editable only when the respondent's employee is the session user, and that case also
        // sets the root binding's visible flag on every call.
        if (CommonUtils.equalsLong(employeeId, UserSession.getUserId(context))) {
            binding.setVisibleFlag(true);
            return true;
        }
        return false;
    }

    private void swapAnswers(int leftIndex, int rightIndex, boolean isImage, SurveyQuestionDTO question, LinearLayout container) {
        try {
            // An index past the end returns without change; a negative left index throws on get
            // and is caught.
            if (rightIndex > question.getAnswerList().size() - 1) return;
            SurveyAnswerDTO temp = question.getAnswerList().get(leftIndex);
            question.getAnswerList().set(leftIndex, question.getAnswerList().get(rightIndex));
            question.getAnswerList().set(rightIndex, temp);
            // Clears only this question's container and rebuilds from slot 0, so the recursive
            // slot chaining redraws every slot in the new order.
            container.removeAllViews();
            if (isImage) {
                addImageQuestion(container, question, 0, true);
            } else {
                addFileQuestion(container, question, 0, true);
            }
        } catch (Exception ex) { ex.printStackTrace(); }
    }

    private SurveyRespondentDTO buildRespondentDTO() {
        SurveyRespondentDTO dto = new SurveyRespondentDTO();
        // The guid comes from the selection model's account id.
        dto.setGuid(surveyViewModel.getAccountId());

        SurveyRespondentDTO selectedRespondent = surveyViewModel.getSelectedRespondent().getValue();
        if (selectedRespondent != null) {
            // Copying the selected respondent's id lets an update target that respondent; a new
            // submission has none.
            dto.setId(selectedRespondent.getId());
        }

        // The employee is sent as an id-only user whose id is taken from the shared model's
        // getSurveyId value.
        if (sharedViewModel.getSurveyId() != null) {
            UserDTO employeeUserDTO = new UserDTO();
            employeeUserDTO.setId(sharedViewModel.getSurveyId());
            dto.setEmployee(employeeUserDTO);
        }

        SurveyDTO selectedSurvey = surveyViewModel.getSelectedSurvey().getValue();
        if (selectedSurvey != null) {
            // The survey is sent as an id-only DTO, while the question list from the selected
            // survey carries the answers, sequences and uploaded file ids written by the form.
            SurveyDTO surveyDTO = new SurveyDTO();
            surveyDTO.setId(selectedSurvey.getId());
            dto.setSurvey(surveyDTO);
            dto.setQuestionList(selectedSurvey.getQuestionList());
        }
        return dto;
    }
}

/*
 * Shows one exam before answering, in one of two modes chosen by the FROM_ANSWER_LIST argument.
 * From the answer list, the survey argument holds a respondent whose details are fetched;
 * otherwise it holds a survey, and the survey's details plus an existing-exam check are fetched.
 * Responses arrive in onResult and go into the fragment-scoped ExamAnswerViewModel. Each
 * respondent that model publishes is rendered with its approval history, and its editing, approval
 * and validity flags are written to the activity-scoped SurveyDetailViewModel. The button opens
 * the question screen, and a true shared loading flag pops this screen.
 */
package com.dalveno.generic.ui.exam;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import app.beacon.ApprovalListRenderer;

import app.util.UiHelper;
import app.util.CommonUtils;
import app.util.DateUtils;

import com.dalveno.generic.dto.ApprovalDTO;
import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.SurveyDTO;
import com.dalveno.generic.dto.SurveyRespondentDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.seliconPlus.beacon2.R;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.survey.request.ExamDetailsRequest;
import app.survey.request.RespondentDetailsRequest;
import app.survey.request.UserHasAnyExamRequest;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

import zaldatro.SurveyDetailViewModel;
import zaldatro.ExamAnswerViewModel;

import app.databinding.ButtonRowBinding;

public class ExamDetailsFragment extends Fragment implements ResultCallback {
    private ButtonRowBinding binding;
    private Context context;
    private ExamAnswerViewModel detailViewModel;
    private SurveyDetailViewModel sharedViewModel;
    private boolean initialized = false;
    /**
     * Decides which type the survey argument is cast to and which fetch runs. It is also forwarded
     * to the question screen.
     */
    private boolean fromAnswerList = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.exam_details_fragment, viewGroup, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        detailViewModel = new ViewModelProvider(this).get(ExamAnswerViewModel.class);
        binding.setViewModel(detailViewModel);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(SurveyDetailViewModel.class);
        // Arguments must be read before loadExam, because the fetch methods take their id from the
        // view model values set here.
        readArguments();
        bindClickListeners();
        observeViewModels();
        loadExam();
        initialized = true;
    }

    /**
     * Passes the values the view model holds at the moment of the click, together with the mode
     * flag.
     */
    private void openExamQuestions() {
        Bundle args = new Bundle();
        args.putSerializable("survey", detailViewModel.getSurvey().getValue());
        args.putSerializable("survey_respondent", detailViewModel.getRespondent().getValue());
        args.putBoolean("FROM_ANSWER_LIST", fromAnswerList);
        Navigation.findNavController(binding.getRoot()).navigate(R.id.dest_exam_question, args);
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        // Defaults to false. With no arguments, answering stays off and neither survey nor
        // respondent is set, so every fetch in loadExam skips.
        boolean allowAnswer = false;
        if (arguments != null) {
            fromAnswerList = arguments.getBoolean("FROM_ANSWER_LIST", false);
            Serializable object = arguments.getSerializable("survey");
            // Example: FROM_ANSWER_LIST true with a respondent whose canEdit is true marks it
            // saved and allows answering. With FROM_ANSWER_LIST false, any survey passed may be
            // answered.
            if (fromAnswerList) {
                SurveyRespondentDTO respondentDTO = (SurveyRespondentDTO) object;
                detailViewModel.setRespondent(respondentDTO);
                detailViewModel.setSaved(true);
                allowAnswer = CommonUtils.isTrue(respondentDTO.getCanEdit());
            } else {
                SurveyDTO survey = (SurveyDTO) object;
                detailViewModel.setSurvey(survey);
                allowAnswer = true;
            }
        }
        sharedViewModel.setWorking(allowAnswer);
    }

    private void bindClickListeners() {
        binding.button.setOnClickListener(this::onStartClicked);
    }

    /**
     * Fetches only on first setup. The fragment-scoped view model keeps the loaded values when the
     * view is re-created.
     */
    private void loadExam() {
        if (!initialized) {
            if (fromAnswerList) {
                fetchRespondent();
            } else {
                fetchSurveySummary();
                fetchSurvey();
            }
        }
    }

    private void onStartClicked(View view) {
        this.openExamQuestions();
    }

    /**
     * In answer-list mode the shared flag is cleared before leaving. In survey mode it is left
     * true on the activity-scoped model.
     */
    private void onFinished(Boolean isFinished) {
        if (CommonUtils.isTrue(isFinished)) {
            if (fromAnswerList) {
                sharedViewModel.setLoading(false);
            }
            Navigation.findNavController(binding.getRoot()).popBackStack();
        }
    }

    private void showRespondent(SurveyRespondentDTO respondent) {
        bindSurvey(respondent);
        bindApprovalList(respondent);
        bindApprovalNotes(respondent);
    }

    /**
     * Copies the respondent's question list onto its survey object before publishing it, so the
     * survey value carries those questions. The respondent's canEdit and canApprove then overwrite
     * the shared flags set in readArguments.
     */
    private void bindSurvey(SurveyRespondentDTO respondent) {
        if (respondent != null) {
            SurveyDTO survey = respondent.getSurvey();
            survey.setQuestionList(respondent.getQuestionList());
            detailViewModel.setSurvey(survey);
            BaseEntityDTO employeeDTO = respondent.getEmployee();
            if (employeeDTO != null) {
                sharedViewModel.setSurveyId(employeeDTO.getId());
            }
            sharedViewModel.setWorking(CommonUtils.isTrue(respondent.getCanEdit()));
            sharedViewModel.resetState(CommonUtils.isTrue(respondent.getCanApprove()));
        }
    }

    /**
     * The container is emptied first, so each new respondent emission replaces the rows instead of
     * appending to them.
     */
    private void bindApprovalList(SurveyRespondentDTO respondent) {
        binding.first.container.removeAllViews();
        if (respondent != null) {
            List<ApprovalDTO> approvalList = respondent.getApprovalList();
            ApprovalListRenderer.render(context, binding.first.container, approvalList);
        }
    }

    /**
     * Each approval with an approver and a non-blank note adds a bold heading and then the note
     * text. The heading is built from the approver's name, code and designation and the
     * reformatted creation time, each passed through UiHelper.nonEmptyOrDummy. If no approval
     * qualifies, including when the list is empty or the respondent is null, a single dummy_string
     * line is shown.
     */
    private void bindApprovalNotes(SurveyRespondentDTO respondent) {
        binding.second.container.removeAllViews();
        boolean hasNote = false;
        if (respondent != null) {
            List<ApprovalDTO> approvalList = respondent.getApprovalList();
            if (CommonUtils.isNotEmpty(approvalList)) {
                for (ApprovalDTO approval : approvalList) {
                    if (approval == null) continue;
                    UserDTO approver = approval.getApprovedBy();
                    if (approver != null && CommonUtils.isNotBlank(approval.getApprovalNote())) {
                        String approverText = String.format(context.getString(R.string.payment_approval_tv),
                                UiHelper.nonEmptyOrDummy(context, approver.getName()),
                                UiHelper.nonEmptyOrDummy(context, approver.getCode()),
                                UiHelper.nonEmptyOrDummy(context, approver.getDesignation()),
                                UiHelper.nonEmptyOrDummy(context, DateUtils.reformatDateTime(approval.getCreatedAt()))
                        );
                        TextView titleText = new TextView(context);
                        titleText.setText(approverText);
                        titleText.setTypeface(titleText.getTypeface(), Typeface.BOLD);

                        TextView detailText = new TextView(context);
                        detailText.setText(approval.getApprovalNote());
                        binding.second.container.addView(titleText);
                        binding.second.container.addView(detailText);
                        hasNote = true;
                    }
                }
            }
        }
        if (!hasNote) {
            TextView noteText = new TextView(context);
            noteText.setText(R.string.dummy_string);
            binding.second.container.addView(noteText);
        }
    }

    /**
     * Skipped when no survey or survey id is set; fetchRespondent and fetchSurveySummary follow
     * the same rule.
     */
    private void fetchSurvey() {
        ExamDetailsRequest request = new ExamDetailsRequest(context, this);
        SurveyDTO survey = detailViewModel.getSurvey().getValue();
        if (survey != null && survey.getId() != null) {
            request.loadExamDetails(survey.getId());
        }
    }

    private void fetchRespondent() {
        RespondentDetailsRequest request = new RespondentDetailsRequest(context, this);
        SurveyRespondentDTO respondent = detailViewModel.getRespondent().getValue();
        if (respondent != null && respondent.getId() != null) {
            request.loadRespondentDetails(respondent.getId());
        }
    }

    private void fetchSurveySummary() {
        UserHasAnyExamRequest request = new UserHasAnyExamRequest(context, this);
        SurveyDTO survey = detailViewModel.getSurvey().getValue();
        if (survey != null && survey.getId() != null) {
            request.checkUserHasAnyExam(survey.getId());
        }
    }

    private void observeViewModels() {
        observeRespondent(detailViewModel.getRespondent());
        observeFinished(sharedViewModel.getLoading());
    }

    private void observeFinished(LiveData<Boolean> isFinished) {
        isFinished.observe(this.getViewLifecycleOwner(), this::onFinished);
    }

    private void observeRespondent(LiveData<SurveyRespondentDTO> respondent) {
        respondent.observe(this.getViewLifecycleOwner(), this::showRespondent);
    }

    /**
     * Each branch treats an EmptyResult as a failure by throwing. The catch prints it and leaves
     * the view model unchanged, and a wrong data type or a null survey lands in the same catch.
     */
    @Override
    public void onResult(Result result) {
        if (result == null) return;
        Integer requestCode = result.getRequestCode();
        if (CommonUtils.equalsInteger(requestCode, UserHasAnyExamRequest.requestCode)) {
            try {
                if (result.getData() instanceof EmptyResult) throw new Exception();
                Boolean data = (Boolean) result.getData();
                detailViewModel.setBusy(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (CommonUtils.equalsInteger(requestCode, ExamDetailsRequest.requestCode)) {
            try {
                if (result.getData() instanceof EmptyResult) throw new Exception();
                SurveyDTO data = (SurveyDTO) result.getData();
                detailViewModel.setSurvey(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (CommonUtils.equalsInteger(requestCode, RespondentDetailsRequest.requestCode)) {
            try {
                if (result.getData() instanceof EmptyResult) throw new Exception();
                SurveyRespondentDTO data = (SurveyRespondentDTO) result.getData();
                // Ready is true when the current time is before examValidTo. Example: a validity
                // end one hour ahead gives true, and one already passed gives false. This runs
                // before setRespondent, so if parsing throws, the respondent is not published.
                Calendar answerValidTo = DateUtils.parseDateTime(data.getSurvey().getExamValidTo());
                Calendar now = Calendar.getInstance();
                sharedViewModel.setReady(now.before(answerValidTo));
                detailViewModel.setRespondent(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Shows one survey, from one of three sources, and opens its question screen. The "TYPE" argument
 * picks the source: 1 a plain survey, 2 a submitted respondent, 3 a saved DeliverySchedule.
 * readArguments fills the fragment-scoped SurveyDetailViewModel, plus the ids and two permission
 * flags in the activity-scoped SurveyAnswerViewModel. On the first pass the full survey or
 * respondent is fetched and delivered to onResult. A respondent update then drives bindRespondent,
 * which rewrites the shared ids and flags and rebuilds the two approval panels. When the shared
 * loading flag turns true, the screen navigates up.
 */
package com.dalveno.generic.ui.survey;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import app.beacon.ApprovalListRenderer;

import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.ApprovalDTO;
import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.SurveyDTO;
import com.dalveno.generic.dto.SurveyRespondentDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.seliconPlus.beacon2.R;
import com.google.gson.Gson;

import app.base.EmptyResult;
import app.base.ResultCallback;
import app.base.Result;

import java.util.List;

import app.survey2.SurveyRespondentDetailsTask;

import app.model2.DeliverySchedule;

import app.survey4.SurveyAnswerViewModel;
import app.survey4.SurveyDetailViewModel;

import app.databinding.DualPanelBinding;

import app.survey.SurveyDetailsLoader;

public class SurveyDetailsFragment extends Fragment implements ResultCallback {

  private SurveyDetailViewModel viewModel;
  private Context context;
  private DualPanelBinding binding;
  private SurveyAnswerViewModel sharedViewModel;
  /**
   * Becomes true after the first onActivityCreated on this instance, so a later call, such as
   * after the view is recreated, does not fetch again.
   */
  private boolean initialized = false;

  /**
   * Passes the current type, survey, respondent and saved schedule to the question destination.
   * Depending on the type, some of these may be null.
   */
  private void openQuestions() {
    Bundle bundle = new Bundle();
    bundle.putInt("TYPE", viewModel.getSelectedIndex());
    bundle.putSerializable("survey", viewModel.getSurvey().getValue());
    bundle.putSerializable(
        "survey_respondent", viewModel.getRespondent().getValue());
    bundle.putSerializable("saved_survey", viewModel.getRepository());
    Navigation.findNavController(binding.getRoot())
        .navigate(R.id.dest_survey_question, bundle);
  }

  /**
   * Edit defaults to true and approve to false. Type 2 takes both values from the respondent, or
   * sets edit to false when the respondent is missing. Types 1 and 3 keep edit true, and any other
   * type or a missing bundle sets edit to false. Type 2 reads its respondent from the "survey"
   * key, while type 3 reads a DeliverySchedule from "saved_survey".
   */
  private void readArguments() {
    Bundle bundle = getArguments();
    boolean canEdit = true;
    boolean canApprove = false;
    if (bundle != null) {
      int type = bundle.getInt("TYPE", 0);
      viewModel.setSelectedIndex(type);
      if (type == 1) {
        SurveyDTO surveyDTO = (SurveyDTO) bundle.getSerializable("survey");
        viewModel.setSurvey(surveyDTO);
      } else if (type == 2) {
        SurveyRespondentDTO respondentDTO =
            (SurveyRespondentDTO)
                bundle.getSerializable("survey");
        viewModel.setRespondent(respondentDTO);
        viewModel.setSaved(Boolean.TRUE);
        if (respondentDTO != null) {
          canEdit = CommonUtils.isTrue(respondentDTO.getCanEdit());
          canApprove = CommonUtils.isTrue(respondentDTO.getCanApprove());
        } else {
          canEdit = false;
        }
      } else if (type == 3) {
        DeliverySchedule scheduleShop =
            (DeliverySchedule)
                bundle.getSerializable("saved_survey");
        viewModel.setRepository(scheduleShop);
        bindSavedSurvey(scheduleShop);
      } else {
        canEdit = false;
      }
    } else {
      canEdit = false;
    }
    // The edit flag is passed to setReadOnly and the approve flag to setSaved. For type 2,
    // bindRespondentIds later writes these two values again from the fetched respondent.
    sharedViewModel.setReadOnly(canEdit);
    sharedViewModel.setSaved(canApprove);
  }

  private void setupClickListeners() {
    binding.actionButton.setOnClickListener(this::onOpenClicked);
  }

  /**
   * Runs only on the first pass. Type 3 needs no fetch because its survey comes from the
   * schedule's memo. If the stored survey or respondent has no id, nothing is fetched.
   */
  private void loadByType() {
    if (!initialized) {
      if (viewModel.getSelectedIndex() == 1) {
        loadSurveyDetails();
      } else if (viewModel.getSelectedIndex() == 2) {
        loadRespondentDetails();
      }
    }
  }

  private void onOpenClicked(View view) {
    openQuestions();
  }

  /**
   * For types 2 and 3 the shared loading flag is set back to false before navigating up, because
   * LiveData redelivers its last value to any observer that attaches later.
   */
  private void onSaveResult(Boolean isSaved) {
    if (CommonUtils.isTrue(isSaved)) {
      if (viewModel.getSelectedIndex() == 2
          || viewModel.getSelectedIndex() == 3) {
        sharedViewModel.setLoading(Boolean.FALSE);
      }
      Navigation.findNavController(binding.getRoot()).navigateUp();
    }
  }

  private void bindRespondent(SurveyRespondentDTO respondent) {
    bindRespondentIds(respondent);
    showApprovals(respondent);
    showApprovalNotes(respondent);
  }

  /**
   * The memo holds the survey as JSON and is parsed with Gson. The schedule's route id, stop
   * count, supplier id and store id become the shared survey, question, respondent and answer ids.
   * A null schedule leaves everything untouched.
   */
  private void bindSavedSurvey(DeliverySchedule schedule) {
    if(schedule == null) return;
    Gson gson = new Gson();
    SurveyDTO survey = gson.fromJson(schedule.getMemo(), SurveyDTO.class);
    viewModel.setSurvey(survey);
    sharedViewModel.setSurveyId(schedule.getRouteId());
    sharedViewModel.setQuestionId(schedule.getStopCount());
    sharedViewModel.setRespondentId(schedule.getSupplierId());
    sharedViewModel.setAnswerId(schedule.getStoreId());
  }

  private void bindRespondentIds(SurveyRespondentDTO respondent) {
    if (respondent != null) {
      // The nested survey must be non-null here. Its question list is replaced with the
      // respondent's list, so the survey set on the view model carries the respondent's questions.
      respondent.getSurvey().setQuestionList(respondent.getQuestionList());
      viewModel.setSurvey(respondent.getSurvey());
      // The chemist, site, doctor and employee ids map to the shared survey, question, respondent
      // and answer ids. A null entity leaves the previous value in place.
      BaseEntityDTO chemist = respondent.getChemist();
      if (chemist != null) {
        sharedViewModel.setSurveyId(chemist.getId());
      }
      BaseEntityDTO site = respondent.getSite();
      if (site != null) {
        sharedViewModel.setQuestionId(site.getId());
      }
      BaseEntityDTO doctor = respondent.getDoctor();
      if (doctor != null) {
        sharedViewModel.setRespondentId(doctor.getId());
      }
      BaseEntityDTO employee = respondent.getEmployee();
      if (employee != null) {
        sharedViewModel.setAnswerId(employee.getId());
      }
      sharedViewModel.setReadOnly(CommonUtils.isTrue(respondent.getCanEdit()));
      sharedViewModel.setSaved(CommonUtils.isTrue(respondent.getCanApprove()));
    }
  }

  private void showApprovals(SurveyRespondentDTO respondent) {
    // The panel is cleared first, so repeated respondent updates replace the approval views
    // instead of stacking them. A null respondent leaves the panel empty.
    binding.leftPanel.container.removeAllViews();
    if (respondent != null) {
      List<ApprovalDTO> approvals = respondent.getApprovalList();
      ApprovalListRenderer.render(context, binding.leftPanel.container, approvals);
    }
  }

  /**
   * Each approval that has an approver and a non-blank note adds two views: a bold header from the
   * payment_approval_tv format, then the note itself. The header fills in name, code, designation
   * and the reformatted creation time, each passed through UiHelper.nonEmptyOrDummy. For three
   * approvals where only one has a note, the panel gets two views. When none qualify, it gets a
   * single dummy_string placeholder.
   */
  private void showApprovalNotes(SurveyRespondentDTO respondent) {
    binding.rightPanel.container.removeAllViews();
    boolean visible = false;
    if (respondent != null) {
      List<ApprovalDTO> approvals = respondent.getApprovalList();
      if (CommonUtils.isNotEmpty(approvals)) {
        for (ApprovalDTO model : approvals) {
          if (model == null) continue;
          UserDTO userDTO = model.getApprovedBy();
          if (userDTO != null && CommonUtils.isNotBlank(model.getApprovalNote())) {
            visible = true;
            String name = UiHelper.nonEmptyOrDummy(context, userDTO.getName());
            String code = UiHelper.nonEmptyOrDummy(context, userDTO.getCode());
            String designation =
                UiHelper.nonEmptyOrDummy(context, userDTO.getDesignation());
            String time =
                UiHelper.nonEmptyOrDummy(
                    context, DateUtils.reformatDateTime(model.getCreatedAt()));
            String header = String.format(
                context.getString(R.string.payment_approval_tv),
                name,
                code,
                designation,
                time
            );
            TextView headerView = new TextView(context);
            headerView.setText(header);
            headerView.setTypeface(headerView.getTypeface(), Typeface.BOLD);

            TextView noteView = new TextView(context);
            noteView.setText(model.getApprovalNote());

            binding.rightPanel.container.addView(headerView);
            binding.rightPanel.container.addView(noteView);
          }
        }
      }
    }
    if (!visible) {
      TextView textView = new TextView(context);
      textView.setText(R.string.dummy_string);
      binding.rightPanel.container.addView(textView);
    }
  }

  private void loadSurveyDetails() {
    SurveyDetailsLoader loader = new SurveyDetailsLoader(context, this);
    SurveyDTO surveyDTO = viewModel.getSurvey().getValue();
    if (surveyDTO != null && surveyDTO.getId() != null) {
      loader.fetchSurveyDetails(surveyDTO.getId());
    }
  }

  private void loadRespondentDetails() {
    SurveyRespondentDetailsTask task = new SurveyRespondentDetailsTask(context, this);
    SurveyRespondentDTO respondentDTO = viewModel.getRespondent().getValue();
    if (respondentDTO != null && respondentDTO.getId() != null) {
      task.loadDetails(respondentDTO.getId());
    }
  }

  private void observeViewModel() {
    observeRespondent(viewModel.getRespondent());
    observeCanSave(sharedViewModel.getLoading());
  }

  private void observeCanSave(LiveData<Boolean> saveResult) {
    saveResult.observe(
        getViewLifecycleOwner(),
        aBoolean -> {
          onSaveResult(aBoolean);
        });
  }

  private void observeRespondent(LiveData<SurveyRespondentDTO> surveyResult) {
    surveyResult.observe(
        getViewLifecycleOwner(),
        respondent -> {
          bindRespondent(respondent);
        });
  }

  @Override
  public void onResult(Result result) {
    if (result == null) return;
    if (CommonUtils.equalsInteger(result.getRequestCode(), SurveyDetailsLoader.taskId)) {
      try {
        if (result.getData() instanceof EmptyResult) {
          throw new Exception();
        }
        SurveyDTO surveyDTO = (SurveyDTO) result.getData();
        viewModel.setSurvey(surveyDTO);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    } else if (CommonUtils.equalsInteger(
        result.getRequestCode(), SurveyRespondentDetailsTask.requestId)) {
      try {
        if (result.getData() instanceof EmptyResult) {
          throw new Exception();
        }
        SurveyRespondentDTO respondentDTO = (SurveyRespondentDTO) result.getData();
        viewModel.setRespondent(respondentDTO);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Both view models and the binding must be ready before readArguments. Observers are attached
    // before loadByType, so fetched results are shown. Once the view is started, the respondent
    // observer also receives the value that readArguments set for type 2.
    viewModel = new ViewModelProvider(this).get(SurveyDetailViewModel.class);
    binding.setViewModel(viewModel);
    sharedViewModel = new ViewModelProvider(requireActivity()).get(SurveyAnswerViewModel.class);
    readArguments();
    setupClickListeners();
    observeViewModel();
    loadByType();
    initialized = true;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding =
        DataBindingUtil.inflate(inflater, R.layout.survey_details_fragment, container, false);
    binding.setLifecycleOwner(this);
    return binding.getRoot();
  }
}

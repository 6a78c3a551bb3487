/*
 * Lists the surveys for one target: a chemist, site, doctor or employee, chosen by the
 * "survey_for" argument. The target id is stored in the activity-scoped SurveyAnswerViewModel and
 * read back by loadSurveys for SurveyListLoader. The loader's results arrive in onResult and are
 * appended to the fragment-scoped SurveyResultsViewModel, whose LiveData feeds the adapter. When
 * the shared loading flag turns true, the fragment resets it and navigates up.
 */
package com.dalveno.generic.ui.survey;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalveno.generic.dto.SurveyDTO;
import com.dalveno.seliconPlus.beacon2.R;

import app.base.EmptyResult;
import app.base.ResultCallback;
import app.base.Result;

import app.util.CommonUtils;

import java.util.List;

import app.survey.SurveyListLoader;

import app.model2.CatalogRecord;
import app.model2.DoctorRowRecord;
import app.model2.SiteRecord;
import app.model2.VendorRecord;

import app.survey4.SurveyAdapter;
import app.survey4.SurveyAnswerViewModel;
import app.survey4.SurveyResultsViewModel;

import app.databinding.RecyclerBinding;

public class SurveyListFragment extends Fragment implements ResultCallback {

  private SurveyAdapter adapter;
  private Context context;
  private RecyclerBinding binding;
  private SurveyResultsViewModel viewModel;
  private SurveyAnswerViewModel sharedViewModel;
  /**
   * Becomes true after the first onActivityCreated on this instance, so a later call, such as
   * after the view is recreated, does not clear and refetch the list.
   */
  private boolean initialized = false;

  /**
   * At most one id is set, and only for survey_for values 1 to 4. All four ids are written every
   * time, so ids left from an earlier screen are cleared to null. For example, survey_for 2 with a
   * "site_id" of 42 stores 42 as the question id and null in the other three, while survey_for 0
   * clears all four.
   */
  private void applyArguments() {
    Bundle bundle = getArguments();
    Long argChemistId = null;
    Long argSiteId = null;
    Long argDoctorId = null;
    Long argEmployeeId = null;
    if (bundle != null) {
      int surveyFor = bundle.getInt("survey_for", 0);
      if (surveyFor == 1) {
        if (bundle.containsKey("CHEMIST_ID")) {
          argChemistId = bundle.getLong("CHEMIST_ID");
        }
      } else if (surveyFor == 2) {
        if (bundle.containsKey("site_id")) {
          argSiteId = bundle.getLong("site_id");
        }
      } else if (surveyFor == 3) {
        if (bundle.containsKey("DOCTOR_ID")) {
          argDoctorId = bundle.getLong("DOCTOR_ID");
        }
      } else if (surveyFor == 4) {
        if (bundle.containsKey("employee_id")) {
          argEmployeeId = bundle.getLong("employee_id");
        }
      }
    }
    sharedViewModel.setSurveyId(argChemistId);
    sharedViewModel.setQuestionId(argSiteId);
    sharedViewModel.setRespondentId(argDoctorId);
    sharedViewModel.setAnswerId(argEmployeeId);
  }

  /**
   * Clears first because onResult appends results.
   */
  private void refreshSurveys() {
    viewModel.clearSurveys();
    loadSurveys();
  }

  private static void onCatalogChanged(CatalogRecord catalogRecord) {}

  private static void onContactChanged(DoctorRowRecord contactRecord) {}

  private static void onVendorChanged(VendorRecord vendorRecord) {}

  private static void onProductChanged(SiteRecord productRecord) {}

  /**
   * The flag is set back to false before navigating, because LiveData redelivers its last value. A
   * retained true would repeat the navigation when an observer attaches later.
   */
  private void onSavedChanged(Boolean isSaved) {
    if (CommonUtils.isTrue(isSaved)) {
      sharedViewModel.setLoading(Boolean.FALSE);
      Navigation.findNavController(binding.getRoot()).navigateUp();
    }
  }

  private void setupRecyclerView() {
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
    mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    DividerItemDecoration itemDecoration =
        new DividerItemDecoration(context, mLayoutManager.getOrientation());
    binding.recyclerView.setLayoutManager(mLayoutManager);
    binding.recyclerView.addItemDecoration(itemDecoration);
    adapter = new SurveyAdapter(context);
    binding.recyclerView.setAdapter(adapter);
  }

  private void initList() {
    setupRecyclerView();
  }

  /**
   * The shared ids are read back in the order applyArguments stored them: the survey id goes to
   * the chemist, the question id to the site, the respondent id to the doctor and the answer id to
   * the employee.
   */
  private void loadSurveys() {
    SurveyListLoader loader = new SurveyListLoader(context, this);
    loader.setChemistId(sharedViewModel.getSurveyId());
    loader.setSiteId(sharedViewModel.getQuestionId());
    loader.setDoctorId(sharedViewModel.getRespondentId());
    loader.setEmployeeId(sharedViewModel.getAnswerId());
    loader.execute();
  }

  private void observeViewModel() {
    observeSurveys(viewModel.getSurveys());
    observeSaved(sharedViewModel.getLoading());
    observeFetch(sharedViewModel.getQuestions());
    observeErrors(sharedViewModel.getResponses());
    observeFilter(sharedViewModel.getRespondents());
    observePaging(sharedViewModel.getAnswers());
  }

  private void observeFetch(LiveData<CatalogRecord> fetchState) {
    fetchState.observe(
        getViewLifecycleOwner(),
        catalogRecord -> {
          onCatalogChanged(catalogRecord);
        });
  }

  private void observeFilter(LiveData<DoctorRowRecord> filterState) {
    filterState.observe(
        getViewLifecycleOwner(),
        contactRecord -> {
          onContactChanged(contactRecord);
        });
  }

  private void observePaging(LiveData<VendorRecord> pagingState) {
    pagingState.observe(
        getViewLifecycleOwner(),
        vendorRecord -> {
          onVendorChanged(vendorRecord);
        });
  }

  private void observeSurveys(LiveData<List<SurveyDTO>> surveyList) {
    surveyList.observe(
        getViewLifecycleOwner(),
        surveys -> {
          updateSurveys(surveys);
        });
  }

  private void observeErrors(LiveData<SiteRecord> errorState) {
    errorState.observe(
        getViewLifecycleOwner(),
        productRecord -> {
          onProductChanged(productRecord);
        });
  }

  private void observeSaved(LiveData<Boolean> saveState) {
    saveState.observe(
        getViewLifecycleOwner(),
        aBoolean -> {
          onSavedChanged(aBoolean);
        });
  }

  private void updateSurveys(List<SurveyDTO> surveyList) {
    if (adapter != null) {
      adapter.setSurveys(surveyList);
    }
  }

  @Override
  public void onResult(Result result) {
    if (result == null) return;
    if (CommonUtils.equalsInteger(result.getRequestCode(), SurveyListLoader.taskId)) {
      try {
        if (result.getData() instanceof EmptyResult) {
          throw new Exception();
        }
        List<SurveyDTO> surveys = (List<SurveyDTO>) result.getData();
        viewModel.appendSurveys(surveys);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    // Arguments are applied before the first load, so the loader sees the new target ids.
    // Observers are attached before refreshSurveys. The list is fetched only on the first pass,
    // while applyArguments still runs on every call and overwrites the shared ids.
    super.onActivityCreated(savedInstanceState);
    viewModel = new ViewModelProvider(this).get(SurveyResultsViewModel.class);
    binding.setViewModel(viewModel);
    sharedViewModel = new ViewModelProvider(requireActivity()).get(SurveyAnswerViewModel.class);
    applyArguments();
    initList();
    observeViewModel();
    if (!initialized) {
      refreshSurveys();
    }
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
    binding = DataBindingUtil.inflate(inflater, R.layout.survey_list_fragment, container, false);
    // Setting the lifecycle owner lets LiveData bound in the layout keep the views up to date.
    binding.setLifecycleOwner(this);
    return binding.getRoot();
  }
}

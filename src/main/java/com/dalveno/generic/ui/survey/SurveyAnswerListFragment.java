/*
 * Lists survey respondents fetched by SurveyRespondentListTask, with a search box and a filter
 * dialog. Arguments choose a page number and a survey target, whose id is kept in a
 * fragment-scoped SurveyAnswerListViewModel. A SurveyFilter with status and date range lives in an
 * activity-scoped SurveyViewModel that other fragments of the activity can also reach. Each reload
 * clears the stored results, and the task's onResult callback appends the returned rows, which the
 * observed results LiveData pushes into the adapter. A reload also runs whenever the shared
 * loading or saving flag turns true, and that flag is then reset.
 */
package com.dalveno.generic.ui.survey;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalveno.generic.dto.SurveyRespondentDTO;
import com.dalveno.seliconPlus.beacon2.R;

import app.base.EmptyResult;
import app.base.ResultCallback;
import app.base.Result;

import app.util.CommonUtils;

import java.util.Calendar;
import java.util.List;

import app.domain.ApprovalStatus;

import app.survey2.SurveyRespondentListTask;

import app.filter.SurveyFilter;

import app.survey4.SurveyAnswerFilterDialogFragment;
import app.survey4.SurveyAnswerListViewModel;
import app.survey4.SurveyRespondentAdapter;
import app.survey4.SurveyViewModel;

import app.databinding.SurveyAnswerListFragmentBindingBase;

public class SurveyAnswerListFragment extends Fragment implements ResultCallback {

  private SurveyRespondentAdapter adapter;
  private Context context;
  private SurveyAnswerListFragmentBindingBase binding;
  private SurveyAnswerListViewModel viewModel;
  private SurveyViewModel sharedViewModel;
  /**
   * Becomes true after the first onActivityCreated on this instance. A later call, such as after
   * the view is recreated, skips building the default filter and skips the initial fetch, so the
   * existing results and filter stay.
   */
  private boolean initialized = false;

  /**
   * "TYPE" (default 0) becomes the page number and "survey_for" (default 0) the page size. An id
   * is then read only when survey_for and TYPE form one of the four matching pairs. For example,
   * survey_for 2 with TYPE 6 and a "site_id" of 42 stores 42 through setChemistId, while
   * survey_for 2 with TYPE 1 stores no id.
   */
  private void applyArguments() {
    Bundle bundle = getArguments();
    if (bundle == null) return;

    int pageNum = bundle.getInt("TYPE", 0);
    viewModel.setPageNumber(pageNum);

    int surveyFor = bundle.getInt("survey_for", 0);
    viewModel.setPageSize(surveyFor);

    switch (surveyFor) {
      case 1:
        if (pageNum == 1) {
          if (bundle.containsKey("CHEMIST_ID")) {
            Long id = bundle.getLong("CHEMIST_ID");
            viewModel.setSurveyId(id);
          }
        }
        break;
      case 2:
        if (pageNum == 6) {
          if (bundle.containsKey("site_id")) {
            Long id = bundle.getLong("site_id");
            viewModel.setChemistId(id);
          }
        }
        break;
      case 3:
        if (pageNum == 7) {
          if (bundle.containsKey("DOCTOR_ID")) {
            Long id = bundle.getLong("DOCTOR_ID");
            viewModel.setSiteId(id);
          }
        }
        break;
      case 4:
        if (pageNum == 8) {
          if (bundle.containsKey("employee_id")) {
            Long id = bundle.getLong("employee_id");
            viewModel.setDoctorId(id);
          }
        }
        break;
    }
  }

  /**
   * Builds the default filter at most once. Both dates are the current moment, and the status is
   * the name of WAITING_FOR_APPROVAL only for page number 5; for every other page it stays null.
   */
  private void requestAnswers() {
    if (!initialized) {
      String status = null;
      if (viewModel.getPageNumber() == 5) {
        status = ApprovalStatus.WAITING_FOR_APPROVAL.getName();
      }
      Calendar startDate = Calendar.getInstance();
      Calendar endDate = Calendar.getInstance();
      SurveyFilter handler = new SurveyFilter();
      handler.setStatus(status);
      handler.setStartDate(startDate);
      handler.setEndDate(endDate);
      sharedViewModel.setHandler(handler);
    }
  }

  /**
   * Clears first because onResult appends; without the clear a reload would duplicate rows.
   */
  private void refreshAnswers() {
    viewModel.clearResults();
    exportAnswers();
  }

  /**
   * The flag is set back to false after refreshing because LiveData redelivers its last value to
   * new observers. A true left in place would trigger another reload each time the view is
   * recreated.
   */
  private void onSavedChanged(Boolean isSaved) {
    if (isSaved) {
      refreshAnswers();
      sharedViewModel.setSaving(Boolean.FALSE);
    }
  }

  private void onSyncChanged(Boolean isLoading) {
    if (isLoading) {
      refreshAnswers();
      sharedViewModel.setLoading(Boolean.FALSE);
    }
  }

  private void setupRecyclerView() {
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
    mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    DividerItemDecoration itemDecoration =
        new DividerItemDecoration(context, mLayoutManager.getOrientation());
    binding.recyclerView.setLayoutManager(mLayoutManager);
    binding.recyclerView.addItemDecoration(itemDecoration);
    adapter = new SurveyRespondentAdapter(context);
    binding.recyclerView.setAdapter(adapter);
  }

  /**
   * Each call creates a new task that reports back through this fragment's onResult. The four
   * stored ids go to the task's chemist, site, doctor and employee setters in that order, together
   * with the page number, the page size and the shared filter.
   */
  private void exportAnswers() {
    SurveyRespondentListTask task = new SurveyRespondentListTask(context, this);
    task.setUserType(viewModel.getPageNumber());
    task.setRequiredType(viewModel.getPageSize());
    task.setChemistId(viewModel.getSurveyId());
    task.setSiteId(viewModel.getChemistId());
    task.setDoctorId(viewModel.getSiteId());
    task.setEmployeeId(viewModel.getDoctorId());
    task.setFilter(sharedViewModel.getHandler());
    task.execute();
  }

  /**
   * The dialog is added through the child fragment manager, so it belongs to this fragment rather
   * than directly to the activity.
   */
  private void showFilterDialog() {
    FragmentManager fm = getChildFragmentManager();
    FragmentTransaction transaction = fm.beginTransaction();
    DialogFragment dialogFragment = SurveyAnswerFilterDialogFragment.newInstance();
    dialogFragment.show(transaction, "filter");
  }

  private void observeViewModel() {
    observeAnswers(viewModel.getResults());
    observeSyncState(sharedViewModel.getLoading());
    observeSavedState(sharedViewModel.getSaving());
  }

  private void observeSavedState(LiveData<Boolean> savedState) {
    savedState.observe(
        getViewLifecycleOwner(),
        aBoolean -> {
          onSavedChanged(aBoolean);
        });
  }

  private void observeSyncState(LiveData<Boolean> syncState) {
    syncState.observe(
        getViewLifecycleOwner(),
        aBoolean -> {
          onSyncChanged(aBoolean);
        });
  }

  private void observeAnswers(LiveData<List<SurveyRespondentDTO>> answers) {
    answers.observe(
        getViewLifecycleOwner(),
        surveyRespondentDTOS -> {
          updateAnswers(surveyRespondentDTOS);
        });
  }

  private void updateAnswers(List<SurveyRespondentDTO> answers) {
    if (adapter != null) {
      adapter.updateList(answers);
    }
  }

  @Override
  public void onResult(Result result) {
    if (result == null) return;
    if (CommonUtils.equalsInteger(result.getRequestCode(), SurveyRespondentListTask.requestId)) {
      try {
        if (result.getData() instanceof EmptyResult) {
          throw new Exception();
        }
        List<SurveyRespondentDTO> answers = (List<SurveyRespondentDTO>) result.getData();
        viewModel.appendResults(answers);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    // Order matters here. Both view models are created first, then the arguments are applied, so
    // that requestAnswers and refreshAnswers read the ids. The adapter is set up before results
    // are observed. The default filter is built only when there is no saved state or the shared
    // view model holds no filter, and even then only on the first pass.
    super.onActivityCreated(savedInstanceState);

    viewModel = new ViewModelProvider(this).get(SurveyAnswerListViewModel.class);
    sharedViewModel = new ViewModelProvider(requireActivity()).get(SurveyViewModel.class);
    applyArguments();

    if (savedInstanceState == null || sharedViewModel.getHandler() == null) {
      requestAnswers();
    }
    setupRecyclerView();
    if (!initialized) {
      refreshAnswers();
    }
    observeViewModel();
    initialized = true;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.survey_answer_list_menu, menu);
    super.onCreateOptionsMenu(menu, inflater);
    MenuItem searchItem = menu.findItem(R.id.action_search);
    SearchView searchView = (SearchView) searchItem.getActionView();
    searchView.setOnQueryTextListener(
        new SearchView.OnQueryTextListener() {
          @Override
          public boolean onQueryTextSubmit(String query) {
            return false;
          }

          @Override
          public boolean onQueryTextChange(String newText) {
            if (adapter != null) {
              adapter.getFilter().filter(newText);
            }
            return false;
          }
        });
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding =
        DataBindingUtil.inflate(
            inflater, R.layout.survey_answer_list_fragment, container, false);
    binding.setLifecycleOwner(this);
    // Enables onCreateOptionsMenu, which installs the search and filter items.
    setHasOptionsMenu(true);
    return binding.getRoot();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Only the filter item is consumed here. Any other item returns false, so other handlers in
    // the chain can still process it.
    switch (item.getItemId()) {
      case R.id.action_filter:
        showFilterDialog();
        return true;
    }
    return false;
  }
}

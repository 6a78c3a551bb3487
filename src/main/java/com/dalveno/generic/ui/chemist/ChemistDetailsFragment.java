/*
 * Shows one chemist: avatar, approval list, titled items, a child menu, and buttons to call,
 * manage, approve or reject. A ChemistViewModel built for the argument's chemist id supplies the
 * chemist and titles as LiveData, which the render methods turn into views. Approve and reject go
 * through ChemistApprovalPresenter and refresh through FetchChemistTask, and both answer in
 * onResult. It saves fetched details via ChemistListRepository; after an approval it refetches,
 * shows a success dialog and raises a reset in ChemistSelectionViewModel. A true flag in the
 * shared LoadingViewModel also triggers a refetch.
 */
package com.dalveno.generic.ui.chemist;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import app.beacon.ApprovalListRenderer;
import app.beacon.ChemistMenuFactory;
import app.beacon.Dialer;

import app.util.CircleTransform;
import app.util.CommonUtils;
import app.util.UiHelper;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.ApprovalDTO;
import com.dalveno.generic.dto.ChemistDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.chemist.ChemistSelectionViewModel;
import app.chemist.LoadingViewModel;

import java.util.ArrayList;
import java.util.List;

import app.chemist.presenter.ChemistApprovalPresenter;
import app.chemist.presenter.FetchChemistTask;

import app.model2.CatalogRecord;
import app.model2.ProjectRecord;

import app.databinding.ChemistBinding;
import app.databinding.TitleListBinding;

import app.menu.MenuFragment;

import app.repository.ChemistListRepository;

public class ChemistDetailsFragment extends Fragment implements ResultCallback {
  /**
   * Fragment-scoped ChemistViewModel for the chemist id in the arguments. Every read of the
   * current chemist goes through its getChemist value.
   */
  private ChemistViewModel campaignAdapter;
  private ChemistBinding binding;
  private Context context;
  private ChemistSelectionViewModel userViewModel;
  /**
   * Activity-scoped LoadingViewModel, so its loading flag can be set from outside this fragment to
   * ask for a refetch.
   */
  private LoadingViewModel chemistViewModel;

  private void observeViewModels() {
    observeChemist(campaignAdapter.getChemist());
    observeItems(campaignAdapter.getTitles());
    observeLoading(chemistViewModel.getLoading());
  }

  private void observeChemist(LiveData<CatalogRecord> chemistLiveData) {
    // Observers use the view lifecycle owner. They detach when the view is destroyed, and a
    // recreated view registers fresh ones without duplicates.
    chemistLiveData.observe(getViewLifecycleOwner(), this::renderChemist);
  }

  private void observeItems(LiveData<List<ProjectRecord>> itemsLiveData) {
    itemsLiveData.observe(getViewLifecycleOwner(), this::renderTitles);
  }

  private void observeLoading(LiveData<Boolean> liveData) {
    liveData.observe(getViewLifecycleOwner(), this::onLoadingChanged);
  }

  private void approveChemist() {
    updateStatus(Boolean.TRUE);
  }

  private void openManage() {
    Bundle bundle = new Bundle();
    bundle.putInt("TYPE", 1);
    bundle.putLong("CHEMIST_ID", campaignAdapter.getChemistId());
    Navigation.findNavController(binding.getRoot()).navigate(R.id.dest_chemist_manage, bundle);
  }

  private void callChemist() {
    CatalogRecord chemistRecord = campaignAdapter.getChemist().getValue();
    // The record's notes field serves as the phone number. With no record loaded, a null number is
    // handed to Dialer.
    String phone = chemistRecord != null ? chemistRecord.getNotes() : null;
    Dialer.dialNumber(context, phone);
  }

  private void refreshChemist() {
    fetchChemist();
  }

  private void rejectChemist() {
    updateStatus(Boolean.FALSE);
  }

  private void setupListeners() {
    binding.emptyState.phoneView.setOnClickListener(this::onCallClick);
    binding.button.setOnClickListener(this::onManageClick);
    binding.toolbar.okButton.setOnClickListener(this::onApproveClick);
    binding.toolbar.cancelButton.setOnClickListener(this::onRejectClick);
  }

  private void onCallClick(View v) {
    callChemist();
  }

  private void onManageClick(View v) {
    openManage();
  }

  private void onApproveClick(View v) {
    approveChemist();
  }

  private void onRejectClick(View v) {
    rejectChemist();
  }

  private void renderChemist(CatalogRecord record) {
    loadImage(record);
    renderAddress(record);
  }

  private void onLoadingChanged(Boolean loading) {
    // Resets the flag to FALSE right after fetching, so one TRUE produces a single fetch. The
    // FALSE that follows reaches this observer without fetching again.
    if (loading) {
      fetchChemist();
      chemistViewModel.setLoading(Boolean.FALSE);
    }
  }

  private void renderAddress(CatalogRecord record) {
    binding.searchBar.container.removeAllViews();
    // When a record exists, its subtitle JSON is parsed with a TypeToken so Gson builds
    // ApprovalDTO items rather than generic maps. The items are then rendered into the cleared
    // container; a null record leaves the container empty.
    if (record != null) {
      // The record keeps the approval list as JSON text.
      List<ApprovalDTO> approvals = new Gson().fromJson(
          record.getSubtitle(), new TypeToken<List<ApprovalDTO>>() {}.getType());
      ApprovalListRenderer.render(context, binding.searchBar.container, approvals);
    }
  }

  private void loadImage(CatalogRecord record) {
    if (record != null) {
      // The chemist icon shows both while loading and when loading fails, and the loaded image is
      // cropped to a circle.
      Picasso.get()
          .load(CommonUtils.formatString(record.getReference()))
          .placeholder(R.drawable.ic_chemist)
          .error(R.drawable.ic_chemist)
          .transform(new CircleTransform())
          .into(binding.emptyState.avatarView);
    }
  }

  private void renderTitles(List<ProjectRecord> items) {
    // All title rows are rebuilt on each update, and an empty list just clears the layout.
    binding.layout.removeAllViews();
    if (CommonUtils.isNotEmpty(items)) {
      for (ProjectRecord titleRecord : items) {
        if (titleRecord != null) {
          TitleListBinding listBinding =
              DataBindingUtil.inflate(
                  LayoutInflater.from(context),
                  R.layout.title_list_layout,
                  binding.layout,
                  false);
          // Each row shows the record's slug as title, starts unchecked, and holds a single text
          // view with the record's label.
          listBinding.setTitle(titleRecord.getSlug());
          listBinding.setChecked(false);
          listBinding.container.removeAllViews();
          TextView textView = new TextView(context);
          textView.setText(titleRecord.getLabel());
          listBinding.container.addView(textView);
          binding.layout.addView(listBinding.getRoot());
        }
      }
    }
  }

  /**
   * TRUE approves and FALSE rejects. The result arrives in onResult under approvalTag.
   */
  private void updateStatus(Boolean status) {
    ChemistApprovalPresenter task = new ChemistApprovalPresenter(context, this);
    // No request is sent until the chemist has loaded; the loaded record's parent key identifies
    // it.
    if (campaignAdapter.getChemist().getValue() != null)
      task.approveChemist(campaignAdapter.getChemist().getValue().getParentKey(), status);
  }

  private void fetchChemist() {
    FetchChemistTask task = new FetchChemistTask(context, this);
    if (campaignAdapter.getChemist().getValue() != null)
      task.loadChemistDetails(campaignAdapter.getChemist().getValue().getParentKey());
  }

  @Override
  public void onResult(Result result) {
    if (result == null) {
      return;
    }
    if (CommonUtils.equalsInteger(result.getRequestCode(), FetchChemistTask.detailsTag)) {
      try {
        // An EmptyResult is sent into the catch so it is only logged, and data of other types is
        // ignored.
        if (result.getData() instanceof EmptyResult) {
          throw new Exception();
        }
        if (result.getData() instanceof ChemistDTO) {
          ChemistDTO chemistDTO = (ChemistDTO) result.getData();
          ChemistListRepository chemistRepository =
              ChemistListRepository.getInstance(
                  ((DalveNoApplication) requireActivity().getApplication()).getDatabase());
          // Details are saved through the repository singleton built on the application's
          // database; this branch does not touch the views.
          chemistRepository.saveChemist(chemistDTO);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (CommonUtils.equalsInteger(result.getRequestCode(), ChemistApprovalPresenter.approvalTag)) {
      try {
        if (result.getData() instanceof EmptyResult) {
          throw new Exception();
        }
        // Starts a refetch before handling the reply, so the stored details catch up with the new
        // status.
        fetchChemist();
        // TRUE picks the approve message and FALSE the reject message. Anything else, such as
        // null, keeps the generic success text, while a non-Boolean reply fails the cast and is
        // only logged.
        Boolean status = (Boolean) result.getData();
        int messageId = R.string.operation_successful;
        if (CommonUtils.isTrue(status)) {
          messageId = R.string.approve_successful;
        } else if (CommonUtils.isFalse(status)) {
          messageId = R.string.reject_successful;
        }
        UiHelper.showDialogHideView(
            context, binding.getRoot(), R.string.dialog_title_success, messageId);
        // Raises the reset flag on the activity-scoped selection view model, so other screens of
        // the same activity can react.
        userViewModel.setResetRequested(Boolean.TRUE);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Without arguments or a CHEMIST_ID, the id stays 0, and both the view model factory and the
    // menu items are built with 0.
    long chemistId = 0L;
    Bundle arguments = getArguments();
    if (arguments != null) {
      chemistId = arguments.getLong("CHEMIST_ID", 0L);
    }
    ChemistViewModel.Factory factory =
        new ChemistViewModel.Factory(requireActivity().getApplication(), chemistId);
    // Scoped to this fragment through a factory, because the view model needs the application and
    // the chemist id at construction.
    campaignAdapter =
        new ViewModelProvider(ChemistDetailsFragment.this, factory).get(ChemistViewModel.class);
    // The view model is bound to the layout before the observers are registered; binding already
    // exists, since onCreateView ran earlier.
    binding.setChemist(campaignAdapter);
    chemistViewModel = new ViewModelProvider(requireActivity()).get(LoadingViewModel.class);
    userViewModel = new ViewModelProvider(requireActivity()).get(ChemistSelectionViewModel.class);
    MenuFragment menuFragment =
        MenuFragment.newInstance(
            (ArrayList) ChemistMenuFactory.getChemistMenuItems(getContext(), chemistId));
    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
    // Uses replace rather than add, so a repeated onActivityCreated leaves one menu fragment in
    // the container.
    transaction.replace(R.id.menu_fragment_container, menuFragment);
    transaction.commit();
    setupListeners();
    observeViewModels();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.chemist_details_menu, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding =
        DataBindingUtil.inflate(
            inflater, R.layout.chemist_details_fragment, container, false);
    binding.setLifecycleOwner(this);
    // Without this call, the options menu holding the refresh action would not be created for this
    // fragment.
    setHasOptionsMenu(true);
    return binding.getRoot();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_refresh) {
      refreshChemist();
      return true;
    }
    return false;
  }

  @Override
  public void onResume() {
    // Casts the host to HomeActivity to show its bottom navigation on every resume, so any other
    // host activity would fail the cast.
    super.onResume();
    ((HomeActivity)requireActivity()).showBottomNav();
  }
}

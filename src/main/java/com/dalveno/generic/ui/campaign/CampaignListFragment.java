/*
 * Loads campaigns for one chemist and shows them in a vertical RecyclerView with dividers. Data
 * flows from ChemistCampaignFetcher to onResult, into CampaignViewModel, and from its LiveData to
 * the adapter through updateAdapter. onActivityCreated fixes the order: view model, arguments,
 * views and adapter, one request, then the observer. This way chemistId is read before the
 * request, and the adapter exists when data first reaches it.
 */
package com.dalveno.generic.ui.campaign;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.util.CommonUtils;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.campaign.CampaignViewModel;

import campaign.ChemistCampaignFetcher;

import com.dalveno.generic.dto.CampaignDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

import app.databinding.CampaignListFragmentBinding;

public class CampaignListFragment extends Fragment implements ResultCallback {

  private Context context;
  private CampaignViewModel viewModel;
  private CampaignListFragmentBinding binding;
  private CampaignAdapter adapter;
  /**
   * Stays null unless the arguments carry TYPE 1 or 2 together with CHEMIST_ID; a null id is
   * handed to the fetcher as is.
   */
  private Long chemistId;
  /**
   * Kept on the fragment instance, so if onActivityCreated runs again for the same instance, no
   * second request is sent. The fragment-scoped view model still holds the earlier list for the
   * new observer.
   */
  private boolean dataRequested = false;

  private void readArguments() {
    Bundle arguments = getArguments();
    if (arguments != null) {
      // A missing TYPE reads as 0, which causes any CHEMIST_ID to be ignored.
      int type = arguments.getInt("TYPE", 0);
      if (type == 1 || type == 2) {
        if (arguments.containsKey("CHEMIST_ID")) {
          this.chemistId = arguments.getLong("CHEMIST_ID");
        }
      }
    }
  }

  private void loadDataOnce() {
    if (!dataRequested) {
      requestCampaigns();
      dataRequested = true;
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    viewModel = ViewModelProviders.of(this).get(CampaignViewModel.class);
    readArguments();
    initViews();
    loadDataOnce();
    observeCampaigns();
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
        DataBindingUtil.inflate(inflater, R.layout.campaign_list_fragment, container, false);
    binding.setLifecycleOwner(this);
    return binding.getRoot();
  }

  private void updateAdapter(List<CampaignDTO> campaigns) {
    if (this.adapter != null) {
      this.adapter.setCampaigns(campaigns);
    }
  }

  private void setupRecyclerView() {
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    DividerItemDecoration dividerItemDecoration =
        new DividerItemDecoration(context, linearLayoutManager.getOrientation());
    binding.recyclerView.setLayoutManager(linearLayoutManager);
    binding.recyclerView.addItemDecoration(dividerItemDecoration);
    this.adapter = new CampaignAdapter(context);
    binding.recyclerView.setAdapter(adapter);
  }

  private void initViews() {
    this.setupRecyclerView();
  }

  private void requestCampaigns() {
    ChemistCampaignFetcher task = new ChemistCampaignFetcher(context, this);
    task.setChemistId(chemistId);
    task.execute();
  }

  // Observe Data
  private void observeCampaigns() {
    LiveData<List<CampaignDTO>> liveData = viewModel.getCampaigns();
    observeData(liveData);
  }

  private void observeData(LiveData<List<CampaignDTO>> liveData) {
    // Observes with the fragment itself as owner, so updates stop when the fragment is destroyed.
    // LiveData also delivers its current value to this new observer.
    liveData.observe(this, campaigns -> updateAdapter(campaigns));
  }


  @SuppressWarnings("unchecked")
  @Override
  public void onResult(Result result) {
    if (result == null) {
      return;
    }
    if (CommonUtils.equalsInteger(result.getRequestCode(), ChemistCampaignFetcher.requestId)) {
      try {
        // An EmptyResult is sent into the catch, so it is only logged and the view model keeps its
        // previous list.
        if (result.getData() instanceof EmptyResult) {
          throw new Exception();
        }
        List<CampaignDTO> campaigns = (List<CampaignDTO>) result.getData();
        // Setting the view model value, rather than the adapter, lets the observer from
        // observeData perform the update.
        viewModel.setCampaigns(campaigns);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}

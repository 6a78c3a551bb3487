/*
 * Fetch results come back through onResult. It stores a non-empty list of ProductCampaignDTO and
 * rebuilds the adapter through onContentReady, while onRefreshData starts a new fetch.
 */
package com.dalveno.generic.ui.campaign;

import android.content.Intent;
import android.os.Bundle;

import app.ui.ListSearchActivity;

import app.base.Result;
import app.base.ResultCallback;

import app.campaign.CampaignAdapter;

import campaign.LegacyCampaignFetcher;

import app.util.CommonUtils;

import com.dalveno.generic.dto.ProductCampaignDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

/**
 * List of ProductCampaignDTO items fetched by LegacyCampaignFetcher. Tapping a row opens
 * CampaignDetailsActivity with that item, and the search text filters the adapter.
 */
@Deprecated
public class CampaignListActivity extends ListSearchActivity implements ResultCallback {

  private List<ProductCampaignDTO> campaigns;
  private CampaignAdapter adapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onItemSelected(int i) {
    Intent intent = new Intent(this, CampaignDetailsActivity.class);
    if (adapter != null) {
      // With no adapter yet, the detail screen still opens but gets no campaign extra, so its
      // fields stay unfilled.
      intent.putExtra("CAMPAIGN_DETAILS_KEY", adapter.getItem(i));
    }
    startActivity(intent);
  }

  @Override
  protected void initContent() {
    setContentView(R.layout.activity_campaign_list);
  }

  private void loadCampaigns() {
    // Each call starts a new task. Its result arrives in onResult with
    // LegacyCampaignFetcher.requestId as the request code.
    new LegacyCampaignFetcher(this, this).execute();
  }

  @Override
  protected void onSearchTextChanged(String s) {
    if (adapter != null) {
      adapter.getFilter().filter(s);
    }
  }

  @Override
  protected void onContentReady() {
    // A new adapter is built on every call, so each successful fetch replaces the list rather than
    // updating it.
    adapter = new CampaignAdapter(this, campaigns);
    listView.setAdapter(adapter);
  }

  @Override
  protected void onRefreshData() {
    super.onRefreshData();
    loadCampaigns();
  }

  @Override
  public void onResult(Result result) {
    if (result == null) {
      return;
    }
    if (CommonUtils.equalsInteger(result.getRequestCode(), LegacyCampaignFetcher.requestId)) {
      try {
        Object o = result.getData();
        // Only a non-empty list whose first item is a ProductCampaignDTO is taken. An empty list
        // or other data leaves the current adapter as it is.
        if ((o instanceof List)
            && (!((List<?>) o).isEmpty())
            && (((List<?>) o).get(0) instanceof ProductCampaignDTO)) {
          @SuppressWarnings("unchecked")
          List<ProductCampaignDTO> list = (List<ProductCampaignDTO>) o;
          this.campaigns = list;
          onContentReady();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}

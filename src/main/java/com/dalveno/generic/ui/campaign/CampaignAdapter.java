/*
 * Shows a list of CampaignDTO rows in a RecyclerView using data binding. setCampaigns replaces the
 * data and refreshes the whole list, and onCreateViewHolder inflates a bound row. onBindViewHolder
 * then fills each row's container with one text line per offer before binding the campaign itself.
 */
package com.dalveno.generic.ui.campaign;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.beacon.OfferTextFormatter;

import app.util.CommonUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.CampaignDTO;
import com.dalveno.generic.dto.CampaignOfferDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;

import app.databinding.CampaignBinding;

public class CampaignAdapter extends RecyclerView.Adapter<CampaignAdapter.ViewHolder> {

  private Context context;
  /**
   * Rows shown by the adapter. It is never null, since setItems swaps a null list for an empty
   * one, so getItemCount can size it directly.
   */
  private List<CampaignDTO> displayedCampaigns = new ArrayList<>();
  private List<CampaignDTO> allCampaigns = new ArrayList<>();

  CampaignAdapter(Context context) {
    this.context = context;
  }

  private void setItems(List<CampaignDTO> items) {
    this.displayedCampaigns = items;
    if (this.displayedCampaigns == null) {
      this.displayedCampaigns = new ArrayList<>();
    }
    // Refreshes every row, because no diff is made between the old and new items.
    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(CampaignAdapter.ViewHolder holder, int position) {
    // A recycled holder still holds the offer views of the row it showed before, so these are
    // cleared before new ones are added.
    holder.binding.container.removeAllViews();
    CampaignDTO campaign = displayedCampaigns.get(position);
    if (campaign != null) {
      List<CampaignOfferDTO> offerList = campaign.getOfferList();
      if (CommonUtils.isNotEmpty(offerList)) {
        for (CampaignOfferDTO offer : offerList) {
          if (offer != null) {
            String text = OfferTextFormatter.formatCampaignOffer(context, offer);
            TextView textView = new TextView(context);
            textView.setText(UiHelper.nonEmptyOrDummy(context, text));
            holder.binding.container.addView(textView);
          }
        }
      }
    }
    holder.binding.setCampaign(campaign);
    // Applies the binding now rather than on the next frame, so a recycled row does not show the
    // previous campaign while it is measured.
    holder.binding.executePendingBindings();
  }

  @Override
  public int getItemCount() {
    return this.displayedCampaigns.size();
  }

  @Override
  public CampaignAdapter.ViewHolder onCreateViewHolder(
      ViewGroup parent, int viewType) {
    CampaignBinding binding =
        DataBindingUtil.inflate(
            LayoutInflater.from(parent.getContext()), R.layout.campaign_list_item, parent, false);
    return new ViewHolder(binding);
  }

  public void setCampaigns(List<CampaignDTO> campaigns) {
    this.allCampaigns = campaigns;
    if (this.allCampaigns == null) {
      this.allCampaigns = new ArrayList<>();
    }
    this.setItems(campaigns);
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {
    CampaignBinding binding;

    public ViewHolder(CampaignBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }
}

/*
 * Shows one ProductCampaignDTO, read from the launching intent under CAMPAIGN_DETAILS_KEY, as
 * labelled text fields plus a list of offered products. The ToolbarActivity hooks split the work:
 * initContent sets the layout, onInitViews reads the campaign, onSetupComplete looks up the views,
 * and loadData fills them through bindCampaign and refreshOfferList. Both fill methods use the
 * campaign and view fields, so these must be set before loadData runs. With no campaign, the
 * screen is left as inflated.
 */
package com.dalveno.generic.ui.campaign;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.ToolbarActivity;

import app.util.CommonUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.OfferProductDTO;
import com.dalveno.generic.dto.ProductCampaignDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.Locale;

@Deprecated
public class CampaignDetailsActivity extends ToolbarActivity {

  private ProductCampaignDTO campaign;
  private TextView tvName;
  private TextView tvStartDate;
  private TextView tvEndDate;
  private TextView tvDescription;
  private TextView tvCondition;
  private TextView tvApplicableDistributor;
  private TextView tvApplicableCustomer;
  private TextView tvDistributorType;
  private TextView tvCustomerType;
  private TextView tvProduct;
  private TextView tvQuantity;
  private LinearLayout offeredProductLayout;
  private LinearLayout noOfferedProductLayout;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /**
   * Inflates one offer row with no parent, so the caller attaches it. It returns null for a null
   * offer, which refreshOfferList skips. A missing product leaves the name text as inflated.
   */
  private View createOfferView(OfferProductDTO offer) {
    if (offer == null) {
      return null;
    }
    View v = LayoutInflater.from(this).inflate(R.layout.listitem_campaign_offer, null);
    TextView tvName = v.findViewById(R.id.tv_name);
    TextView tvQty = v.findViewById(R.id.tv_quantity);
    if (offer.getProduct() != null) {
      tvName.setText(UiHelper.nonEmptyOrDummy(this, offer.getProduct().getName()));
    }
    // Prints the quantity rounded to no decimals in US form, whatever the device locale: 12.4
    // becomes "12" and 12.5 becomes "13".
    tvQty.setText(String.format(Locale.US, "%.0f", offer.getQuantity()));
    return v;
  }

  private void refreshOfferList() {
    if (campaign == null) {
      return;
    }
    // An empty offer list shows the no-data layout instead of the list. Otherwise the old rows are
    // removed first, so a repeated call does not duplicate them.
    if (CommonUtils.isEmpty(campaign.getOfferProductList())) {
      noOfferedProductLayout.setVisibility(View.VISIBLE);
      offeredProductLayout.setVisibility(View.GONE);
    } else {
      noOfferedProductLayout.setVisibility(View.GONE);
      offeredProductLayout.setVisibility(View.VISIBLE);
      offeredProductLayout.removeAllViews();
      for (OfferProductDTO offer : campaign.getOfferProductList()) {
        View v = createOfferView(offer);
        if (v != null) {
          offeredProductLayout.addView(v);
        }
      }
    }
  }

  private void bindCampaign() {
    if (campaign == null) {
      return;
    }
    tvName.setText(UiHelper.nonEmptyOrDummy(this, campaign.getName()));
    tvStartDate.setText(
        UiHelper.formatResourceWithString(
            this, R.string.campaign_start_date_tv, campaign.getStartDate()));
    tvEndDate.setText(
        UiHelper.formatResourceWithString(this, R.string.campaign_end_date_tv, campaign.getEndDate()));
    tvDescription.setText(
        UiHelper.formatResourceWithString(
            this, R.string.campaign_description_tv, campaign.getDescription()));
    tvCondition.setText(
        UiHelper.formatResourceWithString(
            this, R.string.campaign_condition_tv, campaign.getConditions()));
    tvApplicableDistributor.setText(
        UiHelper.formatResource(
            this,
            R.string.campaign_applicable_for_distributor_tv,
            campaign.getApplicableForDistributor()));
    tvApplicableCustomer.setText(
        UiHelper.formatResource(
            this, R.string.campaign_applicable_for_customer_tv, campaign.getApplicableForCustomer()));
    // Distributor and customer type are nested objects, so their names are pulled out first. A
    // null name is passed when the type is absent, leaving the helper to format that case.
    String dtName = null;
    if (campaign.getDistributorType() != null) {
      dtName = campaign.getDistributorType().getName();
    }
    tvDistributorType.setText(
        UiHelper.formatResourceWithString(this, R.string.campaign_distributor_type_tv, dtName));
    String ctName = null;
    if (campaign.getCustomerType() != null) {
      ctName = campaign.getCustomerType().getCustomerTypeName();
    }
    tvCustomerType.setText(
        UiHelper.formatResourceWithString(this, R.string.campaign_customer_type_tv, ctName));
    // Unlike the other fields, the product line keeps its inflated text when the campaign has no
    // product.
    if (campaign.getProduct() != null) {
      tvProduct.setText(
          UiHelper.formatResourceWithString(this, R.string.campaign_product_tv, campaign.getProduct().getName()));
    }
    // The quantity is turned into text by toStringOrDummy first, because this resource helper
    // takes a string value.
    tvQuantity.setText(UiHelper.formatResourceWithString(this, R.string.campaign_quantity_tv, UiHelper.toStringOrDummy(this, campaign.getQuantity())));
  }

  @Override
  protected void initContent() {
    setContentView(R.layout.activity_campaign_details);
  }

  @Override
  protected void onInitViews() {
    super.onInitViews();
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      // Without extras the campaign stays null, and both fill methods in loadData return without
      // touching the views.
      campaign = (ProductCampaignDTO) extras.getSerializable("CAMPAIGN_DETAILS_KEY");
    }
  }

  @Override
  protected void onSetupComplete() {
    super.onSetupComplete();
    tvName = findViewById(R.id.tv_name);
    tvStartDate = findViewById(R.id.tv_start_date);
    tvEndDate = findViewById(R.id.tv_end_date);
    tvDescription = findViewById(R.id.tv_description);
    tvCondition = findViewById(R.id.tv_condition);
    tvApplicableDistributor = findViewById(R.id.tv_applicable_for_distributor);
    tvApplicableCustomer = findViewById(R.id.tv_applicable_for_customer);
    tvDistributorType = findViewById(R.id.tv_distributor_type);
    tvCustomerType = findViewById(R.id.tv_customer_type);
    tvProduct = findViewById(R.id.tv_product);
    tvQuantity = findViewById(R.id.tv_quantity);
    offeredProductLayout = findViewById(R.id.ll_offered_product_data);
    noOfferedProductLayout = findViewById(R.id.ll_offered_product_no_data);
  }

  @Override
  protected void loadData() {
    super.loadData();
    // Fields are bound before the offer list, and each call returns early on its own when there is
    // no campaign.
    bindCampaign();
    refreshOfferList();
  }
}

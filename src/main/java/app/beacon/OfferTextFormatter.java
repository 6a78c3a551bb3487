/*
 * Turns campaign and offer DTOs into display text. Each method compares a type string, ignoring
 * case, against OfferType or CampaignConditionType names and fills the matching string resource
 * with String.format. formatOrderOffer describes an offer applied to an order, mixing the campaign
 * offer's product and amount with the order offer's own counts. formatCampaignCondition describes
 * what a campaign requires, and formatCampaignOffer describes what it grants. Each returns null
 * for a null DTO or a type string that matches no branch, so callers must handle null.
 */
package app.beacon;

import android.content.Context;

import app.domain.CampaignConditionType;
import app.domain.OfferType;
import app.util.CommonUtils;
import app.util.UiHelper;
import com.dalveno.generic.dto.CampaignDTO;
import com.dalveno.generic.dto.CampaignOfferDTO;
import com.dalveno.generic.dto.OrderOfferDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.Locale;

/**
 * এই ক্লাস অর্ডার অফার টাইপ অনুযায়ী ভিন্ন ভিন্ন স্ট্রিং তৈরি করে
 */
public class OfferTextFormatter {
    public static String formatOrderOffer(Context context, OrderOfferDTO orderOffer) {
        if (orderOffer == null) return null;
        // Missing numbers become 0.0 instead of failing. Every numeric argument reaches
        // String.format as a double, so the resources must use floating-point conversions such as
        // %.2f, because %d with a double throws IllegalFormatConversionException.
        double offerCount = orderOffer.getOfferCount() != null ? orderOffer.getOfferCount() : 0.0d;
        double purchaseCount = orderOffer.getQuantity() != null ? orderOffer.getQuantity().doubleValue() : 0.0d;
        double discount = orderOffer.getDiscount() != null ? orderOffer.getDiscount() : 0.0d;
        // offerCount, purchaseCount and discount come from the order offer, while product,
        // quantity and amount come from its campaign offer. A null campaign offer skips every
        // branch and returns null.
        CampaignOfferDTO campaignOffer = orderOffer.getOffer();
        if (campaignOffer != null) {
            String offerType = campaignOffer.getOfferType();
            String product = UiHelper.nonEmptyOrDummy(context, campaignOffer.getProduct() != null ? campaignOffer.getProduct().getName() : null);
            double quantity = campaignOffer.getQuantity() != null ? campaignOffer.getQuantity().doubleValue() : 0.0d;
            double amount = campaignOffer.getAmount() != null ? campaignOffer.getAmount() : 0.0d;
            // Branches are tried in order and the first name that matches ignoring case wins.
            // Adding an OfferType without a branch here makes the method return null for it.
            if (CommonUtils.equalsStringIgnoreCase(OfferType.PRODUCT_QUANTITY_OFFER.getName(),offerType)) {
                // Locale.US keeps a dot as the decimal separator on any device locale. Example:
                // product X, campaign quantity 2, offerCount 3 and order quantity 10 give the
                // arguments (X, 2.0, 3.0, 10.0), and the resource's placeholders must follow that
                // order.
                return String.format(Locale.US, context.getString(R.string.campaign_applied_offer_product_quantity),
                        product, quantity, offerCount, purchaseCount);
            } else if (CommonUtils.equalsStringIgnoreCase(OfferType.AMOUNT_DISCOUNT_ON_PRODUCT_ORDER_AMOUNT.getName(),offerType)) {
                return String.format(Locale.US, context.getString(R.string.campaign_applied_offer_product_amount),
                        product, amount, offerCount, discount);
            } else if (CommonUtils.equalsStringIgnoreCase(OfferType.AMOUNT_DISCOUNT_ON_PRODUCT_UNIT_PRICE.getName(),offerType)) {
                return String.format(Locale.US, context.getString(R.string.campaign_applied_offer_product_unit_price),
                        product, amount, offerCount, discount);
            } else if (CommonUtils.equalsStringIgnoreCase(OfferType.PRODUCT_PERCENTAGE_DISCOUNT_OFFER.getName(),offerType)) {
                // The percentage branches pass no offerCount, so their resources take fewer
                // arguments. String.format ignores extra arguments but throws
                // MissingFormatArgumentException if a resource asks for more than it is given.
                return String.format(Locale.US, context.getString(R.string.campaign_applied_offer_product_percentage),
                        product, amount, discount);
            } else if (CommonUtils.equalsStringIgnoreCase(OfferType.DISCOUNT_AMOUNT_ON_TOTAL_ORDER_AMOUNT.getName(),offerType)) {
                return String.format(Locale.US, context.getString(R.string.campaign_applied_offer_total_order_amount),
                        amount, offerCount, discount);
            } else if (CommonUtils.equalsStringIgnoreCase(OfferType.PERCENTAGE_DISCOUNT_ON_TOTAL_ORDER_AMOUNT.getName(),offerType)) {
                return String.format(Locale.US, context.getString(R.string.campaign_applied_offer_total_order_amount_percentage),
                        amount, discount);
            }
        }
        return null;
    }

    public static String formatCampaignCondition(Context context, CampaignDTO campaign) {
        if (campaign == null) return null;
        String conditionType = campaign.getConditionType();
        // Unlike the other two methods, product stays raw here and goes through nonEmptyOrDummy
        // only in the two product branches, because the total-amount branch uses amount alone.
        String product = campaign.getProduct() != null ? campaign.getProduct().getName() : null;
        double quantity = campaign.getQuantity() != null ? campaign.getQuantity().doubleValue() : 0.0d;
        double amount = campaign.getAmount() != null ? campaign.getAmount() : 0.0d;
        if (CommonUtils.equalsStringIgnoreCase(CampaignConditionType.PRODUCT_QUANTITY_SALES_CAMPAIGN.getName(),conditionType)) {
            return String.format(Locale.US, context.getString(R.string.campaign_condition_product_quantity),
                    UiHelper.nonEmptyOrDummy(context, product), quantity);
        } else if (CommonUtils.equalsStringIgnoreCase(CampaignConditionType.PRODUCT_AMOUNT_SALES_CAMPAIGN.getName(),conditionType)) {
            return String.format(Locale.US, context.getString(R.string.campaign_condition_product_amount),
                    UiHelper.nonEmptyOrDummy(context, product), amount);
        } else if (CommonUtils.equalsStringIgnoreCase(CampaignConditionType.TOTAL_ORDER_AMOUNT_CAMPAIGN.getName(),conditionType)) {
            return String.format(Locale.US, context.getString(R.string.campaign_condition_total_order_amount), amount);
        }
        return null;
    }

    /**
     * Mirrors the branch order of formatOrderOffer but passes only product and quantity or amount,
     * with no order-level counts.
     */
    public static String formatCampaignOffer(Context context, CampaignOfferDTO offer) {
        if (offer == null) return null;
        String offerType = offer.getOfferType();
        String product = UiHelper.nonEmptyOrDummy(context, offer.getProduct() != null ? offer.getProduct().getName() : null);
        double quantity = offer.getQuantity() != null ? offer.getQuantity().doubleValue() : 0.0d;
        double amount = offer.getAmount() != null ? offer.getAmount() : 0.0d;
        // Stays null when no branch matches, and that null is what the method returns.
        String format = null;
        if (CommonUtils.equalsStringIgnoreCase(OfferType.PRODUCT_QUANTITY_OFFER.getName(),offerType)) {
            format = String.format(Locale.US, context.getString(R.string.campaign_offer_product_quantity),
                    product, quantity);
        } else if (CommonUtils.equalsStringIgnoreCase(OfferType.AMOUNT_DISCOUNT_ON_PRODUCT_ORDER_AMOUNT.getName(),offerType)) {
            format = String.format(Locale.US, context.getString(R.string.campaign_offer_product_amount),
                    product, amount);
        } else if (CommonUtils.equalsStringIgnoreCase(OfferType.AMOUNT_DISCOUNT_ON_PRODUCT_UNIT_PRICE.getName(),offerType)) {
            format = String.format(Locale.US, context.getString(R.string.campaign_offer_product_unit_price),
                    product, amount);
        } else if (CommonUtils.equalsStringIgnoreCase(OfferType.PRODUCT_PERCENTAGE_DISCOUNT_OFFER.getName(),offerType)) {
            format = String.format(Locale.US, context.getString(R.string.campaign_offer_product_percentage),
                    product, amount);
        } else if (CommonUtils.equalsStringIgnoreCase(OfferType.DISCOUNT_AMOUNT_ON_TOTAL_ORDER_AMOUNT.getName(),offerType)) {
            format = String.format(Locale.US, context.getString(R.string.campaign_offer_total_order_amount),
                    amount);
        } else if (CommonUtils.equalsStringIgnoreCase(OfferType.PERCENTAGE_DISCOUNT_ON_TOTAL_ORDER_AMOUNT.getName(),offerType)) {
            format = String.format(Locale.US, context.getString(R.string.campaign_offer_total_order_amount_percentage),
                    amount);
        }
        return format;
    }
}

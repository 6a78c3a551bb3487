/*
 * Binds one campaign record to a list row: its name, a condition line built by OfferTextFormatter,
 * and labelled valid-from and valid-to dates. setCampaign stores the record, sets dirty bit 0x1
 * and asks for a rebind, and invalidateAll sets 0x2. executeBindings later takes and clears those
 * bits under the instance lock. When either bit is set, it reads the record and writes all four
 * text views through BindingUtils.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.CampaignDTO;
import com.dalveno.seliconPlus.beacon2.R;

import app.beacon.OfferTextFormatter;
import app.ui.BindingUtils;
import app.util.DateUtils;

public class CampaignItemBinding extends CampaignBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // The view with id ll_offer fills slot 5 of the bindings array, and slots 0 to 4 come from
        // the layout's tagged views, so mapBindings is asked for 6 slots.
        sViewsWithIds.put(R.id.ll_offer, 5);
    }

    private final LinearLayout mCampaignContainer;
    private final TextView mNameText;
    private final TextView mValidFromText;
    private final TextView mValidToText;
    /**
     * Starts with every bit set, and the constructor's invalidateAll then replaces it with 0x2.
     * Bit 0x1 means a new campaign was set; 0x2 means every view must be rebound.
     */
    private long mDirtyFlags = -1;

    public CampaignItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private CampaignItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 becomes the superclass's offer container and slot 2 its title view, so these
        // casts must follow the superclass constructor's parameter order.
        super(bindingComponent, root, 0, (LinearLayout) bindings[5],
                (TextView) bindings[2]);
        this.mCampaignContainer = (LinearLayout) bindings[0];
        this.mCampaignContainer.setTag(null);
        this.mNameText = (TextView) bindings[1];
        this.mNameText.setTag(null);
        this.mValidFromText = (TextView) bindings[3];
        this.mValidFromText.setTag(null);
        this.mValidToText = (TextView) bindings[4];
        this.mValidToText.setTag(null);
        title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending 0x1 is dropped; 0x2 alone already makes
            // executeBindings redo every view.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setCampaign(CampaignDTO campaign) {
        this.campaign = campaign;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the bits in one locked step means a setCampaign that arrives
            // during binding sets fresh bits and gets its own pass.
            mDirtyFlags = 0;
        }
        CampaignDTO campaignVal = campaign;
        java.lang.String textCampaignName = null;
        java.lang.String textToSet = null;
        java.lang.String campaignValString = null;
        java.lang.String validFromJavaLangStringValidFromJavaLangString = null;
        java.lang.String campaignValValidTo = null;
        java.lang.String campaignValValidFrom = null;
        java.lang.String validToJavaLangStringValidToCampaignValValidTo = null;

        if ((dirtyFlags & 0x3L) != 0) {


            if (campaignVal != null) {
                campaignValValidFrom = campaignVal.getValidFrom();
                campaignValValidTo = campaignVal.getValidTo();
                campaignValString = campaignVal.getName();
            }
            // Runs even when the campaign is null, as do both date reformats below, which then
            // receive null.
            textCampaignName = OfferTextFormatter.formatCampaignCondition(getRoot().getContext(), campaignVal);
            validFromJavaLangStringValidFromJavaLangString = DateUtils.reformatDate(campaignValValidFrom);
            validToJavaLangStringValidToCampaignValValidTo = DateUtils.reformatDate(campaignValValidTo);
            textToSet = campaignValString;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingUtils.setPlainText(this.mNameText, textToSet);
            BindingUtils.setLabelledText(this.mValidFromText, mValidFromText.getResources().getString(R.string.valid_from_tv), validFromJavaLangStringValidFromJavaLangString);
            BindingUtils.setLabelledText(this.mValidToText, mValidToText.getResources().getString(R.string.valid_to_tv), validToJavaLangStringValidToCampaignValValidTo);
            BindingUtils.setPlainText(this.title, textCampaignName);
        }
    }

}

/*
 * Fills a site detail screen from a SiteViewModel. The view model's site LiveData is observed, and
 * fields of its current record are written into labelled TextViews. The record's published flag
 * drives a card's visibility and its status text drives link styling on one view. setDto stores a
 * new view model and schedules a rebind, and emissions of the observed LiveData arrive through
 * onFieldChange and do the same. Every pass re-reads the LiveData's current value instead of
 * keeping a copy of the record.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.ui.BindingUtils;
import app.util.CommonUtils;
import com.dalveno.generic.ui.site.SiteViewModel;
import com.dalveno.seliconPlus.beacon2.R;

public class SiteDetailBinding extends SiteDetailBindingBase {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Views that carry ids but no binding tags are placed at fixed slots: the site image at 10 and
     * the menu container at 11 of the twelve-slot array.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.iv_site, 10);
        viewsWithIds.put(R.id.menu_fragment_container, 11);
    }
    /**
     * Bits: 0x1 means the site LiveData emitted, 0x2 the view model was set, and 0x4 a full
     * refresh. All of them fall inside the 0x7 mask, so any change rewrites every view.
     */
    private long mDirtyFlags = -1L;
    // views
    private final TextView addressText;
    private final TextView ownerTypeText;
    private final TextView ownerNameText;
    private final CardView statusCard;

    public SiteDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent,
                root,
                12,
                INCLUDES,
                viewsWithIds
        ));
    }

    private SiteDetailBinding(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // The 1 is the count of observed local fields, namely the site LiveData at id 0. Slots 10
        // and 11 go to the base class, but their tags are not cleared below because they were
        // located by id.
        super(bindingComponent,
                root,
                1,
                (android.widget.ImageView) bindings[10],
                (android.widget.FrameLayout) bindings[11],
                (androidx.core.widget.NestedScrollView) bindings[0],
                (android.widget.TextView) bindings[6],
                (android.widget.TextView) bindings[2],
                (android.widget.TextView) bindings[4],
                (android.widget.TextView) bindings[5],
                (android.widget.TextView) bindings[1]);
        this.addressText = (android.widget.TextView) bindings[3];
        this.addressText.setTag(null);
        this.ownerTypeText = (android.widget.TextView) bindings[7];
        this.ownerTypeText.setTag(null);
        this.ownerNameText = (android.widget.TextView) bindings[8];
        this.ownerNameText.setTag(null);
        this.statusCard = (CardView) bindings[9];
        this.statusCard.setTag(null);
        this.scrollView.setTag(null);
        this.nameView.setTag(null);
        this.addressView.setTag(null);
        this.codeView.setTag(null);
        this.phoneView.setTag(null);
        this.emailView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId,
            Object object,
            int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the site LiveData registered in executeBindings; any other id
                // is ignored.
                return onChangeSiteData((androidx.lifecycle.LiveData<app.model2.SiteRecord>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSiteData(androidx.lifecycle.LiveData<app.model2.SiteRecord> SiteData, int fieldId) {
        // A LiveData emission is reported with field id 0, and only that id marks the site bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public void setDto(SiteViewModel viewModel) {
        // The model is stored before its bit is set and the rebind requested, so the scheduled
        // pass reads the new model and its LiveData.
        this.dto = viewModel;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<app.model2.SiteRecord> siteLiveSite = null;
        app.model2.SiteRecord siteSite = null;
        java.lang.String siteStreet = null;
        java.lang.Boolean siteReadOnly = null;
        java.lang.String siteName = null;
        java.lang.String siteCode = null;
        String siteStatusTitle = null;
        java.lang.String siteOwnerName = null;
        java.lang.String siteRegion = null;
        java.lang.String siteDescription = null;
        java.lang.String siteUpazila = null;
        boolean hasStatusTitle = false;

        SiteViewModel viewModel = this.dto;
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                siteLiveSite = viewModel.getSite();
            }
            // Re-registers the observer on whatever LiveData the model returns now. With a null
            // model this passes null and drops the observer, so a previous site LiveData stops
            // driving this view.
            updateLiveDataRegistration(0, siteLiveSite);

            if (siteLiveSite != null) {
                siteSite = siteLiveSite.getValue();
            }

            // With no model, no LiveData or no value yet, every field stays null and each view
            // below is bound with null.
            if (siteSite != null) {
                siteRegion = siteSite.getRegion();
                siteOwnerName = siteSite.getCity();
                siteUpazila = siteSite.getSubtitle();
                siteDescription = siteSite.getDescription();
                siteCode = siteSite.getCode();
                siteReadOnly = siteSite.getPublished();
                siteStatusTitle = siteSite.getStatus();
                siteStreet = siteSite.getStreet();
                siteName = siteSite.getTitle();
            }
            // The status is tested once here. The result decides the link style applied to
            // phoneView below, while the raw status text is still passed as that view's value.
            hasStatusTitle = CommonUtils.isNotBlank(siteStatusTitle);
            if ((dirtyFlags & 0x7L) != 0) {
                dirtyFlags |= hasStatusTitle ? 0x10L : 0x8L;
            }
        }
        // Example: an emission sets 0x1, and 0x1 & 0x7 is nonzero, so the record is re-read and
        // all nine views below are rewritten.
        if ((dirtyFlags & 0x7L) != 0) {
            // Each labelled view pairs a string looked up from resources on every pass with one
            // record field, both passed to BindingUtils.setLabelledText.
            BindingUtils.setLabelledText(this.addressText, this.addressText.getResources().getString(R.string.common_address_tv), siteUpazila);
            BindingUtils.setLabelledText(this.ownerTypeText, this.ownerTypeText.getResources().getString(R.string.site_owner_type_tv), siteRegion);
            BindingUtils.setLabelledText(this.ownerNameText, this.ownerNameText.getResources().getString(R.string.owner_name_tv), siteOwnerName);
            // The published flag is passed as a Boolean and is null when no record is loaded.
            BindingUtils.setVisibleIf(this.statusCard, siteReadOnly);
            BindingUtils.setLabelledText(this.nameView, this.nameView.getResources().getString(R.string.site_type_tv), siteCode);
            BindingUtils.setLabelledText(this.addressView, this.addressView.getResources().getString(R.string.common_code_tv), siteDescription);
            BindingUtils.setLabelledText(this.codeView, this.codeView.getResources().getString(R.string.common_market_tv), siteStreet);
            // Link styling is applied to phoneView before its labelled text is set.
            BindingUtils.setLinkStyle(this.phoneView, hasStatusTitle);
            BindingUtils.setLabelledText(this.phoneView, this.phoneView.getResources().getString(R.string.common_mobile_tv), siteStatusTitle);
            // Only emailView gets the title as plain text, without a resource label.
            BindingUtils.setPlainText(this.emailView, siteName);
        }
    }
}

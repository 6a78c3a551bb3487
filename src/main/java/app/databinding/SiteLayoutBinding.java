/*
 * Binds a site summary with one name line and two labelled lines. setSiteDetail stores the
 * SiteRecord, ORs bit 0x1 and requests a rebind. executeBindings takes and clears the bits under
 * the lock, reads the title, description and subtitle, and hands them to BindingUtils, which adds
 * the code and address labels from string resources.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.model2.SiteRecord;
import app.ui.BindingUtils;

import com.dalveno.seliconPlus.beacon2.R;

/**
 * Binds site_layout: the chosen site's name, code and address. Dirty bits: 0x1 site
 * detail, 0x2 full invalidation.
 */
public class SiteLayoutBinding extends SectionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no includes and no id map, so the four views come from tagged slots: 0 is the
        // root layout and 1 to 3 are the text views.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    // variables
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SiteLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SiteLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x2, which still passes the 0x3 check in
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setSiteDetail(@Nullable SiteRecord SiteDetail) {
        this.mSiteDetail = SiteDetail;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and the clear happen in one locked step, so a setter call during this
            // pass leaves a new bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SiteRecord siteDetail = mSiteDetail;
        // The null defaults mean a null site sends null to all three views.
        String name = null;
        String code = null;
        String address = null;
        // Mask 0x3 passes 0x1 after setSiteDetail, 0x2 after invalidateAll and the all-ones start
        // value; with no bits set, the views are left alone.
        if ((dirtyFlags & 0x3L) != 0) {
            if (siteDetail != null) {
                // read siteDetail.title, description, subtitle
                name = siteDetail.getTitle();
                // The code line shows the record's description, and the address line shows its
                // subtitle.
                code = siteDetail.getDescription();
                address = siteDetail.getSubtitle();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            BindingUtils.setPlainText(this.mboundView1, name);
            // The label text is read from the view's own resources on each pass.
            BindingUtils.setLabelledText(this.mboundView2, mboundView2.getResources().getString(R.string.common_code_tv), code);
            BindingUtils.setLabelledText(this.mboundView3, mboundView3.getResources().getString(R.string.common_address_tv), address);
        }
    }
}

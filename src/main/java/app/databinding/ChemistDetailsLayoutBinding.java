/*
 * Fills the chemist header from one CatalogRecord whose general-purpose getters carry chemist
 * data. setProfile stores the record in the inherited mProfile field and sets its bit.
 * executeBindings copies and clears the flags under the lock, reads ten values from the record,
 * and writes them through BindingUtils, prefixing most of them with a label string from resources.
 * Nothing observes the record, so edits to it appear only after setProfile or invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.model2.CatalogRecord;
import app.ui.BindingUtils;

import com.dalveno.seliconPlus.beacon2.R;

/**
 * Binds chemist_details_layout, the header of the chemist details screen, to one chemist record:
 * name, code, approval state, address, mobile (the number the call action dials), phone, email,
 * chemist type, markets and owner. The image is loaded by the screen. Dirty bits: 0x1 profile,
 * 0x2 full invalidation.
 */
public class ChemistDetailsLayoutBinding extends ProfileHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // variables
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ChemistDetailsLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are twelve slots, all found by binding tags: 0 is the root, 1 is the avatar image,
        // and 2 to 11 are the text views handed to the base class.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ChemistDetailsLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views are passed in the base constructor's parameter order, not in slot order. The
        // slot numbers here must therefore stay matched to that parameter list.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[8]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[7]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The base class's views carry binding tags as well, so they are cleared here too after
        // mapping.
        this.avatarView.setTag(null);
        this.nameView.setTag(null);
        this.emailView.setTag(null);
        this.phoneView.setTag(null);
        this.addressView.setTag(null);
        this.codeView.setTag(null);
        this.statusView.setTag(null);
        this.dateView.setTag(null);
        this.roleView.setTag(null);
        this.regionView.setTag(null);
        this.noteView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone is enough for a full rebind, because the mask 0x3 below includes
                // it.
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
    public void setProfile(@Nullable CatalogRecord Profile) {
        this.mProfile = Profile;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CatalogRecord profile = mProfile;
        String name = null;
        String code = null;
        Boolean approved = null;
        String address = null;
        String mobile = null;
        String phone = null;
        String email = null;
        String chemistType = null;
        String markets = null;
        String owner = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (profile != null) {
                // read profile.sectionName, label, visible, status, notes, category, summary,
                // email, caption, tagline
                name = profile.getSectionName();
                code = profile.getLabel();
                // approved stays a Boolean, so a missing value reaches setApprovalText as null
                // rather than false.
                approved = profile.getVisible();
                address = profile.getStatus();
                mobile = profile.getNotes();
                phone = profile.getCategory();
                email = profile.getSummary();
                chemistType = profile.getEmail();
                markets = profile.getCaption();
                owner = profile.getTagline();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Several base views show data other than their names suggest: phoneView shows the
            // mobile, dateView the phone, roleView the chemist type, regionView the markets and
            // noteView the owner.
            BindingUtils.setPlainText(this.nameView, name);
            // Each label is looked up through the view's own resources on every rebind, and a null
            // profile passes null values to every setter.
            BindingUtils.setLabelledText(this.codeView, codeView.getResources().getString(R.string.common_code_tv), code);
            BindingUtils.setApprovalText(this.statusView, approved);
            BindingUtils.setLabelledText(this.addressView, addressView.getResources().getString(R.string.common_address_tv), address);
            BindingUtils.setLabelledText(this.phoneView, phoneView.getResources().getString(R.string.chemist_mobile_tv), mobile);
            BindingUtils.setLabelledText(this.dateView, dateView.getResources().getString(R.string.chemist_phone_tv), phone);
            BindingUtils.setLabelledText(this.emailView, emailView.getResources().getString(R.string.chemist_email_tv), email);
            BindingUtils.setLabelledText(this.roleView, roleView.getResources().getString(R.string.chemist_type_tv), chemistType);
            BindingUtils.setLabelledText(this.regionView, regionView.getResources().getString(R.string.common_market_tv), markets);
            BindingUtils.setLabelledText(this.noteView, noteView.getResources().getString(R.string.chemist_owner_tv), owner);
        }
    }
}

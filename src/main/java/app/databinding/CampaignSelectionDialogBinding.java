/*
 * Wires the campaign selection dialog's views into fields and keeps a single dirty flag. There are
 * no data variables, so a rebind only clears that flag. The constructor maps the inflated tree
 * once, then calls invalidateAll to schedule the first, empty, rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.seliconPlus.beacon2.R;

/**
 * Binds campaign_selection_dialog: the campaign groups' container and the cancel and done buttons,
 * with no bound variables.
 */
public class CampaignSelectionDialogBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only views looked up by id appear here. The number is each view's slot in the array that
        // mapBindings fills, and slot 0 is always the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_campaign, 1);
        sViewsWithIds.put(R.id.btn_cancel, 2);
        sViewsWithIds.put(R.id.btn_done, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout llCampaign;
    @NonNull
    public final Button btnCancel;
    @NonNull
    public final Button btnDone;
    // variables
    private long mDirtyFlags = 0xffffffffffffffffL;

    public CampaignSelectionDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CampaignSelectionDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's binding tag has been used by mapBindings, so it is cleared here.
        this.mboundView0.setTag(null);
        this.llCampaign = (LinearLayout) bindings[1];
        this.btnCancel = (Button) bindings[2];
        this.btnDone = (Button) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because there is no variable to track. Any nonzero value makes
                // hasPendingBindings report true until executeBindings runs.
                mDirtyFlags = 0x1L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no variable there is nothing to write to the views. Clearing the flag is all
            // that marks the binding as up to date.
            mDirtyFlags = 0;
        }
    }
}

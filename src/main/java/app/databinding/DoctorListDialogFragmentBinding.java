/*
 * Binds the doctor list dialog: the add icon's visibility follows the allowed LiveData of a
 * DoctorPermissionViewModel. The header, search view and fragment container are only handed to the
 * base class. Setting the view model, or a change in allowed, marks a dirty bit. executeBindings
 * then re-reads the LiveData, re-registers its observer and applies the value.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.doctor.DoctorPermissionViewModel;
import app.ui.BindingUtils;

/**
 * Binds doctor_list_dialog_fragment: a header, a search view, the add icon (shown when
 * searchItem.allowed is true) and the container the doctor list is placed in. Dirty bits: 0x1
 * searchItem.allowed, 0x2 searchItem, 0x4 full invalidation.
 */
public class DoctorListDialogFragmentBinding extends SearchBarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dalveno.seliconPlus.beacon2.R.id.header, 2);
        sViewsWithIds.put(com.dalveno.seliconPlus.beacon2.R.id.search_view, 3);
        // These three views have ids but no expressions, so they land in slots 2, 3 and 4. The
        // icon has an expression and no id entry, so it is slot 1.
        sViewsWithIds.put(com.dalveno.seliconPlus.beacon2.R.id.fragment_container, 4);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // variables
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DoctorListDialogFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DoctorListDialogFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field, id 0, is used for the allowed LiveData. Slot 2 is the included
        // header: it is bound as a SearchHeaderBinding when present, and null is passed otherwise.
        super(bindingComponent, root, 1
            , (bindings[2] != null) ? SearchHeaderBinding.bind((View) bindings[2]) : null
            , (FrameLayout) bindings[4]
            , (ImageView) bindings[1]
            , (SearchView) bindings[3]
            );
        // icon comes from the base class and is filled from slot 1 above.
        this.icon.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full invalidation bit and falls inside the 0x7 mask, so the first
                // pass reads allowed and sets visibility.
                mDirtyFlags = 0x4L;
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
    public void setSearchItem(@Nullable DoctorPermissionViewModel SearchItem) {
        this.searchItem = SearchItem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSearchItemAllowed((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeSearchItemAllowed(LiveData<Boolean> SearchItemAllowed, int fieldId) {
        // Only fieldId 0, a new value from the LiveData, sets 0x1; other ids report no change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DoctorPermissionViewModel searchItem = this.searchItem;
        LiveData<Boolean> searchItemAllowed = null;
        Boolean searchItemAllowedGetValue = null;

        // 0x7 covers all three bits, so every pass re-reads the model and the LiveData, whether
        // the model, the value or everything changed.
        if ((dirtyFlags & 0x7L) != 0) {
                if (searchItem != null) {
                    // read searchItem.allowed
                    searchItemAllowed = searchItem.getAllowed();
                }
                // Moves the field 0 observer to the current LiveData; a null model passes null,
                // which removes the earlier observer.
                updateLiveDataRegistration(0, searchItemAllowed);
                if (searchItemAllowed != null) {
                    // read searchItem.allowed.getValue()
                    searchItemAllowedGetValue = searchItemAllowed.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // With no model, or no value yet, null is passed to setVisibleIf.
            BindingUtils.setVisibleIf(this.icon, searchItemAllowedGetValue);
        }
    }
}

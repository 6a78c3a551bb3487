/*
 * Binds a doctor list row from a DoctorRowRecord and a hideCategory flag. Each setter stores its
 * value, sets a dirty bit under the lock and requests a rebind, without notifying property
 * observers. executeBindings snapshots and clears the bits, copies five strings from the record
 * into five text views, and sets the category view's visibility. The full-invalidation bit 0x8 is
 * part of both masks, so the constructor's invalidateAll binds every view once.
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

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.model2.DoctorRowRecord;
import app.ui.BindingUtils;

/**
 * Binds doctor_list_item: the doctor's name, code, degrees and specialities, and the categories
 * unless hideCategory is set. The chamber lines are added to container by the adapter. Dirty bits:
 * 0x1 item, 0x2 selected, 0x4 hideCategory, 0x8 full invalidation.
 */
public class DoctorListItemBinding extends StatusBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These two ids give the image view and the chamber container fixed slots, even though no
        // expression writes to them.
        sViewsWithIds.put(com.dalveno.seliconPlus.beacon2.R.id.iv_doctor, 6);
        sViewsWithIds.put(com.dalveno.seliconPlus.beacon2.R.id.ll_chamber_list, 7);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    // variables
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DoctorListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private DoctorListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are registered, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
    public void setItem(@Nullable DoctorRowRecord Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setSelected(boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public void setHideCategory(boolean HideCategory) {
        this.mHideCategory = HideCategory;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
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
            // A setter running during the pass sets a fresh bit that survives for the next pass,
            // because the clear happens only here under the lock.
            mDirtyFlags = 0;
        }
        DoctorRowRecord item = mItem;
        boolean hideCategory = mHideCategory;
        String itemName = null;
        String itemCode = null;
        String itemDegreeList = null;
        String itemSpecialityList = null;
        String itemCategoryList = null;

        if ((dirtyFlags & 0x9L) != 0) {
                // A null item leaves all five strings null, and each
                // TextViewBindingAdapter.setText call below receives null.
                if (item != null) {
                    // read item.name, item.code, item.degreeList (color), item.specialityList
                    // (alias) and item.categoryList (province)
                    itemName = item.getName();
                    itemCode = item.getCode();
                    itemDegreeList = item.getColor();
                    itemSpecialityList = item.getAlias();
                    itemCategoryList = item.getProvince();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, itemName);
            TextViewBindingAdapter.setText(this.subtitleView, itemCode);
            TextViewBindingAdapter.setText(this.mboundView3, itemDegreeList);
            TextViewBindingAdapter.setText(this.mboundView4, itemSpecialityList);
            TextViewBindingAdapter.setText(this.mboundView5, itemCategoryList);
        }
        // Example: setHideCategory(true) sets 0x4, which matches 0xc but not 0x9. Only the
        // visibility call runs, setVisibleIf gets false, and the texts stay as last bound.
        if ((dirtyFlags & 0xcL) != 0) {
            // The text and the visibility of mboundView5 use different masks, so the category text
            // keeps updating while the view is hidden.
            BindingUtils.setVisibleIf(this.mboundView5, !hideCategory);
        }
    }
}

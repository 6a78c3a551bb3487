/*
 * Binds the product dialog's root, three buttons, a product list and a search view. Only the third
 * button carries an expression: it takes its visibility from the list item's updateStatus
 * LiveData. executeBindings re-reads that LiveData and re-registers it as local field 0, so later
 * emissions reach onFieldChange, set bit 0x1 and schedule another pass. Those emissions only
 * arrive after a lifecycle owner has been set on the binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.order.ui.VeldeTroViewModel;
import app.ui.BindingUtils;

import com.dalveno.seliconPlus.beacon2.R;

/**
 * Binds order_product_dialog_fragment: search box, product list, and the cancel, confirm and stock
 * buttons; the stock button shows while the view model's update status is true.
 */
public class OrderProductDialogFragmentBinding extends OrderProductDialogFragmentBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The id-mapped views take slots 2 to 5. Slot 1 is the third button, found by its binding
        // tag because an expression writes to it.
        sViewsWithIds.put(R.id.btn_cancel, 2);
        sViewsWithIds.put(R.id.btn_confirm, 3);
        sViewsWithIds.put(R.id.rv_products, 4);
        sViewsWithIds.put(R.id.search_view, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // variables
    private long mDirtyFlags = 0xffffffffffffffffL;

    public OrderProductDialogFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root, three buttons, the list and the search view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private OrderProductDialogFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A field count of 1 is the updateStatus LiveData. Slots 2, 3 and 1 fill the first, second
        // and third button parameters in that order.
        super(bindingComponent, root, 1
            , (Button) bindings[2]
            , (Button) bindings[3]
            , (Button) bindings[1]
            , (RecyclerView) bindings[4]
            , (SearchView) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the tag-mapped views have their tags cleared. The id-mapped views keep theirs.
        this.thirdButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the mapping's "null" bit, inside mask 0x7.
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
    public void setListItem(@Nullable VeldeTroViewModel listItem) {
        this.listItem = listItem;
        synchronized(this) {
            // 0x2 is the listItem bit. Setting a new item makes the next pass read its
            // updateStatus and move the observer to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Field 0 is the updateStatus LiveData. A new value sets 0x1 and returns true so that
            // a rebind follows.
            case 0 :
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
            // The flags are copied and cleared under the lock, so changes during the pass are kept
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VeldeTroViewModel listItem = this.listItem;
        LiveData<Boolean> listItemUpdateStatus = null;
        Boolean listItemUpdateStatusValue = null;

        // Mask 0x7 covers all three bits, so any change re-reads the status and rewrites the
        // button's visibility.
        if ((dirtyFlags & 0x7L) != 0) {
            if (listItem != null) {
                // read listItem.updateStatus
                listItemUpdateStatus = listItem.getUpdateStatus();
            }
            // Registers even when the LiveData is null, which detaches the observer of a previous
            // item.
            updateLiveDataRegistration(0, listItemUpdateStatus);
            if (listItemUpdateStatus != null) {
                // read listItem.updateStatus.getValue()
                listItemUpdateStatusValue = listItemUpdateStatus.getValue();
            }
            BindingUtils.setVisibleIf(this.thirdButton, listItemUpdateStatusValue);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): listItem.updateStatus
        flag 1 (0x2L): listItem
        flag 2 (0x4L): null
    flag mapping end*/
}

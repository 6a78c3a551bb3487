/*
 * Concrete row binding that fills the title from the item's label and description and the subtitle
 * from its sku. setItem and setSelected store values and set dirty bits. executeBindings copies
 * and clears the bits, and reads the item only when the item or full-rebind bit is set. The icon
 * is found by id rather than by tag, so only the container, title and subtitle have their tags
 * cleared.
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
import app.model2.ProductRecord;

/**
 * Binds chamber_with_address_list_item: the chamber's type and name as title and its address as
 * subtitle. Dirty bits: 0x1 item, 0x2 selected, 0x4 full invalidation.
 */
public class ChamberWithAddressListItemBinding extends ChamberWithAddressListItemBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 3 is the icon found by id; slots 0 to 2 are the tagged container, title and
        // subtitle.
        sViewsWithIds.put(com.dalveno.seliconPlus.beacon2.R.id.iv_chamber, 3);
    }
    // variables
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ChamberWithAddressListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ChamberWithAddressListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.container.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Sends no property-change notification; it only marks 0x1 and schedules a rebind.
     */
    @Override
    public void setItem(@Nullable ProductRecord Item) {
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
        ProductRecord item = mItem;
        // All three stay null when the item is null, so the title becomes an empty string and the
        // subtitle gets null.
        String itemLabel = null;
        String itemDescription = null;
        String itemSku = null;

        if ((dirtyFlags & 0x5L) != 0) {
                if (item != null) {
                    // read item.label (chamber type), item.description (name), item.sku (address)
                    itemLabel = item.getLabel();
                    itemDescription = item.getDescription();
                    itemSku = item.getSku();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // Example: label "Clinic" and description "North" give "Clinic: North"; a null label
            // gives just "North", and a null description gives "Clinic: ".
            TextViewBindingAdapter.setText(this.titleView, (itemLabel != null ? itemLabel + ": " : "") + (itemDescription != null ? itemDescription : ""));
            TextViewBindingAdapter.setText(this.subtitleView, itemSku);
        }
    }
}

/*
 * Fills one chamber row from a ProductRecord. setItem stores the record in the inherited mItem
 * field and marks it dirty. executeBindings, run later by the framework, copies and clears the
 * flags under the lock, reads the record's fields once, then writes four texts and sets the icon's
 * visibility. Nothing observes the record, so a changed record shows only after setItem or
 * invalidateAll.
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
import app.ui.BindingUtils;

/**
 * Binds chamber_list_item: type and name, address, phone and practice days of one chamber; the map
 * icon shows only when the chamber has a location. Dirty bits: 0x1 item, 0x2 full invalidation.
 */
public class ChamberListItemBinding extends ImageItemBinding {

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
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    // variables
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ChamberListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are six slots: 0 is the row, 1 to 4 are the texts, and 5 is the map icon. The icon
        // goes to the ImageItemBinding base constructor, which exposes it as iconView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ChamberListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            );
        // The icon belongs to the base class, but its tag is cleared here like the others.
        this.iconView.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit. executeBindings tests 0x3, so this rebinds
                // everything exactly as an item change would.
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
    public void setItem(@Nullable ProductRecord Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base is built with zero local fields, so nothing is observed and there is never a
        // field change to handle.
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
        String itemLabel = null;
        String itemDescription = null;
        String itemSku = null;
        String itemUnitName = null;
        Integer itemCount = null;
        // With a null item these defaults produce an empty title, null for the other three texts
        // and false for the icon.
        boolean hasLocation = false;

        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // read item.label (type), item.description (name), item.sku (address),
                    // item.unitName (phone), item.count (practice days), item.price/weight
                    // (latitude/longitude)
                    itemLabel = item.getLabel();
                    itemDescription = item.getDescription();
                    itemSku = item.getSku();
                    itemUnitName = item.getUnitName();
                    itemCount = item.getCount();
                    // Both coordinates must be present. If either one is missing, the row counts
                    // as having no location.
                    hasLocation = item.getPrice() != null && item.getWeight() != null;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // For example, label "Clinic" and description "East" give "Clinic: East". With no
            // label only "East" is shown, and with neither the text is empty.
            TextViewBindingAdapter.setText(this.mboundView1, (itemLabel != null ? itemLabel + ": " : "") + (itemDescription != null ? itemDescription : ""));
            TextViewBindingAdapter.setText(this.mboundView2, itemSku);
            TextViewBindingAdapter.setText(this.mboundView3, itemUnitName);
            // The null check keeps a missing count from printing as "null", which String.valueOf
            // would produce.
            TextViewBindingAdapter.setText(this.mboundView4, itemCount != null ? String.valueOf(itemCount) : null);
            BindingUtils.setVisibleIf(this.iconView, hasLocation);
        }
    }
}

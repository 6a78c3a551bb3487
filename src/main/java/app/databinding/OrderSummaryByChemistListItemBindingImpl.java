/*
 * Binds one per-chemist summary row. setSummary stores the DTO, marks bit 1 and requests a rebind.
 * executeBindings snapshots and clears the flags, reads the order count, amount and chemist name,
 * and writes them through BindingUtils and the text adapter whenever bit 1 or bit 2 is set.
 * Nothing is observed, so a changed DTO shows only after setSummary is called again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.ChemistDTO;
import com.dalveno.generic.dto.OrderSummaryByChemistDTO;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.BindingUtils;

/**
 * Binds a per-chemist order summary; bit 1 is the summary and bit 2 a full rebind.
 */
public class OrderSummaryByChemistListItemBindingImpl extends OrderSummaryByChemistListItemBinding {

    /**
     * There are no includes and no id map, so every view is found by its binding tag.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout container;
    private long dirtyFlags;

    public OrderSummaryByChemistListItemBindingImpl(DataBindingComponent component, View root) {
        // Four views are found by tag only, since no ids are mapped.
        this(component, root, ViewDataBinding.mapBindings(component, root, 4, sIncludes, sViewsWithIds));
    }

    private OrderSummaryByChemistListItemBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Slots 3, 2 and 1 become the title, count and amount views in that order.
        super(component, root, 0,
                (TextView) bindings[3],
                (TextView) bindings[2],
                (TextView) bindings[1]);
        // Starts with all bits set, and is narrowed to 2 by the invalidateAll call at the end of
        // the constructor.
        this.dirtyFlags = -1L;
        this.container = (LinearLayout) bindings[0];
        // Tags are cleared once the views are stored, both on this class's container and on the
        // base class's text views.
        this.container.setTag(null);
        this.titleView.setTag(null);
        this.countView.setTag(null);
        this.amountView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int fieldId, Object object, int localFieldId) {
        // A field count of 0 means nothing is observed, so no change is ever reported.
        return false;
    }

    @Override
    public void setSummary(OrderSummaryByChemistDTO summary) {
        this.mSummary = summary;
        synchronized (this) {
            // For example, setSummary leaves the flags at 1, and 1 & 3 is nonzero, so the next
            // pass reads the new summary.
            this.dirtyFlags |= 1L;
        }
        // Announces the change under the property id given, for observers of this binding.
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        OrderSummaryByChemistDTO summaryValue;
        Double orderAmount;
        Integer orderCount;
        ChemistDTO chemist;
        String name;
        boolean amountCondition;
        boolean chemistCondition;
        synchronized (this) {
            // The flags are snapshotted and cleared under the lock, so a setSummary call during
            // the pass is kept for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        summaryValue = this.mSummary;
        orderAmount = null;
        orderCount = null;
        chemist = null;
        name = null;
        // After invalidateAll the flags are 2, and 2 & 3 = 2, so the very first pass fills every
        // view.
        if ((dirtyFlags & 3L) != 0L) {
            // A null summary leaves all three values null, so the views are cleared, not skipped.
            if (summaryValue != null) {
                orderCount = summaryValue.getOrderCount();
                chemist = summaryValue.getChemist();
                orderAmount = summaryValue.getOrderAmount();
            } else {
                orderAmount = null;
                orderCount = null;
            }
            // A summary without a chemist shows no name.
            name = chemist != null ? chemist.getName() : null;
        }
        // Both conditions use mask 3, the summary bit plus the full-rebind bit.
        amountCondition = (dirtyFlags & 3L) != 0;
        chemistCondition = (dirtyFlags & 3L) != 0;
        if (amountCondition) {
            // The amount is passed to the formatter as a Double, and may be null.
            BindingUtils.setPercentText(this.amountView, orderAmount);
        }
        if (chemistCondition) {
            BindingUtils.setCountText(this.countView, orderCount);
            // The count goes through BindingUtils and the name through the library's
            // TextViewBindingAdapter, which takes a CharSequence that may be null.
            TextViewBindingAdapter.setText(this.titleView, name);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero while a set or invalidate has not yet been bound.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 falls inside mask 3, so the next pass rewrites all three views.
            this.dirtyFlags = 2L;
        }
        super.requestRebind();
    }
}

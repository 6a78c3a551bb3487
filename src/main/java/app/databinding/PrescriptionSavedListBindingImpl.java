/*
 * Binds a layout whose only view is a RecyclerView and which has no bound expressions. The
 * constructor maps the single tagged view, passes it to the base class as recyclerView, and calls
 * invalidateAll. executeBindings then only clears dirtyFlags, so all the work is bookkeeping for
 * hasPendingBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.prescription.MarketSummaryViewModel;

/**
 * Binding for a layout that is just a recycler view, with no bound expressions and no includes.
 */
public class PrescriptionSavedListBindingImpl extends PrescriptionSavedListBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Null because the single view is found by its binding tag.
     */
    private static final SparseIntArray viewsWithIds = null;

    /**
     * -1 makes the first hasPendingBindings() report pending work, until the first rebind clears it.
     */
    private long dirtyFlags = -1;


    public PrescriptionSavedListBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Maps one slot, the RecyclerView at index 0, which is also the root passed to setRootTag.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, includedLayouts, viewsWithIds));
    }

    private PrescriptionSavedListBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Zero observable slots, so onFieldChange has nothing to handle.
        super(bindingComponent, view, 0, (RecyclerView) bindings[0]);
        // The binding tag was only needed to find the view during mapping, so it is cleared.
        this.recyclerView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout binds nothing from the view model, so the value is ignored.
     *
     * @param ViewModel The variable value to be set.
     */
    @Override
    public void setViewModel(MarketSummaryViewModel ViewModel) {
        }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so a rebind only clears the pending flags.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 stands for the full rebind.
            dirtyFlags = 0x2;
        }
        // The rebind requested here is what sets dirtyFlags back to zero.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no field was registered for observation.
        return false;
    }
}

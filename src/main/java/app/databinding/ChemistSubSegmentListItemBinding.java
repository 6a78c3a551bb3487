/*
 * Binds the sub segment row to its single text view, which has no expressions, so each rebind only
 * clears the pending flag. The public constructor maps the inflated views into a one-slot array
 * and passes it to the private constructor. That constructor keeps the text view, clears its tag,
 * tags the root and marks the binding dirty, so the first frame still runs executeBindings once.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds chemist_sub_segment_list_item: one sub segment row, a text view with no bound variables.
 */
public class ChemistSubSegmentListItemBinding extends ViewDataBinding {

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
    public final TextView text;
    // variables
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ChemistSubSegmentListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Both lookup tables are null, so slot 0, the text view, is the only entry in the size-1
        // array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ChemistSubSegmentListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields are registered, which is why onFieldChange has nothing to handle
        // and returns false.
        super(bindingComponent, root, 0);
        this.text = (TextView) bindings[0];
        this.text.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            mDirtyFlags = 0;
        }
    }
}

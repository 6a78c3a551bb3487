/*
 * Shows a fraction as two weighted bars and a percentage number. The first bar's weight is the
 * amount, the second bar's weight is what remains of 1, and the text shows the amount times 100.
 * setAmount stores the value in the amount field inherited from DoubleBinding, marks a dirty bit
 * and requests a rebind. executeBindings then takes and clears the flags under the lock and pushes
 * the derived values through BindingUtils. Because both lookup tables are null, mapBindings fills
 * its four slots from the layout's tags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.BindingUtils;

public class PercentBinding extends DoubleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = null;
    }

    private long mDirtyFlags;

    @NonNull
    private final RelativeLayout root;
    @NonNull
    private final View firstBar;
    @NonNull
    private final View secondBar;
    @NonNull
    private final TextView valueText;

    public PercentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slots are the root layout at 0, the first bar at 1, the second bar at 2 and the
        // value text at 3. The private constructor casts them in that order.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
    }
    private PercentBinding(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        super(bindingComponent, root, 0
        );
        // All bits start set. invalidateAll at the end of the constructor narrows this value to
        // the 0x2 bit.
        this.mDirtyFlags = -1L;

        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);

        this.firstBar = (View) bindings[1];
        this.firstBar.setTag(null);

        this.secondBar = (View) bindings[2];
        this.secondBar.setTag(null);

        this.valueText = (TextView) bindings[3];
        this.valueText.setTag(null);

      setRootTag(root);
      invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit. setAmount uses 0x1, and executeBindings tests for
                // either bit with the mask 0x3.
                mDirtyFlags = 2L;
        }
        super.requestRebind();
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
    public void setAmount(@Nullable Double amount) {
        this.amount = amount;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step. A setAmount that arrives during the
        // update therefore sets a fresh bit and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Double amount = this.amount;
        double secondBarHeight = 0.0;
        double valueTextValue = 0.0;

        // Either a new amount or a full refresh recomputes the derived values. Example: an amount
        // of 0.25 gives a second bar weight of 0.75 and a text value of 25.0. A null amount gives
        // 1.0 and 0.0.
        if ((dirtyFlags & 0x3L) != 0) {

                    // a null amount counts as 0
                    double amountValue = ViewDataBinding.safeUnbox(amount);
                    secondBarHeight = 1 - amountValue;
                    valueTextValue = amountValue * 100.0D;
        }
        // The same mask guards the view updates, so the views are touched only when a bit was set.
        // For a non-null amount, the two bar weights add up to 1 and split the row between them.
        if ((dirtyFlags & 0x3L) != 0) {

            BindingUtils.setWeight(this.firstBar, amount);
            BindingUtils.setWeight(this.secondBar, secondBarHeight);
            BindingUtils.setNumberText(this.valueText, valueTextValue);
        }
    }
}

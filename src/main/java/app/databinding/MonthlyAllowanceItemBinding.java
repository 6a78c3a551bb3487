/*
 * Binds one monthly allowance record to a row of two text views: the name as plain text and the
 * allowance value through BindingUtils.setPercentText. setAllowance sets dirty bit 0x1 and
 * invalidateAll sets 0x2. executeBindings takes and clears the bits under the lock and rewrites
 * both views when either is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.MonthlyAllowanceDTO;

import app.ui.BindingUtils;

public class MonthlyAllowanceItemBinding extends MonthlyAllowanceBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private final LinearLayout mRoot;
    private long mDirtyFlags = -1;

    public MonthlyAllowanceItemBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root LinearLayout in slot 0 and the two text views in slots 1 and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private MonthlyAllowanceItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes amountText and slot 1 nameText in the superclass, so the argument order
        // must match its constructor.
        super(bindingComponent, root, 0,
                (TextView) bindings[2], (TextView) bindings[1]);
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.amountText.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setAllowance(MonthlyAllowanceDTO allowance) {
        this.allowance = allowance;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so a setAllowance that arrives during binding
            // keeps its bit for the next pass.
            mDirtyFlags = 0;
        }
        MonthlyAllowanceDTO allowanceVal = allowance;
        java.lang.String allowanceValName = null;
        // A boxed Double, so a null record or a null allowance reaches setPercentText as null.
        java.lang.Double allowanceValAllowance = null;

        if ((dirtyFlags & 0x3L) != 0) {


            if (allowanceVal != null) {
                // read allowance.getName()
                allowanceValName = allowanceVal.getName();
                // read allowance.getAllowance()
                allowanceValAllowance = allowanceVal.getAllowance();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingUtils.setPercentText(this.amountText, allowanceValAllowance);
            BindingUtils.setPlainText(this.nameText, allowanceValName);
        }
    }

}

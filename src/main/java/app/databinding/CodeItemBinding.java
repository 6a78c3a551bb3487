/*
 * Binds one SyncSettings item to a row that shows its title as a formatted code label and its
 * description as plain text. The setter and invalidateAll only set bits in mDirtyFlags and request
 * a rebind. executeBindings later takes and clears those bits under the object lock and writes
 * both labels. Several setter calls before a pass therefore collapse into one write.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.BindingUtils;
import app.model2.SyncSettings;
import app.ui.BindingUtils;
import app.util.UiHelper;

import com.google.android.material.R;

public class CodeItemBinding extends CodeItemBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;

    /**
     * Bit 1 marks a new item and bit 2 a full invalidation. Starting at -1 sets every bit until
     * the first pass clears them.
     */
    private long mDirtyFlags = -1L;

    public CodeItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills four slots: the root layout, the two labels, and the checkbox at slot
        // 3, which it finds through the id table in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CodeItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, so onFieldChange never has anything to
        // dispatch.
        super(bindingComponent, root, 0, (CheckBox) bindings[3], (TextView) bindings[2], (TextView) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.codeTextView.setTag(null);
        this.descriptionTextView.setTag(null);
        this.setRootTag(root);
        // invalidateAll replaces the -1 with bit 2, so the first pass formats a placeholder code
        // even before any item is set.
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setItem(SyncSettings item) {
        this.item = item;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        SyncSettings item = this.item;
        String code = null;
        String descriptionText = null;
        // Mask 3 matches either bit. For example, setItem alone leaves the flags at 1, and 1 & 3
        // is nonzero, so both labels are rewritten. With a null item, code and description stay
        // null, and only the code passes through nonEmptyOrDummy before it is inserted into the
        // common_code_tv format string.
        if ((dirtyFlags & 3L) != 0L) {
            if (item != null) {
                descriptionText = item.getDescription();
                code = item.getTitle();
            }

            code = UiHelper.nonEmptyOrDummy(this.getRoot().getContext(), code);
            code = this.codeTextView.getResources().getString(com.dalveno.seliconPlus.beacon2.R.string.common_code_tv, new Object[]{code});
        }

        if ((dirtyFlags & 3L) != 0L) {
            BindingUtils.setText(this.codeTextView, code);
            BindingUtils.setPlainText(this.descriptionTextView, descriptionText);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.checkbox, 3);
    }
}

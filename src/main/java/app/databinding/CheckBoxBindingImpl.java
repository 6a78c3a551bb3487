/*
 * Binding that turns one MemberRecord into a checkbox row's two texts. setViewModel stores the
 * record, notifies listeners and marks bit 0x1. executeBindings copies and clears the bits under
 * the lock; when the record or full-rebind bit is set, it reads the label once and writes both
 * texts. No fields are observed, so only setViewModel or invalidateAll triggers a pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.model2.MemberRecord;
import app.ui.BindingUtils;
import app.util.UiHelper;

import com.google.android.material.R;

/**
 * A checkbox row for one MemberRecord: its label appears both through the code template and as
 * plain text.
 */
public class CheckBoxBindingImpl extends CheckBoxBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The checkbox id comes from the Material library's R and takes slot 3, after the three
        // tagged views.
        sViewsWithIds.put(R.id.checkbox, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    /**
     * 0x1 means a new record and 0x2 means a full rebind. Nothing is observed, so only these two
     * bits are ever used.
     */
    private long mDirtyFlags = -1L;

    public CheckBoxBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CheckBoxBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Slot 2 becomes titleText and slot 1 becomes subtitleText. The order here must match the
        // superclass constructor.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );

        // Only the root and the two text views have their tags cleared; the checkbox, found by id,
        // is left as is.
        rootLayout = (android.widget.LinearLayout) bindings[0];
        rootLayout.setTag(null);
        titleText.setTag(null);
        subtitleText.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The empty switch means every field change is ignored and false is returned.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable app.model2.MemberRecord ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field values
        MemberRecord ViewModelValue = this.viewModel;
        // The label and the formatted text start as null and are filled only when the mask passes.
        java.lang.String viewModelLabelValue = null;
        java.lang.String viewModelLabelFormatted = null;

        // A null record leaves the label null but still formats the template, so the title shows
        // the template filled with a null value.
        if ((dirtyFlags & 0x3L) != 0) {


            // read ViewModel.label
            viewModelLabelValue = null;
            if (ViewModelValue != null) {
                viewModelLabelValue = ViewModelValue.getLabel();
            }


            // put ViewModel.label into the code template
            viewModelLabelFormatted = UiHelper.formatTemplateString(getRoot().getContext(), titleText.getResources().getString(com.dalveno.seliconPlus.beacon2.R.string.common_code_tv), viewModelLabelValue);
        }
        // Both writes share one mask, so the title and subtitle always come from the same record.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, viewModelLabelFormatted);
            BindingUtils.setPlainText(this.subtitleText, viewModelLabelValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
    // There are no included bindings, so only this binding's own bits decide the answer.
    return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces the pending bits with the full-rebind bit,
                // which is enough because every mask includes 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}

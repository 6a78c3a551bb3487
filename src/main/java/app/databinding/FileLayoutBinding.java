/*
 * Binds one file field of a form: a label, a subtitle naming the picked file, the button that
 * opens the picker, and an included text input for a description. Each setter stores its value,
 * sets its own dirty bit and schedules a rebind. executeBindings then refreshes only the views
 * whose bit, or the full-invalidation bit 0x40, is set, and finally runs the include.
 * invalidateAll, setLifecycleOwner and hasPendingBindings all forward to the include to keep it in
 * step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.ui.BindingUtils;

import com.dalveno.seliconPlus.beacon2.R;

/**
 * Binds file_layout: one file input of a form, with its label, the picked file's name
 * (subtitle), the button that picks it and a description typed into the included text input.
 * Dirty bits: 0x1 label, 0x2 labelVisible, 0x4 subtitle, 0x8 subtitleVisible, 0x10 description,
 * 0x20 the include, 0x40 full invalidation.
 */
public class FileLayoutBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The text input include is a direct child of the root (slot 0) and takes slot 4.
        sIncludes.setIncludes(0,
            new String[] {"text_input_layout"},
            new int[] {4},
            new int[] {R.layout.text_input_layout});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final Button openButton;
    @NonNull
    public final TextInputLayoutBindingBase nameInput;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    // variables
    @Bindable
    protected String mLabel;
    @Bindable
    protected boolean mLabelVisible;
    @Bindable
    protected String mSubtitle;
    @Bindable
    protected boolean mSubtitleVisible;
    @Bindable
    protected String mDescription;
    /**
     * All bits stay set until the constructor's invalidateAll replaces them with 0x40.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FileLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the five views in slot order: 0 is the root, 1 the label text, 2 the
        // subtitle text, 3 the button and 4 the included input.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FileLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is declared, and onFieldChange treats slot 0 as the included input.
        super(bindingComponent, root, 1);
        this.openButton = (Button) bindings[3];
        this.openButton.setTag(null);
        this.nameInput = (TextInputLayoutBindingBase) bindings[4];
        // Makes the include a child of this binding; nameInput must be assigned before
        // invalidateAll below, which calls into it.
        setContainedBinding(this.nameInput);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops single-field bits, and 0x40 alone is in every
                // mask of executeBindings, so every view is refreshed.
                mDirtyFlags = 0x40L;
        }
        nameInput.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include also counts, because executeBindings runs it.
        return nameInput.hasPendingBindings();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the include binds under the same lifecycle as this layout.
        nameInput.setLifecycleOwner(lifecycleOwner);
    }

    public void setLabel(@Nullable String label) {
        // As in the other setters, the value is stored before the bit is set, so the scheduled
        // pass reads it; these setters never call notifyPropertyChanged.
        this.mLabel = label;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public void setLabelVisible(boolean labelVisible) {
        this.mLabelVisible = labelVisible;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    public void setSubtitle(@Nullable String subtitle) {
        this.mSubtitle = subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    public void setSubtitleVisible(boolean subtitleVisible) {
        this.mSubtitleVisible = subtitleVisible;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        super.requestRebind();
    }

    public void setDescription(@Nullable String description) {
        this.mDescription = description;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field 0 of slot 0 counts. Bit 0x20 is in no mask below, so such a change only
        // schedules a pass that re-executes the include.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copied and cleared under the lock, so a setter that runs during the pass leaves its
            // bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x41L) != 0) {
            BindingUtils.setPlainText(this.mboundView1, mLabel);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            BindingUtils.setVisibleIf(this.mboundView1, mLabelVisible);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            BindingUtils.setPlainText(this.mboundView2, mSubtitle);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            BindingUtils.setVisibleIf(this.mboundView2, mSubtitleVisible);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // The include's label is fixed text, so it is set only on a full invalidation and
            // never from a setter.
            this.nameInput.setLabel(getRoot().getResources().getString(R.string.visit_file_description));
        }
        if ((dirtyFlags & 0x50L) != 0) {
            // 0x50 is the description bit 0x10 plus 0x40. For example, setDescription alone sets
            // 0x10 and refreshes only this call among the checks above.
            this.nameInput.setValue(mDescription);
        }
        // Runs the include's pending bindings in this same pass, after its label and value have
        // been set.
        executeBindingsOn(this.nameInput);
    }
}

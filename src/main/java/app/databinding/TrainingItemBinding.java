/*
 * Binds one TrainingDTO to a row of two text views: one view's visibility follows the training's
 * seen flag and the other shows its title. setTraining and invalidateAll set dirty bits and
 * request a rebind. executeBindings clears the bits and reapplies both values when either bit is
 * set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.BindingUtils;

import com.dalveno.generic.dto.TrainingDTO;

public class TrainingItemBinding extends TrainingDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mRoot;
    // variables
    private long mDirtyFlags = -1L;

    public TrainingItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array: 0 is the root LinearLayout, and 1 and 2 are the
        // superclass's two text views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TrainingItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are registered here, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0, (TextView) bindings[2], (TextView) bindings[1]);
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.titleView.setTag(null);
        this.dateView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setTraining(@Nullable TrainingDTO training) {
        this.training = training;
        synchronized (this) {
            // Bit 0x1 marks the training as changed for the next pass.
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

        // field
        TrainingDTO training = this.training;
        // binding
        String title = null;
        Boolean seen = null;
        // 0x3 covers both setTraining (0x1) and invalidateAll (0x2). With a null training the
        // title and seen flag stay null and are still passed to the views.
        if ((dirtyFlags & 0x3L) != 0) {
            if (training != null) {
                title = training.getTitle();
                seen = training.getSeen();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingUtils.setVisibleIf(this.titleView, seen);

            BindingUtils.setPlainText(this.dateView, title);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // 0x2 marks every binding as dirty
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

}

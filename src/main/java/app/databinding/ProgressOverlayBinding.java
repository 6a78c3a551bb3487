/*
 * Concrete overlay that shows or hides its progress bar according to the showProgress flag
 * inherited from ProgressBarBinding. setShowProgress stores the flag, marks dirty bit 0x1 and
 * requests a rebind, while invalidateAll marks bit 0x2 instead. executeBindings copies and clears
 * the flags under the lock and, when either bit is set, passes the flag's visibility to
 * BindingUtils.setVisibleIf. The constructor maps two views from the layout tags, the root layout
 * in slot 0 and the progress bar in slot 1, and hands the bar to the parent.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.BindingUtils;

public class ProgressOverlayBinding extends ProgressBarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        includes = null;
        viewIds = null;
    }

    private long mDirtyFlags;

    @NonNull
    private final RelativeLayout container;

    public ProgressOverlayBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewIds));
    }
    private ProgressOverlayBinding(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        super(bindingComponent, root, 0
            , (ProgressBar) bindings[1]
            );
        // All bits start set. invalidateAll at the end of the constructor narrows this value to
        // the 0x2 bit.
        this.mDirtyFlags = -1L;

        this.container = (RelativeLayout) bindings[0];
        this.container.setTag(null);

        // The super constructor filled the progressBar field from slot 1, so its mapping tag can
        // be cleared only at this point.
        this.progressBar.setTag(null);

      setRootTag(root);
      invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // The binding observes no fields. Changes reach the bar only through setShowProgress or
        // invalidateAll.
        return false;
    }

    @Override
    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing in one locked step means a setShowProgress call made while this
        // pass runs leaves a new bit and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean showProgress = this.showProgress;
        boolean _not_showProgress = false;

        if ((dirtyFlags & 0x3L) != 0) {

                    // The value is negated here and negated again below, so the bar ends up
                    // visible exactly when showProgress is true. For example,
                    // setShowProgress(false) makes this true and hides the bar.
                    _not_showProgress = !showProgress;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            BindingUtils.setVisibleIf(this.progressBar, !_not_showProgress);
        }
    }
}

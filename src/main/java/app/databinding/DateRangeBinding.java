/*
 * Shows a start date and an end date in two text views as long-form dates. setStartDate and
 * setEndDate store a Calendar, set a dirty bit and request a rebind. executeBindings then formats
 * only the dates whose bits are set, using DateUtils.formatLongDate, and writes them through
 * BindingUtils.setPlainText. Nothing in the layout is observed, so only the setters and
 * invalidateAll cause updates.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.BindingUtils;
import app.util.DateUtils;

import java.util.Calendar;

public class DateRangeBinding extends DateRangeLayoutBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    /**
     * Dirty bits: 0x1 endDate, 0x2 startDate, 0x4 full invalidation; the constructor's
     * invalidateAll replaces the initial -1 with 0x4.
     */
    private long mDirtyFlags = -1;

    public DateRangeBinding(DataBindingComponent bindingComponent, View root) {
        // With no includes or id lookups, mapBindings returns three views: index 0 is the root
        // LinearLayout, and 1 and 2 are the date TextViews handed to the superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DateRangeBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[2], (TextView) bindings[1]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.endDateView.setTag(null);
        this.startDateView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }

    @Override
    public void setEndDate(Calendar endDate) {
        this.endDate = endDate;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setStartDate(Calendar startDate) {
        this.startDate = startDate;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(76);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are read and cleared under the lock, so a setter running meanwhile marks the next
        // pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String endDateString = null;
        java.util.Calendar endDate = this.endDate;
        java.util.Calendar startDate = this.startDate;
        java.lang.String startDateString = null;


        // 0x5 means endDate or full invalidation and 0x6 means startDate or full invalidation.
        // After setStartDate alone dirtyFlags is 0x2: 0x2&0x5 is 0, so the end view is left alone,
        // and 0x2&0x6 is 2, so only the start text is reformatted.
        if ((dirtyFlags & 0x5L) != 0) {
            endDateString = DateUtils.formatLongDate(endDate);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            startDateString = DateUtils.formatLongDate(startDate);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            BindingUtils.setPlainText(this.endDateView, endDateString);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            BindingUtils.setPlainText(this.startDateView, startDateString);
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
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}

/*
 * Binds a label string and a ZaltaRoSchedule onto a LinearLayout holding three TextViews. The
 * label goes into the inherited textView, and the schedule's date Calendar is handed to
 * BindingUtils for the year and month views. Setters record what changed as bits in mDirtyFlags
 * and request a rebind. executeBindings later takes those bits and updates only the views whose
 * inputs changed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.model.ZaltaRoSchedule;
import app.ui.BindingUtils;

import java.util.Calendar;

/**
 * Shows a label and the year and month of a ZaltaRoSchedule's date in separate text views.
 */
public class DateTextBinding extends TextDtoBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    private static final SparseIntArray viewsWithIds = null;

    /**
     * Pending-change bits: 0x1 means the label was set, 0x2 the dto was set, and 0x4 a full
     * refresh. The field starts at -1 (all bits) but the constructor's invalidateAll overwrites it
     * with 0x4.
     */
    private long mDirtyFlags = -1L;

    // Views
    private final LinearLayout dualText;

    private final TextView textView2;

    private final TextView textView4;

    public DateTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a four-slot array with the layout's bound views. Slot 3 becomes the
        // inherited text view and slots 0 to 2 the local fields.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, viewsWithIds));
    }

    private DateTextBinding(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        super(bindingComponent, root, 0, (TextView) bindings[3]);
        this.dualText = (LinearLayout) bindings[0];
        this.dualText.setTag(null);
        this.textView2 = (TextView) bindings[1];
        this.textView2.setTag(null);
        this.textView4 = (TextView) bindings[2];
        this.textView4.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed, because the full-refresh bit alone satisfies both masks
            // in executeBindings (0x4 & 0x6 and 0x4 & 0x5 are both nonzero), so earlier partial
            // bits add nothing.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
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
    protected boolean onFieldChange(
            int localFieldId,
            Object object,
            int fieldId
    ) {
        return false;
    }

    @Override
    public void setLabel(String label) {
        this.label = label;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    public void setDto(ZaltaRoSchedule dto) {
        this.dto = dto;
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing the bits under the lock means a setter that runs during this
            // pass leaves its bit for the next pass instead of having it wiped.
            mDirtyFlags = 0;
        }
        Calendar dtoDate = null;
        String label = this.label;
        ZaltaRoSchedule dto = this.dto;

        // Example: after only setDto the bits are 0x2, so 0x2 & 0x6 rebinds the year and month
        // views, while 0x2 & 0x5 is zero and the label view is left as it is.
        if ((dirtyFlags & 0x6L) != 0) {
            if (dto != null) {
                dtoDate = dto.getDate();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            BindingUtils.setYearText(this.textView2, dtoDate);
            BindingUtils.setMonthText(this.textView4, dtoDate);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            BindingUtils.setPlainText(this.textView, label);
        }
    }
}

/*
 * Binding for a checkable visit-schedule row. Five setters each store a value, set their own bit
 * from 0x1 to 0x10 and request a rebind, while invalidateAll sets 0x20. executeBindings copies and
 * clears the bits, adds branch bits for the checked state and derives the enabled flag, the dates
 * and the two icon flags. It then writes only the views whose input bits are set: checkbox
 * visibility under 0x24, enabled state and dates under 0x30, icons under 0x23, and the title under
 * 0x28.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.model.DoctorVisitSchedule;
import app.ui.BindingUtils;
import app.util.CommonUtils;

/**
 * Checkable row for a visit schedule: checkbox, year and month of the date, and two icons driven
 * by checked and required.
 */
public class CheckableItemBindingImpl extends CheckableItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private final LinearLayout mRoot;
    private final TextView mStartDateText;
    private final TextView mEndDateText;
    private final ImageView mEndIcon;
    private final ImageView mStartIcon;
    /**
     * All bits start set; the constructor's invalidateAll narrows them to 0x20.
     */
    private long mDirtyFlags = -1;

    public CheckableItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots with no ids: root, checkbox, start date, end date, title, start icon, end
        // icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private CheckableItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only the checkbox (slot 1) and the title (slot 4) go to the base class; the other views
        // stay private here.
        super(bindingComponent, root, 0, (CheckBox) bindings[1],
                (TextView) bindings[4]);
        this.checkBox.setTag(null);
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mStartDateText = (TextView) bindings[2];
        this.mStartDateText.setTag(null);
        this.mEndDateText = (TextView) bindings[3];
        this.mEndDateText.setTag(null);
        this.mEndIcon = (ImageView) bindings[6];
        this.mEndIcon.setTag(null);
        this.mStartIcon = (ImageView) bindings[5];
        this.mStartIcon.setTag(null);
        titleText.setTag(null);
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
            // 0x20 is the full-rebind bit and appears in every mask below.
            mDirtyFlags = 0x20L;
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
    public void setChecked(boolean checked) {
        this.checked = checked;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void setRequired(Boolean required) {
        // Null is stored as given, and executeBindings treats null differently from false when
        // choosing the end icon.
        this.required = required;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setVisible(Boolean visible) {
        this.visible = visible;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public void setLabel(String label) {
        this.label = label;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    public void setOption(DoctorVisitSchedule option) {
        this.option = option;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean checked = this.checked;
        java.lang.Boolean valueRequired = this.required;
        java.util.Calendar valueOptionDate = null;
        java.lang.Boolean valueVisible = this.visible;
        java.lang.String valueLabel = this.label;
        DoctorVisitSchedule valueOption = this.option;
        boolean startIconVisible = false;
        boolean optionDone;
        boolean optionRequired;
        boolean requiredUnset;

        // 0x80/0x200 mark the checked branch, 0x40/0x100 the unchecked one
        if ((dirtyFlags & 0x23L) != 0) {

            // These branch bits live only in the local copy for this pass and are never stored
            // back in mDirtyFlags.
            if (checked) {
                dirtyFlags |= 0x80L;
                dirtyFlags |= 0x200L;
            } else {
                dirtyFlags |= 0x40L;
                dirtyFlags |= 0x100L;
            }
        }

        // The date and done are read only when the option or a full rebind is dirty. Otherwise the
        // date stays null and done stays false, and the views that use them are written only under
        // the same 0x30 mask.
        if ((dirtyFlags & 0x30L) != 0 && valueOption != null) {
            valueOptionDate = valueOption.getDate();
            // Without a schedule the checkbox ends up disabled because done defaults to false.
            optionDone = valueOption.isDone();
        } else {
            optionDone = false;
        }

        // Because 0x280 is set only by the checked branch, both values stay false when checked is
        // false or when none of 0x23 was dirty.
        if ((dirtyFlags & 0x280L) != 0) {
            optionRequired = (dirtyFlags & 0x200L) != 0 ? CommonUtils.isTrue(valueRequired) : false;
            // requiredUnset is true only when checked and required was never given (null), not
            // when it is false.
            requiredUnset = (dirtyFlags & 0x80L) != 0 && valueRequired == null;
        } else {
            requiredUnset = false;
            optionRequired = false;
        }

        if ((dirtyFlags & 0x23L) != 0) {
            // Unchecked rows hide both icons: start icon stays false and requiredUnset is cleared.
            if (!checked) {
                requiredUnset = false;
            }
            if (checked) {
                // Example: checked with required TRUE shows the start icon; checked with required
                // null shows the end icon instead.
                startIconVisible = optionRequired;
            }
        } else {
            requiredUnset = false;
        }

        // Visibility follows visible whenever visible or a full rebind is dirty; the Boolean, null
        // included, is passed to setVisibleIf as given.
        if ((dirtyFlags & 0x24L) != 0) {
            BindingUtils.setVisibleIf(this.checkBox, valueVisible);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // The checkbox is enabled only for a schedule marked done; a null option disables it.
            this.checkBox.setEnabled(optionDone);
            // The same date feeds both views, its year on the start text and its month on the end
            // text; a null date is passed through.
            BindingUtils.setYearText(this.mStartDateText, valueOptionDate);
            BindingUtils.setMonthText(this.mEndDateText, valueOptionDate);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            // Both icons are written together, so a change to checked or required always updates
            // them as a pair.
            BindingUtils.setVisibleIf(this.mStartIcon, startIconVisible);
            BindingUtils.setVisibleIf(this.mEndIcon, requiredUnset);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // Only label or a full rebind reaches this write; changes from the other setters leave
            // the title alone.
            BindingUtils.setPlainText(this.titleText, valueLabel);
        }
    }

}

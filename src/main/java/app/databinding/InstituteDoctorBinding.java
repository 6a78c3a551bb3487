/*
 * Shows a MeetingRecord's start date, formatted by DateUtils.formatFullDateTime, in one text view.
 * setMeetingRecord stores the record, sets bit 0x1 and requests a rebind; executeBindings takes
 * and clears the bits and writes the text when either bit is set. The record itself is not
 * observed, so a start date changed in place shows only after setMeetingRecord or invalidateAll is
 * called again.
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

import app.model2.MeetingRecord;
import app.ui.BindingUtils;
import app.util.DateUtils;

/**
 * Row of the saved prescriptions list (prescription_saved_list_item): when the prescription was
 * saved. Bit 0x1 means a new record and 0x2 a full rebind; no LiveData is watched.
 */
public class InstituteDoctorBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvDate;
    // variables
    @Nullable
    private MeetingRecord mMeetingRecord;

    public InstituteDoctorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root LinearLayout in slot 0 and the date view in slot 1, both found by
        // binding tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private InstituteDoctorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDate = (TextView) bindings[1];
        this.tvDate.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 lies inside the 0x3 mask, so a full invalidation also rereads the record.
            mDirtyFlags = 0x2L;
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

    public void setMeetingRecord(@Nullable MeetingRecord MeetingRecord) {
        this.mMeetingRecord = MeetingRecord;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Working from a local snapshot means a setter called during this pass leaves its bit for
        // the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MeetingRecord meetingRecord = mMeetingRecord;
        String startDateText = null;

        // Example: after setMeetingRecord(null) the flags are 0x1; 0x1 & 0x3 is non-zero, the date
        // stays null, and null goes to setPlainText.
        if ((dirtyFlags & 0x3L) != 0) {
            if (meetingRecord != null) {
                // read DateUtils.formatFullDateTime(meetingRecord.startDate)
                startDateText = DateUtils.formatFullDateTime(meetingRecord.getStartDate());
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            BindingUtils.setPlainText(this.tvDate, startDateText);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): meetingRecord
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}

/*
 * Binds one attendance record and two visibility flags to a row of text views. Each setter stores
 * its field, raises its own dirty bit, notifies observers and requests a rebind. executeBindings
 * snapshots and clears the bits. It rebuilds every text from the record only when the record's bit
 * or the full-refresh bit is set, and it toggles the time and creator views apart from their text.
 * Parsing and formatting are handed to DateUtils, UserSession and BindingUtils.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.IxvoTixDTO;
import com.dalveno.generic.dto.UserAttendanceDTO;
import com.dalveno.generic.dto.UserDTO;

import java.util.Calendar;

import app.beacon.UserSession;
import app.ui.BindingUtils;
import app.util.DateUtils;

/**
 * Binds one attendance record. Dirty bits: 0x1 checkedOut, 0x2 attendance, 0x4 checkedIn, 0x8 full
 * invalidation.
 */
public class UserAttendanceBindingImpl extends UserAttendanceBinding {
    // setter for attendance ------->
    @Override
    public void setAttendance(UserAttendanceDTO attendance) {
        // The field is stored before the flag is raised, so a rebind that sees 0x2 reads the new
        // record.
        this.attendance = attendance;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        // BR id of attendance
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    // setter for checkedIn ------->
    @Override
    public void setCheckedIn(boolean checkedIn) {
        this.checkedIn = checkedIn;
        // Bit 0x4 only re-runs the tvTime visibility branch in executeBindings; the record's texts
        // are left alone.
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        // BR id of checkedIn
        notifyPropertyChanged(61);
        super.requestRebind();
    }

    // setter for checkedOut ------->
    @Override
    public void setCheckedOut(boolean checkedOut) {
        this.checkedOut = checkedOut;
        // Bit 0x1 only reaches the tvUser visibility branch, through the 0x9 mask.
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // BR id of checkedOut
        notifyPropertyChanged(71);
        super.requestRebind();
    }

    // data binding code ----->
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_ID_MAP;
    static {
        // No includes and no id-only views, so mapBindings needs no lookup tables.
        INCLUDES = null;
        VIEW_ID_MAP = null;
    }
    // locals ---->
    private long dirtyFlags = -1;
    /**
     * Slots 0 and 6 are not exposed by the parent class, so this class keeps them: slot 0 to clear
     * its tag, slot 6 to show the approval text.
     */
    private final LinearLayout mboundView0;
    private final TextView mboundView6;

    public UserAttendanceBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 7 slots: 0 root, 1 to 5 the named text views, 6 the approval text.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEW_ID_MAP));
    }
    /**
     * The five text views are handed over by slot index, so the slot numbers must stay in step
     * with the parent constructor's parameters.
     */
    private UserAttendanceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: nothing here is observable, so onFieldChange never has work to do.
        super(bindingComponent, root, 0
                , (TextView) bindings[4], (TextView) bindings[2]
                , (TextView) bindings[3], (TextView) bindings[5]
                , (TextView) bindings[1]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.tvAttendanceType.setTag(null);
        this.tvTime.setTag(null);
        this.tvShift.setTag(null);
        this.tvDate.setTag(null);
        this.tvUser.setTag(null);
        // The root is tagged and the first full refresh is scheduled only after every view is
        // captured, because executeBindings dereferences them.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in every mask below (0x9, 0xa, 0xc), so one bit refreshes all views.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * There are no included bindings, so only this binding's own flags count.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Each value is read once into a local, so one pass works from a single snapshot even if a
        // setter changes a field meanwhile.
        boolean checkedOut = this.checkedOut;
        UserAttendanceDTO attendance = this.attendance;
        boolean checkedIn = this.checkedIn;
        // 0x9 = checkedOut bit 0x1 | full 0x8; 0xa = attendance bit 0x2 | 0x8; 0xc = checkedIn bit
        // 0x4 | 0x8.
        long checkedOutDirtyFlags = 0x9L & dirtyFlags;
        long attendanceDirtyFlags = 0xaL & dirtyFlags;
        String attendanceAttendanceType;
        String formattedTime;
        String formattedDate;
        String createdByLabel;
        String attendanceShiftName;
        Boolean attendanceIsApproved;

        // Example: after only setAttendance the flags are 0x2, so 0xa & 0x2 is non-zero and every
        // text is rebuilt, while 0xc & 0x2 and 0x9 & 0x2 are zero and both visibility calls are
        // skipped.
        if (attendanceDirtyFlags != 0) {
                String attendanceAttendanceTime;
                IxvoTixDTO attendanceShift;
                UserDTO attendanceCreatedBy;
                // A null record yields nulls throughout; parsing and formatting below then receive
                // null.
                if (attendance != null) {
                    // read attendance.attendanceType
                    attendanceAttendanceType = attendance.getAttendanceType();
                    // read attendance.isApproved
                    attendanceIsApproved = attendance.getIsApproved();
                    // read attendance.attendanceTime
                    attendanceAttendanceTime = attendance.getAttendanceTime();
                    // read attendance.createdBy
                    attendanceCreatedBy = attendance.getCreatedBy();
                    // read attendance.shift
                    attendanceShift = attendance.getShift();
                } else {
                    attendanceShift = null;
                    attendanceCreatedBy = null;
                    attendanceAttendanceType = null;
                    attendanceIsApproved = null;
                    attendanceAttendanceTime = null;
                }

                // One parsed Calendar feeds both the time text and the date text, so the two
                // always agree.
                Calendar attendanceCalendar = DateUtils.parseDateTime(attendanceAttendanceTime);
                // Passes the root view's context along with the creator, which is null when the
                // record is null.
                createdByLabel = UserSession.formatUserLabel(getRoot().getContext(), attendanceCreatedBy);
                // read attendance.shift.name
                attendanceShiftName = attendanceShift != null ? attendanceShift.getName() : null;
                formattedTime = DateUtils.formatTimeOnly(attendanceCalendar);
                formattedDate = DateUtils.formatDisplayDate(attendanceCalendar);
        } else {
                // These defaults are never shown, because every use is behind
                // attendanceDirtyFlags.
                attendanceShiftName = null;
                formattedTime = null;
                formattedDate = null;
                attendanceIsApproved = null;
                attendanceAttendanceType = null;
                createdByLabel = null;
        }
        // Computed here because only the visibility branch below needs it. For example, 0x8 & 0xc
        // is 0x8, so a full refresh also applies checkedIn.
        long checkedInDirtyFlags = dirtyFlags & 0xcL;

        // The texts are applied in one block so all six views change together. The approval view
        // receives the raw Boolean, which may be null.
        if (attendanceDirtyFlags != 0) {
            BindingUtils.setApprovalText(this.mboundView6, attendanceIsApproved);
            BindingUtils.setPlainText(this.tvAttendanceType, attendanceAttendanceType);
            BindingUtils.setPlainText(this.tvTime, formattedTime);
            BindingUtils.setPlainText(this.tvShift, attendanceShiftName);
            BindingUtils.setPlainText(this.tvDate, formattedDate);
            BindingUtils.setPlainText(this.tvUser, createdByLabel);
        }
        if (checkedInDirtyFlags != 0) {
            // tvTime visibility follows checkedIn alone; its text still comes from the attendance
            // record.
            BindingUtils.setVisibleIf(this.tvTime, checkedIn);
        }
        if (checkedOutDirtyFlags != 0) {
            // tvUser visibility follows checkedOut alone, independent of the creator label set
            // above.
            BindingUtils.setVisibleIf(this.tvUser, checkedOut);
        }
    }
}

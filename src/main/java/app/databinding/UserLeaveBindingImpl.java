/*
 * Fills a leave row's seven views from one UserLeaveDTO: the requester's label, creation time,
 * leave type, start and end dates and approval state. setUserLeave or invalidateAll set a dirty
 * bit and request a rebind. executeBindings later takes and clears the bits under the lock, reads
 * every value from the leave in one pass and hands each value to the BindingUtils adapters. The
 * constructor runs invalidateAll last, so a first pass happens even if no leave is ever set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.ApprovalDTO;
import com.dalveno.generic.dto.LeaveTypeDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.dto.UserLeaveDTO;
import com.dalveno.seliconPlus.beacon2.R;

import app.ui.BindingUtils;
import app.beacon.UserSession;
import app.util.DateUtils;

import java.util.List;

/**
 * Shows one UserLeaveDTO. Dirty bits: 0x1 is the leave, 0x2 a full refresh.
 */
public class UserLeaveBindingImpl extends UserLeaveBinding {
    /**
     * Both are null because the layout has no included layouts and no views found only by id;
     * every view comes from a bound slot.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final TextView approvalStatusText;
    private final TextView createdAtText;
    private final TextView leaveDateText;
    private final TextView leaveTypeText;
    private final TextView toDateText;
    private final TextView userName;
    private final LinearLayout mboundView0;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2 before
     * any pass reads it.
     */
    private long mDirtyFlags = -1;

    public UserLeaveBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots, indexes 0 to 6, one per bound view including the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private UserLeaveBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // No local fields are observed, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // The slot indexes must match the view order in the layout; [0] is the root.
        this.approvalStatusText = (TextView) bindings[6];
        this.createdAtText = (TextView) bindings[2];
        this.leaveDateText = (TextView) bindings[4];
        this.leaveTypeText = (TextView) bindings[3];
        this.toDateText = (TextView) bindings[5];
        this.userName = (TextView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The tags only served to locate the views during mapping; clearing them leaves each
        // view's tag free.
        this.mboundView0.setTag(null);
        this.approvalStatusText.setTag(null);
        this.createdAtText.setTag(null);
        this.leaveDateText.setTag(null);
        this.leaveTypeText.setTag(null);
        this.toDateText.setTag(null);
        this.userName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }

    @Override
    public void setUserLeave(UserLeaveDTO userLeave) {
        // The field is written before the flag, so the pass that follows reads this leave or a
        // newer one.
        this.userLeave = userLeave;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // The property id must match the one generated for userLeave.
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared together under the lock, so a setter that runs during this
        // pass sets a fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All outputs start null and stay null when neither bit is set; in that case the view
        // block below is skipped as well.
        String userNameString = null;
        String leaveTypeNameString = null;
        String fromDateString = null;
        String createdAtString = null;
        UserLeaveDTO userLeave = this.userLeave;
        Boolean isApproved = null;
        String toDate = null;
        List<ApprovalDTO> approvalList = null;

        // 0x3 covers both bits, so every field is recomputed whenever anything is dirty.
        if ((dirtyFlags & 0x3L) != 0) {
            String createdAt = null;
            String fromDate = null;
            UserDTO user = null;
            LeaveTypeDTO leaveType = null;

            // With a null leave, every value stays null and is still passed on to the formatters
            // and adapters below, which blanks the views.
            if (userLeave != null) {
                isApproved = userLeave.getIsApproved();
                toDate = userLeave.getToDate();
                createdAt = userLeave.getCreatedAt();
                fromDate = userLeave.getFromDate();
                user = userLeave.getUser();
                approvalList = userLeave.getApprovalList();
                leaveType = userLeave.getLeaveType();
            }

            createdAtString = DateUtils.reformatDateTime(createdAt);
            fromDateString = DateUtils.reformatDate(fromDate);
            // The formatter needs a Context for resources, taken from the root view.
            userNameString = UserSession.formatUserLabel(getRoot().getContext(), user);
            // A leave with no leave type gives a null name, just like a missing leave.
            if (leaveType != null) {
                leaveTypeNameString = leaveType.getName();
            }
        }
        // Same mask as above, so the views are written exactly when the values were recomputed,
        // and only after all of them are ready.
        if ((dirtyFlags & 0x3L) != 0) {
            BindingUtils.setPlainText(this.userName, userNameString);
            // Each label string is read from the view's own resources at bind time, so it follows
            // the current configuration.
            BindingUtils.setLabelledText(this.createdAtText, this.createdAtText.getResources().getString(R.string.created_at_tv), createdAtString);
            BindingUtils.setLabelledText(this.leaveTypeText, this.leaveTypeText.getResources().getString(R.string.leave_type_tv), leaveTypeNameString);
            BindingUtils.setLabelledText(this.leaveDateText, this.leaveDateText.getResources().getString(R.string.leave_date_tv), fromDateString);
            // The end date is passed unformatted, unlike the start and creation dates, which are
            // reformatted above.
            BindingUtils.setFormattedDateText(this.toDateText, toDate);
            // Whether the leave is approved and the approval list are passed together; both are
            // null when there is no leave.
            BindingUtils.setApprovalCountText(this.approvalStatusText, isApproved, approvalList);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any leftover bit, from setUserLeave or invalidateAll, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Only the full-refresh bit is set; the 0x3 mask still matches it.
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}

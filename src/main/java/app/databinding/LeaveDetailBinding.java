/*
 * Fills a leave detail screen from a UserLeaveViewModel. It observes the model's user leave
 * LiveData and its leave-days LiveData, reads the leave's user, dates, type, approvals, note and
 * permission flags, and writes formatted text and visibility into the tagged views. Two included
 * layouts, an approval list title and a two-button bar, are kept as nested bindings whose
 * lifecycle owner, invalidation and pending work follow this binding. Setters and observer
 * callbacks only raise bits in mDirtyFlags and request a rebind. executeBindings takes and clears
 * those bits under a lock and touches only the views whose mask they hit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.beacon.UserSession;
import app.leave.UserLeaveViewModel;
import app.ui.BindingUtils;
import app.util.CommonUtils;
import app.util.DateUtils;

import com.dalveno.generic.dto.ApprovalDTO;
import com.dalveno.generic.dto.LeaveTypeDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.dto.UserLeaveDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

public class LeaveDetailBinding extends LeaveDetailLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    static {
        // Slot 1, the content LinearLayout, holds two included layouts whose bindings land in
        // slots 11 and 12. The parent constructor receives them as titleList and buttons.
        INCLUDES = new ViewDataBinding.IncludedLayouts(13);
        INCLUDES.setIncludes(
            1,
            new String[]{"title_list_layout","approve_layout"},
            new int[]{11, 12},
            new int[]{R.layout.title_list_layout, R.layout.approve_layout}
        );
    }

    /**
     * No view is located by id; every view comes from a tag or an include.
     */
    private static final SparseIntArray VIEW_IDS = null;

    // views
    @NonNull
    private final ScrollView scrollView;

    @NonNull
    private final LinearLayout contentLayout;

    @NonNull
    private final TextView nameView;

    @NonNull
    private final TextView createdAtView;

    @NonNull
    private final TextView leaveTypeView;

    @NonNull
    private final TextView leaveDateView;

    @NonNull
    private final TextView toDateView;

    @NonNull
    private final TextView durationView;

    @NonNull
    private final TextView approvalListView;

    @NonNull
    private final TextView noteView;

    /**
     * Bit 0x1 is the button bar, 0x2 the user leave value, 0x4 the title list, 0x8 the duration
     * value, 0x10 the model and 0x20 full invalidation.
     */
    private long mDirtyFlags = -1;

    public LeaveDetailBinding(DataBindingComponent bindingComponent, View root) {
        // Thirteen slots: 0 to 10 are tagged views, with 10 being the action button, and 11 and 12
        // are the included bindings.
        this(
            bindingComponent, root,
            ViewDataBinding.mapBindings(bindingComponent, root, 13, INCLUDES, VIEW_IDS)
        );
    }

    private LeaveDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields are reserved. Their ids, 0 to 3, are the cases handled in
        // onFieldChange.
        super(bindingComponent, root, 4, (TitleListBinding) bindings[11],
                (TwoButtonBinding) bindings[12], (Button) bindings[10]);
        // Registering the included bindings as contained ties them to this binding, so
        // invalidateAll, hasPendingBindings and executeBindings can drive them.
        setContainedBinding(this.titleList);
        setContainedBinding(this.buttons);
        this.actionButton.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.nameView = (TextView) bindings[2];
        this.nameView.setTag(null);
        this.createdAtView = (TextView) bindings[3];
        this.createdAtView.setTag(null);
        this.leaveTypeView = (TextView) bindings[4];
        this.leaveTypeView.setTag(null);
        this.leaveDateView = (TextView) bindings[5];
        this.leaveDateView.setTag(null);
        this.toDateView = (TextView) bindings[6];
        this.toDateView.setTag(null);
        this.durationView = (TextView) bindings[7];
        this.durationView.setTag(null);
        this.approvalListView = (TextView) bindings[8];
        this.approvalListView.setTag(null);
        this.noteView = (TextView) bindings[9];
        this.noteView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Each on...Changed handler reacts only to field id 0 and maps it to one dirty bit. Any other
     * id returns false, and the change is ignored.
     */
    private boolean onFormChanged(TwoButtonBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onLeaveChanged(LiveData<UserLeaveDTO> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onApprovalLayoutChanged(TitleListBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onDurationChanged(LiveData<Integer> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case number is the local field id used at registration. executeBindings registers
        // the user leave under 1 and the duration under 3, so the casts here match those
        // registrations.
        switch (localFieldId) {
            case 0 :
                return onFormChanged((TwoButtonBinding) object, fieldId);
            case 1 :
                return onLeaveChanged((LiveData<UserLeaveDTO>) object, fieldId);
            case 2 :
                return onApprovalLayoutChanged((TitleListBinding) object, fieldId);
            case 3 :
                return onDurationChanged((LiveData<Integer>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Forwarded so the included bindings share this binding's lifecycle owner.
        super.setLifecycleOwner(lifecycleOwner);
        this.titleList.setLifecycleOwner(lifecycleOwner);
        this.buttons.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setModel(@Nullable UserLeaveViewModel Model) {
            this.mModel = Model;
        synchronized(this) {
            // 0x10 falls in both the 0x32 and 0x38 masks, so a new model makes executeBindings
            // re-read both the user leave and the duration LiveData.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and reset happen together under the lock, so bits raised during this pass
            // are kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserLeaveViewModel Model = mModel;
        LiveData<Integer> durationLiveData = null;
        LiveData<UserLeaveDTO> userLeaveLiveData = null;
        boolean modelCanApproveBoolean = false;
        Integer durationInteger = null;
        String modelUserLabelCharSequence = null;
        UserDTO modelUserLeaveUser = null;
        String modelUserLeaveLeaveTypeName = null;
        Boolean modelUserLeaveIsApprovedBoolean = null;
        List<ApprovalDTO> modelUserLeaveApprovalList = null;
        String modelUserLeaveFromDateCharSequence = null;
        String modelUserLeaveToDate = null;
        String modelUserLeaveCreatedAtCharSequence = null;
        String modelUserLeaveFromDate = null;
        String modelUserLeaveNote = null;
        Boolean modelUserLeaveCanApprove = null;
        String modelUserLeaveCreatedAt = null;
        boolean modelUserLeaveApprovalListBoolean = false;
        String modelDurationIntegerToStringDurationJavaLangString = null;
        Boolean modelUserLeaveCanEdit = null;
        LeaveTypeDTO modelUserLeaveLeaveType = null;
        UserLeaveDTO modelUserLeaveJavaLangObjectNull = null;
        // 0x3a is the union of the two read branches below. Bits 0x1 and 0x4, raised by the
        // included bindings, fall in no mask and change no view here.
        if ((dirtyFlags & 0x3aL) != 0) {
            // 0x32 combines the model (0x10), the user leave value (0x2) and full invalidation
            // (0x20).
            if ((dirtyFlags & 0x32L) != 0) {

                if (Model != null) {
                    // read model.userLeave
                    userLeaveLiveData = Model.getUserLeave();
                }
                // Re-registering under id 1 moves the observer to the current LiveData, or drops
                // it when that LiveData is null, so later values raise 0x2 through onLeaveChanged.
                updateLiveDataRegistration(1, userLeaveLiveData);

                if (userLeaveLiveData != null) {
                    modelUserLeaveJavaLangObjectNull = userLeaveLiveData.getValue();
                }

                // With no leave value every field stays null, and the formatters below still run
                // on those nulls.
                if (modelUserLeaveJavaLangObjectNull != null) {
                    modelUserLeaveToDate = modelUserLeaveJavaLangObjectNull.getToDate();
                    modelUserLeaveUser = modelUserLeaveJavaLangObjectNull.getUser();
                    modelUserLeaveNote = modelUserLeaveJavaLangObjectNull.getNote();
                    modelUserLeaveFromDate = modelUserLeaveJavaLangObjectNull.getFromDate();
                    modelUserLeaveCreatedAt = modelUserLeaveJavaLangObjectNull.getCreatedAt();
                    modelUserLeaveLeaveType = modelUserLeaveJavaLangObjectNull.getLeaveType();
                    modelUserLeaveApprovalList = modelUserLeaveJavaLangObjectNull.getApprovalList();
                    modelUserLeaveIsApprovedBoolean = modelUserLeaveJavaLangObjectNull.getIsApproved();
                    modelUserLeaveCanApprove = modelUserLeaveJavaLangObjectNull.getCanApprove();
                    modelUserLeaveCanEdit = modelUserLeaveJavaLangObjectNull.getCanEdit();
                }
                modelUserLabelCharSequence = UserSession.formatUserLabel(getRoot().getContext(), modelUserLeaveUser);
                modelUserLeaveFromDateCharSequence = DateUtils.reformatDate(modelUserLeaveFromDate);
                modelUserLeaveCreatedAtCharSequence = DateUtils.reformatDateTime(modelUserLeaveCreatedAt);
                modelUserLeaveApprovalListBoolean = CommonUtils.isNotEmpty(modelUserLeaveApprovalList);
                // safeUnbox turns a null flag into false, so the button bar is disabled when the
                // permission is missing.
                modelCanApproveBoolean = ViewDataBinding.safeUnbox(modelUserLeaveCanApprove);

                if (modelUserLeaveLeaveType != null) {
                    modelUserLeaveLeaveTypeName = modelUserLeaveLeaveType.getName();
                }

            }
            // 0x38 combines the model, the duration value (0x8) and full invalidation. For
            // example, a new duration alone sets 0x8, which misses 0x32, so only durationView is
            // rewritten.
            if ((dirtyFlags & 0x38L) != 0) {

                if (Model != null) {
                    // read model.duration
                    durationLiveData = Model.getLeaveDays();
                }
                // Id 3 keeps the duration LiveData observed, so new values raise 0x8 through
                // onDurationChanged.
                updateLiveDataRegistration(3, durationLiveData);

                if (durationLiveData != null) {
                    durationInteger = durationLiveData.getValue();
                }
                modelDurationIntegerToStringDurationJavaLangString = CommonUtils.integerToString(durationInteger);
            }
        }
        // All writes come after all reads and use the values computed in the read branch with the
        // same mask.
        if ((dirtyFlags & 0x32L) != 0) {
            BindingUtils.setVisibleIf(this.titleList.getRoot(), modelUserLeaveApprovalListBoolean);
            this.buttons.setEnabled(modelCanApproveBoolean);
            BindingUtils.setVisibleIf(this.actionButton, modelUserLeaveCanEdit);
            BindingUtils.setPlainText(this.nameView, modelUserLabelCharSequence);
            BindingUtils.setLabelledText(this.createdAtView, this.createdAtView.getResources().getString(R.string.created_at_tv), modelUserLeaveCreatedAtCharSequence);
            BindingUtils.setLabelledText(this.leaveTypeView, this.leaveTypeView.getResources().getString(R.string.leave_type_tv), modelUserLeaveLeaveTypeName);
            BindingUtils.setLabelledText(this.leaveDateView, this.leaveDateView.getResources().getString(R.string.leave_date_tv), modelUserLeaveFromDateCharSequence);
            BindingUtils.setFormattedDateText(this.toDateView, modelUserLeaveToDate);
            BindingUtils.setApprovalCountText(this.approvalListView, modelUserLeaveIsApprovedBoolean, modelUserLeaveApprovalList);
            BindingUtils.setPlainText(this.noteView, modelUserLeaveNote);
        }
        // The approval list title is a fixed resource string, so it is written only on full
        // invalidation (0x20).
        if ((dirtyFlags & 0x20L) != 0) {
            this.titleList.setTitle(getRoot().getResources().getString(R.string.approval_list));
        }
        if ((dirtyFlags & 0x38L) != 0) {
            BindingUtils.setLabelledText(this.durationView, this.durationView.getResources().getString(R.string.leave_duration_tv), modelDurationIntegerToStringDurationJavaLangString);
        }
        // The included bindings flush their own pending work in the same pass, after this binding
        // has updated them.
        ViewDataBinding.executeBindingsOn(this.titleList);
        ViewDataBinding.executeBindingsOn(this.buttons);
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding or either included binding still has unflushed bits.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.titleList.hasPendingBindings()) {
            return true;
        }
        if (this.buttons.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x20, which lies in every mask in executeBindings. Both included bindings
            // are also invalidated, so the whole tree refreshes.
            mDirtyFlags = 0x20L;
        }
        this.titleList.invalidateAll();
        this.buttons.invalidateAll();
        requestRebind();
    }
}

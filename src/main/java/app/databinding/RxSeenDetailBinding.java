/*
 * Binds the detail screen for one record held in a view model's LiveData, together with two
 * included layouts: a title list header and an approve button pair. setModel supplies the view
 * model. executeBindings reads the model's LiveData and registers it as observed field 1, so each
 * new value triggers another pass. It then fills the created-by, created-at, count, doctor,
 * institute, department, seen-from and approval-count rows. The doctor and institute rows need an
 * id to be shown, and the department and seen-from rows also need the model's permission. Both
 * includes are invalidated, given the lifecycle owner and flushed along with this binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.melsavan.SynoRioDetailViewModel;
import app.ui.BindingUtils;
import app.util.CommonUtils;
import app.beacon.UserSession;
import com.dalveno.generic.dto.ApprovalDTO;
import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.dto.InstituteDTO;
import com.dalveno.generic.dto.RallaZoDTO;
import com.dalveno.generic.dto.SynoRioDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

/**
 * Detail view of a seen-Rx record with an approval list title and approve buttons. Dirty bits: 0x1
 * title include, 0x2 synoRio LiveData, 0x4 approve include, 0x8 model, 0x10 full invalidation; 0x20
 * and 0x40 are local-only bits for whether an institute is present.
 */
public class RxSeenDetailBinding extends ApprovalHeaderBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags = -1L;

    private final ScrollView mScrollView;
    private final LinearLayout mContentLayout;
    private final TextView mCreatedByView;
    private final TextView mCreatedAtView;
    private final TextView mRxCountView;
    private final TextView mDoctorView;
    private final TextView mInstituteView;
    private final TextView mRallaZoView;
    private final TextView mSeenFromView;
    private final TextView mApprovalListView;

    static {
        // Thirteen slots: the root scroll view at 0, the content layout at 1 holding the includes
        // at 10 and 11, the text rows at 2 to 9, and the product layout at 12 by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1
                , new String[]{"title_list_layout", "approve_layout"}
                , new int[]{10, 11}
                , new int[]{R.layout.title_list_layout, R.layout.approve_layout}
        );

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_product, 12);
    }

    public RxSeenDetailBinding(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root
    ) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds)
        );
    }

    private RxSeenDetailBinding(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // 3 sizes the observed local fields: 0 is the title list include, 1 is the synoRio
        // LiveData and 2 is the approve include.
        super(
                bindingComponent,
                root,
                3,
                (TitleListBinding) bindings[10],
                (TwoButtonBinding) bindings[11],
                (LinearLayout) bindings[12]
        );

        // Links each include to this binding as its container before the first rebind is
        // requested.
        setContainedBinding(titleListLayout);
        setContainedBinding(approveLayout);

        this.mScrollView = (android.widget.ScrollView) bindings[0];
        this.mScrollView.setTag(null);
        this.mContentLayout = (android.widget.LinearLayout) bindings[1];
        this.mContentLayout.setTag(null);
        this.mCreatedByView = (android.widget.TextView) bindings[2];
        this.mCreatedByView.setTag(null);
        this.mCreatedAtView = (android.widget.TextView) bindings[3];
        this.mCreatedAtView.setTag(null);
        this.mRxCountView = (android.widget.TextView) bindings[4];
        this.mRxCountView.setTag(null);
        this.mDoctorView = (android.widget.TextView) bindings[5];
        this.mDoctorView.setTag(null);
        this.mInstituteView = (android.widget.TextView) bindings[6];
        this.mInstituteView.setTag(null);
        this.mRallaZoView = (TextView) bindings[7];
        this.mRallaZoView.setTag(null);
        this.mSeenFromView = (android.widget.TextView) bindings[8];
        this.mSeenFromView.setTag(null);
        this.mApprovalListView = (android.widget.TextView) bindings[9];
        this.mApprovalListView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleListLayout.hasPendingBindings()) {
            return true;
        }
        if (approveLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 is bit 0x10 alone. Every mask that re-reads the data includes it, so one pass
            // refreshes all rows and also resets the header title.
            mDirtyFlags = 16;
        }
        titleListLayout.invalidateAll();
        approveLayout.invalidateAll();
        super.requestRebind();
    }

    /**
     * Data binding observes LiveData only while a lifecycle owner is set. Without this call, new
     * values of model.synoRio never set 0x2.
     */
    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.titleListLayout.setLifecycleOwner(lifecycleOwner);
        this.approveLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTitleList((TitleListBinding) object, fieldId);
            case 1:
                // The unchecked cast holds because field 1 is only ever registered with the
                // model's synoRio LiveData.
                return onChangeSynoRio((LiveData<SynoRioDTO>) object, fieldId);
            case 2:
                return onChangeApprove((TwoButtonBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Field id 0 from each include, or from the LiveData, sets that source's bit and returns true
     * so a rebind is scheduled. Other ids are ignored.
     */
    private boolean onChangeTitleList(TitleListBinding titleList, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeSynoRio(LiveData<SynoRioDTO> model, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeApprove(TwoButtonBinding approve, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Replacing the model sets 0x8. The next pass then fetches the new model's LiveData and moves
     * the field-1 registration to it.
     */
    @Override
    public void setModel(SynoRioDetailViewModel Model) {
        this.model = Model;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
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

        SynoRioDetailViewModel model = this.model;
        String departmentName = null;
        String createdAt = null;
        String seenFrom = null;
        String userLabel = null;
        Integer rxCount = null;
        String instituteName = null;
        String doctorName = null;
        List<ApprovalDTO> approvalList = null;
        Boolean isApproved = null;
        boolean approvalListNotEmpty = false;
        boolean canApprove = false;
        boolean hasInstitute = false;
        boolean hasDoctor = false;
        // 0x1a is synoRio (0x2), model (0x8) or full invalidation (0x10); any of these means the
        // DTO must be re-read.
        if ((dirtyFlags & 0x1aL) != 0) {
            LiveData<SynoRioDTO> synoRioData = null;
            if (model != null) {
                // read model.synoRio
                synoRioData = model.getSynoRio();
            }
            // Registering on each data pass moves observation to the current LiveData. Passing
            // null when there is no model drops the registration, so a replaced model's updates no
            // longer reach this binding.
            updateLiveDataRegistration(1, synoRioData);

            SynoRioDTO synoRio = null;
            if (synoRioData != null) {
                // read model.synoRio.getValue()
                synoRio = synoRioData.getValue();
            }

            InstituteDTO institute = null;
            RallaZoDTO department = null;
            UserDTO user = null;
            DoctorDTO doctor = null;
            Boolean canApproveValue = null;
            // With no model, or no value yet, every field stays null, and the rows are bound with
            // nulls and false flags.
            if (synoRio != null) {
                institute = synoRio.getInstitute();
                department = synoRio.getDepartment();
                user = synoRio.getUser();
                createdAt = synoRio.getCreatedAt();
                seenFrom = synoRio.getSeenFrom();
                rxCount = synoRio.getRxCount();
                approvalList = synoRio.getApprovalList();
                canApproveValue = synoRio.getCanApprove();
                isApproved = synoRio.getIsApproved();
                doctor = synoRio.getDoctor();
            }

            Long instituteId = null;
            if (institute != null) {
                instituteId = institute.getId();
                instituteName = institute.getName();
            }

            if (department != null) {
                departmentName = department.getName();
            }

            // Called even when user is null, so the created-by row is written with whatever label
            // is returned for a missing user.
            userLabel = UserSession.formatUserLabel(getRoot().getContext(), user);
            approvalListNotEmpty = CommonUtils.isNotEmpty(approvalList);
            // safeUnbox turns a null value into false, so the approve include is disabled until
            // the record says otherwise.
            canApprove = ViewDataBinding.safeUnbox(canApproveValue);

            Long doctorId = null;
            if (doctor != null) {
                doctorId = doctor.getId();
                doctorName = doctor.getName();
            }

            // Presence is judged by id rather than by object. An institute with a null id hides
            // the institute row even though its name was read.
            hasInstitute = instituteId != null;
            hasDoctor = doctorId != null;
            // Records the institute result as 0x40 or 0x20 in the local copy only. mDirtyFlags was
            // cleared above, so these bits last for this pass alone.
            if ((dirtyFlags & 0x1aL) != 0) {
                if (hasInstitute) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
        }

        // department and "seen from" rows need an institute and the permission
        boolean showDepartment;
        // Example: the constructor's invalidateAll and then setModel before any pass give flags
        // 0x18. An institute with id 7 adds 0x40, making 0x58, so showDepartment takes the model's
        // isPermitted() result.
        if ((dirtyFlags & 0x40L) != 0 && model != null) {
            showDepartment = model.isPermitted();
        } else {
            showDepartment = false;
        }
        // Forces false whenever the synoRio data was not refreshed in this pass or no institute
        // exists.
        if ((dirtyFlags & 0x1aL) == 0 || !hasInstitute) {
            showDepartment = false;
        }

        // Runs only when the data was re-read. A pass triggered by an include alone (0x1 or 0x4)
        // leaves these rows as they were.
        if ((dirtyFlags & 0x1aL) != 0) {
            // The header include is shown only when CommonUtils.isNotEmpty accepted the approval
            // list.
            BindingUtils.setVisibleIf(this.titleListLayout.getRoot(), approvalListNotEmpty);
            this.approveLayout.setEnabled(canApprove);
            BindingUtils.setLabelledText(this.mCreatedByView, this.mCreatedByView.getResources().getString(R.string.created_by_tv), userLabel);
            BindingUtils.setLabelledDateText(this.mCreatedAtView, this.mCreatedAtView.getResources().getString(R.string.created_at_tv), createdAt);
            BindingUtils.setLabelledCountText(this.mRxCountView, this.mRxCountView.getResources().getString(R.string.rx_count_tv), rxCount);
            // On each row, visibility is set before the text, and the text is written even when
            // the row is hidden.
            BindingUtils.setVisibleIf(this.mDoctorView, hasDoctor);
            BindingUtils.setLabelledText(this.mDoctorView, this.mDoctorView.getResources().getString(R.string.doctor_tv), doctorName);
            BindingUtils.setVisibleIf(this.mInstituteView, hasInstitute);
            BindingUtils.setLabelledText(this.mInstituteView, this.mInstituteView.getResources().getString(R.string.institute_tv), instituteName);
            // Department and seen-from share showDepartment, so they appear and disappear
            // together.
            BindingUtils.setVisibleIf(this.mRallaZoView, showDepartment);
            BindingUtils.setLabelledText(this.mRallaZoView, this.mRallaZoView.getResources().getString(R.string.institute_department_tv), departmentName);
            BindingUtils.setVisibleIf(this.mSeenFromView, showDepartment);
            BindingUtils.setLabelledText(this.mSeenFromView, this.mSeenFromView.getResources().getString(R.string.seen_from_tv), seenFrom);
            // isApproved and approvalList are still null here when no record was available.
            BindingUtils.setApprovalCountText(this.mApprovalListView, isApproved, approvalList);
        }
        // The header title is a fixed resource string, so it is set only on full invalidation and
        // not on each data change.
        if ((dirtyFlags & 0x10L) != 0) {
            this.titleListLayout.setTitle(getRoot().getResources().getString(R.string.approval_list));
        }
        // Flushing the includes last applies the visibility, enabled state and title just set on
        // them within this same pass. This runs even when this binding's own bits were clear.
        executeBindingsOn(this.titleListLayout);
        executeBindingsOn(this.approveLayout);
    }

}

/*
 * Binds one doctor-visit row from two variables, a selected flag and a DoctorVisitDTO, onto a
 * checkbox and five TextViews. Each setter ORs its own bit into mDirtyFlags (0x1 selected, 0x2
 * visit) and requests a rebind, and invalidateAll sets 0x4. executeBindings snapshots and clears
 * the bits under the lock. It rebuilds the visit-derived text and flags only when the visit or
 * invalidate bit is set, and it applies the selection flag on its own, so toggling selection does
 * not rebuild the visit text.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.dto.DoctorVisitDTO;
import com.dalveno.generic.dto.InstituteDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.seliconPlus.beacon2.R;

import app.beacon.UserSession;
import app.ui.BindingUtils;
import app.util.UiHelper;

public class DoctorVisitItemBinding extends DoctorVisitBinding{
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    private final TextView mboundView5;

    public DoctorVisitItemBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root, the checkbox, four TextViews handed to the base class, and the
        // institute TextView, which this class keeps as mboundView5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DoctorVisitItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CheckBox) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[2]
            );
        this.dateView.setTag(null);
        this.checkBox.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.nameView.setTag(null);
        this.remarkView.setTag(null);
        this.statusView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (58 == variableId) {
            // The cast unboxes through Boolean, so a null value for this id throws instead of
            // returning false.
            setSelected((boolean) variable);
        }
        else if (87 == variableId) {
            setDoctorVisit((DoctorVisitDTO) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelected(boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }
    @Override
    public void setDoctorVisit(DoctorVisitDTO DoctorVisit) {
        this.mDoctorVisit = DoctorVisit;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both variables are read once into locals, so a single pass works from one consistent
        // pair.
        boolean Selected = mSelected;
        DoctorVisitDTO doctorVisit = mDoctorVisit;
        boolean notApproved = false;
        Boolean isApproved = null;
        String visitedAt = null;
        boolean hasDoctor = false;
        boolean hasInstitute = false;
        String instituteText = null;
        String doctorText = null;
        String createdBy = null;
        // 0x6 is the visit bit 0x2 plus the invalidate bit 0x4. With a null visit every source
        // stays null: isApproved is null, so notApproved is true, and hasDoctor and hasInstitute
        // are false.
        if ((dirtyFlags & 0x6L) != 0) {
            InstituteDTO institute = null;
            UserDTO user = null;
            DoctorDTO doctor = null;
            if (doctorVisit != null) {
                institute = doctorVisit.getInstitute();
                user = doctorVisit.getUser();
                isApproved = doctorVisit.getIsApproved();
                visitedAt = doctorVisit.getVisitedAt();
                doctor = doctorVisit.getDoctor();
            }
            String instituteName = null;
            Long instituteId = null;
            if (institute != null) {
                instituteName = institute.getName();
                instituteId = institute.getId();
            }
            // Called with the user even when it is null; the label is resolved against the root
            // view's context.
            createdBy = UserSession.formatUserLabel(getRoot().getContext(), user);
            // a visit can only be checked while it has no approval decision yet
            notApproved = isApproved == null;
            Long doctorId = null;
            String doctorName = null;
            if (doctor != null) {
                doctorId = doctor.getId();
                doctorName = doctor.getName();
            }
            String instituteLabel = UiHelper.nonEmptyOrDummy(getRoot().getContext(), instituteName);
            // Presence follows the id, not the name: an institute with id 12 and a null name still
            // gives hasInstitute = true, and its text then uses whatever nonEmptyOrDummy returns
            // for the null name.
            hasInstitute = instituteId != null;
            hasDoctor = doctorId != null;
            String doctorLabel = UiHelper.nonEmptyOrDummy(getRoot().getContext(), doctorName);
            // Each resource string takes one format argument, the label from nonEmptyOrDummy; the
            // text is built even when the matching presence flag is false.
            instituteText = this.mboundView5.getResources().getString(R.string.institute_tv, instituteLabel);
            doctorText = this.nameView.getResources().getString(R.string.doctor_tv, doctorLabel);
        }
        // 0x5 is the selected bit 0x1 plus the invalidate bit 0x4; here the selected flag sets
        // only the checkbox visibility, while its enabled state comes from approval below.
        if ((dirtyFlags & 0x5L) != 0) {
            BindingUtils.setVisibleIf(this.checkBox, Selected);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Boolean.TRUE and Boolean.FALSE both give false here; only a null decision leaves the
            // checkbox enabled.
            this.checkBox.setEnabled(notApproved);
            BindingUtils.setVisibleIf(this.mboundView5, hasInstitute);
            BindingUtils.setPlainText(this.mboundView5, instituteText);
            BindingUtils.setFormattedDateText(this.dateView, visitedAt);
            BindingUtils.setVisibleIf(this.nameView, hasDoctor);
            BindingUtils.setPlainText(this.nameView, doctorText);
            BindingUtils.setApprovalText(this.statusView, isApproved);
            // The created-by prefix is read from resources on every pass and paired with the user
            // label computed above.
            BindingUtils.setLabelledUserText(this.remarkView, this.remarkView.getResources().getString(R.string.created_by_tv), createdBy);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Fills a prescription detail screen from a PrescriptionViewModel. The view model's canEdit,
 * prescription and canApprove LiveData are registered as observable slots 0, 1 and 2. A change in
 * any slot, a new view model or invalidateAll sets a bit in mDirtyFlags, and executeBindings then
 * recomputes only the view groups whose mask matches. The prescription group reads each nested DTO
 * once and turns it into formatted labels and visibility flags for the text views, image and
 * progress bar. canEdit drives the edit button, and canApprove drives the approve and reject
 * buttons.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.ui.BindingUtils;
import app.beacon.UserSession;
import app.prescription.PrescriptionViewModel;
import app.util.CommonUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.ChamberDTO;
import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.dto.ForwardEntityDTO;
import com.dalveno.generic.dto.InstituteDTO;
import com.dalveno.generic.dto.RallaZoDTO;
import com.dalveno.generic.dto.PrescriptionDTO;
import com.dalveno.generic.dto.PrescriptionTypeDTO;
import com.dalveno.generic.dto.RxRejectReasonDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

public class PrescriptionDetailBinding extends DataBindingBase {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @NonNull
    private final ScrollView scrollRoot;
    @NonNull
    private final TextView createdByText;
    @NonNull
    private final TextView forwardedByText;
    @NonNull
    private final TextView approvedText;
    @NonNull
    private final TextView capturedImageText;
    @NonNull
    private final TextView capturedAtText;
    @NonNull
    private final TextView doctorText;
    @NonNull
    private final TextView chamberText;
    @NonNull
    private final TextView instituteText;
    @NonNull
    private final TextView departmentText;
    @NonNull
    private final TextView capturedFromText;
    @NonNull
    private final TextView prescriptionTypeText;
    @NonNull
    private final TextView rejectReasonText;
    /**
     * Bits: 0x1 canEdit change, 0x2 prescription change, 0x4 canApprove change, 0x8 new view
     * model, 0x10 full invalidate. The value is all ones until the constructor's invalidateAll
     * assigns 0x10.
     */
    private long mDirtyFlags = -1L;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        // Indices 18 and 19 are found by id; the constructor casts and stores the rest, 0 to 17,
        // directly.
        VIEWS_WITH_IDS.put(R.id.ll_product, 18);
        VIEWS_WITH_IDS.put(R.id.ll_competitor_product, 19);
    }

    public PrescriptionDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, INCLUDES, VIEWS_WITH_IDS));
    }

    private PrescriptionDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots, matching the three cases handled in onFieldChange.
        super(bindingComponent, root, 3,
                (Button) bindings[16], (Button) bindings[15], (Button) bindings[17], (ImageView) bindings[13], (LinearLayout) bindings[19], (LinearLayout) bindings[18], (ProgressBar) bindings[14]
        );
        // Each setTag(null) clears the binding tag that mapBindings used to locate that view.
        this.approveButton.setTag(null);
        this.editButton.setTag(null);
        this.rejectButton.setTag(null);
        this.prescriptionImage.setTag(null);
        this.scrollRoot = (ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.createdByText = (TextView) bindings[1];
        this.createdByText.setTag(null);
        this.forwardedByText = (TextView) bindings[10];
        this.forwardedByText.setTag(null);
        this.approvedText = (TextView) bindings[11];
        this.approvedText.setTag(null);
        this.capturedImageText = (TextView) bindings[12];
        this.capturedImageText.setTag(null);
        this.capturedAtText = (TextView) bindings[2];
        this.capturedAtText.setTag(null);
        this.doctorText = (TextView) bindings[3];
        this.doctorText.setTag(null);
        this.chamberText = (TextView) bindings[4];
        this.chamberText.setTag(null);
        this.instituteText = (TextView) bindings[5];
        this.instituteText.setTag(null);
        this.departmentText = (TextView) bindings[6];
        this.departmentText.setTag(null);
        this.capturedFromText = (TextView) bindings[7];
        this.capturedFromText.setTag(null);
        this.prescriptionTypeText = (TextView) bindings[8];
        this.prescriptionTypeText.setTag(null);
        this.rejectReasonText = (TextView) bindings[9];
        this.rejectReasonText.setTag(null);
        this.imageProgress.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 holds getCanEdit, 1
        // getPrescription and 2 getCanApprove. Returning true lets the base class schedule a
        // rebind.
        switch (localFieldId) {
            case 0:
                return onChangeForwarded((LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangePrescription((LiveData<PrescriptionDTO>) object, fieldId);
            case 2:
                return onChangeRejected((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeForwarded(LiveData<Boolean> object, int fieldId) {
        // LiveData reports a value change with fieldId 0; any other id is ignored and no rebind
        // follows.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePrescription(LiveData<PrescriptionDTO> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 holds the canApprove LiveData; its bit 0x4 is read only by the button group's 0x1c
     * mask.
     */
    private boolean onChangeRejected(LiveData<Boolean> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable PrescriptionViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x8 is in all three group masks, so a new view model re-reads and re-registers every
            // LiveData.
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
            // Taking and clearing the flags under the lock keeps any change that arrives during
            // this pass for the next one.
            mDirtyFlags = 0;
        }
        PrescriptionViewModel viewModel = this.viewModel;
        String createdByName = null;
        boolean imageIsNullOrEmpty = false;
        boolean imageIsNotBlank = false;
        String forwardedByName = null;
        String prescriptionTypeLabel = null;
        String rejectReasonLabel = null;
        boolean hasForwardedBy = false;
        boolean hasRejectReason = false;
        boolean hasInstituteId = false;
        String prescriptionDepartmentName = null;
        String capturedAtPrescriptionCapturedAt = null;
        String chamberLabel = null;
        String instituteLabel = null;
        String doctorLabel = null;
        Boolean viewModelCanApproveValue = null;
        List<ForwardEntityDTO> prescriptionForwardList = null;
        Boolean viewModelCanEditValue = null;
        Boolean prescriptionIsApproved = null;
        String prescriptionCapturedFrom = null;
        // 0x1f is the union of all five stored bits; inside it, each group tests its own change
        // bit plus 0x8 and 0x10.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 covers a canEdit change, a new view model or an invalidate.
            if ((dirtyFlags & 0x19L) != 0) {
                LiveData<Boolean> viewModelCanEdit = null;
                if (viewModel != null) {
                    viewModelCanEdit = viewModel.getCanEdit();
                }
                // With no view model this passes null, which drops any earlier observation in slot
                // 0, so an old view model's LiveData stops triggering rebinds.
                updateLiveDataRegistration(0, viewModelCanEdit);

                if (viewModelCanEdit != null) {
                    viewModelCanEditValue = viewModelCanEdit.getValue();
                }
            }
            // 0x1a covers a prescription change, a new view model or an invalidate. With no
            // prescription every field below stays null, and the views are still rewritten with
            // those nulls.
            if ((dirtyFlags & 0x1aL) != 0) {
                LiveData<PrescriptionDTO> viewModelPrescription = null;
                if (viewModel != null) {
                    viewModelPrescription = viewModel.getPrescription();
                }
                updateLiveDataRegistration(1, viewModelPrescription);

                PrescriptionDTO viewModelPrescription1 = null;
                if (viewModelPrescription != null) {
                    viewModelPrescription1 = viewModelPrescription.getValue();
                }

                ChamberDTO prescriptionChamber = null;
                RallaZoDTO prescriptionDepartment = null;
                UserDTO prescriptionUser = null;
                InstituteDTO prescriptionInstitute = null;
                DoctorDTO prescriptionDoctor = null;
                RxRejectReasonDTO prescriptionRejectReason = null;
                String prescriptionImage = null;
                PrescriptionTypeDTO prescriptionPrescriptionType = null;
                UserDTO prescriptionForwardedBy = null;
                if (viewModelPrescription1 != null) {
                    prescriptionCapturedFrom = viewModelPrescription1.getCapturedFrom();
                    prescriptionChamber = viewModelPrescription1.getChamber();
                    prescriptionForwardList = viewModelPrescription1.getForwardList();
                    prescriptionDepartment = viewModelPrescription1.getDepartment();
                    capturedAtPrescriptionCapturedAt = viewModelPrescription1.getCapturedAt();
                    prescriptionUser = viewModelPrescription1.getUser();
                    prescriptionInstitute = viewModelPrescription1.getInstitute();
                    prescriptionDoctor = viewModelPrescription1.getDoctor();
                    prescriptionRejectReason = viewModelPrescription1.getRejectReason();
                    prescriptionImage = viewModelPrescription1.getImage();
                    prescriptionPrescriptionType = viewModelPrescription1.getPrescriptionType();
                    prescriptionForwardedBy = viewModelPrescription1.getForwardedBy();
                    prescriptionIsApproved = viewModelPrescription1.getIsApproved();
                }

                // A null user is passed straight to formatUserLabel, for both the creator and the
                // forwarder.
                createdByName = UserSession.formatUserLabel(getRoot().getContext(), prescriptionUser);
                hasRejectReason = prescriptionRejectReason != null;
                imageIsNullOrEmpty = CommonUtils.isNullOrEmpty(prescriptionImage);
                imageIsNotBlank = CommonUtils.isNotBlank(prescriptionImage);
                forwardedByName = UserSession.formatUserLabel(getRoot().getContext(), prescriptionForwardedBy);
                hasForwardedBy = prescriptionForwardedBy != null;
                // Each nested DTO may be absent: a missing chamber, institute, doctor or type
                // yields a null name, which goes through nonEmptyOrDummy and then into its format
                // string.
                String chamberName = prescriptionChamber != null ? prescriptionChamber.getName() : null;
                if (prescriptionDepartment != null) {
                    prescriptionDepartmentName = prescriptionDepartment.getName();
                }
                String instituteName = null;
                Long instituteInstituteId = null;
                if (prescriptionInstitute != null) {
                    instituteName = prescriptionInstitute.getName();
                    instituteInstituteId = prescriptionInstitute.getId();
                }
                String doctorName = prescriptionDoctor != null ? prescriptionDoctor.getName() : null;
                String rejectReason = prescriptionRejectReason != null ? prescriptionRejectReason.getReason() : null;
                String prescriptionTypeName = prescriptionPrescriptionType != null ? prescriptionPrescriptionType.getName() : null;
                String chamberNameOrDummy = UiHelper.nonEmptyOrDummy(getRoot().getContext(), chamberName);
                String instituteNameOrDummy = UiHelper.nonEmptyOrDummy(getRoot().getContext(), instituteName);
                hasInstituteId = instituteInstituteId != null;
                String doctorNameOrDummy = UiHelper.nonEmptyOrDummy(getRoot().getContext(), doctorName);
                // The reject reason is formatted even when null; in that case hasRejectReason
                // hides the view further down.
                rejectReasonLabel = rejectReasonText.getResources().getString(R.string.prescription_reject_reason_tv, rejectReason);
                String prescriptionTypeNameOrDummy = UiHelper.nonEmptyOrDummy(getRoot().getContext(), prescriptionTypeName);
                // remember whether the institute is known, so the department check below runs only then
                dirtyFlags |= hasInstituteId ? 0x40L : 0x20L;
                chamberLabel = chamberText.getResources().getString(R.string.chamber_tv, chamberNameOrDummy);
                instituteLabel = instituteText.getResources().getString(R.string.institute_tv, instituteNameOrDummy);
                doctorLabel = doctorText.getResources().getString(R.string.doctor_tv, doctorNameOrDummy);
                prescriptionTypeLabel = prescriptionTypeText.getResources().getString(R.string.prescription_type_tv, prescriptionTypeNameOrDummy);
            }

            // 0x1c covers a canApprove change, a new view model or an invalidate.
            if ((dirtyFlags & 0x1cL) != 0) {
                LiveData<Boolean> viewModelCanApprove = null;
                if (viewModel != null) {
                    viewModelCanApprove = viewModel.getCanApprove();
                }
                updateLiveDataRegistration(2, viewModelCanApprove);

                if (viewModelCanApprove != null) {
                    viewModelCanApproveValue = viewModelCanApprove.getValue();
                }
            }
        }
        // The conditional binds after &&. isCanViewDepartment is consulted only when 0x40 was set
        // above and a view model exists. Example: institute id 7 and permission true give true; a
        // null institute sets 0x20 instead, giving false.
        boolean departmentVisible = (dirtyFlags & 0x40L) != 0 && viewModel != null ? viewModel.isCanViewDepartment() : false;
        // Also forced false when the prescription group did not run, because hasInstituteId then
        // keeps its default false; the department view is only written inside that group anyway.
        if ((dirtyFlags & 0x1aL) == 0 || !hasInstituteId) {
            departmentVisible = false;
        }

        if ((dirtyFlags & 0x1cL) != 0) {
            // Approve and reject share one visibility value; a null LiveData value goes straight
            // to setVisibleIf.
            BindingUtils.setVisibleIf(this.approveButton, viewModelCanApproveValue);
            BindingUtils.setVisibleIf(this.rejectButton, viewModelCanApproveValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            BindingUtils.setVisibleIf(this.editButton, viewModelCanEditValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // The image and the progress bar both follow the isNotBlank result; the captured-image
            // text follows the separate isNullOrEmpty result.
            BindingUtils.setVisibleIf(this.prescriptionImage, imageIsNotBlank);
            BindingUtils.setLabelledText(this.createdByText, this.createdByText.getResources().getString(R.string.created_by_tv), createdByName);
            // The forwarded-by line is shown only when a forwarding user exists, but its label is
            // written either way.
            BindingUtils.setVisibleIf(this.forwardedByText, hasForwardedBy);
            BindingUtils.setLabelledText(this.forwardedByText, this.forwardedByText.getResources().getString(R.string.common_forwarded_by), forwardedByName);
            // The badge receives the approval flag and the forward list together.
            BindingUtils.setApprovalCountBadge(this.approvedText, prescriptionIsApproved, prescriptionForwardList);
            BindingUtils.setVisibleIf(this.capturedImageText, imageIsNullOrEmpty);
            BindingUtils.setFormattedTimeText(this.capturedAtText, capturedAtPrescriptionCapturedAt);
            BindingUtils.setPlainText(this.doctorText, doctorLabel);
            BindingUtils.setPlainText(this.chamberText, chamberLabel);
            BindingUtils.setPlainText(this.instituteText, instituteLabel);
            // The department text needs both a known institute id and the view model's permission;
            // the captured-from text below needs only the institute id.
            BindingUtils.setVisibleIf(this.departmentText, departmentVisible);
            BindingUtils.setLabelledText(this.departmentText, this.departmentText.getResources().getString(R.string.institute_department_tv), prescriptionDepartmentName);
            BindingUtils.setVisibleIf(this.capturedFromText, hasInstituteId);
            BindingUtils.setLabelledText(this.capturedFromText, this.capturedFromText.getResources().getString(R.string.captured_from_tv), prescriptionCapturedFrom);
            BindingUtils.setPlainText(this.prescriptionTypeText, prescriptionTypeLabel);
            BindingUtils.setVisibleIf(this.rejectReasonText, hasRejectReason);
            BindingUtils.setPlainText(this.rejectReasonText, rejectReasonLabel);
            BindingUtils.setVisibleIf(this.imageProgress, imageIsNotBlank);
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
            // Assigns 0x10 and drops pending bits; 0x10 lies in every group mask, so nothing is
            // missed.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
}

/*
 * Turns one PrescriptionDTO into the texts and row visibilities of an eight-view detail layout.
 * mapBindings fills an eight-slot array from the layout's binding tags; the constructor takes each
 * view, clears its tag and calls invalidateAll to schedule the first pass. setPrescription stores
 * the DTO, sets a dirty bit and requests a rebind. executeBindings later swaps mDirtyFlags for
 * zero under the lock, reads the whole prescription, derives every string and flag, and writes all
 * views through BindingUtils. Because one mask covers both bits, any change rewrites every view;
 * there is no partial update.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.beacon.UserSession;
import app.ui.BindingUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.dto.ForwardEntityDTO;
import com.dalveno.generic.dto.InstituteDTO;
import com.dalveno.generic.dto.PrescriptionDTO;
import com.dalveno.generic.dto.RxRejectReasonDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

/**
 * Binding for the prescription detail view; it observes nothing and redraws only when a new
 * prescription is set.
 */
public class PrescriptionBindingImpl extends PrescriptionBinding {

    /**
     * No included layouts and no id-only views; all eight slots come from bound tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null, so no view is looked up by id alone; every slot comes from a binding tag.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    private final TextView textCapturedAt;
    private final TextView textDoctor;
    private final TextView textInstitute;
    private final TextView textRejectReason;
    private final TextView textForwardedBy;
    private final TextView textForwardList;
    /**
     * Starts at -1, with all bits set, so hasPendingBindings reports work before the first pass.
     * invalidateAll in the constructor then replaces it with 0x2.
     */
    private long mDirtyFlags = -1;

    /**
     * Public entry point: maps the root's tagged views into an eight-element array, with slot 0
     * the root LinearLayout and slots 1 to 7 the TextViews, and hands it to the private
     * constructor.
     */
    public PrescriptionBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private PrescriptionBindingImpl(
            DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Slot order follows the layout's tag numbering; a cast throws ClassCastException if a
        // view's type in the layout changes.
        this.mboundView0 = (LinearLayout) bindings[0];
        // The binding tag is only needed by mapBindings, so it is cleared once the view is held.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.textCapturedAt = (TextView) bindings[2];
        this.textCapturedAt.setTag(null);
        this.textDoctor = (TextView) bindings[3];
        this.textDoctor.setTag(null);
        this.textInstitute = (TextView) bindings[4];
        this.textInstitute.setTag(null);
        this.textRejectReason = (TextView) bindings[5];
        this.textRejectReason.setTag(null);
        this.textForwardedBy = (TextView) bindings[6];
        this.textForwardedBy.setTag(null);
        this.textForwardList = (TextView) bindings[7];
        this.textForwardList.setTag(null);
        // Marks the root as belonging to this binding, so the binding can be found again from the
        // view.
        setRootTag(root);
        // Schedules the first full bind; the views stay unset until that pass runs.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change ever requests a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setPrescription(PrescriptionDTO Prescription) {
        // Stored before the flag is set, so a pass triggered by the bit sees the new value.
        this.prescription = Prescription;
        synchronized (this) {
            // Bit 0x1 marks a new prescription; 0x2 is the full rebind, and mask 0x3 below treats
            // both alike.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners registered on this binding for property id 87.
        notifyPropertyChanged(87);
        // requestRebind schedules the pass instead of running it, so bits from several setters
        // accumulate and are handled by one executeBindings call.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are read and reset in one locked step. A setter that runs during the pass then
            // sets bits for the next pass, and those bits are not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PrescriptionDTO Prescription = this.prescription;
        // Example: after invalidateAll the flags are 0x2, and after setPrescription alone they are
        // 0x1. Either gives a nonzero result, so both paths run the full computation below.
        long prescriptionFlags = dirtyFlags & 0x3L;
        // Kept false when nothing is dirty; it is only applied inside the same flag check, so the
        // default never reaches a view.
        boolean doctorVisible = false;
        String PrescriptionCapturedAt;
        Boolean PrescriptionIsApproved;
        String createdByName;
        boolean rejectReasonVisible;
        boolean forwardedByVisible;
        boolean instituteVisible;
        String forwardedByName;
        List<ForwardEntityDTO> PrescriptionForwardList;
        String instituteText;
        String doctorText;
        String rejectReasonText;
        if (prescriptionFlags != 0) {
            InstituteDTO PrescriptionInstitute;
            UserDTO PrescriptionUser;
            RxRejectReasonDTO PrescriptionRejectReason;
            UserDTO PrescriptionForwardedBy;
            DoctorDTO PrescriptionDoctor;
            // A null prescription nulls every field, hiding doctor, institute, reject reason and
            // forwarded-by rows.
            if (Prescription != null) {
                PrescriptionCapturedAt = Prescription.getCapturedAt();
                PrescriptionInstitute = Prescription.getInstitute();
                PrescriptionUser = Prescription.getUser();
                PrescriptionRejectReason = Prescription.getRejectReason();
                PrescriptionForwardedBy = Prescription.getForwardedBy();
                PrescriptionIsApproved = Prescription.getIsApproved();
                PrescriptionDoctor = Prescription.getDoctor();
                PrescriptionForwardList = Prescription.getForwardList();
            } else {
                PrescriptionForwardList = null;
                PrescriptionCapturedAt = null;
                PrescriptionInstitute = null;
                PrescriptionUser = null;
                PrescriptionRejectReason = null;
                PrescriptionForwardedBy = null;
                PrescriptionIsApproved = null;
                PrescriptionDoctor = null;
            }
            String InstituteName;
            Long InstituteId;
            if (PrescriptionInstitute != null) {
                InstituteName = PrescriptionInstitute.getName();
                InstituteId = PrescriptionInstitute.getId();
            } else {
                InstituteId = null;
                InstituteName = null;
            }
            // formatUserLabel receives the user even when it is null; how it handles null decides
            // the created-by text.
            createdByName =
                    UserSession.formatUserLabel(
                            this.getRoot().getContext(), PrescriptionUser);
            // Row visibility follows the presence of the object, while the texts are still
            // formatted with a null reason.
            rejectReasonVisible = PrescriptionRejectReason != null;
            forwardedByVisible = PrescriptionForwardedBy != null;
            forwardedByName =
                    UserSession.formatUserLabel(
                            this.getRoot().getContext(), PrescriptionForwardedBy);
            String rejectReason =
                    PrescriptionRejectReason != null ? PrescriptionRejectReason.getReason() : null;
            String DoctorName;
            Long DoctorId;
            if (PrescriptionDoctor != null) {
                DoctorId = PrescriptionDoctor.getId();
                DoctorName = PrescriptionDoctor.getName();
            } else {
                DoctorName = null;
                DoctorId = null;
            }
            String instituteDisplayName =
                    UiHelper.nonEmptyOrDummy(
                            this.getRoot().getContext(), InstituteName);
            // Visibility uses the id, not the name, so an institute with an id but no name shows
            // the default placeholder text.
            instituteVisible = InstituteId != null;
            // The reason is a format argument, so a null reason is still formatted into the hidden
            // row's text.
            rejectReasonText =
                    this.textRejectReason
                            .getResources()
                            .getString(R.string.prescription_reject_reason_tv, rejectReason);
            // Same rule as the institute: a doctor is shown whenever it has an id.
            doctorVisible = DoctorId != null;
            String doctorDisplayName =
                    UiHelper.nonEmptyOrDummy(
                            this.getRoot().getContext(), DoctorName);
            // institute_tv is formatted with the display name as its argument.
            instituteText =
                    this.textInstitute
                            .getResources()
                            .getString(R.string.institute_tv, instituteDisplayName);
            doctorText =
                    this.textDoctor
                            .getResources()
                            .getString(R.string.doctor_tv, doctorDisplayName);
        } else {
            // Nothing is dirty, so these defaults only satisfy definite assignment; the write
            // block below is skipped under the same condition.
            doctorText = null;
            instituteText = null;
            rejectReasonText = null;
            createdByName = null;
            PrescriptionCapturedAt = null;
            instituteVisible = false;
            forwardedByName = null;
            PrescriptionForwardList = null;
            PrescriptionIsApproved = null;
            rejectReasonVisible = false;
            forwardedByVisible = false;
        }
        // Same test as above, so every value written here was computed in this pass.
        if (prescriptionFlags != 0) {
            TextView createdByView = this.mboundView1;
            // The label comes from created_by_tv and the value from the formatted user;
            // setLabelValue combines them in the view.
            BindingUtils.setLabelValue(
                    createdByView,
                    createdByView.getResources().getString(R.string.created_by_tv),
                    createdByName);
            // The raw captured-at string goes to setDateTime, which does any formatting; it is
            // null when the prescription is null.
            BindingUtils.setDateTime(
                    this.textCapturedAt,
                    PrescriptionCapturedAt);
            // Visibility and text are applied as a pair for each row so a hidden row still holds
            // text from this prescription.
            BindingUtils.setVisible(
                    this.textDoctor, doctorVisible);
            BindingUtils.setText(
                    this.textDoctor, doctorText);
            BindingUtils.setVisible(
                    this.textInstitute, instituteVisible);
            BindingUtils.setText(
                    this.textInstitute, instituteText);
            BindingUtils.setVisible(
                    this.textRejectReason, rejectReasonVisible);
            BindingUtils.setText(
                    this.textRejectReason, rejectReasonText);
            BindingUtils.setVisible(
                    this.textForwardedBy, forwardedByVisible);
            TextView forwardedByView = this.textForwardedBy;
            // The forwarded-by text is written even when the row is hidden, as with the other
            // rows.
            BindingUtils.setLabelValue(
                    forwardedByView,
                    forwardedByView.getResources().getString(R.string.common_forwarded_by),
                    forwardedByName);
            // Forward status depends on both the approved flag and the forward list, so they come
            // from the same prescription.
            BindingUtils.setForwardStatus(
                    this.textForwardList,
                    PrescriptionIsApproved,
                    PrescriptionForwardList);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own flags count, since it contains no included bindings.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Assignment rather than OR: a pending 0x1 is dropped, which does no harm because 0x2
        // starts the same full pass.
        synchronized (this) {
            // Full rebind bit; it lies inside mask 0x3 so every view is rewritten.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}

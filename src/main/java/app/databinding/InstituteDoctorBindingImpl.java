/*
 * Shows one schedule entry as a long date, a 12-hour time and optional doctor and institute lines.
 * setSchedule stores the object and sets bit 0x1. executeBindings then reads all five fields
 * together, formats them through the date and string helpers and resource format strings, and
 * writes the four text views. The schedule is held as a plain value with no registration, so edits
 * made inside it appear only after setSchedule or invalidateAll is called again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalveno.seliconPlus.beacon2.R;

import model.InstituteDoctorViewModel;

public class InstituteDoctorBindingImpl extends InstituteDoctorBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout mainLayout;
    private final android.widget.TextView instituteText;
    private final android.widget.TextView doctorText;
    private final android.widget.TextView dateText;
    private final android.widget.TextView timeText;

    public InstituteDoctorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root layout, 1 the date, 2 the time, 3 the doctor and 4 the
        // institute, with no includes or id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private InstituteDoctorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because nothing is observed; for the same reason onFieldChange
        // reports no change.
        super(bindingComponent, root, 0
            );
        this.mainLayout = (android.widget.LinearLayout) bindings[0];
        this.mainLayout.setTag(null);
        this.dateText = (android.widget.TextView) bindings[1];
        this.dateText.setTag(null);
        this.doctorText = (android.widget.TextView) bindings[3];
        this.doctorText.setTag(null);
        this.instituteText = (android.widget.TextView) bindings[4];
        this.instituteText.setTag(null);
        this.timeText = (android.widget.TextView) bindings[2];
        this.timeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public void setSchedule(@Nullable InstituteDoctorViewModel schedule) {
        this.schedule = schedule;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock keeps a setSchedule call that lands
        // mid-pass for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        model.InstituteDoctorViewModel meeting = this.schedule;
        boolean scheduleHasDoctor = false;
        java.lang.Long instituteId = null;
        java.util.Calendar date = null;
        java.lang.Long doctorId = null;
        java.lang.String doctorName = null;
        java.lang.String instituteName = null;
        java.lang.String dateFormatted = null;
        boolean scheduleHasInstitute = false;
        // This local string shadows the dateText view field; the view is reached only through
        // this.dateText.
        java.lang.String dateText = null;
        java.lang.String instituteLabel = null;
        java.lang.String doctorLabel = null;

        // 0x3 is the schedule bit plus the invalidate bit, so either a new schedule or a full
        // refresh recomputes every value.
        if ((dirtyFlags & 0x3L) != 0) {
                // A null schedule skips every read, so both ids stay null and setVisibleIf
                // receives false for the doctor and institute lines. The date helpers and
                // nonEmptyOrDummy still run, with null inputs.
                if (meeting != null) {
                    // read schedule.doctorId
                    doctorId = meeting.getDoctorId();
                    // read schedule.instituteId
                    instituteId = meeting.getInstituteId();
                    // read schedule.date
                    date = meeting.getDate();
                    // read schedule.instituteName
                    instituteName = meeting.getInstituteName();
                    // read schedule.doctorName
                    doctorName = meeting.getDoctorName();
                }


                // read schedule.doctorId != null
                scheduleHasDoctor = (doctorId) != (null);
                // read schedule.instituteId != null
                scheduleHasInstitute = (instituteId) != (null);


                // read DateUtils.formatTime12(schedule.date)
                dateFormatted = util.DateUtils.formatTime12(date);
                // read DateUtils.formatLongDate(schedule.date)
                dateText = util.DateUtils.formatLongDate(date);


                // read StringUtils.nonEmptyOrDummy(getRoot().getContext(), schedule.instituteName)
                instituteName = util.StringUtils.nonEmptyOrDummy(getRoot().getContext(), instituteName);
                // read StringUtils.nonEmptyOrDummy(getRoot().getContext(), schedule.doctorName)
                doctorName = util.StringUtils.nonEmptyOrDummy(getRoot().getContext(), doctorName);


                // read @string/institute_tv
                instituteLabel = this.instituteText.getResources().getString(R.string.institute_tv, instituteName);
                // read @string/doctor_tv
                doctorLabel = this.doctorText.getResources().getString(R.string.doctor_tv, doctorName);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The formatTime12 result goes to timeText and the formatLongDate result goes to
            // dateText.
            app.ui.BindingUtils.setPlainText(this.dateText, dateText);
            app.ui.BindingUtils.setPlainText(this.timeText, dateFormatted);
            // Visibility depends on the id being present, not on the name. A line whose name is
            // missing but whose id is set is still shown, with the text from nonEmptyOrDummy.
            app.ui.BindingUtils.setVisibleIf(this.doctorText, scheduleHasDoctor);
            app.ui.BindingUtils.setPlainText(this.doctorText, doctorLabel);
            app.ui.BindingUtils.setVisibleIf(this.instituteText, scheduleHasInstitute);
            app.ui.BindingUtils.setPlainText(this.instituteText, instituteLabel);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The invalidate bit alone is enough, because the only mask used, 0x3, includes it.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    // dirty flag
    private  long dirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): schedule
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}

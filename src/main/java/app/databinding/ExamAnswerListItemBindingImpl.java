/*
 * Binds one survey respondent row. setRespondent stores the DTO, ORs in bit 0x1, sends a
 * property-change notice and requests a rebind, and invalidateAll sets bit 0x2. executeBindings
 * takes and clears the flags under the lock. It then reads the respondent's survey, employee,
 * creator, creation time and exam score in one pass and formats them through DateUtils,
 * UserSession and BindingUtils. The results go to five text views, and with no respondent the
 * helpers receive nulls.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.SurveyDTO;
import com.dalveno.generic.dto.SurveyRespondentDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.seliconPlus.beacon2.R;

import app.beacon.UserSession;
import app.ui.BindingUtils;
import app.util.DateUtils;

/**
 * Shows one survey respondent row. Bit 0x1 is the respondent variable and 0x2 is full
 * invalidation, so 0x3 guards all work.
 */
public class ExamAnswerListItemBindingImpl extends SurveyRespondentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * -1 sets every bit, so the row reports pending bindings until the first execution clears
     * them.
     */
    private long mDirtyFlags = -1L;
    // views
    private final LinearLayout rootLayout;
    private final TextView nameText;
    private final TextView employeeText;
    private final TextView createdByText;
    private final TextView createdAtText;
    private final TextView scoreText;

    public ExamAnswerListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six views at indices 0..5, none from includes or ids, so both tables are null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ExamAnswerListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The respondent itself lives in the base binding's mRespondent; this class keeps only the
        // six views.
        super(bindingComponent, root, 0);
        // initialize components
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.employeeText = (TextView) bindings[2];
        this.employeeText.setTag(null);
        this.createdByText = (TextView) bindings[3];
        this.createdByText.setTag(null);
        this.createdAtText = (TextView) bindings[4];
        this.createdAtText.setTag(null);
        this.scoreText = (TextView) bindings[5];
        this.scoreText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigned, not ORed. Any pending 0x1 is dropped, which loses nothing since 0x2
            // rebinds every view.
            mDirtyFlags = 0x2L ;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes arrive only through setRespondent.
        return false;
    }

    @Override
    public void setRespondent(SurveyRespondentDTO respondent) {
        this.mRespondent = respondent;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding with a fixed property id after the value is stored
        // and before the rebind is scheduled.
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
        // The respondent is read once, outside the lock. A setter that runs after this point sets
        // a new bit and gets its own pass.
        SurveyRespondentDTO respondentObj = this.mRespondent;
        boolean hasEmployee = false;
        String surveyName = null;
        String employeeName = null;
        String createdByLabel = null;
        String createdAtValue = null;
        Double examScore = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // With no respondent, createdAt and createdBy stay null but are still passed to
            // DateUtils.reformatDateTime and UserSession.formatUserLabel. Those helpers then
            // decide what text appears.
            String createdAt = null;
            SurveyDTO survey = null;
            UserDTO employee = null;
            UserDTO createdBy = null;

                // Each field is read from the DTO once and reused below. Survey and employee names
                // are taken only when those objects are non-null.
                if (respondentObj != null) {
                    // read respondent.createdAt
                    createdAt = respondentObj.getCreatedAt();
                    // read respondent.examScore
                    examScore = respondentObj.getExamScore();
                    // read respondent.survey
                    survey = respondentObj.getSurvey();
                    // read respondent.employee
                    employee = respondentObj.getEmployee();
                    // read respondent.createdBy
                    createdBy = respondentObj.getCreatedBy();
                }


                // read DateUtils.reformatDateTime(respondent.createdAt)
                createdAtValue = DateUtils.reformatDateTime(createdAt);
                // read respondent.employee != null
                hasEmployee = (employee != null);
                // read UserSession.formatUserLabel(context, respondent.createdBy)
                createdByLabel = UserSession.formatUserLabel(getRoot().getContext(), createdBy);
                // read respondent.survey.name
                surveyName = (survey != null) ? survey.getName() : null;
                // read respondent.employee.name
                employeeName = (employee != null) ? employee.getName() : null;
        }
        // Same mask as the block above, so views are written only in passes where the values were
        // recomputed.
        if ((dirtyFlags & 0x3L) != 0) {
            // The survey's name, not the respondent's, titles the row. It is null when there is no
            // respondent or no survey.
            BindingUtils.setPlainText(this.nameText, surveyName);
            // Visibility is set before the text. A null employee hides the view, but it still gets
            // its labelled text.
            BindingUtils.setVisibleIf(this.employeeText, hasEmployee);
            BindingUtils.setLabelledText(this.employeeText, this.employeeText.getResources().getString(R.string.employee_tv), employeeName);
            // Each labelled line pairs a string-resource label with its value. For example, the
            // created_by_tv label goes with the creator text from formatUserLabel.
            BindingUtils.setLabelledText(this.createdByText, this.createdByText.getResources().getString(R.string.created_by_tv), createdByLabel);
            BindingUtils.setLabelledText(this.createdAtText, this.createdAtText.getResources().getString(R.string.created_at_tv), createdAtValue);
            // The exam score goes in as a nullable Double, and setPercentText does the formatting.
            // It is null when no respondent is set.
            BindingUtils.setPercentText(this.scoreText, examScore);
        }
    }
}

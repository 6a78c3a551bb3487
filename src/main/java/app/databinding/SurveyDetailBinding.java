/*
 * Shows one survey response. A view model supplies three LiveData sources: the respondent record,
 * the survey, and a saved flag. Their values fill score, author, date and related-party text
 * views, an HTML description in a WebView, and an action button's text. Two included title-list
 * layouts sit in the approval container; they are titled on full refresh, shown according to the
 * respondent's approval list, and bound after this binding's own views. Each change sets a bit in
 * mDirtyFlags. executeBindings masks those bits to choose which sources to reload and which views
 * to rewrite, adding derived bits from the saved flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.ui.BindingUtils;
import app.beacon.UserSession;
import app.survey4.SurveyDetailViewModel;
import app.ui.BindingUtils;
import app.util.CommonUtils;
import app.util.DateUtils;
import com.dalveno.generic.dto.ApprovalDTO;
import com.dalveno.generic.dto.ChemistDTO;
import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.dto.SiteDTO;
import com.dalveno.generic.dto.SurveyDTO;
import com.dalveno.generic.dto.SurveyRespondentDTO;
import com.dalveno.generic.dto.UserDTO;

import java.util.List;

public class SurveyDetailBinding extends DualPanelBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray viewsWithIds;
    static {
        // Sixteen slots. Slot 1 (the approval container) includes title_list_layout twice, at
        // slots 14 and 15, with one binding per copy.
        INCLUDES = new ViewDataBinding.IncludedLayouts(16);
        INCLUDES.setIncludes(
            1,
            new String[] {"title_list_layout", "title_list_layout"},
            new int[] {14, 15},
            new int[] {com.dalveno.seliconPlus.beacon2.R.layout.title_list_layout, com.dalveno.seliconPlus.beacon2.R.layout.title_list_layout});
        viewsWithIds = null;
    }
    /**
     * Bits: 0x1 respondent LiveData, 0x2 survey LiveData, 0x4 and 0x8 the two included title
     * bindings, 0x10 saved LiveData, 0x20 view model set, 0x40 full refresh. Bits from 0x80 up are
     * only ever added to the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;
    // views
    private final NestedScrollView scrollView;
    private final android.widget.LinearLayout approvalContainer;
    private final android.widget.TextView achievedScoreText;
    private final android.webkit.WebView webView;
    private final android.widget.TextView surveyNameText;
    private final android.widget.TextView chemistNameText;
    private final android.widget.TextView siteNameText;
    private final android.widget.TextView doctorNameText;
    private final android.widget.TextView employeeNameText;
    private final android.widget.TextView createdAtText;
    private final android.widget.TextView approvalStatusText;
    private final android.widget.TextView createdByText;
    private final android.widget.TextView totalScoreText;

    public SurveyDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent,
                root,
                16,
                INCLUDES,
                viewsWithIds
        ));
    }

    private SurveyDetailBinding(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // The 5 is the count of observed local fields, ids 0 to 4 in onFieldChange. Slot 13 is the
        // action button and slots 14 and 15 are the included bindings.
        super(bindingComponent,
                root,
                5,
                (app.databinding.TitleListLayoutBinding) bindings[14],
                (android.widget.Button) bindings[13],
                (app.databinding.TitleListLayoutBinding) bindings[15]);
        // Marks each included binding as contained in this one, so its rebinds are carried out
        // through this binding's pass.
        setContainedBinding(leftPanel);
        this.actionButton.setTag(null);
        setContainedBinding(rightPanel);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.approvalContainer = (android.widget.LinearLayout) bindings[1];
        this.approvalContainer.setTag(null);
        this.achievedScoreText = (android.widget.TextView) bindings[10];
        this.achievedScoreText.setTag(null);
        this.approvalStatusText = (android.widget.TextView) bindings[11];
        this.approvalStatusText.setTag(null);
        this.webView = (android.webkit.WebView) bindings[12];
        this.webView.setTag(null);
        this.surveyNameText = (android.widget.TextView) bindings[2];
        this.surveyNameText.setTag(null);
        this.chemistNameText = (android.widget.TextView) bindings[3];
        this.chemistNameText.setTag(null);
        this.siteNameText = (android.widget.TextView) bindings[4];
        this.siteNameText.setTag(null);
        this.doctorNameText = (android.widget.TextView) bindings[5];
        this.doctorNameText.setTag(null);
        this.employeeNameText = (android.widget.TextView) bindings[6];
        this.employeeNameText.setTag(null);
        this.createdByText = (android.widget.TextView) bindings[7];
        this.createdByText.setTag(null);
        this.createdAtText = (android.widget.TextView) bindings[8];
        this.createdAtText.setTag(null);
        this.totalScoreText = (android.widget.TextView) bindings[9];
        this.totalScoreText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 alone is enough, because every mask applied to the stored bits in
            // executeBindings includes it, so a full refresh reloads every source and rewrites
            // every view.
            mDirtyFlags = 0x40L;
        }
        // Panels are invalidated before the rebind request, so their pending bits are in place
        // when executeBindingsOn runs them at the end of the pass.
        leftPanel.invalidateAll();
        rightPanel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either panel counts as pending for the whole detail view.
        if (leftPanel.hasPendingBindings()) {
            return true;
        }
        if (rightPanel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId,
            Object object,
            int fieldId) {
        // Ids 0, 1 and 4 are the respondent, survey and saved-flag LiveData registered in
        // executeBindings. Ids 2 and 3 are cast to the two title bindings.
        switch (localFieldId) {
            case 0 :
                return onChangeSurveyRespondent((androidx.lifecycle.LiveData<com.dalveno.generic.dto.SurveyRespondentDTO>) object, fieldId);
            case 1 :
                return onChangeSurvey((androidx.lifecycle.LiveData<com.dalveno.generic.dto.SurveyDTO>) object, fieldId);
            case 2 :
                return onChangeCommentTitle((app.databinding.TitleListLayoutBinding) object, fieldId);
            case 3 :
                return onChangeApprovalTitle((app.databinding.TitleListLayoutBinding) object, fieldId);
            case 4 :
                return onChangeIsApproved((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below sets its one bit and returns true only for field id 0. Any other id
     * returns false, so no rebind is requested.
     */
    private boolean onChangeApprovalTitle(app.databinding.TitleListLayoutBinding ApprovalTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
                    return true;
            }
        }
        return false;
    }
    private boolean onChangeCommentTitle(app.databinding.TitleListLayoutBinding CommentTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                    return true;
            }
        }
        return false;
    }
    private boolean onChangeSurvey(androidx.lifecycle.LiveData<com.dalveno.generic.dto.SurveyDTO> Survey, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }
    private boolean onChangeSurveyRespondent(androidx.lifecycle.LiveData<com.dalveno.generic.dto.SurveyRespondentDTO> SurveyRespondent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }
    /**
     * A saved-flag change sets 0x10, which falls inside the 0x70 and 0x71 masks. That updates the
     * button, the five score, status and author views, and the four related-party rows.
     */
    private boolean onChangeIsApproved(androidx.lifecycle.LiveData<java.lang.Boolean> IsApproved, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed to both panels, so their LiveData observers follow the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        leftPanel.setLifecycleOwner(lifecycleOwner);
        rightPanel.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(SurveyDetailViewModel viewModel) {
        // The model is stored before its bit is set and the rebind requested. 0x20 is in the 0x61,
        // 0x62 and 0x71 masks, so the next pass re-registers all three LiveData sources from the
        // new model.
        this.viewModel = viewModel;
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock lets a change that arrives during the pass set fresh
        // bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SurveyDetailViewModel viewModel = this.viewModel;
        LiveData<SurveyRespondentDTO> surveyRespondentLiveRespondent = null;
        SurveyRespondentDTO surveyRespondentRespondent = null;
        SiteDTO surveyRespondentSite = null;
        ChemistDTO surveyRespondentChemist = null;
        DoctorDTO surveyRespondentDoctor = null;
        UserDTO surveyRespondentEmployee = null;
        List<ApprovalDTO> surveyRespondentApprovalList = null;
        Boolean surveyIsApproved = null;
        String achievedScore = null;
        String createdByName = null;
        String createdAt = null;
        String siteName = null;
        String chemistName = null;
        String doctorName = null;
        String employeeName = null;
        String totalScore = null;
        boolean hasApprovalList = false;
        String surveyName = null;
        String surveyDescription = null;
        Boolean approved = null;
        boolean isApproved = false;
        String approvalButtonText = null;

        // 0x73 covers every source-related bit. The title bits 0x4 and 0x8 are outside it, so a
        // title binding change reloads nothing here.
        if ((dirtyFlags & 0x73L) != 0) {
            // The respondent block runs for a respondent emission, a new model or a full refresh.
            if ((dirtyFlags & 0x61L) != 0) {
                if (viewModel != null) {
                    surveyRespondentLiveRespondent = viewModel.getRespondent();
                }
                // Registers the observer on the model's current respondent LiveData at slot 0.
                // With no model this passes null and drops the observer.
                updateLiveDataRegistration(0, surveyRespondentLiveRespondent);
                if (surveyRespondentLiveRespondent != null) {
                    surveyRespondentRespondent = surveyRespondentLiveRespondent.getValue();
                }

                Double respondentAchievedScore = null;
                UserDTO surveyRespondentCreatedBy = null;
                String respondentCreatedAt = null;
                SurveyDTO surveyRespondentSurvey = null;
                // A null record leaves every extracted field null, and those nulls still flow into
                // the formatting helpers below.
                if (surveyRespondentRespondent != null) {
                    respondentAchievedScore = surveyRespondentRespondent.getAchievedScore();
                    surveyRespondentCreatedBy = surveyRespondentRespondent.getCreatedBy();
                    surveyRespondentSite = surveyRespondentRespondent.getSite();
                    surveyRespondentApprovalList = surveyRespondentRespondent.getApprovalList();
                    surveyRespondentChemist = surveyRespondentRespondent.getChemist();
                    surveyRespondentDoctor = surveyRespondentRespondent.getDoctor();
                    surveyIsApproved = surveyRespondentRespondent.getIsApproved();
                    surveyRespondentEmployee = surveyRespondentRespondent.getEmployee();
                    respondentCreatedAt = surveyRespondentRespondent.getCreatedAt();
                    surveyRespondentSurvey = surveyRespondentRespondent.getSurvey();
                }
                achievedScore = CommonUtils.doubleToString(respondentAchievedScore);
                // The author label needs a Context, taken from the root view.
                createdByName = UserSession.formatUserLabel(getRoot().getContext(), surveyRespondentCreatedBy);
                hasApprovalList = CommonUtils.isNotEmpty(surveyRespondentApprovalList);
                createdAt = DateUtils.reformatDateTime(respondentCreatedAt);
                if (surveyRespondentSite != null) {
                    siteName = surveyRespondentSite.getName();
                }
                if (surveyRespondentChemist != null) {
                    chemistName = surveyRespondentChemist.getName();
                }
                if (surveyRespondentDoctor != null) {
                    doctorName = surveyRespondentDoctor.getName();
                }
                if (surveyRespondentEmployee != null) {
                    employeeName = surveyRespondentEmployee.getName();
                }
                // The total score comes from the survey attached to the respondent, not from the
                // separately observed survey LiveData.
                totalScore = CommonUtils.doubleToString((surveyRespondentSurvey != null) ? surveyRespondentSurvey.getScore() : null);
            }
            // Survey block: only the name and the HTML description come from this source.
            if ((dirtyFlags & 0x62L) != 0) {
                LiveData<SurveyDTO> surveyLiveSurvey = null;
                if (viewModel != null) {
                    surveyLiveSurvey = viewModel.getSurvey();
                }
                // Slot 1 is re-registered on each survey, model or full-refresh pass, following
                // the model's current survey LiveData.
                updateLiveDataRegistration(1, surveyLiveSurvey);
                SurveyDTO surveySurvey = null;
                if (surveyLiveSurvey != null) {
                    surveySurvey = surveyLiveSurvey.getValue();
                }
                if (surveySurvey != null) {
                    surveyDescription = surveySurvey.getDescription();
                    surveyName = surveySurvey.getName();
                }
            }
            // The saved-flag block also runs on a respondent change (0x1), because the
            // related-party rows depend on both the flag and the respondent.
            if ((dirtyFlags & 0x71L) != 0) {
                LiveData<Boolean> savedLive = null;
                if (viewModel != null) {
                    savedLive = viewModel.getSaved();
                }
                updateLiveDataRegistration(4, savedLive);
                if (savedLive != null) {
                    approved = savedLive.getValue();
                }
                // safeUnbox turns a null flag into false, so an unset flag behaves as not saved.
                isApproved = ViewDataBinding.safeUnbox(approved);
                if ((dirtyFlags & 0x70L) != 0) {
                    dirtyFlags |= isApproved ? 0x100L : 0x80L;
                }
                // Derived bits: when the flag is true, 0x400, 0x1000, 0x4000 and 0x10000 request
                // the site, chemist, doctor and employee checks below. When it is false, 0x200,
                // 0x800, 0x2000 and 0x8000 are added instead, and none of them matches the check
                // mask.
                if ((dirtyFlags & 0x71L) != 0) {
                    if (isApproved) {
                        dirtyFlags = dirtyFlags | 0x400L | 0x1000L | 0x4000L | 0x10000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x200L | 0x800L | 0x2000L | 0x8000L;
                    }
                }
                if ((dirtyFlags & 0x70L) != 0) {
                    // The button text is the view_survey string when the flag is true and
                    // start_survey otherwise. It is only computed when the button itself is about
                    // to be rewritten.
                    approvalButtonText = isApproved
                            ? actionButton.getResources().getString(com.dalveno.seliconPlus.beacon2.R.string.view_survey)
                            : actionButton.getResources().getString(com.dalveno.seliconPlus.beacon2.R.string.start_survey);
                }
            }
        }

        // These stay false unless the check block below runs.
        boolean siteVisible = false;
        boolean chemistVisible = false;
        boolean doctorVisible = false;
        boolean employeeVisible = false;
        // 0x15400 is the union of the four bits added only for a true flag, so this block runs
        // only when isApproved is true.
        if ((dirtyFlags & 0x15400L) != 0) {
            // The respondent is fetched again here because a saved-flag-only change (0x10) skips
            // the respondent block, which would leave the record null. With no model the fallback
            // is the LiveData from above, which is then also null.
            LiveData<SurveyRespondentDTO> respondentLive = viewModel != null ? viewModel.getRespondent() : surveyRespondentLiveRespondent;
            updateLiveDataRegistration(0, respondentLive);
            if (respondentLive != null) {
                surveyRespondentRespondent = respondentLive.getValue();
            }
            // Example: with the flag true and a respondent that has a site but no doctor,
            // siteVisible is true and doctorVisible false. With no record at all, the fallbacks
            // are the nulls from above, so every row is false.
            siteVisible = (dirtyFlags & 0x400L) != 0
                    && (surveyRespondentRespondent != null ? surveyRespondentRespondent.getSite() : surveyRespondentSite) != null;
            chemistVisible = (dirtyFlags & 0x1000L) != 0
                    && (surveyRespondentRespondent != null ? surveyRespondentRespondent.getChemist() : surveyRespondentChemist) != null;
            doctorVisible = (dirtyFlags & 0x4000L) != 0
                    && (surveyRespondentRespondent != null ? surveyRespondentRespondent.getDoctor() : surveyRespondentDoctor) != null;
            employeeVisible = (dirtyFlags & 0x10000L) != 0
                    && (surveyRespondentRespondent != null ? surveyRespondentRespondent.getEmployee() : surveyRespondentEmployee) != null;
        }
        // 0x71 is the same mask as the saved-flag block, so whenever the rows are rewritten,
        // isApproved has just been recomputed in this pass.
        long visibilityFlags = dirtyFlags & 0x71L;
        // the chemist, site, doctor and employee rows are shown only while the saved flag is set
        if (visibilityFlags != 0 && !isApproved) {
            siteVisible = false;
            chemistVisible = false;
            doctorVisible = false;
            employeeVisible = false;
        }

        if ((dirtyFlags & 0x61L) != 0) {
            // Both panels share one visibility, driven by the check on the respondent's approval
            // list.
            BindingUtils.setVisibleIf(this.leftPanel.getRoot(), hasApprovalList);
            BindingUtils.setVisibleIf(this.rightPanel.getRoot(), hasApprovalList);
            BindingUtils.setLabelledText(this.achievedScoreText, this.achievedScoreText.getResources().getString(com.dalveno.seliconPlus.beacon2.R.string.achieved_score_tv), achievedScore);
            // The approval status text uses the respondent's own approved flag and list, not the
            // observed saved flag.
            BindingUtils.setApprovalCountText(this.approvalStatusText, surveyIsApproved, surveyRespondentApprovalList);
            BindingUtils.setLabelledText(this.chemistNameText, this.chemistNameText.getResources().getString(com.dalveno.seliconPlus.beacon2.R.string.chemist_tv), chemistName);
            BindingUtils.setLabelledText(this.siteNameText, this.siteNameText.getResources().getString(com.dalveno.seliconPlus.beacon2.R.string.site_tv), siteName);
            BindingUtils.setLabelledText(this.doctorNameText, this.doctorNameText.getResources().getString(com.dalveno.seliconPlus.beacon2.R.string.doctor_tv), doctorName);
            BindingUtils.setLabelledText(this.employeeNameText, this.employeeNameText.getResources().getString(com.dalveno.seliconPlus.beacon2.R.string.employee_tv), employeeName);
            BindingUtils.setLabelledText(this.createdByText, this.createdByText.getResources().getString(com.dalveno.seliconPlus.beacon2.R.string.created_by_tv), createdByName);
            BindingUtils.setLabelledText(this.createdAtText, this.createdAtText.getResources().getString(com.dalveno.seliconPlus.beacon2.R.string.created_at_tv), createdAt);
            BindingUtils.setLabelledText(this.totalScoreText, this.totalScoreText.getResources().getString(com.dalveno.seliconPlus.beacon2.R.string.total_score_tv), totalScore);
        }
        // The panel titles are fixed strings, so they are set only on a full refresh.
        if ((dirtyFlags & 0x40L) != 0) {
            this.leftPanel.setTitle(getRoot().getResources().getString(com.dalveno.seliconPlus.beacon2.R.string.approval_list));
            this.rightPanel.setTitle(getRoot().getResources().getString(com.dalveno.seliconPlus.beacon2.R.string.comment_list));
        }
        if ((dirtyFlags & 0x70L) != 0) {
            BindingUtils.setButtonText(this.actionButton, approvalButtonText);
            // These five views follow the boxed flag, which can be null, rather than the unboxed
            // isApproved.
            BindingUtils.setVisibleIf(this.achievedScoreText, approved);
            BindingUtils.setVisibleIf(this.approvalStatusText, approved);
            BindingUtils.setVisibleIf(this.createdByText, approved);
            BindingUtils.setVisibleIf(this.createdAtText, approved);
            BindingUtils.setVisibleIf(this.totalScoreText, approved);
        }
        if ((dirtyFlags & 0x62L) != 0) {
                // The survey description is rendered as HTML in the WebView, while the name is set
                // as plain text.
                BindingUtils.loadHtmlContent(this.webView, surveyDescription);
                BindingUtils.setPlainText(this.surveyNameText, surveyName);
        }
        // Rows are rewritten only when the saved-flag block ran, using the visibility values
        // worked out above.
        if (visibilityFlags != 0) {
            BindingUtils.setVisibleIf(this.chemistNameText, chemistVisible);
            BindingUtils.setVisibleIf(this.siteNameText, siteVisible);
            BindingUtils.setVisibleIf(this.doctorNameText, doctorVisible);
            BindingUtils.setVisibleIf(this.employeeNameText, employeeVisible);
        }
        // The included panels are bound last, after this binding's own views, so any pending
        // changes in their title layouts are applied in the same pass.
        executeBindingsOn(leftPanel);
        executeBindingsOn(rightPanel);
    }
}

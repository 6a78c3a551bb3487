/*
 * Binds one survey answer row from a single respondent: the survey name, whom the answer is about,
 * the labelled creator and creation time, and an approval text. For whom it is about, only the
 * first non-null of chemist, site, doctor and employee is used; a respondent with both a site and
 * a doctor shows the site's name. setRespondent and invalidateAll record dirty bits under the
 * object's lock and request a rebind. executeBindings snapshots and clears the bits, reads every
 * value, and writes all five text views together. A null respondent or nested object leaves its
 * value null.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.BindingUtils;
import app.util.DateUtils;

import com.dalveno.generic.dto.SurveyRespondentDTO;
import com.dalveno.seliconPlus.beacon2.R;

/**
 * Binding for survey_answer_list_item: one answer's survey, whom it is about, who answered, when,
 * and its approval state. Dirty bits: 0x1 respondent, 0x2 invalidate all.
 */
public class SurveyAnswerListItemBinding extends SurveyRespondentBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;

  // views
  private final LinearLayout mboundView0;
  private final TextView surveyText;
  private final TextView targetText;
  private final TextView createdByText;
  private final TextView createdAtText;
  private final TextView statusText;

  public SurveyAnswerListItemBinding(DataBindingComponent bindingComponent, View root) {
    // Six slots: the root layout at 0 and the five text views at 1 to 5, in the order the
    // constructor casts them.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private SurveyAnswerListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.surveyText = (TextView) bindings[1];
    this.surveyText.setTag(null);
    this.targetText = (TextView) bindings[2];
    this.targetText.setTag(null);
    this.createdByText = (TextView) bindings[3];
    this.createdByText.setTag(null);
    this.createdAtText = (TextView) bindings[4];
    this.createdAtText.setTag(null);
    this.statusText = (TextView) bindings[5];
    this.statusText.setTag(null);
    setRootTag(root);
    // Starts with only the invalidate-all bit set, so the first rebind fills all five views before
    // any respondent is given.
    invalidateAll();
  }

  @Override
  public void setRespondent(SurveyRespondentDTO respondent) {
    this.mRespondent = respondent;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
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
    // The field is read into a local once the flags are taken, so the whole pass works on one
    // respondent object.
    SurveyRespondentDTO respondent = mRespondent;
    String surveyName = null;
    String targetName = null;
    String createdByName = null;
    String createdAt = null;
    Boolean isApproved = null;
    // 0x3 joins the respondent bit and the invalidate-all bit; either one refreshes every view,
    // since all five come from the same respondent.
    if ((dirtyFlags & 0x3L) != 0) {
      if (respondent != null) {
        if (respondent.getSurvey() != null) surveyName = respondent.getSurvey().getName();
        // the chemist, site, doctor or employee the answer is about
        if (respondent.getChemist() != null) targetName = respondent.getChemist().getName();
        else if (respondent.getSite() != null) targetName = respondent.getSite().getName();
        else if (respondent.getDoctor() != null) targetName = respondent.getDoctor().getName();
        else if (respondent.getEmployee() != null) targetName = respondent.getEmployee().getName();
        if (respondent.getCreatedBy() != null) createdByName = respondent.getCreatedBy().getName();
        createdAt = DateUtils.reformatDateTime(respondent.getCreatedAt());
        isApproved = respondent.getIsApproved();
      }
      BindingUtils.setPlainText(this.surveyText, surveyName);
      BindingUtils.setPlainText(this.targetText, targetName);
      // Label strings are read from resources on every pass and handed to
      // BindingUtils.setLabelledText with the value, which may be null.
      BindingUtils.setLabelledText(this.createdByText, this.createdByText.getResources().getString(R.string.created_by_tv), createdByName);
      BindingUtils.setLabelledText(this.createdAtText, this.createdAtText.getResources().getString(R.string.created_at_tv), createdAt);
      // isApproved is a boxed Boolean, so setApprovalText also receives null when there is no
      // respondent or no approval value.
      BindingUtils.setApprovalText(this.statusText, isApproved);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}

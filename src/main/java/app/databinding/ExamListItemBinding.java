/*
 * Binds one list row to a SurveyDTO: setSurvey stores the object and sets a dirty bit, and the
 * next scheduled executeBindings writes the survey's name into the row's text view through
 * BindingUtils.setPlainText. The dirty-flag word is the only shared state, and every write to it
 * happens under the object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.BindingUtils;

import com.dalveno.generic.dto.SurveyDTO;

/**
 * Binding for exam_list_item: one exam's name. Dirty bits: 0x1 survey, 0x2 invalidate all.
 */
public class ExamListItemBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;

  // views
  private final LinearLayout mboundView0;
  public final TextView titleText;
  // variables
  private SurveyDTO mSurvey;

  public ExamListItemBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings fills a two-slot array: slot 0 is the root LinearLayout and slot 1 the title
    // view.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ExamListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.titleText = (TextView) bindings[1];
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void setSurvey(SurveyDTO survey) {
    this.mSurvey = survey;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigning rather than OR-ing is enough because bit 0x2 falls inside the 0x3 test, so the
      // survey is read again anyway.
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
    SurveyDTO survey = mSurvey;
    String surveyName = null;
    // Example: after only setSurvey the flags are 0x1, and 0x1 & 0x3 is non-zero, so the text is
    // set; a null survey passes null as the text.
    if ((dirtyFlags & 0x3L) != 0) {
      if (survey != null) {
        // read survey.name
        surveyName = survey.getName();
      }
      BindingUtils.setPlainText(this.titleText, surveyName);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}

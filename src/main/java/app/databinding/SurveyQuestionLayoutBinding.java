/*
 * Binds one survey question row: the question text goes into titleText, the row number with a
 * trailing dot into numberText, and a flag decides whether numberText is shown. Three setters own
 * bits 0x1, 0x2 and 0x4, and invalidateAll sets 0x8; each marks its bit under the object's lock
 * and requests a rebind. executeBindings snapshots and clears the bits and refreshes only the
 * parts whose bits, or 0x8, are set. The container in slot 3 goes to the base class and is not
 * written here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.BindingUtils;

import com.dalveno.generic.dto.SurveyQuestionDTO;
import com.dalveno.seliconPlus.beacon2.R;

/**
 * Binding for survey_question_layout. Dirty bits: 0x1 question, 0x2 number, 0x4 numbered, 0x8
 * invalidate all.
 */
public class SurveyQuestionLayoutBinding extends QuestionItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // ll_answer has no binding expression, so it is found by id into slot 3 and handed to the base
    // class.
    sViewsWithIds.put(R.id.ll_answer, 3);
  }

  // views
  private final LinearLayout mboundView0;

  public SurveyQuestionLayoutBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private SurveyQuestionLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (LinearLayout) bindings[3]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Only the two bound text views and the root have their tags cleared; the id-mapped container
    // keeps its own.
    this.numberText.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setQuestion(SurveyQuestionDTO question) {
    this.mQuestion = question;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }

  @Override
  public void setNumber(int number) {
    this.mNumber = number;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    super.requestRebind();
  }

  @Override
  public void setNumbered(boolean numbered) {
    this.mNumbered = numbered;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x8L;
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
    SurveyQuestionDTO question = mQuestion;
    String questionText = null;
    // 0x9 is the question bit with the invalidate-all bit; a null question writes null to the
    // title.
    if ((dirtyFlags & 0x9L) != 0) {
      if (question != null) {
        // read question.question
        questionText = question.getQuestion();
      }
      BindingUtils.setPlainText(this.titleText, questionText);
    }
    if ((dirtyFlags & 0xaL) != 0) {
      // String concatenation adds the dot, so number 3 shows as "3.".
      BindingUtils.setPlainText(this.numberText, mNumber + ".");
    }
    // 0xc joins the numbered bit with 0x8, so visibility is recomputed only on setNumbered or a
    // full invalidation, independent of the number's text.
    if ((dirtyFlags & 0xcL) != 0) {
      BindingUtils.setVisibleIf(this.numberText, mNumbered);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}

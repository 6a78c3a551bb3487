/*
 * Declares the views and bindable variables of one survey question row. A subclass implements the
 * three setters, keeps the values in the protected fields and binds them into the number, title
 * and answer views.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.SurveyQuestionDTO;

/**
 * Binding base for one survey question row: its number, its text and the container its answer
 * views are added to.
 */
public abstract class QuestionItemBinding extends ViewDataBinding {
  public final TextView numberText;
  public final TextView titleText;
  public final LinearLayout answerContainer;

  @Bindable
  protected SurveyQuestionDTO mQuestion;
  @Bindable
  protected int mNumber;
  @Bindable
  protected boolean mNumbered;

  protected QuestionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView numberText, TextView titleText, LinearLayout answerContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.numberText = numberText;
    this.titleText = titleText;
    this.answerContainer = answerContainer;
  }

  /**
   * Abstract, so each layout's subclass decides how the question fills the title and answer views.
   */
  public abstract void setQuestion(SurveyQuestionDTO question);

  public abstract void setNumber(int number);

  public abstract void setNumbered(boolean numbered);
}

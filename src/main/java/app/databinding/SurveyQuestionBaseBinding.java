/*
 * Declares the views and bindable state shared by question-row bindings. The five views come from
 * the subclass constructor and are kept as public final fields. Subclasses set the index, answer
 * value, question and expanded state through the abstract setters. Every concrete subclass must
 * implement all five setters, including setHasError, which has no field here.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.SurveyQuestionDTO;

/**
 * Binding base for one exam question row: its number, question, description, score text and the
 * container its answer views are added to.
 */
public abstract class SurveyQuestionBaseBinding extends ViewDataBinding {
  public final LinearLayout questionContainer;
  public final TextView descriptionText;
  public final TextView answerText;
  public final TextView questionText;
  public final TextView numberText;

  @Bindable
  protected int index;
  @Bindable
  protected String answerValue;
  @Bindable
  protected SurveyQuestionDTO question;
  @Bindable
  protected boolean isExpanded;

  protected SurveyQuestionBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout questionContainer, TextView descriptionText, TextView answerText,
      TextView questionText, TextView numberText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.questionContainer = questionContainer;
    this.descriptionText = descriptionText;
    this.answerText = answerText;
    this.questionText = questionText;
    this.numberText = numberText;
  }

  public abstract void setAnswerValue(String answerValue);

  public abstract void setIndex(int index);

  public abstract void setIsExpanded(boolean isExpanded);

  public abstract void setHasError(boolean hasError);

  public abstract void setQuestion(SurveyQuestionDTO question);
}

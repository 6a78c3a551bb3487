/*
 * Abstract base holding one bindable, nullable SurveyRespondentDTO in mRespondent, which
 * subclasses set through setRespondent.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.SurveyRespondentDTO;

public abstract class SurveyRespondentBinding extends ViewDataBinding {
  @Bindable
  protected SurveyRespondentDTO mRespondent;

  protected SurveyRespondentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setRespondent(@Nullable SurveyRespondentDTO respondent);
}

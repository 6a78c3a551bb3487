/*
 * Abstract binding with no exposed views whose only state is a nullable SurveyRespondentDTO.
 * Subclasses receive it through setSurveyRespondent and use it when rebinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.SurveyRespondentDTO;

public abstract class SurveyRespondentBinding3 extends ViewDataBinding  {

    // variables
    @Nullable
    protected SurveyRespondentDTO surveyRespondent;

    protected SurveyRespondentBinding3(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount);
    }
    public abstract void setSurveyRespondent(@Nullable SurveyRespondentDTO surveyRespondent);
}

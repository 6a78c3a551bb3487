/*
 * Abstract data-binding base for a layout that shows one SurveyDTO in a single title TextView. A
 * subclass passes that view to the protected constructor and implements setSurvey, which accepts
 * null.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.SurveyDTO;

public abstract class SurveyBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleText;

    @Bindable
    protected SurveyDTO mSurvey;

    protected SurveyBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
    }

    public abstract void setSurvey(@Nullable SurveyDTO survey);
}

/*
 * Abstract data-binding base for a layout with an action button and a container, bound to a
 * SurveySelectionViewModel plus two boolean variables. Four abstract setters are left for the
 * concrete subclass to implement.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import zaldatro.SurveySelectionViewModel;

public abstract class ToggleFormBinding extends ViewDataBinding {
    public final Button actionButton;
    public final LinearLayout container;
    /**
     * Both flags are false until they are assigned.
     */
    protected boolean isExpanded;
    protected boolean isEnabled;
    protected SurveySelectionViewModel viewModel;

    protected ToggleFormBinding(Object bindingComponent, View root, int localFieldCount,
                                Button actionButton,
                                LinearLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.container = container;
    }

    public abstract void setOptionFlag(boolean flag);

    public abstract void setEnabledFlag(boolean flag);

    public abstract void setVisibleFlag(boolean flag);

    public abstract void setModel(SurveySelectionViewModel model);
}

/*
 * Declares a binding over a root LinearLayout that takes a TargetAchievementViewModel through
 * setSelection. Subclasses implement the setter, and the bindable mSelection field is declared
 * here for it.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import target.TargetAchievementViewModel;

public abstract class SelectionBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @Bindable
    protected TargetAchievementViewModel mSelection;

    protected SelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }

    public abstract void setSelection(@Nullable TargetAchievementViewModel selection);
}

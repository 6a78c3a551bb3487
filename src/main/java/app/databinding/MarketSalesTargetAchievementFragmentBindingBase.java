/*
 * Abstract base that exposes the container view as a public final field and keeps a nullable view
 * model for the concrete binding. The subclass maps its views, passes the container to the
 * constructor and implements setDataItem.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import target.TargetAchievementViewModel;

/**
 * Binding for a linear layout bound to a TargetAchievementViewModel.
 */
public abstract class MarketSalesTargetAchievementFragmentBindingBase extends ViewDataBinding  {

    // views
    @NonNull
    public final LinearLayout layout;
    // variables
    @Nullable
    protected TargetAchievementViewModel dataItem;

    protected MarketSalesTargetAchievementFragmentBindingBase(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , LinearLayout layout
        ) {
        super(bindingComponent, root, localFieldCount);
        // Assigned once from the mapped bindings array. Callers add child views to this container
        // directly.
        this.layout = layout;
    }
    /**
     * A null view model is allowed; the subclass decides what the layout then shows.
     */
    public abstract void setDataItem(@Nullable TargetAchievementViewModel dataItem);
}

/*
 * Abstract base holding the root LinearLayout that target rows go into and a bindable shared
 * target achievement view model. A subclass stores the model through setSharedViewModel, and the
 * constructor only keeps the layout it is given.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import target.TargetAchievementViewModel;

/**
 * Base binding for market_product_sales_target_achievement_fragment: the layout the month's
 * product target rows are added to.
 */
public abstract class MarketProductSalesTargetAchievementBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Null until setSharedViewModel is called.
     */
    @Bindable
    protected TargetAchievementViewModel mSharedViewModel;

    protected MarketProductSalesTargetAchievementBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }

    /**
     * Implementations take null, as the annotation shows.
     */
    public abstract void setSharedViewModel(@Nullable TargetAchievementViewModel sharedViewModel);
}

/*
 * Abstract base for a data binding whose concrete subclass finds an image view and its enclosing
 * linear layout, passes both to the constructor, and implements setViewModel to supply the view
 * model the layout reads.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import target.TargetAchievementViewModel;

/**
 * Base binding for an image view in a container, driven by a TargetAchievementViewModel.
 */
public abstract class MarketSalesBindingBase extends ViewDataBinding {

    /**
     * Null until the subclass's setViewModel stores a model, so any binding code reading it has to
     * handle null.
     */
    protected TargetAchievementViewModel mViewModel;
    public final ImageView imageView;
    public final LinearLayout imageContainer;


    protected MarketSalesBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageView, LinearLayout imageContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.imageContainer = imageContainer;
    }
    public abstract void setViewModel(TargetAchievementViewModel ViewModel);

}

/*
 * Declares the view references and the bindable SiteRecord that a concrete summary-row binding
 * fills in. The protected constructor passes the component, root and observed-field count to
 * ViewDataBinding, then stores each view, and the subclass implements setItem.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.model2.SiteRecord;

/**
 * Abstract binding for a summary row that shows one SiteRecord through an icon and four
 * labels.
 */
public abstract class ItemSummaryBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView labelFour;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final TextView labelTwo;

    @Bindable
    protected SiteRecord mItem;

    /**
     * The labels are taken in the order four, one, three, two, so a subclass must pass each
     * TextView in that position or the row shows fields in the wrong places.
     */
    protected ItemSummaryBinding(
            final Object _bindingComponent,
            final View _root,
            final int _localFieldCount,
            final ImageView iconView,
            final TextView labelFour,
            final TextView labelOne,
            final TextView labelThree,
            final TextView labelTwo
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.labelFour = labelFour;
        this.labelOne = labelOne;
        this.labelThree = labelThree;
        this.labelTwo = labelTwo;
    }

    public abstract void setItem(@Nullable final SiteRecord item);
}

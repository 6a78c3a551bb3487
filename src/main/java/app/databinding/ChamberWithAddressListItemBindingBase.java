/*
 * Abstract base for a list row with an icon, a container, and title and subtitle text views. It
 * also holds the bindable item and selection flag that a subclass turns into view content.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.model2.ProductRecord;

/**
 * Abstract binding for an icon plus title and subtitle row; a subclass implements the setters and
 * decides how the item and the selection state reach the views.
 */
public abstract class ChamberWithAddressListItemBindingBase extends ViewDataBinding {

    @NonNull
    public final ImageView icon;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    /**
     * Null until setItem is called, so subclass bindings must allow for that.
     */
    @Bindable
    protected ProductRecord mItem;

    /**
     * Defaults to false until setSelected is called.
     */
    @Bindable
    protected boolean mSelected;

    /**
     * The view references are passed in by the subclass after it maps the inflated layout, so each
     * field is bound once and never reassigned.
     */
    protected ChamberWithAddressListItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView icon, LinearLayout container, TextView titleView, TextView subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.container = container;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    /**
     * The subclass shown stores the record in mItem, sets a dirty bit and requests a rebind,
     * without sending a change notification.
     */
    public abstract void setItem(@Nullable ProductRecord item);

    public abstract void setSelected(boolean selected);
}

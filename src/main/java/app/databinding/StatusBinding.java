/*
 * Abstract data-binding base for a row with an icon, a container and title and subtitle texts,
 * bound to a DoctorRowRecord plus selected and hide-category flags. Each variable has a protected
 * field and an abstract setter for the concrete subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.model2.DoctorRowRecord;

public abstract class StatusBinding extends ViewDataBinding {
    public final ImageView icon;
    public final LinearLayout container;
    public final TextView titleView;
    public final TextView subtitleView;
    /**
     * Both boolean variables start false by Java default until they are assigned.
     */
    protected boolean mSelected;
    protected DoctorRowRecord mItem;
    protected boolean mHideCategory;

    protected StatusBinding(Object bindingComponent, View root, int localFieldCount,
                            ImageView icon,
                            LinearLayout container,
                            TextView titleView,
                            TextView subtitleView) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.container = container;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public abstract void setSelected(boolean flag);

    public abstract void setItem(DoctorRowRecord model);

    public abstract void setHideCategory(boolean hideCategory);
}

package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.doctorvisit.DcrSummaryViewModel2;

/**
 * Base binding for a DCR summary shown in a LinearLayout that is filled from item.
 */
public abstract class LinearListBinding extends ViewDataBinding {
    public final LinearLayout container;
    protected DcrSummaryViewModel2 item;

    protected LinearListBinding(Object bindingComponent, View root, int localFieldCount,
                                LinearLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
    }

    public abstract void setViewModel(DcrSummaryViewModel2 item);
}

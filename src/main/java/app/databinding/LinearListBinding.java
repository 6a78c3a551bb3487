package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.doctorvisit.DcrSummarySharedViewModel;

/**
 * Base binding for a DCR summary shown in a LinearLayout that is filled from item.
 */
public abstract class LinearListBinding extends ViewDataBinding {
    public final LinearLayout container;
    protected DcrSummarySharedViewModel item;

    protected LinearListBinding(Object bindingComponent, View root, int localFieldCount,
                                LinearLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
    }

    public abstract void setViewModel(DcrSummarySharedViewModel item);
}

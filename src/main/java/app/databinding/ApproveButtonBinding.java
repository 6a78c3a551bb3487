/*
 * Abstract data-binding base that exposes an approve button and included two-button and title-list
 * bindings. A concrete subclass receives a WeekendRequestActionViewModel through setModel and
 * binds it into those views.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import app.weekend2.WeekendRequestActionViewModel;

public abstract class ApproveButtonBinding extends ViewDataBinding {

    protected ApproveButtonBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        TwoButtonBinding approveLayout, Button approveButton, TitleListBinding titleListLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.approveLayout = approveLayout;
        this.approveButton = approveButton;
        this.titleListLayout = titleListLayout;
    }

    public abstract void setModel(WeekendRequestActionViewModel model);

    public final TwoButtonBinding approveLayout;
    public final Button approveButton;
    public final TitleListBinding titleListLayout;
    /**
     * Kept for the subclass; nothing in this class assigns it.
     */
    protected WeekendRequestActionViewModel model;
}

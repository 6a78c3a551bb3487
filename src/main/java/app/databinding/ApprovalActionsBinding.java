/*
 * Abstract data-binding base for an approval action bar. It holds approve, reject and save
 * buttons, an included two-button binding and the actions row as public final fields, and leaves
 * the reject and model setters to a concrete subclass that applies them to these views.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.survey4.SurveyDetailsViewModel;

public abstract class ApprovalActionsBinding extends ViewDataBinding {

    protected ApprovalActionsBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        TwoButtonBinding approveLayout, Button approveButton, Button rejectButton, Button saveButton,
        LinearLayout actionsLayout) {
        // The superclass receives the binding component, root view and observed-field count; the
        // five view arguments are then stored unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        this.approveLayout = approveLayout;
        this.approveButton = approveButton;
        this.rejectButton = rejectButton;
        this.saveButton = saveButton;
        this.actionsLayout = actionsLayout;
    }

    public abstract void setCanReject(boolean canReject);
    public abstract void setShowReject(boolean showReject);
    public abstract void setModel(SurveyDetailsViewModel model);

    public final TwoButtonBinding approveLayout;
    public final Button approveButton;
    public final Button rejectButton;
    public final Button saveButton;
    public final LinearLayout actionsLayout;
    /**
     * This protected state is for the subclass; this class never writes it.
     */
    protected SurveyDetailsViewModel model;
    protected boolean showApprove;
    protected boolean showReject;
}

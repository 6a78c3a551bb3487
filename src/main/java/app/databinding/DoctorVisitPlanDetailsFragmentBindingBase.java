/*
 * Abstract base that keeps the views of the visit-plan details screen as public final fields, so
 * callers can wire the buttons, floating button and list directly. Two view models and the
 * fragment sit in protected fields that the concrete binding's setters fill.
 */
package app.databinding;

import com.dalveno.generic.ui.doctorVisitPlan.DoctorVisitPlanDetailsFragment;

import android.view.View;
import android.widget.Button;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.visitplan2.DoctorVisitPlanViewModel;
import app.visitplan2.VisitPlanManageViewModel;

/**
 * Base for a visit-plan list bound to two models, exposing three buttons, the FAB and the list.
 */
public abstract class DoctorVisitPlanDetailsFragmentBindingBase extends ViewDataBinding {
    /**
     * Each view field is assigned once in the constructor from the mapped views and never
     * reassigned.
     */
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    public final FloatingActionButton fab;
    public final RecyclerView list;
    /**
     * These three stay null until the matching setter runs. The concrete subclass stores them
     * without requesting a rebind.
     */
    protected DoctorVisitPlanViewModel mSecondModel;
    protected VisitPlanManageViewModel mFirstModel;
    protected DoctorVisitPlanDetailsFragment mFragment;

    /**
     * nestedScrollView is accepted but not kept; the other views are stored unchanged as final
     * fields.
     */
    protected DoctorVisitPlanDetailsFragmentBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                                 Button firstButton, Button secondButton, Button thirdButton,
                                 FloatingActionButton fab, RecyclerView list, NestedScrollView nestedScrollView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fab = fab;
        this.list = list;
    }

    /**
     * The two model setters are independent, so either model can be replaced on its own.
     */
    public abstract void setSecondModel(DoctorVisitPlanViewModel secondModel);

    public abstract void setFirstModel(VisitPlanManageViewModel firstModel);

    public abstract void setFragment(DoctorVisitPlanDetailsFragment fragment);

}

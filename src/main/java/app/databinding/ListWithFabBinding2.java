/*
 * Abstract data-binding base for a scrolling list screen with an action button, a floating add
 * button and a RecyclerView. It carries two bound variables, a ZaltaRoListViewModel header model
 * and a SelectedDayViewModel data model, each with its own abstract setter.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import daldeno.SelectedDayViewModel;
import daldeno.ZaltaRoListViewModel;

public abstract class ListWithFabBinding2 extends ViewDataBinding {
    public final Button actionButton;
    public final FloatingActionButton addButton;
    public final RecyclerView recyclerView;
    protected ZaltaRoListViewModel mHeaderModel;
    protected SelectedDayViewModel mDataModel;

    /**
     * The NestedScrollView is passed in but not stored, so only the button, the FAB and the
     * RecyclerView are reachable from this base.
     */
    protected ListWithFabBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                                  Button actionButton, FloatingActionButton addButton,
                                  RecyclerView recyclerView, NestedScrollView nestedScrollView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.addButton = addButton;
        this.recyclerView = recyclerView;
    }

    public abstract void setHeaderModel(ZaltaRoListViewModel headerModel);

    public abstract void setDataModel(SelectedDayViewModel dataModel);

}

/*
 * Declares the list screen's binding. The single RecyclerView is fixed at construction and exposed
 * as a final field, and subclasses decide how setData applies the TrainingListViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import trainingui.TrainingListViewModel;

/**
 * Abstract binding that wraps a single RecyclerView fed by a TrainingListViewModel.
 */
public abstract class TrainingListFragmentBindingBase extends ViewDataBinding {
    @NonNull
    public final RecyclerView listView;

    /**
     * Passes the binding component, root and local field count unchanged to ViewDataBinding and
     * keeps the list view.
     */
    protected TrainingListFragmentBindingBase(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            RecyclerView listView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listView = listView;
    }

    /**
     * Null data is allowed. The implementation decides whether the list is then cleared or left as
     * is.
     */
    public abstract void setData(@Nullable TrainingListViewModel data);
}

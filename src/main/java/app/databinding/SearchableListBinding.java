/*
 * Declares a list screen binding. It exposes a search bar and an empty-state card as nested
 * bindings, plus a select-all CheckBox and the RecyclerView of items. A DoctorVisitViewModel is
 * supplied through setModel, which subclasses implement to connect the model to these views.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.doctorvisit.DoctorVisitViewModel;

public abstract class SearchableListBinding extends ViewDataBinding {

    /**
     * This is a nested binding object rather than a view, so callers reach the included layout's
     * views through it.
     */
    @NonNull
    public final TwoButtonBinding searchBar;

    @NonNull
    public final CheckBox selectAllBox;

    /**
     * Also a nested binding, holding the card shown for the empty state.
     */
    @NonNull
    public final CardBaseBinding emptyView;

    @NonNull
    public final RecyclerView itemList;

    @Bindable
    protected DoctorVisitViewModel mModel;

    protected SearchableListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TwoButtonBinding searchBar, CheckBox selectAllBox, CardBaseBinding emptyView,
        RecyclerView itemList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchBar = searchBar;
        this.selectAllBox = selectAllBox;
        this.emptyView = emptyView;
        this.itemList = itemList;
    }

    public abstract void setModel(@Nullable DoctorVisitViewModel model);
}

/*
 * Abstract base for a list screen with an empty state: it exposes the RecyclerView and stores an
 * isEmpty flag. Concrete bindings supply setIsEmpty and the item click handler setter.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.ui.attendance.AttendanceListViewModel;

/**
 * Base of the binding class for a list with an empty state (attendance_list_fragment).
 */
public abstract class CollapsibleListBaseBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * A primitive field, so it reads false until setIsEmpty is called.
     */
    @Bindable
    protected boolean isEmpty;

    protected CollapsibleListBaseBinding(@Nullable Object bindingComponent, @NonNull View root,
            int localFieldCount, @NonNull RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

    public abstract void setIsEmpty(boolean isEmpty);

    /**
     * Takes an AttendanceListViewModel as the click handler; this base class keeps no field for
     * it.
     */
    public abstract void setOnItemClick(@Nullable AttendanceListViewModel onItemClick);
}

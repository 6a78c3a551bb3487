/*
 * Abstract binding for a search bar: an included SearchHeaderBinding, an icon and an AppCompat
 * SearchView, with a nullable DoctorPermissionViewModel held as searchItem. Subclasses pass the
 * views to the protected constructor, which keeps the header, icon and search view in final
 * fields, and supply the model through setSearchItem.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;

import app.doctor.DoctorPermissionViewModel;

public abstract class SearchBarBinding extends ViewDataBinding  {

    // views
    @NonNull
    public final SearchHeaderBinding header;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final SearchView searchView;
    // variables
    @Nullable
    protected DoctorPermissionViewModel searchItem;

    protected SearchBarBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , SearchHeaderBinding header
        , FrameLayout searchLayout
        , ImageView icon
        , SearchView searchView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.header = header;
        this.icon = icon;
        this.searchView = searchView;
    }
    public abstract void setSearchItem(@Nullable DoctorPermissionViewModel searchItem);
}

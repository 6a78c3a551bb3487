/*
 * Abstract binding for a list screen: an included TitleListBinding header, an included
 * TwoButtonBinding pager, two buttons, a layout, a scroll view, a RecyclerView and a title text,
 * with a nullable ZaltaRoListViewModel. Subclasses pass the located views and child bindings to
 * the protected constructor and implement setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import daldeno.ZaltaRoListViewModel;

public abstract class ListDetailBinding extends ViewDataBinding  {

    // views
    @NonNull
    public final TitleListBinding header;
    /**
     * The pager is a child binding, not a plain view, so its own views are reached through its
     * fields.
     */
    @NonNull
    public final TwoButtonBinding pager;
    @NonNull
    public final Button firstButton;
    @NonNull
    public final Button secondButton;
    @NonNull
    public final LinearLayout layout;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleText;
    // variables
    @Nullable
    protected ZaltaRoListViewModel viewModel;

    /**
     * Each argument is stored unchecked, so callers must supply non-null values to honour the
     * NonNull fields. Child bindings and plain views are passed in the same positional list.
     */
    protected ListDetailBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , TitleListBinding header
        , TwoButtonBinding pager
        , Button firstButton
        , Button secondButton
        , LinearLayout layout
        , NestedScrollView scrollView
        , RecyclerView recyclerView
        , TextView titleText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.header = header;
        this.pager = pager;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.layout = layout;
        this.scrollView = scrollView;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }
    public abstract void setViewModel(@Nullable ZaltaRoListViewModel viewModel);
}

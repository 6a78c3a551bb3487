/*
 * Abstract binding that keeps direct references to the views of a form with three buttons, a check
 * box, a floating action button, a list and two text lines, and holds a nullable
 * DoctorVisitPlanViewModel. A concrete subclass passes the views it has already located to the
 * protected constructor and implements setViewModel to deliver the model. ViewDataBinding supplies
 * the rebind cycle.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.visitplan2.DoctorVisitPlanViewModel;

public abstract class ActionFormBinding extends ViewDataBinding  {

    // views
    @NonNull
    public final Button first;
    @NonNull
    public final Button second;
    @NonNull
    public final Button third;
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final FloatingActionButton fab;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    // variables
    @Nullable
    protected DoctorVisitPlanViewModel viewModel;

    /**
     * Each view argument is stored as given, with no checks, so callers must pass non-null views
     * to honour the NonNull fields. localFieldCount goes straight to ViewDataBinding, which uses
     * it to size its tracking of observable fields.
     */
    protected ActionFormBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , Button first
        , Button second
        , Button third
        , CheckBox checkBox
        , FloatingActionButton fab
        , NestedScrollView scrollContent
        , RecyclerView recyclerView
        , TextView titleText
        , TextView subtitleText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.first = first;
        this.second = second;
        this.third = third;
        this.checkBox = checkBox;
        this.fab = fab;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
    /**
     * The argument is annotated Nullable, so an implementation has to cope with an absent model
     * when it rebinds.
     */
    public abstract void setViewModel(@Nullable DoctorVisitPlanViewModel viewModel);
}

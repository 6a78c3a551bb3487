/*
 * Abstract binding for a row with one button between two included TitleListBinding layouts, and a
 * nullable ExamAnswerViewModel. Subclasses pass the child bindings and the button to the protected
 * constructor, which keeps them in final fields, and implement setViewModel to deliver the model.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import zaldatro.ExamAnswerViewModel;

public abstract class ButtonRowBinding extends ViewDataBinding  {

    // views
    @NonNull
    public final TitleListBinding first;
    @NonNull
    public final Button button;
    @NonNull
    public final TitleListBinding second;
    // variables
    @Nullable
    protected ExamAnswerViewModel viewModel;

    protected ButtonRowBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , TitleListBinding first
        , Button button
        , TitleListBinding second
        ) {
        super(bindingComponent, root, localFieldCount);
        this.first = first;
        this.button = button;
        this.second = second;
    }
    public abstract void setViewModel(@Nullable ExamAnswerViewModel viewModel);
}

/*
 * Abstract binding for a site edit form built mostly from included layouts: seven
 * TextInputLayoutBindingBase inputs, an ImageAddLayoutBinding, a TitleListBinding, two
 * LabelBinding labels and one plain Button. It holds a nullable SiteEditViewModel as toolbarItem.
 * Subclasses pass every child to the protected constructor and supply the model through
 * setToolbarItem.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.sitelist.SiteEditViewModel;

public abstract class ToolbarFormBinding extends ViewDataBinding  {

    // views
    @NonNull
    public final TextInputLayoutBindingBase first;
    @NonNull
    public final Button button;
    @NonNull
    public final TextInputLayoutBindingBase second;
    @NonNull
    public final ImageAddLayoutBinding third;
    @NonNull
    public final TextInputLayoutBindingBase fourth;
    @NonNull
    public final TextInputLayoutBindingBase fifth;
    @NonNull
    public final TextInputLayoutBindingBase sixth;
    @NonNull
    public final TextInputLayoutBindingBase seventh;
    @NonNull
    public final TextInputLayoutBindingBase eighth;
    @NonNull
    public final TitleListBinding ninth;
    @NonNull
    public final LabelBinding firstLabel;
    @NonNull
    public final LabelBinding secondLabel;
    // variables
    @Nullable
    protected SiteEditViewModel toolbarItem;

    /**
     * The arguments are positional, and seven of them share the type TextInputLayoutBindingBase,
     * so the compiler will not catch two swapped inputs. The argument order alone decides which
     * child binding lands in which field.
     */
    protected ToolbarFormBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , TextInputLayoutBindingBase first
        , Button button
        , TextInputLayoutBindingBase second
        , ImageAddLayoutBinding third
        , FrameLayout imageContainer
        , TextInputLayoutBindingBase fourth
        , TextInputLayoutBindingBase fifth
        , TextInputLayoutBindingBase sixth
        , TextInputLayoutBindingBase seventh
        , TextInputLayoutBindingBase eighth
        , TitleListBinding ninth
        , LabelBinding firstLabel
        , LabelBinding secondLabel
        ) {
        super(bindingComponent, root, localFieldCount);
        this.first = first;
        this.button = button;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.eighth = eighth;
        this.ninth = ninth;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }
    public abstract void setToolbarItem(@Nullable SiteEditViewModel toolbarItem);
}

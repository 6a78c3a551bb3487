/*
 * Abstract data-binding base for a form screen bound to one MasterDataViewModel. It holds an
 * action button, three icons, a container layout, a sort spinner, three text views and three
 * nested bindings. The protected constructor forwards the binding component, root and
 * observed-field count to ViewDataBinding, then stores every view reference in a final field. The
 * concrete subclass implements setViewModel and the actual binding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.melsavan.MasterDataViewModel;

public abstract class FragmentFormBinding extends ViewDataBinding{
    @NonNull
    public final Button actionButton;

    @NonNull
    public final ImageView iconOne;

    @NonNull
    public final ImageView iconThree;

    @NonNull
    public final ImageView iconTwo;

    @NonNull
    public final LinearLayout containerLayout;

    @NonNull
    public final LabelBinding leftInclude;

    @NonNull
    public final TextInputLayoutBindingBase headerInclude;

    @NonNull
    public final LabelBinding rightInclude;

    @NonNull
    public final Spinner sortSpinner;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView footerText;

    @Bindable
    protected MasterDataViewModel mViewModel;

    /**
     * Parameter order differs from field order: both label includes come right after the button,
     * and the icons arrive as one, two, three. Callers must follow this signature, not the field
     * layout.
     */
    protected FragmentFormBinding(
            final Object _bindingComponent,
            final View _root,
            final int _localFieldCount,
            final Button actionButton,
            final LabelBinding includeOne,
            final LabelBinding includeTwo,
            final ImageView iconOne,
            final ImageView iconTwo,
            final ImageView iconThree,
            final LinearLayout containerLayout,
            final TextInputLayoutBindingBase headerInclude,
            final Spinner sortSpinner,
            final TextView subtitleText,
            final TextView titleText,
            final TextView footerText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        // includeOne becomes leftInclude and includeTwo becomes rightInclude, so swapping the two
        // arguments swaps the left and right labels.
        this.leftInclude = includeOne;
        this.rightInclude = includeTwo;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.containerLayout = containerLayout;
        this.headerInclude = headerInclude;
        this.sortSpinner = sortSpinner;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.footerText = footerText;
    }

    public abstract void setViewModel(@Nullable final MasterDataViewModel viewModel);
}

/*
 * Abstract data-binding base for a claim form layout. It holds the photo container, its image
 * view, a submit button and two nested bindings for the header and the details, plus one bindable
 * SelectedClaimViewModel. A concrete subclass builds it through the protected constructor, which
 * passes the binding component, root and observed-field count to ViewDataBinding and then stores
 * each view. The subclass also supplies setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import expense.claim.ui.SelectedClaimViewModel;

public abstract class ContentFormBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout photoContainer;

    @NonNull
    public final ImageView photoView;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final TitleListBinding headerInclude;

    @NonNull
    public final TwoButtonBinding detailsInclude;

    @Bindable
    protected SelectedClaimViewModel mViewModel;

    /**
     * Arguments arrive in the order header, details, submit, photo, container, which differs from
     * the field declaration order, so a subclass must pass them in exactly this order.
     */
    protected ContentFormBinding(Object _bindingComponent,
                                 View _root,
                                 int _localFieldCount,
                                 TitleListBinding headerInclude,
                                 TwoButtonBinding detailsInclude,
                                 Button submitButton,
                                 ImageView photoView,
                                 LinearLayout photoContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerInclude = headerInclude;
        this.detailsInclude = detailsInclude;
        this.submitButton = submitButton;
        this.photoView = photoView;
        this.photoContainer = photoContainer;
    }

    public abstract void setViewModel(@Nullable SelectedClaimViewModel viewModel);
}

package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.mileage.SyveZaDetailViewModel;

/**
 * Base binding for an image screen with an included title layout and a two-button navigation
 * layout, driven by SyveZaDetailViewModel.
 */
public abstract class NavigationImageBinding extends ViewDataBinding {

    // region properties
    public final TitleListBinding includedLayout;
    public final TwoButtonBinding navigationBinding;
    public final ImageView navImage;

    /**
     * Set only through setViewModel in the subclass.
     */
    protected SyveZaDetailViewModel viewModel;
    // endregion

    protected NavigationImageBinding(Object bindingComponent, View root, int localFieldCount
            , TitleListBinding includedLayout
            , TwoButtonBinding navigationBinding
            , ImageView navImage
    ) {
        super(bindingComponent, root, localFieldCount);
        this.includedLayout = includedLayout;
        this.navigationBinding = navigationBinding;
        this.navImage = navImage;
    }

    public abstract void setViewModel(SyveZaDetailViewModel viewModel);

}

/*
 * Holds the tab strip and the pager that a generated subclass finds in the layout. Both are final
 * and non-null, so code can reach them as soon as the binding is built.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Binding for a tab layout with its view pager. It declares no bound variables.
 */
public abstract class ProductTargetFragmentBindingBase extends ViewDataBinding  {

    // views
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;

    /**
     * localFieldCount is the number of observed fields in the subclass.
     */
    protected ProductTargetFragmentBindingBase(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , TabLayout tabLayout
        , ViewPager viewPager
        ) {
        // The views are stored only after ViewDataBinding's constructor has run.
        super(bindingComponent, root, localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}

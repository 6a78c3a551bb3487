package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Base binding for target_fragment: the target tabs (a tab strip inside their pager). No bound variables.
 */
public abstract class TargetFragmentBinding extends ViewDataBinding  {

    // views
    @NonNull
    public final TabLayout tabLayout;
    /**
     * Both views are handed in by the subclass from its mapped views, and the base never looks
     * them up.
     */
    @NonNull
    public final ViewPager viewPager;

    /**
     * localFieldCount is the number of observed fields in the subclass.
     */
    protected TargetFragmentBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , TabLayout tabLayout
        , ViewPager viewPager
        ) {
        // With no bound variables, a subclass with no observed fields passes 0 here.
        super(bindingComponent, root, localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}

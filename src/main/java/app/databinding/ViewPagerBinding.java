/*
 * Abstract base of a tabbed screen's binding. It only exposes its tab strip and pager as public
 * fields for the screen to wire together, and binds no values.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Base of a tabbed pager screen (order_summary_fragment): the pager and its tab strip.
 */
public abstract class ViewPagerBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;

    /**
     * Both views come from the concrete binding's mapped layout and are stored unchanged.
     */
    protected ViewPagerBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , TabLayout tabLayout
        , ViewPager viewPager
        ) {
        super(bindingComponent, root, localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}

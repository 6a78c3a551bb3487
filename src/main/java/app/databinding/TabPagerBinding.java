/*
 * Abstract data-binding base holding a TabLayout and a ViewPager in public final fields, with no
 * variables or setters; it does not connect the two itself.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class TabPagerBinding extends ViewDataBinding {
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    protected TabPagerBinding(Object bindingComponent, View root, int localFieldCount,
                              TabLayout tabLayout,
                              ViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}

package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Binding base for the doctor order summary: tabs over a view pager, with no variables.
 */
public abstract class DoctorOrderSummaryBinding extends ViewDataBinding {

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * There are no variables, so there is no setter. localFieldCount goes straight to
   * ViewDataBinding.
   */
  protected DoctorOrderSummaryBinding(@Nullable Object bindingComponent, @NonNull View root,
      int localFieldCount, TabLayout tabLayout, ViewPager viewPager) {
    super(bindingComponent, root, localFieldCount);
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }
}

package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

/**
 * Base binding for a screen that combines several included filter layouts.
 */
public abstract class FragmentHostBinding2 extends ViewDataBinding {
    public final SpinnerBinding2 first;
    public final FilterTopLayoutBinding second;
    public final FilterSpinnerBinding third;
    public final FilterSpinnerBinding fourth;

    protected FragmentHostBinding2(Object bindingComponent, View root, int localFieldCount,
                                   SpinnerBinding2 first,
                                   FilterTopLayoutBinding second,
                                   FragmentContainerView container,
                                   FilterSpinnerBinding third,
                                   FilterSpinnerBinding fourth) {
        super(bindingComponent, root, localFieldCount);
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}

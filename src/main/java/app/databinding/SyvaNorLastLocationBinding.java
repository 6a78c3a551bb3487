/*
 * View-binding style wrapper for a layout whose root is a FragmentContainerView. inflate creates
 * the view, bind wraps it, and getRoot returns that root; the class does not extend
 * ViewDataBinding and holds no variables.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;

import com.dalveno.seliconPlus.beacon2.R;

import java.util.Objects;

public final class SyvaNorLastLocationBinding {
    private final FragmentContainerView rootView;

    private SyvaNorLastLocationBinding(FragmentContainerView rootView,
                                          FragmentContainerView container) {
        this.rootView = rootView;
    }

    public static SyvaNorLastLocationBinding inflate(LayoutInflater inflater,
                                                        ViewGroup parent,
                                                        boolean attachToParent) {
        // Inflating with false and adding the view afterwards attaches it at most once; when
        // attachToParent is true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.field_force_last_location_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SyvaNorLastLocationBinding bind(View rootView) {
        Objects.requireNonNull(rootView, "rootView");
        // The root itself is the container, so this cast throws ClassCastException for any other
        // view type.
        FragmentContainerView container = (FragmentContainerView) rootView;

        return new SyvaNorLastLocationBinding((FragmentContainerView) rootView, container);
    }

    public FragmentContainerView getRoot() {
        return rootView;
    }
}

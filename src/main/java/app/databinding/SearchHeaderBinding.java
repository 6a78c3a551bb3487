/*
 * Hand-written view binding for the search header: it looks up an icon and a container inside a
 * LinearLayout root. inflate builds the layout and then goes through bind, which finds the two
 * views by id and wraps them. The binding has no variables and no rebinding step.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalveno.seliconPlus.beacon2.R;

import java.util.Objects;

/**
 * View binding for search_header_layout: an icon button and a container beside it. It has no data
 * variables.
 */
public final class SearchHeaderBinding {
    private final LinearLayout rootView;

    public final ImageView icon;

    public final LinearLayout container;

    private SearchHeaderBinding(LinearLayout rootView, ImageView icon, LinearLayout container) {
        this.rootView = rootView;
        this.icon = icon;
        this.container = container;
    }

    public static SearchHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                              boolean attachToParent) {
        // Inflating with attachToParent set to false returns the layout's own root rather than the
        // parent. bind therefore always receives the LinearLayout it expects.
        View root = inflater.inflate(R.layout.search_header_layout, parent, false);
        if (attachToParent) {
            // Here parent must be non-null, because addView is called on it. When attachToParent
            // is false, parent is only used for layout parameters.
            parent.addView(root);
        }
        return bind(root);
    }

    public static SearchHeaderBinding bind(View rootView) {
        // A null root fails at once with a NullPointerException whose message is "rootView".
        Objects.requireNonNull(rootView, "rootView");
        ImageView icon = rootView.findViewById(R.id.icon);
        LinearLayout container = rootView.findViewById(R.id.container);
        // A root that is not a LinearLayout throws ClassCastException here. The two lookups are
        // not checked, so a missing id leaves its field null.
        return new SearchHeaderBinding((LinearLayout) rootView, icon, container);
    }

    /**
     * Returns the root from construction, which is the view to add to a hierarchy or show.
     */
    public LinearLayout getRoot() {
        return rootView;
    }
}

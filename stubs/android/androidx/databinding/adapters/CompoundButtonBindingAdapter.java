// Stand-in for the data binding library's CompoundButtonBindingAdapter: the android:checked
// binding, set only when it differs (so a check box's listener is not told of an unchanged state).
package androidx.databinding.adapters;

import android.widget.CompoundButton;

public class CompoundButtonBindingAdapter {
    private CompoundButtonBindingAdapter() {
    }

    public static void setChecked(CompoundButton view, boolean checked) {
        if (view.isChecked() != checked) {
            view.setChecked(checked);
        }
    }
}

/*
 * Holds two text views for a subclass, which passes them to the constructor. It implements
 * setSpecialTags, taking a String, and setStockAllocation, taking a VeldeTroAllocationDTO. The
 * protected subtitle and stockAllocation fields give it a place to keep those values.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.VeldeTroAllocationDTO;

public abstract class VeldeTroBinding extends ViewDataBinding {

    // region properties
    public final TextView titleText;
    public final TextView valueText;

    protected String subtitle;
    protected VeldeTroAllocationDTO stockAllocation;
    // endregion

    protected VeldeTroBinding(Object bindingComponent, View root, int localFieldCount
            , TextView titleText
            , TextView valueText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.valueText = valueText;
    }

    public abstract void setSpecialTags(String subtitle);

    public abstract void setStockAllocation(VeldeTroAllocationDTO stockAllocation);

}

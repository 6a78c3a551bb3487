/*
 * Abstract data-binding base for a row with a name view and a count view, which a concrete
 * subclass fills from the DcrSummaryByDoctorDTO given to setSummary.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.DcrSummaryByDoctorDTO;

public abstract class DcrSummaryBinding extends ViewDataBinding {

    protected DcrSummaryBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        TextView nameView, TextView countView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameView = nameView;
        this.countView = countView;
    }

    public abstract void setSummary(DcrSummaryByDoctorDTO summary);

    public final TextView nameView;
    public final TextView countView;
    /**
     * Held for the subclass; this class never writes it.
     */
    protected DcrSummaryByDoctorDTO summary;
}

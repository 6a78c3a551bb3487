/*
 * Abstract data-binding base for a title view and a date view, which a concrete subclass fills
 * from the TrainingDTO passed to setTraining.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.TrainingDTO;

public abstract class TrainingDetailBinding extends ViewDataBinding {

    protected TrainingDetailBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        TextView titleView, TextView dateView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.dateView = dateView;
    }

    public abstract void setTraining(TrainingDTO training);

    public final TextView titleView;
    public final TextView dateView;
    /**
     * Held for the subclass; this class does not write it.
     */
    protected TrainingDTO training;
}

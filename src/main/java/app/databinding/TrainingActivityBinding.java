/*
 * Abstract data-binding base for a training activity row with title, date and status texts, bound
 * to a TrainingActivityDTO and a completed flag through abstract setters. The constructor keeps
 * the three text views in public final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.TrainingActivityDTO;

public abstract class TrainingActivityBinding extends ViewDataBinding {
    public final TextView titleView;
    public final TextView dateView;
    public final TextView statusView;
    protected TrainingActivityDTO mActivity;
    /**
     * mCompleted is false and mActivity is null until their setters assign them.
     */
    protected boolean mCompleted;

    protected TrainingActivityBinding(Object bindingComponent, View root, int localFieldCount,
                                   ImageView icon,
                                      TextView titleView,
                                      TextView dateView,
                                      TextView statusView) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.dateView = dateView;
        this.statusView = statusView;
    }

    public abstract void setCompleted(boolean completed);

    public abstract void setActivity(TrainingActivityDTO activity);
}

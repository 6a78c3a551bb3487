/*
 * Declares the fields shared by bindings over a layout with an included two-button binding, two
 * images and a title text, and an abstract setter through which subclasses receive the attendance
 * view model; the constructor hands the component, root and local field count to ViewDataBinding
 * and stores the views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.attendance.AttendanceDetailsViewModel;

public abstract class BaseBinding extends ViewDataBinding {

    /**
     * Held for subclasses; this class never reads it, so each subclass's setAttendance decides
     * when it is stored and rebound.
     */
    protected AttendanceDetailsViewModel attendance;
    public final TwoButtonBinding filterTop;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final TextView titleText;

    protected BaseBinding(Object component, View root, int localFieldCount,
                          TwoButtonBinding filterTop, ImageView firstImage,
                          ImageView secondImage, TextView titleText) {
        super(component, root, localFieldCount);
        this.filterTop = filterTop;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.titleText = titleText;
    }

    public abstract void setAttendance(AttendanceDetailsViewModel attendance);
}

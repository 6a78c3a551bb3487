/*
 * Abstract data-binding base for an attendance row. It holds five TextViews for time, type, shift,
 * user and date, plus three bindable inputs: check-in and check-out flags and one
 * UserAttendanceDTO. A concrete subclass passes the views through the protected constructor and
 * implements the three setters that store these values for binding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.UserAttendanceDTO;

public abstract class UserAttendanceBinding extends ViewDataBinding {

    @NonNull

    public final TextView tvTime;
    @NonNull
    public final TextView tvAttendanceType;
    @NonNull
    public final TextView tvShift;
    @NonNull
    public final TextView tvUser;
    @NonNull
    public final TextView tvDate;


    /**
     * Both flags default to false, as Java primitives, until their setters run.
     */
    @Bindable
    protected boolean checkedIn;

    @Bindable
    protected boolean checkedOut;

    @Bindable
    protected UserAttendanceDTO attendance;

    /**
     * The parameter order (time, type, shift, user, date) must match the field
     * assignments below.
     */
    protected UserAttendanceBinding(Object _bindingComponent,
                                    View _root,
                                    int _localFieldCount,
                                    TextView tvTime,
                                    TextView tvAttendanceType,
                                    TextView tvShift,
                                    TextView tvUser,
                                    TextView tvDate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTime = tvTime;
        this.tvAttendanceType = tvAttendanceType;
        this.tvShift = tvShift;
        this.tvUser = tvUser;
        this.tvDate = tvDate;
    }

    public abstract void setCheckedIn(boolean checkedIn);

    public abstract void setCheckedOut(boolean checkedOut);

    /**
     * Accepts null, so a subclass must bind the views without assuming an attendance record is
     * present.
     */
    public abstract void setAttendance(@Nullable UserAttendanceDTO attendance);
}

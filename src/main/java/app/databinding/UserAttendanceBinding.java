package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.UserAttendanceDTO;

/**
 * Abstract binding for an attendance row. Two booleans and the attendance DTO drive five text
 * views.
 */
public abstract class UserAttendanceBinding extends ViewDataBinding {

    @NonNull

    public final TextView timeInText;
    @NonNull
    public final TextView timeOutText;
    @NonNull
    public final TextView hoursText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView dateText;


    /**
     * Java default false. Until setCheckedIn is called, the row is treated as not checked in.
     */
    @Bindable
    protected boolean mCheckedIn;

    @Bindable
    protected boolean mCheckedOut;

    @Bindable
    protected UserAttendanceDTO mAttendance;

    /**
     * The parameter order (time in, time out, hours, status, date) must match the field
     * assignments below.
     */
    protected UserAttendanceBinding(Object _bindingComponent,
                                    View _root,
                                    int _localFieldCount,
                                    TextView timeInText,
                                    TextView timeOutText,
                                    TextView hoursText,
                                    TextView statusText,
                                    TextView dateText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.timeInText = timeInText;
        this.timeOutText = timeOutText;
        this.hoursText = hoursText;
        this.statusText = statusText;
        this.dateText = dateText;
    }

    /**
     * Primitive booleans cannot be null, so callers must pass an explicit state.
     */
    public abstract void setCheckedIn(boolean checkedIn);

    public abstract void setCheckedOut(boolean checkedOut);

    /**
     * Null is allowed. The subclass decides what the text views show without an attendance record.
     */
    public abstract void setAttendance(@Nullable UserAttendanceDTO attendance);
}

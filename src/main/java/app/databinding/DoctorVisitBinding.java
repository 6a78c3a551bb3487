/*
 * Abstract binding for a doctor-visit item. It exposes a check box and four text views to callers
 * and declares setters for the visit DTO and the selected flag, which a concrete subclass must
 * implement.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.DoctorVisitDTO;

public abstract class DoctorVisitBinding extends ViewDataBinding {
    public final CheckBox checkBox;
    public final TextView dateView;
    public final TextView nameView;
    public final TextView statusView;
    public final TextView remarkView;
    /**
     * Left for subclasses to assign in their setters; this class neither reads nor writes them.
     */
    protected DoctorVisitDTO mDoctorVisit;
    protected boolean mSelected;

    protected DoctorVisitBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 CheckBox checkBox, TextView dateView, TextView nameView, TextView statusView, TextView remarkView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.dateView = dateView;
        this.nameView = nameView;
        this.statusView = statusView;
        this.remarkView = remarkView;
    }

    public abstract void setSelected(boolean selected);

    public abstract void setDoctorVisit(DoctorVisitDTO doctorVisit);
}

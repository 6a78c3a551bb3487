/*
 * Abstract base that holds the bindable visit detail for a visit-detail row. The concrete binding
 * sets mVisitDetail in setVisitDetail and reads it when it rebinds.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.DoctorVisitDetailDTO;

/**
 * Abstract binding with no view fields. Everything is driven by the bindable visit detail.
 */
public abstract class DoctorVisitDetailsListItemBindingBase extends ViewDataBinding {

    @Bindable
    protected DoctorVisitDetailDTO mVisitDetail;

    /**
     * No view references are kept here, so the subclass keeps its own views from the mapped
     * bindings.
     */
    protected DoctorVisitDetailsListItemBindingBase(Object _bindingComponent,
                                        View _root,
                                        int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Null is allowed. The implementation decides how the views look when no detail is set.
     */
    public abstract void setVisitDetail(@Nullable DoctorVisitDetailDTO detail);
}

/*
 * Abstract data-binding base for a layout with confirm and cancel buttons, a logo and an included
 * header, bound to a ChamberModel through the abstract setChamber. The constructor stores each
 * view it receives in a public final field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.doctor.chamber.ChamberModel;

public abstract class ChamberBinding extends ViewDataBinding {
    public final Button confirmButton;
    public final Button cancelButton;
    /**
     * This is a nested binding for the included header layout, so the header's inner views are
     * reached through it.
     */
    public final ImageAddLayoutBinding chamberHeader;
    public final ImageView logo;
    protected ChamberModel mChamber;

    protected ChamberBinding(Object bindingComponent, View root, int localFieldCount,
                             Button confirmButton,
                             Button cancelButton,
                             ImageAddLayoutBinding chamberHeader,
                             ImageView logo) {
        super(bindingComponent, root, localFieldCount);
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.chamberHeader = chamberHeader;
        this.logo = logo;
    }

    public abstract void setChamber(ChamberModel merchant);
}

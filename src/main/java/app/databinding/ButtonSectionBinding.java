/*
 * Abstract data-binding base holding a button, an included image-add section and an included label
 * section. A concrete subclass binds a ChamberViewModel to them through setModel.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import app.chamber.ChamberViewModel;

public abstract class ButtonSectionBinding extends ViewDataBinding {

    protected ButtonSectionBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        Button button, ImageAddLayoutBinding section, LabelBinding titleSection) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.section = section;
        this.titleSection = titleSection;
    }

    public abstract void setModel(ChamberViewModel model);

    public final Button button;
    public final ImageAddLayoutBinding section;
    public final LabelBinding titleSection;
    /**
     * Protected for the subclass; this class never assigns it.
     */
    protected ChamberViewModel model;
}

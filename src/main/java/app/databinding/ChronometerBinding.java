/*
 * Abstract data-binding base for the visit form layout, with a protected mViewModel field and an
 * abstract setViewModel that the concrete subclass implements. The constructor does no work beyond
 * storing each view and nested binding it receives in the matching public final field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import app.visit3.VisitFormViewModel;

/**
 * Base binding for the visit form with a running Chronometer. It holds the start and stop buttons, notes
 * input, photo and three included layouts.
 */
public abstract class ChronometerBinding extends ViewDataBinding {
    public final Button startButton;
    public final Button stopButton;
    /**
     * These three fields hold bindings rather than views, so their own views are reached through
     * them.
     */
    public final SectionLayoutBinding header;
    public final Chronometer timer;
    public final TextInputEditText notes;
    public final ImageView photo;
    public final LinearLayout container;
    public final SectionBinding section;
    public final LabelBinding footer;
    protected VisitFormViewModel mViewModel;

    protected ChronometerBinding(Object bindingComponent, View root, int localFieldCount,
                                 Button startButton,
                                 Button stopButton,
                                 SectionLayoutBinding header,
                                 Chronometer timer,
                                 TextInputEditText notes,
                                 ImageView photo,
                                 LinearLayout container,
                                 SectionBinding section,
                                 LabelBinding footer) {
        // localFieldCount sizes the observer slots that ViewDataBinding keeps for the observable
        // values a subclass registers.
        super(bindingComponent, root, localFieldCount);
        this.startButton = startButton;
        this.stopButton = stopButton;
        this.header = header;
        this.timer = timer;
        this.notes = notes;
        this.photo = photo;
        this.container = container;
        this.section = section;
        this.footer = footer;
    }

    public abstract void setViewModel(VisitFormViewModel model);
}

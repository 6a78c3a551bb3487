/*
 * Holds typed references to a sheet's buttons, radio controls, containers, text views and included
 * layouts, all final and set once by the constructor, together with the model a concrete binding
 * receives through setModel. It has no binding logic of its own; dirty tracking and rebinding
 * belong to the subclass that implements setModel.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.order.OrderManageViewModel;

/**
 * Filter sheet for orders with buttons, radio choices and included date, spinner, toggle and
 * section layouts, driven by an OrderManageViewModel.
 */
public abstract class FilterSheetBinding extends ViewDataBinding {

    /**
     * Protected so the subclass that implements setModel can store and read it; nothing in this
     * class reads it.
     */
    protected OrderManageViewModel model;
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    public final Button fourthButton;
    public final LinearLayout containerLayout;
    /**
     * topLayout, dateLayout and spinnerLayout hold the binding objects of included layouts rather
     * than views, so their own variables are set through them.
     */
    public final SectionLayoutBinding topLayout;
    public final TextView collectionDateText;
    public final CardView cardView;
    public final DateStatusBinding dateLayout;
    public final LinearLayout firstLayout;
    public final LinearLayout secondLayout;
    public final LabelBinding spinnerLayout;
    public final ToggleLayout toggleLayout;
    public final RadioButton radioFirst;
    public final RadioButton radioSecond;
    public final RadioGroup radioGroup;
    public final TextView titleText;


    /**
     * Callers must pass the arguments in this exact order.
     */
    protected FilterSheetBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button firstButton, Button secondButton, Button thirdButton, Button fourthButton
        , LinearLayout containerLayout, SectionLayoutBinding topLayout, TextView collectionDateText, CardView cardView
        , DateStatusBinding dateLayout, LinearLayout firstLayout, LinearLayout secondLayout
        , LabelBinding spinnerLayout, ToggleLayout toggleLayout, RadioButton radioFirst, RadioButton radioSecond
        , RadioGroup radioGroup, TextView titleText
    ) {
        // _localFieldCount goes straight to the base class, which sizes its table of observed
        // fields from it.
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.containerLayout = containerLayout;
        this.topLayout = topLayout;
        this.collectionDateText = collectionDateText;
        this.cardView = cardView;
        this.dateLayout = dateLayout;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.spinnerLayout = spinnerLayout;
        this.toggleLayout = toggleLayout;
        this.radioFirst = radioFirst;
        this.radioSecond = radioSecond;
        this.radioGroup = radioGroup;
        this.titleText = titleText;
    }
    public abstract void setModel(OrderManageViewModel Model);

}

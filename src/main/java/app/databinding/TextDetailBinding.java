/*
 * Abstract data-binding base for two text views, which a concrete subclass fills from the
 * ReportRecord given to setModel.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.model2.ReportRecord;

public abstract class TextDetailBinding extends ViewDataBinding {

    protected TextDetailBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        TextView firstTextView, TextView secondTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
    }

    public abstract void setModel(ReportRecord model);

    public final TextView firstTextView;
    public final TextView secondTextView;
    /**
     * Protected for that subclass; never written here.
     */
    protected ReportRecord model;
}

/*
 * Abstract data-binding base for a summary layout: it exposes the content LinearLayout and
 * declares setSummary so subclasses can bind an IxteBexSummaryViewModel, kept in the summary
 * field.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.ixtebex.IxteBexSummaryViewModel;

public abstract class SummaryBinding extends ViewDataBinding {
    public final LinearLayout contentLayout;
    protected IxteBexSummaryViewModel summary;

    protected SummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             LinearLayout contentLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
    }

    public abstract void setSummary(IxteBexSummaryViewModel summary);

}

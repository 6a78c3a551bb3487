/*
 * Holds a title and subtitle text view pair for a subclass. The subclass passes both views to the
 * constructor and implements setTitle and setSubTitleText. The protected titleValue and
 * subtitleValue fields give it a place to keep the bound strings.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextPairBinding extends ViewDataBinding {

    // region properties
    public final TextView titleView;
    public final TextView subtitleView;

    protected String titleValue;
    protected String subtitleValue;
    // endregion

    protected TextPairBinding(Object bindingComponent, View root, int localFieldCount
            , TextView titleView
            , TextView subtitleView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public abstract void setTitle(String title);

    public abstract void setSubTitleText(String subTitleText);

}

/*
 * Abstract data-binding base with no views of its own; it carries a title and a subtitle string,
 * set through abstract setters that a concrete subclass implements.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class StringPairBinding extends ViewDataBinding {

    protected StringPairBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setTitle(String title);
    public abstract void setSubtitle(String subtitle);

    protected String title;
    protected String subtitle;
}

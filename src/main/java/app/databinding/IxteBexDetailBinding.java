/*
 * Abstract data-binding base with no view fields; it only carries an IxteBexDetailDTO, which a
 * concrete subclass receives through setOrder and binds.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.IxteBexDetailDTO;

public abstract class IxteBexDetailBinding extends ViewDataBinding {

    protected IxteBexDetailBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setOrder(IxteBexDetailDTO order);

    protected IxteBexDetailDTO order;
}

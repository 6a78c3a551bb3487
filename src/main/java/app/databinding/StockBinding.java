/*
 * Abstract data-binding base for a layout showing a StockDTO: it exposes one stock TextView and
 * declares setStock for subclasses, with the DTO held in the protected stock field.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.StockDTO;

public abstract class StockBinding extends ViewDataBinding {
    public final TextView stockView;
    protected StockDTO stock;

    protected StockBinding(Object _bindingComponent, View _root, int _localFieldCount,
                           TextView stockView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.stockView = stockView;
    }

    public abstract void setStock(StockDTO stock);

}

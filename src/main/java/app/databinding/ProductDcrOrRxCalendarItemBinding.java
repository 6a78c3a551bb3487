/*
 * An abstract base for a product row that holds the count and name text views and a nullable DTO
 * item. Subclasses implement setItem to store the item and schedule the row's bindings.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.ProductDcrOrRxCalendarDTO;

/**
 * Base of one product row of a DCR or Rx summary: product name and count.
 */
public abstract class ProductDcrOrRxCalendarItemBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView tvCount;
    @NonNull
    public final TextView tvName;
    // variables
    @Nullable
    protected ProductDcrOrRxCalendarDTO mItem;

    /**
     * The parameters arrive count first and name second. Subclasses must match this order when
     * casting views out of their bindings array.
     */
    protected ProductDcrOrRxCalendarItemBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , TextView tvCount
        , TextView tvName
        ) {
        super(bindingComponent, root, localFieldCount);
        this.tvCount = tvCount;
        this.tvName = tvName;
    }

    public abstract void setItem(@Nullable ProductDcrOrRxCalendarDTO item);
}

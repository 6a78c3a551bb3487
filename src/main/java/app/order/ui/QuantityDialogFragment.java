package app.order.ui;

import java.util.List;

import app.model2.SyncSettings;
import app.model3.ReportFilter;

/**
 * The product dialog without a customer: products with their quantities are picked from the list
 * handed in, and the confirm listener receives the picked items with their total quantity.
 */
public class QuantityDialogFragment extends OrderProductDialogFragment {

    public static QuantityDialogFragment newInstance(List<SyncSettings> products, List<ReportFilter> selectedItems) {
        QuantityDialogFragment fragment = new QuantityDialogFragment();
        // The parent's factory builds the argument bundle. Only its arguments are copied onto this
        // fragment, and the instance it returns is not kept.
        fragment.setArguments(OrderProductDialogFragment.newInstance(null, products, selectedItems, 0).getArguments());
        return fragment;
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        setListener(selected -> {
            // Sums the picked amounts, each cut to an int by intValue. Null lists, null items and
            // null amounts add nothing; amounts 2 and 3 give 5.
            int totalQuantity = 0;
            if (null != selected) {
                for (ReportFilter item : selected) {
                    if (null != item && null != item.getAmount()) {
                        totalQuantity += item.getAmount().intValue();
                    }
                }
            }
            // The picked list is passed on unchanged, even when it is null.
            confirmListener.confirm(selected, totalQuantity);
        });
    }

    /**
     * Callback receiving the picked items and the sum of their quantities
     */
    public interface ConfirmListener {

        void confirm(List<ReportFilter> items, int totalQuantity);
    }
}

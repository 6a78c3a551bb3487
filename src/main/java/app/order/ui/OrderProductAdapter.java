/*
 * Shows a filterable, checkable product list for an order and turns user choices into quantity
 * callbacks. Each row takes its checked state and amount from the shared selectedItems list and a
 * stock figure from stockQuantities. Checking or tapping a row opens a numeric dialog, and only
 * confirming it calls QuantityListener, after which all rows are rebound. The listener's owner
 * edits selectedItems, so the rebind shows the new state. The inner filter narrows allProducts
 * into displayedProducts on search.
 */
package app.order.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.VeldeTroDTO;
import com.dalveno.generic.dto.StockDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.model2.SyncSettings;

import app.model3.ReportFilter;

import app.databinding.CommonCodeBinding;

import app.util.CommonUtils;

@SuppressWarnings("rawtypes")
public class OrderProductAdapter extends RecyclerView.Adapter<OrderProductAdapter.OrderProductViewHolder> implements Filterable {

    private QuantityListener listener;
    /**
     * allProducts is the unfiltered source for searches; displayedProducts is what rows are bound
     * from and may be the very same list instance.
     */
    private List<SyncSettings> allProducts;
    private List<SyncSettings> displayedProducts;
    /**
     * Held by reference, not copied, so changes the listener's owner makes to this list appear at
     * the next rebind.
     */
    private List<ReportFilter> selectedItems;
    private Context context;
    /**
     * Keyed by product id from the stock DTOs and looked up with each row's local id; replaced
     * wholesale by clearQuantities.
     */
    private Map<Long, Double> stockQuantities = new HashMap<>();
    private OrderProductFilter filter;

    public OrderProductAdapter(Context context, @NonNull QuantityListener listener, List<SyncSettings> items, List<ReportFilter> selectedItems) {
        this.context = context;
        this.listener = listener;
        // setDisplayedProducts runs before allProducts is assigned, but it touches only
        // displayedProducts, so the order does not matter here.
        setDisplayedProducts(items);
        this.allProducts = items;
        this.selectedItems = selectedItems;
        if (null == allProducts) {
            allProducts = new ArrayList<>();
        }
        if (null == this.selectedItems) {
            this.selectedItems = new ArrayList<>();
        }
    }


    /**
     * Blank or non-integer input yields 1, so for example "abc" is stored as a quantity of 1.
     */
    private int parseQuantity(String inputText) {
        int r = 1;
        if (null != inputText && inputText.trim().length() > 0) {
            try {
                // The text is not trimmed before parsing, so " 5" or an out-of-range value such as
                // 99999999999 also fall back to 1.
                r = Integer.parseInt(inputText);
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        }
        return r;
    }

    private void onCheckedChanged(SyncSettings product, CompoundButton view, boolean value) {
        // Only changes made while the box is pressed count, so checked states applied while
        // binding a row do not open the dialog or call the listener.
        if (!view.isPressed()) return;
        if (value) {
            // Checking only opens the dialog; if it is cancelled nothing is reported, and the
            // rebind below draws the box from selectedItems, which turns it off again.
            showQuantityDialog(product);
        } else if (null != listener) {
            // Unchecking reports a null quantity; the owner decides how to treat it.
            listener.onQuantityChanged(product, value, null);
        }
        notifyDataSetChanged();
    }

    private void onItemClicked(SyncSettings product, View view) {
        showQuantityDialog(product);
    }

    private void onQuantityConfirmed(SyncSettings product, EditText editText, DialogInterface dialog, int id) {
        if (null != listener) {
            // The whole-number input becomes a double, for example "3" gives 3.0; rows are rebound
            // only when a listener exists.
            listener.onQuantityChanged(product, Boolean.TRUE, (double) parseQuantity(editText.getText().toString()));
            notifyDataSetChanged();
        }
    }

    private void showQuantityDialog(SyncSettings product) {
        AlertDialog.Builder quantityDialog = new AlertDialog.Builder(context);
        quantityDialog.setTitle(R.string.common_quantity);
        LinearLayout linear = new LinearLayout(context);
        linear.setOrientation(LinearLayout.VERTICAL);
        // Padding values here are in pixels, not density-independent units.
        linear.setPadding(20, 0, 20, 0);
        EditText quantityInput = new EditText(context);
        // TYPE_CLASS_NUMBER without the signed or decimal flags asks the keyboard for plain
        // digits.
        quantityInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        linear.addView(quantityInput);

        quantityDialog.setView(linear);
        quantityDialog.setPositiveButton(R.string.action_dialog_ok, (dialog, id) -> onQuantityConfirmed(product, quantityInput, dialog, id));
        quantityDialog.setNegativeButton(R.string.action_dialog_cancel, null);
        quantityDialog.show();
    }

    private void setDisplayedProducts(List<SyncSettings> displayedProducts) {
        this.displayedProducts = displayedProducts;
        if (null == this.displayedProducts) {
            this.displayedProducts = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    public void updateSampleStocks(List<VeldeTroDTO> stocks) {
        if (CommonUtils.isNotEmpty(stocks)) {
            // Entries lacking a product, a product id or a quantity are skipped; a repeated id
            // keeps the last quantity, and ids not in this list keep their earlier value.
            for (VeldeTroDTO stock : stocks) {
                if (null != stock) {
                    BaseEntityDTO product = stock.getProduct();
                    Double quantity = stock.getQuantity();
                    if (null != product && null != product.getId() && null != quantity) {
                        stockQuantities.put(product.getId(), quantity);
                    }
                }
            }
        }
        // Rows are rebound even when the list is null or empty.
        notifyDataSetChanged();
    }

    public void updateStocks(List<StockDTO> stocks) {
        if (CommonUtils.isNotEmpty(stocks)) {
            for (StockDTO stock : stocks) {
                if (null != stock) {
                    BaseEntityDTO product = stock.getProduct();
                    Double quantity = stock.getQuantity();
                    if (null != product && null != product.getId() && null != quantity) {
                        stockQuantities.put(product.getId(), quantity);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public OrderProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CommonCodeBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.order_product_dialog_list_item, parent, false);
        return new OrderProductViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull final OrderProductViewHolder holder, final int position) {
        final SyncSettings product = displayedProducts.get(position);
        holder.binding.setItem(product);

        boolean selected = false;
        Double quantity = null;
        if (CommonUtils.isNotEmpty(selectedItems)) {
            for (ReportFilter item : selectedItems) {
                if (null == item) continue;
                // Items flagged deleted (active flag true) are skipped, and the first match gives
                // both the checkbox state and the quantity.
                if(!Boolean.TRUE.equals(item.getActive())) {
                    SyncSettings period = item.getPeriod();
                    // Rows and selections are matched on local id through CommonUtils.equalsLong.
                    if (null != period && null != product && CommonUtils.equalsLong(product.getLocalId(), period.getLocalId())) {
                        selected = true;
                        quantity = item.getAmount();
                        break;
                    }
                }
            }
        }
        Double stockQuantity = null;
        if (null != product) {
            // A product with no entry in the map gets a null stock quantity.
            stockQuantity = stockQuantities.get(product.getLocalId());
        }

        holder.binding.setChecked(selected);
        holder.binding.setAmount(quantity);
        holder.binding.setTarget(stockQuantity);
        holder.binding.executePendingBindings();
        // Listeners are set after executePendingBindings and on every bind, so they always capture
        // the product of this bind rather than one the holder showed before.
        holder.binding.checkBox.setOnCheckedChangeListener((compoundButton, b) -> onCheckedChanged(product, compoundButton, b));
        holder.itemView.setOnClickListener(v -> onItemClicked(product, v));
    }

    @Override
    public int getItemCount() {
        return displayedProducts.size();
    }

    @Override
    public Filter getFilter() {
        // One filter is created lazily and reused for all queries.
        if (null == filter) {
            filter = new OrderProductFilter();
        }
        return filter;
    }

    /**
     * Clears quantities for stock items
     */
    public void clearQuantities() {
        // A new map is assigned rather than cleared, so every stock figure disappears from the
        // rows until the next update.
        this.stockQuantities = new HashMap<>();
        notifyDataSetChanged();
    }

    public void updateAllProducts(List<SyncSettings> items) {
        // A null list becomes an empty source list, and the displayed list is reset to the full
        // list, dropping any active search result.
        this.allProducts = items;
        if (null == allProducts) {
            allProducts = new ArrayList<>();
        }
        setDisplayedProducts(items);
    }

    public interface QuantityListener {
        /**
         * action is the new checked state; quantity is null when unchecking and the parsed amount
         * when a quantity is confirmed.
         */
        void onQuantityChanged(SyncSettings product, Boolean action, Double quantity);
    }

    public static class OrderProductViewHolder extends RecyclerView.ViewHolder {

        CommonCodeBinding binding;

        public OrderProductViewHolder(CommonCodeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public class OrderProductFilter extends Filter {

        private boolean matchesFilter(SyncSettings product, String filter) {
            // A query matches when CommonUtils.equalsString holds for the description or, failing
            // that, the title; null products never match.
            if (null == product) return false;
            if (CommonUtils.equalsString(product.getDescription(), filter)) {
                return true;
            }
            if (CommonUtils.equalsString(product.getTitle(), filter)) {
                return true;
            }
            return false;
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequenceFilter) {
            // Filter runs this on a worker thread, and publishResults then runs on the main
            // thread; an empty or null query returns allProducts itself, not a copy.
            FilterResults results = new FilterResults();
            List<SyncSettings> displayList;
            if (charSequenceFilter == null || charSequenceFilter.length() == 0) {
                results.values = allProducts;
                results.count = allProducts.size();
            } else {
                displayList = new ArrayList<SyncSettings>();
                String filter = charSequenceFilter.toString();
                for (SyncSettings product : allProducts) {
                    if (matchesFilter(product, filter)) {
                        displayList.add(product);
                    }
                }
                results.values = displayList;
                results.count = displayList.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The cast matches what performFiltering stores in values; a null result becomes an
            // empty list inside setDisplayedProducts.
            setDisplayedProducts((List<SyncSettings>) results.values);
        }
    }
}

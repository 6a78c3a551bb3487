/*
 * Shows product stock rows and narrows them by typed text. allItems keeps the full set, while
 * displayedItems is what count, item lookup and getView read. The inner filter scores each row's
 * product name and code against the query's words, keeps the nonzero scores in sorted order and
 * publishes them into displayedItems. An empty query restores the full list.
 */
package app.stocklist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import app.beacon.Tally;
import app.model.ScoredItem;
import app.util.CommonUtils;

import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.ProductStockDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Adapter to display a list of {@link ProductStockDTO} (a distributor's stock or return stock):
 * each product with its quantity; narrowed by a scored text filter on product name and code.
 */
public class StockListAdapter extends ArrayAdapter<ProductStockDTO> {

    private final LayoutInflater inflater;
    /**
     * Never null, because a null list given to the constructor becomes an empty one.
     */
    private List<? extends ProductStockDTO> allItems;
    private List<? extends ProductStockDTO> displayedItems;
    /**
     * Created lazily by getFilter and then reused, so every filter call goes through one instance.
     */
    private StockFilter filter;

    public StockListAdapter(Context context, List<? extends ProductStockDTO> items) {
        // Rows never use this layout through the superclass, since getView inflates its own.
        super(context, R.layout.listitem_product_stock);
        this.inflater = LayoutInflater.from(context);
        this.allItems = items == null ? new ArrayList<ProductStockDTO>() : items;
        this.displayedItems = this.allItems;
    }

    @Override
    public ProductStockDTO getItem(int position) {
        return displayedItems.get(position);
    }

    @Override
    public int getCount() {
        return displayedItems.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the displayed list, so they shift whenever the filter narrows it.
        return position;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new StockFilter();
        }
        return filter;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.listitem_product_stock, parent, false);
        }
        ProductStockDTO item = getItem(position);
        ProductDTO product = item.getProduct();
        // The placeholder is used as the name when the row has no product or a blank name. The
        // quantity is printed in US locale with no decimals and a null shown as 0, so 12.6 shows
        // as 13.
        String placeholder = getContext().getString(R.string.dummy_string);
        ((TextView) view.findViewById(R.id.tv_product_name)).setText(
                product != null && CommonUtils.isNotBlank(product.getName()) ? product.getName() : placeholder);
        ((TextView) view.findViewById(R.id.tv_quantity)).setText(
                String.format(Locale.US, "%.0f", item.getQuantity() == null ? 0.0 : item.getQuantity()));
        return view;
    }

    /** Ranks stock rows by how well their product's name and code match the query's words. */
    public class StockFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            List<? extends ProductStockDTO> matching = allItems;
            if (constraint != null && constraint.length() != 0) {
                List<ScoredItem<ProductStockDTO>> scored = new ArrayList<>();
                // A query of "a b" gives the tokens a and b, and every row is scored by a fresh
                // Tally over those tokens.
                String[] tokens = constraint.toString().split(" ");
                for (ProductStockDTO item : allItems) {
                    Tally tally = new Tally(tokens);
                    if (item.getProduct() != null) {
                        tally.addAmounts(item.getProduct().getName(), item.getProduct().getCode());
                    }
                    // A row without a product never scores, so it drops out of any non-empty
                    // search.
                    if (CommonUtils.notEqualsDouble(tally.getTotal(), 0d)) {
                        scored.add(new ScoredItem<>(item, tally.getTotal()));
                    }
                }
                // The order comes from ScoredItem's natural ordering, and collectValues unwraps
                // the items in that order.
                Collections.sort(scored);
                matching = Tally.collectValues(scored);
            }
            results.values = matching;
            results.count = matching.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            displayedItems = results.values == null ? new ArrayList<ProductStockDTO>()
                    : (List<? extends ProductStockDTO>) results.values;
            notifyDataSetChanged();
        }
    }
}

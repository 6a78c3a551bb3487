/*
 * Builds list rows from displayedItems in getView, while ReturnFilter scores allItems against the
 * typed words on the filter's worker thread and swaps in the ranked list in publishResults. The
 * rows and the filter both name the party through partyName, so the name a user sees is the name
 * that is searched. An empty query brings back the full list.
 */
package adapters;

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

import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.CustomerReturnDTO;
import com.dalveno.generic.dto.ReturnDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Adapter to display list of {@link ReturnDTO}: the product and quantity, the customer or
 * distributor it came from, its return status and approval; narrowed by a scored text filter.
 */
public class ReturnListAdapter extends ArrayAdapter<ReturnDTO> {

    private final LayoutInflater inflater;
    /**
     * This is the caller's list itself, not a copy, so changes the caller makes to it show up at
     * the next filtering.
     */
    private List<ReturnDTO> allItems;
    /**
     * Holds either allItems or the last filter result; getItem and getCount read only this list.
     */
    private List<ReturnDTO> displayedItems;
    private ReturnFilter filter;

    public ReturnListAdapter(Context context, List<ReturnDTO> items) {
        // No items go to the superclass, so its own list stays empty and every read goes through
        // the overrides below.
        super(context, R.layout.listitem_return);
        this.inflater = LayoutInflater.from(context);
        this.allItems = items == null ? new ArrayList<>() : items;
        this.displayedItems = this.allItems;
    }

    @Override
    public ReturnDTO getItem(int position) {
        return displayedItems.get(position);
    }

    @Override
    public int getCount() {
        return displayedItems.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the displayed position, so the same return gets a different id after
        // filtering.
        return position;
    }

    @Override
    public Filter getFilter() {
        // Created on first use and reused, so each new query goes through the same filter.
        if (filter == null) {
            filter = new ReturnFilter();
        }
        return filter;
    }

    /** The customer's name for a customer return, else the distributor's. */
    private static String partyName(ReturnDTO item) {
        if (item instanceof CustomerReturnDTO) {
            CustomerDTO customer = ((CustomerReturnDTO) item).getCustomer();
            if (customer != null) {
                return customer.getCustomerName();
            }
        }
        // A customer return with no customer falls back to the distributor. The result is null
        // when neither exists, which getView shows as the placeholder.
        return item.getDistributor() != null ? item.getDistributor().getName() : null;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused as it is; every field below is set on each call, so no text
        // from an earlier return is left behind.
        if (view == null) {
            view = inflater.inflate(R.layout.listitem_return, parent, false);
        }
        ReturnDTO item = getItem(position);
        String placeholder = getContext().getString(R.string.dummy_string);
        String product = item.getProduct() != null ? item.getProduct().getName() : null;
        // Blank names and status show the dummy string. Quantity prints with no decimals in US
        // format, so 2.5 shows as 3 and null shows as 0.
        String party = partyName(item);
        ((TextView) view.findViewById(R.id.tv_product)).setText(CommonUtils.isNotBlank(product) ? product : placeholder);
        ((TextView) view.findViewById(R.id.tv_name)).setText(CommonUtils.isNotBlank(party) ? party : placeholder);
        ((TextView) view.findViewById(R.id.tv_quantity)).setText(getContext().getString(R.string.return_quantity_tv,
                String.format(Locale.US, "%.0f", item.getQuantity() == null ? 0.0 : item.getQuantity())));
        ((TextView) view.findViewById(R.id.tv_status)).setText(CommonUtils.isNotBlank(item.getStatus()) ? item.getStatus() : placeholder);
        // A null approval reads as pending, true as approved and false as rejected.
        int approval = item.getIsApproved() == null ? R.string.payment_status_pending
                : item.getIsApproved() ? R.string.payment_status_approved : R.string.payment_status_rejected;
        ((TextView) view.findViewById(R.id.tv_approved)).setText(approval);
        return view;
    }

    /**
     * Ranks returns by how well their product and party names match the space-separated words of
     * the query.
     */
    public class ReturnFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            List<ReturnDTO> matching = allItems;
            if (constraint != null && constraint.length() != 0) {
                List<ScoredItem<ReturnDTO>> scored = new ArrayList<>();
                // Splits on single spaces, so "para 500" gives two words; a double space leaves an
                // empty word between them.
                String[] tokens = constraint.toString().split(" ");
                for (ReturnDTO item : allItems) {
                    // A fresh Tally for each return keeps one item's score from carrying into the
                    // next.
                    Tally tally = new Tally(tokens);
                    tally.addAmounts(item.getProduct() != null ? item.getProduct().getName() : null, partyName(item));
                    // Returns whose total is 0 matched no word and are dropped.
                    if (CommonUtils.notEqualsDouble(tally.getTotal(), 0d)) {
                        scored.add(new ScoredItem<>(item, tally.getTotal()));
                    }
                }
                // Sorted by ScoredItem's own comparison before the bare returns are taken back
                // out.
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
            // Runs on the main thread; a null result shows an empty list instead of failing.
            displayedItems = results.values == null ? new ArrayList<>() : (List<ReturnDTO>) results.values;
            notifyDataSetChanged();
        }
    }
}

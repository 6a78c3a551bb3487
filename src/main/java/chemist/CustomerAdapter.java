/*
 * Backs an AdapterView of customers, drawing each row's name, code, market summary and image
 * through a view holder cached in the row's tag. getCount and getItem read the adapter's own items
 * list, so the rows shown are whatever the last filter result published. CustomerFilter scores
 * each customer in sourceItems against the space-separated words of the query with Tally. It keeps
 * the nonzero scores, sorts them and publishes the resulting customers.
 */
package chemist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import app.beacon.Tally;
import app.model.ScoredItem;
import app.util.CircleTransform;
import app.util.CommonUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.seliconPlus.beacon2.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Adapter to display customer list.
 * This also supports filtering of a search term.
 * It checks the search term against customer name and customer code.
 * Matching customers are ranked by their score.
 */
public class CustomerAdapter extends ArrayAdapter<CustomerDTO> {

    private Context context;
    /**
     * Rows shown now; set in the constructor and on each publishResults, and never left null.
     */
    private List<CustomerDTO> items;
    /**
     * Full list from the constructor; filtering always starts here. It is the same list object as
     * items until a filter publishes a different one.
     */
    private List<CustomerDTO> sourceItems;
    private CustomerFilter filter;
    private LayoutInflater inflater;

    public CustomerAdapter(Context context, List<CustomerDTO> objects) {
        super(context, R.layout.listitem_customer, objects);
        this.context = context;
        this.items = objects;
        this.sourceItems = objects;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A null list is replaced by one empty list shared by both fields, so counting and
        // filtering still work.
        if (this.items == null) {
            this.items = new ArrayList<>();
            this.sourceItems = items;
        }
    }

    @Override
    public CustomerDTO getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {

        if (filter == null) {
            filter = new CustomerFilter();
        }
        return filter;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the filter reorders or narrows the list.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        CustomerViewHolder customerHolder = null;

        // A new row is inflated only when no view is offered for reuse; its child views are looked
        // up once and kept in the holder stored as the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.listitem_customer, null);
            customerHolder = new CustomerViewHolder();
            customerHolder.image = (ImageView) view.findViewById(R.id.iv_customer);
            customerHolder.nameText = (TextView) view.findViewById(R.id.tv_customer_name);
            customerHolder.codeText = (TextView) view.findViewById(R.id.tv_customer_code);
            customerHolder.marketText = (TextView) view.findViewById(R.id.tv_market);
            view.setTag(customerHolder);
        } else {
            customerHolder = (CustomerViewHolder) view.getTag();
        }

        CustomerDTO item = getItem(position);

        // Every field is hidden and the image reset to the default icon first, because a reused
        // row still shows the previous customer; each field is shown again only if the new
        // customer has text for it.
        customerHolder.nameText.setVisibility(View.GONE);
        customerHolder.codeText.setVisibility(View.GONE);
        customerHolder.marketText.setVisibility(View.GONE);
        customerHolder.image.setImageResource(R.drawable.ic_customer);

        if (item != null) {
            if (CommonUtils.isNotBlank(item.getCustomerName())) {
                customerHolder.nameText.setVisibility(View.VISIBLE);
                customerHolder.nameText.setText(String.format("%s", item.getCustomerName()));
            }
            if (CommonUtils.isNotBlank(item.getCustomerCode())) {
                customerHolder.codeText.setVisibility(View.VISIBLE);
                customerHolder.codeText.setText(String.format(view.getResources().getString(R.string.customer_code_tv), item.getCustomerCode()));
            }
            String markets = buildMarketText(context, item.getMarketList());
            if (CommonUtils.isNotBlank(markets)) {
                customerHolder.marketText.setVisibility(View.VISIBLE);
                customerHolder.marketText.setText(markets);
            }

            // Placeholder and error use the same default icon, so a missing or failing image
            // leaves that icon in place.
            Picasso.get()
                    .load(CommonUtils.formatString(item.getImage()))
                    .placeholder(context.getResources().getDrawable(R.drawable.ic_customer))
                    .error(context.getResources().getDrawable(R.drawable.ic_customer))
                    .transform(new CircleTransform())
                    .into(customerHolder.image);
        }
        return view;
    }

    /**
     * Joins each non-null market as "level: name" with ", " between entries; a null level shows
     * the dummy_string resource. For two markets with levels Zone and Area and names North and
     * East, the result is "Zone: North, Area: East". A list that fails isNotEmpty gives an empty
     * string, which keeps the market row hidden.
     */
    private String buildMarketText(Context context, List<MarketDTO> markets) {
        StringBuilder sb = new StringBuilder();
        if (CommonUtils.isNotEmpty(markets)) {
            for (MarketDTO m : markets) {
                if (m != null) {
                    String text = String.format("%s: %s",
                            m.getMarketLevel() != null ? UiHelper.nonEmptyOrDummy(context, m.getMarketLevel().getName()) : context.getResources().getString(R.string.dummy_string),
                            UiHelper.nonEmptyOrDummy(context, m.getName())
                    );
                    // The separator goes in only before the second and later entries, so skipped
                    // null markets leave no stray comma.
                    if(sb.length() > 0) sb.append(", ");
                    sb.append(text);
                }
            }
        }
        return sb.toString();
    }

    class CustomerViewHolder {
        ImageView image;
        TextView nameText;
        TextView codeText;
        TextView marketText;

    }

    public class CustomerFilter extends Filter {

        /**
         * A fresh Tally per customer scores the name and code against the query words; a null
         * customer adds nothing and gets the untouched tally's total.
         */
        private double score(CustomerDTO customer, String[] tokens) {
            Tally tally = new Tally(tokens);
            if (customer != null) {
                tally.addAmounts(customer.getCustomerName(), customer.getCustomerCode());
            }
            return tally.getTotal();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            List<CustomerDTO> filterList;

            if (constraint != null && constraint.length() != 0) {
                List<ScoredItem<CustomerDTO>> scoredItems = new ArrayList<>();
                String query = constraint.toString();
                // Splitting on single spaces keeps empty tokens between repeated spaces, so "ab
                // cd" gives "ab", "", "cd"; trailing empty tokens are dropped.
                String[] tokens = query.split(" ");
                for (CustomerDTO c : sourceItems) {
                     double score = score(c, tokens);
                     // Customers scoring zero are left out; the sort uses ScoredItem's ordering,
                     // and collectValues turns the sorted entries back into customers.
                     if (CommonUtils.notEqualsDouble(score, 0d)) {
                         ScoredItem<CustomerDTO> scoredItem = new ScoredItem(c, score);
                         scoredItems.add(scoredItem);
                     }
                }
                Collections.sort(scoredItems);
                filterList = Tally.collectValues(scoredItems);
                results.values = filterList;

            } else {
                // An empty query shows the whole source list in its original order.
                results.values = sourceItems;
                filterList = sourceItems;
            }
            results.count = filterList.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread after filtering; a null result becomes an empty list so
            // getCount stays valid.
            items = (List<CustomerDTO>) results.values;
            if (items == null) {
                items = new ArrayList<>();
            }
            notifyDataSetChanged();

        }
    }

}

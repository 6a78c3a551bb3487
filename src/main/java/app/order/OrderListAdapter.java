/*
 * Shows a list of order DTOs as list rows and narrows them by a text constraint. The full list is
 * kept in allOrders, and the shown list is kept in orders. Both start as the same reference. The
 * filter always searches allOrders, and its publish step swaps in a new orders list and tells the
 * view to redraw. getView fills a recycled row through a cached holder and reads the item at a
 * position from orders. Whether the status line appears is set by setStatusHidden.
 */
package app.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import app.util.CommonUtils;
import app.util.NumberFormatter;

import com.dalveno.generic.dto.OrderBaseDTO;
import com.dalveno.generic.dto.FenroBexDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class OrderListAdapter extends ArrayAdapter<OrderBaseDTO> {

    private Context context;
    private OrderFilter orderFilter;
    /**
     * Unfiltered source list; filtering always starts from this, never from the current results.
     */
    private List<? extends OrderBaseDTO> allOrders;
    /**
     * Currently displayed list; getCount, getItem and getView all read this instead of
     * ArrayAdapter's own storage.
     */
    private List<? extends OrderBaseDTO> orders;
    private LayoutInflater inflater;
    private boolean statusHidden = false;

    public OrderListAdapter(Context context, List<? extends OrderBaseDTO> objects) {
        // Only the layout id is passed to super, so ArrayAdapter's internal list stays empty; that
        // is why counting and item lookup are overridden below.
        super(context, R.layout.listitem_order);
        this.context = context;
        this.orders = objects;
        this.allOrders = objects;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null input becomes one empty list shared by both fields, so getCount and filtering
        // never see null.
        if (this.orders == null) {
            this.orders = new ArrayList<OrderBaseDTO>();
            this.allOrders = this.orders;
        }
    }

    /**
     * Positions index the filtered list, so position 0 after filtering is the first match, not the
     * first order overall.
     */
    public OrderBaseDTO getItem(int index) {
        return orders.get(index);
    }

    /**
     * Only changes the field; rows already on screen keep their old status until the adapter
     * redraws them.
     */
    public void setStatusHidden(boolean hidden) {
        this.statusHidden = hidden;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Filter getFilter() {
        // Created on first request and reused afterwards.
        if (orderFilter == null) {
            orderFilter = new OrderFilter();
        }
        return orderFilter;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so the same order gets a different id once filtering moves
        // it.
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            // Inflating without a parent means layout parameters declared on the row's root are
            // not applied.
            view = inflater.inflate(R.layout.listitem_order, null);
            holder = new ViewHolder();
            holder.customerView = (TextView) view.findViewById(R.id.tv_customer);
            holder.distributorView = (TextView) view.findViewById(R.id.tv_distributor);
            holder.createdByView = (TextView) view.findViewById(R.id.tv_created_by);
            holder.dateView = (TextView) view.findViewById(R.id.tv_date);
            holder.statusView = (TextView) view.findViewById(R.id.tv_status);
            holder.totalView = (TextView) view.findViewById(R.id.tv_total);
            // Caching the six views in the tag lets recycled rows skip the findViewById lookups in
            // the else branch.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // set view values
        OrderBaseDTO order = getItem(position);
        if (order != null) {
            // Placeholder text used when the order has no distributor or the distributor has no
            // name.
            String distributorName = context.getResources().getString(R.string.dummy_string);
            if (order.getDistributor() != null && order.getDistributor().getName() != null) {
                distributorName = order.getDistributor().getName();
            }
            // Only secondary orders show a customer, and their distributor name is wrapped in an
            // extra format. The customer view is hidden for other orders on a reused
            // row.
            if (order instanceof FenroBexDTO) {
                FenroBexDTO fenroBex = (FenroBexDTO) order;
                holder.customerView.setVisibility(View.VISIBLE);
                if (fenroBex.getCustomer() != null && fenroBex.getCustomer().getCustomerName() != null) {
                    holder.customerView.setText(String.format("%s", fenroBex.getCustomer().getCustomerName()));
                } else {
                    holder.customerView.setText("");
                }
                // The name is inserted into the order_distributor_name format, so a distributor
                // "North" is shown through that template rather than as bare "North".
                distributorName = String.format(context.getResources().getString(R.string.order_distributor_name), distributorName);
            } else {
                holder.customerView.setVisibility(View.GONE);
            }
            holder.distributorView.setText(String.format("%s", distributorName));
            if (order.getCreatedBy() != null && order.getCreatedBy().getName() != null) {
                holder.createdByView.setText(String.format(context.getResources().getString(R.string.order_created_by), order.getCreatedBy().getName()));
            }
            if (order.getCreatedAt() != null) {
                holder.dateView.setText(String.format(context.getResources().getString(R.string.order_created_at), order.getCreatedAt()));
            }
            if (statusHidden) {
                holder.statusView.setVisibility(View.GONE);
            } else {
                holder.statusView.setVisibility(View.VISIBLE);
                // The approval flag has three states: null means pending, true approved, false
                // rejected. Checking null first keeps the unboxing on the next test from throwing.
                if (order.getIsApproved() == null) {
                    holder.statusView.setText(String.format("%s", context.getResources().getString(R.string.order_status_pending)));
                } else if (order.getIsApproved()) {
                    holder.statusView.setText(String.format("%s", context.getResources().getString(R.string.order_status_approved)));
                } else {
                    holder.statusView.setText(String.format("%s", context.getResources().getString(R.string.order_status_rejected)));
                }
            }
            if (order.getTotalAmount() != null) {
                holder.totalView.setText(String.format("%s", NumberFormatter.formatTwoDecimals(order.getTotalAmount())));
            }
        }
        return view;
    }

    /**
     * Per-row cache of the six text views, stored as the row's tag.
     */
    class ViewHolder {
        TextView customerView;
        TextView distributorView;
        TextView createdByView;
        TextView dateView;
        TextView statusView;
        TextView totalView;
    }

    public class OrderFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // With no constraint the full list itself is returned, not a copy, so orders and
            // allOrders become the same reference again.
            if (constraint == null || constraint.length() == 0) {
                filterResults.values = allOrders;
                filterResults.count = allOrders.size();
            } else {
                List<OrderBaseDTO> results = new ArrayList<OrderBaseDTO>();
                // Matches keep the order they have in allOrders.
                for (OrderBaseDTO order : allOrders) {
                    if (matchesFilter(order, constraint.toString())) {
                        results.add(order);
                    }
                }
                filterResults.values = results;
                filterResults.count = results.size();
            }
            return filterResults;
        }

        /**
         * Checks run in a fixed order and stop at the first hit: distributor name, then customer
         * name (FenroBexDTO only), then the total as formatted for display, then the creation
         * date.
         */
        private boolean matchesFilter(OrderBaseDTO order, String filter) {
            if (order == null) return false;
            if (order.getDistributor() != null
                    && CommonUtils.equalsString(order.getDistributor().getName(), filter)) {
                return true;
            }
            if (order instanceof FenroBexDTO) {
                FenroBexDTO fenroBex = (FenroBexDTO) order;
                if (fenroBex.getCustomer() != null
                        && CommonUtils.equalsString(fenroBex.getCustomer().getCustomerName(), filter)) {
                    return true;
                }
            }
            // The total goes through the same formatter used on the row, so the constraint is
            // compared with the text the user sees.
            if (CommonUtils.equalsString(NumberFormatter.formatTwoDecimals(order.getTotalAmount()), filter)) {
                return true;
            }
            if (CommonUtils.equalsString(order.getCreatedAt(), filter)) {
                return true;
            }
            return false;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Only the displayed list is replaced; allOrders is untouched, so each new constraint
            // filters the full set again.
            orders = (List<? extends OrderBaseDTO>) results.values;
            // Keeps getCount from hitting null if the results carry no list.
            if (orders == null) orders = new ArrayList<OrderBaseDTO>();
            notifyDataSetChanged();
        }
    }
}

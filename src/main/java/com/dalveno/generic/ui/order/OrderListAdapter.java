/*
 * Holds two lists: allOrders as loaded, and orders as currently shown. setAllOrders points both at
 * the same list. The filter scans allOrders and publishResults swaps in the matches. A tapped row
 * sends the order's index in allOrders, not its row in the filtered view.
 */
package com.dalveno.generic.ui.order;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.OrderItemBinding;
import app.util.CommonUtils;

import com.dalveno.generic.dto.OrderDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Order rows of the order list; a tapped row opens the order's details with its place in the
 * list. The filter keeps the orders whose chemist or creator name holds the query.
 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.ViewHolder> implements Filterable {

    private final Context context;
    /**
     * The source the filter always scans, whatever is currently shown.
     */
    private List<OrderDTO> allOrders = new ArrayList<>();
    /**
     * The rows on display; this is either the same list as allOrders or the last filter result.
     */
    private List<OrderDTO> orders = new ArrayList<>();

    public OrderListAdapter(Context context) {
        this.context = context;
    }

    public void setAllOrders(List<OrderDTO> orders) {
        // A null list becomes an empty one, and a non-null list is kept as given rather than
        // copied.
        this.allOrders = orders == null ? new ArrayList<>() : orders;
        this.orders = this.allOrders;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        OrderItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.order_list_item, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OrderDTO order = orders.get(position);
        holder.binding.setOrder(order);
        holder.binding.executePendingBindings();
        holder.binding.getRoot().setOnClickListener(v -> {
            Bundle args = new Bundle();
            args.putSerializable("ORDER", order);
            // indexOf uses equals and returns the first match in the full list, so the index stays
            // the same while a filter is applied.
            args.putInt("POSITION_KEY", allOrders.indexOf(order));
            Navigation.findNavController(v).navigate(R.id.dest_order_details, args);
        });
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<OrderDTO> matches = new ArrayList<>();
                // A null constraint becomes an empty query, which matches every order.
                String query = constraint == null ? "" : constraint.toString().trim().toLowerCase();
                for (OrderDTO order : allOrders) {
                    // Matching ignores case, so the query "med" matches a chemist named "Medico
                    // Store".
                    if (query.isEmpty()
                            || (order.getChemist() != null && contains(order.getChemist().getName(), query))
                            || (order.getCreatedBy() != null && contains(order.getCreatedBy().getName(), query))) {
                        matches.add(order);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Filter calls publishResults on the main thread, so the swap and the notify
                // happen there.
                orders = (List<OrderDTO>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    private static boolean contains(String text, String query) {
        // A null or blank name never matches; the name is lowercased here, while the query was
        // lowercased when it was built.
        return CommonUtils.isNotBlank(text) && text.toLowerCase().contains(query);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final OrderItemBinding binding;

        ViewHolder(OrderItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

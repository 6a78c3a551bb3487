/*
 * Binds payments to payment_list_item rows and filters them by chemist name. setItems stores a
 * copy and shows it all. The Filter builds a match list from items on a worker thread, and
 * publishResults swaps it into shown on the main thread. A tapped row navigates to the payment
 * details with the payment passed as a Serializable argument.
 */
package payment;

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

import app.databinding.PaymentBaseBinding;

import com.dalveno.generic.dto.PaymentDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Payment rows (payment_list_item); a tapped row opens its details. The search text keeps the payments whose chemist name holds it.
 */
public class PaymentListAdapter extends RecyclerView.Adapter<PaymentListAdapter.ViewHolder> implements Filterable {
    private final Context context;
    private List<PaymentDTO> items = new ArrayList<>();
    /**
     * Either the same list as items or the latest filter result. Binding and the count read only
     * this list.
     */
    private List<PaymentDTO> shown = new ArrayList<>();

    public PaymentListAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<PaymentDTO> payments) {
        // Copied, so the caller's list can change without affecting the rows. A null list becomes
        // empty.
        items = payments == null ? new ArrayList<>() : new ArrayList<>(payments);
        // A new list clears any filter in effect until the filter runs again.
        shown = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context rather than the parent's.
        PaymentBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.payment_list_item, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PaymentDTO payment = shown.get(position);
        holder.binding.setPayment(payment);
        holder.binding.executePendingBindings();
        // A tapped row opens the payment's details.
        holder.itemView.setOnClickListener(view -> {
            Bundle args = new Bundle();
            args.putSerializable("PAYMENT_DETAILS_KEY", payment);
            // The controller is found from the tapped view by walking up to its nav host.
            Navigation.findNavController(view).navigate(R.id.dest_payment_details, args);
        });
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence text) {
                List<PaymentDTO> found = new ArrayList<>();
                // The query is lower-cased but not trimmed. For example, "abc" matches a chemist
                // named "ABC Pharma", but " abc" does not. An empty or null query keeps every
                // payment.
                String query = text == null ? "" : text.toString().toLowerCase(Locale.ROOT);
                for (PaymentDTO payment : items) {
                    // A payment without a chemist, or without a chemist name, matches only the
                    // empty query.
                    String name = payment.getChemist() == null ? null : payment.getChemist().getName();
                    if (query.isEmpty() || (name != null && name.toLowerCase(Locale.ROOT).contains(query)))
                        found.add(payment);
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence text, FilterResults results) {
                // Runs on the main thread, after performFiltering's worker thread has built the
                // list.
                shown = (List<PaymentDTO>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final PaymentBaseBinding binding;

        ViewHolder(PaymentBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

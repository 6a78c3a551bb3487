/*
 * Shows ReportRecord markets in a RecyclerView and filters them by text. setAllItems stores the
 * full list and shows it; the Filter from getFilter scans that full list in performFiltering, and
 * publishResults swaps the shown list for the matches. allItems is the unfiltered source and is
 * never changed by filtering, so clearing the text brings every record back.
 */
package app.market2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.seliconPlus.beacon2.R;

import app.databinding.TextDetailBinding;

import java.util.ArrayList;
import java.util.List;

import app.model2.ReportRecord;

import app.util.CommonUtils;

public class MarketListAdapter extends RecyclerView.Adapter<MarketListAdapter.MarketViewHolder> implements Filterable {
    /**
     * Rows currently shown; either allItems itself or a filtered subset of it.
     */
    private List<ReportRecord> items = new ArrayList<>();
    private List<ReportRecord> allItems = new ArrayList<>();
    /**
     * Created lazily on the first getFilter call and reused afterwards.
     */
    private MarketFilter filter;

    public MarketListAdapter(Context context) {
    }

    /**
     * A null list becomes an empty one so getItemCount never dereferences null; the whole list is
     * redrawn because no diff is computed.
     */
    private void showItems(List<ReportRecord> list) {
        this.items = list;
        if (this.items == null) this.items = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MarketViewHolder holder, int position) {
        ReportRecord item = items.get(position);
        holder.binding.setModel(item);
        // Applies the binding now rather than on the next frame, so a recycled row does not
        // briefly show the previous record.
        holder.binding.executePendingBindings();
    }

    @Override
    public MarketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        TextDetailBinding binding = DataBindingUtil
                .inflate(layoutInflater, R.layout.leaf_market_list_item, parent, false);
        return new MarketViewHolder(binding);
    }

    public void setAllItems(List<ReportRecord> allItems) {
        this.allItems = allItems;
        if (this.allItems == null) this.allItems = new ArrayList<>();
        // Passes the argument, not the field; showItems replaces a null with its own empty list.
        // When the argument is non-null, items and allItems then refer to the same list.
        showItems(allItems);
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new MarketFilter();
        }
        return filter;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class MarketViewHolder extends RecyclerView.ViewHolder {
        TextDetailBinding binding;

        public MarketViewHolder(TextDetailBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public class MarketFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults result = new FilterResults();
            List<ReportRecord> list;
            int count = 0;
            // A null or empty constraint returns allItems itself, restoring the full list.
            if (constraint == null || constraint.length() == 0) {
                list = allItems;
                count = allItems.size();
            } else {
                list = new ArrayList<>();
                String filteredText = constraint.toString();
                for (ReportRecord item : allItems) {
                    if (matches(item, filteredText)) {
                        list.add(item);
                    }
                }
                count = list.size();
            }
            result.values = list;
            result.count = count;
            return result;
        }

        /**
         * A record matches when CommonUtils.equalsString reports its label, code or description
         * equal to the typed text; null records never match.
         */
        private boolean matches(ReportRecord item, String filteredText) {
            if (item == null) return false;
            if (CommonUtils.equalsString(item.getLabel(), filteredText)) return true;
            if (CommonUtils.equalsString(item.getCode(), filteredText)) return true;
            if (CommonUtils.equalsString(item.getDescription(), filteredText)) return true;
            return false;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            showItems((List<ReportRecord>) results.values);
        }
    }
}

/*
 * Shows chemist catalog records in a RecyclerView through data binding, loads each row's image
 * with Picasso, and opens the chemist details screen when a row is tapped. Two lists are kept:
 * sourceChemists holds everything given to setChemists, and chemists holds what is shown now.
 * ChemistFilter picks matches from sourceChemists on the filter's worker thread. It then hands its
 * result to showChemists, which replaces the shown list and redraws it.
 */
package chemist;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.databinding.DataBindingUtil;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.SummaryItemBinding;
import app.model2.CatalogRecord;
import app.util.CircleTransform;
import app.util.CommonUtils;

import com.dalveno.seliconPlus.beacon2.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ChemistAdapter extends RecyclerView.Adapter<ChemistAdapter.ChemistViewHolder> implements Filterable {
    /**
     * Rows shown now; getItemCount and binding read this list, and showChemists keeps it non-null.
     */
    private List<CatalogRecord> chemists = new ArrayList<>();
    /**
     * Full list from the last setChemists call; filtering always starts from here, so an earlier
     * keyword never narrows a later one.
     */
    private List<CatalogRecord> sourceChemists = new ArrayList<>();
    private ChemistFilter filter;
    private Context context;

    public ChemistAdapter(Context context) {
        this.context = context;
    }

    private void showChemists(List<CatalogRecord> chemists) {
        this.chemists = chemists;
        if (this.chemists == null) {
            this.chemists = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ChemistViewHolder holder, int position) {

        CatalogRecord chemist = this.chemists.get(position);
        holder.binding.setSummary(chemist);
        holder.binding.executePendingBindings();
        // The record is bound and flushed before the null check; a null record skips only the
        // image load and the click listener.
        if (chemist == null) return;

        // Placeholder and error both use the chemist icon, so a missing or failing image still
        // shows it.
        String symbol = CommonUtils.formatString(chemist.getReference());
        Picasso.get().load(symbol)
                .placeholder(R.drawable.ic_chemist)
                .error(R.drawable.ic_chemist)
                .transform(new CircleTransform())
                .into(holder.binding.icon);
        holder.itemView.setOnClickListener(v -> openChemistDetails(chemist, v));
    }

    @Override
    public ChemistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SummaryItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.chemist_list_item, parent, false);
        return new ChemistViewHolder(binding);
    }

    /**
     * The given list becomes both the source and the shown list; a null argument becomes an empty
     * list in each.
     */
    public void setChemists(List<CatalogRecord> chemists) {
        this.sourceChemists = chemists;
        if (this.sourceChemists == null) {
            this.sourceChemists = new ArrayList<>();
        }
        showChemists(chemists);
    }

    @Override
    public Filter getFilter() {
        if (filter == null) filter = new ChemistFilter();
        return filter;
    }

    @Override
    public int getItemCount() {
        return chemists.size();
    }

    private void openChemistDetails(CatalogRecord chemist, View view) {
        // Navigation needs the activity's nav host view, so a tap does nothing when the adapter
        // was built with a non-Activity context. The details screen receives the record's parent
        // key as CHEMIST_ID.
        if (context instanceof Activity) {
            Bundle bundle = new Bundle();
            bundle.putLong("CHEMIST_ID", chemist.getParentKey());

            View viewById = ((Activity) context).findViewById(R.id.my_nav_host_fragment);
            Navigation
                    .findNavController(viewById)
                    .navigate(R.id.dest_chemist_details, bundle);
        }
    }

    public static class ChemistViewHolder extends RecyclerView.ViewHolder {
        SummaryItemBinding binding;

        public ChemistViewHolder(SummaryItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public class ChemistFilter extends Filter {

        /**
         * A record matches when any of section name, label, caption or category passes
         * CommonUtils.equalsString against the keyword; a null record never matches.
         */
        private boolean matchesChemist(CatalogRecord chemist, String keyword) {
            if (chemist == null) return false;
            if (CommonUtils.equalsString(chemist.getSectionName(), keyword)) return true;
            if (CommonUtils.equalsString(chemist.getLabel(), keyword)) return true;
            if (CommonUtils.equalsString(chemist.getCaption(), keyword)) return true;
            return CommonUtils.equalsString(chemist.getCategory(), keyword);
        }

        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            Filter.FilterResults results = new Filter.FilterResults();
            // A null or empty constraint returns the source list itself, so every chemist is shown
            // again.
            if (constraint != null && constraint.length() != 0) {
                List<CatalogRecord> items = new ArrayList<>();
                String keyword = constraint.toString();
                for (CatalogRecord chemist : sourceChemists) {
                    if (matchesChemist(chemist, keyword)) {
                        items.add(chemist);
                    }
                }
                results.values = items;
                results.count = items.size();
            } else {
                results.values = sourceChemists;
                results.count = sourceChemists.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
            // Runs on the UI thread; the raw cast fits the value set in performFiltering, either a
            // new filtered list or sourceChemists.
            showChemists((List) results.values);
        }

    }
}

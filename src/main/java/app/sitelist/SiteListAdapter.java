/*
 * Shows a RecyclerView of site summaries and can narrow them through an android.widget.Filter. Two
 * lists are kept: sourceItems holds everything passed to setItems, and items holds what is on
 * screen. Filtering reads sourceItems and replaces items through showItems. Tapping a row
 * navigates to the site details destination with the site's local id.
 */
package app.sitelist;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ItemSummaryBinding;
import app.model2.SiteRecord;
import app.util.CircleTransform;
import app.util.CommonUtils;

import com.dalveno.seliconPlus.beacon2.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SiteListAdapter extends RecyclerView.Adapter<SiteListAdapter.SiteViewHolder> implements Filterable {
    /**
     * Rows on screen; never null, because showItems swaps a null list for an empty one.
     */
    private List<SiteRecord> items = new ArrayList<>();
    /**
     * Full list the filter searches; setItems also turns null into an empty list.
     */
    private List<SiteRecord> sourceItems = new ArrayList<>();
    /**
     * Created on the first getFilter call and reused after that.
     */
    private SiteFilter filter;
    private Context context;

    public SiteListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Navigation needs an Activity to find the nav host view, so with any other context a tap does
     * nothing.
     */
    private void onItemClick(SiteRecord item, View view) {
        if (this.context instanceof Activity) {
            Bundle bundle = new Bundle();
            // With a null item the bundle goes out without site_id.
            if (item != null) bundle.putLong("site_id", item.getLocalId());
            Navigation.findNavController(((Activity) this.context).findViewById(R.id.my_nav_host_fragment))
                    .navigate(R.id.dest_site_details, bundle);
        }
    }

    private void showItems(List<SiteRecord> items) {
        this.items = items;
        if (this.items == null) this.items = new ArrayList<>();
        // Redraws every row, because the list can change in any way.
        this.notifyDataSetChanged();
    }

    // *********************************************************************************************
    // filter
    // *********************************************************************************************
    public class SiteFilter extends android.widget.Filter {
        /**
         * Each of six fields is compared with the whole constraint through
         * CommonUtils.equalsString; the first field that matches returns true.
         */
        private boolean matchesSite(SiteRecord site, String text) {
            if (site == null) return false;
            if (CommonUtils.equalsString(site.getTitle(), text)) return true;
            if (CommonUtils.equalsString(site.getDescription(), text)) return true;
            if (CommonUtils.equalsString(site.getSubtitle(), text)) return true;
            if (CommonUtils.equalsString(site.getStreet(), text)) return true;
            if (CommonUtils.equalsString(site.getCode(), text)) return true;
            if (CommonUtils.equalsString(site.getRegion(), text)) return true;
            return false;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // An empty or null constraint returns the sourceItems list itself, not a new list. For
            // example, with 5 source sites and the constraint "", count is 5.
            if (constraint == null || constraint.length() == 0) {
                results.values = sourceItems;
                results.count = sourceItems.size();
            } else {
                // A non-empty constraint builds a new list, so changing it later does not touch
                // sourceItems.
                List<SiteRecord> filterList = new ArrayList<>();
                String filterPattern = constraint.toString();
                for (SiteRecord site : sourceItems) {
                    if (matchesSite(site, filterPattern)) filterList.add(site);
                }
                results.values = filterList;
                results.count = filterList.size();
            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // values is always a List of SiteRecord here because performFiltering sets nothing
            // else.
            List<SiteRecord> sites = (List<SiteRecord>) results.values;
            showItems(sites);
        }
    }

    // *********************************************************************************************
    // view holder
    // *********************************************************************************************
    public static class SiteViewHolder extends RecyclerView.ViewHolder {
        /**
         * Package-visible so onBindViewHolder can set the row's item and icon.
         */
        ItemSummaryBinding binding;

        public SiteViewHolder(ItemSummaryBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
        }
    }

    // *********************************************************************************************
    // public access
    // *********************************************************************************************
    public void setItems(List<SiteRecord> items) {
        // Replaces the source and shows it in full; any filter text applied earlier is not run
        // again on the new list.
        this.sourceItems = items;
        if (this.sourceItems == null) this.sourceItems = new ArrayList<>();
        showItems(items);
    }

    // *********************************************************************************************
    // overrides
    // *********************************************************************************************
    @NonNull
    @Override
    public SiteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ItemSummaryBinding binding = DataBindingUtil.inflate(
                layoutInflater, R.layout.site_list_item, parent, false);
        return new SiteViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull SiteViewHolder holder, int position) {
        SiteRecord item = this.items.get(position);
        holder.binding.setItem(item);
        // Binds now instead of on the next frame, so the row has its content before it is
        // measured.
        holder.binding.executePendingBindings();

        // An icon is requested only when the country text is not blank.
        if (item != null && CommonUtils.isNotBlank(item.getCountry())) {
            Picasso.get()
                .load(CommonUtils.formatString(item.getCountry()))
                .error(R.drawable.baseline_sync_problem_24)
                .transform(new CircleTransform())
                .into(holder.binding.iconView);
        }

        // The lambda captures this position's item, so a tap opens the site that was bound here.
        holder.itemView.setOnClickListener(view -> onItemClick(item, view));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) filter = new SiteFilter();
        return filter;
    }
}

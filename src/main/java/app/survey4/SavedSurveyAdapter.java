/*
 * Shows saved delivery schedules in a RecyclerView with data-bound rows, and opens the survey
 * details destination when a row is tapped. It keeps two lists. allSavedSurveys is the full set
 * passed to setSurveys, and savedSurveys is what is displayed. The nested filter searches the full
 * set off the UI thread, then hands its matches to setItems, which swaps the displayed list and
 * redraws. A blank query brings back the full set.
 */
package app.survey4;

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

import app.util.CommonUtils;
import app.util.DateUtils;

import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;

import app.model2.DeliverySchedule;

import app.databinding.ItemBinding;

public class SavedSurveyAdapter extends RecyclerView.Adapter<SavedSurveyAdapter.SavedSurveyViewHolder>
        implements Filterable {
    /**
     * Rows currently shown; getItemCount and onBindViewHolder read only this list.
     */
    private List<DeliverySchedule> savedSurveys = new ArrayList<>();
    /**
     * The full, unfiltered set and the only list the filter searches, so each new query starts
     * from everything rather than narrowing an earlier result.
     */
    private List<DeliverySchedule> allSavedSurveys = new ArrayList<>();
    private SavedSurveyFilter filter;
    private Context context;

    public SavedSurveyAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public SavedSurveyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ItemBinding itemBinding = DataBindingUtil.inflate(layoutInflater,
                R.layout.saved_survey_list_item, parent, false);
        return new SavedSurveyViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull SavedSurveyViewHolder holder, int position) {
        DeliverySchedule savedSurvey = savedSurveys.get(position);
        holder.binding.setDeliverySchedule(savedSurvey);
        // Applies the binding now rather than on the next frame, so a recycled row never briefly
        // shows the previous schedule.
        holder.binding.executePendingBindings();
        // The listener is set again on every bind so it captures the schedule now at this
        // position, not one from an earlier use of the recycled view.
        holder.itemView.setOnClickListener(view -> onSurveyClicked(savedSurvey, view));
    }

    @Override
    public int getItemCount() {
        return savedSurveys.size();
    }

    /**
     * Both fields first point at the same list object. A null argument becomes two separate empty
     * lists, so the adapter always has a non-null list to count.
     */
    public void setSurveys(List<DeliverySchedule> savedSurveys) {
        this.allSavedSurveys = savedSurveys;
        if (this.allSavedSurveys == null) {
            this.allSavedSurveys = new ArrayList<>();
        }

        setItems(savedSurveys);
    }

    @Override
    public Filter getFilter() {
        // One filter instance is created on first request and reused for every later query.
        if (filter == null) {
            filter = new SavedSurveyFilter();
        }
        return filter;
    }

    private void onSurveyClicked(DeliverySchedule savedSurvey, View view) {
        // Navigation needs the activity's nav host view, so with any other kind of context a tap
        // does nothing.
        if (context instanceof Activity) {
            Bundle bundle = new Bundle();
            // TYPE 3 with the saved_survey key marks the bundle as carrying a saved schedule; the
            // plain survey list sends TYPE 1 with a survey key instead.
            bundle.putInt("TYPE", 3);
            bundle.putSerializable("saved_survey", savedSurvey);

            Activity activity = (Activity) context;
            View navHost = activity.findViewById(R.id.my_nav_host_fragment);
            Navigation.findNavController(navHost).navigate(R.id.dest_survey_details, bundle);
        }
    }

    private void setItems(List<DeliverySchedule> items) {
        this.savedSurveys = items;
        if (savedSurveys == null) {
            this.savedSurveys = new ArrayList<>();
        }

        // Redraws every row, since the new list may differ at any position.
        notifyDataSetChanged();
    }

    public static class SavedSurveyViewHolder extends RecyclerView.ViewHolder {
        ItemBinding binding;

        public SavedSurveyViewHolder(ItemBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
        }
    }

    public class SavedSurveyFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (constraint == null || constraint.length() == 0) {
                // An empty or null query returns the full list object itself, not a copy.
                results.values = allSavedSurveys;
                results.count = allSavedSurveys.size();
            } else {
                List<DeliverySchedule> filteredSurveys = new ArrayList<>();
                String query = constraint.toString();
                for (DeliverySchedule savedSurvey : allSavedSurveys) {
                    if (matchesQuery(savedSurvey, query)) {
                        filteredSurveys.add(savedSurvey);
                    }
                }
                results.values = filteredSurveys;
                results.count = filteredSurveys.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<DeliverySchedule> surveys = (List<DeliverySchedule>) results.values;
            // results.values is the list built in performFiltering; setItems turns a null into an
            // empty list.
            setItems(surveys);
        }

        /**
         * A schedule matches when any of five fields passes CommonUtils.equalsString against the
         * query: route name, vehicle number, supplier name, store name, or the date formatted by
         * DateUtils.formatFullDateTime. A null entry never matches.
         */
        private boolean matchesQuery(DeliverySchedule savedSurvey, String query) {
            if (savedSurvey == null) return false;
            if (CommonUtils.equalsString(savedSurvey.getRouteName(), query)) return true;
            if (CommonUtils.equalsString(savedSurvey.getVehicleNo(), query)) return true;
            if (CommonUtils.equalsString(savedSurvey.getSupplierName(), query)) return true;
            if (CommonUtils.equalsString(savedSurvey.getStoreName(), query)) return true;
            if (CommonUtils.equalsString(DateUtils.formatFullDateTime(savedSurvey.getDate()), query))
                return true;
            return false;
        }
    }
}

/*
 * Lists survey DTOs in a RecyclerView with data-bound rows, and opens the survey details
 * destination when a row is tapped. allSurveys holds the full set given to setSurveys, and surveys
 * holds what is shown. The name filter searches the full set off the UI thread, and publishResults
 * then swaps the shown list through setItems. An empty query shows every survey again.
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

import com.dalveno.generic.dto.SurveyDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;

import app.databinding.SurveyBinding;

public class SurveyAdapter extends RecyclerView.Adapter<SurveyAdapter.SurveyViewHolder>
        implements Filterable {
    /**
     * Rows currently displayed; the item count and binding read only this list.
     */
    private List<SurveyDTO> surveys = new ArrayList<>();
    /**
     * Full set the filter always searches, so a new query is never applied to an already filtered
     * result.
     */
    private List<SurveyDTO> allSurveys = new ArrayList<>();
    private SurveyNameFilter filter;
    private Context context;

    public SurveyAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public SurveyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        SurveyBinding surveyBinding = DataBindingUtil.inflate(layoutInflater,
                R.layout.survey_list_item, parent, false);
        return new SurveyViewHolder(surveyBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull SurveyAdapter.SurveyViewHolder holder, int position) {
        SurveyDTO survey = surveys.get(position);
        holder.binding.setSurvey(survey);
        // Forces the binding to apply immediately, so a recycled row does not briefly show the
        // previous survey.
        holder.binding.executePendingBindings();
        // Rebinding the listener here makes each click open the survey now bound at this position.
        holder.itemView.setOnClickListener(view -> onSurveyClicked(survey, view));
    }

    @Override
    public int getItemCount() {
        return surveys.size();
    }

    /**
     * Both fields start as the same list object. A null argument becomes separate empty lists, so
     * getItemCount never meets a null.
     */
    public void setSurveys(List<SurveyDTO> surveys) {
        this.allSurveys = surveys;
        if (allSurveys == null) {
            allSurveys = new ArrayList<>();
        }

        setItems(surveys);
    }

    @Override
    public Filter getFilter() {
        // Created once on first use and reused for every query.
        if (filter == null) {
            filter = new SurveyNameFilter();
        }
        return filter;
    }

    private void onSurveyClicked(SurveyDTO survey, View view) {
        // The nav host view can only be looked up through an Activity; with any other context the
        // tap is ignored.
        if (context instanceof Activity) {
            Bundle bundle = new Bundle();
            // TYPE 1 with the survey key marks the bundle as carrying a survey DTO, where the
            // saved-schedule list sends TYPE 3 with saved_survey.
            bundle.putInt("TYPE", 1);
            bundle.putSerializable("survey", survey);

            Activity activity = (Activity) context;
            View navHost = activity.findViewById(R.id.my_nav_host_fragment);
            Navigation.findNavController(navHost).navigate(R.id.dest_survey_details, bundle);
        }
    }

    private void setItems(List<SurveyDTO> items) {
        this.surveys = items;
        if (this.surveys == null) {
            this.surveys = new ArrayList<>();
        }
        // Whole-list redraw, since filtering can change any position.
        notifyDataSetChanged();
    }

    public static class SurveyViewHolder extends RecyclerView.ViewHolder {
        SurveyBinding binding;

        public SurveyViewHolder(SurveyBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
        }
    }

    public class SurveyNameFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (constraint == null || constraint.length() == 0) {
                // A blank query hands back the full list object itself.
                results.values = allSurveys;
                results.count = allSurveys.size();
            } else {
                List<SurveyDTO> filteredSurveys = new ArrayList<>();
                String query = constraint.toString();
                for (SurveyDTO survey : allSurveys) {
                    if (matchesQuery(survey, query)) {
                        filteredSurveys.add(survey);
                    }
                }
                results.values = filteredSurveys;
                results.count = filteredSurveys.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<SurveyDTO> surveys = (List<SurveyDTO>) results.values;
            // Runs on the UI thread with the list from performFiltering; setItems replaces a null
            // with an empty list.
            setItems(surveys);
        }

        /**
         * Only the survey name is tested, using CommonUtils.equalsString against the query; null
         * entries never match.
         */
        private boolean matchesQuery(SurveyDTO survey, String query) {
            if (survey == null) return false;
            return CommonUtils.equalsString(survey.getName(), query);
        }
    }
}

/*
 * Shows survey respondents in a RecyclerView with one data-bound row each, and filters them by
 * text. updateList sets the full list; the filter searches it on a background thread and publishes
 * the matches into the displayed list that the binding methods read. Tapping a row navigates to
 * the survey details destination with the respondent in a Bundle.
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

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.SurveyRespondentBinding;
import app.util.CommonUtils;
import app.util.DateUtils;

import com.dalveno.generic.dto.SurveyRespondentDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;

public class SurveyRespondentAdapter extends RecyclerView.Adapter<SurveyRespondentAdapter.SurveyViewHolder> implements Filterable {

    /**
     * Rows currently shown. setItems replaces this list after each update or filter pass, and it
     * is never null.
     */
    private List<SurveyRespondentDTO> items = new ArrayList<>();
    /**
     * The full list that filtering searches; only updateList replaces it.
     */
    private List<SurveyRespondentDTO> allItems = new ArrayList<>();
    private Context context;
    private SurveyFilter filter;

    public SurveyRespondentAdapter(Context context) {
        this.context = context;
    }

    private void openDetails(SurveyRespondentDTO respondent, View view) {
        // If the context is not an Activity, the tap does nothing, because the navigation host
        // view is looked up through the Activity.
        if (context instanceof Activity) {
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 2);
            bundle.putSerializable("survey", respondent);
            androidx.navigation.Navigation.findNavController(((Activity) context).findViewById(R.id.my_nav_host_fragment)).navigate(R.id.dest_survey_details, bundle);
        }
    }

    private void setItems(List<SurveyRespondentDTO> items) {
        this.items = items;
        // A null list becomes empty, so getItemCount and binding never dereference null.
        if (this.items == null) this.items = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(SurveyRespondentAdapter.SurveyViewHolder holder, int pos) {
        SurveyRespondentDTO o = items.get(pos);
        holder.binding.setRespondent(o);
        // Applies the binding at once, so a recycled row shows the new respondent before it is
        // drawn rather than a frame later.
        holder.binding.executePendingBindings();
        // The listener is set on every bind because holders are reused; it captures the respondent
        // for this position.
        holder.itemView.setOnClickListener(view -> openDetails(o, view));
    }

    @Override
    public SurveyRespondentAdapter.SurveyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        SurveyRespondentBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()),
                R.layout.survey_answer_list_item, viewGroup, false);
        return new SurveyViewHolder(itemBinding);
    }

    public void updateList(List<SurveyRespondentDTO> items) {
        // Both lists then refer to the same passed-in object. Earlier filter text is not
        // reapplied, so the full list shows until the filter runs again.
        this.allItems = items;
        if (this.allItems == null) this.allItems = new ArrayList<>();
        setItems(items);
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new SurveyFilter();
        }
        return filter;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class SurveyFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<SurveyRespondentDTO> results = new ArrayList<>();
            FilterResults filterResults = new FilterResults();
            // A null or empty constraint returns allItems itself, so clearing the search shows
            // everything.
            if (constraint != null && constraint.length() != 0) {
                String key = constraint.toString();
                for (SurveyRespondentDTO item : allItems) {
                    if (matches(item, key)) {
                        results.add(item);
                    }
                }
                filterResults.values = results;
                filterResults.count = results.size();
            } else {
                filterResults.values = allItems;
                filterResults.count = allItems.size();
            }
            return filterResults;
        }

        private boolean matches(SurveyRespondentDTO o, String key) {
            if (o == null) return false;
            // The checks run in order and stop at the first hit: survey, chemist, site and doctor
            // names, then the creator's name and code, then the creation time. Each nested object
            // is null-checked before it is read.
            if (o.getSurvey() != null && CommonUtils.equalsString(o.getSurvey().getName(), key)) return true;
            if (o.getChemist() != null && CommonUtils.equalsString(o.getChemist().getName(), key)) return true;
            if (o.getSite() != null && CommonUtils.equalsString(o.getSite().getName(), key)) return true;
            if (o.getDoctor() != null && CommonUtils.equalsString(o.getDoctor().getName(), key)) return true;
            if (o.getCreatedBy() != null) {
                if (CommonUtils.equalsString(o.getCreatedBy().getName(), key)) return true;
                if (CommonUtils.equalsString(o.getCreatedBy().getCode(), key)) return true;
            }
            if (CommonUtils.equalsString(o.getCreatedAt(), key)) return true;
            // The creation time is also compared after DateUtils.reformatDateTime, so a key in
            // either form can match.
            if (CommonUtils.equalsString(DateUtils.reformatDateTime(o.getCreatedAt()), key)) return true;
            return false;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Runs on the main thread and shows either the matches or allItems.
            setItems((List<SurveyRespondentDTO>) filterResults.values);
        }
    }

    public static class SurveyViewHolder extends RecyclerView.ViewHolder {

        SurveyRespondentBinding binding;

        public SurveyViewHolder(SurveyRespondentBinding i) {
            super(i.getRoot());
            binding = i;
        }
    }
}

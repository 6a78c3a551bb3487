/*
 * Lists survey respondents in a RecyclerView and filters them on several fields. setSourceItems
 * keeps the full list and shows it. RespondentFilter, built once by getFilter, scans the full list
 * off the main thread and passes its result to showItems, which swaps the shown rows and
 * refreshes. A click on a row opens the exam details destination carrying the respondent.
 */
package zaldatro;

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

import app.databinding.SurveyRespondentBinding;

import app.util.CommonUtils;
import app.util.DateUtils;

import com.dalveno.generic.dto.SurveyRespondentDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;

public class SurveyRespondentAdapter
    extends RecyclerView.Adapter<SurveyRespondentAdapter.RespondentViewHolder>
    implements Filterable {

    /**
     * Full list the filter searches, which setSourceItems replaces with an empty list when given
     * null.
     */
    private List<SurveyRespondentDTO> sourceItems = new ArrayList<>();

    /**
     * Rows on screen, read by getItemCount and onBindViewHolder.
     */
    private List<SurveyRespondentDTO> items = new ArrayList<>();

    private Context context;

    private RespondentFilter filter;

    public SurveyRespondentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RespondentViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        SurveyRespondentBinding binding = DataBindingUtil.inflate(
            LayoutInflater.from(viewGroup.getContext()),
            R.layout.exam_answer_list_item,
            viewGroup,
            false
        );
        return new RespondentViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RespondentViewHolder viewHolder, int i) {
        final SurveyRespondentDTO respondent = items.get(i);
        viewHolder.binding.setRespondent(respondent);
        viewHolder.binding.executePendingBindings();
        // Set again on each bind, so a recycled row opens the respondent it now shows.
        viewHolder.itemView.setOnClickListener(
            view -> {
                openDetails(respondent, view);
            }
        );
    }

    private void openDetails(SurveyRespondentDTO respondent, View view) {
        // Without an Activity context the nav host view can't be found, and the click does
        // nothing.
        if (context instanceof Activity) {
            Bundle bundle = new Bundle();
            // The respondent goes under the same "survey" key and to the same destination that
            // SurveyAdapter uses for a SurveyDTO; FROM_ANSWER_LIST set to true is the only added
            // argument.
            bundle.putBoolean("FROM_ANSWER_LIST", true);
            bundle.putSerializable("survey", respondent);
            Navigation
                .findNavController(((Activity) context).findViewById(R.id.my_nav_host_fragment))
                .navigate(R.id.dest_exam_details, bundle);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setSourceItems(List<SurveyRespondentDTO> items) {
        this.sourceItems = items;
        if (this.sourceItems == null) {
            this.sourceItems = new ArrayList<>();
        }
        // Passes the raw argument, so a null input leaves items as its own empty list.
        showItems(items);
    }

    private void showItems(List<SurveyRespondentDTO> items) {
        this.items = items;
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new RespondentFilter();
        }
        return filter;
    }

    public class RespondentViewHolder extends RecyclerView.ViewHolder {

        SurveyRespondentBinding binding;

        public RespondentViewHolder(SurveyRespondentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public class RespondentFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            final FilterResults results = new FilterResults();
            final List<SurveyRespondentDTO> filtered;
            int count;
            // A null or empty constraint yields sourceItems itself, so every row is shown and both
            // fields refer to one list.
            if (constraint == null || constraint.length() == 0) {
                filtered = sourceItems;
                count = sourceItems.size();
            } else {
                filtered = new ArrayList<>();
                final String s = constraint.toString();
                // Each respondent is kept as soon as any field is accepted by
                // CommonUtils.equalsString against the whole constraint. It is added only once
                // even if several fields would match.
                for (SurveyRespondentDTO respondent : sourceItems) {
                    if (matches(respondent, s)) {
                        filtered.add(respondent);
                    }
                }
                count = filtered.size();
            }
            results.values = filtered;
            results.count = count;
            return results;
        }

        private boolean matches(SurveyRespondentDTO respondent, String s) {
            if (respondent == null) {
                return false;
            }

            // exam name
            if (
                respondent.getSurvey() != null &&
                CommonUtils.equalsString(respondent.getSurvey().getName(), s)
            ) {
                // Reached only when the respondent has a survey, so a missing survey skips this
                // check instead of failing.
                return true;
            }

            // creator name & code
            if (respondent.getCreatedBy() != null) {
                // The creator's name is tried before the code, and both checks are skipped when
                // getCreatedBy is null.
                if (CommonUtils.equalsString(respondent.getCreatedBy().getName(), s)) {
                    return true;
                } else if (CommonUtils.equalsString(respondent.getCreatedBy().getCode(), s)) {
                    return true;
                }
            }

            // date
            if (CommonUtils.equalsString(respondent.getCreatedAt(), s)) {
                return true;
            } else if (
                CommonUtils.equalsString(DateUtils.reformatDateTime(respondent.getCreatedAt()), s)
            ) {
                // The date is tested twice, first as stored and then as reformatted by
                // DateUtils.reformatDateTime, so the constraint can match either form.
                return true;
            }

            return false;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread with the list from performFiltering.
            showItems((List<SurveyRespondentDTO>) results.values);
        }
    }
}

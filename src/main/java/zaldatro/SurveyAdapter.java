/*
 * Shows surveys in a RecyclerView and filters them by name. setSourceItems stores the full list
 * and displays it. The SurveyNameFilter built by getFilter scans that full list and hands its
 * result to showItems, so sourceItems stays whole while items holds what is on screen. A click on
 * a row opens the exam details destination with the survey in the arguments.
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

import app.databinding.ExamListItemBinding;

import app.util.CommonUtils;

import com.dalveno.generic.dto.SurveyDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;

public class SurveyAdapter extends RecyclerView.Adapter<SurveyAdapter.SurveyViewHolder>
    implements Filterable {

    /**
     * Full, unfiltered list, never null once set, since setSourceItems swaps null for an empty
     * list.
     */
    private List<SurveyDTO> sourceItems = new ArrayList<>();

    /**
     * Rows on screen, which getItemCount and onBindViewHolder read instead of sourceItems.
     */
    private List<SurveyDTO> items = new ArrayList<>();

    private Context context;

    private SurveyNameFilter filter;

    public SurveyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public SurveyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ExamListItemBinding binding = DataBindingUtil.inflate(
            LayoutInflater.from(viewGroup.getContext()),
            R.layout.exam_list_item,
            viewGroup,
            false
        );
        return new SurveyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(SurveyViewHolder viewHolder, int i) {
        final SurveyDTO SurVey = items.get(i);
        viewHolder.binding.setSurvey(SurVey);
        viewHolder.binding.executePendingBindings();
        // The listener is set on every bind, so a recycled row always opens the survey it now
        // shows.
        viewHolder.itemView.setOnClickListener(
            view -> {
                openSurvey(SurVey, view);
            }
        );
    }

    private void openSurvey(SurveyDTO evm, View view) {
        // Navigation needs an Activity to find the nav host view, and with any other context the
        // click does nothing.
        if (context instanceof Activity) {
            Bundle b = new Bundle();
            b.putSerializable("survey", evm);
            Navigation
                .findNavController(((Activity) context).findViewById(R.id.my_nav_host_fragment))
                .navigate(R.id.dest_exam_details, b);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setSourceItems(List<SurveyDTO> items) {
        this.sourceItems = items;
        if (this.sourceItems == null) {
            this.sourceItems = new ArrayList<>();
        }
        // Passes the original argument, so a null list becomes a second empty list here rather
        // than sharing sourceItems.
        showItems(items);
    }

    private void showItems(List<SurveyDTO> items) {
        this.items = items;
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new SurveyNameFilter();
        }
        return filter;
    }

    public static class SurveyViewHolder extends RecyclerView.ViewHolder {

        ExamListItemBinding binding;

        public SurveyViewHolder(ExamListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public class SurveyNameFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            final FilterResults results = new FilterResults();
            final List<SurveyDTO> filtered;
            int count;
            // A null or empty constraint returns sourceItems itself, not a copy, so items and
            // sourceItems then share one list.
            if (constraint == null || constraint.length() == 0) {
                filtered = sourceItems;
                count = sourceItems.size();
            } else {
                filtered = new ArrayList<>();
                final String s = constraint.toString();
                // Runs on the Filter's worker thread; a survey is kept when
                // CommonUtils.equalsString accepts its name against the whole constraint.
                for (SurveyDTO es : sourceItems) {
                    if (matches(es, s)) {
                        filtered.add(es);
                    }
                }
                count = filtered.size();
            }
            results.values = filtered;
            results.count = count;
            return results;
        }

        private boolean matches(SurveyDTO sv, String s) {
            if (sv == null) {
                return false;
            }

            if (CommonUtils.equalsString(sv.getName(), s)) {
                return true;
            }
            return false;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread, replacing the shown rows and refreshing the whole list.
            showItems((List<SurveyDTO>) results.values);
        }
    }
}

/*
 * Shows weekend requests in a RecyclerView and filters them by text. setRequests stores the full
 * list and displays it. The filter searches that full list and replaces only the displayed list,
 * so clearing the text restores every row. Tapping a row navigates to the details destination with
 * the request as an argument.
 */
package app.weekend2;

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

import app.databinding.WeekendRequestListItemBindingBase;
import app.util.CommonUtils;
import app.util.DateUtils;

import com.dalveno.generic.dto.WeekendRequestDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;

public class WeekendRequestAdapter extends RecyclerView.Adapter<WeekendRequestAdapter.WeekendRequestViewHolder>
        implements Filterable {

    /**
     * Holds the same list object as allRequests when setRequests gets a non-null list, until a
     * non-empty filter runs.
     */
    private List<WeekendRequestDTO> displayedRequests = new ArrayList<>();
    private List<WeekendRequestDTO> allRequests = new ArrayList<>();

    private WeekendRequestFilter filter;
    private Context context;

    public WeekendRequestAdapter(Context context) {
        this.context = context;
    }

    @Override
    public WeekendRequestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        WeekendRequestListItemBindingBase binding =
                DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()),
                        R.layout.weekend_request_list_item,
                        parent,
                        false);

        return new WeekendRequestViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(WeekendRequestViewHolder holder, int position) {

        WeekendRequestDTO dto = displayedRequests.get(position);

        holder.binding.setWeekendRequest(dto);
        holder.binding.executePendingBindings();

        // Set again on each bind, so a recycled holder opens the request it now shows rather than
        // the one it first held.
        holder.itemView.setOnClickListener(
                v -> openDetails(dto, v)
        );
    }

    @Override
    public int getItemCount() {
        return displayedRequests.size();
    }

    private void openDetails(WeekendRequestDTO dto, View v) {

        // Navigation needs an Activity to find the nav host view; with any other context, a tap
        // does nothing.
        if (!(context instanceof Activity)) return;

        Bundle args = new Bundle();
        // The DTO travels as a Serializable argument under this key, so the destination must read
        // it back with the same key.
        args.putSerializable("WEEKEND_REQUEST_DETAILS", dto);

        Navigation
                .findNavController(((Activity) context)
                        .findViewById(R.id.my_nav_host_fragment))
                .navigate(R.id.dest_weekend_details, args);
    }


    public void setRequests(List<WeekendRequestDTO> data) {
        // Null becomes an empty list, so the filter and getItemCount never see null.
        allRequests = data != null ? data : new ArrayList<>();
        showList(data);
    }

    private void showList(List<WeekendRequestDTO> list) {
        displayedRequests = list != null ? list : new ArrayList<>();
        // Redraws all rows, because no per-item changes are worked out.
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        // Created lazily and then reused, so repeated getFilter calls share one filter.
        if (filter == null) {
            filter = new WeekendRequestFilter();
        }
        return filter;
    }

    public static class WeekendRequestViewHolder extends RecyclerView.ViewHolder {

        WeekendRequestListItemBindingBase binding;

        public WeekendRequestViewHolder(WeekendRequestListItemBindingBase binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public class WeekendRequestFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();

            // An empty or null constraint returns the full list object itself, not a copy.
            if (constraint == null || constraint.length() == 0) {
                results.values = allRequests;
                results.count = allRequests.size();
                return results;
            }

            List<WeekendRequestDTO> filtered = new ArrayList<>();
            String text = constraint.toString();

            // Runs on the Filter's worker thread and keeps the source order.
            for (WeekendRequestDTO dto : allRequests) {
                if (matches(dto, text)) {
                    filtered.add(dto);
                }
            }

            results.values = filtered;
            results.count = filtered.size();
            return results;
        }

        /**
         * A request matches when CommonUtils.equalsString accepts the text against the user's
         * name, the user's code, or the effective-from value after it is parsed and reformatted as
         * a full date-time. The first hit wins, and a null user goes straight to the date check.
         */
        private boolean matches(WeekendRequestDTO dto, String text) {

            if (dto == null) return false;

            if (dto.getUser() != null) {
                if (CommonUtils.equalsString(dto.getUser().getName(), text)) {
                    return true;
                }
                if (CommonUtils.equalsString(dto.getUser().getCode(), text)) {
                    return true;
                }
            }

            String dateStr = DateUtils.formatFullDateTime(
            DateUtils.parseDateTime(dto.getEffectiveFrom()));

            return CommonUtils.equalsString(dateStr, text);
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread and swaps only the displayed list; allRequests is left
            // untouched.
            showList((List<WeekendRequestDTO>) results.values);
        }
    }
}
